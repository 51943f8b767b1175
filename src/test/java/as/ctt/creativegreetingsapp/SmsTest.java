/*
 * Covers the SMS path: the category grid, the message list, the table that picks a string array,
 * and the forward screen. Each screen reads its input from GlobalState statics that the test sets
 * before opening it. Each tap is checked through the globals it writes and the intent it starts.
 * Intents are taken from the activity's queue of started activities one at a time, so their order
 * in the test matters.
 */
package as.ctt.creativegreetingsapp;

import static as.ctt.creativegreetingsapp.AppTestSupport.assertStarted;
import static as.ctt.creativegreetingsapp.AppTestSupport.drawable;
import static as.ctt.creativegreetingsapp.AppTestSupport.open;
import static as.ctt.creativegreetingsapp.AppTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** SMS categories, the SMS list and forwarding an SMS. */
@RunWith(RobolectricTestRunner.class)
public class SmsTest {

	@Before
	public void setUp() {
		AppTestSupport.reset();
	}

	private String[] array(int id) {
		return RuntimeEnvironment.getApplication().getResources().getStringArray(id);
	}

	@Test
	public void categoriesShowTheStripOfTheLanguageAndOpenTheList() {
		// Indexed by language minus one: language 1 shows eidmubarak and language 2 shows
		// eidmubarak2.
		int[] strips = { R.drawable.eidmubarak, R.drawable.eidmubarak2 };
		for (int language = 1; language <= 2; language++) {
			GlobalState.languageCheckGlobal = language;
			// Category is cleared so the 1 asserted after the tap can only come from tapping
			// position 0; positions are zero-based while categories start at 1.
			GlobalState.selectedCategoryGlobal = 0;
			EnglishSMSCattegory activity = open(EnglishSMSCattegory.class);
			GridView grid = (GridView) activity.findViewById(R.id.gridview1);
			ImageView strip = (ImageView) grid.getChildAt(0);
			// A pixel-for-pixel comparison through Bitmap.sameAs.
			assertTrue(shown(strip).sameAs(drawable(strips[language - 1])));

			grid.performItemClick(strip, 0, grid.getItemIdAtPosition(0));
			assertEquals(1, GlobalState.selectedCategoryGlobal);
			assertStarted(activity, EnglishSMSList.class);
			assertTrue(activity.isFinishing());
		}
		// Language is still 2 from the loop's last pass; back from the grid leads to the main
		// page.
		EnglishSMSCattegory activity = open(EnglishSMSCattegory.class);
		activity.onBackPressed();
		assertStarted(activity, EnglishMainPageActivity.class);
	}

	@Test
	public void listShowsTheArrayOfLanguageAndCategoryAndOpensTheTappedMessage() {
		// Language 2 with category 3 selects Urdu_Best_Wishes, per the table tested below.
		GlobalState.languageCheckGlobal = 2;
		GlobalState.selectedCategoryGlobal = 3;
		EnglishSMSList activity = open(EnglishSMSList.class);
		ListView list = (ListView) activity.findViewById(R.id.list);
		String[] messages = array(R.array.Urdu_Best_Wishes);
		assertEquals(messages.length, list.getAdapter().getCount());
		TextView row = (TextView) list.getChildAt(1).findViewById(R.id.txt1);
		assertEquals(messages[1], row.getText().toString());

		// Position and id 1 pick the second row, whose index becomes listIndexPositionGlobal.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(1, GlobalState.listIndexPositionGlobal);
		assertEquals(R.array.Urdu_Best_Wishes, GlobalState.smsCategoryGlobal.intValue());
		assertStarted(activity, EnglishSMSForward.class);

		activity = open(EnglishSMSList.class);
		activity.onBackPressed();
		assertStarted(activity, EnglishSMSCattegory.class);
	}

	@Test
	public void smsArrayFollowsLanguageAndCategoryAndFallsBackToEnglishEid() {
		int[][] expected = {
				{ R.array.English_Eid_Wishes, R.array.English_Birthday_Wishes, R.array.English_Best_Wishes, R.array.English_Get_Well_Soon },
				{ R.array.Urdu_Eid_Wishes, R.array.Urdu_Birthday_Wishes, R.array.Urdu_Best_Wishes, R.array.Urdu_Get_Well_Soon } };
		// Created with new and never started, so only checkSelectedSMSCategory runs, on fields set
		// directly.
		EnglishSMSList list = new EnglishSMSList();
		for (int language = 1; language <= 2; language++) {
			for (int category = 1; category <= 4; category++) {
				list.selectedLanguage = language;
				list.selectedCategory = category;
				assertEquals(expected[language - 1][category - 1], list.checkSelectedSMSCategory().intValue());
			}
			// Category 5 lies outside 1 to 4 and falls back to English Eid for either language, as
			// does the unknown language 3 below.
			list.selectedCategory = 5;
			assertEquals(R.array.English_Eid_Wishes, list.checkSelectedSMSCategory().intValue());
		}
		list.selectedLanguage = 3;
		list.selectedCategory = 2;
		assertEquals(R.array.English_Eid_Wishes, list.checkSelectedSMSCategory().intValue());
	}

	@Test
	public void forwardShowsTheMessageSendsItToEachAppAndToastsAMissingOne() throws Exception {
		// Set before opening so the screen shows entry 2 of the birthday array.
		GlobalState.smsCategoryGlobal = R.array.English_Birthday_Wishes;
		GlobalState.listIndexPositionGlobal = 2;
		EnglishSMSForward activity = open(EnglishSMSForward.class);
		String message = array(R.array.English_Birthday_Wishes)[2];
		TextView text = (TextView) activity.findViewById(R.id.textView41);
		assertEquals(message, text.getText().toString());

		activity.findViewById(R.id.buttonShare).performClick();
		// getNextStartedActivity removes the intent it returns, so each later call sees the next
		// started one.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual send intent under EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(message, send.getStringExtra(Intent.EXTRA_TEXT));

		int[] buttons = { R.id.buttonSMS, R.id.buttonWhatsapp };
		String[] packages = { "com.android.mms", "com.whatsapp" };
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			send = shadowOf(activity).getNextStartedActivity();
			assertEquals(packages[i], send.getPackage());
			assertEquals(message, send.getStringExtra(Intent.EXTRA_TEXT));
		}

		// This button shares an image rather than text: a JPEG in the shared folder, sized like
		// the text view.
		activity.findViewById(R.id.buttonFacebook).performClick();
		send = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.facebook.katana", send.getPackage());
		Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(AppTestSupport.sharedFolder() + "/file.jpg", image.getPath());
		Bitmap drawn = AppTestSupport.decodeFile(image.getPath());
		assertEquals(text.getWidth(), drawn.getWidth());
		assertEquals(text.getHeight(), drawn.getHeight());

		// With activity checking on, starting an intent that no activity resolves throws, and the
		// screen answers with the toast below.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		activity.findViewById(R.id.buttonSMS).performClick();
		assertEquals("Your messenging application is not working properly", ShadowToast.getTextOfLatestToast());

		activity.onBackPressed();
		assertStarted(activity, EnglishSMSList.class);
	}
}
