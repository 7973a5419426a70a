/* Stand-in for Vungle's play options. */
package com.vungle.publisher;

public class AdConfig {
	/**
	 * Ignored here; Vungle applies these options.
	 */
	public void setIncentivized(boolean isIncentivized) {}
	public void setSoundEnabled(boolean isSoundEnabled) {}
}
