/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.misc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.steema.teechart.drawing.Image;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** Loads and stores the pictures of brushes. */
public final class ImageUtils {

	private ImageUtils() {
	}

	public static Image getImage(String fileName) {
		Bitmap b = BitmapFactory.decodeFile(fileName);
		return b == null ? null : new Image(b);
	}

	public static Image getImage(InputStream stream) {
		Bitmap b = BitmapFactory.decodeStream(stream);
		return b == null ? null : new Image(b);
	}

	public static Image getImage(ObjectInputStream in) throws IOException {
		int length = in.readInt();
		if (length <= 0)
			return null;
		byte[] data = new byte[length];
		in.readFully(data);
		Bitmap b = BitmapFactory.decodeByteArray(data, 0, length);
		return b == null ? null : new Image(b);
	}

	public static void writeImage(ObjectOutputStream out, Image image) throws IOException {
		if (image == null || image.bitmap == null) {
			out.writeInt(0);
			return;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		image.bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		out.writeInt(bytes.size());
		out.write(bytes.toByteArray());
	}
}
