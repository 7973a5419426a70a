/*
 * Receives purchase results and banner clicks; AppActivity and the test recorders implement it.
 */
package com.calraro.inter;

public interface inappUsing {
	public void onResult(boolean isSuccess, int type);
	public void admobClicked();
}
