/*
 * Covers the card screens. The category grid shows five strips for languages 1 and 2, and a click
 * stores the category, one-based, in GlobalState and opens EnglishCardsList.
 * checkSelectedCardCategory picks the card array from the language and the category and falls back
 * to the first list. Sharing writes the visible card to a timestamped JPEG, sends it to a chooser
 * or a named app, and back empties the folder. ImgPagerAdapter puts one drawable on each page.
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

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Card categories, paging and sharing cards, and the image pager adapter. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {

	@Before
	public void setUp() {
		AppTestSupport.reset();
	}

	@Test
	public void categoriesShowFiveStripsOfTheLanguageAndOpenTheCards() {
		// One row per language, read as strips[language - 1], in grid order.
		int[][] strips = {
				{ R.drawable.eidmubarak, R.drawable.ramadan, R.drawable.masjid, R.drawable.ramdandua, R.drawable.funnyeidcards },
				{ R.drawable.eidmubarak2, R.drawable.ramadan2, R.drawable.masjid2, R.drawable.ramdandua2, R.drawable.funnyeidcards2 } };
		for (int language = 1; language <= 2; language++) {
			GlobalState.languageCheckGlobal = language;
			EnglishGreetingCardsCattegory activity = open(EnglishGreetingCardsCattegory.class);
			GridView grid = (GridView) activity.findViewById(R.id.gridview31);
			assertEquals(5, grid.getAdapter().getCount());
			for (int i = 0; i < 5; i++) {
				ImageView strip = (ImageView) grid.getAdapter().getView(i, null, grid);
				assertTrue(shown(strip).sameAs(drawable(strips[language - 1][i])));
			}

			// Grid position 3 becomes category 4 because categories are stored one-based.
			grid.performItemClick(grid.getChildAt(3), 3, grid.getItemIdAtPosition(3));
			assertEquals(4, GlobalState.selectedCategoryGlobal);
			assertStarted(activity, EnglishCardsList.class);
			assertTrue(activity.isFinishing());
		}
		// Language 2 is still set; back from the category grid goes to the main page.
		EnglishGreetingCardsCattegory activity = open(EnglishGreetingCardsCattegory.class);
		activity.onBackPressed();
		assertStarted(activity, EnglishMainPageActivity.class);
	}

	@Test
	public void cardListFollowsLanguageAndCategoryAndFallsBackToEnglishEid() {
		// First card of each list: Eide, Eidu, RAMDAN, MAS, DUA, FEe.
		int[] lists = { R.drawable.eide1, R.drawable.eidu1, R.drawable.ramd1, R.drawable.mas1, R.drawable.dua1, R.drawable.eda29 };
		// Each triple is language, category and the index into lists of the expected first card.
		// Categories 2 to 5 share a list for both languages, while category 1 splits by language.
		// Category 6 and language 3 both fall back to index 0.
		int[][] choices = { { 1, 1, 0 }, { 2, 1, 1 }, { 1, 2, 2 }, { 2, 2, 2 }, { 1, 3, 3 }, { 2, 3, 3 },
				{ 1, 4, 4 }, { 2, 4, 4 }, { 1, 5, 5 }, { 2, 5, 5 }, { 2, 6, 0 }, { 3, 1, 0 } };
		// Built with new rather than opened, so only the selection logic runs, on fields set
		// directly.
		EnglishCardsList cards = new EnglishCardsList();
		for (int[] choice : choices) {
			cards.selectedLanguage = choice[0];
			cards.selectedCategory = choice[1];
			assertEquals(lists[choice[2]], cards.checkSelectedCardCategory()[0]);
		}
	}

	@Test
	public void shareWritesTheShownCardSendsItToEachAppAndBackEmptiesTheFolder() throws Exception {
		// Language 2 with category 1 selects the list starting at eidu1, which has 13 cards.
		GlobalState.languageCheckGlobal = 2;
		GlobalState.selectedCategoryGlobal = 1;
		EnglishCardsList activity = open(EnglishCardsList.class);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.mypager);
		assertEquals(13, pager.getAdapter().getCount());
		// Page 2 shows the third card, eidu3, which each written file is compared with.
		pager.setCurrentItem(2);
		int[] buttons = { R.id.buttonShare, R.id.buttonFacebook, R.id.buttonWhatsapp };
		String[] packages = { null, "com.facebook.katana", "com.whatsapp" };
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			Intent share = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_SEND, share.getAction());
			assertEquals("image/jpeg", share.getType());
			assertEquals(packages[i], share.getPackage());
			Uri file = share.getParcelableExtra(Intent.EXTRA_STREAM);
			// The file name is a 14-digit stamp plus .jpg inside the shared folder.
			assertTrue(file.getPath(), file.getPath().matches(AppTestSupport.sharedFolder() + "/\\d{14}\\.jpg"));
			Bitmap card = drawable(R.drawable.eidu3);
			Bitmap written = AppTestSupport.decodeFile(file.getPath());
			// JPEG compression shifts colours, so one pixel is compared with a tolerance rather
			// than exactly.
			assertColorNear(card.getPixel(100, 140), written.getPixel(100, 140));
		}

		// With unresolvable intents refused, the Facebook share fails and shows its toast instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		activity.findViewById(R.id.buttonFacebook).performClick();
		assertEquals("Either you don't have Facebook installed on ur device or you are not logged in", ShadowToast.getTextOfLatestToast());
		// Back deletes every written card and returns to the category grid, not the main page.
		activity.onBackPressed();
		assertEquals(0, AppTestSupport.sharedFolder().list().length);
		assertStarted(activity, EnglishGreetingCardsCattegory.class);
	}

	@Test
	public void imgPagerAdapterShowsOneDrawableAPage() {
		// A plain Activity suffices as the context the adapter inflates its page with.
		Activity activity = open(Activity.class);
		ViewPager pager = new ViewPager(activity);
		int[] cards = { R.drawable.eide1, R.drawable.eide2 };
		ImgPagerAdapter adapter = new ImgPagerAdapter(activity, cards);
		pager.setAdapter(adapter);

		// Position 1 gives a view with id image whose background is the second drawable, eide2.
		View page = (View) adapter.instantiateItem(pager, 1);
		assertEquals(R.id.image, page.getId());
		assertTrue(((BitmapDrawable) page.getBackground()).getBitmap().sameAs(drawable(R.drawable.eide2)));
	}
}
