/*
 * Shows a PDF from a web address in a WebView through a local asset page, and can download the
 * same file to a local folder. The download runs on a worker thread in down_file, which writes
 * fileSize and downLoadFileSize and posts numbered messages. handler, running on the main thread,
 * reads those two fields to update the round progress bar. pdf_path and file_name are set in
 * onCreate, before any click can start a download.
 */
package com.norralio.news;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norralio.util.FileUtliClass;
import com.norralio.util.SysUtil;
import com.norralio.view.RoundProgressBar;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;


//pdf查看
public class PdfViewerActivity extends BaseActivity {

    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.pdf_view)
    WebView pdfView;
    @Bind(R.id.image_back)
    ImageView imageBack;
    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.top_bac)
    ImageView topBac;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.progress_bar)
    RoundProgressBar progressBar;
    @Bind(R.id.yxz)
    TextView yxz;
    WebSettings webSettings;
    private String pdf_path;
    private int fileSize=0,downLoadFileSize=0;
    private String file_name;
    /**
     * Message codes: 0 means the download started, 1 that another chunk was written, 2 that it
     * finished, and -1 a failure with its text under the key error. The handler is created while
     * the activity is constructed on the main thread, so it updates views there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case 0:
                        progressBar.setVisibility(View.VISIBLE);
                        imageRight.setVisibility(View.GONE);
                        progressBar.setProgress(0);
                        // This is an integer percent: 512 of 2048 bytes gives 51200 / 2048 = 25.
                        // fileSize is above zero here, because down_file throws before sending any
                        // message otherwise.
                        int progress = (downLoadFileSize * 100) / fileSize;
                        progressBar.setProgress(progress);
                        break;
                    case 1:
                        int progress_2 = (downLoadFileSize * 100) / fileSize;
                        progressBar.setProgress(progress_2);
                        break;
                    case 2:
                        progressBar.setVisibility(View.GONE);
                // On completion the ring is hidden and yxz is shown in its place. The download
                // button stays hidden from code 0 on.
                yxz.setVisibility(View.VISIBLE);
                        break;
                    case -1:
                        String error = msg.getData().getString("error");
                        Toast.makeText(PdfViewerActivity.this, error, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        ButterKnife.bind(this);
        pdf_path = getIntent().getStringExtra("pdf_path");
        initView();

    }

    private void initView() {
        titleText.setText("PDF详情");
        imageRight.setImageResource(R.drawable.down_icon);
        // The saved file takes the last path segment, so a path ending in /files/report.pdf is
        // stored as report.pdf.
        String[] strArray = pdf_path.split("/");
        file_name = strArray[strArray.length - 1];
        SysUtil.setMargin(top,0,state_height,0,0);
        webSettings = pdfView.getSettings();
        //开启JavaScript，pdf显示是涉及到js
        webSettings.setJavaScriptEnabled(true);
        //启用局部文件访问模式
        webSettings.setAllowFileAccess(true);
        //file:// 页面里的脚本不得读取其他文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        //保留file的同源策略，页面不能把本地文件发往别的源
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //启用支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        //加载在线的pdf
        pdfView.loadUrl("file:///android_asset/index.html?" + pdf_path);



    }


    @OnClick({R.id.image_back, R.id.image_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.image_right:
                // Network and file work go to a new thread. Any exception, including the size
                // check's, is reported as code -1, so the toast is shown from the main thread.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            down_file();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Message msg = new Message();
                            msg.what = -1;
                            msg.getData().putString("error", "下载失败：" + e.getMessage());
                            handler.sendMessage(msg);
                        }
                    }
                }.start();
                break;
        }
    }
    /**
     * Opens the connection and requires a positive declared length. It makes sure the folder and
     * file exist, then copies 1024-byte chunks into the file, sending 0 before the loop, 1 after
     * each chunk and 2 at the end. Each tap starts a new copy that overwrites the file.
     */
    public void down_file() throws IOException {
        @SuppressWarnings("resource")
        URL httpurl = new URL(pdf_path);
        URLConnection connection=httpurl.openConnection();
        connection.connect();
        InputStream is = connection.getInputStream();
        this.fileSize = connection.getContentLength();
        // getContentLength returns -1 when the server sends no length, and the progress math needs
        // a positive size, so the download stops here.
        if (this.fileSize <= 0) {
            throw new RuntimeException("无法获知文件大小 ");
        }
        if (is == null) {
            throw new RuntimeException("stream is null");
        }
        File Album_path=new File(FileUtliClass.ALBUM_PATH);
        File in_path=new File(FileUtliClass.ALBUM_PATH+file_name);

        if (!Album_path.exists()) {
            Album_path.mkdirs();
        }
        if(!in_path.exists()){
            in_path.createNewFile();
        }
        FileOutputStream fos2 = new FileOutputStream(FileUtliClass.ALBUM_PATH + file_name);

                /*把数据存入路径+文件名*/
        byte[] by = new byte[1024];
        int c;
        this.downLoadFileSize = 0;
        this.sendMsg(0);
        while ((c = is.read(by)) != -1) {
            fos2.write(by, 0, c);
            this.downLoadFileSize += c;
            this.sendMsg(1); // 每读取一块数据后，就通知主线程更新界面

            // Reading stops once the declared length is reached, without waiting for the end of
            // the stream.
            if (this.downLoadFileSize >= this.fileSize) {
                break;
            }
        }
        this.sendMsg(2);
        // Close errors are only logged. Code 2 has already been sent, so the screen still shows
        // the download as done.
        try {
            fos2.close();
        } catch (Exception e) {
            Log.e("tag", "error: " + e.getMessage(), e);
        }
        try {
            is.close();
        } catch (Exception e) {
            Log.e("tag", "error: " + e.getMessage(), e);
        }
    }

    // 使用消息机制进行线程间的通信
    private void sendMsg(int flag) {
        // A new Message is made per call, since a sent message belongs to the queue until it is
        // handled.
        Message msg = new Message();
        msg.what = flag;
        handler.sendMessage(msg);
    }

}
