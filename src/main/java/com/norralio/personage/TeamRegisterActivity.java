/*
 * Collects a team registration form, validates it and submits it through a chain of requests whose
 * replies all return to callback, told apart by request code. Startup loads two dictionary lists
 * (codes 11 and 12) that feed the option pickers. Pressing register first verifies phone and SMS
 * code (2). On success it either calls register() directly or uploads the head picture on a
 * background thread, whose result reaches register() through handler. A successful registration
 * (3) fetches an article (11111) shown in a popup whose confirm button closes the screen.
 */
package com.norralio.personage;

import android.Manifest;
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
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.norralio.util.DensityUtil;
import com.norralio.util.FileUtliClass;
import com.norralio.util.HttpCallBack;
import com.norralio.util.MJavascriptInterface;
import com.norralio.util.MyWebViewClient;
import com.norralio.util.StringUtils;
import com.norralio.util.Verify;
import com.norralio.view.CommonPopupWindow;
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

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 团队注册
 */
@RuntimePermissions
public class TeamRegisterActivity extends BaseActivity implements HttpCallBack.CallBack, FileUtliClass.ImageUrlCallBack {
    /**
     * Message code for the once-per-second countdown step in handler. It differs from UPPIC and
     * UPPICNO so handler's switch can tell the three apart.
     */
    private static final int DAOJISHI = 114;// 倒计时消息
    /**
     * Seconds left on the send-code countdown. handler counts it down and sets it back to 90 when
     * it reaches 1, so the next press starts a full 90 seconds again.
     */
    private int time = 90;// 倒计时长
    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.edit_pwd)
    EditText editPwd;
    @Bind(R.id.edit_pwd_again)
    EditText editPwdAgain;
    @Bind(R.id.edit_team_name)
    EditText editTeamName;
    @Bind(R.id.choose_address)
    TextView chooseAddress;
    @Bind(R.id.edit_people_num)
    EditText editPeopleNum;
    @Bind(R.id.service_type)
    TextView serviceType;
    @Bind(R.id.phone_edit)
    EditText phoneEdit;
    @Bind(R.id.edit_responsible_man)
    EditText editResponsibleMan;
    @Bind(R.id.edit_responsible_man_phone)
    EditText editResponsibleManPhone;
    @Bind(R.id.edit_email)
    EditText editEmail;
    @Bind(R.id.send_code)
    TextView sendCode;
    @Bind(R.id.code)
    EditText code;
    @Bind(R.id.edit_manifesto)
    EditText editManifesto;
    @Bind(R.id.edit_introduce)
    EditText editIntroduce;
    @Bind(R.id.phone_text)
    TextView phoneText;
    @Bind(R.id.code_text)
    TextView codeText;
    @Bind(R.id.pwd_text)
    TextView pwdText;
    @Bind(R.id.pwd_again_text)
    TextView pwdAgainText;
    @Bind(R.id.team_name_text)
    TextView teamNameText;
    @Bind(R.id.address_text)
    TextView addressText;
    @Bind(R.id.email_text)
    TextView emailText;
    @Bind(R.id.people_num_text)
    TextView peopleNumText;
    @Bind(R.id.service_type_text)
    TextView serviceTypeText;
    @Bind(R.id.responsible_man_text)
    TextView responsibleManText;
    @Bind(R.id.responsible_man_phone_text)
    TextView responsibleManPhoneText;
    @Bind(R.id.introduce_text)
    TextView introduceText;
    @Bind(R.id.zgdwlx_text)
    TextView zgdwlxText;
    @Bind(R.id.zgdwlx)
    TextView zgdwlx;
    @Bind(R.id.zgdw_name_text)
    TextView zgdwNameText;
    @Bind(R.id.edit_zgdw_name)
    EditText editZgdwName;
    @Bind(R.id.qy_text)
    TextView qyText;
    @Bind(R.id.qy)
    TextView qy;
    @Bind(R.id.head_pic)
    RoundImageView headPic;

    /**
     * The activity is registered on this helper as its callback target. The codes passed to
     * httpBack (1, 2, 3, 11, 12, 11111) are the values callback branches on.
     */
    private HttpCallBack httpCallBack;

    /**
     * These string fields are copied from the inputs when register is pressed. register()
     * therefore sends the values as they were then, even though it runs only after one or two
     * network round trips.
     */
    private String phoneStr;// 手机号
    private String codeStr;// 验证码
    private String pwdStr;// 登录密码
    private String pwdAgainStr;// 确认密码
    private String teamNameStr;// 团队名称
    private String responsibleManStr;// 负责人姓名
    private String responsibleManPhoneStr;// 负责人电话
    private String emailStr;// 邮箱
    /**
     * Set only from the map screen's result (request 20), never from an input. It stays null until
     * an address is picked, and the register checks reject null.
     */
    private String addressStr;// 团队地址
    private String manifestoStr;// 团队宣言
    private String introduceStr;// 团队介绍
    private String zgdwNameStr;// 主管单位名称
    /**
     * Taken from the Tag of the checked RadioButton in R.id.gender. It starts at 0 and keeps its
     * earlier value when no button is checked.
     */
    private int ischeck_in_state;// 登记状态
    /**
     * Comma-joined ids of the chosen service types; for example, ids 3 and 7 give "3,7". It starts
     * empty, so register() sends an empty value when nothing was picked.
     */
    private String serviceTypeStr = "";// 服务类型

    /**
     * Coordinates from the map result. Both stay 0 when no address was picked, since they start at
     * 0 and getDoubleExtra falls back to 0.
     */
    private double latitude;
    private double longitude;

    /**
     * Ids chosen in the two option pickers. 0 means nothing has been chosen, which the register
     * checks reject.
     */
    private int qyId;
    private int zgdwlxId;
    /**
     * Volunteer count, parsed when register is pressed; an empty field gives 0.
     */
    private int number_of_team;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The layout is set before ButterKnife.bind so the views exist. The
        // helper is created before initView, because initView sends its two list requests through
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_register);
        ButterKnife.bind(this);
        // Hands this activity to FileUtliClass as its ImageUrlCallBack, the interface behind
        // callbackImageUri.
        FileUtliClass.onCallBack(this);
        httpCallBack = new HttpCallBack();
        httpCallBack.onCallBack(TeamRegisterActivity.this);
        initView();
    }

    private void initView() {
        titleText.setText(R.string.team_registe);
        imageRight.setVisibility(View.GONE);
        // The two arrays are paired by index, so a new label must go into both at the same
        // position. Each text gets a red asterisk appended through Html.fromHtml; for example,
        // "团队名称" shows followed by a red *.
        TextView textViews[] = {phoneText, codeText, pwdText, pwdAgainText, teamNameText, addressText, emailText, peopleNumText, serviceTypeText, responsibleManText, responsibleManPhoneText, introduceText, zgdwlxText, zgdwNameText, qyText};
        String texts[] = {"手机号码", "验  证  码", "登录密码", "确认密码", "团队名称", "团队地址", "邮    箱", "志愿者人数", "服务类型", "负责人姓名", "负责人电话", "团队介绍", "主管单位类型", "主管单位全称", "区    域"};
        for (int i = 0; i < textViews.length; i++) {
            String str = texts[i] + "<font color='#FF0000'>*</font>";
            textViews[i].setText(Html.fromHtml(str));
        }
        // Both lists load asynchronously. Until their replies arrive, tapping zgdwlx or qy returns
        // without opening a picker.
        loadZgdwlx();
        loadQy();
    }

    /**
     * Requests the entries under parent id 121 with request code 12. callback stores them in
     * qy_list only on success; otherwise the list stays empty.
     */
    private void loadQy() {
        // Re-registers this activity on the shared helper before each request, as the other
        // request sites also do.
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        params.put("pid", 121);
        httpCallBack.httpBack("http://volunteer.example/dictionary/findByParentId", params, 12, new TypeToken<BaseInfo<List<ServiceType>>>() {
        }.getType());
    }

    /**
     * Same request for parent id 65 under code 11; callback stores the result in zgdwlx_list.
     */
    private void loadZgdwlx() {
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        params.put("pid", 65);
        httpCallBack.httpBack("http://volunteer.example/dictionary/findByParentId", params, 11, new TypeToken<BaseInfo<List<ServiceType>>>() {
        }.getType());
    }

    /**
     * One method handles all eight clickable ids. The generated binder attaches a listener for
     * each of them that calls this method.
     */
    @OnClick({R.id.image_back, R.id.send_code, R.id.choose_address, R.id.service_type_button, R.id.qy, R.id.head_pic, R.id.register, R.id.zgdwlx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:// 返回按钮
                finish();
                break;
            case R.id.send_code:// 发送验证码
                httpCallBack.onCallBack(this);
                // The phone is read fresh here, and the register branch reads it again. Whatever
                // number is in the field at register time is what gets verified.
                phoneStr = phoneEdit.getText().toString();
                if (!Verify.isCellphone(phoneStr)) {
                    Toast.makeText(TeamRegisterActivity.this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                RequestParams params = new RequestParams();
                params.put("phone", phoneStr);
                // Request code 1 has no branch in callback, so its reply is not acted on. The
                // countdown below starts immediately, whatever the send's result.
                httpCallBack.httpBack("https://volunteer.example/sms/pushSmsCode", params, 1, new TypeToken<BaseInfo<String>>() {
                }.getType());
                // Shows "90s" and disables the button. The first DAOJISHI message, one second
                // later, drives the countdown in handler.
                sendCode.setText(time + "s");
                sendCode.setClickable(false);
                sendCode.setBackgroundColor(Color.GRAY);
                handler.sendEmptyMessageDelayed(DAOJISHI, 1000);
                break;
            case R.id.choose_address:// 选择团队地址
                // The map screen's result returns to onActivityResult under request 20 with
                // address, latitude and longitude extras.
                startActivityForResult(new Intent(this, MapActivity.class), 20);
                break;
            case R.id.service_type_button:// 选择服务类型
                // MechActivity receives parent id 56 and a title. Its result under request 56
                // carries the chosen items as JSON in the "list" extra.
                Intent intent = new Intent(this, MechActivity.class);
                intent.putExtra("pid", 56);
                intent.putExtra("title", "服务类型");
                startActivityForResult(intent, 56);
                break;
            case R.id.head_pic:// 个人头像
                // Goes through the generated dispatcher. It calls getIDImage only when both
                // storage permissions are held, and otherwise asks for them first.
                TeamRegisterActivityPermissionsDispatcher.getIDImageWithPermissionCheck(TeamRegisterActivity.this);
                break;
            case R.id.zgdwlx:// 主管单位类型
                // zgdwlx_list is filled by the reply to request 11. Before that reply, or if it
                // did not succeed, the tap does nothing.
                if (zgdwlx_list == null || zgdwlx_list.size() == 0) {
                    return;
                }
                // Names are listed in the same order as zgdwlx_list, so the picked index maps
                // straight back to the ServiceType whose id is kept.
                List<String> zgdwlxList = new ArrayList<String>();
                for (int i = 0; i < zgdwlx_list.size(); i++) {
                    zgdwlxList.add(zgdwlx_list.get(i).getName());
                }
                OptionPicker zgdwlxPicker = new OptionPicker(this, zgdwlxList);
                zgdwlxPicker.setOffset(3);
                zgdwlxPicker.setSelectedIndex(0);
                zgdwlxPicker.setTextSize(15);
                zgdwlxPicker.setTextColor(getResources().getColor(R.color.main_color));
                zgdwlxPicker.setDividerColor(getResources().getColor(R.color.main_color));
                zgdwlxPicker.setCycleDisable(true);
                zgdwlxPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        zgdwlx.setText(item);
                        // zgdwlxId only changes here; the register checks treat its initial 0 as
                        // "not chosen".
                        zgdwlxId = zgdwlx_list.get(index).getId();
                    }
                });
                zgdwlxPicker.show();
                break;
            case R.id.qy:// 区域
                // Same guard and picker as above, for qy_list from request 12; the picked entry's
                // id goes to qyId.
                if (qy_list == null || qy_list.size() == 0) {
                    return;
                }
                List<String> qyList = new ArrayList<String>();
                for (int i = 0; i < qy_list.size(); i++) {
                    qyList.add(qy_list.get(i).getName());
                }
                OptionPicker qyPicker = new OptionPicker(this, qyList);
                qyPicker.setOffset(3);
                qyPicker.setSelectedIndex(0);
                qyPicker.setTextSize(15);
                qyPicker.setTextColor(getResources().getColor(R.color.main_color));
                qyPicker.setDividerColor(getResources().getColor(R.color.main_color));
                qyPicker.setCycleDisable(true);
                qyPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        qy.setText(item);
                        qyId = qy_list.get(index).getId();
                    }
                });
                qyPicker.show();
                break;
            case R.id.register:// 注册按钮
                // All inputs are read first, so the checks below and register() work on one
                // consistent snapshot.
                phoneStr = phoneEdit.getText().toString();
                codeStr = code.getText().toString();
                pwdStr = editPwd.getText().toString();
                pwdAgainStr = editPwdAgain.getText().toString();
                teamNameStr = editTeamName.getText().toString();
                responsibleManPhoneStr = editResponsibleManPhone.getText().toString();
                responsibleManStr = editResponsibleMan.getText().toString();
                emailStr = editEmail.getText().toString();
                introduceStr = editIntroduce.getText().toString();
                manifestoStr = editManifesto.getText().toString();
                zgdwNameStr = editZgdwName.getText().toString();
                // Checks run in a fixed order and stop at the first failure with a single toast.
                // The order decides which message the user sees first.
                if (!Verify.isCellphone(phoneStr)) {
                    Toast.makeText(TeamRegisterActivity.this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (codeStr == null || codeStr.trim().length() == 0) {
                    Toast.makeText(TeamRegisterActivity.this, "请填写验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (pwdStr == null || pwdStr.trim().length() == 0) {
                    Toast.makeText(TeamRegisterActivity.this, "请填写登录密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (pwdAgainStr == null || pwdAgainStr.trim().length() == 0) {
                    Toast.makeText(TeamRegisterActivity.this, "请确认登录密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Compared only after both passwords are non-blank. The comparison is exact, so
                // surrounding spaces count. register() sends pwdAgainStr, which equals pwdStr once
                // this passes.
                if (!pwdStr.equals(pwdAgainStr)) {
                    Toast.makeText(TeamRegisterActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (teamNameStr == null || teamNameStr.trim().length() == 0) {
                    Toast.makeText(TeamRegisterActivity.this, "请填写团队名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (responsibleManStr == null || responsibleManStr.trim().length() == 0) {
                    Toast.makeText(TeamRegisterActivity.this, "请填写负责人姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (responsibleManPhoneStr == null || responsibleManPhoneStr.trim().length() == 0) {
                    Toast.makeText(TeamRegisterActivity.this, "请填写负责人电话", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 0 is the unset value of zgdwlxId, so this catches a type that was never picked.
                if (zgdwlxId == 0) {
                    Toast.makeText(TeamRegisterActivity.this, "请选择主管单位类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The full-name check is skipped when the chosen type id is 71; for any other
                // type, a blank name stops registration. zgdwNameStr comes from
                // getText().toString() and is never null here.
                if (zgdwNameStr.trim().length() == 0 && zgdwlxId != 71) {
                    Toast.makeText(TeamRegisterActivity.this, "请填写主管单位全称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (qyId == 0) {
                    Toast.makeText(TeamRegisterActivity.this, "请选择区域", Toast.LENGTH_SHORT).show();
                    return;
                }
                // addressStr is set only by the map result, so this check fails until an address
                // has been chosen there.
                if (addressStr == null || addressStr.trim().length() == 0) {
                    Toast.makeText(TeamRegisterActivity.this, "请填写团队地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (emailStr == null || emailStr.trim().length() == 0) {
                    Toast.makeText(TeamRegisterActivity.this, "请填写邮箱", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (introduceStr == null || introduceStr.trim().length() == 0) {
                    Toast.makeText(TeamRegisterActivity.this, "请填写团队介绍", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The manifesto and the people count have no required check. An empty count
                // becomes 0.
                number_of_team = editPeopleNum.getText().length() == 0 ? 0 : Integer.parseInt(editPeopleNum.getText().toString());// 志愿者人数
                // Walks every child of R.id.gender and takes the checked one's Tag as an integer.
                // Each child is cast to RadioButton and its Tag parsed as a number.
                int childCount = ((RadioGroup) findViewById(R.id.gender)).getChildCount();
                for (int id = 0; id < childCount; id++) {
                    RadioButton genderRadioButton = (RadioButton) ((RadioGroup) findViewById(R.id.gender)).getChildAt(id);
                    if (genderRadioButton.isChecked()) {
                        ischeck_in_state = Integer.parseInt(genderRadioButton.getTag().toString());
                    }
                }
                // Registration itself is not sent here. Only the phone and code go out for
                // verification (code 2); callback continues to the upload or to register() when
                // verification succeeds.
                RequestParams params3 = new RequestParams();
                params3.put("phone", phoneStr);
                params3.put("code", codeStr);
                httpCallBack.httpBack("https://volunteer.example/sms/verifyPhoneANDCode", params3, 2, new TypeToken<BaseInfo<String>>() {
                }.getType());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled map, type, selector or crop screen leaves the
        // earlier values as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == 20) {
                addressStr = data.getStringExtra("address");
                chooseAddress.setText(addressStr);
                latitude = data.getDoubleExtra("latitude", 0);
                longitude = data.getDoubleExtra("longitude", 0);
            } else if (requestCode == 56) {
                // Replaces the previous selection entirely with the returned list.
                serviceTypes = gson.fromJson(data.getStringExtra("list"), new TypeToken<List<ServiceType>>() {
                }.getType());
                // Ids and names are built in parallel with trailing commas, then the last comma is
                // cut. For example, items (3,"A") and (7,"B") give "3,7" and "A,B". An empty list
                // leaves serviceTypeStr as "" and the label text unchanged.
                String types = "";
                serviceTypeStr = "";
                for (int i = 0; i < serviceTypes.size(); i++) {
                    serviceTypeStr += serviceTypes.get(i).getId() + ",";
                    types += serviceTypes.get(i).getName() + ",";
                }
                if (serviceTypeStr.length() > 0 && types.length() > 0) {
                    serviceTypeStr = serviceTypeStr.substring(0, serviceTypeStr.length() - 1);
                    types = types.substring(0, types.length() - 1);
                    serviceType.setText(types);
                }
            } else if (requestCode == 10) {
                // Only the first selected path is used. type comes from the selector's result and
                // decides in getUri whether the path becomes a file Uri (999) or is looked up in
                // MediaStore.
                resultList = data.getStringArrayListExtra("select_result");
                type = data.getIntExtra("type", 0);
                // CutForPhoto returns null when its output file cannot be created, and then no
                // crop screen opens.
                Intent intent = CutForPhoto(getUri(resultList.get(0)));
                //裁剪文件建不成时不打开裁剪页
                if (intent != null) {
                    startActivityForResult(intent, 88);
                }
            } else if (requestCode == 88) {
                // The crop screen wrote its output to mCutUri, which CutForPhoto set before
                // launching it. The decoded bitmap is passed to FileUtliClass.saveBitmap under a
                // name taken from the current time in milliseconds.
                Bitmap bitmap = null;
                try {
                    ContentResolver cr = mActivity.getContentResolver();
                    bitmap = BitmapFactory.decodeStream(cr.openInputStream(mCutUri));
                    String path = String.valueOf(System.currentTimeMillis());
                    FileUtliClass.saveBitmap(bitmap, path, 1);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The lists start empty rather than null, so the picker guards see size 0 until the dictionary
     * replies arrive.
     */
    private List<ServiceType> serviceTypes = new ArrayList<>();
    private List<ServiceType> zgdwlx_list = new ArrayList<>();
    private List<ServiceType> qy_list = new ArrayList<>();

    /**
     * pic_string first holds the raw upload response text. handler then replaces it with the obj
     * parsed from that JSON, and register() sends it as headpic. It stays null when no picture was
     * chosen.
     */
    private String pic_string;
    /**
     * Local path of the chosen head picture, set in callbackImageUri. While it is null or empty,
     * registration skips the upload.
     */
    private String head_path;
    /**
     * The file the crop screen is told to write to; it is read back under request 88.
     */
    private Uri mCutUri;
    /**
     * Set from the selector's result; getUri compares it with 999.
     */
    private int type;

    @Override
    public void callback(Object info, int requestCode) {
        // Registration reply. On success its obj is sent as userId to fetch the article shown
        // under 11111; on failure the server's message is shown.
        if (requestCode == 3) {
            BaseInfo body = (BaseInfo) info;
            if (body.isSuccess()) {
                RequestParams params = new RequestParams();
                params.put("userId", (String) body.getObj());
                httpCallBack.httpBack("http://volunteer.example/article/showRegisterSuccess", params, 11111, new TypeToken<BaseInfo<TArticle>>() {
                }.getType());
            } else {
                Toast.makeText(TeamRegisterActivity.this, body.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 2) {
            BaseInfo body = (BaseInfo) info;
            if (body.isSuccess()) {
                if (head_path == null || head_path.length() == 0) {
                    register();
                } else {
                    ftpUp(head_path);
                }
            } else {
                Toast.makeText(TeamRegisterActivity.this, body.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 11) {
            BaseInfo body = (BaseInfo) info;
            if (body.isSuccess()) {
                // Unchecked cast. The element type is fixed by the TypeToken passed in loadZgdwlx,
                // so this relies on that token being BaseInfo<List<ServiceType>>.
                zgdwlx_list = (List<ServiceType>) body.getObj();
            }
        } else if (requestCode == 12) {
            BaseInfo body = (BaseInfo) info;
            if (body.isSuccess()) {
                qy_list = (List<ServiceType>) body.getObj();
            }
        } else if (requestCode == 11111) {
            BaseInfo body = (BaseInfo) info;
            if (body.isSuccess()) {
                // The popup's sure button finishes the activity, so the screen closes only after
                // the user confirms the success article.
                CommonPopupWindow popupWindow = new CommonPopupWindow.Builder(this)
                        .setView(R.layout.popup_down)
                        .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setBackGroundLevel(0.5f)
                        .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                            @Override
                            public void getChildView(View view, int layoutResId) {
                                TextView sure = (TextView) view.findViewById(R.id.sure);
                                sure.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                });
                            }
                        })
                        .setOutsideTouchable(true)
                        .create();
                WebView webView = (WebView) popupWindow.getContentView().findViewById(R.id.webView);
                WebSettings settings= webView.getSettings();
                settings.setDefaultTextEncodingName("utf-8");
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                settings.setJavaScriptEnabled(true);//启用js
                settings.setUseWideViewPort(true);//支持viewport
                settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
                settings.setAppCacheEnabled(true);//开启缓存
                settings.setDatabaseEnabled(true);
                settings.setDomStorageEnabled(true);
                // getHtmlData wraps the article content with a viewport and an image-fit style,
                // and getNewContent then cleans it. The next line builds the same processed HTML
                // again to collect the image URLs.
                webView.loadDataWithBaseURL(null, getNewContent(getHtmlData(((TArticle) body.getObj()).getContent())), "text/html", "utf-8", null);
                imageUrls = StringUtils.returnImageUrlsFromHtml(getNewContent(getHtmlData(((TArticle) body.getObj()).getContent())));
                // Exposes the collected image URLs to page scripts under the name "imagelistener".
                // This needs JavaScript, which is enabled above.
                webView.addJavascriptInterface(new MJavascriptInterface(this,imageUrls), "imagelistener");
                //设置WebViewClient
                webView.setWebViewClient(new MyWebViewClient());
                // A download link in the article is handed to an external viewer through
                // ACTION_VIEW instead of downloading in the WebView.
                webView.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent,
                                                String contentDisposition, String mimetype, long contentLength) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                });
                // headPic supplies the window the popup is shown from. The gravity places the
                // popup at the bottom centre.
                popupWindow.showAtLocation((View) findViewById(R.id.head_pic), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    }

    /**
     * Failed requests get no handling. After a failed verification or registration call the screen
     * stays as it was.
     */
    @Override
    public void callbackFailure(String errorMsg, int requestCode) {

    }

    /**
     * Sends the field snapshot taken at register time, plus the address, coordinates, picker ids
     * and uploaded picture value. type 2 and source 1 are fixed. Coordinates go as strings. The
     * reply arrives under code 3.
     */
    private void register() {
        httpCallBack.onCallBack(TeamRegisterActivity.this);
        RequestParams params = new RequestParams();
        params.put("tuantiname", teamNameStr);
        params.put("pwd", pwdAgainStr);
        params.put("type", 2);
        params.put("djzt", ischeck_in_state);
        params.put("people", number_of_team);
        params.put("tel", phoneStr);
        params.put("fzrname", responsibleManStr);
        params.put("addrintro", addressStr);
        params.put("fwclassArr", serviceTypeStr);
        params.put("fzrtel", responsibleManPhoneStr);
        params.put("source", 1);
        params.put("enounce", manifestoStr);
        params.put("email", emailStr);
        params.put("lng", String.valueOf(longitude));
        params.put("lat", String.valueOf(latitude));
        params.put("teamIntroduction", introduceStr);
        params.put("fwqy", qyId);
        params.put("zgdwclass", zgdwlxId);
        params.put("zgdwname", zgdwNameStr);
        params.put("headpic", pic_string);
        httpCallBack.httpBack("https://volunteer.example/member/appAdd", params, 3, new TypeToken<BaseInfo<String>>() {
        }.getType());
    }


    //获得处理后的新闻内容
    private String getNewContent(String htmltext) {
        // Strips the inline style from every img, so the max-width rule added by getHtmlData
        // applies, and removes all script elements. Returns the whole parsed document as a string.
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.select("img");
        for (Element element : elements) {
            element.removeAttr("style");
        }
        Elements scriptElements = doc.select("script");
        scriptElements.remove();
        return doc.toString();
    }


    //使用网页加载图片
    private String getHtmlData(String bodyHTML) {
        // The viewport meta sizes the page to the device width. The style keeps images within the
        // screen width at their own aspect ratio.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return head + "<body>" + bodyHTML + "</body></html>";
    }

    private ArrayList<String> resultList = new ArrayList<>();
    private String[] imageUrls;

    /**
     * The dispatcher calls this only once both storage permissions are held. It opens the selector
     * with camera shown, selection mode 0 and resultList preselected; the result returns under
     * request 10.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void getIDImage() {
        Intent intent = new Intent(TeamRegisterActivity.this, MultiImageSelectorActivity.class);
        // 是否显示相机
        intent.putExtra("show_camera", true);
        // 选择模式
        intent.putExtra("select_count_mode", 0);
        // 默认选择
        intent.putStringArrayListExtra("default_list", resultList);
        startActivityForResult(intent, 10);
    }

    /**
     * Forwards the result to the generated dispatcher, which then calls getIDImage, refuseIDImage
     * or neverAskIDImage.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TeamRegisterActivityPermissionsDispatcher.onRequestPermissionsResult(TeamRegisterActivity.this, requestCode, grantResults);
    }

    /**
     * Left empty. After a permanent denial, tapping the head picture produces no visible response.
     */
    @OnNeverAskAgain(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void neverAskIDImage() {
    }

    /**
     * Left empty; a denial just means the selector does not open.
     */
    @OnPermissionDenied(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void refuseIDImage() {
    }

    /**
     * For type 999 the path is wrapped as a file Uri, through FileProvider from API level N on,
     * where file Uris are not shared with other apps. Otherwise the path is looked up in the
     * MediaStore images table and a content Uri is built from the row id. Returns null when url is
     * null or no row matches.
     */
    private Uri getUri(String url) {
        Uri selectedImage = null;
        if (type == 999) {
            File file = new File(url);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                selectedImage = FileProvider.getUriForFile(this, "com.norralio.volunteer.fileProvider", file);//适配7.0内容提供器
            } else {
                selectedImage = Uri.fromFile(file);
            }
            return selectedImage;
        } else {
            if (url != null) {
                // The selector's path may be URI-encoded; decoding it lets it match the stored
                // DATA value.
                url = Uri.decode(url);         //这里需要解码
                ContentResolver cr = getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{url}, null);
                // The loop keeps the id of the last matching row. An id of 0 is treated as no
                // match, leaving the result null.
                int index = 0;
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    cur.moveToNext();//每次固定往下一个
                }
                if (index != 0) {
                    Uri uri_temp = Uri.parse("content://media/external/images/media/" + index);
                    if (uri_temp != null) {
                        selectedImage = uri_temp;
                    }
                }
            }
            return selectedImage;
        }
    }

    @Nullable
    private Intent CutForPhoto(Uri uri) {
        try {
            //直接裁剪
            Intent intent = new Intent("com.android.camera.action.CROP");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From API level N the crop app is granted read access to the content Uri passed
                // as data.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            //设置裁剪之后的图片路径文件
            File cutfile = new File(Environment.getExternalStorageDirectory().getPath(),
                    "cutcamera.png");
            if (cutfile.exists()) { //如果已经存在，则先删除
                cutfile.delete();
            }
            cutfile.createNewFile();
            //初始化 uri
            Uri imageUri = Uri.fromFile(cutfile);
            mCutUri = imageUri; //赋值给全局的Uri
            intent.putExtra("crop", true);//设置是否能裁剪
            intent.putExtra("aspectX", 1);//裁剪框的比例，1:1
            intent.putExtra("aspectY", 1);//Y方向上的比例
            intent.putExtra("outputX", DensityUtil.dip2px(mActivity, 200));//裁剪后输出图片的尺寸大小
            intent.putExtra("outputY", DensityUtil.dip2px(mActivity, 200));
            intent.putExtra("scale", true);//是否保留比例
            // With return-data false and EXTRA_OUTPUT set, the crop app writes to the file instead
            // of returning a bitmap in the result.
            intent.putExtra("return-data", false);//是否将数据保留在Bitmap中返回,这里我们不需要，所以直接将裁剪后的图片移动到我们事先预留好的Uri中即可
            if (uri != null) {
                intent.setDataAndType(uri, "image/*");
            }
            if (imageUri != null) {
                //切记这里，如果应用程序调用支持 MediaStore.EXTRA_OUTPUT 的完整参考位图，则裁剪应用程序就不会返回位图数据，应该保存bitmap实体到我们预测的URI里
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            }
            intent.putExtra("noFaceDetection", true);//关闭人脸检测
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            return intent;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void callbackImageUri(String uri, int requestCode) {
        head_path = uri;
        Picasso.with(TeamRegisterActivity.this)
                .load(new File(uri))
                .placeholder(R.drawable.personal_head)
                .resize(DensityUtil.dip2px(TeamRegisterActivity.this, 80), DensityUtil.dip2px(TeamRegisterActivity.this, 80))
                .centerCrop()
                .into(headPic);
    }

    /**
     * Posts the file as one multipart part named myFile, named with a timestamp and .jpg, on a new
     * thread so the network work stays off the main thread. The response text goes into
     * pic_string. handler gets UPPIC on success or UPPICNO on any exception, and then does the UI
     * work on the main thread.
     */
    private void ftpUp(final String newfile) {
        // newfile，需要上传的文件的绝对路径
        final String newName = String.valueOf(System.currentTimeMillis()) + ".jpg";
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    URL url = new URL("http://volunteer.example/upload/uploadImg");
                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();
                    String end = "\r\n";
                    String BOUNDARY = "*****";
                    String twoHyphens = "--";
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setUseCaches(false); // Post方式不能缓存,需手动设置为false
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Connection", "Keep-Alive"); // 维持长连接
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setRequestProperty(
                            "Content-Type",
                            "multipart/form-data;boundary=" + BOUNDARY);
                    DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                    // The body is the boundary line, the part header, a blank line, the file
                    // bytes, CRLF, then the closing boundary with trailing hyphens. The server
                    // splits parts on the boundary named in Content-Type.
                    out.writeBytes(twoHyphens + BOUNDARY + end);

                    out.writeBytes("Content-Disposition: form-data; " +
                            "name=\"myFile\";" +
                            "filename=\"" + newName + "\"" + end
                    );
                    out.writeBytes(end);

                    FileInputStream fis = new FileInputStream(newfile);
                    byte[] buffer = new byte[1024];
                    int count = 0;
                    while ((count = fis.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                    out.writeBytes(end);
                    out.writeBytes(twoHyphens + BOUNDARY + twoHyphens + end);
                    fis.close();
                    out.flush();
                    InputStream in = conn.getInputStream();
                    int ch;
                    StringBuffer b = new StringBuffer();
                    // Each byte is cast to one char, so the response is read as single-byte
                    // characters.
                    while ((ch = in.read()) != -1) {
                        b.append((char) ch);
                    }
                    out.close();

                    pic_string = b.toString();
                    handler.sendEmptyMessage(UPPIC);
                } catch (Exception e) {
                    handler.sendEmptyMessage(UPPICNO);
                }
            }
        }.start();
    }

    private static final int UPPIC = 115;
    private static final int UPPICNO = 116;

    /**
     * Handles countdown ticks and upload results on the thread that created it. That thread is the
     * one running the activity's field initialisers, which is where the views may be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DAOJISHI:
                    // Starting at 90, each tick shows one less: 89s, 88s and so on down to 1s. The
                    // tick after 1s resets everything: time back to 90, red frame background,
                    // pending ticks removed, button re-enabled with its original label.
                    if (time > 1) {
                        --time;
                        sendCode.setText(time + "s");
                        handler.sendEmptyMessageDelayed(DAOJISHI, 1000);
                    } else {
                        time = 90;
                        sendCode.setBackgroundResource(R.drawable.frame_red);
                        handler.removeMessages(DAOJISHI);
                        sendCode.setClickable(true);
                        sendCode.setText("发送验证码");
                    }
                    break;
                case UPPIC:
                    // The upload response is a BaseInfo whose obj is a String. Only that obj is
                    // kept as the picture value, and registration then continues.
                    BaseInfo baseInfo = gson.fromJson(pic_string, new TypeToken<BaseInfo<String>>() {
                    }.getType());
                    pic_string = (String) baseInfo.getObj();
                    register();
                    break;
                case UPPICNO:
                    // On upload failure registration stops here. Pressing register again re-runs
                    // verification before another upload.
                    Toast.makeText(TeamRegisterActivity.this, "头像上传失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
