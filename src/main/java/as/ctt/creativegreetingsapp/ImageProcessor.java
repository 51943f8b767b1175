package as.ctt.creativegreetingsapp;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

/**
 * Picture effects of the card editor's first step. Each returns a new mutable ARGB_8888 bitmap of
 * the source's size and leaves the source untouched.
 */
public class ImageProcessor {

	/**
	 * One generator shared by the random effects, so each call gives a different pattern.
	 */
	private static final Random random = new Random();

	private interface PixelRule {
		int apply(int color);
	}

	private static int[] pixelsOf(Bitmap src) {
		int[] pixels = new int[src.getWidth() * src.getHeight()];
		// Stride equals width, so pixel (x, y) sits at y * width + x.
		src.getPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
		return pixels;
	}

	private static Bitmap bitmapOf(int[] pixels, int width, int height) {
		// A bitmap created this way is mutable, as the class comment promises.
		Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		out.setPixels(pixels, 0, width, 0, 0, width, height);
		return out;
	}

	private static Bitmap eachPixel(Bitmap src, PixelRule rule) {
		int[] pixels = pixelsOf(src);
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = rule.apply(pixels[i]);
		}
		return bitmapOf(pixels, src.getWidth(), src.getHeight());
	}

	private static int cap(double value) {
		// Rounds, then clamps: 99.5 gives 100, 300 gives 255, -3 gives 0.
		return (int) Math.max(0, Math.min(255, Math.round(value)));
	}

	private static int grey(int color) {
		// The weights add up to 1, so white stays 255.
		return cap(0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color));
	}

	/**
	 * Channel 1 is red, 2 green and 3 blue; that channel is multiplied by 1 + amount.
	 */
	public static Bitmap boost(Bitmap src, int channel, double amount) {
		// Channel 1 gives shift 16 (red), 2 gives 8, 3 gives 0.
		final int shift = 24 - 8 * channel;
		final double factor = 1 + amount;
		return eachPixel(src, color -> {
			int boosted = cap(((color >> shift) & 0xff) * factor);
			// Clears only that channel's byte, so alpha and the other channels are kept. Red 40
			// with amount 4 becomes 200.
			return (color & ~(0xff << shift)) | (boosted << shift);
		});
	}

	public static Bitmap doGreyscale(Bitmap src) {
		return eachPixel(src, color -> {
			int g = grey(color);
			return Color.argb(Color.alpha(color), g, g, g);
		});
	}

	/**
	 * Type 1 turns the picture upside down, type 2 mirrors it left to right.
	 */
	public static Bitmap flip(Bitmap src, int type) {
		int w = src.getWidth();
		int h = src.getHeight();
		int[] pixels = pixelsOf(src);
		int[] out = new int[pixels.length];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				out[y * w + x] = type == 1 ? pixels[(h - 1 - y) * w + x] : pixels[y * w + (w - 1 - x)];
			}
		}
		return bitmapOf(out, w, h);
	}

	public static Bitmap applyHueFilter(Bitmap src, final int level) {
		return eachPixel(src, color -> {
			float[] hsv = new float[3];
			Color.colorToHSV(color, hsv);
			// Hue is multiplied, not shifted: 100 times 3 is 300, times 4 wraps 400 to 40.
			hsv[0] = (hsv[0] * level) % 360;
			return Color.HSVToColor(Color.alpha(color), hsv);
		});
	}

	public static Bitmap tintImage(Bitmap src, final int degree) {
		return eachPixel(src, color -> {
			float[] hsv = new float[3];
			Color.colorToHSV(color, hsv);
			// The second modulo keeps a negative degree in 0..360: 100 - 150 gives -50, then 310.
			hsv[0] = ((hsv[0] + degree) % 360 + 360) % 360;
			return Color.HSVToColor(Color.alpha(color), hsv);
		});
	}

	public static Bitmap doGamma(Bitmap src, double red, double green, double blue) {
		final int[][] tables = new int[3][256];
		double[] gammas = { red, green, blue };
		for (int c = 0; c < 3; c++) {
			// One 256-entry table per channel, so pow runs 768 times whatever the picture size. A
			// gamma above 1 brightens: 40 with 1.5 becomes 74.
			for (int i = 0; i < 256; i++) {
				tables[c][i] = cap(255 * Math.pow(i / 255.0, 1 / gammas[c]));
			}
		}
		return eachPixel(src, color -> Color.argb(Color.alpha(color), tables[0][Color.red(color)],
				tables[1][Color.green(color)], tables[2][Color.blue(color)]));
	}

	public static Bitmap doInvert(Bitmap src) {
		// XOR flips the three colour bytes and keeps alpha: red 40 becomes 215.
		return eachPixel(src, color -> color ^ 0x00ffffff);
	}

	public static Bitmap createSepiaToningEffect(Bitmap src, final int depth, final double red, final double green, final double blue) {
		return eachPixel(src, color -> {
			int g = grey(color);
			// Grey 78 with weights 153, 76 and 0 at depth 1 gives 231, 154, 78.
			return Color.argb(Color.alpha(color), cap(g + depth * red), cap(g + depth * green), cap(g + depth * blue));
		});
	}

	/**
	 * Each colour channel becomes the kernel's weighted sum of the 3x3 neighbourhood, divided by
	 * factor, plus offset. Neighbours past the border are taken from the nearest edge pixel.
	 */
	private static Bitmap convolve(Bitmap src, double[][] kernel, double factor, double offset) {
		int w = src.getWidth();
		int h = src.getHeight();
		int[] pixels = pixelsOf(src);
		// Results go to a separate array so every pixel reads unmodified neighbours.
		int[] out = new int[pixels.length];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				double r = 0, g = 0, b = 0;
				for (int ky = 0; ky < 3; ky++) {
					// Clamping repeats the edge row or column instead of reading outside the
					// picture.
					int sy = Math.min(h - 1, Math.max(0, y + ky - 1));
					for (int kx = 0; kx < 3; kx++) {
						int sx = Math.min(w - 1, Math.max(0, x + kx - 1));
						int color = pixels[sy * w + sx];
						r += kernel[ky][kx] * Color.red(color);
						g += kernel[ky][kx] * Color.green(color);
						b += kernel[ky][kx] * Color.blue(color);
					}
				}
				// Alpha comes from the centre pixel. A kernel summing to 0 with offset 128 turns a
				// flat area grey 128; one summing to 1 keeps it.
				out[y * w + x] = Color.argb(Color.alpha(pixels[y * w + x]), cap(r / factor + offset), cap(g / factor + offset), cap(b / factor + offset));
			}
		}
		return bitmapOf(out, w, h);
	}

	public static Bitmap emboss(Bitmap src) {
		return convolve(src, new double[][] { { -1, -1, 0 }, { -1, 0, 1 }, { 0, 1, 1 } }, 1, 128);
	}

	public static Bitmap engrave(Bitmap src) {
		return convolve(src, new double[][] { { -2, 0, 0 }, { 0, 2, 0 }, { 0, 0, 0 } }, 1, 128);
	}

	public static Bitmap applyMeanRemoval(Bitmap src) {
		return convolve(src, new double[][] { { -1, -1, -1 }, { -1, 9, -1 }, { -1, -1, -1 } }, 1, 0);
	}

	/**
	 * The centre counts weight + 4 against the four neighbours' -1, over weight, so a flat area
	 * keeps its colour; a smaller weight sharpens more.
	 */
	public static Bitmap sharpen(Bitmap src, double weight) {
		// With weight 3 the centre is 7, so a flat value v gives (7v - 4v) / 3 = v.
		return convolve(src, new double[][] { { 0, -1, 0 }, { -1, weight + 4, -1 }, { 0, -1, 0 } }, weight, 0);
	}

	/**
	 * Pixels outside the quarter circles of the given radius in the four corners become
	 * transparent.
	 */
	public static Bitmap roundCorner(Bitmap src, double radius) {
		int w = src.getWidth();
		int h = src.getHeight();
		int[] pixels = pixelsOf(src);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Distance of the pixel centre past the corner circle's centre; with radius 40,
				// (0, 0) is 39.5 both ways, outside, and (40, 0) is 0 and 39.5, inside.
				double dx = Math.max(0, Math.max(radius - x - 0.5, x + 0.5 - (w - radius)));
				double dy = Math.max(0, Math.max(radius - y - 0.5, y + 0.5 - (h - radius)));
				if (dx * dx + dy * dy > radius * radius) {
					pixels[y * w + x] = Color.TRANSPARENT;
				}
			}
		}
		return bitmapOf(pixels, w, h);
	}

	/**
	 * About one pixel in ten turns black.
	 */
	public static Bitmap applyBlackFilter(Bitmap src) {
		// Clears the colour bytes and keeps alpha.
		return eachPixel(src, color -> random.nextInt(10) == 0 ? color & 0xff000000 : color);
	}

	/**
	 * About one pixel in ten turns white.
	 */
	public static Bitmap applySnowEffect(Bitmap src) {
		// Sets the colour bytes to 255 and keeps alpha.
		return eachPixel(src, color -> random.nextInt(10) == 0 ? color | 0x00ffffff : color);
	}

	/**
	 * Every pixel's channels move by the same random amount, up to 60 either way.
	 */
	public static Bitmap applyFleaEffect(Bitmap src) {
		return eachPixel(src, color -> {
			// 0..120 minus 60 gives -60..60, one draw shared by all three channels.
			int noise = random.nextInt(121) - 60;
			return Color.argb(Color.alpha(color), cap(Color.red(color) + noise), cap(Color.green(color) + noise), cap(Color.blue(color) + noise));
		});
	}
}
