/*
 * Row for one topic attachment, showing an icon chosen from the extension's MIME type next to the
 * file name. A tap downloads the file on a worker thread into FileUtliClass.ALBUM_PATH, then opens
 * it with getWordFileIntent on the main thread, or shows a toast on failure.
 */
package com.norralio.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norralio.info.TopicFile;
import com.norralio.util.FileUtliClass;
import com.norralio.volunteer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One attachment row: the file's type icon and name. A tap downloads the file into
 * FileUtliClass.ALBUM_PATH (so it also shows in 我的下载) and then opens it in another app.
 */
public class DownFileView extends LinearLayout {

    public DownFileView(final Context context, final TopicFile file) {
        super(context);
        String[] s = file.getPathUrl().split("/");
        // The last path segment becomes the display name and the local file name, e.g.
        // "files/report.docx" gives "report.docx".
        final String name = s[s.length - 1];
        // Attachments with the same file name share this path, so a later download overwrites the
        // earlier one.
        final String path = FileUtliClass.ALBUM_PATH + name;
        String type = getWordFileIntent(path).getType();
        int icon = type.contains("word") ? R.drawable.word : type.contains("pdf") ? R.drawable.pdf
                : type.contains("excel") || type.contains("sheet") ? R.drawable.excel
                : type.contains("powerpoint") || type.contains("presentation") ? R.drawable.ppt : R.drawable.other;
        // 8dp in pixels, used both as padding and as the gap between icon and text.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        TextView textView = new TextView(context);
        textView.setText(name);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setCompoundDrawablePadding(padding);
        textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        textView.setPadding(0, padding, 0, padding);
        addView(textView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "开始下载：" + name, Toast.LENGTH_SHORT).show();
                // Bound to the main looper, so toasts and startActivity run on the UI thread even
                // though the work runs on the download thread.
                final Handler handler = new Handler(Looper.getMainLooper());
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // Uri.encode keeps "/" so path segments stay intact while spaces and
                            // non-ASCII characters are percent-encoded.
                            HttpURLConnection connection = (HttpURLConnection) new URL("http://volunteer.example/"
                                    + Uri.encode(file.getPathUrl(), "/")).openConnection();
                            InputStream is = connection.getInputStream();
                            // Creates the directory if needed before the file is opened;
                            // FileOutputStream fails when the parent directory is missing.
                            new File(FileUtliClass.ALBUM_PATH).mkdirs();
                            FileOutputStream fos = new FileOutputStream(path);
                            byte[] by = new byte[1024];
                            int c;
                            while ((c = is.read(by)) != -1) {
                                fos.write(by, 0, c);
                            }
                            fos.close();
                            is.close();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs only after the file is fully written and closed.
                                    context.startActivity(getWordFileIntent(path));
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }.start();
            }
        });
    }

    /**
     * ACTION_VIEW intent for a local file, typed by its extension so an office or pdf app is
     * offered.
     */
    public static Intent getWordFileIntent(String path) {
        String end = path.substring(path.lastIndexOf(".") + 1).toLowerCase();
        String type = "*/*";
        if (end.equals("doc")) {
            type = "application/msword";
        } else if (end.equals("docx")) {
            type = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        } else if (end.equals("pdf")) {
            type = "application/pdf";
        } else if (end.equals("xls")) {
            type = "application/vnd.ms-excel";
        } else if (end.equals("xlsx")) {
            type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        } else if (end.equals("ppt")) {
            type = "application/vnd.ms-powerpoint";
        } else if (end.equals("pptx")) {
            type = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Lets the intent start from a non-Activity context, which the constructor's Context may
        // be.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(path)), type);
        return intent;
    }
}
