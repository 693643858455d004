/*
 * Decodes an image file at a reduced power-of-two sample size so it stays at or above the
 * requested size without loading the full image.
 */
package com.norralio.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 按目标尺寸采样解码图片，上传前压缩用。
 */
public class PictureUtil {

	public static Bitmap getSmallBitmap(String filePath, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled in; no pixels are
		// decoded.
		BitmapFactory.decodeFile(filePath, options);
		int inSampleSize = 1;
		// Doubles while both halved sides stay at or above the request, e.g. 4000x3000 with
		// 800x600 stops at 4 and gives 1000x750.
		while (options.outHeight / (inSampleSize * 2) >= reqHeight && options.outWidth / (inSampleSize * 2) >= reqWidth) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}
}
