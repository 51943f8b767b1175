/*
 * Shows the back camera's preview upright in portrait and turns one preview frame into the picture
 * that the next screen edits. onCreate registers for surface events. onResume opens the camera and
 * applies the colour effect chosen through the static setColorEffect. The preview starts only once
 * both the camera and the surface exist, whichever comes second. A capture click asks for one
 * preview frame. onPreviewFrame rotates and scales that frame into the static frameExtracted,
 * opens PreviewCapturedFrameActivity and finishes, and onPause then releases the camera.
 */
package as.ctt.creativegreetingsapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

/**
 * Camera preview in portrait with the colour effect picked in EffectDialogActivity. Capture turns
 * the next preview frame into frameExtracted and opens PreviewCapturedFrameActivity.
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	/**
	 * Used as an index into COLOR_EFFECTS in onResume, so it must stay within 0 to 2.
	 */
	public static int setColorEffect=0;// 0 none, 1 black and white, 2 sepia
	/**
	 * Static so the captured picture outlives this activity, which finishes right after writing
	 * it.
	 */
	public static Bitmap frameExtracted;

	/**
	 * The order matches the codes of setColorEffect: index 0 none, 1 mono, 2 sepia.
	 */
	private static final String[] COLOR_EFFECTS = { Camera.Parameters.EFFECT_NONE, Camera.Parameters.EFFECT_MONO, Camera.Parameters.EFFECT_SEPIA };
	// Size that PreviewCapturedFrameActivity works on.
	static final int FRAME_WIDTH = 480;
	static final int FRAME_HEIGHT = 640;

	Camera camera;
	private SurfaceHolder holder;
	/**
	 * Set only by the surface callbacks; startPreview needs it because setPreviewDisplay needs a
	 * live surface.
	 */
	private boolean surfaceReady = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);
		holder = ((SurfaceView) findViewById(R.id.surfaceView1)).getHolder();
		holder.addCallback(this);
	}

	/**
	 * Runs again when the effect dialog closes, so the chosen effect is applied here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Opened on every resume because onPause releases the camera and nulls this field.
		camera = Camera.open();
		// The sensor's frames are landscape, so the preview is turned 90 degrees to stand upright
		// in the portrait layout.
		camera.setDisplayOrientation(90);
		Camera.Parameters parameters = camera.getParameters();
		parameters.setColorEffect(COLOR_EFFECTS[setColorEffect]);
		camera.setParameters(parameters);
		startPreview();
	}

	@Override
	protected void onPause() {
		camera.stopPreview();
		camera.release();
		camera = null;
		super.onPause();
	}

	private void startPreview() {
		// onResume and surfaceCreated can arrive in either order; whichever comes first returns
		// here and the other starts the preview.
		if (camera == null || !surfaceReady) {
			return;
		}
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		surfaceReady = true;
		startPreview();
	}

	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		surfaceReady = false;
	}

	public void OnEffectsClick(View view) {
		startActivity(new Intent(this, EffectDialogActivity.class));
	}

	public void OnCaptureClick(View view) {
		// A one-shot callback hands over just the next frame, so repeated taps before it arrives
		// still yield one picture.
		camera.setOneShotPreviewCallback(this);
	}

	/**
	 * The NV21 frame is turned a quarter clockwise to stand upright on the portrait screen and
	 * sampled down to FRAME_WIDTH x FRAME_HEIGHT.
	 */
	public void onPreviewFrame(byte[] data, Camera cam) {
		// The buffer's layout depends on the preview size, so the size is read from the camera
		// rather than assumed.
		Camera.Size size = cam.getParameters().getPreviewSize();
		int w = size.width;
		int h = size.height;
		int[] pixels = new int[FRAME_WIDTH * FRAME_HEIGHT];
		for (int y = 0; y < FRAME_HEIGHT; y++) {
			int sx = y * w / FRAME_HEIGHT;
			for (int x = 0; x < FRAME_WIDTH; x++) {
				// Output column x takes source row h-1-x, and output row y takes source column sx,
				// which turns the frame a quarter clockwise. With h=480: x=0 reads row 479 and
				// x=479 reads row 0.
				int sy = h - 1 - x * h / FRAME_WIDTH;
				// The luma plane comes first, with w bytes per row; 16 is the video-range black
				// level, floored at 0.
				int lum = Math.max((data[sy * w + sx] & 0xff) - 16, 0);
				// The chroma plane starts after the w*h luma bytes and holds one interleaved V,U
				// pair for each 2x2 block. For sx=5 and sy=7 that is w*h + 3*w + 4.
				int vu = w * h + (sy / 2) * w + (sx & ~1);
				int v = (data[vu] & 0xff) - 128;
				int u = (data[vu + 1] & 0xff) - 128;
				// BT.601 YUV to RGB; each channel is rounded and clamped because the sums can
				// leave 0 to 255.
				int r = clamp(1.164 * lum + 1.596 * v);
				int g = clamp(1.164 * lum - 0.813 * v - 0.391 * u);
				int b = clamp(1.164 * lum + 2.018 * u);
				pixels[y * FRAME_WIDTH + x] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
		}
		frameExtracted = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
		frameExtracted.setPixels(pixels, 0, FRAME_WIDTH, 0, 0, FRAME_WIDTH, FRAME_HEIGHT);
		startActivity(new Intent(this, PreviewCapturedFrameActivity.class));
		// Finishing means back from the editor does not return here, and onPause frees the camera.
		finish();
	}

	private static int clamp(double value) {
		// Rounds, then limits to 0 to 255: 270.3 gives 255 and -4.6 gives 0.
		return (int) Math.max(0, Math.min(255, Math.round(value)));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back always leads to the main page, whatever screen opened the camera.
		Intent n = new Intent(this, EnglishMainPageActivity.class);
		startActivity(n);
		finish();
	}
}
