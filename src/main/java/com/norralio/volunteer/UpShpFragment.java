/*
 * Lets the current user fill in a post with a title, author, phone, text, a type from a two-item
 * picker and up to nine images, then sends it. Picked image paths sit in resultList, where an
 * "add" marker at index 0 stands for the tile that opens the image selector behind a storage
 * permission check. On commit the fields are checked and each image is shrunk and saved through
 * FileUtliClass, which hands the saved path back to callbackImageUri. ftpUp then uploads each one
 * on its own thread. When every upload has reported, the handler sorts the returned files,
 * attaches them to the HandclapDTO and posts it, and callback clears the form on success.
 */
package com.norralio.volunteer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norralio.common.UrlCommon;
import com.norralio.info.BaseInfo;
import com.norralio.info.HandclapDTO;
import com.norralio.info.HandclapFile;
import com.norralio.info.TAccessory;
import com.norralio.news.PhotoBrowserActivity;
import com.norralio.util.DensityUtil;
import com.norralio.util.FileUtliClass;
import com.norralio.util.HttpCallBack;
import com.norralio.util.PictureUtil;
import com.norralio.view.CustomProgressDialog;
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
public class UpShpFragment extends Fragment implements HttpCallBack.CallBack, FileUtliClass.ImageUrlCallBack{

    View view;
    @Bind(R.id.title_edit)
    EditText titleEdit;
    @Bind(R.id.auther_edit)
    EditText autherEdit;
    @Bind(R.id.phone_edit)
    EditText phoneEdit;
    @Bind(R.id.type)
    TextView type;
    @Bind(R.id.content)
    EditText content;
    @Bind(R.id.flowlayout)
    TagFlowLayout flowlayout;
    private GsonBuilder builder;
    private Gson gson;
    private TagAdapter adapter;
    /**
     * Screen width in pixels, read once in initView. The grid's tile sizes are derived from it.
     */
    private int width;
    private int height;
    private String titleStr;
    private String autherStr;
    private String phoneStr;
    private String contentStr;
    /**
     * Built on commit and kept until the handler attaches the uploaded files and posts it, so it
     * spans the asynchronous uploads.
     */
    private HandclapDTO handclapDTO;
    private HttpCallBack httpCallBack;
    private CustomProgressDialog dialog;
    /**
     * Type id taken from typeIds for the picked option. A value of 0 means nothing is picked and
     * blocks commit, and a successful post resets it to 0.
     */
    private int typeId;
    /**
     * Results of the image uploads. They are appended from the upload threads under a lock on this
     * list and sorted in the handler before posting.
     */
    private List<HandclapFile> handclapFiles = new ArrayList<>();
    /**
     * Request code passed with the final post, so callback can tell its reply apart.
     */
    private final int UPBZFC=1;
    private String[] types =new String[]{"创卫进行时","文明常态化"};
    /**
     * Parallel to types: picking types[index] stores typeIds[index]. For example, the second
     * option gives 2.
     */
    private int[] typeIds = new int[]{1,2};
    /**
     * Image paths in grid order. While fewer than nine are picked, the first entry is the literal
     * "add", which the grid draws as the add tile and which loops over real paths must skip.
     */
    private  ArrayList<String> resultList = new ArrayList<String>();
    /**
     * Handler message codes: UPPIC when all uploads are in, UPPICNO for a failed upload.
     */
    private static final int UPPIC = 115;
    private static final int UPPICNO = 116;
    /**
     * Scratch list, rebuilt on each tap on an image and sent as JSON to the photo browser.
     */
    private List<TAccessory> pages_imgs = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters from the XML are not applied.
        // Binding must follow before any bound field is used.
        view=inflater.inflate(R.layout.up_shp_fragment,null);
        ButterKnife.bind(this,view);
        builder = new GsonBuilder();
        gson = builder.create();
        httpCallBack = new HttpCallBack();
        // Registers this fragment with FileUtliClass so each saved bitmap's path comes back
        // through callbackImageUri. The commit flow relies on this.
        FileUtliClass.onCallBack(this);
        initView();
        return view;
    }

    private void initView() {
        dialog = new CustomProgressDialog(getActivity(), "提交中...",
                R.drawable.frame);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
        // Prefills author and phone from UrlCommon.userDto, which has to be set before this view
        // is created.
        autherEdit.setText(UrlCommon.userDto.getNickName());
        phoneEdit.setText(UrlCommon.userDto.getPhone());
        // Seeds the list with the marker so an empty form shows one add tile.
        resultList.add("add");
        showFlowLayout();
        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Guard for an emptied list: restoring the marker makes position 0 the add tile
                // again.
                if (resultList.size()==0){
                    resultList.add("add");
                }
                if (resultList.get(position).equals("add")) {
                    UpShpFragmentPermissionsDispatcher.getSDImageWithPermissionCheck(UpShpFragment.this);
                }else {
                    // Builds the browser list from real paths only. With the marker at index 0 the
                    // loop reads from i+1. For example, with ["add", a, b] and a tap on position
                    // 2, the browser gets [a, b] with b as the current image.
                    pages_imgs.clear();
                    if (resultList.contains("add")){
                        for (int i=0;i<resultList.size()-1;i++){
                            TAccessory tAccessory = new TAccessory();
                            tAccessory.setImgurl(resultList.get(i+1));
                            pages_imgs.add(tAccessory);
                        }
                    }else {
                        for (int i=0;i<resultList.size();i++){
                            TAccessory tAccessory = new TAccessory();
                            tAccessory.setImgurl(resultList.get(i));
                            pages_imgs.add(tAccessory);
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("imageUrls", gson.toJson(pages_imgs));
                    intent.putExtra("curImageUrl", resultList.get(position));
                    intent.putExtra("from", "file");
                    intent.setClass(getActivity(), PhotoBrowserActivity.class);
                    getActivity().startActivity(intent);
                }
                return true;
            }
        });
    }

    /**
     * Creates a new adapter over whatever list object resultList holds now. onActivityResult swaps
     * in a new list, so the grid needs a fresh adapter after every change.
     */
    private void showFlowLayout() {
        adapter = new TagAdapter<String>(resultList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                ImageView view = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.image_item, flowlayout, false);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // Three square tiles per row. For example, with a screen 1080 px wide and dip2px
                // giving 210 for 70 dp, each side is (1080 - 210) / 3 = 290 px.
                params.height = (width - DensityUtil.dip2px(getActivity(), 70)) / 3;
                params.width = (width - DensityUtil.dip2px(getActivity(), 70)) / 3;
                view.setLayoutParams(params);
                if (s.equals("add")) {
                    view.setImageResource(R.drawable.up_pic);
                } else {
                    // Real entries are file paths, loaded from disk and cropped to the same square
                    // size as the tile.
                    Picasso.with(getActivity()).load(new File(s)).placeholder(R.mipmap.ic_launcher).resize((width - DensityUtil.dip2px(getActivity(), 70)) / 3,
                            (width - DensityUtil.dip2px(getActivity(), 70)) / 3).centerCrop().into(view);
                }
                return view;
            }
        };
        flowlayout.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void callbackImageUri(String s, int i) {
        ftpUp(s,i);
    }

    @Override
    public void callback(Object o, int i) {
        // The dialog is dismissed on any reply. The form is reset only when the reply is for the
        // final post and reports success.
        dialog.dismiss();
        if (i==UPBZFC&&((BaseInfo)o).isSuccess()){
            UrlCommon.Toast(getActivity(),"提交成功");
            titleEdit.setText("");
            type.setText("");
            typeId=0;
            content.setText("");
            // Resets the images to the add tile alone and rebuilds the grid. Author and phone keep
            // their values.
            resultList.clear();
            resultList.add("add");
            showFlowLayout();
        }
    }

    @Override
    public void callbackFailure(String s, int i) {
        // A failed post only hides the dialog, so the form stays as typed for another try.
        dialog.dismiss();
    }

    @OnClick({R.id.type_layout,R.id.commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.type_layout:
                // The picker shows types. Its listener writes the chosen text and maps the index
                // through typeIds, so commit can check typeId.
                OptionPicker picker = new OptionPicker(getActivity(), types);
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
                    type.setText(item);
                        typeId=typeIds[index];
                    }
                });
                picker.show();
                break;
            case R.id.commit:
                // Checks run in the order title, author, phone, content, type. The first empty one
                // shows its message and leaves the switch through break.
                titleStr = titleEdit.getText().toString();
                autherStr = autherEdit.getText().toString();
                phoneStr = phoneEdit.getText().toString();
                contentStr = content.getText().toString();
                if (titleStr.isEmpty()){
                    UrlCommon.Toast(getActivity(),"请填写标题");
                    break;
                }
                if (autherStr.isEmpty()){
                    UrlCommon.Toast(getActivity(),"请填写作者");
                    break;
                }
                if (phoneStr.isEmpty()){
                    UrlCommon.Toast(getActivity(),"请填写电话号码");
                    break;
                }
                if (contentStr.isEmpty()){
                    UrlCommon.Toast(getActivity(),"请填写内容描述");
                    break;
                }
                if (typeId==0){
                    UrlCommon.Toast(getActivity(),"请选择类型");
                    break;
                }
                // The DTO is filled before the image check. It is only sent once all uploads have
                // reported.
                handclapDTO = new HandclapDTO();
                handclapDTO.setAuthor(autherStr);
                handclapDTO.setContent(contentStr);
                handclapDTO.setPhone(phoneStr);
                handclapDTO.setType(String.valueOf(typeId));
                handclapDTO.setTitle(titleStr);
                handclapDTO.setUserId(String.valueOf(UrlCommon.userDto.getId()));
                // A list holding only the marker means no image was picked.
                if (resultList.size()==1&&resultList.get(0).equals("add")){
                    UrlCommon.Toast(getActivity(),"请上传图片");
                    break;
                }
                // Drops the marker so resultList holds only paths. The upload threads compare
                // their count against its size. The grid is rebuilt so its tiles match the list.
                if (resultList.get(0).equals("add")){
                    resultList.remove(0);
                    showFlowLayout();
                }
                // Clears the results of an earlier attempt so the count check in ftpUp starts from
                // zero.
                handclapFiles.clear();
                for (int i=0;i<resultList.size();i++){
                    // Each picked image is scaled through PictureUtil and saved under the current
                    // millis plus its index. The index travels on to callbackImageUri so the
                    // uploads can be put back in order.
                    Bitmap bitmap = PictureUtil.getSmallBitmap(resultList.get(i), 1280, 720);
                    FileUtliClass.saveBitmap(bitmap, String.valueOf(System.currentTimeMillis())+String.valueOf(i),i);
                }
                break;

        }
    }


    @NeedsPermission({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    void getSDImage() {
        resultList.remove("add");
        // Request code 1 here is the one onActivityResult checks.
        MultiImageSelector.create(getActivity())
                .showCamera(true) // 显示相机
                .count(9) // 最大选择图片数量
                .multi() // 多选模式
                .origin(resultList) // 原始图片
                .start(UpShpFragment.this, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so that a granted request reaches getSDImage.
        UpShpFragmentPermissionsDispatcher.onRequestPermissionsResult(UpShpFragment.this, requestCode, grantResults);
    }

    @OnNeverAskAgain({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    void neverAskSDImage() {
    }

    @OnPermissionDenied({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    void refuseSDImage() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // The selector returns a new list, which replaces resultList. The marker goes back
                // at index 0 only while fewer than nine are picked, so at nine the add tile is
                // gone.
                resultList = data.getStringArrayListExtra("select_result");
                if (resultList.size() < 9) {
                    resultList.add(0, "add");
                }
                showFlowLayout();
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == 1){
                // Cancelling keeps the earlier picks, but getSDImage removed the marker, so it is
                // restored here. The list object stays the one the adapter already holds.
                resultList.add(0,"add");
            }
        }
    }
    /**
     * Uploads one saved image as multipart form data on a new thread and records what the server
     * returns. The filename is the current millis, then the index, then ".jpg", and the index
     * becomes the file's layer.
     */
    private void ftpUp(final String path, final int i) {
            final String filename=String.valueOf(System.currentTimeMillis())+String.valueOf(i)+".jpg";
            new Thread() {
                public void run() {
                    super.run();
                    try {
                        // The body is a boundary line, a Content-Disposition header naming the
                        // field myFile and the file, a blank line, the raw file bytes, CRLF, then
                        // the closing boundary with a trailing "--". The boundary in the
                        // Content-Type header must match these lines.
                        String end = "\r\n";
                        String twoHyphens = "--";
                        String boundary = "*****";
                        URL url = new URL("http://volunteer.example/handclap/fileUpload");
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setDoInput(true); // 允许输入流
                        conn.setDoOutput(true); // 允许输出流
                        conn.setUseCaches(false); // 不允许使用缓存
                        conn.setRequestMethod("POST"); // 请求方式
                        conn.setRequestProperty("Connection", "Keep-Alive"); // 设置Header
                        conn.setRequestProperty("Charset", "UTF-8"); // 设置字符集
                        conn.setRequestProperty("Content-Type",
                                "multipart/form-data;" + "boundary=" + boundary); // 以multipart表单方式发送数据
                        DataOutputStream dos = new DataOutputStream(
                                conn.getOutputStream());
                        dos.writeBytes(twoHyphens + boundary + end);
                        dos.writeBytes("Content-Disposition: form-data; name=\"myFile\";filename=\"" + filename + "\"" + end);
                        dos.writeBytes(end);
                        FileInputStream fis = new FileInputStream(path);
                        byte[] buffer = new byte[1024]; // 对文件进行分段，不对文件数据进行编码操作。
                        int count = 0;
                        while ((count = fis.read(buffer)) != -1) {
                            dos.write(buffer, 0, count);
                        }
                        dos.writeBytes(end);
                        dos.writeBytes(twoHyphens + boundary + twoHyphens + end);
                        fis.close();
                        dos.flush();
                        // Reading the response completes the exchange. Its bytes are appended one
                        // char each.
                        InputStream is = conn.getInputStream();
                        StringBuffer b = new StringBuffer();
                        int ch;
                        while ((ch = is.read()) != -1) {
                            b.append((char) ch);
                        }
                        dos.close();
                        String result = b.toString();
                        // The reply is parsed as a BaseInfo holding a list, and only the first
                        // entry's URL and id are kept.
                        BaseInfo<List<HandclapFile>> baseInfo = gson.fromJson(result,new TypeToken<BaseInfo<List<HandclapFile>>>() {
                        }.getType());
                        HandclapFile handclapFile = new HandclapFile();
                        handclapFile.setPathUrl(baseInfo.getObj().get(0).getPathUrl());
                        handclapFile.setLayer(i);
                        handclapFile.setId(baseInfo.getObj().get(0).getId());
                        // The upload that brings the count up to the number of paths fires UPPIC,
                        // and the post is sent once: the add and the check are one step for the
                        // threads.
                        synchronized (handclapFiles) {
                            handclapFiles.add(handclapFile);
                            if (handclapFiles.size()==resultList.size())
                                handler.sendEmptyMessage(UPPIC);
                        }
                    } catch (Exception e) {
                        // Any error, from network to parsing, posts UPPICNO, and each failing
                        // thread posts its own. With a failure the list never reaches the total,
                        // so the final post is not sent.
                        handler.sendEmptyMessage(UPPICNO);
                    }
                }
            }.start();
    }
    /**
     * Messages from the upload threads are handled here on the handler's thread, so sorting and
     * posting run outside the upload threads.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case UPPIC:
                    // Sorts by layer in ascending order so the file list follows grid order. For
                    // example, uploads finishing as layers 2, 0, 1 are sent as 0, 1, 2.
                    Collections.sort(handclapFiles, new Comparator<HandclapFile>() {
                        @Override
                        public int compare(HandclapFile lhs, HandclapFile rhs) {
                            if (Integer.valueOf(lhs.getLayer())>Integer.valueOf(rhs.getLayer()))
                                return 1;
                            if (Integer.valueOf(lhs.getLayer())==Integer.valueOf(rhs.getLayer()))
                                return 0;
                            return -1;
                        }
                    });
                    handclapDTO.setFileList(handclapFiles);
                    // Registers this fragment as the receiver before posting, so the reply arrives
                    // at callback with UPBZFC.
                    httpCallBack.onCallBack(UpShpFragment.this);
                    RequestParams params = new RequestParams();
                    // The whole DTO, files included, goes as one JSON form field named handClap.
                    params.put("handClap",gson.toJson(handclapDTO));
                    httpCallBack.httpBack("http://volunteer.example/handclap/appAdd",params,UPBZFC,new TypeToken<BaseInfo<String>>() {
                    }.getType());
                    break;
                case UPPICNO:
                    // Reports the failure and hides the dialog. handclapFiles keeps any partial
                    // results until the next commit clears it.
                    Toast.makeText(getActivity(),"图片上传失败",Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    break;
            }
        }
    };
}
