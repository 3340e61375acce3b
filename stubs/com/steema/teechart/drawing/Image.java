/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.drawing;

import android.graphics.Bitmap;

/** A picture held as an Android bitmap. */
public class Image {

	public Bitmap bitmap;

	public Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Image(int width, int height) {
		this(Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888));
	}

	public Image(int width, int height, Object type) {
		this(width, height);
	}

	public void setRGB(int x, int y, int argb) {
		bitmap.setPixel(x, y, argb);
	}

	public int getRGB(int x, int y) {
		return bitmap.getPixel(x, y);
	}

	/** Writes the picture to a file, as PNG or JPEG by the extension given. */
	public void save(String fileName, String extension, Object format) throws java.io.IOException {
		Bitmap.CompressFormat f = extension != null && extension.toLowerCase().startsWith("jp")
				? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
		java.io.FileOutputStream out = new java.io.FileOutputStream(fileName);
		try {
			bitmap.compress(f, 100, out);
		} finally {
			out.close();
		}
	}

	public int getWidth(Object observer) {
		return getWidth();
	}

	public int getHeight(Object observer) {
		return getHeight();
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
