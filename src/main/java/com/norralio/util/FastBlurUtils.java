/*
 * Blurs a bitmap with two box-filter passes over its pixel array. blurRows averages each row and
 * writes the result transposed, so the second call, with width and height swapped, averages the
 * original columns and transposes them back.
 */
package com.norralio.util;

import android.graphics.Bitmap;

/**
 * 图片模糊：横向、纵向各做一次滑动窗口均值（盒式模糊）。
 */
public class FastBlurUtils {

	public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		// When canReuseInBitmap is true, the caller's bitmap is changed in place and must be
		// mutable for setPixels. Otherwise a mutable ARGB_8888 copy is made, and a radius below 1
		// returns that copy unblurred.
		Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		if (radius < 1) {
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		int[] tmp = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		blurRows(pix, tmp, w, h, radius);
		blurRows(tmp, pix, h, w, radius);
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	//每行取 2r+1 像素的平均（边缘重复），结果转置写入 out，所以调用两次即完成两个方向
	private static void blurRows(int[] in, int[] out, int w, int h, int r) {
		int div = 2 * r + 1;
		for (int y = 0; y < h; y++) {
			int row = y * w;
			int[] sum = new int[4];
			for (int i = -r; i <= r; i++) {
				// The first window is centred on x = 0, with out-of-range indices clamped to the
				// edge; e.g. r = 2 sums pixels 0, 0, 0, 1, 2.
				add(sum, in[row + Math.min(Math.max(i, 0), w - 1)], 1);
			}
			for (int x = 0; x < w; x++) {
				out[x * h + y] = (sum[0] / div) << 24 | (sum[1] / div) << 16 | (sum[2] / div) << 8 | sum[3] / div;
				// The window slides one step: the pixel entering on the right is added and the one
				// leaving on the left is removed, both clamped, so each row costs the same
				// whatever the radius.
				add(sum, in[row + Math.min(x + r + 1, w - 1)], 1);
				add(sum, in[row + Math.max(x - r, 0)], -1);
			}
		}
	}

	private static void add(int[] sum, int p, int sign) {
		sum[0] += sign * (p >>> 24);
		sum[1] += sign * (p >> 16 & 0xff);
		sum[2] += sign * (p >> 8 & 0xff);
		sum[3] += sign * (p & 0xff);
	}
}
