/*
 * Lets a user write a reply to a topic, attach up to nine images and send it. Images are picked
 * through ReplayBuildingActivityPermissionsDispatcher and the image selector, and the results go
 * into resultList, where an "add" entry stands for the pick tile. A send with no images posts the
 * reply at once. With images, each one is shrunk and saved; FileUtliClass calls back with the
 * saved path, ftpUp uploads it on its own thread, and the handler posts the reply with the sorted
 * file records once every image has one. callback then returns the new floor to the caller.
 */
package com.norralio.post;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.norralio.common.UrlCommon;
import com.norralio.info.BaseInfo;
import com.norralio.info.TAccessory;
import com.norralio.info.TopicCommentDTO;
import com.norralio.info.TopicCommentFile;
import com.norralio.news.PhotoBrowserActivity;
import com.norralio.util.DensityUtil;
import com.norralio.util.FileUtliClass;
import com.norralio.util.HttpCallBack;
import com.norralio.util.PictureUtil;
import com.norralio.util.SysUtil;
import com.norralio.view.CustomProgressDialog;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ReplayBuildingActivity extends BaseActivity implements HttpCallBack.CallBack, FileUtliClass.ImageUrlCallBack {

    @Bind(R.id.title_bac)
    ImageView titleBac;
    @Bind(R.id.back)
    TextView back;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.text_right)
    TextView textRight;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.content)
    EditText content;
    @Bind(R.id.flowlayout)
    TagFlowLayout flowlayout;
    @Bind(R.id.relat)
    RelativeLayout relat;
    private String topic_title;
    private TopicCommentDTO topicCommentDTO;
    private CustomProgressDialog dialog;
    private HttpCallBack httpCallBack;
    private String id;//主题的id
    private String contentStr;
    private ArrayList<String> resultList = new ArrayList<>();//上传图片的存放集合
    /**
     * Handler message codes: UPPIC means every upload is done, UPPICNO means one upload failed.
     */
    private static final int UPPIC = 0x73;
    private static final int UPPICNO = 0x74;
    private TagAdapter adapter;

    /**
     * Rebuilt on each image tap from resultList without the "add" entry, then sent as JSON to the
     * photo browser.
     */
    private List<TAccessory> pages_imgs=new ArrayList<>();
    /**
     * Request tag for the reply post, checked in callback.
     */
    private final int STRATUMLIST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replay_building);
        ButterKnife.bind(this);
        // The title only feeds the heading; id becomes the reply's topic id.
        topic_title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        // Registers this activity for callbackImageUri, which starts each upload, so it has to be
        // in place before any send with images.
        FileUtliClass.onCallBack(this);//图片保存完成后回调
        httpCallBack = new HttpCallBack();
        initView();

    }

    private void initView() {
        dialog = new CustomProgressDialog(this, "发布中...", R.drawable.frame);
        dialog.setCanceledOnTouchOutside(false);
        title.setText("回复：" + topic_title);//回复主题
        titleText.setText("回复");
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleBac.getLayoutParams();
        // The header image is 44 dp plus the status bar height, and the title bar is pushed down
        // by the status bar height, so its content starts below the status bar area.
        lp.height = DensityUtil.dip2px(this, 44) + DensityUtil.getStatusBarHeight(this);
        titleBac.setLayoutParams(lp);
        SysUtil.setMargin(top, 0, DensityUtil.getStatusBarHeight(this), 0, 0);
        // The list starts as just the "add" entry, so the grid shows only the pick tile.
        resultList.add("add");
        showFlowLayout();
        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The "add" tile opens the picker after the permission check; any other tile opens
                // the browser at that image.
                if (resultList.get(position).equals("add")) {
                    ReplayBuildingActivityPermissionsDispatcher.getSDWithPermissionCheck(ReplayBuildingActivity.this);

                } else {

                    pages_imgs.clear();

                    // When "add" is present it sits at index 0, so the images start at index 1.
                    // For example, ["add", a, b] gives pages_imgs [a, b].
                    if(resultList.contains("add")){
                        for (int i=0;i<resultList.size()-1;i++){
                            TAccessory ta=new TAccessory();
                            ta.setImgurl(resultList.get(i+1));
                            pages_imgs.add(ta);
                        }
                    }else{
                        for (int i=0;i<resultList.size();i++){
                            TAccessory ta=new TAccessory();
                            ta.setImgurl(resultList.get(i));
                            pages_imgs.add(ta);
                        }
                    }

                    Intent intent = new Intent();
                    intent.putExtra("imageUrls",gson.toJson(pages_imgs));
                    intent.putExtra("curImageUrl",resultList.get(position));
                    intent.putExtra("from","file");
                    intent.setClass(ReplayBuildingActivity.this, PhotoBrowserActivity.class);
                    startActivity(intent);
                }
                // Returning true consumes the tap.
                return true;
            }
        });
    }


    @OnClick({R.id.back, R.id.text_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.text_right:
                contentStr = content.getText().toString();
                // A blank or whitespace-only reply is dropped silently, before the dialog is
                // shown.
                if (contentStr.trim().equals("")) {
                    return;
                }
                topicCommentDTO = new TopicCommentDTO();
                topicCommentDTO.setContent(contentStr);
                topicCommentDTO.setTopicId(id + "");
                topicCommentDTO.setUserId(UrlCommon.userDto.getId() + "");
                // The dialog stays up until callback, callbackFailure or an upload failure
                // dismisses it.
                dialog.show();

                // If the list holds only the "add" entry there are no images, so the reply is
                // posted straight away and answered in callback under STRATUMLIST.
                if (resultList.size() == 1 && resultList.get(0).equals("add")) {
                    httpCallBack.onCallBack(this);

                    RequestParams rp = new RequestParams();
                    rp.put("topicComment", gson.toJson(topicCommentDTO));
                    httpCallBack.httpBack("http://volunteer.example/topicComment/appAdd", rp, STRATUMLIST, new TypeToken<BaseInfo<TopicCommentDTO>>() {
                    }.getType());
                } else {
                    //压缩并保存图片，保存完毕后回调上传
                    if (resultList.get(0).equals("add")) {
                        // Removes the "add" entry so upload counts match resultList.size() in
                        // ftpUp, and draws the tiles again so they still match the list.
                        resultList.remove(0);
                        showFlowLayout();
                    }
                    // A send after a failed one uploads every image again; the earlier records go.
                    topicCommentFiles.clear();

                    // Each image is scaled by getSmallBitmap with 1280 and 720 and saved under the
                    // current millis plus its index. The index i comes back as position in
                    // callbackImageUri and ends up as the file's layer.
                    for (int i = 0; i < resultList.size(); i++) {
                        Bitmap bitmap = PictureUtil.getSmallBitmap(resultList.get(i), 1280, 720);
                        FileUtliClass.saveBitmap(bitmap, "" + System.currentTimeMillis() + String.valueOf(i), i);
                    }

                }

                break;
        }
    }

    /**
     * Replaces the adapter with a new one over the current resultList. Call it after reassigning
     * or editing the list, so that every tile is drawn again.
     */
    private void showFlowLayout() {
        adapter = new TagAdapter<String>(resultList) {
            @Override
            public View getView(FlowLayout parent, int position, String filePath) {
                ImageView v = (ImageView) LayoutInflater.from(ReplayBuildingActivity.this).inflate(R.layout.image_item, flowlayout, false);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                // Three tiles fit per row after 30 dp of gaps. On a 1080 px screen where 30 dp is
                // 90 px, each side is (1080 - 90) / 3 = 330 px.
                lp.height = (w_screen - DensityUtil.dip2px(ReplayBuildingActivity.this, 30)) / 3;
                lp.width = (w_screen - DensityUtil.dip2px(ReplayBuildingActivity.this, 30)) / 3;
                v.setLayoutParams(lp);
                if (filePath.equals("add")) {
                    v.setImageResource(R.drawable.up_pic);
                } else {
                    // Picasso loads the local file scaled and center-cropped to the same square,
                    // showing the launcher icon until it loads.
                    Picasso.with(ReplayBuildingActivity.this).load(new File(filePath)).placeholder(R.mipmap.ic_launcher)
                            .resize((w_screen - DensityUtil.dip2px(ReplayBuildingActivity.this, 30)) / 3, (w_screen - DensityUtil.dip2px(ReplayBuildingActivity.this, 30)) / 3).centerCrop().into(v);
                }
                return v;
            }
        };
        flowlayout.setAdapter(adapter);
    }


    @Override
    public void callback(Object obj, int what) {
        // Any response ends the progress dialog. A response without success leaves the screen open
        // and keeps the text.
        dialog.dismiss();
        switch (what) {
            case STRATUMLIST:
                BaseInfo info = (BaseInfo) obj;
                if (info.isSuccess()) {
                    UrlCommon.Toast(this, "回帖成功");
                    Intent intent = new Intent();
                    // The new floor goes back to the caller as JSON under "floor", with RESULT_OK.
                    intent.putExtra("floor",gson.toJson(info.getObj()));
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;

        }
    }

    @Override
    public void callbackFailure(String message, int what) {
        // A failed post only hides the dialog, so the user can send again.
        dialog.dismiss();
    }

    @Override
    public void callbackImageUri(String source, int position) {
        // Each saved image arrives here from FileUtliClass, which was registered in onCreate, and
        // is uploaded at once.
        ftpUp(source, position);
    }

    @NeedsPermission({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    void getSD() {
        // The "add" entry is taken out so the selector's preselected list holds only image paths;
        // onActivityResult puts it back.
        resultList.remove("add");
        // Request code 1 ties the selection result to onActivityResult.
        MultiImageSelector.create(this)
                .showCamera(true) // 显示相机
                .count(9) // 最大选择图片数量
                .multi() // 多选模式
                .origin(resultList) // 已选择的图片
                .start(ReplayBuildingActivity.this, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result is forwarded; the dispatcher acts only on its own request code.
        ReplayBuildingActivityPermissionsDispatcher.onRequestPermissionsResult(ReplayBuildingActivity.this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            if (requestCode == 1) {
                // The selector's list replaces resultList entirely. "add" goes first only when
                // there are fewer than 9 images, so a full set of 9 shows no pick tile.
                resultList = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
                if (resultList.size() < 9)
                    resultList.add(0, "add");
                showFlowLayout();
            }

        }else if(resultCode==RESULT_CANCELED){
            // A cancelled pick puts back, at index 0, the "add" entry that getSD removed.
            if (requestCode == 1) {
                resultList.add(0, "add");
            }
        }



    }


    /**
     * Uploaded file records, filled from worker threads, one per image; cleared on each send.
     */
    private List<TopicCommentFile> topicCommentFiles = new ArrayList<>();

    /**
     * Uploads one saved image as a multipart POST on a new thread. There is one thread per image,
     * so the uploads overlap and can finish in any order.
     */
    private void ftpUp(final String path, final int position) {
        final String end = "\r\n";
        final String twoHyphens = "--";
        final String boundary = "*****";

        // This name is sent as the multipart filename: the current millis, then the position, then
        // ".jpg".
        final String finalName = "" + System.currentTimeMillis() + position + ".jpg";

        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    URL url = new URL("http://volunteer.example/topicComment/fileUpload");
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    /* 允许Input、Output，不使用Cache */
                    con.setDoInput(true);
                    con.setDoOutput(true);
                    con.setUseCaches(false);
                    /* 设置为POST */
                    con.setRequestMethod("POST");
                    /* 设置Header */
                    con.setRequestProperty("Connection", "Keep-Alive");
                    con.setRequestProperty("Charset", "UTF-8");
                    /* 设置传送的data的类型 */
                    con.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + boundary);
                    /* 设置DataOutputStream */
                    DataOutputStream ds = new DataOutputStream(con.getOutputStream());
                    // The body is written in this order: the boundary line, a part header naming
                    // field myFile, a blank line, the file bytes, then CRLF and the closing
                    // boundary with two trailing hyphens.
                    ds.writeBytes(twoHyphens + boundary + end);
                    ds.writeBytes("Content-Disposition: form-data; " + "name=\"myFile\";filename=\"" + finalName + "\"" + end);
                    ds.writeBytes(end);
                    FileInputStream fStream = new FileInputStream(path);
                    // The file is copied in 1 KB chunks until read returns -1 at end of file.
                    int bufferSize = 1024;

                    byte[] buffer = new byte[bufferSize];
                    int length = -1;
                    /* 从文件读取数据到缓冲区 */
                    while ((length = fStream.read(buffer)) != -1) {
                        /* 将数据写入DataOutputStream中 */
                        ds.write(buffer, 0, length);
                    }
                    ds.writeBytes(end);
                    ds.writeBytes(twoHyphens + boundary + twoHyphens + end);


                    fStream.close();
                    ds.flush();

                    /* 取得Response内容 */
                    InputStream is = con.getInputStream();
                    int ch;
                    StringBuffer b = new StringBuffer();
                    while ((ch = is.read()) != -1) {
                        b.append((char) ch);
                    }
                    /* 关闭DataOutputStream */
                    ds.close();
                    String upresult = b.toString();

                    //解析
                    BaseInfo<List<TopicCommentFile>> info = gson.fromJson(upresult, new TypeToken<BaseInfo<List<TopicCommentFile>>>() {
                    }.getType());
                    TopicCommentFile tcf = new TopicCommentFile();
                    tcf.setPathUrl(info.getObj().get(0).getPathUrl());
                    tcf.setLayer(String.valueOf(position));
                    tcf.setId(info.getObj().get(0).getId());
                    // The reply is posted only once every image has a record; a failed upload
                    // never adds one, so the count is not reached. The uploads run at once, so
                    // the add and the check are one step and only the last one posts.
                    synchronized (topicCommentFiles) {
                        topicCommentFiles.add(tcf);
                        if (topicCommentFiles.size() == resultList.size()) {
                            handler.sendEmptyMessage(UPPIC);
                        }
                    }


                } catch (Exception e) {
                    // Any exception, whether from the network, the file or the parsing, posts
                    // UPPICNO. With several images, each failing upload posts its own message.
                    handler.sendEmptyMessage(UPPICNO);
                }

            }
        };
        thread.start();
    }

    /**
     * The handler is created along with the activity on the main thread, so messages from the
     * upload threads are handled there and may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPPIC:
                    //排序
                    Collections.sort(topicCommentFiles, new Comparator<TopicCommentFile>() {
                        @Override
                        public int compare(TopicCommentFile o1, TopicCommentFile o2) {
                            if (Integer.valueOf(o1.getLayer()) > Integer.valueOf(o2.getLayer())) {
                                return 1;
                            }
                            if (Integer.valueOf(o1.getLayer()) == Integer.valueOf(o2.getLayer())) {
                                return 0;
                            }
                            return -1;
                        }
                    });
                    // The records travel in the reply JSON as its file list, and the post then
                    // goes out the same way as one without images.
                    topicCommentDTO.setFileList(topicCommentFiles);
                    httpCallBack.onCallBack(ReplayBuildingActivity.this);

                    RequestParams rp = new RequestParams();
                    rp.put("topicComment", gson.toJson(topicCommentDTO));
                    httpCallBack.httpBack("http://volunteer.example/topicComment/appAdd", rp, STRATUMLIST, new TypeToken<BaseInfo<TopicCommentDTO>>() {
                    }.getType());

                    break;

                case UPPICNO:
                    // The dialog closes on the first failure, even though other uploads may still
                    // be running.
                    Toast.makeText(ReplayBuildingActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    break;

            }
        }
    };


    /**
     * Neither denial handler does anything: "add" stays in resultList and the grid is unchanged.
     */
    @OnNeverAskAgain({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    void askNoMoreSD() {

    }

    @OnPermissionDenied({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    void refuseSD() {

    }
}
