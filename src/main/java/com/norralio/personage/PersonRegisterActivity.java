/*
 * Collects account details for a new registration, checks them locally and submits them through a
 * chain of asynchronous requests. Typing an ID-card number fills gender and birthday, the two
 * picker buttons return comma-joined ids through onActivityResult, and the head picture goes from
 * the image selector to a crop activity and is saved to a local path. On register the inputs are
 * copied into string fields, the SMS code is verified (what 2), the picture if any is uploaded on
 * a worker thread whose result reaches handler, and only after that does register() post the form
 * (what 3). Every HttpCallBack reply arrives in callback, told apart by the what code its request
 * passed.
 */
package com.norralio.personage;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.google.gson.reflect.TypeToken;
import com.norralio.info.BaseInfo;
import com.norralio.info.ServiceType;
import com.norralio.info.TArticle;
import com.norralio.news.NewsInfoActivity;
import com.norralio.util.DensityUtil;
import com.norralio.util.FileUtliClass;
import com.norralio.util.HttpCallBack;
import com.norralio.util.IdcardInfoExtractor;
import com.norralio.util.IdcardValidator;
import com.norralio.util.Verify;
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
 * Function: 注册
 */

@RuntimePermissions
public class PersonRegisterActivity extends BaseActivity implements HttpCallBack.CallBack, FileUtliClass.ImageUrlCallBack {

    /**
     * Message code for one countdown tick. The handler re-posts it every 1000 ms until time runs
     * down.
     */
    private static final int DAOJISHI = 114;//验证码倒计时
    /**
     * Posted by the upload thread in ftpUp once the server body has been read into pic_string.
     */
    private static final int UPPIC = 115;//头像上传成功
    /**
     * Posted by the upload thread when any exception stops the upload.
     */
    private static final int UPPICNO = 116;//头像上传失败

    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.phone_text)
    TextView phoneText;
    @Bind(R.id.edit_phone)
    EditText editPhone;
    @Bind(R.id.code_text)
    TextView codeText;
    @Bind(R.id.code)
    EditText code;
    @Bind(R.id.send_code)
    TextView sendCode;
    @Bind(R.id.pwd_text)
    TextView pwdText;
    @Bind(R.id.edit_pwd)
    EditText editPwd;
    @Bind(R.id.pwd_again_text)
    TextView pwdAgainText;
    @Bind(R.id.edit_pwd_again)
    EditText editPwdAgain;
    @Bind(R.id.nick_name_text)
    TextView nickNameText;
    @Bind(R.id.edit_nick_name)
    EditText editNickName;
    @Bind(R.id.real_name_text)
    TextView realNameText;
    @Bind(R.id.edit_real_name)
    EditText editRealName;
    @Bind(R.id.id_card_text)
    TextView idCardText;
    @Bind(R.id.edit_id_card)
    EditText editIdCard;
    @Bind(R.id.gender_text)
    TextView genderText;
    @Bind(R.id.gender)
    TextView gender;
    @Bind(R.id.birthday_text)
    TextView birthdayText;
    @Bind(R.id.birthday)
    TextView birthday;
    @Bind(R.id.address_text)
    TextView addressText;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.service_type_text)
    TextView serviceTypeText;
    @Bind(R.id.service_type)
    TextView serviceType;
    @Bind(R.id.service_territory_text)
    TextView serviceTerritoryText;
    @Bind(R.id.service_territory)
    TextView serviceTerritory;
    @Bind(R.id.manifesto)
    TextView manifesto;
    @Bind(R.id.check)
    CheckBox check;
    @Bind(R.id.head_pic)
    RoundImageView headPic;
    @Bind(R.id.email_text)
    TextView emailText;
    @Bind(R.id.email_edit)
    EditText emailEdit;

    /**
     * One instance serves every request on this screen. onCallBack(this) is called again before
     * each request, and the int passed to httpBack (101, 1, 2, 3 or 444) comes back as what in
     * callback.
     */
    private HttpCallBack httpCallBack;


    /**
     * Set only by callbackImageUri. Null or empty means no picture was chosen, and the what 2
     * branch of callback then registers without uploading.
     */
    private String head_path;//头像本地地址

    /**
     * Filled on the register click and read later by register(), which runs only after the
     * asynchronous code check and the optional upload. They hold the values as they were at the
     * moment of the click.
     */
    private String pwdStr, pwdaginStr, niknameStr, realNameStr, idCardStr, birthdayStr, addressStr, manifestoStr, emailStr;//密码，再次输入密码，昵称，真实姓名，身份证号，出生日期，居住地址，宣言，邮箱
    private IdcardValidator idcardValidator;
    /**
     * Written only by the ID-card watcher. register refuses to proceed unless birthday holds an
     * extracted date, so by the time the form is sent this matches the current ID number.
     */
    private int genderInt;//性别，1为男，2为女
    /**
     * Output file of the crop activity. It is set in CutForPhoto and read back when request 88
     * returns.
     */
    private Uri mCutUri;


    /**
     * Paths returned by the image selector. They are passed back as default_list so the selector
     * shows the previous choice.
     */
    private ArrayList<String> resultList = new ArrayList<>();
    /**
     * Read from the selector result. The value 999 makes getUri treat the path as a plain file,
     * and any other value makes it look the path up in MediaStore.
     */
    private int type;


    private List<ServiceType> serviceTypes = new ArrayList<>();//服务类型
    private List<ServiceType> serviceTerritorys = new ArrayList<>();//服务行业领域
    /**
     * Filled by the what 101 reply. Until it arrives, tapping the manifesto field does nothing.
     */
    private List<ServiceType> manifestos = new ArrayList<>();//宣言列表


    /**
     * Has two roles: the upload thread stores the raw response body here, then the UPPIC branch
     * replaces it with the obj field parsed from that body, and that value is sent as headpic.
     */
    private String pic_string;//上传返回的图片地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_register);

        // Must come before initView, which uses the bound views. Registering with FileUtliClass
        // lets this activity receive callbackImageUri.
        ButterKnife.bind(this);


        httpCallBack = new HttpCallBack();
        idcardValidator = new IdcardValidator();
        FileUtliClass.onCallBack(this);

        initView();
        getManifesto();

    }

    /**
     * 获取宣言列表
     */
    private void getManifesto() {
        // Requests dictionary entries under parent id 106 as what 101; callback stores the list in
        // manifestos.
        httpCallBack.onCallBack(this);
        RequestParams requestParams = new RequestParams();
        requestParams.put("pid", 106);
        String url = "http://volunteer.example/dictionary/findByParentId";
        httpCallBack.httpBack(url, requestParams, 101, new TypeToken<BaseInfo<List<ServiceType>>>() {
        }.getType());
    }


    /**
     * Created with no looper argument during construction on the main thread, so messages from the
     * upload thread are handled on the UI thread where views and toasts may be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DAOJISHI:
                    // Trace: the click shows "90s" and posts a tick. Each tick lowers time by one,
                    // 90 to 89 up to 2 to 1. The tick that finds time at 1 resets it to 90 and
                    // makes the button clickable again, about 90 seconds after the click.
                    if (time > 1) {
                        time--;
                        sendCode.setText(time + "s");
                        handler.sendEmptyMessageDelayed(DAOJISHI, 1000);
                    } else {
                        time = 90;
                        sendCode.setBackgroundResource(R.drawable.frame_red);
                        // Clears any tick still queued, so a later send-code click starts from a
                        // clean queue.
                        handler.removeMessages(DAOJISHI);
                        sendCode.setClickable(true);
                        sendCode.setText("发送验证码");
                    }
                    break;
                case UPPIC:
                    // pic_string still holds the raw upload response here. It is parsed as
                    // BaseInfo<String>, and its obj field becomes the picture value that
                    // register() sends.
                    BaseInfo baseInfo = gson.fromJson(pic_string, new TypeToken<BaseInfo<String>>() {
                    }.getType());
                    pic_string = (String) baseInfo.getObj();
                    register();
                    break;
                case UPPICNO:
                    Toast.makeText(PersonRegisterActivity.this, "头像上传失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private int time = 90;//验证码计时器

    /**
     * Comma-joined ids built in onActivityResult. An empty string means nothing is chosen and
     * blocks registration.
     */
    private String serviceTypeStr = "";//服务类型id

    private String serviceTerritoryStr = "";//服务行业领域id

    private void initView() {
        titleText.setText(R.string.register);
        imageRight.setVisibility(View.GONE);

        // The labels and texts are paired by index, and both arrays hold 13 entries. Adding a
        // label means adding to both in the same position.
        TextView[] textView = new TextView[]{phoneText, codeText, pwdText, pwdAgainText, nickNameText, realNameText, idCardText, genderText
                , birthdayText, addressText, serviceTypeText, serviceTerritoryText, emailText};
        String[] str = new String[]{"手机号码", "验  证  码", "登录密码", "确认密码", "昵    称", "真实姓名", "身份证号", "性    别", "出生日期", "居住地址", "服务类型", "服务领域或行业", "邮箱"};
        for (int i = 0; i < textView.length; i++) {
            // Html.fromHtml turns the font tag into a red asterisk after each label, marking the
            // field as required.
            String s = str[i] + "<font color='#FF0000'>*</font>";
            textView[i].setText(Html.fromHtml(s));
        }


        editIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every edit, so gender and birthday always follow the current ID text.
                idCardStr = editIdCard.getText().toString().trim();

                if (idCardStr == null || idCardStr.length() == 0) {
                    gender.setText("");
                    birthday.setText("");
                } else {
                    if (idcardValidator.isValidatedAllIdcard(idCardStr)) {
                        IdcardInfoExtractor ii = new IdcardInfoExtractor(idCardStr);
                        gender.setText(ii.getGender());
                        // Any gender text other than the one compared here maps to 2.
                        if (ii.getGender().equals("男")) {
                            genderInt = 1;
                        } else {
                            genderInt = 2;
                        }
                        birthday.setText(ii.getBirthdayStr());
                    } else {
                        // The birthday field gets this exact marker text, and the register check
                        // compares against it. Changing one means changing the other.
                        gender.setText("身份证号不合法");
                        birthday.setText("身份证号不合法");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }


    /**
     * A single dispatcher for eight ids, the same set that the ViewBinder forwards here.
     */
    @OnClick({R.id.image_back, R.id.service_type_button, R.id.service_territory_button, R.id.register, R.id.agreement, R.id.head_pic, R.id.manifesto, R.id.send_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回
            case R.id.image_back:
                finish();
                break;
            //服务类型
            case R.id.service_type_button:
                // The dictionary pid and the request code are both 56, and onActivityResult
                // matches on that code. "str" passes the currently shown names so the picker can
                // preselect them.
                Intent intent = new Intent(PersonRegisterActivity.this, MechActivity.class);
                intent.putExtra("pid", 56);
                intent.putExtra("title", "服务类型");
                intent.putExtra("str", serviceType.getText().toString());
                startActivityForResult(intent, 56);
                break;
            //服务领域或行业
            case R.id.service_territory_button:
                Intent intent1 = new Intent(PersonRegisterActivity.this, MechActivity.class);
                intent1.putExtra("pid", 59);
                intent1.putExtra("title", "服务领域或行业");
                intent1.putExtra("str", serviceTerritory.getText().toString());
                startActivityForResult(intent1, 59);
                break;
            //注册
            case R.id.register:
                // An unchecked agreement box stops registration without any message.
                if (!check.isChecked()) {
                    return;
                }
                // Copies the inputs into fields because register() reads them later, after the
                // asynchronous verification. Phone and code are read directly where they are sent.
                pwdStr = editPwd.getText().toString();
                pwdaginStr = editPwdAgain.getText().toString();
                niknameStr = editNickName.getText().toString();
                realNameStr = editRealName.getText().toString();
                idCardStr = editIdCard.getText().toString();
                birthdayStr = birthday.getText().toString();
                addressStr = address.getText().toString();
                manifestoStr = manifesto.getText().toString();
                emailStr = emailEdit.getText().toString();

                // The birthday text comes only from the ID watcher, so this check also rejects an
                // empty or invalid ID number.
                if (birthdayStr.trim().length() == 0 || birthdayStr.equals("身份证号不合法")) {
                    Toast.makeText(this, "请填写正确的身份证号", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (pwdStr.trim().length() == 0) {
                    Toast.makeText(this, "请填写登录密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (pwdaginStr.trim().length() == 0) {
                    Toast.makeText(this, "请确认登录密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // After this check pwdStr and pwdaginStr are equal, so register() sending
                // pwdaginStr sends the entered password.
                if (!pwdStr.equals(pwdaginStr)) {
                    Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (emailStr.trim().length() == 0) {
                    Toast.makeText(this, "请填写邮箱地址", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (niknameStr.trim().length() == 0) {
                    Toast.makeText(this, "请填写昵称", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (realNameStr.trim().length() == 0) {
                    Toast.makeText(this, "请填写真实姓名", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (addressStr.trim().length() == 0) {
                    Toast.makeText(this, "请填写居住地址", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (serviceTypeStr == null || serviceTypeStr.equals("")) {
                    Toast.makeText(this, "请选择服务类型", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (serviceTerritoryStr == null || serviceTerritoryStr.equals("")) {
                    Toast.makeText(this, "请选择服务领域或行业", Toast.LENGTH_SHORT).show();
                    return;
                }

                //先验证手机验证码，通过后（callback 2）上传头像并注册
                httpCallBack.onCallBack(this);
                RequestParams verifyParams = new RequestParams();
                verifyParams.put("phone", editPhone.getText().toString());
                verifyParams.put("code", code.getText().toString());
                httpCallBack.httpBack("https://volunteer.example/sms/verifyPhoneANDCode", verifyParams, 2, new TypeToken<BaseInfo<String>>() {
                }.getType());
                break;
            //发送验证码
            case R.id.send_code:
                // The code is requested only for a number that Verify.isCellphone accepts, and the
                // countdown starts only then.
                if (!Verify.isCellphone(editPhone.getText().toString())) {
                    Toast.makeText(this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                httpCallBack.onCallBack(this);
                RequestParams codeParams = new RequestParams();
                codeParams.put("phone", editPhone.getText().toString());
                httpCallBack.httpBack("https://volunteer.example/sms/pushSmsCode", codeParams, 1, new TypeToken<BaseInfo<String>>() {
                }.getType());
                // Starts the countdown right after the request is queued. The button stays gray
                // and unclickable until the DAOJISHI handler resets it, whatever the request's
                // outcome.
                sendCode.setText(time + "s");
                sendCode.setClickable(false);
                sendCode.setBackgroundColor(Color.GRAY);
                handler.sendEmptyMessageDelayed(DAOJISHI, 1000);
                break;
            //协议
            case R.id.agreement:
                // Fetches the articles of class 119 as what 444, and callback opens the first one.
                httpCallBack.onCallBack(this);
                RequestParams requestParams = new RequestParams();
                requestParams.put("classId", 119);
                String url = "http://volunteer.example/article/articleDataGrid";
                httpCallBack.httpBack(url, requestParams, 444, new TypeToken<BaseInfo<List<TArticle>>>() {
                }.getType());
                break;
            //上传图片
            case R.id.head_pic:
                // Goes through the permissions dispatcher, so getIDImage runs only when both
                // storage permissions are granted.
                PersonRegisterActivityPermissionsDispatcher.getIDImageWithPermissionCheck(this);
                break;
            //宣言
            case R.id.manifesto:
                if (manifestos == null || manifestos.size() == 0) {
                    return;
                }
                List<String> list = new ArrayList<>();
                for (int i = 0; i < manifestos.size(); i++) {
                    list.add(manifestos.get(i).getName());
                }
                // 选择器
                OptionPicker optionPicker = new OptionPicker(this, list);
                // Shows the manifesto names in list order, and the picked text is what register()
                // later sends as enounce.
                optionPicker.setOffset(2);
                optionPicker.setSelectedIndex(1);
                optionPicker.setTextSize(15);
                optionPicker.setTextColor(getResources().getColor(R.color.main_color));
                optionPicker.setDividerColor(getResources().getColor(R.color.main_color));
                optionPicker.setCycleDisable(true);
                optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        manifesto.setText(item);
                    }
                });
                optionPicker.show();
                break;

        }
    }

    /**
     * Request chain: 2 (code verified) leads to an upload or to register(), and 3 (registration)
     * finishes the activity on success. 101 stores manifestos and 444 opens the agreement article.
     * The send-code reply (what 1) has no branch, so its result is ignored.
     */
    @Override
    public void callback(Object result, int what) {
        if (what == 3) {
            BaseInfo baseInfo = (BaseInfo) result;
            if (baseInfo.isSuccess()) {
                Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, baseInfo.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else if (what == 2) {
            BaseInfo baseInfo = (BaseInfo) result;
            if (baseInfo.isSuccess()) {
                // Without a chosen picture, registration goes ahead at once with pic_string never
                // set.
                if (head_path == null || head_path.length() == 0) {
                    register();
                } else {
                    ftpUp(head_path);
                }
            } else {
                Toast.makeText(this, baseInfo.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else if (what == 101) {
            BaseInfo baseInfo = (BaseInfo) result;
            if (baseInfo.isSuccess()) {
                manifestos = (List) baseInfo.getObj();
            }


        }

        if (what == 444) {
            BaseInfo baseInfo = (BaseInfo) result;
            if (baseInfo.isSuccess()) {
                // An empty or missing article list ends quietly, leaving the user on this screen.
                if (baseInfo.getObj() == null || ((List) baseInfo.getObj()).size() <= 0) {
                    return;
                }
                Intent intent = new Intent(this, NewsInfoActivity.class);
                intent.putExtra("articleId", ((List<TArticle>) baseInfo.getObj()).get(0).getId());
                startActivity(intent);
            }
        }
    }

    /**
     * Only RESULT_OK results are handled. Request codes 56 and 59 come from the pickers, 10 from
     * the image selector and 88 from the crop activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            String names = "";
            if (requestCode == 56) {
                // The picker returns its selection as a JSON string extra, and an empty selection
                // clears both the id string and the shown names.
                serviceTypes = gson.fromJson(data.getStringExtra("list"), new TypeToken<List<ServiceType>>() {
                }.getType());
                if (serviceTypes == null || serviceTypes.size() == 0) {
                    serviceTypeStr = "";
                    serviceType.setText("");
                    return;
                }
                serviceTypeStr = "";
                for (int i = 0; i < serviceTypes.size(); i++) {
                    // Trace: ids 3 and 7 named A and B build "3,7," and "A,B,". The substring
                    // calls below drop the trailing comma, giving "3,7" and "A,B".
                    serviceTypeStr = serviceTypeStr + String.valueOf(serviceTypes.get(i).getId()) + ",";
                    names = names + serviceTypes.get(i).getName() + ",";
                }
                if (!serviceTypeStr.equals("")) {
                    serviceTypeStr = serviceTypeStr.substring(0, serviceTypeStr.length() - 1);
                    names = names.substring(0, names.length() - 1);
                    serviceType.setText(names);
                }


            } else if (requestCode == 59) {
                serviceTerritorys = gson.fromJson(data.getStringExtra("list"), new TypeToken<List<ServiceType>>() {
                }.getType());
                if (serviceTerritorys == null || serviceTerritorys.size() == 0) {
                    serviceTerritoryStr = "";
                    serviceTerritory.setText("");
                    return;
                }
                serviceTerritoryStr = "";
                for (int i = 0; i < serviceTerritorys.size(); i++) {
                    serviceTerritoryStr = serviceTerritoryStr + String.valueOf(serviceTerritorys.get(i).getId()) + ",";
                    names = names + serviceTerritorys.get(i).getName() + ",";
                }
                // The list is non-empty here, so both strings end with a comma for substring to
                // remove.
                names = names.substring(0, names.length() - 1);
                serviceTerritory.setText(names);
                serviceTerritoryStr = serviceTerritoryStr.substring(0, serviceTerritoryStr.length() - 1);
            } else if (requestCode == 10) {
                // The selector runs in single mode, so only the first path is used.
                resultList = data.getStringArrayListExtra("select_result");
                type = data.getIntExtra("type", 0);
                // getUri can return null, in which case the crop intent carries no data.
                Intent cut = CutForPhoto(getUri(resultList.get(0)));
                //裁剪文件建不成时不打开裁剪页
                if (cut != null) {
                    startActivityForResult(cut, 88);
                }

            } else if (requestCode == 88) {
                try {
                    // Reads the cropped image that the crop activity wrote to mCutUri, then saves
                    // it through FileUtliClass under a name built from the current time in
                    // milliseconds.
                    Bitmap bit = BitmapFactory.decodeStream(mActivity.getContentResolver().openInputStream(mCutUri));
                    FileUtliClass.saveBitmap(bit, String.valueOf(System.currentTimeMillis()), 1);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 注册
     */
    private void register() {
        // Sends the copied fields as what 3, with the constants type 1 and source 1 and the
        // comma-joined service ids. callback finishes the activity when the reply reports success.
        httpCallBack.onCallBack(this);
        RequestParams requestParams = new RequestParams();
        requestParams.put("nickName", niknameStr);
        requestParams.put("pwd", pwdaginStr);
        requestParams.put("type", 1);
        requestParams.put("truename", realNameStr);
        requestParams.put("card", idCardStr);
        requestParams.put("sex", genderInt);
        requestParams.put("birthday", birthdayStr);
        requestParams.put("email", emailStr);
        requestParams.put("addrintro", addressStr);
        requestParams.put("fwclassArr", serviceTypeStr);
        requestParams.put("fwhangyeArr", serviceTerritoryStr);
        requestParams.put("source", 1);
        requestParams.put("enounce", manifestoStr);
        requestParams.put("headpic", pic_string);
        requestParams.put("phone", editPhone.getText().toString());
        String url = "https://volunteer.example/member/appAdd";
        httpCallBack.httpBack(url, requestParams, 3, new TypeToken<BaseInfo<String>>() {
        }.getType());
    }


    /**
     * Failed requests are not handled here, so a failed call shows nothing and the chain above it
     * stops.
     */
    @Override
    public void callbackFailure(String result, int what) {

    }


    //选择头像图片

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void getIDImage() {

        // Request code 10 routes the selection back to onActivityResult.
        Intent intent = new Intent(PersonRegisterActivity.this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 设置模式为单选
        intent.putExtra("select_count_mode", 0);
        // 默认选择图片,回填选项(支持String ArrayList)
        intent.putStringArrayListExtra("default_list", resultList);
        startActivityForResult(intent, 10);


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher so that getIDImage or one of the empty handlers below
        // runs.
        PersonRegisterActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Denying the permissions has no visible effect.
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void refuseIDImage() {


    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void askNoMoreIDImage() {

    }


    /**
     * 根据图片路径获取Uri
     */
    private Uri getUri(String str) {
        // Type 999 turns the path into a FileProvider uri on Android 7.0 and later, or a file uri
        // before that. Any other type looks the path up in MediaStore and builds a content uri
        // from its _ID. Null comes back when no row matches or the path is null.
        Uri uri;
        if (type == 999) {
            File file = new File(str);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(PersonRegisterActivity.this, "com.norralio.volunteer.fileProvider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            return uri;
        } else {
            //如果是选取图库
            if (str != null) {
                //解码路径中的转义字符
                str = Uri.decode(str);
                ContentResolver cr = getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID}, buff.toString(), new String[]{str}, null);
                int index = 0;
                // When several rows match, the last row's id is kept.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.MediaColumns._ID));
                }
                // An id of 0 means no MediaStore row matched, so the method falls through to
                // return null.
                if (index != 0) {
                    Uri uri_temp = Uri.parse("content://media/external/images/media/" + index);
                    if (uri_temp != null) {
                        uri = uri_temp;
                        return uri;
                    }
                }

            }
        }
        return null;
    }


    /**
     * 根据图库图片uri生成裁剪页面的Intent，裁剪结果写入mCutUri
     */
    @Nullable
    private Intent CutForPhoto(Uri uri) {
        // Builds a crop intent whose output goes to cutcamera.png at the root of external storage.
        // The file is deleted and recreated on every call, so each crop overwrites the previous
        // one. If that file cannot be created, the IOException makes the method return null and
        // the caller skips cropping.
        try {
            //直接裁剪
            Intent intent = new Intent("com.android.camera.action.CROP");
            /**
             * 此处为Android 7.0 兼容代码
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On Android 7.0 and later the crop app needs read permission for the content or
                // FileProvider uri it is given.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            //这里创建了一个指定地址的File对象（路径为SDCard根目录下的cutcamera.png）
            File file = new File(Environment.getExternalStorageDirectory().getPath(), "cutcamera.png");
            //若文件已存在则先删除
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            //将File对象转换为Uri
            mCutUri = Uri.fromFile(file);//传递路径
            intent.putExtra("crop", true);//开启裁剪
            intent.putExtra("aspectX", 1);  //裁剪框比例
            intent.putExtra("aspectY", 1);
            // Asks for a square output of 200 dp converted to pixels, matching the 1:1 crop box.
            intent.putExtra("outputX", DensityUtil.dip2px(mActivity, 200));  //输出图片大小
            intent.putExtra("outputY", DensityUtil.dip2px(mActivity, 200));
            intent.putExtra("scale", true);//去黑边
            // No bitmap comes back in the result intent, so the image is read from mCutUri when
            // request 88 returns.
            intent.putExtra("return-data", false);  //设置为不返回数据
            if (uri != null) {
                intent.setDataAndType(uri, "image/*");
            }
            if (mCutUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mCutUri);
            }
            intent.putExtra("noFaceDetection", true);// 关闭人脸识别
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            return intent;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public void callbackImageUri(String uri, int what) {
        // Stores the saved path for the later upload and shows it as an 80 dp center-cropped
        // thumbnail, with a placeholder while it loads.
        head_path = uri;
        Picasso.with(this).load(new File(uri)).placeholder(R.drawable.personal_head).resize(DensityUtil.dip2px(this, 80), DensityUtil.dip2px(this, 80)).centerCrop().into(headPic);
    }


    /**
     * 上传图片
     *
     * @param file 本地图片路径
     */
    private void ftpUp(final String file) {

        // Posts the file as a hand-built multipart body on a new thread, with one part named
        // myFile and a file name made from the current time. The response body goes to pic_string,
        // and the thread then posts UPPIC, or UPPICNO on any exception.
        final String newName = String.valueOf(System.currentTimeMillis()) + ".jpg";
        final String end = "\r\n";
        final String twoHyphens = "--";
        final String boundary = "*****";

        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    final String url_server = "http://volunteer.example/upload/uploadImg";

                    URL url = new URL(url_server);
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    con.setDoInput(true);
                    con.setDoOutput(true);
                    con.setUseCaches(false);

                    con.setRequestMethod("POST");
                    con.setRequestProperty("Connection", "Keep-Alive");
                    con.setRequestProperty("Charset", "UTF-8");
                    con.setRequestProperty("Content-Type", "multipart/form-data;boundary="
                            + boundary);

                    DataOutputStream ds = new DataOutputStream(con.getOutputStream());
                    // Body layout: boundary line, part header, blank line, file bytes, line end,
                    // then the closing boundary with two trailing hyphens.
                    ds.writeBytes(twoHyphens + boundary + end);
                    ds.writeBytes("Content-Disposition: form-data; "
                            + "name=\"myFile\";filename=\"" + newName + "\"" + end);
                    ds.writeBytes(end);


                    FileInputStream fStrean = new FileInputStream(file);
                    int bufferSize = 1024;
                    byte[] buffer = new byte[bufferSize];
                    int length = -1;
                    // Copies the file in 1024-byte chunks, writing only the bytes each read
                    // returned.
                    while ((length = fStrean.read(buffer)) != -1) {
                        ds.write(buffer, 0, length);
                    }
                    ds.writeBytes(end);
                    ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
                    fStrean.close();

                    ds.flush();

                    InputStream is = con.getInputStream();
                    int ch;
                    StringBuffer b = new StringBuffer();
                    // Each byte becomes one char, so the response is read as single-byte text.
                    while ((ch = is.read()) != -1) {
                        b.append((char) ch);
                    }

                    ds.close();

                    // Written on the worker thread and read in handler only after the UPPIC
                    // message that follows this assignment.
                    pic_string = b.toString();
                    handler.sendEmptyMessage(UPPIC);
                } catch (Exception e) {
                    handler.sendEmptyMessage(UPPICNO);
                }
            }
        }.start();
    }

}
