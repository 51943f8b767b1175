/*
 * Checks ImageProcessor's effects on small bitmaps whose expected pixels can be worked out by
 * hand. One test each covers colour arithmetic, flipping and rounded corners, 3x3 convolutions,
 * and the random effects. A final test checks that every effect leaves its source unchanged and
 * returns a mutable ARGB_8888 bitmap. The picture helper builds a bitmap from row-major pixels,
 * and hue reads a colour's hue in degrees.
 */
package as.ctt.creativegreetingsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the card editor's effects, on small pictures of known pixels. */
@RunWith(RobolectricTestRunner.class)
public class ImageProcessorTest {

	/** A picture whose pixels are given row by row. */
	private static Bitmap picture(int width, int... pixels) {
		// The height is the pixel count divided by the width, so the count should be a whole
		// number of rows.
		Bitmap bitmap = Bitmap.createBitmap(width, pixels.length / width, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, pixels.length / width);
		return bitmap;
	}

	private static float hue(int color) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		return hsv[0];
	}

	@Test
	public void colourRules() {
		// Three pixels: a dark green, a light grey, and a half-transparent white that checks alpha
		// is kept.
		Bitmap src = picture(3, Color.rgb(40, 100, 60), Color.rgb(200, 200, 200), Color.argb(128, 255, 255, 255));
		// Red 40 times 1 + 4 gives 200, and the other channels stay as they are.
		assertEquals(Color.rgb(200, 100, 60), ImageProcessor.boost(src, 1, 4).getPixel(0, 0));
		assertEquals(Color.rgb(40, 200, 60), ImageProcessor.boost(src, 2, 1).getPixel(0, 0));
		// Blue 200 times 68 is 13600, capped at 255.
		assertEquals(Color.rgb(200, 200, 255), ImageProcessor.boost(src, 3, 67).getPixel(1, 0));
		// 0.299*40 + 0.587*100 + 0.114*60 = 77.5, which rounds to 78.
		assertEquals(Color.rgb(78, 78, 78), ImageProcessor.doGreyscale(src).getPixel(0, 0));
		assertEquals(Color.argb(128, 255, 255, 255), ImageProcessor.doGreyscale(src).getPixel(2, 0));
		// Each colour channel becomes 255 minus itself: 215, 155, 195.
		assertEquals(Color.rgb(215, 155, 195), ImageProcessor.doInvert(src).getPixel(0, 0));
		assertEquals(Color.argb(128, 0, 0, 0), ImageProcessor.doInvert(src).getPixel(2, 0));
		// The expected value uses doGamma's own formula, 255 * (40/255)^(1/1.5), rounded.
		int gamma = (int) Math.round(255 * Math.pow(40 / 255.0, 1 / 1.5));
		assertEquals(Color.rgb(gamma, 100, 60), ImageProcessor.doGamma(src, 1.5, 1, 1).getPixel(0, 0));
		// Grey 78 plus 153, 76 and 0 gives 231, 154, 78. For the grey pixel, 200 plus the same
		// amounts caps red and green at 255.
		assertEquals(Color.rgb(231, 154, 78), ImageProcessor.createSepiaToningEffect(src, 1, 153, 76, 0).getPixel(0, 0));
		assertEquals(Color.rgb(255, 255, 200), ImageProcessor.createSepiaToningEffect(src, 1, 153, 76, 0).getPixel(1, 0));

		Bitmap green = picture(1, Color.HSVToColor(new float[] { 100, 1, 1 }));
		// Hue 100 times 3 is 300, times 4 is 400 mod 360 = 40, and a tint of 50 gives 150. The
		// tolerance of 1 covers rounding through 8-bit channels.
		assertEquals(300, hue(ImageProcessor.applyHueFilter(green, 3).getPixel(0, 0)), 1);
		assertEquals(40, hue(ImageProcessor.applyHueFilter(green, 4).getPixel(0, 0)), 1);
		assertEquals(150, hue(ImageProcessor.tintImage(green, 50).getPixel(0, 0)), 1);
	}

	@Test
	public void geometryRules() {
		// A 2x2 picture with red and green on the top row and blue and white below.
		Bitmap src = picture(2, Color.RED, Color.GREEN, Color.BLUE, Color.WHITE);
		Bitmap upsideDown = ImageProcessor.flip(src, 1);
		// Upside down moves the bottom row to the top, so blue lands at (0,0) and green at (1,1).
		assertEquals(Color.BLUE, upsideDown.getPixel(0, 0));
		assertEquals(Color.GREEN, upsideDown.getPixel(1, 1));
		Bitmap mirrored = ImageProcessor.flip(src, 2);
		// Mirrored rows swap left and right, so green lands at (0,0) and blue at (1,1).
		assertEquals(Color.GREEN, mirrored.getPixel(0, 0));
		assertEquals(Color.BLUE, mirrored.getPixel(1, 1));

		Bitmap round = ImageProcessor.roundCorner(AppTestSupport.frame(Color.RED), 40);
		int[][] corners = { { 0, 0 }, { 479, 639 } };
		for (int[] corner : corners) {
			// Corner (0,0) lies 39.5 from both edges of the 40-radius arc: 39.5^2 + 39.5^2 =
			// 3120.5 > 1600, so it is cleared.
			assertEquals(Color.TRANSPARENT, round.getPixel(corner[0], corner[1]));
		}
		// (40,0) has dx 0 and dy 39.5, so 1560.25 <= 1600. (20,20) and (459,619) each have dx = dy
		// = 19.5, so 760.5. All three stay red.
		int[][] inside = { { 40, 0 }, { 20, 20 }, { 459, 619 } };
		for (int[] point : inside) {
			assertEquals(Color.RED, round.getPixel(point[0], point[1]));
		}
	}

	@Test
	public void convolutionsKeepOrGreyAFlatAreaAndSteepenEdges() {
		Bitmap flat = AppTestSupport.frame(Color.rgb(90, 150, 30));
		// The emboss and engrave kernels sum to 0, so a flat area becomes the offset, 128. Mean
		// removal's kernel sums to 1, and sharpen's (7 - 4) / 3 = 1, so both keep the colour.
		assertEquals(Color.rgb(128, 128, 128), ImageProcessor.emboss(flat).getPixel(0, 0));
		assertEquals(Color.rgb(128, 128, 128), ImageProcessor.engrave(flat).getPixel(2, 2));
		assertEquals(Color.rgb(90, 150, 30), ImageProcessor.applyMeanRemoval(flat).getPixel(0, 2));
		assertEquals(Color.rgb(90, 150, 30), ImageProcessor.sharpen(flat, 3).getPixel(1, 1));

		int dark = Color.rgb(80, 80, 80);
		int light = Color.rgb(160, 160, 160);
		// Three rows of two dark columns followed by two light columns.
		Bitmap edge = picture(4, dark, dark, light, light, dark, dark, light, light, dark, dark, light, light);
		Bitmap[] steepened = { ImageProcessor.applyMeanRemoval(edge), ImageProcessor.sharpen(edge, 3) };
		for (Bitmap result : steepened) {
			// At x=0 the border clamping makes every neighbour dark, so the pixel is unchanged. At
			// x=1 mean removal gives 720 - 400 - 480 = -160, clamped to 0, and sharpen gives (560
			// - 400) / 3, about 53.
			assertEquals(dark, result.getPixel(0, 1));
			assertTrue(Color.red(result.getPixel(1, 1)) < 80);
			assertTrue(Color.red(result.getPixel(2, 1)) > 160);
			assertEquals(light, result.getPixel(3, 1));
		}
		// At (1,1) the emboss rows sum to -160, 80 and 240, so 160 + 128 = 288, capped at 255.
		assertTrue(Color.red(ImageProcessor.emboss(edge).getPixel(1, 1)) > 128);
		// In a 1x1 picture every neighbour clamps to the pixel itself, so the zero-sum kernel
		// leaves just the offset, 128.
		assertEquals(Color.rgb(128, 128, 128), ImageProcessor.engrave(picture(1, light)).getPixel(0, 0));
	}

	@Test
	public void randomEffectsChangeSomePixelsEachTheirWay() {
		Bitmap src = AppTestSupport.frame(Color.rgb(100, 120, 140));
		Bitmap black = ImageProcessor.applyBlackFilter(src);
		Bitmap snow = ImageProcessor.applySnowEffect(src);
		Bitmap flea = ImageProcessor.applyFleaEffect(src);
		int blackened = 0, whitened = 0, changed = 0;
		for (int y = 0; y < 640; y++) {
			for (int x = 0; x < 480; x++) {
				int original = src.getPixel(x, y);
				int blackPixel = black.getPixel(x, y), snowPixel = snow.getPixel(x, y);
				// The black filter keeps alpha 255, so a changed pixel equals Color.BLACK; snow
				// sets every colour channel to 255.
				assertTrue(blackPixel == original || blackPixel == Color.BLACK);
				assertTrue(snowPixel == original || snowPixel == Color.WHITE);
				blackened += blackPixel == Color.BLACK ? 1 : 0;
				whitened += snowPixel == Color.WHITE ? 1 : 0;
				changed += flea.getPixel(x, y) != original ? 1 : 0;
			}
		}
		// With about one pixel in ten changed over 307200 pixels, none changed or all changed
		// would show that the random choice is broken.
		assertTrue(blackened > 0 && blackened < 480 * 640);
		assertTrue(whitened > 0 && whitened < 480 * 640);
		// A flea pixel stays the same only when its noise is 0, a chance of 1 in 121, so far more
		// than half change.
		assertTrue(changed > 480 * 640 / 2);
	}

	@Test
	public void everyEffectLeavesTheSourceAndGivesAMutablePicture() {
		Bitmap src = picture(3, Color.RED, Color.GREEN, Color.BLUE, Color.WHITE, Color.BLACK, Color.GRAY, Color.CYAN, Color.YELLOW, Color.MAGENTA);
		// An immutable snapshot of the source for the final comparison.
		Bitmap before = src.copy(Bitmap.Config.ARGB_8888, false);
		Bitmap[] results = { ImageProcessor.boost(src, 1, 4), ImageProcessor.doGreyscale(src), ImageProcessor.flip(src, 1),
				ImageProcessor.applyHueFilter(src, 3), ImageProcessor.tintImage(src, 50), ImageProcessor.doGamma(src, 1.5, 1.5, 1.5),
				ImageProcessor.doInvert(src), ImageProcessor.createSepiaToningEffect(src, 1, 153, 76, 0), ImageProcessor.emboss(src),
				ImageProcessor.engrave(src), ImageProcessor.applyMeanRemoval(src), ImageProcessor.sharpen(src, 3),
				ImageProcessor.roundCorner(src, 1), ImageProcessor.applyBlackFilter(src), ImageProcessor.applySnowEffect(src),
				ImageProcessor.applyFleaEffect(src) };
		for (Bitmap result : results) {
			assertTrue(result.isMutable());
			assertEquals(Bitmap.Config.ARGB_8888, result.getConfig());
			// The source is 3x3, so each result must be three rows tall.
			assertEquals(3, result.getHeight());
		}
		assertTrue(src.sameAs(before));
	}
}
