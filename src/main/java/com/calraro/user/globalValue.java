/*
 * Holds static state that the plugin classes share for the whole process: the context, plugin and
 * listener instances, the billing helper, the product list and configuration keys. References
 * start null and keys start empty, so they must be assigned before use. No access here is
 * synchronized.
 */
package com.calraro.user;

import android.content.Context;

import com.calraro.inter.charboostUsing;
import com.calraro.inter.googleUsing;
import com.calraro.inter.inappUsing;
import com.calraro.inter.vungleUsing;
import com.calraro.plugins.admobPlugin;
import com.calraro.plugins.charboostPlugins;
import com.calraro.plugins.googlePlugins;
import com.calraro.plugins.inappPlugin;
import com.calraro.plugins.vunglePlugins;
import com.calraro.struct.inappStruct;
import com.calraro.ulti.IabHelper;

import java.util.ArrayList;

public class globalValue {
	/**
	 * Inapp reads this for rating and sharing and casts it to Activity.
	 */
	public static Context 					_context = null;
	public static inappPlugin 				_inapp = null;
	public static IabHelper		 			_iabHelper = null;
	public static inappUsing 				_inappUsing = null;
	public static admobPlugin				_admob = null;
	public static googlePlugins   			_gameservices = null;
	public static googleUsing				_services = null;
	public static charboostPlugins			_charboost = null;
	public static charboostUsing			_charUsing = null;
	public static vunglePlugins				_vungle = null;
	public static vungleUsing				_vungUsing = null;
	/**
	 * Created eagerly, so it is never null, and it starts empty.
	 */
	public static ArrayList<inappStruct> 	inapp_lstObject = new ArrayList<inappStruct>();

	// in-app billing key
	public static String KEY_INAPP_DEVELOPER = "";
	// leaderboard id
	public static String KEY_LEADERBOARD    = "";
	// ad network ids
	public static String KEY_CHARBOOST_ID   = "";
	public static String KEY_CHARBOOST_SIGN = "";
	public static String KEY_VUNGLE_ID		= "";
	public static String KEY_ADMOB_ID		= "";
}
