/*
 * Screen for writing a post with a title, body, post type, images and file attachments, which it
 * then uploads and submits. Images are picked into resultList and shown in a tag grid, and
 * attachments are picked into localFiles and listed below. On submit, each attachment first goes
 * to an FTP server; once all of them succeed, the handler gets UPFILE. Each image is then shrunk,
 * saved, and posted in a multipart request on its own thread, and when every image is in, the
 * handler gets UPPIC. That step sorts the files and sends the topic, whose reply comes back
 * through callback.
 */
package com.norralio.post;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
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

import cn.qqtheme.framework.picker.OptionPicker;

import com.google.gson.reflect.TypeToken;
import com.norralio.common.FtpUtil;
import com.norralio.common.UrlCommon;
import com.norralio.info.BaseInfo;
import com.norralio.info.LocalFiles;
import com.norralio.info.ServiceType;
import com.norralio.info.TAccessory;
import com.norralio.info.TopicDTO;
import com.norralio.info.TopicFile;
import com.norralio.news.PhotoBrowserActivity;
import com.norralio.util.DensityUtil;
import com.norralio.util.FileUtliClass;
import com.norralio.util.HttpCallBack;
import com.norralio.util.PictureUtil;
import com.norralio.util.SysUtil;
import com.norralio.view.CustomProgressDialog;
import com.norralio.view.ListViewForScrollView;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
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

/**
 * PermissionsDispatcher generates AddPostBarActivityPermissionsDispatcher from these annotations;
 * its getSDImageWithPermissionCheck runs getSDImage once storage read and write are granted.
 */
@RuntimePermissions
public class AddPostBarActivity extends BaseActivity implements HttpCallBack.CallBack, FileUtliClass.ImageUrlCallBack {
    @Bind(R.id.title_bac)
    ImageView titleBac;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.title)
    EditText title;
    @Bind(R.id.content)
    EditText content;
    @Bind(R.id.flowlayout)
    TagFlowLayout flowlayout;
    @Bind(R.id.relat)
    RelativeLayout relat;
    @Bind(R.id.files)
    ListViewForScrollView files;
    @Bind(R.id.postbar_type)
    TextView postbarType;
    private String titleStr;
    private String contentStr;
    private HttpCallBack httpCallBack;
    private TagAdapter adapter;
    /**
     * Local paths of the chosen images. While fewer than nine are chosen, the literal "add" sits
     * at index 0 as the picker tile. The submit path removes it before uploading, so
     * resultList.size() then equals the number of image uploads.
     */
    private ArrayList<String> resultList = new ArrayList<>();
    /**
     * Rebuilt from resultList on each image tap and sent to the photo browser as JSON.
     */
    private List<TAccessory> pages_imgs = new ArrayList<>();
    /**
     * Handler message codes: UPPIC means every image upload finished, UPPICNO means an image
     * upload threw, and UPFILE means every attachment reached the FTP server.
     */
    private static final int UPPIC = 115;
    private static final int UPPICNO = 116;
    private static final int UPFILE = 117;
    /**
     * Request codes passed to httpBack and returned as the requestCode argument of callback.
     */
    private final int POSTAMESSAGE = 1;
    private final int POSTBARTYPE = 2;
    /**
     * A new one is built on each submit, then filled in by the handler before it is sent.
     */
    private TopicDTO topicDTO;
    /**
     * Filled by the ftpUp threads; they lock on this list itself while adding and checking.
     */
    private List<TopicFile> topicFiles = new ArrayList<>();
    private CustomProgressDialog dialog;
    /**
     * 1 opens the image selector and 2 opens the file chooser; it is set before the permission
     * check and read in getSDImage.
     */
    private int state = 0;
    /**
     * Id of the chosen post type; 0 means none was chosen, which blocks submit.
     */
    private int type;//帖子类型
    private String[] postTypes;
    /**
     * Stays null until the reply to loadPostBarsType arrives; until then the type picker does not
     * open.
     */
    private List<ServiceType> postBarsTypeInfos;
    /**
     * Chosen attachments, with the newest first.
     */
    private List<LocalFiles> localFiles = new ArrayList<>();
    private CommonAdapter files_adapter;
    /**
     * Remote paths of uploaded attachments, each followed by a comma, e.g. "p1,p2,".
     */
    private String filesName = "";
    /**
     * Count of finished file uploads; each submit starts it again at 0.
     */
    private int upfilenum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_post_bar);
        // Fills the @Bind fields. initView reads titleBac, top, titleText and flowlayout, so this
        // must come first.
        ButterKnife.bind(this);
        // Registers this activity for FileUtliClass's image callbacks, which arrive in
        // callbackImageUri.
        FileUtliClass.onCallBack(this);
        httpCallBack = new HttpCallBack();
        initView();

        loadPostBarsType();
    }

    private void loadPostBarsType() {
        // Each request sets this activity as the listener before httpBack; the reply comes to
        // callback with POSTBARTYPE as requestCode, or to callbackFailure.
        httpCallBack.onCallBack(AddPostBarActivity.this);
        RequestParams params = new RequestParams();
        params.put("pid", 141);
        httpCallBack.httpBack("http://app.example/dictionary/findByParentId", params, POSTBARTYPE, new TypeToken<BaseInfo<List<ServiceType>>>() {
        }.getType());
    }

    /**
     * Built with no looper argument while the activity is created, so messages sent from upload
     * threads are handled on the main thread. That is where the toasts, the dialog and the
     * follow-up requests run.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPPICNO://图片上传失败
                    Toast.makeText(AddPostBarActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    break;
                case UPPIC://封装文件数据
                    // Upload threads finish in any order, so files are sorted by layer parsed as
                    // an integer, in ascending order. For example, layers "2","0","1" end up as
                    // 0,1,2, which is the order of the images in resultList.
                    Collections.sort(topicFiles, new Comparator<TopicFile>() {//排序
                        @Override
                        public int compare(TopicFile lhs, TopicFile rhs) {
                            if (Integer.valueOf(lhs.getLayer()) > Integer.valueOf(rhs.getLayer())) {
                                return 1;
                            } else if (Integer.valueOf(lhs.getLayer()) == Integer.valueOf(rhs.getLayer())) {
                                return 0;
                            } else {
                                return -1;
                            }
                        }
                    });
                    topicDTO.setFileList(topicFiles);
                    httpCallBack.onCallBack(AddPostBarActivity.this);
                    RequestParams params = new RequestParams();
                    params.put("topic", gson.toJson(topicDTO));
                    httpCallBack.httpBack("http://app.example/topic/appAdd", params, POSTAMESSAGE, new TypeToken<BaseInfo<String>>() {
                    }.getType());
                    break;
                case UPFILE://封装文件数据
                    // UPFILE is only sent after every attachment succeeded, so filesName holds at
                    // least one path here. The trailing comma is cut, so "p1,p2," becomes "p1,p2".
                    topicDTO.setFiles(filesName.substring(0, filesName.length() - 1));
                    // Same image step as a submit without attachments. If only the add tile is
                    // left, the topic is posted at once; otherwise the images are shrunk and
                    // saved, and the post waits for UPPIC.
                    if (resultList.size() == 1 && resultList.get(0).equals("add")) {
                        httpCallBack.onCallBack(AddPostBarActivity.this);
                        RequestParams params1 = new RequestParams();
                        params1.put("topic", gson.toJson(topicDTO));
                        httpCallBack.httpBack("http://app.example/topic/appAdd", params1, POSTAMESSAGE, new TypeToken<BaseInfo<String>>() {
                        }.getType());
                    } else {
                        if (resultList.get(0).equals("add")) {
                            resultList.remove(0);
                            // The grid shows the list, so it is drawn again without the add tile.
                            showFlowLayout();
                        }
                        for (int i = 0; i < resultList.size(); i++) {
                            // Each image is scaled down by PictureUtil with limits of 1280 and
                            // 720, then saved under the current time in milliseconds followed by
                            // its index. The index i is also passed as the last argument, the same
                            // kind of value callbackImageUri receives as state and ftpUp stores as
                            // layer.
                            Bitmap bitmap = PictureUtil.getSmallBitmap(resultList.get(i), 1280, 720);
                            FileUtliClass.saveBitmap(bitmap, String.valueOf(System.currentTimeMillis()) + String.valueOf(i), i);
                        }
                    }
                    break;
            }
        }
    };

    private void initView() {
        dialog = new CustomProgressDialog(this, "发布中...", R.drawable.frame);
        // The progress dialog cannot be closed by touching outside it, so it stays up while
        // uploads run.
        dialog.setCanceledOnTouchOutside(false);
        titleText.setText("发帖子");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleBac.getLayoutParams();
        // The title bar grows by the status bar height; for example, 44dp at density 3 is 132px,
        // and a 72px status bar makes it 204px. top is then pushed down by the same status bar
        // height.
        params.height = DensityUtil.dip2px(this, 44) + DensityUtil.getStatusBarHeight(this);
        titleBac.setLayoutParams(params);
        SysUtil.setMargin(top, 0, DensityUtil.getStatusBarHeight(this), 0, 0);
        // The grid starts with only the add tile.
        resultList.add("add");
        showFlowLayout();
        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tap on the add tile opens the image selector after the storage permission
                // check.
                if (resultList.get(position).equals("add")) {
                    state = 1;
                    AddPostBarActivityPermissionsDispatcher.getSDImageWithPermissionCheck(AddPostBarActivity.this);
                } else {
                    pages_imgs.clear();
                    // When the add tile is present it sits at index 0, so the browser list takes
                    // entries 1 through size-1; for example, ["add", a, b] gives [a, b].
                    if (resultList.contains("add")) {
                        for (int i = 0; i < resultList.size() - 1; i++) {
                            TAccessory accessory = new TAccessory();
                            accessory.setImgurl(resultList.get(i + 1));
                            AddPostBarActivity.this.pages_imgs.add(accessory);
                        }

                    } else {
                        for (int i = 0; i < resultList.size(); i++) {
                            TAccessory accessory = new TAccessory();
                            accessory.setImgurl(resultList.get(i));
                            AddPostBarActivity.this.pages_imgs.add(accessory);
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("imageUrls", gson.toJson(pages_imgs));
                    // The tapped path is passed along so the browser can open at that image.
                    intent.putExtra("curImageUrl", resultList.get(position));
                    intent.putExtra("from", "file");
                    intent.setClass(AddPostBarActivity.this, PhotoBrowserActivity.class);
                    startActivity(intent);
                }
                return true;
            }
        });
        // Each row shows the file name, and its delete button removes that entry from localFiles
        // and redraws the list, which binds the rows again with fresh positions.
        files_adapter = new CommonAdapter<LocalFiles>(this, R.layout.files_item, localFiles) {
            @Override
            protected void convert(ViewHolder holder, LocalFiles item, final int position) {
                holder.setText(R.id.file_name, item.getName());
                holder.setOnClickListener(R.id.delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        localFiles.remove(position);
                        files_adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        files.setAdapter(files_adapter);
    }

    @OnClick({R.id.back, R.id.text_right, R.id.up_file, R.id.postbar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.text_right:
                titleStr = title.getText().toString();
                contentStr = content.getText().toString();
                // Checked in order: title, then content, then type. The first missing one shows a
                // toast and stops before anything is sent.
                if (titleStr.isEmpty()) {
                    UrlCommon.Toast(this, "请填写标题");
                    return;
                } else if (contentStr.isEmpty()) {
                    UrlCommon.Toast(this, "请填写内容");
                    return;
                }
                if (type == 0){
                    UrlCommon.Toast(this, "请选择帖子类型");
                    return;
                }

                topicDTO = new TopicDTO();
                topicDTO.setContent(contentStr);
                topicDTO.setTitle(titleStr);
                topicDTO.setType(String.valueOf(type));
                topicDTO.setUserId(String.valueOf(UrlCommon.userDto.getId()));
                // The dialog closes on a callback, on callbackFailure, on a failed image upload or
                // on a failed FTP upload.
                dialog.show();
                // A submit after a failed one uploads everything again, so what the earlier
                // attempt gathered is dropped.
                topicFiles.clear();
                filesName = "";
                upfilenum = 0;

                // With attachments, every file goes to FTP first and the images wait for UPFILE.
                // Without attachments, files is set empty and the images go on right away.
                if (localFiles.size() > 0){
                    for (int i = 0;i<localFiles.size();i++){
                        // The index is passed on so that a failure can name the file.
                        ftp_files(localFiles.get(i).getPath(), i);
                    }
                }else {
                    topicDTO.setFiles("");
                    // If only the add tile is present, there are no images, and the topic is
                    // posted at once.
                    if (resultList.size() == 1 && resultList.get(0).equals("add")) {
                        httpCallBack.onCallBack(AddPostBarActivity.this);
                        RequestParams params1 = new RequestParams();
                        params1.put("topic", gson.toJson(topicDTO));
                        httpCallBack.httpBack("http://app.example/topic/appAdd", params1, POSTAMESSAGE, new TypeToken<BaseInfo<String>>() {
                        }.getType());
                    } else {
                        if (resultList.get(0).equals("add")) {
                            resultList.remove(0);
                            // The grid shows the list, so it is drawn again without the add tile.
                            showFlowLayout();
                        }
                        for (int i = 0; i < resultList.size(); i++) {
                            Bitmap bitmap = PictureUtil.getSmallBitmap(resultList.get(i), 1280, 720);
                            FileUtliClass.saveBitmap(bitmap, String.valueOf(System.currentTimeMillis()) + String.valueOf(i), i);
                        }
                    }
                }
                break;
            case R.id.up_file:
                // Marks the next permission grant as a request for the file chooser.
                state = 2;
                AddPostBarActivityPermissionsDispatcher.getSDImageWithPermissionCheck(this);
                break;
            case R.id.postbar:
                // The picker opens only after the type list has loaded and is not empty; otherwise
                // the tap does nothing.
                if (postBarsTypeInfos != null && postBarsTypeInfos.size()>0){
                    // Names go into postTypes in list order, so a picked index matches the same
                    // position in postBarsTypeInfos.
                    postTypes = new String[postBarsTypeInfos.size()];
                    for (int i = 0; i < postBarsTypeInfos.size(); i++) {
                        postTypes[i] = postBarsTypeInfos.get(i).getName();
                    }
                    OptionPicker picker = new OptionPicker(AddPostBarActivity.this, postTypes);
                    picker.setOffset(3);
                    picker.setSelectedIndex(0);
                    picker.setTextSize(17);
                    picker.setTextColor(Color.parseColor("#fecc48"));
                    picker.setDividerColor(Color.parseColor("#fecc48"));
                    picker.setTopLineColor(Color.parseColor("#fecc48"));
                    picker.setCancelTextColor(Color.parseColor("#fecc48"));
                    picker.setSubmitTextColor(Color.parseColor("#fecc48"));
                    picker.setCycleDisable(true);
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            // The picked index is mapped back to its ServiceType, whose id becomes
                            // type; any nonzero id unblocks submit.
                            type = postBarsTypeInfos.get(index).getId();
                            postbarType.setText(item);
                        }
                    });
                    picker.show();
                }
                break;
        }
    }

    private void showFlowLayout() {
        // The adapter wraps the current resultList object. Because onActivityResult swaps in a new
        // list, a new adapter has to be set each time the grid must show it.
        adapter = new TagAdapter<String>(resultList) {
            @Override
            public View getView(FlowLayout parent, int position, String t) {
                ImageView img = (ImageView) LayoutInflater.from(AddPostBarActivity.this).inflate(R.layout.image_item, flowlayout, false);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) img.getLayoutParams();
                // Three tiles fit on each row after 30dp of spacing. For example, a width of
                // 1080px at density 3 takes off 90px, so each tile is (1080 - 90) / 3 = 330px
                // square.
                params.height = (w_screen - DensityUtil.dip2px(AddPostBarActivity.this, 30)) / 3;
                params.width = (w_screen - DensityUtil.dip2px(AddPostBarActivity.this, 30)) / 3;
                img.setLayoutParams(params);
                if (t.equals("add")) {
                    img.setImageResource(R.drawable.addpic);
                } else {
                    // Picasso loads the local file resized to the tile size and center-cropped,
                    // with the launcher icon shown while it loads.
                    Picasso.with(AddPostBarActivity.this).load(new File(t)).placeholder(R.mipmap.ic_launcher).resize((w_screen - DensityUtil.dip2px(AddPostBarActivity.this, 30)) / 3, (w_screen - DensityUtil.dip2px(AddPostBarActivity.this, 30)) / 3).centerCrop().into(img);
                }
                return img;
            }
        };
        flowlayout.setAdapter(adapter);
    }

    @NeedsPermission({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    void getSDImage() {
        if (state == 1) {
            // The add tile is taken out so the selector's origin list holds only real paths.
            // onActivityResult puts it back both on OK and on cancel.
            resultList.remove("add");
            // The selection is capped at nine images, including the camera option, and the result
            // comes back with request code 1.
            MultiImageSelector.create(this).showCamera(true).count(9).multi().origin(resultList).start(AddPostBarActivity.this, 1);
        } else if (state == 2) {
            // Accepts any MIME type that can be opened as a stream; the result comes back with
            // request code 2.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");//设置类型，这里设置所有类型，
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, 2);
        }
    }

    /**
     * If the permission is denied, nothing happens, so the tap has no visible effect.
     */
    @OnPermissionDenied({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    void refuseSDImage() {

    }

    /**
     * After "never ask again" the tap does nothing, and no explanation is shown.
     */
    @OnNeverAskAgain({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    void noAskSDImage() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The generated dispatcher uses this result to choose between getSDImage, refuseSDImage
        // and noAskSDImage.
        AddPostBarActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // The selector's list replaces the old one. The add tile comes back at the front
                // only below nine images, so a full selection hides it.
                resultList = data.getStringArrayListExtra("select_result");
                if (resultList.size() < 9) {
                    resultList.add(0, "add");
                }
                showFlowLayout();
            } else if (requestCode == 2) {
                Uri uri = data.getData();
                String docpath;
                // Path lookup depends on the SDK level: above KITKAT getPath is used, otherwise
                // getRealPathFromURI. A null or blank path is ignored.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    docpath = FileUtliClass.getPath(this, uri);
                } else {
                    docpath = FileUtliClass.getRealPathFromURI(this, uri);
                }
                if (docpath != null && !docpath.trim().equals("")) {
                    int t = docpath.split("/").length;
                    // The file name is the last path segment; for example,
                    // "/sdcard/Download/a.pdf" gives "a.pdf".
                    String fileName = docpath.split("/")[t - 1];
                    LocalFiles files = new LocalFiles();
                    files.setPath(docpath);
                    files.setName(fileName);
                    localFiles.add(0,files);
                    files_adapter.notifyDataSetChanged();
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == 1) {
                // Restores the add tile that getSDImage removed before opening the selector.
                resultList.add(0, "add");
            }
        }
    }

    @Override
    public void callback(Object object, int requestCode) {
        // Every reply closes the dialog, including the reply to the type list load.
        dialog.dismiss();
        // The post was accepted, so the screen closes.
        if (requestCode == POSTAMESSAGE) {
            BaseInfo info = (BaseInfo) object;
            // If the reply does not report success, the screen stays open with its input, so the
            // user can submit again.
            if (info.isSuccess()) {
                UrlCommon.Toast(this, "提交成功,请耐心等待审核");
                finish();
            }
        }else if (POSTBARTYPE == requestCode){
            BaseInfo info = (BaseInfo) object;
            if (info.isSuccess()) {
                postBarsTypeInfos = (List<ServiceType>) info.getObj();
            }
        }
    }

    @Override
    public void callbackFailure(String error, int requestCode) {
        // Failures only close the dialog; no message is shown.
        dialog.dismiss();
    }

    @Override
    public void callbackImageUri(String uri, int state) {
        // state carries the image's index through to ftpUp, where it becomes the file's layer.
        ftpUp(uri, state);
    }

    private void ftpUp(final String srcpath, final int state) {
        // The remote name is the time in milliseconds, then the index, then ".jpg"; for example,
        // 1000 and 2 give "10002.jpg".
        final String PHOTOFILENAME = String.valueOf(System.currentTimeMillis()) + String.valueOf(state) + ".jpg";
        // The network work runs on a new thread, off the main thread; results reach the screen
        // only through handler messages.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    String FILEURL = "http://app.example/topic/fileUpload";
                    String BOUNDARY = "*****";// 定义数据分隔线
                    URL url = new URL(FILEURL);
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    con.setDoInput(true);
                    con.setDoOutput(true);
                    con.setUseCaches(false);
                    con.setRequestMethod("POST"); // 设置请求方式
                    con.setRequestProperty("Connection", "Keep-Alive");// 设置Http连接属性
                    con.setRequestProperty("Charset", "UTF-8");
                    con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);// 设置请求内容类型
                    // 创建传送对象
                    DataOutputStream ds = new DataOutputStream(con.getOutputStream());
                    // The multipart body has an opening boundary line, a part header for field
                    // myFile, a blank line, the raw file bytes, a line break, and then the closing
                    // boundary that ends with "--".
                    ds.writeBytes("--" + BOUNDARY + "\r\n");
                    // name为input的name，必填，如果没有该参数，在接收有可接收不到图片和文本数据
                    // filename为文件名，可任意
                    ds.writeBytes("Content-Disposition: form-data; name=\"myFile\";" + "filename=\"" + PHOTOFILENAME + "\"" + "\r\n");
                    ds.writeBytes("\r\n");
                    FileInputStream fs = new FileInputStream(srcpath);
                    int size = 1024;
                    byte[] buffer = new byte[size];
                    int length = 0;
                    // 写入文件
                    while ((length = fs.read(buffer)) != -1) {
                        ds.write(buffer, 0, length);
                    }
                    ds.writeBytes("\r\n");
                    ds.writeBytes("--" + BOUNDARY + "--" + "\r\n");
                    fs.close();
                    ds.flush();
                    // 请求响应
                    InputStream inputStream = con.getInputStream();
                    int ss;
                    StringBuffer sb = new StringBuffer();
                    while ((ss = inputStream.read()) != -1) {
                        sb.append((char) ss);
                    }
                    ds.close();
                    String response = sb.toString();
                    BaseInfo<List<TopicFile>> info = gson.fromJson(response, new TypeToken<BaseInfo<List<TopicFile>>>() {
                    }.getType());
                    TopicFile topicFile = new TopicFile();
                    // Only the first entry of the reply's list is used; its path and id are
                    // copied, and layer records the image's index.
                    topicFile.setPathUrl(info.getObj().get(0).getPathUrl());
                    topicFile.setLayer(String.valueOf(state));
                    topicFile.setId(info.getObj().get(0).getId());
                    // Runs on several threads at once, so the add and the check are one step: only
                    // the last upload to finish sends UPPIC, once topicFiles covers every image;
                    // the placeholder has already been removed from resultList.
                    synchronized (topicFiles) {
                        topicFiles.add(topicFile);
                        if (topicFiles.size() == resultList.size()) {
                            handler.sendEmptyMessage(UPPIC);
                        }
                    }
                } catch (Exception e) {
                    // Any exception on this thread, whether in I/O, parsing or an empty reply
                    // list, ends in UPPICNO.
                    handler.sendEmptyMessage(UPPICNO);
                }
            }
        }.start();
    }

    public void ftp_files(String filePath, final int position) {
        final FtpUtil ftpUtil = new FtpUtil();
        // The path is split into folder and name. For example, "/sdcard/Download/a.pdf" gives dir
        // "/sdcard/Download/" (the leading empty segment adds the first "/") and name "a.pdf".
        String files[] = filePath.split("/");
        String dir = "";
        for (int i = 0; i < files.length - 1; i++) {
            dir = dir + files[i] + "/";
        }
        // Server settings come from UrlCommon, the user id goes in as a string, and the local
        // folder and file name are passed separately.
        ftpUtil.ftpUpload(UrlCommon.FTP_IP, UrlCommon.FTP_POST, UrlCommon.FTP_USERNAME, UrlCommon.FTP_PASSWORD, String.valueOf(UrlCommon.userDto.getId()), dir, files[files.length - 1], new FtpUtil.FtpListener() {

                    @Override
                    public void onSuccess(String desFilePath, String fileName) {
                        Log.v("zlt", "ftp上传成功！");
                        // Each success adds its remote path plus a comma and counts up. UPFILE is
                        // sent only when the count reaches localFiles.size(), so one failure means
                        // it never comes.
                        filesName += desFilePath + ",";
                        upfilenum++;
                        if (upfilenum == localFiles.size()){
                            handler.sendEmptyMessage(UPFILE);
                        }
                    }


                    @Override
                    public void onFaild(int error) {
                        Log.v("zlt", "ftp上传失败，失败代码：" + error);
                        // A failure closes the dialog and names the file at this upload's index in
                        // localFiles.
                        dialog.dismiss();
                        Toast.makeText(AddPostBarActivity.this,localFiles.get(position).getName()+"上传失败！",Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }
}
