/*
 * Checks how many interstitial ads each of four screens shows, by counting "shown inapp" log lines
 * under the tag AppTracker before and after a screen opens. An unpaid first opening shows two ads
 * and later openings show one, because each screen keeps a static flag. Setting the purchase
 * preference cuts this to one ad. A second test checks that a module load finishing after back
 * shows nothing.
 */
package as.ctt.creativegreetingsapp;

import static as.ctt.creativegreetingsapp.AppTestSupport.adsShown;
import static as.ctt.creativegreetingsapp.AppTestSupport.open;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.preference.PreferenceManager;

import com.apptracker.android.track.AppTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The interstitial ads of the language, SMS list, card category and card editor screens. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/**
	 * These are the screens whose one-time ad flags AppTestSupport.reset clears.
	 */
	private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(SelectLanguageActivity.class,
			EnglishSMSList.class, EnglishGreetingCardsCattegory.class, PreviewCapturedFrameActivity.class);

	@Before
	public void setUp() {
		AppTestSupport.reset();
		// The editor screen needs a captured picture before it can open.
		CameraActivity.frameExtracted = AppTestSupport.frame(Color.GRAY);
	}

	private int adsShownOpening(Class<? extends Activity> screen) {
		int before = adsShown();
		open(screen);
		return adsShown() - before;
	}

	@Test
	public void theExtraAdComesOnlyWhileUnpaidAndOncePerProcess() {
		for (Class<? extends Activity> screen : SCREENS) {
			assertEquals(screen.getSimpleName(), 2, adsShownOpening(screen));
			// The screen's static flag is now set and survives within the process, so the extra ad
			// is gone.
			assertEquals(screen.getSimpleName(), 1, adsShownOpening(screen));
		}
		// Clears the flags again, so the paid run starts like a fresh process.
		AppTestSupport.reset();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("eidMubarakCreativeGreetingsPurchaseMade", true).commit();
		for (Class<? extends Activity> screen : SCREENS) {
			assertEquals(screen.getSimpleName(), 1, adsShownOpening(screen));
		}
	}

	@Test
	public void noAdIsShownAfterBack() {
		for (Class<? extends Activity> screen : SCREENS) {
			open(screen).onBackPressed();
			int before = adsShown();
			// Makes the ad module report a finished load after the screen has gone back; the count
			// must not grow.
			AppTracker.loadModuleToCache(RuntimeEnvironment.getApplication(), "inapp");
			assertEquals(screen.getSimpleName(), before, adsShown());
		}
	}
}
