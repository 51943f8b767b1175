/*
 * Drives the main page and the camera screen through Robolectric activity controllers. Each click
 * on the main page finishes it, so the first test opens a fresh one per button. The effect test
 * pauses the camera before a dialog button is clicked and resumes it afterwards, then reads the
 * colour effect. The capture test builds an NV21 frame with a known colour in each quarter, hands
 * it to the camera's preview callback and checks the rotated bitmap left in
 * CameraActivity.frameExtracted.
 */
package as.ctt.creativegreetingsapp;

import static as.ctt.creativegreetingsapp.AppTestSupport.assertColorNear;
import static as.ctt.creativegreetingsapp.AppTestSupport.assertStarted;
import static as.ctt.creativegreetingsapp.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.SurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The main page, and the camera with its colour effect and frame capture. */
@RunWith(RobolectricTestRunner.class)
public class MainPageAndCameraTest {

	@Before
	public void setUp() {
		AppTestSupport.reset();
	}

	@Test
	public void mainPageOpensEachOfItsScreens() {
		int[] buttons = { R.id.buttonSMS, R.id.buttonCards, R.id.buttonCamera };
		Class<?>[] screens = { EnglishSMSCattegory.class, EnglishGreetingCardsCattegory.class, CameraActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			EnglishMainPageActivity activity = open(EnglishMainPageActivity.class);
			activity.findViewById(buttons[i]).performClick();
			// asSubclass narrows the Class<?> entry to an Activity type so it fits assertStarted.
			assertStarted(activity, screens[i].asSubclass(Activity.class));
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void previewTakesTheEffectChosenInTheDialogWhenTheCameraIsBackInFront() {
		ActivityController<CameraActivity> camera = Robolectric.buildActivity(CameraActivity.class).setup();
		// Calls the surface callback by hand with the view's own holder; the display orientation
		// is read right after it.
		camera.get().surfaceCreated(((SurfaceView) camera.get().findViewById(R.id.surfaceView1)).getHolder());
		assertEquals(90, shadowOf(camera.get().camera).getDisplayOrientation());
		int[] buttons = { R.id.buttonBnW, R.id.buttonSepia, R.id.buttonNone };
		String[] effects = { Camera.Parameters.EFFECT_MONO, Camera.Parameters.EFFECT_SEPIA, Camera.Parameters.EFFECT_NONE };
		for (int i = 0; i < buttons.length; i++) {
			camera.get().findViewById(R.id.buttonEffects).performClick();
			// The dialog is built from the intent the camera screen actually started, so it gets
			// whatever that intent carries.
			EffectDialogActivity dialog = Robolectric.buildActivity(EffectDialogActivity.class,
					assertStarted(camera.get(), EffectDialogActivity.class)).setup().get();
			camera.pause();
			dialog.findViewById(buttons[i]).performClick();
			assertTrue(dialog.isFinishing());
			camera.resume();
			assertEquals(effects[i], camera.get().camera.getParameters().getColorEffect());
			assertTrue(shadowOf(camera.get().camera).isPreviewing());
		}
		camera.get().onBackPressed();
		assertStarted(camera.get(), EnglishMainPageActivity.class);
	}

	/** NV21 of a frame whose four quarters have the given Y, U and V. */
	private static byte[] nv21(int width, int height, int[][] quarters) {
		// A Y plane of width*height bytes, then one interleaved V,U pair per 2x2 block: a 4x2
		// frame takes 8 + 4 = 12 bytes.
		byte[] data = new byte[width * height * 3 / 2];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Indexes 0 and 1 are the top quarters and 2 and 3 the bottom ones, left before
				// right.
				int[] yuv = quarters[(y < height / 2 ? 0 : 2) + (x < width / 2 ? 0 : 1)];
				data[y * width + x] = (byte) yuv[0];
				// Chroma row y/2, with the column rounded down to even: for width 4 and height 2,
				// pixel (3,1) maps to 8 + 0 + 2 = 10.
				int vu = width * height + (y / 2) * width + (x & ~1);
				// NV21 puts V before U, so yuv[2] is written first.
				data[vu] = (byte) yuv[2];
				data[vu + 1] = (byte) yuv[1];
			}
		}
		return data;
	}

	@Test
	public void captureTurnsAFedFrameIntoAnUprightEditorPicture() {
		CameraActivity activity = open(CameraActivity.class);
		Camera.Size size = activity.camera.getParameters().getPreviewSize();
		// Quarters of the sensor frame: red, green on top, blue, white below.
		int[][] quarters = { { 82, 90, 240 }, { 145, 54, 34 }, { 41, 240, 110 }, { 235, 128, 128 } };

		activity.findViewById(R.id.buttonCapture).performClick();
		shadowOf(activity.camera).invokePreviewCallback(nv21(size.width, size.height, quarters));

		Bitmap frame = CameraActivity.frameExtracted;
		assertEquals(480, frame.getWidth());
		assertEquals(640, frame.getHeight());
		assertTrue(frame.isMutable());
		// Turned a quarter clockwise: the sensor's left column is the picture's top row.
		assertColorNear(Color.BLUE, frame.getPixel(100, 100));
		// The sample points sit inside single quarters: x 100 and 380 fall on either side of 240,
		// and y 100 and 540 on either side of 320.
		assertColorNear(Color.RED, frame.getPixel(380, 100));
		assertColorNear(Color.WHITE, frame.getPixel(100, 540));
		assertColorNear(Color.GREEN, frame.getPixel(380, 540));
		assertStarted(activity, PreviewCapturedFrameActivity.class);
		assertTrue(activity.isFinishing());
	}
}
