/*
 * Holds one row's title, bitmap and background colour for ImageTextArrayAdapter.
 */
package app.trade.adapter;

import android.graphics.Bitmap;

public final class ImageTextItem {
	public Bitmap image;
	public String title;
	/**
	 * Stays 0, which Android treats as transparent, unless setBackground is called; the
	 * constructor does not set it.
	 */
	public int background;
	
	public ImageTextItem(String title, Bitmap image) {
		super();
		this.image = image;
		this.title = title;
	}

	public int getBackground() {
		return background;
	}

	public Bitmap getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}

	public void setBackground(int background) {
		this.background = background;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
