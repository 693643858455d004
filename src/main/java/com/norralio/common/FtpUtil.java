package com.norralio.common;

import android.os.Handler;
import android.os.Looper;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Uploads one local file to the FTP server, into a folder named remoteDir, on its own thread.
 * The listener hears the result on the main thread.
 */
public class FtpUtil {

	public static final int CONNECT_FAILED = 1;//连接失败
	public static final int LOGIN_FAILED = 2;//登录失败
	public static final int UPLOAD_FAILED = 3;//上传失败

	private Handler handler = new Handler(Looper.getMainLooper());

	public interface FtpListener {
		void onSuccess(String desFilePath, String fileName);

		void onFaild(int error);
	}

	/**
	 * On success desFilePath is where the web server publishes the stored file:
	 * "upload/ftp/" + remoteDir + "/" + fileName (the FTP root is the upload/ftp folder).
	 */
	public void ftpUpload(final String ip, final String port, final String user, final String password,
			final String remoteDir, final String localDir, final String fileName, final FtpListener listener) {
		new Thread() {
			@Override
			public void run() {
				FTPClient ftp = new FTPClient();
				ftp.setControlEncoding("UTF-8");
				int error = CONNECT_FAILED;
				try {
					ftp.connect(ip, Integer.parseInt(port));
					if (FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
						error = LOGIN_FAILED;
						if (ftp.login(user, password)) {
							error = UPLOAD_FAILED;
							ftp.setFileType(FTP.BINARY_FILE_TYPE);
							ftp.enterLocalPassiveMode();
							ftp.makeDirectory(remoteDir);
							InputStream in = new FileInputStream(localDir + fileName);
							boolean stored = ftp.changeWorkingDirectory(remoteDir) && ftp.storeFile(fileName, in);
							in.close();
							ftp.logout();
							if (stored) {
								error = 0;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						ftp.disconnect();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				final int code = error;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (code == 0) {
							listener.onSuccess("upload/ftp/" + remoteDir + "/" + fileName, fileName);
						} else {
							listener.onFaild(code);
						}
					}
				});
			}
		}.start();
	}
}
