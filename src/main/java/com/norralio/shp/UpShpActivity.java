/*
 * Collects a report with pictures and submits it in stages. Question types, streets and the
 * communities of the chosen street arrive through HttpCallBack, whose callback method dispatches
 * on the integer sent with each request. Commit validates the form, has the phone code verified
 * (request 4), then shrinks and saves each picture; each saved path comes back through
 * callbackImageUri and ftpUp posts it on its own thread. Once every upload has returned a
 * ShootFile, the handler orders them by layer, attaches them to shootDTO and posts the record
 * (request 5).
 */
package com.norralio.shp;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.norralio.common.UrlCommon;
import com.norralio.info.BaseInfo;
import com.norralio.info.ServiceType;
import com.norralio.info.ShootDTO;
import com.norralio.info.ShootFile;
import com.norralio.util.FileUtliClass;
import com.norralio.util.HttpCallBack;
import com.norralio.util.PictureUtil;
import com.norralio.util.SysUtil;
import com.norralio.util.Verify;
import com.norralio.view.MyGridView;
import com.norralio.view.SquareImageView;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;
import com.loopj.android.http.RequestParams;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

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
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class UpShpActivity extends BaseActivity implements HttpCallBack.CallBack, FileUtliClass.ImageUrlCallBack {

    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.question_grid)
    MyGridView questionGrid;
    @Bind(R.id.lnk_type)
    CheckBox lnkType;
    @Bind(R.id.edit_name)
    EditText editName;
    @Bind(R.id.edit_phone)
    EditText editPhone;
    @Bind(R.id.get_code)
    TextView getCode;
    @Bind(R.id.edit_code)
    EditText editCode;
    @Bind(R.id.jiedao)
    TextView jiedao;
    @Bind(R.id.shequ)
    TextView shequ;
    @Bind(R.id.address)
    EditText address;
    @Bind(R.id.wsc)
    TextView wsc;
    @Bind(R.id.pic_grid)
    MyGridView picGrid;
    @Bind(R.id.edit_question)
    EditText editQuestion;
    @Bind(R.id.commit)
    TextView commit;

    /**
     * Shared request sender. Most senders call onCallBack(this) before httpBack so the reply
     * reaches callback; the code request relies on a registration made earlier.
     */
    private HttpCallBack httpCallBack;
    /**
     * Replaced by the reply to request 1; the checked flags on its entries hold the single
     * selection shown in the grid.
     */
    private List<ServiceType> questions = new ArrayList<>();
    private CommonAdapter question_adapter,pic_adapter;
    /**
     * jiedaoList and jiedaoStrs run in parallel: the picker shows the names, and the picked index
     * reads the id from the same position in the list.
     */
    private List<ServiceType> jiedaoList = new ArrayList<>();
    private List<String> jiedaoStrs = new ArrayList<>();
    /**
     * Same pairing as the street lists, filled by request 3 for the street in jiedaoId.
     */
    private List<ServiceType> shequList = new ArrayList<>();
    private List<String > shequStrs = new ArrayList<>();
    /**
     * Local paths of the chosen pictures. onActivityResult replaces it, the delete button shortens
     * it, and its size is the number of uploads the batch waits for.
     */
    private ArrayList<String> resultList=new ArrayList<>();
    /**
     * Filled by the upload threads while they hold this list as a lock, and cleared at the start
     * of commitShp so the count starts from zero for each batch.
     */
    private List<ShootFile> shootFiles=new ArrayList<>();
    /**
     * UPPIC and UPPICNO are posted from the upload threads: UPPIC when all uploads have arrived,
     * UPPICNO when any one fails.
     */
    private static final int UPPIC=115;
    private static final int UPPICNO=116;
    private ShootDTO shootDTO;
    private boolean isNiming;
    /**
     * An id of 0 means nothing has been chosen; commit refuses while questionId, jiedaoId or
     * shequId is 0.
     */
    private int questionId;
    private int jiedaoId;
    private int shequId;
    private String nameStr,phoneStr,yzm_code,questionStr,addressStr;
    /**
     * Seconds left before the code button works again; the handler resets it to 90 once the
     * countdown ends.
     */
    private int time=90;
    private static final int DAOJISHI=1;

    /**
     * A Handler built without a looper binds to the thread that creates it, here the activity's
     * main thread, so the upload threads post to it to reach the views.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case DAOJISHI:
                    // Each tick lowers time by one and schedules the next tick a second later.
                    // Example: at time 2 it shows "1s" and schedules again; at time 1 it resets to
                    // 90, restores the background, clears pending ticks and re-enables the button.
                    if (time>1){
                        time--;
                        getCode.setText(time+"s");
                        handler.sendEmptyMessageDelayed(DAOJISHI,1000);
                    }else {
                        time=90;
                        getCode.setBackgroundResource(R.drawable.frame_done_coner);
                        handler.removeMessages(DAOJISHI);
                        getCode.setClickable(true);
                        getCode.setText("获取验证码");
                    }
                    break;
                case UPPIC:
                    // The upload threads finish in any order, so the files are sorted by layer,
                    // which is each picture's index in resultList. Layers that arrive as 2, 0, 1
                    // end up as 0, 1, 2.
                    Collections.sort(shootFiles, new Comparator<ShootFile>() {
                        @Override
                        public int compare(ShootFile lhs, ShootFile rhs) {
                            if (Integer.valueOf(lhs.getLayer())>Integer.valueOf(rhs.getLayer())){
                                return 1;
                            }else if (Integer.valueOf(lhs.getLayer())==Integer.valueOf(rhs.getLayer())){
                                return 0;
                            }else {
                                return -1;
                            }
                        }
                    });
                    shootDTO.setFileList(shootFiles);
                    // Registers this activity again before the request so the reply, with index 5,
                    // reaches callback.
                    httpCallBack.onCallBack(UpShpActivity.this);
                    RequestParams requestParams=new RequestParams();
                    requestParams.put("shoot",gson.toJson(shootDTO));
                    Log.i("result", gson.toJson(shootDTO));
                    httpCallBack.httpBack("http://volunteer.example/shoot/appAdd",
                            requestParams, 5,
                            new TypeToken<BaseInfo<String>>() {
                            }.getType());
                    break;
                case UPPICNO:
                    Toast.makeText(UpShpActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_shp);
        // Binding needs the content view already set, and httpCallBack has to exist before
        // initView, because initView's loads use it.
        ButterKnife.bind(this);
        httpCallBack=new HttpCallBack();
        initView();
    }

    private void initView() {
        // Registers this activity with FileUtliClass so callbackImageUri receives the saved
        // pictures.
        FileUtliClass.onCallBack(this);
        titleText.setText(R.string.qxxwy);
        imageRight.setVisibility(View.GONE);
        titleText.setTextColor(Color.parseColor("#B92616"));
        SysUtil.setMargin(top, 0, state_height, 0, 0);
        questionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every checked flag and then sets the clicked one, so at most one question
                // type is checked, and its id becomes questionId.
                for (int i = 0; i <questions.size() ; i++) {
                    questions.get(i).setChecked(false);
                }
                questions.get(position).setChecked(true);
                question_adapter.notifyDataSetChanged();
                questionId=questions.get(position).getId();
            }
        });
        lnkType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When checked, the name field is filled with "匿名" ("anonymous"); when unchecked,
                // it is cleared. Commit uses isNiming to choose the contact fields.
                isNiming=isChecked;
                if (isNiming){
                    editName.setText("匿名");
                }else {
                    editName.setText("");
                }
            }
        });
        // Both requests are in flight together; their replies can come in either order because
        // each carries its own index, 1 or 2.
        loadQuestions();
        loadJiedaos();
    }

    /**
     * Requests the street list (index 2). It only fills the lists; the picker opens when the
     * street view is tapped.
     */
    private void loadJiedaos() {
        httpCallBack.onCallBack(this);
        RequestParams requestParams = new RequestParams();
        requestParams.put("pid", 188);
        httpCallBack.httpBack("http://volunteer.example/dictionary/findByParentId",
                requestParams, 2,
                new TypeToken<BaseInfo<List<ServiceType>>>() {
                }.getType());
    }

    /**
     * Requests the question types (index 1); the reply rebuilds the grid through showQuestions.
     */
    private void loadQuestions() {
        httpCallBack.onCallBack(this);
        RequestParams requestParams = new RequestParams();
        requestParams.put("pid", 183);
        httpCallBack.httpBack("http://volunteer.example/dictionary/findByParentId",
                requestParams, 1,
                new TypeToken<BaseInfo<List<ServiceType>>>() {
                }.getType());
    }

    @OnClick({R.id.up_pic, R.id.image_back, R.id.get_code, R.id.jiedao, R.id.shequ, R.id.commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.get_code:
                phoneStr = editPhone.getText().toString();
                // The code is requested only for a number that Verify.isCellphone accepts;
                // otherwise a toast appears and no countdown starts.
                if (!Verify.isCellphone(phoneStr)) {
                    Toast.makeText(this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                RequestParams requestParams = new RequestParams();
                requestParams.put("phone", phoneStr);
                httpCallBack.httpBack("https://volunteer.example/sms/pushSmsCode", requestParams,
                        100, new TypeToken<BaseInfo<String>>() {
                        }.getType());
                // Starts the countdown at "90s" and disables the button, so no new code request
                // can be made until the handler resets it.
                getCode.setText(time+"s");
                getCode.setClickable(false);
                getCode.setBackgroundColor(Color.GRAY);
                handler.sendEmptyMessageDelayed(DAOJISHI,1000);
                break;
            case R.id.jiedao:
                int size = jiedaoStrs.size();
                // No streets have loaded yet, so the tap does nothing.
                if (size == 0) {
                    return;
                }
                OptionPicker picker = new OptionPicker(UpShpActivity.this, jiedaoStrs);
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
                        // Picking a street clears the chosen community and its list, because
                        // communities belong to a street; the user has to pick a community again.
                        jiedao.setText(item);
                        jiedaoId=jiedaoList.get(index).getId();
                        shequList.clear();
                        shequ.setText("");
                        shequId=0;
                        shequStrs.clear();
                    }
                });
                picker.show();
                break;
            case R.id.shequ:
                // Communities need a street. The list is fetched again on every tap, and its
                // picker opens only when reply 3 arrives in callback.
                if (jiedaoId==0){
                    UrlCommon.Toast(this,"请先选择街道");
                    return;
                }
                httpCallBack.onCallBack(UpShpActivity.this);
                RequestParams requestParams_jiedao = new RequestParams();
                requestParams_jiedao.put("pid", jiedaoId);
                httpCallBack.httpBack("http://volunteer.example/dictionary/findByParentId",
                        requestParams_jiedao, 3,
                        new TypeToken<BaseInfo<List<ServiceType>>>() {
                        }.getType());
                break;
            case R.id.up_pic:
                UpShpActivityPermissionsDispatcher.getSdWithPermissionCheck(this);
                break;
            case R.id.commit:
                // Fields are checked in order: question type, street, community, address,
                // description, pictures, name unless anonymous, phone, code. The first one missing
                // shows a toast and returns. shootDTO is rebuilt on every tap, so a half-filled
                // one is never reused.
                shootDTO=new ShootDTO();
                shootDTO.setUserId(UrlCommon.userDto.getId());
                if (questionId==0){
                    UrlCommon.Toast(this,"请选择问题类型");
                    return;
                }
                shootDTO.setQuestionType(questionId);
                if (jiedaoId==0){
                    UrlCommon.Toast(this,"请选择街道");
                    return;
                }
                shootDTO.setStreet(jiedaoId);
                if (shequId==0){
                    UrlCommon.Toast(this,"请选择社区");
                    return;
                }
                shootDTO.setCommunity(shequId);
                addressStr = address.getText().toString();
                if (TextUtils.isEmpty(addressStr)){
                    UrlCommon.Toast(this,"请填写详细地址");
                    return;
                }
                shootDTO.setAddress(addressStr);
                questionStr = editQuestion.getText().toString();
                if (TextUtils.isEmpty(questionStr)){
                    UrlCommon.Toast(this,"请填写问题描述");
                    return;
                }
                shootDTO.setContent(questionStr);
                if (resultList.size()==0){
                    UrlCommon.Toast(this,"请上传现场图片");
                    return;
                }
                // With the checkbox off, a name is required and becomes the contact; with it on,
                // the contact is fixed to "匿名".
                if (!isNiming){
                    shootDTO.setAnonymous(1);
                    nameStr=editName.getText().toString();
                    if (TextUtils.isEmpty(nameStr)){
                        UrlCommon.Toast(this,"请填写姓名");
                        return;
                    }
                    shootDTO.setLinkman(nameStr);
                }else {
                    shootDTO.setAnonymous(0);
                    shootDTO.setLinkman("匿名");
                }
                phoneStr=editPhone.getText().toString();
                yzm_code=editCode.getText().toString();
                if (TextUtils.isEmpty(phoneStr)){
                    UrlCommon.Toast(this,"请填写手机号码");
                    return;
                }
                shootDTO.setPhone(phoneStr);
                if (TextUtils.isEmpty(yzm_code)){
                    UrlCommon.Toast(this,"请填写验证码");
                    return;
                }
                // Only checks the phone and code here; the pictures are uploaded in callback when
                // reply 4 succeeds.
                RequestParams requestParams1=new RequestParams();
                requestParams1.put("phone",phoneStr);
                requestParams1.put("code",yzm_code);
                httpCallBack.httpBack("https://volunteer.example/sms/verifyPhoneANDCode",
                        requestParams1, 4,
                        new TypeToken<BaseInfo<String>>() {
                        }.getType());
                break;
        }
    }

    /**
     * Shows the progress dialog, which stays open until reply 5 or a failed upload. Each picture
     * is passed to PictureUtil.getSmallBitmap with 1280 and 720 and saved under the current millis
     * followed by its index, for example "…123" with i 2 gives "…1232". The index comes back with
     * the path so the upload can record its layer.
     */
    private void commitShp() {
        progressDialog.show();
        shootFiles.clear();
        for (int i = 0; i <resultList.size() ; i++) {
            Bitmap bitmap= PictureUtil.getSmallBitmap(resultList.get(i), 1280, 720);
            FileUtliClass.saveBitmap(bitmap, String.valueOf(System.currentTimeMillis())+String.valueOf(i),i);
        }
    }

    /**
     * Routes each reply by its request index: 1 question types, 2 streets, 3 communities, 4 code
     * check, 5 final submit. A reply with a failed status changes nothing, except that 4 shows the
     * server message and 5 closes the dialog.
     */
    @Override
    public void callback(Object obj, int index) {
        if (index == 1) {
            BaseInfo<List<ServiceType>> baseInfo = (BaseInfo<List<ServiceType>>) obj;
            if (baseInfo.isSuccess()) {
                // The reference is replaced, so the grid needs a new adapter over the new list.
                questions = baseInfo.getObj();
                showQuestions();
            }
        } else if (index == 2) {
            BaseInfo<List<ServiceType>> baseInfo = (BaseInfo<List<ServiceType>>) obj;
            if (baseInfo.isSuccess()){
                jiedaoList=baseInfo.getObj();
                jiedaoStrs.clear();
                for (ServiceType serviceType: jiedaoList) {
                    jiedaoStrs.add(serviceType.getName());
                }
            }
        } else if (index==3){
            BaseInfo<List<ServiceType>> baseInfo = (BaseInfo<List<ServiceType>>) obj;
            if (baseInfo.isSuccess()){
                shequList=baseInfo.getObj();
                shequStrs.clear();
                for (ServiceType serviceType: shequList) {
                    shequStrs.add(serviceType.getName());
                }
                // The community picker opens here rather than in onClick, because its options
                // exist only after this reply.
                OptionPicker picker = new OptionPicker(UpShpActivity.this, shequStrs);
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
                        shequ.setText(item);
                        shequId=shequList.get(index).getId();
                    }
                });
                picker.show();
            }
        }else if (index==4){
            BaseInfo<String> baseInfo = (BaseInfo<String>) obj;
            if (baseInfo.isSuccess()){
                // Pictures are sent only after the code has been verified.
                commitShp();
            }else {
                Toast.makeText(UpShpActivity.this, baseInfo.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else if (index==5){
            // The dialog closes before the status is checked. On failure the form stays open with
            // its values, and nothing is shown.
            progressDialog.dismiss();
            BaseInfo<String> baseInfo = (BaseInfo<String>) obj;
            if (baseInfo.isSuccess()){
                UrlCommon.Toast(this, "提交成功,等待审核，可在个人中心文明随手拍中查看");
                finish();
            }
        }
    }

    /**
     * Each cell shows the type's name; the checked entry gets the checked mark, colour and
     * background, and the others get the unchecked style.
     */
    private void showQuestions() {
        question_adapter = new CommonAdapter<ServiceType>(this,
                R.layout.question_item, questions) {
            @Override
            protected void convert(ViewHolder holder, ServiceType serviceType, int position) {
                holder.setText(R.id.name, serviceType.getName());
                holder.setVisible(R.id.checked, serviceType.isChecked());
                if (serviceType.isChecked()) {
                    holder.setTextColor(R.id.name, Color.parseColor("#FEA50D"));
                    holder.setBackgroundRes(R.id.name, R.drawable.bg_checked);
                } else {
                    holder.setTextColor(R.id.name, Color.parseColor("#9D9D9D"));
                    holder.setBackgroundRes(R.id.name, R.drawable.bg_un_checked);
                }
            }
        };
        questionGrid.setAdapter(question_adapter);
    }

    @Override
    public void callbackFailure(String msg, int index) {
        // Only the final submit has the dialog open, so a failure with index 5 closes it; failures
        // of other requests are silent.
        if (index==5){
            progressDialog.dismiss();
        }
    }

    @NeedsPermission({Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void getSd(){
        // Opens the picker with the camera on, up to 9 pictures and several at once, with the
        // current resultList already selected. Request code 1 is matched in onActivityResult.
        MultiImageSelector.create(this)
                .showCamera(true)
                .count(9)
                .multi()
                .origin(resultList)
                .start(this,1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant result so the dispatcher can call getSd once the permissions are
        // granted.
        UpShpActivityPermissionsDispatcher.onRequestPermissionsResult(this,requestCode,grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns the full selection under "select_result", which replaces resultList;
        // showGridPic then builds an adapter over the new list.
        if (resultCode==RESULT_OK&&requestCode==1){
            resultList = data.getStringArrayListExtra("select_result");
            showGridPic();
        }
    }

    private void showGridPic() {
        // Swaps the placeholder for the grid; the delete handler swaps them back when the list
        // becomes empty.
        wsc.setVisibility(View.GONE);
        picGrid.setVisibility(View.VISIBLE);
        pic_adapter = new CommonAdapter<String>(this,
                R.layout.up_pic_item, resultList) {
            @Override
            protected void convert(ViewHolder holder, String s, final int position) {
                SquareImageView imageView= holder.getView(R.id.item_pic);
                Glide.with(UpShpActivity.this).load(new File(resultList.get(position)))
                        .override(300, 300)
                        .centerCrop()
                        .into(imageView);
                // position is captured when the cell is bound. notifyDataSetChanged binds every
                // cell again, so the captured positions follow the shortened list.
                holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resultList.remove(position);
                        pic_adapter.notifyDataSetChanged();
                        if (resultList.size()==0){
                            picGrid.setVisibility(View.GONE);
                            wsc.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        };
        picGrid.setAdapter(pic_adapter);
    }

    @Override
    public void callbackImageUri(String uri, int index) {
        // Each saved picture starts its own upload thread, so uploads run side by side.
        ftpUp(uri,index);
    }
    private void ftpUp(final String uri, final int index) {
        // The file is named with the current millis followed by the picture's index, so pictures
        // sent in the same millisecond get different names.
        final String filename = String.valueOf(System.currentTimeMillis())+String.valueOf(index)+".jpg";
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // The body is one multipart part: a boundary line, a header naming the field
                    // myFile and the file, a blank line, the file bytes, a line end, then the
                    // closing boundary with two trailing hyphens.
                    String end = "\r\n";
                    String twoHyphens = "--";
                    String boundary = "*****";
                    URL url = new URL("http://volunteer.example/shoot/fileUpload");
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    connection.setUseCaches(false);
                    //使用POST请求
                    connection.setRequestMethod("POST");
                    // 设置连接属性
                    connection.setRequestProperty("Connection", "Keep-Alive");
                    connection.setRequestProperty("Charset", "UTF-8");

                    //加头
                    connection.setRequestProperty("Content-Type",
                            "multipart/form-data;" + "boundary="+ boundary);

                    //采用数据流来传输文件
                    DataOutputStream outputStream = new DataOutputStream(
                            connection.getOutputStream());
                    outputStream.writeBytes(twoHyphens + boundary + end);
                    outputStream.writeBytes("Content-Disposition: form-data; "
                            + "name=\"myFile\";filename=\""
                            + filename + "\"" + end);//filename   文件名
                    outputStream.writeBytes(end);
                    //把文件放入数据流中
                    FileInputStream fileInputStream = new FileInputStream(uri);
                    int bytesRead;
                    byte[] buffer = new byte[1024];
                    // Copies the file in blocks of up to 1024 bytes until read returns -1.
                    while ((bytesRead = fileInputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                    outputStream.writeBytes(end);
                    outputStream.writeBytes(twoHyphens + boundary + twoHyphens + end);
                    fileInputStream.close();
                    outputStream.flush();

                    //读取返回内容
                    InputStream input = connection.getInputStream();
                    StringBuffer res = new StringBuffer();
                    int ss;
                    while ((ss = input.read()) != -1) {
                        res.append((char) ss);
                    }
                    outputStream.close();
                    String result = res.toString();
                    Log.i("result", result);
                    BaseInfo<List<ShootFile>> baseInfo= gson.fromJson(result,new TypeToken<BaseInfo<List<ShootFile>>>() {}.getType());
                    // The layer records the picture's index so the handler can restore the
                    // selection order; only the first ShootFile in the reply is used.
                    baseInfo.getObj().get(0).setLayer(index);
                    // Appending and the size check share one lock, so within a batch the count
                    // reaches resultList.size() on exactly one add, and only that thread posts
                    // UPPIC.
                    synchronized (shootFiles) {
                        shootFiles.add(baseInfo.getObj().get(0));
                        if (shootFiles.size()==resultList.size()){
                            handler.sendEmptyMessage(UPPIC);
                        }
                    }
                } catch (Exception e) {
                    // Any exception in this thread, from the connection, the stream or reading the
                    // reply, posts UPPICNO. That file is never added, so the batch never reaches
                    // UPPIC.
                    handler.sendEmptyMessage(UPPICNO);
                }
            }
        }.start();
    }
}
