/*
 * Screen where the user reports a topic: they pick a report type, write the text, may attach one
 * picture, and submit. onCreate binds the views, registers for saved-image callbacks, reads the
 * topic id and starts loading the type list. Choosing a picture goes through a permission check,
 * the image selector, onActivityResult (which shrinks and saves the image) and then
 * callbackImageUri, which stores local_path. On submit, a report with no picture is posted at
 * once. With a picture, ftpUp uploads it on a worker thread and the handler then posts the report
 * on the UI thread. Server replies come back through callback, told apart by request code.
 */
package com.norralio.post;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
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
import com.norralio.common.UrlCommon;
import com.norralio.info.BaseInfo;
import com.norralio.info.ReportDTO;
import com.norralio.info.ReportFile;
import com.norralio.info.ServiceType;
import com.norralio.util.DensityUtil;
import com.norralio.util.FileUtliClass;
import com.norralio.util.HttpCallBack;
import com.norralio.util.PictureUtil;
import com.norralio.util.SysUtil;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ReportActivity extends BaseActivity implements HttpCallBack.CallBack, FileUtliClass.ImageUrlCallBack {
    /**
     * These view fields are filled by ButterKnife.bind(this) in onCreate; nothing may touch them
     * before that call.
     */
    @Bind(R.id.title_bac)
    ImageView titleBac;
    @Bind(R.id.image_back)
    ImageView imageBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.type_text)
    TextView typeText;
    @Bind(R.id.to_right)
    ImageView toRight;
    @Bind(R.id.type)
    TextView type;
    @Bind(R.id.type_layout)
    RelativeLayout typeLayout;
    @Bind(R.id.edit)
    EditText edit;
    @Bind(R.id.up_pic)
    ImageView upPic;
    @Bind(R.id.commit)
    TextView commit;
    @Bind(R.id.relat)
    RelativeLayout relat;
    /**
     * Id of the chosen report type; 0 means none is chosen yet, and submit refuses while it is 0.
     */
    private int typeId;
    private HttpCallBack httpCallBack;
    /**
     * Request code for the type-list request; REPORTR below is the code for posting the report.
     */
    private final int POSTBARTYPE = 1;
    /**
     * Replaced as a whole by the server's list; picker index i maps straight into it.
     */
    private List<ServiceType> serviceTypes = new ArrayList<>();
    /**
     * Paths returned by the image selector; its size is the number of uploads ftpUp waits for
     * before the report is posted.
     */
    private ArrayList<String> resultList = new ArrayList<>();
    /**
     * Message codes for handler: UPPIC means uploads are done, UPPICNO means an upload failed.
     */
    private static final int UPPIC = 115;
    private String contentStr;
    private final int REPORTR = 2;
    private ReportDTO reportDTO;
    /**
     * Uploaded file records, filled from the upload thread and attached to the report.
     */
    private List<ReportFile> reportFiles = new ArrayList<>();
    private String id;
    private static final int UPPICNO = 116;
    /**
     * Path of the shrunk, saved picture; stays null until one is chosen, and decides between a
     * direct post and an upload first.
     */
    private String local_path;
    /**
     * Created as a field, so it belongs to the main thread's looper; messages sent from the upload
     * thread are handled on the UI thread, where the toast and the next request can run.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPPIC:
                    // Attach the uploaded files, then post the report exactly as the no-picture
                    // branch of onViewClicked does.
                    reportDTO.setFileList(reportFiles);
                    httpCallBack.onCallBack(ReportActivity.this);
                    RequestParams params = new RequestParams();
                    params.put("report", gson.toJson(reportDTO));
                    httpCallBack.httpBack("http://volunteer.example/report/appAdd", params, REPORTR, new TypeToken<BaseInfo<String>>() {
                    }.getType());
                    break;
                case UPPICNO:
                    // The report is not sent; pressing submit again clears reportFiles and retries
                    // the upload.
                    Toast.makeText(ReportActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);
        // Makes this activity the receiver of FileUtliClass.saveBitmap's result, which arrives in
        // callbackImageUri.
        FileUtliClass.onCallBack(this);
        httpCallBack = new HttpCallBack();
        // Topic being reported; it is parsed to an int on submit, so it must be a decimal number
        // string.
        id = getIntent().getStringExtra("id");
        initView();
        // httpCallBack must exist before this call, because loadTypes uses it.
        loadTypes();
    }

    private void loadTypes() {
        // Hands this activity to httpCallBack before the request, so the reply reaches callback
        // with POSTBARTYPE.
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        params.put("pid", 146);
        httpCallBack.httpBack("http://volunteer.example/dictionary/findByParentId", params, POSTBARTYPE, new TypeToken<BaseInfo<List<ServiceType>>>() {
        }.getType());

    }

    private void initView() {
        titleText.setText("举报");
        imageRight.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleBac.getLayoutParams();
        // Title bar height is 44 dp plus the status bar. For example, if dip2px(44) gives 132 px
        // and the status bar is 72 px, the height is 204 px.
        layoutParams.height = DensityUtil.dip2px(this, 44) + DensityUtil.getStatusBarHeight(this);
        titleBac.setLayoutParams(layoutParams);
        // Pushes the top bar down by the status bar height so it sits below the status bar.
        SysUtil.setMargin(top, 0, DensityUtil.getStatusBarHeight(this), 0, 0);
    }

    @OnClick({R.id.image_back, R.id.type_layout, R.id.up_pic, R.id.commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.type_layout:
                // Until the type list has loaded successfully the list is empty, and a tap on this
                // row does nothing.
                if (serviceTypes != null && serviceTypes.size() > 0) {
                    List<String> strings = new ArrayList<>();
                    // Names are copied in list order, so the index the picker reports matches the
                    // serviceTypes index.
                    for (int i = 0; i < serviceTypes.size(); i++) {
                        strings.add(serviceTypes.get(i).getName());
                    }
                    OptionPicker picker = new OptionPicker(this, strings);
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
                        public void onOptionPicked(int i, String s) {
                            type.setText(s);
                            // Maps the picked index back to the type's server id that the report
                            // sends.
                            typeId = serviceTypes.get(i).getId();
                        }
                    });
                    picker.show();
                }
                break;
            case R.id.up_pic:
                // Calls getSD at once if storage permission is held; otherwise the system asks the
                // user and the answer is routed through onRequestPermissionsResult.
                ReportActivityPermissionsDispatcher.getSDWithPermissionCheck(this);
                break;
            case R.id.commit:
                // Checks run in order: type first, then text. Text made only of whitespace counts
                // as empty.
                contentStr = edit.getText().toString();
                if (typeId==0) {
                    UrlCommon.Toast(this, "请选择举报类型");
                    return;
                }
                if (contentStr.trim().equals("")) {
                    UrlCommon.Toast(this, "请填写具体举报内容");
                    return;
                }
                reportDTO = new ReportDTO();
                reportDTO.setContent(contentStr);
                reportDTO.setReportType(typeId);
                // Needs a logged-in user in UrlCommon.userDto, and an id extra that
                // Integer.valueOf can parse.
                reportDTO.setUserId(UrlCommon.userDto.getId());
                reportDTO.setTopicId(Integer.valueOf(id));
                // With no picture chosen, the report is posted with no file list and no upload.
                if (local_path==null||local_path.trim().equals("")){
                    httpCallBack.onCallBack(this);
                    RequestParams params = new RequestParams();
                    params.put("report", gson.toJson(reportDTO));
                    httpCallBack.httpBack("http://volunteer.example/report/appAdd", params, REPORTR, new TypeToken<BaseInfo<String>>() {
                    }.getType());
                    return;
                }
                // A submit after a failed one uploads the picture again; the earlier record goes.
                reportFiles.clear();
                // Uploads the picture as layer 1; the handler posts the report once the upload
                // finishes.
                ftpUp(local_path, 1);
                break;
        }
    }

    @Override
    public void callback(Object o, int requestCode) {
        // The requestCode argument tells which request answered: POSTBARTYPE for the type list,
        // REPORTR for the submitted report.
        if (requestCode == POSTBARTYPE) {
            // The cast matches the TypeToken given in loadTypes for this request code.
            BaseInfo<List<ServiceType>> baseInfo = (BaseInfo<List<ServiceType>>) o;
            if (baseInfo.isSuccess()) {
                // On an unsuccessful reply the list stays as it was, so the type picker stays
                // unavailable.
                serviceTypes = baseInfo.getObj();
            }
        } else if (requestCode == REPORTR) {
            BaseInfo<String> info = (BaseInfo<String>) o;
            // An unsuccessful reply leaves the screen open with its input kept.
            if (info.isSuccess()) {
                UrlCommon.Toast(this, "提交成功");
                this.finish();
            }
        }
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void getSD() {
        // Single selection with the camera offered; resultList is passed in so the previous choice
        // shows as selected, and request code 1 is matched in onActivityResult.
        MultiImageSelector.create(this).showCamera(true).single().origin(resultList).start(this, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The dispatcher decides between getSD, askNoMore and refuseGetSD from the grant results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // NOTE: delegate the permission handling to generated method
        ReportActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection leaves the current picture and local_path unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                resultList = data.getStringArrayListExtra("select_result");
                // Scales the chosen image to fit 1280 by 720 and saves it under the current time
                // in milliseconds; the saved path comes back through callbackImageUri.
                Bitmap bitmap = PictureUtil.getSmallBitmap(resultList.get(0), 1280, 720);
                FileUtliClass.saveBitmap(bitmap, String.valueOf(System.currentTimeMillis()), 1);
            }
        }
    }

    /**
     * Failed requests get no handling here; the screen stays as it is and submit can be pressed
     * again.
     */
    @Override
    public void callbackFailure(String string, int requestCode) {

    }

    /**
     * A denial just leaves no picture chosen.
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void refuseGetSD() {

    }

    /**
     * Also leaves no picture chosen; the user must grant storage permission in system settings.
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void askNoMore() {

    }

    @Override
    public void callbackImageUri(String path, int state) {

        // Setting local_path makes the next submit upload the picture. The preview is an 80 dp
        // square, center-cropped, with up_pic shown while it loads.
        local_path = path;
        Picasso.with(ReportActivity.this)
                .load(new File(local_path))
                .placeholder(R.drawable.up_pic)
                .tag("MultiImageSelectorFragment")
                .resize(DensityUtil.dip2px(ReportActivity.this, 80), DensityUtil.dip2px(ReportActivity.this, 80))
                .centerCrop()
                .into(upPic);


    }
    /**
     * Uploads the file at path as a multipart POST on a new thread, since network I/O is not
     * allowed on the main thread. On success it adds a ReportFile with the server's path and id,
     * and state as its layer. Any exception sends UPPICNO instead.
     */
    private void ftpUp(final String path, final int state) {
        // Server-side file name is milliseconds, then state, then .jpg; for example 123456 and
        // state 1 give "1234561.jpg".
        final String newName = String.valueOf(System.currentTimeMillis()) + String.valueOf(state) + ".jpg";
        new Thread() {
            @Override
            public void run() {
                super.run();

                // Multipart framing: the part opens with "--" plus the boundary and CRLF, then its
                // headers, a blank line and the file bytes. The body closes with CRLF and "--"
                // plus the boundary plus "--". The boundary must match the one declared in
                // Content-Type.
                String end = "\r\n";
                String twoHyphens = "--";
                String boundary = "*****";
                try {
                    URL url = new URL("http://volunteer.example/report/fileUpload");
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    con.setDoInput(true);
                    con.setDoOutput(true);
                    con.setUseCaches(false);
                    con.setRequestMethod("POST"); //Post方式
                    con.setRequestProperty("Connection", "Keep-Alive");
                    con.setRequestProperty("Charset", "UTF-8");
                    con.setRequestProperty("Content-Type", "multipart/form-data;"
                            + "boundary=" + boundary);
                    DataOutputStream ds = new DataOutputStream(con.getOutputStream());
                    //往服务器写入我们的图片数据
                    ds.writeBytes(twoHyphens + boundary + end);
                    ds.writeBytes("Content-Disposition: form-data; "
                            + "name=\"myFile\";filename=\""
                            + newName
                            + "\"" + end);
                    ds.writeBytes(end);
                    // Copies the file in chunks of up to 1024 bytes; the last chunk writes only
                    // the bytes actually read.
                    FileInputStream fStream = new FileInputStream(path);
                    int bufferSize = 1024;
                    byte[] buffer = new byte[bufferSize];
                    int length = -1;
                    while ((length = fStream.read(buffer)) != -1) {
                        // 向服务器发送我们的图片
                        ds.write(buffer, 0, length);
                    }
                    ds.writeBytes(end);
                    ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
                    fStream.close();
                    ds.flush();
                    /**
                     * 获取返回的数据
                     */
                    InputStream is = con.getInputStream(); //获得返回值
                    int ch;
                    StringBuffer b = new StringBuffer();
                    // Each byte becomes one char, so the reply is read as single-byte text.
                    while ((ch = is.read()) != -1) {
                        b.append((char) ch);
                    }
                    ds.close();

                    // 读取返回的json
                    String json = b.toString();
                    // Only the first entry of the reply's list is used. A reply that fails to
                    // parse, has no list or has an empty list throws and ends in UPPICNO.
                    BaseInfo<List<ReportFile>> baseInfo = gson.fromJson(json, new TypeToken<BaseInfo<List<ReportFile>>>() {
                    }.getType());
                    ReportFile reportFile = new ReportFile();
                    reportFile.setPathUrl(baseInfo.getObj().get(0).getPathUrl());
                    reportFile.setLayer(state);
                    reportFile.setId(baseInfo.getObj().get(0).getId());
                    reportFiles.add(reportFile);
                    // With one selected picture, resultList has size 1, so the first successful
                    // upload triggers the report post.
                    if (reportFiles.size() == resultList.size()) {
                        handler.sendEmptyMessage(UPPIC);
                    }

                } catch (Exception e) {

                    handler.sendEmptyMessage(UPPICNO);
                }


            }
        }.start();
    }
}
