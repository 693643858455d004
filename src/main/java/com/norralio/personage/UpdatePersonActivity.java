/*
 * Lets a signed-in member edit their profile. initView fills the form from the shared
 * UrlCommon.userDto, and onViewClicked handles the head picture, the service-type and
 * service-field picker screens, the declaration picker and the confirm button. A new head picture
 * passes through a storage-permission check, the image selector, the system crop action and
 * FileUtliClass.saveBitmap; callbackImageUri then keeps its local path in head_path. On confirm
 * the form is checked, and the picture, if there is one, is uploaded on a worker thread whose
 * reply reaches the main thread through handler before update posts the profile. callback receives
 * the profile reply (code 3) and the declaration list (code 101) loaded at start.
 */
package com.norralio.personage;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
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
import com.norralio.info.MemberDTO;
import com.norralio.info.ServiceType;
import com.norralio.util.DensityUtil;
import com.norralio.util.FileUtliClass;
import com.norralio.util.HttpCallBack;
import com.norralio.util.IdcardInfoExtractor;
import com.norralio.util.IdcardValidator;
import com.norralio.view.RoundImageView;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 编辑个人信息
 */
@RuntimePermissions
public class UpdatePersonActivity extends BaseActivity implements HttpCallBack.CallBack, FileUtliClass.ImageUrlCallBack {
    /**
     * Message codes posted by the upload thread in ftpUp and read by handler's switch. The two
     * values must stay distinct.
     */
    private static final int UPPIC = 0x73;//上传头像成功

    private static final int UPPICNO = 0x74;//上传头像失败
    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.head_pic)
    RoundImageView headPic;
    @Bind(R.id.edit_nick_name)
    EditText editNickName;
    @Bind(R.id.edit_real_name)
    EditText editRealName;
    /**
     * Declared as a TextView. The text watcher added in initView derives gender and birthday from
     * its content.
     */
    @Bind(R.id.edit_id_card)
    TextView editIdCard;
    @Bind(R.id.gender)
    TextView gender;
    @Bind(R.id.birthday)
    TextView birthday;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.service_type)
    TextView serviceType;
    @Bind(R.id.service_territory)
    TextView serviceTerritory;
    @Bind(R.id.manifesto)
    TextView manifesto;
    @Bind(R.id.agreement_layout)
    RelativeLayout agreementLayout;
    @Bind(R.id.code_layout)
    RelativeLayout codeLayout;
    @Bind(R.id.register)
    TextView register;
    @Bind(R.id.line)
    ImageView line;
    @Bind(R.id.phone_layout)
    RelativeLayout phoneLayout;
    @Bind(R.id.pwd_line)
    ImageView pwdLine;
    @Bind(R.id.pwd_layout)
    RelativeLayout pwdLayout;
    @Bind(R.id.pwd_again_line)
    ImageView pwdAgainLine;
    @Bind(R.id.pwd_again_layout)
    RelativeLayout pwdAgainLayout;
    @Bind(R.id.nick_name_text)
    TextView nickNameText;
    @Bind(R.id.real_name_text)
    TextView realNameText;
    @Bind(R.id.id_card_text)
    TextView idCardText;
    @Bind(R.id.gender_text)
    TextView genderText;
    @Bind(R.id.birthday_text)
    TextView birthdayText;
    @Bind(R.id.address_text)
    TextView addressText;
    @Bind(R.id.service_type_text)
    TextView serviceTypeText;
    @Bind(R.id.service_territory_text)
    TextView serviceTerritoryText;
    @Bind(R.id.email_text)
    TextView emailText;
    @Bind(R.id.email_edit)
    EditText emailEdit;
    /**
     * Paths returned by the image selector. They are passed back as default_list on the next
     * opening, and only the first entry is cropped.
     */
    private ArrayList<String> resultList = new ArrayList<String>();
    /**
     * Copied from the selector's type extra. getUri treats 999 as a camera photo and any other
     * value as a gallery path.
     */
    private int type;
    /**
     * Set by CutForPhoto to the file the crop action writes, and read when request 88 returns.
     */
    private Uri mCutUri;
    /**
     * Local path of the saved cropped picture, set only in callbackImageUri. When it is non-empty,
     * confirm uploads it before updating the profile.
     */
    private String head_path;
    private String realNameStr;//真实姓名
    private String idCardStr;//身份证号
    private String birthdayStr;//生日
    private String addressStr;//用户地址
    private String manifestoStr;//宣言
    private String emailStr;//邮箱
    private HttpCallBack httpCallBack;
    /**
     * Selections last returned by the picker screens. They are only used to build the id and name
     * strings below.
     */
    private List<ServiceType> serviceTypes = new ArrayList<>();
    private List<ServiceType> serviceTerritorys = new ArrayList<>();
    private String serviceTypeStr = "";//服务类型id拼接字符串
    private String serviceTerritoryStr = "";//服务领域id拼接字符串
    private IdcardValidator idcardValidator;
    /**
     * Holds 1 or 2 once initView or the ID-number watcher sets it, and update sends it as sex. It
     * stays 0 if neither sets it.
     */
    private int genderInt;//性别
    private String niknameStr;
    /**
     * Declaration options loaded by getManifesto. The list is empty until callback code 101
     * succeeds, and the manifesto click does nothing while it is empty.
     */
    private List<ServiceType> manifestos = new ArrayList<>();

    /**
     * Built on the main thread along with the activity, so messages sent from the upload thread
     * are handled on the main thread, where toasts and update() can run.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case UPPIC:

                    // At this point pic_string holds the raw upload reply. It is parsed as
                    // BaseInfo<String> and replaced by its obj before update sends it as headpic.
                    BaseInfo<String> reslut = gson.fromJson(pic_string, new TypeToken
                            <BaseInfo<String>>() {
                    }.getType());
                    pic_string = reslut.getObj();
                    update();

                    break;
                case UPPICNO:

                    Toast.makeText(UpdatePersonActivity.this, "头像上传失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };


    /**
     * ButterKnife.bind has to come before initView, because initView uses the bound views.
     * FileUtliClass.onCallBack registers this activity as the receiver of callbackImageUri.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_update);
        ButterKnife.bind(this);
        httpCallBack = new HttpCallBack();
        idcardValidator = new IdcardValidator();
        FileUtliClass.onCallBack(this);
        initView();
        getManifesto();
    }

    /**
     * Requests the dictionary entries under parent id 106 with request code 101, and callback
     * stores the result in manifestos. onCallBack(this) directs httpCallBack's replies to this
     * activity.
     */
    private void getManifesto() {
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        params.put("pid", 106);
        httpCallBack.httpBack("http://volunteer.example/dictionary/findByParentId", params, 101, new TypeToken<BaseInfo<List<ServiceType>>>() {
        }.getType());
    }

    /**
     * Reuses a registration-style layout for editing. It hides the code, agreement, phone and
     * password rows and marks each label as required. Then it fills the fields from
     * UrlCommon.userDto.
     */
    private void initView() {
        register.setText("确 认");
        titleText.setText(R.string.update_infor);
        imageRight.setVisibility(View.GONE);
        codeLayout.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        agreementLayout.setVisibility(View.GONE);
        phoneLayout.setVisibility(View.GONE);
        pwdLayout.setVisibility(View.GONE);
        pwdAgainLayout.setVisibility(View.GONE);
        pwdAgainLine.setVisibility(View.GONE);
        pwdLine.setVisibility(View.GONE);
        // The two arrays pair up by index, so they must keep the same length and order. Each label
        // becomes its text followed by a red asterisk.
        TextView[] textViews = {nickNameText, realNameText, idCardText, genderText, birthdayText,
                addressText, serviceTypeText, serviceTerritoryText, emailText};
        String[] textStr = {"昵    称", "真实姓名", "身份证号", "性    别", "出生日期", "居住地址", "服务类型",
                "服务领域或行业", "邮箱"};
        for (int i = 0; i < textViews.length; i++) {
            String str = textStr[i] + "<font color='#FF0000'>*</font>";
            textViews[i].setText(Html.fromHtml(str));

        }
        editIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes gender and birthday on every change. A non-empty number that passes
                // isValidatedAllIdcard fills both through IdcardInfoExtractor. A number that fails
                // writes an error text into both, and that text in birthday is what confirm
                // rejects. An empty field clears both.
                idCardStr = editIdCard.getText().toString().trim();
                if (idCardStr != null && idCardStr.length() != 0) {
                    if (idcardValidator.isValidatedAllIdcard(idCardStr)) {
                        IdcardInfoExtractor ie = new IdcardInfoExtractor(idCardStr);//输入身份证号
                        gender.setText(ie.getGender());
                        // genderInt follows the extracted gender: 1 for 男, 2 for any other value.
                        if (ie.getGender().equals("男")) {
                            genderInt = 1;
                        } else {
                            genderInt = 2;
                        }
                        birthday.setText(ie.getBirthdayStr());
                    } else {
                        gender.setText("身份证号不合法");
                        birthday.setText("身份证号不合法");
                    }
                } else {
                    gender.setText("");
                    birthday.setText("");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // pic_string starts as the current head picture URL, so update sends the existing picture
        // when no new one was chosen.
        pic_string = UrlCommon.userDto.getHeadpic();

        if (pic_string != null && !pic_string.trim().equals("")) {

            // The picture is loaded as an 80dp square converted to pixels, and the default head is
            // shown while it loads.
            Picasso.with(this).load(pic_string).placeholder(R.drawable.personal_head).resize(
                    DensityUtil
                            .dip2px(this, 80), DensityUtil.dip2px(this, 80)).centerCrop().into(headPic);

        } else {
            headPic.setImageResource(R.drawable.personal_head);
        }
        emailStr = UrlCommon.userDto.getEmail();
        emailEdit.setText(emailStr);
        niknameStr = UrlCommon.userDto.getNickName();
        editNickName.setText(niknameStr);
        realNameStr = UrlCommon.userDto.getTruename();
        editRealName.setText(realNameStr);
        idCardStr = UrlCommon.userDto.getCard();
        // Shows the stored number masked: for an 18-character number, 3 + 11 asterisks + 4 gives
        // 18. Setting this text fires the watcher with the masked value, which is why birthday and
        // gender are set again below. The full number stays in userDto, and confirm reads it from
        // there.
        editIdCard.setText(idCardStr.substring(0, 3) + "***********" + idCardStr.substring(14));

        birthdayStr = UrlCommon.userDto.getBirthday();
        // Shows the first 11 characters of the birthday string from the server, which must be at
        // least that long.
        birthday.setText(birthdayStr.substring(0, 11));
        // A sex value other than 1 or 2 leaves gender and genderInt as the watcher left them.
        if (UrlCommon.userDto.getSex().equals(1)) {
            genderInt = 1;
            gender.setText("男");
        } else if (UrlCommon.userDto.getSex().equals(2)) {
            genderInt = 2;
            gender.setText("女");
        }
        addressStr = UrlCommon.userDto.getAddrintro();
        address.setText(addressStr);
        manifestoStr = UrlCommon.userDto.getEnounce();
        manifesto.setText(manifestoStr);
        // The id strings start from the stored comma-joined values, so confirming without opening
        // the picker screens keeps the earlier choices.
        serviceTypeStr = UrlCommon.userDto.getFwclass();
        serviceTerritoryStr = UrlCommon.userDto.getFwhangye();

        serviceType.setText(UrlCommon.userDto.getFwclass_name());
        serviceTerritory.setText(UrlCommon.userDto.getFwhangye_name());


    }

    /**
     * One handler serves six views and picks its branch by view id.
     */
    @OnClick({R.id.head_pic, R.id.register, R.id.image_back, R.id.service_type_button, R.id
            .service_territory_button, R.id.manifesto})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_pic://图片选择
                // Goes through the permission dispatcher, so getIDImage runs only after the
                // storage permissions are granted.
                UpdatePersonActivityPermissionsDispatcher.getIDImageWithPermissionCheck
                        (UpdatePersonActivity.this);

                break;
            case R.id.register://确定

                niknameStr = editNickName.getText().toString();
                realNameStr = editRealName.getText().toString();
                // The card number comes from userDto and not from editIdCard, because that field
                // shows the masked copy.
                idCardStr = UrlCommon.userDto.getCard();
                birthdayStr = birthday.getText().toString();
                addressStr = address.getText().toString();
                manifestoStr = manifesto.getText().toString();
                emailStr = emailEdit.getText().toString();
                // Checks run in this order and stop at the first failure with a toast: email,
                // nickname, real name, the birthday derived from the ID number, then address.
                // Service type, service field and declaration are not checked.
                if (emailStr.trim().length() == 0)

                {
                    Toast.makeText(this, "请填写邮箱地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (niknameStr.trim().length() == 0)

                {
                    Toast.makeText(this, "请填写昵称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (realNameStr.trim().length() == 0)

                {
                    Toast.makeText(this, "请填写真实姓名", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (birthdayStr.trim().length() == 0 || birthdayStr.equals("身份证号不合法"))

                {
                    Toast.makeText(this, "请填写正确的身份证号", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (addressStr.trim().length() == 0)

                {
                    Toast.makeText(this, "请填写居住地址", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Without a new picture the profile is sent at once. Otherwise ftpUp uploads the
                // picture first, and handler calls update only after the upload succeeds.
                if (head_path == null || head_path.length() == 0)

                {
                    update();
                } else

                {
                    ftpUp(head_path);
                }
                break;
            case R.id.image_back:

                finish();
                break;


            case R.id.service_type_button:
                // Request code 56 is the same as the pid passed. str carries the names shown now,
                // and the result comes back in onActivityResult.
                Intent intent = new Intent(this, MechActivity.class);
                intent.putExtra("pid", 56);
                intent.putExtra("title", "服务类型");
                intent.putExtra("str", serviceType.getText().toString());
                startActivityForResult(intent, 56);
                break;


            case R.id.service_territory_button:
                // Same as the service-type picker, with pid and request code 59.
                Intent intent2 = new Intent(this, MechActivity.class);
                intent2.putExtra("pid", 59);
                intent2.putExtra("title", "服务领域或行业");
                intent2.putExtra("str", serviceTerritory.getText().toString());
                startActivityForResult(intent2, 59);
                break;
            case R.id.manifesto:
                // Returns without showing anything until the declaration list has loaded.
                if (manifestos == null || manifestos.size() == 0) {
                    return;
                }
                List<String> data = new ArrayList<>();
                for (int i = 0; i < manifestos.size(); i++) {
                    data.add(manifestos.get(i).getName());
                }
                OptionPicker picker = new OptionPicker(this, data);
                // The picker starts on the second entry and does not wrap around. The picked name
                // goes into manifesto, which confirm sends as enounce.
                picker.setOffset(2);
                picker.setSelectedIndex(1);
                picker.setTextSize(15);
                picker.setTextColor(getResources().getColor(R.color.main_color));
                picker.setDividerColor(getResources().getColor(R.color.main_color));
                picker.setCycleDisable(true);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        manifesto.setText(item);
                    }
                });
                picker.show();
                break;
        }
    }


    /**
     * Code 3 is the reply to update and code 101 the declaration list. Other codes are ignored.
     */
    @Override
    public void callback(Object object, int code) {

        if (code == 3) {
            BaseInfo result = (BaseInfo) object;
            if (result.isSuccess()) {
                // activeLength and activeNums are read before userDto is replaced by the returned
                // member, then written back onto it. This way these two counts keep their earlier
                // values.
                Long activeLength = UrlCommon.userDto.getActiveLength();
                int activeNums = UrlCommon.userDto.getActiveNums();
                UrlCommon.userDto = (MemberDTO) result.getObj();
                UrlCommon.userDto.setActiveLength(activeLength);
                UrlCommon.userDto.setActiveNums(activeNums);
                Toast.makeText(UpdatePersonActivity.this, "编辑成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(UpdatePersonActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else if (code == 101) {
            BaseInfo<List<ServiceType>> baseInfo = (BaseInfo<List<ServiceType>>) object;
            // If the request fails, manifestos keeps its earlier content.
            if (baseInfo.isSuccess()) {
                manifestos = baseInfo.getObj();
            }
        }
    }

    /**
     * Opens the image selector with request code 10. Its result leads to cropping in
     * onActivityResult.
     */
    @NeedsPermission
    ({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void getIDImage() {
        Intent intent = new Intent(UpdatePersonActivity.this, MultiImageSelectorActivity.class);
        // whether show camera
        intent.putExtra("show_camera", true);
        // select mode
        intent.putExtra("select_count_mode", 0);
        // default select images (support array list)
        intent.putStringArrayListExtra("default_list",
                resultList);
        startActivityForResult(intent, 10);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Hands the grant results to the dispatcher, which then calls getIDImage or one of the
        // handlers below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        UpdatePersonActivityPermissionsDispatcher.onRequestPermissionsResult
                (UpdatePersonActivity.this, requestCode, grantResults);
    }

    @OnNeverAskAgain
    ({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void askNoMoreIDImage() {

    }

    @OnPermissionDenied
    ({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void refuseIDImage() {

    }

    /**
     * Any result other than RESULT_OK is ignored, including a cancelled selector or crop. The
     * request codes form two chains: 10 then 88 for the head picture, and 56 or 59 for the picker
     * screens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intend) {
        super.onActivityResult(requestCode, resultCode, intend);
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 10) {//选择相册
            resultList = intend
                    .getStringArrayListExtra("select_result");
            type = intend
                    .getIntExtra("type", 0);
            // Only the first selected image is used. getUri turns its path into a URI the crop
            // action can read.
            Uri uri = getUri(resultList.get(0));
            Intent crop = CutForPhoto(uri);
            // null when the crop file could not be made on the storage; there is then nothing to crop into
            if (crop != null) {
                startActivityForResult(crop, 88);
            }
        } else if (requestCode == 56) {
            serviceTypeStr = "";
            // The picker screen returns its selection as a JSON list in the list extra. An empty
            // or missing list clears both the ids and the shown names.
            serviceTypes = gson.fromJson(intend.getStringExtra("list"), new TypeToken<List<ServiceType>>() {
            }.getType());
            String names = "";

            if (serviceTypes == null || serviceTypes.size() == 0) {
                serviceTypeStr = "";
                serviceType.setText("");
                return;
            }
            // Joins ids and names with commas, then drops the trailing comma. For example, ids 3
            // and 7 named A and B give 3,7 and A,B.
            for (int i = 0; i < serviceTypes.size(); i++) {
                serviceTypeStr = serviceTypeStr + serviceTypes.get(i).getId() + ",";
                names = names + serviceTypes.get(i).getName() + ",";
            }
            serviceTypeStr = serviceTypeStr.substring(0, serviceTypeStr.length() - 1);
            names = names.substring(0, names.length() - 1);
            serviceType.setText(names);
        } else if (requestCode == 59) {
            serviceTerritoryStr = "";
            serviceTerritorys = gson.fromJson(intend.getStringExtra("list"), new TypeToken<List<ServiceType>>() {
            }.getType());
            String names = "";

            if (serviceTerritorys == null || serviceTerritorys.size() == 0) {
                serviceTerritoryStr = "";
                serviceTerritory.setText("");
                return;
            }
            // Same joining as for service type. Here the names are trimmed before the ids, which
            // gives the same result.
            for (int i = 0; i < serviceTerritorys.size(); i++) {
                serviceTerritoryStr = serviceTerritoryStr + serviceTerritorys.get(i).getId() + ",";
                names = names + serviceTerritorys.get(i).getName() + ",";
            }
            names = names.substring(0, names.length() - 1);
            serviceTerritory.setText(names);
            serviceTerritoryStr = serviceTerritoryStr.substring(0, serviceTerritoryStr.length() - 1);
        } else if (requestCode == 88) {//裁剪回调
            try {
                // Decodes the cropped image from mCutUri and passes it to saveBitmap under a name
                // taken from the current time. FileUtliClass reports image paths back to this
                // activity through callbackImageUri.
                Bitmap bitmap = BitmapFactory.decodeStream(mActivity.getContentResolver()
                        .openInputStream(mCutUri));
                long currentTimeMillis = System.currentTimeMillis();
                FileUtliClass.saveBitmap(bitmap, String.valueOf(currentTimeMillis), 1);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void callbackImageUri(String uri, int code) {
        // Keeps the path that confirm will upload and previews it in the head view as an 80dp
        // square.
        head_path = uri;
        Picasso.with(this).load(new File(uri)).placeholder(R.drawable.mis_default_error).resize
                (DensityUtil.dip2px(this, 80), DensityUtil.dip2px(this, 80)).centerCrop().into
                (headPic);
    }

    /**
     * Written by the upload thread and read by handler. Sending the message after the write orders
     * the two accesses.
     */
    private String pic_string;//头像返回的路径

    /**
     * http请求 上传头像
     * <p>
     * 流上传 上传头像 用户上传头像和修改用户资料分开上传。
     * <p>
     * 上传成功后返回的 JSON 中包含头像路径。
     */
    private void ftpUp(final String strPath) {
        // Builds a multipart/form-data body by hand. It has an opening boundary line, a header for
        // the part myFile with a timestamp file name, a blank line, the file bytes, and a closing
        // boundary line: --*****, header, blank line, bytes, --*****--.
        final String BOUNDARY = "*****";
        final String end = "\r\n";
        final String twoHyphens = "--";
        final long currentTimeMillis = System.currentTimeMillis();
        final String PIC_NAME = currentTimeMillis + ".jpg";
        // Runs on its own thread because Android refuses network access from the main thread.
        // Results reach the activity only through handler messages.
        new Thread() {
            public void run() {
                super.run();
                try {
                    // 上传地址
                    URL url = new URL("http://volunteer.example/upload/uploadImg");
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    // 允许输入输出流
                    con.setDoInput(true);
                    con.setDoOutput(true);
                    con.setUseCaches(false);
                    // 使用post方法
                    con.setRequestMethod("POST");
                    con.setRequestProperty("Connection", "Keep-Alive");
                    con.setRequestProperty("Charset", "UTF-8");
                    con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" +
                            BOUNDARY);

                    DataOutputStream dos = new DataOutputStream(con.getOutputStream());
                    dos.writeBytes(twoHyphens + BOUNDARY + end);
                    dos.writeBytes("Content-Disposition: form-data; name=\"myFile\";filename=\"" +
                            PIC_NAME + "\"" + end);
                    dos.writeBytes(end);

                    FileInputStream fis = new FileInputStream(strPath);
                    byte[] buffer = new byte[1024];
                    int count = 0;
                    // 读取文件
                    while ((count = fis.read(buffer)) != -1) {
                        dos.write(buffer, 0, count);
                    }
                    fis.close();
                    dos.writeBytes(end);
                    dos.writeBytes(twoHyphens + BOUNDARY + twoHyphens + end);
                    dos.flush();
                    // Reads the whole reply, one byte at a time, each appended as one char.
                    InputStream is = con.getInputStream();
                    int ch;
                    StringBuffer b = new StringBuffer();
                    while ((ch = is.read()) != -1) {
                        b.append((char) ch);
                    }
                    //返回上传成功后的结果
                    dos.close();
                    pic_string = b.toString();
                    handler.sendEmptyMessage(UPPIC);
                } catch (Exception e) {
                    handler.sendEmptyMessage(UPPICNO);
                }

            }
        }.start();
    }

    /**
     * 修改会员信息
     */
    private void update() {
        // Sends every form value plus pic_string as headpic with request code 3, and callback
        // handles the reply. The values are the ones the confirm click last stored in the fields.
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        params.put("id", UrlCommon.userDto.getId());
        params.put("nickName", niknameStr);
        params.put("truename", realNameStr);
        params.put("card", idCardStr);
        params.put("email", emailStr);
        params.put("sex", genderInt);
        params.put("birthday", birthdayStr);
        params.put("addrintro", addressStr);
        params.put("fwclassArr", serviceTypeStr);
        params.put("fwhangyeArr", serviceTerritoryStr);
        params.put("headpic", pic_string);
        params.put("enounce", manifestoStr);
        httpCallBack.httpBack("https://volunteer.example/member/update", params, 3, new
                TypeToken<BaseInfo<MemberDTO>>() {
                }.getType());
    }

    /**
     * Returns a URI the crop action can open. A camera file becomes a file or FileProvider URI,
     * and a gallery path becomes a MediaStore content URI. The method returns null when the path
     * is null or has no MediaStore row.
     */
    private Uri getUri(String file_path) {
        // 999 表示拍照得到的图片
        if (type == 999) {
            File cameraFile = new File(file_path);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return FileProvider.getUriForFile(this,
                        "com.norralio.volunteer.fileProvider", cameraFile);
            } else {
                return Uri.fromFile(cameraFile);
            }
        } else {
            if (file_path != null) {
                String path = Uri.decode(file_path);
                ContentResolver cr = getContentResolver();
                // Selects the MediaStore row whose DATA column equals the decoded path, asking
                // only for _ID.
                StringBuffer buf = new StringBuffer();
                buf.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=")
                        .append("?").append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buf.toString(), new String[]{path}, null);
                int index = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur
                        .moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    // set _id value
                    index = cur.getInt(index);
                }
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    if (u != null) {
                        return u;
                    }
                }

            }
            return null;
        }
    }

    /**
     * Builds an intent for the system crop action that writes a 1:1 JPEG to the fixed file
     * cutcamera.png in external storage. The output is 200dp square, converted to pixels.
     */
    @Nullable
    private Intent CutForPhoto(Uri uri) {
        try {
            //直接裁剪
            Intent intent = new Intent("com.android.camera.action.CROP");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Lets the crop action read the source URI, which on N and above may be a
                // FileProvider or MediaStore content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            //设置裁剪之后的图片路径文件
            File cutfile = new File(Environment.getExternalStorageDirectory()
                    .getPath(), "cutcamera.png");
            if (cutfile.exists()) { //如果已经存在，则先删除
                cutfile.delete();
            }
            // The file is recreated empty on each call, so the crop result of one run never mixes
            // with the previous one.
            cutfile.createNewFile();
            //初始化 uri
            Uri imageUri = Uri.fromFile(cutfile); //获取文件的Uri
            mCutUri = imageUri; //保存裁剪之后的图片uri
            intent.putExtra("crop", true); //开启裁剪
            intent.putExtra("aspectX", 1); //裁剪框比例
            intent.putExtra("aspectY", 1);
            //裁剪后图片的大小
            intent.putExtra("outputX", DensityUtil.dip2px(mActivity, 200));
            intent.putExtra("outputY", DensityUtil.dip2px(mActivity, 200));
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false); //若为false则表示不返回数据
            if (uri != null) {
                // A null source leaves the intent without data, so the crop action has no image to
                // open.
                intent.setDataAndType(uri, "image/*"); //设置要裁剪的图片
            }
            if (imageUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); //将裁剪后的图片保存到文件
            }
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

            return intent;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public void callbackFailure(String info, int code) {

    }
}
