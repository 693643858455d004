/*
 * Downloads an APK on a worker thread while a non-cancelable dialog shows percent progress, then
 * posts back to the calling thread to dismiss the dialog and start the system installer.
 */
package com.norralio.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：下载新 apk（进度对话框显示百分比），下载完成后打开安装界面。
 */
public class UpdateUtil {

	public void update(final Context context, String title, final String apkUrl) {
		final ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage("正在下载...");
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setMax(100);
		dialog.setCancelable(false);
		dialog.show();
		// Bound to the calling thread's Looper, so update must run on a Looper thread, normally
		// the main thread; all dialog changes are posted through it.
		final Handler handler = new Handler();
		// App-specific external downloads directory with a fixed name, so each download overwrites
		// the previous APK.
		final File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "volunteer.apk");
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
					// -1 when the server sends no length; progress then stays at 0 until the
					// download finishes.
					final int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					FileOutputStream fos = new FileOutputStream(file);
					byte[] buf = new byte[8192];
					int count = 0;
					int len;
					while ((len = is.read(buf)) != -1) {
						fos.write(buf, 0, len);
						count += len;
						// The long multiply avoids int overflow, e.g. 30,000,000 bytes times 100
						// exceeds Integer.MAX_VALUE. With a length of 60,000,000 this gives 50.
						final int progress = length > 0 ? (int) (count * 100L / length) : 0;
						// One post per buffer read, up to 8 KB, so the dialog is updated from the
						// main thread many times during a large file.
						handler.post(new Runnable() {
							@Override
							public void run() {
								dialog.setProgress(progress);
							}
						});
					}
					fos.close();
					is.close();
					handler.post(new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
							// Runs only after both streams are closed, so the installer sees the
							// complete file.
							install(context, file);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception, including a bad URL or a write error, dismisses the dialog
					// and shows a toast; no retry is attempted.
					handler.post(new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
							Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}.start();
	}

	private void install(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(context, "com.norralio.volunteer.fileProvider", file);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(file);
		}
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// Needed so the installer can start from a non-Activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
