/*
 * Drives the card editor through its steps: the effects gallery, the frames gallery, the text step
 * and the share step. Each step is reached by clicking button1, which the final step labels DONE.
 * The editor starts from a one-colour 480x640 photo placed in CameraActivity.frameExtracted.
 * Pixels of the shown ImageView and of the shared JPEG files are compared against the photo, the
 * frame border and dark text.
 */
package as.ctt.creativegreetingsapp;

import static as.ctt.creativegreetingsapp.AppTestSupport.assertColorNear;
import static as.ctt.creativegreetingsapp.AppTestSupport.assertStarted;
import static as.ctt.creativegreetingsapp.AppTestSupport.drawable;
import static as.ctt.creativegreetingsapp.AppTestSupport.open;
import static as.ctt.creativegreetingsapp.AppTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The card editor's effects, frames, text and share steps. */
@RunWith(RobolectricTestRunner.class)
public class CardEditorTest {
	/**
	 * Red 40 lets an effect that multiplies red by five show up as 200, as the first test expects.
	 */
	private static final int PHOTO = Color.rgb(40, 100, 50);
	private PreviewCapturedFrameActivity editor;
	private Gallery gallery;
	private ImageView picture;

	@Before
	public void setUp() {
		AppTestSupport.reset();
		CameraActivity.frameExtracted = AppTestSupport.frame(PHOTO);
		editor = open(PreviewCapturedFrameActivity.class);
		gallery = (Gallery) editor.findViewById(R.id.Gallery01);
		picture = (ImageView) editor.findViewById(R.id.imageView1);
	}

	private void tap(int position) {
		// The gallery item is clicked by position alone, with no view; the position also serves as
		// the id.
		gallery.performItemClick(null, position, position);
	}

	private void next() {
		editor.findViewById(R.id.button1).performClick();
	}

	/**
	 * Counts near-black pixels in rows 595 to 629 of the left half, where the typed text lands;
	 * the photo itself never counts, as its brightest channel is 100.
	 */
	private static int darkPixels(Bitmap card) {
		int dark = 0;
		for (int y = 595; y < 630; y++) {
			for (int x = 0; x < 240; x++) {
				int color = card.getPixel(x, y);
				dark += Math.max(Color.red(color), Math.max(Color.green(color), Color.blue(color))) < 40 ? 1 : 0;
			}
		}
		return dark;
	}

	@Test
	public void tappedEffectIsShownAndNextCarriesItIntoTheFramesStep() {
		// The first step offers 23 effects, and position 1 turns red 40 into 200.
		assertEquals(23, gallery.getAdapter().getCount());
		tap(1);
		assertEquals(Color.rgb(200, 100, 50), shown(picture).getPixel(10, 10));

		next();
		// After next, the gallery holds the 25 frames; position 0 keeps the effect carried over
		// from the first step.
		assertEquals(25, gallery.getAdapter().getCount());
		tap(0);
		assertEquals(Color.rgb(200, 100, 50), shown(picture).getPixel(10, 10));
	}

	@Test
	public void positionZeroTakesTheEffectAndTheFrameBack() {
		// Position 0 undoes an earlier choice in both steps, so capturedFrameBitmap is the
		// untouched photo each time.
		tap(4);
		tap(0);
		next();
		assertEquals(PHOTO, editor.capturedFrameBitmap.getPixel(10, 10));

		tap(5);
		tap(0);
		next();
		assertEquals(PHOTO, editor.capturedFrameBitmap.getPixel(10, 10));
	}

	@Test
	public void frameTextAndShareMakeTheFinalCardAndDoneReturnsToTheMainPage() throws Exception {
		// The top-left pixel of fr1 is taken as the frame's border colour and is expected at
		// (10,10), while the centre keeps the photo.
		int border = drawable(R.drawable.fr1).getPixel(0, 0);
		next();
		tap(1);
		assertEquals(border, shown(picture).getPixel(10, 10));
		assertEquals(PHOTO, shown(picture).getPixel(240, 320));

		next();
		assertEquals(6, gallery.getAdapter().getCount());
		EditText text = (EditText) editor.findViewById(R.id.editText1);
		assertEquals(View.VISIBLE, text.getVisibility());
		text.setText("Eid Mubarak");
		// button3 puts the typed text onto the picture and hides the text box.
		editor.findViewById(R.id.button3).performClick();
		assertEquals(View.GONE, text.getVisibility());
		assertTrue(darkPixels(shown(picture)) > 50);

		next();
		assertEquals("DONE", ((Button) editor.findViewById(R.id.button1)).getText().toString());
		assertEquals("Share your greeting card", ShadowToast.getTextOfLatestToast());
		int[] buttons = { R.id.button13, R.id.button11, R.id.button12 };
		// A null package means the intent names no target app; the other two name specific apps.
		String[] packages = { null, "com.facebook.katana", "com.whatsapp" };
		for (int i = 0; i < buttons.length; i++) {
			assertEquals(View.VISIBLE, editor.findViewById(buttons[i]).getVisibility());
			editor.findViewById(buttons[i]).performClick();
			Intent share = shadowOf(editor).getNextStartedActivity();
			assertEquals("image/jpeg", share.getType());
			assertEquals(packages[i], share.getPackage());
			Bitmap card = AppTestSupport.decodeFile(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
			assertEquals(640, card.getHeight());
			// The card is written as JPEG, so colours are compared with a tolerance of 6 per
			// channel.
			assertColorNear(border, card.getPixel(10, 10));
			assertColorNear(PHOTO, card.getPixel(240, 320));
			assertTrue(darkPixels(card) > 50);
		}

		// From here Robolectric refuses intents that no installed activity handles, so the last
		// share fails and shows its error toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		editor.findViewById(R.id.button12).performClick();
		assertEquals("Some error occured", ShadowToast.getTextOfLatestToast());

		next();
		assertStarted(editor, EnglishMainPageActivity.class);
		assertTrue(editor.isFinishing());
	}

	@Test
	public void backEmptiesTheSharedFolderAndReturnsToTheMainPage() throws Exception {
		File folder = AppTestSupport.sharedFolder();
		folder.mkdirs();
		// A file named like the share files, 14 digits and .jpg, which back must delete along with
		// any others.
		assertTrue(new File(folder, "01012026010101.jpg").createNewFile());

		editor.onBackPressed();
		assertEquals(0, folder.list().length);
		assertStarted(editor, EnglishMainPageActivity.class);
	}
}
