package com.tencent.tmgp.CookierunCN;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapFromURLHelper {
	/**
	 * Returns null when the URL is bad, the fetch fails or the body is not an image.
	 */
	public static Bitmap getBitmapFromURL(String src) {
		try {
			InputStream input = new URL(src).openStream();
			try {
				return BitmapFactory.decodeStream(input);
			} finally {
				input.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
