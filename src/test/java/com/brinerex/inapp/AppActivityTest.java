/*
 * Robolectric tests that launch AppActivity, drive the game-side Inapp entry points, and then
 * check started intents, dialogs, the banner view and recorded callbacks. Each test starts from
 * reset, which clears globalValue's receivers. Several tests replace one receiver with a recording
 * proxy whose calls land in the shared calls list. installStore registers the billing stub so that
 * IabHelper's bind and support check succeed.
 */
package com.brinerex.inapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.IInAppBillingService;
import com.calraro.inter.charboostUsing;
import com.calraro.inter.inappUsing;
import com.calraro.inter.vungleUsing;
import com.calraro.struct.inappStruct;
import com.calraro.user.globalValue;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	/**
	 * The list is static, so every recorder and BillingRulesTest write to it; reset clears it so
	 * that each test sees only its own calls.
	 */
	static final List<String> calls = new ArrayList<String>();

	@Before
	public void reset() throws Exception {
		// Sets every public non-String static of globalValue to null, so no receiver from an
		// earlier test remains.
		for (Field field : globalValue.class.getFields())
			if (field.getType() != String.class) field.set(null, null);
		// The loop above nulls this list too, and onCreate adds to it, so it must get a fresh
		// empty list.
		globalValue.inapp_lstObject = new ArrayList<inappStruct>();
		calls.clear();
	}

	static AppActivity launch() {
		// setup runs create, start and resume, so onStart has already asked the Google client to
		// connect.
		return Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/** A receiver that records each call it gets as name[arguments]. */
	@SuppressWarnings("unchecked")
	static <T> T recorder(Class<T> type) {
		// Every method of the interfaces recorded here returns void, so returning null is enough.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				calls.add(method.getName() + Arrays.toString(args == null ? new Object[0] : args));
				return null;
			}
		});
	}

	static AdView banner(Activity activity) {
		// Walks down the first child at each level until it reaches an AdView; a leaf view that is
		// not an AdView ends in a ClassCastException.
		View view = activity.findViewById(android.R.id.content);
		while (!(view instanceof AdView)) view = ((ViewGroup) view).getChildAt(0);
		return (AdView) view;
	}

	/** Installs the store stand-in as the Play Store's billing service would be. */
	static void installStore() {
		Application app = RuntimeEnvironment.getApplication();
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		// This makes queryIntentServices non-empty, so startSetup goes on to bind.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, new ResolveInfo());
		// The bind hands over the stub, whose isBillingSupported returns 0 for version 3 in-app,
		// so IabHelper keeps the service.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", "InAppBillingService"), new IInAppBillingService.Stub(app));
	}

	@Test
	public void startShowsBannerAndSignsIn() {
		AppActivity activity = launch();
		// With no stored no_ads flag, the banner is expected to be visible.
		assertEquals(View.VISIBLE, banner(activity).getVisibility());
		Inapp.onTopClick();
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void leaderboardKeepsBestScoreOnceSignedIn() {
		// Only create runs, so onStart has not connected the client.
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).create().get();
		// A score sent before connecting is expected to be dropped; the first tap is expected to
		// open nothing, and the board shows 50, the higher of the two later scores.
		Inapp.sendScore(1000);
		Inapp.onTopClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		Inapp.sendScore(50);
		Inapp.sendScore(20);
		Inapp.onTopClick();
		Intent board = shadowOf(activity).getNextStartedActivity();
		assertEquals(globalValue.KEY_LEADERBOARD, board.getStringExtra("leaderboardId"));
		assertEquals(50L, board.getLongExtra("score", 0));
	}

	@Test
	public void rateNowOpensStorePageAndLaterCloses() {
		AppActivity activity = launch();
		Inapp.onRateClick();
		// "Later" has no listener, so the dialog should close and nothing should start.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		Inapp.onRateClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// This URI is the one RateThisApp builds from the package name.
		assertEquals(Uri.parse("market://details?id=com.brinerex.inapp"), shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void shareOffersChooserWithGameText() {
		AppActivity activity = launch();
		Inapp.onShareClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertEquals("Come and play", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Having fun.....", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void buyNoAdsGoesToStoreAndCancelCreditsNothing() {
		installStore();
		AppActivity activity = launch();
		// The recorder is installed after launch, so purchase results bypass AppActivity.onResult
		// and the no_ads flag stays unset.
		globalValue._inappUsing = recorder(inappUsing.class);
		Inapp.onNoAdsClick();
		assertEquals("com.brinerex.inapp.noads", shadowOf(activity).getNextStartedActivity().getStringExtra("sku"));
		// A cancelled result is expected to reach the receiver as a single failed onResult.
		activity.onActivityResult(10001, Activity.RESULT_CANCELED, null);
		assertEquals(Arrays.asList("onResult[false, 10000]"), calls);

		ShadowConnectivityManager network = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
		// With no active network, a second tap is expected to start nothing and to add no further
		// call.
		network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		network.setActiveNetworkInfo(null);
		Inapp.onNoAdsClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(1, calls.size());
	}

	@Test
	public void interstitialEventsReachReceiver() {
		launch();
		globalValue._charUsing = recorder(charboostUsing.class);
		Inapp.showChartboost();
		// The Chartboost stub displays only a cached location, so this also expects Leaderboard to
		// have been cached beforehand.
		assertEquals(Arrays.asList("didDisplayInterstitial[Leaderboard]"), calls);
	}

	@Test
	public void incentivizedVideoEventsReachReceiver() {
		// recreate destroys the first activity and creates a new one; the receiver is set
		// afterwards, so only events from the new activity are recorded.
		Robolectric.buildActivity(AppActivity.class).setup().recreate();
		globalValue._vungUsing = recorder(vungleUsing.class);
		Inapp.showVungle();
		assertEquals(Arrays.asList("onAdStart[]", "onAdEnd[false]"), calls);
	}

	@Test
	public void openingBannerReachesReceiver() {
		AppActivity activity = launch();
		globalValue._inappUsing = recorder(inappUsing.class);
		// A tap on the banner is expected to end up as admobClicked.
		banner(activity).performClick();
		assertEquals(Arrays.asList("admobClicked[]"), calls);
	}

	@Test
	public void backPressAndDestroyReachPlugins() {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		controller.get().onBackPressed();
		// The Chartboost stub returns false, so AppActivity passes the key to the superclass and
		// the activity finishes.
		assertTrue(controller.get().isFinishing());
		controller.pause().stop().destroy();
		// After destroy, the billing helper field is expected to be cleared.
		assertNull(globalValue._iabHelper);
	}
}
