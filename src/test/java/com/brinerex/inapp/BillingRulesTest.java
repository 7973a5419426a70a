/*
 * Robolectric tests of the billing path when no store is installed and when a purchase cannot be
 * verified. They reuse AppActivityTest's launch, recorder, installStore and calls through the
 * static import.
 */
package com.brinerex.inapp;

import static com.brinerex.inapp.AppActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calraro.inter.inappUsing;
import com.calraro.plugins.inappPlugin;
import com.calraro.user.globalValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The billing rules that buying no-ads rests on; the developer key stays empty. */
@RunWith(RobolectricTestRunner.class)
public class BillingRulesTest {

	@Before
	public void reset() throws Exception {
		// reset is an instance method, so a throwaway AppActivityTest runs it; calls is static, so
		// both classes share the same list.
		new AppActivityTest().reset();
	}

	@Test
	public void withoutStoreNothingIsLaunched() {
		AppActivity activity = launch();
		globalValue._inappUsing = recorder(inappUsing.class);
		// Without installStore, setup fails, so the tap should start nothing and report one
		// failure.
		Inapp.onNoAdsClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(Arrays.asList("onResult[false, 10000]"), calls);
	}

	@Test
	public void signedPurchaseIsRefusedWithoutKey() {
		installStore();
		AppActivity activity = launch();
		globalValue._inappUsing = recorder(inappUsing.class);
		Inapp.onNoAdsClick();
		// A request code that does not match is expected to be left unclaimed.
		assertFalse(inappPlugin.getInstance().onActivityResult(1, Activity.RESULT_OK, null));
		Intent data = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_DATA_SIGNATURE", "c2lnbmVk")
				.putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"com.brinerex.inapp.noads\",\"purchaseToken\":\"t\"}");
		activity.onActivityResult(10001, Activity.RESULT_OK, data);
		assertEquals(Arrays.asList("onResult[false, 10000]"), calls);
	}
}
