/*
 * Shared file helpers. saveBitmap writes JPEGs under ALBUM_PATH and reports the path to a single
 * static callback. getPath turns picker Uris into file paths, mostly by querying the content
 * resolver's DATA column. getFilesAllName lists the plain files in one directory.
 */
package com.norralio.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件工具：下载/图片目录，保存压缩图片，Uri 转路径，列出目录下的文件。
 */
public class FileUtliClass {
	//下载文件和压缩图片的保存目录
	public static String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/volunteer/";
	/**
	 * Static and shared by every caller: onCallBack must set it before saveBitmap finishes, and
	 * each new call replaces the previous listener.
	 */
	private static ImageUrlCallBack imageUrlCallBack;

	public interface ImageUrlCallBack {
		void callbackImageUri(String path, int state);
	}

	public static void onCallBack(ImageUrlCallBack callBack) {
		imageUrlCallBack = callBack;
	}

	//保存为 ALBUM_PATH/name.jpg，完成后把路径和 state 交给回调
	public static void saveBitmap(Bitmap bm, String name, int state) {
		File dir = new File(ALBUM_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The same name always maps to the same file, so saving again overwrites it; JPEG quality
		// is 80.
		File file = new File(dir, name + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			// On a write failure the callback is not called at all, so the caller gets no path and
			// no state.
			return;
		}
		imageUrlCallBack.callbackImageUri(file.getAbsolutePath(), state);
	}

	//文件选择器返回的 Uri（KitKat 以上）转成文件路径
	public static String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		if (DocumentsContract.isDocumentUri(context, uri)) {
			String id = DocumentsContract.getDocumentId(uri);
			// Document ids look like "type:rest", e.g. "image:42" or "primary:DCIM/a.jpg";
			// split[1] is the part after the colon.
			String[] split = id.split(":");
			if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
				// Only the part after the colon is used, appended to the external storage root.
				return Environment.getExternalStorageDirectory() + "/" + split[1];
			} else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
				if (id.startsWith("raw:")) {
					// A "raw:" id already holds the file path after its 4-character prefix; other
					// download ids fall through to the query on the Uri itself.
					return id.substring(4);
				}
			} else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
				Uri contentUri = MediaStore.Files.getContentUri("external");
				// Looks up the media row whose _id is the number after the colon, e.g. 42, in the
				// external files table.
				return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
			}
		}
		return getDataColumn(context, uri, null, null);
	}

	public static String getRealPathFromURI(Context context, Uri uri) {
		return getDataColumn(context, uri, null, null);
	}

	private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
		// try-with-resources closes the cursor. A query that returns no rows, or any exception,
		// ends in null.
		try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null)) {
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	//目录下所有文件的完整路径
	public static List<String> getFilesAllName(String dir) {
		List<String> names = new ArrayList<>();
		// listFiles gives null for a missing or unreadable directory, which ends in an empty list;
		// subdirectories are skipped and not searched.
		File[] files = new File(dir).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile()) {
					names.add(file.getAbsolutePath());
				}
			}
		}
		return names;
	}
}
