/*
 * Launches SelectLanguageActivity with the package's own launch intent and checks its buttons, the
 * language it stores in GlobalState and the remove-ads purchase. Whether a purchase is paid comes
 * from the static flag on IabHelper, which answers unpaid until setPurchasesApprovedForTest(true)
 * is called. The outcome is read back from the default shared preferences and from the button's
 * visibility.
 */
package as.ctt.creativegreetingsapp;

import static as.ctt.creativegreetingsapp.AppTestSupport.assertStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import as.ctt.Util.IabHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The start, the choice of language and the purchase that removes ads. */
@RunWith(RobolectricTestRunner.class)
public class SelectLanguageActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		AppTestSupport.reset();
	}

	private SelectLanguageActivity launch() {
		// Uses the intent Android itself would start the app with, so the activity sees the
		// launcher action and category.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(SelectLanguageActivity.class, launch).setup().get();
	}

	private boolean purchased() {
		// A missing key reads as false, so a fresh install counts as not purchased.
		return PreferenceManager.getDefaultSharedPreferences(app).getBoolean("eidMubarakCreativeGreetingsPurchaseMade", false);
	}

	@Test
	public void startShowsBothLanguagesAndRemoveAdsAndStartsTheAdSession() {
		SelectLanguageActivity activity = launch();

		assertTrue(app instanceof GlobalState);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imageButton1).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imageButton2).getVisibility());
		Button removeAds = (Button) activity.findViewById(R.id.button1);
		assertEquals(View.VISIBLE, removeAds.getVisibility());
		assertEquals("Remove ads", removeAds.getText().toString());
		// The first AppTracker log line must be the session start, so startSession runs before any
		// cache request.
		assertEquals("session started", ShadowLog.getLogsForTag("AppTracker").get(0).msg);
	}

	@Test
	public void eachLanguageButtonSetsItsLanguageAndOpensTheMainPage() {
		// Pairs of a button id and the language code its click must store.
		int[][] buttons = { { R.id.imageButton1, 1 }, { R.id.imageButton2, 2 } };
		for (int[] button : buttons) {
			// Cleared before each launch so the asserted value can only come from the click.
			GlobalState.languageCheckGlobal = 0;
			SelectLanguageActivity activity = launch();
			activity.findViewById(button[0]).performClick();

			assertEquals(button[1], GlobalState.languageCheckGlobal);
			assertStarted(activity, EnglishMainPageActivity.class);
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void unpaidPurchaseChangesNothing() {
		SelectLanguageActivity activity = launch();
		// With the flag left false, IabHelper reports the purchase as failed and passes a null
		// Purchase.
		activity.findViewById(R.id.button1).performClick();

		assertNull(ShadowToast.getTextOfLatestToast());
		assertFalse(purchased());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.button1).getVisibility());
	}

	@Test
	public void approvedPurchaseIsConsumedRemovesAdsAndStaysHidden() {
		IabHelper.setPurchasesApprovedForTest(true);
		SelectLanguageActivity activity = launch();
		activity.findViewById(R.id.button1).performClick();

		assertEquals("Purchase successful", ShadowToast.getTextOfLatestToast());
		assertTrue(purchased());
		assertEquals(View.GONE, activity.findViewById(R.id.button1).getVisibility());

		// With approval off, a new launch cannot buy anything, so the hidden button must come from
		// what the first purchase stored.
		IabHelper.setPurchasesApprovedForTest(false);
		assertEquals(View.GONE, launch().findViewById(R.id.button1).getVisibility());
	}

	@Test
	public void approvedPurchaseWithoutNetworkWritesNothing() {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network reads as offline: the purchase still succeeds and toasts, but no
		// preference is written and the button stays visible.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		IabHelper.setPurchasesApprovedForTest(true);
		SelectLanguageActivity activity = launch();
		activity.findViewById(R.id.button1).performClick();

		assertEquals("Purchase successful", ShadowToast.getTextOfLatestToast());
		assertFalse(purchased());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.button1).getVisibility());
	}
}
