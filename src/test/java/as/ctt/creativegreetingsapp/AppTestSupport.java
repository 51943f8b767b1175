package as.ctt.creativegreetingsapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import as.ctt.Util.IabHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** Shared steps of the tests: the app's static state, screens, started screens and ads. */
final class AppTestSupport {

	/** The app keeps its state in statics, which outlive a test in Robolectric's sandbox. */
	static void reset() {
		GlobalState.languageCheckGlobal = 1;
		GlobalState.selectedCategoryGlobal = 1;
		GlobalState.listIndexPositionGlobal = 0;
		GlobalState.smsCategoryGlobal = null;
		// The once-per-process ad flags, cleared so each test starts like a new process.
		SelectLanguageActivity.oneTimeAddShow1 = false;
		EnglishGreetingCardsCattegory.oneTimeAddShow2 = false;
		EnglishSMSList.oneTimeAddShow3 = false;
		PreviewCapturedFrameActivity.oneTimeAddShow4 = false;
		CameraActivity.setColorEffect = 0;
		CameraActivity.frameExtracted = null;
		// Every test starts unpaid.
		IabHelper.setPurchasesApprovedForTest(false);
	}

	static <T extends Activity> T open(Class<T> screen) {
		// setup runs create, start and resume, so views exist and onResume has run.
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** The screen that the activity started last, which must be the given one. */
	static Intent assertStarted(Activity activity, Class<? extends Activity> screen) {
		// Takes the intent off Robolectric's queue, so a second call sees the next start, or null.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	static void assertColorNear(int expected, int actual) {
		for (int shift = 0; shift <= 16; shift += 8) {
			// Compares blue, green and red, skipping alpha, within 6 to allow for JPEG loss.
			assertEquals(Integer.toHexString(actual), (expected >> shift) & 0xff, (actual >> shift) & 0xff, 6);
		}
	}

	static int adsShown() {
		int shown = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppTracker")) {
			// Ads are counted from AppTracker log lines, so this message text must stay exactly as
			// it is.
			if (item.msg.equals("shown inapp")) {
				shown++;
			}
		}
		return shown;
	}

	static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	static Bitmap drawable(int id) {
		return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), id);
	}

	/** BitmapFactory.decodeFile would need java.io opened to Robolectric. */
	static Bitmap decodeFile(String path) throws IOException {
		try (FileInputStream in = new FileInputStream(path)) {
			return BitmapFactory.decodeStream(in);
		}
	}

	static File sharedFolder() {
		return new File(Environment.getExternalStorageDirectory() + "/AAAA");
	}

	/** A 480x640 picture of one colour, as the camera hands it on. */
	static Bitmap frame(int color) {
		// Same size as CameraActivity's FRAME_WIDTH x FRAME_HEIGHT.
		Bitmap frame = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
		frame.eraseColor(color);
		return frame;
	}

	private AppTestSupport() {
	}
}
