/*
 * Builds one banner ad anchored at the bottom of the screen and lets callers show, hide and
 * reposition it. getInstance keeps a single instance in globalValue._admob. Callers must call
 * setView and setAdId before addAdmob, which creates the banner hidden, starts loading it and puts
 * it inside a full-width layout on the host view. setAdmobShow and setParams do nothing until
 * addAdmob has created the banner, and opening the ad reports a click to globalValue._inappUsing.
 */
package com.calraro.plugins;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.calraro.user.globalValue;

public class admobPlugin {
	
	/**
	 * Stays null until addAdmob runs, so it guards the other methods and keeps addAdmob from
	 * building the views twice.
	 */
	private AdView _adView = null;
	/**
	 * Must be set before addAdmob, which casts it to ViewGroup and then installs it as the
	 * activity's content.
	 */
	private View _view = null;
	/**
	 * Read only when addAdmob creates the banner, so changing it later does not affect an existing
	 * banner.
	 */
	private String _adId = "";
	
	protected LinearLayout __linearLayout = null;
	protected RelativeLayout __relativeLayout = null;
	
	public static admobPlugin getInstance() {
		if (globalValue._admob == null)
			globalValue._admob = new admobPlugin();
		
		return globalValue._admob;	
	}
	
	/**
	 * Only onAdOpened does anything; load failures and the other events are ignored.
	 */
	protected AdListener _adListener = new AdListener() {

		@Override
		public void onAdClosed() {
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
		}

		@Override
		public void onAdLeftApplication() {
		}

		@Override
		public void onAdOpened() {
			globalValue._inappUsing.admobClicked();
		}

		@Override
		public void onAdLoaded() {
		}
		
	};
	
	public void setView(View pView) {
		_view = pView;
	}
	
	public void setAdId(String adId) {
		_adId = adId;
	}
	
	public void setAdmobShow(final boolean isShow) {
		if (_adView != null) {
			// Posts to the UI thread only when the visibility differs from the request: a visible
			// banner with isShow true needs no change, while a GONE or INVISIBLE banner with
			// isShow true is made VISIBLE.
			if ((_adView.getVisibility() == View.VISIBLE) != isShow) {
				((Activity) globalValue._context).runOnUiThread(new Runnable() {
					public void run() {
						if (isShow) 
							_adView.setVisibility(View.VISIBLE);
						else
							_adView.setVisibility(View.GONE);
					}
				});
			}
		}
	}
	
	/**
	 * pRule is a RelativeLayout rule constant. The inner layout's params are replaced, so the
	 * bottom alignment set in addAdmob is lost unless pRule asks for it again.
	 */
	public void setParams(int pRule) {
		if (_adView != null) {
			RelativeLayout.LayoutParams body_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			body_params.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
			body_params.addRule(pRule,RelativeLayout.TRUE);
			
			__linearLayout.setLayoutParams(body_params);
		}
	}

	public void addAdmob() {
		if (_adView == null) {
			_adView = new AdView(globalValue._context);
			_adView.setAdUnitId(_adId);
			// Starts hidden, so nothing shows until setAdmobShow(true).
			_adView.setVisibility(View.GONE);
			_adView.setAdSize(AdSize.BANNER);
			_adView.setAdListener(_adListener);
			AdRequest adRequest = new AdRequest.Builder().build();
			_adView.loadAd(adRequest);
			
			__relativeLayout = new RelativeLayout(globalValue._context);		
			// The outer layout spans the full width and sits at the bottom, and the inner layout
			// centres the banner inside it.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
			__relativeLayout.setLayoutParams(params);
			
			__linearLayout = new LinearLayout(globalValue._context);
			RelativeLayout.LayoutParams body_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			body_params.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
			body_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
			
			__linearLayout.setLayoutParams(body_params);
			__linearLayout.addView(_adView);
			
			// globalValue._context must be an Activity, because the next steps attach the layouts
			// to _view and make _view the activity's content.
			__relativeLayout.addView(__linearLayout);
			
			((ViewGroup) _view).addView(__relativeLayout);
			((Activity) globalValue._context).setContentView(_view);
		}
	}
}
