/*
 * Lets the user write a micro action, tie it to one wish chosen from the server's list, attach up
 * to nine local images and then publish it. resultList drives the image grid and holds the picked
 * file paths. While fewer than nine images are picked, it also holds an "add" entry at index 0,
 * shown as the add-picture tile. On submit without images the action is posted at once. Otherwise
 * each image is shrunk and saved, the save callback uploads it on a worker thread, and the last
 * finished upload signals the handler, which sorts the collected files by pick order and posts the
 * action with them.
 */
package com.norralio.news;

import android.Manifest;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.google.gson.reflect.TypeToken;
import com.norralio.common.UrlCommon;
import com.norralio.info.BaseInfo;
import com.norralio.info.WeiActiveDTO;
import com.norralio.info.WeiActiveFile;
import com.norralio.info.WeiWishDTO;
import com.norralio.util.DensityUtil;
import com.norralio.util.FileUtliClass;
import com.norralio.util.HttpCallBack;
import com.norralio.util.PictureUtil;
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
public class AddActionActivity extends BaseActivity implements HttpCallBack.CallBack, FileUtliClass.ImageUrlCallBack {

    /**
     * Filled by the generated view binder during ButterKnife.bind in onCreate.
     */
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.wish_title)
    TextView wishTitle;
    @Bind(R.id.content)
    EditText content;
    @Bind(R.id.flowlayout)
    TagFlowLayout flowlayout;
    private HttpCallBack httpCallBack;
    private TagAdapter adapter;
    /**
     * Image paths shown in the grid, plus the "add" entry at index 0 whenever another image may be
     * added. The picker result replaces this list as a whole, so an adapter built over the old
     * list must be rebuilt.
     */
    private ArrayList<String> resultList = new ArrayList<>();
    private String contentStr;
    private List<WeiWishDTO> weiWishDTOS;
    /**
     * Id of the chosen wish; it stays 0 until the picker sets it, and submit treats 0 as no choice
     * made.
     */
    private int wishId;
    /**
     * Request code for the action post, kept apart in callback from code 1, which is used for the
     * wish list.
     */
    private final int ACTIONADD = 10;
    private WeiActiveDTO weiActiveDTO;
    /**
     * Message codes sent from upload threads: UPPIC when every image is uploaded, UPPICNO when an
     * upload throws.
     */
    private final static int UPPIC = 115;
    private final static int UPPICNO = 116;
    /**
     * Upload results, one per image, each with its layer set to the image's index. Upload threads
     * share it under its own lock, and the main thread reads it once it is complete.
     */
    private List<WeiActiveFile> weiActiveFiles = new ArrayList<>();

    /**
     * Created while the activity is constructed on the main thread, so messages from upload
     * threads are handled on the main thread, where toasts and the next request run.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPPIC:
                    // keep the uploaded images in the order they were picked
                    Collections.sort(weiActiveFiles, new Comparator<WeiActiveFile>() {
                        @Override
                        public int compare(WeiActiveFile lhs, WeiActiveFile rhs) {
                            // Layers compare as numbers, so images with indexes 2, 0 and 1 that
                            // finish in that order end up ordered 0, 1, 2.
                            if (Integer.valueOf(lhs.getLayer()) > Integer.valueOf(rhs.getLayer())) {
                                return 1;
                            } else if (Integer.valueOf(lhs.getLayer()) == Integer.valueOf(rhs.getLayer())) {
                                return 0;
                            } else {
                                return -1;
                            }
                        }
                    });
                    weiActiveDTO.setFileList(weiActiveFiles);
                    // Registers this activity as the result receiver again before posting, as the
                    // no-image path in onViewClicked also does.
                    httpCallBack.onCallBack(AddActionActivity.this);
                    RequestParams requestParams = new RequestParams();
                    // The whole DTO goes as one JSON string in the weiActive field, the same shape
                    // the no-image path sends.
                    requestParams.put("weiActive", gson.toJson(weiActiveDTO));
                    httpCallBack.httpBack("http://volunteer.example/weiActive/add", requestParams, ACTIONADD, new TypeToken<BaseInfo<String>>() {
                    }.getType());
                    break;
                case UPPICNO:
                    // The failed image never joins weiActiveFiles, so the count can't reach
                    // resultList.size() and the action is not posted for this submit.
                    Toast.makeText(AddActionActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_action);
        ButterKnife.bind(this);
        httpCallBack = new HttpCallBack();
        // Registers this activity as the receiver of HTTP results, and tells FileUtliClass
        // likewise so saved images come back through callbackImageUri.
        httpCallBack.onCallBack(this);
        FileUtliClass.onCallBack(this);
        initView();
        // The wish list arrives later in callback with request code 1.
        getAllWish();
    }

    private void getAllWish() {
        httpCallBack.httpBackWithoutParams("http://volunteer.example/weiWish/findAllByTitle", 1, new TypeToken<BaseInfo<List<WeiWishDTO>>>() {
        }.getType());
    }

    private void initView() {
        titleText.setText("发布微行动");

        // The grid starts with only the add tile.
        resultList.add("add");
        showFlowLayout();
        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Only the add tile reacts; tapping a picked image does nothing.
                if (resultList.get(position).equals("add")) {
                    // Goes through the permission dispatcher, which calls getSDImage either at
                    // once or after the user grants storage access.
                    AddActionActivityPermissionsDispatcher.getSDImageWithPermissionCheck(AddActionActivity.this);
                }

                return true;
            }
        });
    }

    /**
     * One handler serves the back, wish title and publish views wired by the view binder, and it
     * branches on view id.
     */
    @OnClick({R.id.image_back, R.id.add, R.id.title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title:
                // Until getAllWish has filled weiWishDTOS there is nothing to pick from.
                if (weiWishDTOS == null) return;
                // Titles are listed in weiWishDTOS order, so the picker index maps straight back
                // to the same DTO in onOptionPicked.
                List<String> data = new ArrayList<>();
                for (int i = 0; i < weiWishDTOS.size(); i++) {
                    data.add(weiWishDTOS.get(i).getTitle());
                }
                OptionPicker picker = new OptionPicker(this, data);
                picker.setOffset(4);
                picker.setSelectedIndex(0);
                picker.setTextSize(15);
                picker.setTextColor(getResources().getColor(R.color.main_color));
                picker.setDividerColor(getResources().getColor(R.color.main_color));
                // The picker starts on the first wish and does not wrap around past either end.
                picker.setCycleDisable(true);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        wishTitle.setText(item);
                        wishId = weiWishDTOS.get(index).getId();
                    }
                });
                picker.show();
                break;
            case R.id.image_back:
                finish();
                break;
            case R.id.add:
                contentStr = content.getText().toString();
                // Only empty content is rejected; whitespace alone counts as content.
                if (contentStr.isEmpty()) {
                    Toast.makeText(this, "请填写内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (wishId == 0) {
                    Toast.makeText(this, "请选择微心愿", Toast.LENGTH_SHORT).show();
                    return;
                }
                weiActiveDTO = new WeiActiveDTO();
                weiActiveDTO.setContent(contentStr);
                // The user id comes from UrlCommon.userDto and is narrowed to int through
                // intValue.
                weiActiveDTO.setUserId(new Long(UrlCommon.userDto.getId()).intValue());
                weiActiveDTO.setWishId(wishId);
                // The files string stays empty; uploaded images travel in the file list that the
                // handler sets.
                weiActiveDTO.setFiles("");
                // If only the add entry is left, no images were picked, so the action is posted
                // directly without uploads.
                if (resultList.size() == 1 && resultList.get(0).equals("add")) {
                    httpCallBack.onCallBack(this);
                    RequestParams requestParams = new RequestParams();
                    requestParams.put("weiActive", gson.toJson(weiActiveDTO));
                    httpCallBack.httpBack("http://volunteer.example/weiActive/add", requestParams, ACTIONADD, new TypeToken<BaseInfo<String>>() {
                    }.getType());
                } else {
                    // The add entry is absent when nine images are picked, hence the check. Once
                    // it is removed, every entry is a path, its index becomes the upload's layer,
                    // and resultList.size() is the number of uploads the threads wait for.
                    if (resultList.get(0).equals("add")) {
                        resultList.remove(0);
                    }
                    // a new submit counts only its own uploads, not those of an earlier attempt
                    weiActiveFiles.clear();
                    // each saved image comes back through callbackImageUri and is uploaded there
                    for (int i = 0; i < resultList.size(); i++) {
                        // Each image is loaded scaled to the 1280 by 720 bounds passed to
                        // PictureUtil before it is saved.
                        Bitmap bmp = PictureUtil.getSmallBitmap(
                                resultList.get(i), 1280, 720);
                        // The name joins the current millis and the index, so 1000 and 2 give
                        // "10002". The index is passed on as state and comes back in
                        // callbackImageUri.
                        FileUtliClass.saveBitmap(bmp, String.valueOf(System.currentTimeMillis()) + String.valueOf(i), i);
                    }
                }

                break;
        }
    }

    @Override
    public void callback(Object result, int requestCode) {
        // Code 1 is the wish list load; on success it fills weiWishDTOS, which the wish picker
        // needs.
        if (requestCode == 1) {
            BaseInfo info = (BaseInfo) result;
            if (info.isSuccess()) {
                weiWishDTOS = (List<WeiWishDTO>) info.getObj();
            }
        } else if (requestCode == ACTIONADD) {
            BaseInfo info = (BaseInfo) result;
            // The action post succeeded, so the screen closes; an unsuccessful result leaves it
            // open with the entered data.
            if (info.isSuccess()) {
                Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void callbackFailure(String result, int requestCode) {

    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void getSDImage() {
        // The add entry is taken out so that only real paths reach the selector as preselected
        // images; onActivityResult puts it back.
        resultList.remove("add");
        // Allows up to nine images with a camera option, preselecting the current paths; the
        // result returns with request code 1.
        MultiImageSelector.create(this)
                .showCamera(true)
                .count(9)
                .multi()
                .origin(resultList)
                .start(this, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the answer to the dispatcher, which calls getSDImage only if both storage
        // permissions were granted.
        AddActionActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void refuseSD() {

    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void neverAskSD() {

    }

    private void showFlowLayout() {
        // The adapter is built over the current resultList object, so this runs again whenever
        // resultList is replaced.
        adapter = new TagAdapter<String>(resultList) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                ImageView tv = (ImageView) LayoutInflater.from(AddActionActivity.this).inflate(R.layout.image_item, flowlayout, false);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tv.getLayoutParams();
                // Tiles are square with side (w_screen minus 50dp) / 3, so three fit per row; with
                // w_screen 1080 and 50dp as 150px, the side is 310px.
                lp.height = (w_screen - DensityUtil.dip2px(AddActionActivity.this, 50)) / 3;
                lp.width = (w_screen - DensityUtil.dip2px(AddActionActivity.this, 50)) / 3;
                tv.setLayoutParams(lp);
                // The add entry shows the add-picture drawable. Any other entry is a file path
                // that Picasso loads, resizes to the tile size and center-crops.
                if (o.equals("add")) {
                    tv.setImageResource(R.drawable.addpic);
                } else {

                    Picasso.with(AddActionActivity.this).load(new File
                            (o)).placeholder(R.mipmap.logo).resize((w_screen - DensityUtil.dip2px(AddActionActivity.this,
                            50)) / 3, (w_screen - DensityUtil.dip2px(AddActionActivity.this, 50)) / 3)
                            .centerCrop().into(tv);

                }
                return tv;
            }
        };
        flowlayout.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1:
                        // The selector returns the full selection, including kept preselected
                        // images, so it replaces resultList rather than adding to it.
                        resultList = data
                                .getStringArrayListExtra("select_result");
                        // The add tile comes back only below nine images; with nine, index 0 is a
                        // real path.
                        if (resultList.size() < 9) {
                            resultList.add(0, "add");
                        }
                        showFlowLayout();
                        break;
                }
                break;
            case RESULT_CANCELED:
                switch (requestCode) {
                    case 1:
                        // Cancelling restores the add entry that getSDImage removed. The adapter
                        // still holds this same list, so it is not rebuilt.
                        resultList.add(0, "add");
                        break;
                }
        }
    }

    @Override
    public void callbackImageUri(String result, final int state) {
        // Called once per saved image, with state being the index passed to saveBitmap; each call
        // starts its own upload thread.
        ftpUp(result, state);
    }

    private void ftpUp(final String path, final int state) {
        // The server-side file name joins millis and index, so 1000 and 3 give "10003.jpg".
        final String newName = String.valueOf(System.currentTimeMillis()) + String.valueOf(state) + ".jpg";
        new Thread() {
            public void run() {
                super.run();

                try {
                    String requestUrl = "http://volunteer.example/weiActive/fileUpload";
                    String line = "\r\n";
                    String twoHyphens = "--";
                    // Multipart framing: each part opens with "--" plus this marker, and the
                    // closing line adds a trailing "--".
                    String boundary = "*****";
                    URL url = new URL(requestUrl);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) url
                            .openConnection();
                    httpURLConnection.setDoInput(true);
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setUseCaches(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
                    httpURLConnection.setRequestProperty("Charset", "UTF-8");
                    httpURLConnection.setRequestProperty("Content-Type",
                            "multipart/form-data;boundary=" + boundary);

                    DataOutputStream dos = new DataOutputStream(
                            httpURLConnection.getOutputStream());
                    // Writes one form part named myFile: the boundary line, the disposition
                    // header, a blank line, then the raw file bytes.
                    dos.writeBytes(twoHyphens + boundary + line);
                    dos.writeBytes("Content-Disposition: form-data; name=\"myFile\";filename=\""
                            + newName + "\"" + line);
                    dos.writeBytes(line);
                    FileInputStream fis = new FileInputStream(path);
                    byte[] buffer = new byte[1024];
                    int length = 0;
                    while ((length = fis.read(buffer)) != -1) {
                        dos.write(buffer, 0, length);
                    }
                    dos.writeBytes(line);
                    // The closing boundary ends the multipart body.
                    dos.writeBytes(twoHyphens + boundary + twoHyphens + line);
                    fis.close();
                    dos.flush();

                    // Waits for the server's answer and reads its body byte by byte, taking each
                    // byte as one char.
                    InputStream is = httpURLConnection.getInputStream();
                    StringBuffer sb1 = new StringBuffer();
                    int ss = 0;
                    while ((ss = is.read()) != -1) {
                        sb1.append((char) ss);
                    }
                    dos.close();
                    String result = sb1.toString();
                    // The response is a BaseInfo wrapping a list of files. Only the first entry's
                    // URL and id are kept, and its layer is set to this image's index.
                    BaseInfo baseInfo = gson.fromJson(result, new TypeToken<BaseInfo<List<WeiActiveFile>>>() {
                    }.getType());
                    WeiActiveFile weiActiveFile = new WeiActiveFile();
                    weiActiveFile.setImgUrl(((List<WeiActiveFile>) baseInfo.getObj()).get(0).getImgUrl());
                    weiActiveFile.setLayer(state);
                    weiActiveFile.setId(((List<WeiActiveFile>) baseInfo.getObj()).get(0).getId());
                    // all images uploaded: submit the action; one lock so exactly one thread sees the last one
                    synchronized (weiActiveFiles) {
                        weiActiveFiles.add(weiActiveFile);
                        // resultList.size() here counts the images left after the add entry was
                        // removed, so the message goes out once every image of this submit is in.
                        if (weiActiveFiles.size() == resultList.size()) {
                            handler.sendEmptyMessage(UPPIC);
                        }
                    }

                } catch (Exception e) {
                    // Any exception in connecting, writing, reading or parsing reports failure to
                    // the main thread.
                    handler.sendEmptyMessage(UPPICNO);
                }


            }
        }.start();
    }
}
