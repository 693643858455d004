/*
 * Lets the user comment on a news article, comment on a shoot post, or reply to a shoot comment,
 * and submits the text to the server. onCreate reads the target from the intent extras.
 * onViewClicked builds a DTO from the edit text, turns it into JSON and posts it through
 * HttpCallBack. callback or callbackFailure then gets the result and either closes the screen or
 * dismisses the progress dialog. The request code passed to httpBack comes back as what, which is
 * how callback knows which response type to cast to.
 */
package com.norralio.news;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.norralio.common.UrlCommon;
import com.norralio.info.ArticleCommentDTO;
import com.norralio.info.BaseInfo;
import com.norralio.info.ShootCommentDTO;
import com.norralio.util.DensityUtil;
import com.norralio.util.HttpCallBack;
import com.norralio.util.SysUtil;
import com.norralio.view.CustomProgressDialog;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;
import com.loopj.android.http.RequestParams;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CommentNewsActivity extends BaseActivity implements HttpCallBack.CallBack{
    /**
     * Used both as the default type extra and as the request code for article comments; the shoot
     * request uses 2.
     */
    private final int COMMENTNEWS = 1;
    private String topic_title;
    private String contentStr;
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
    private String id;
    private int type;
    private HttpCallBack httpCallBack;
    private ArticleCommentDTO articleCommentDTO;
    private ShootCommentDTO shootCommentDTO;
    private int shootCommentId;
    private CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_news);
        ButterKnife.bind(this);
        topic_title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        // A missing type extra falls back to COMMENTNEWS, so callers must pass some other value to
        // reach the shoot branch.
        type = getIntent().getIntExtra("type", COMMENTNEWS);
        // Zero means a new top-level comment; any other value is sent as shootCommentId and
        // switches the heading to the reply wording.
        shootCommentId = getIntent().getIntExtra("shootCommentId", 0);
        httpCallBack = new HttpCallBack();
        initView();


    }

    private void initView() {
        // Built once here and shown on submit; setCanceledOnTouchOutside(false) stops a tap
        // outside from closing it while a request is running.
        dialog = new CustomProgressDialog(this, "提交中...", R.drawable.frame);
        dialog.setCanceledOnTouchOutside(false);
        if (shootCommentId == 0) {
            title.setText("评论：" + topic_title);
        } else {
            title.setText("回复评论：" + topic_title);
        }
        titleText.setText("评论");
        // The title background is made 44 dp plus the status bar height tall, and top is pushed
        // down by the status bar height, so the bar content sits below the status bar.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleBac.getLayoutParams();
        layoutParams.height = DensityUtil.dip2px(this, 44) + DensityUtil.getStatusBarHeight(this);
        titleBac.setLayoutParams(layoutParams);
        SysUtil.setMargin(top, 0, DensityUtil.getStatusBarHeight(this), 0, 0);
    }

    @OnClick({R.id.back, R.id.text_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.text_right://评论内容
                contentStr = content.getText().toString();
                // Input that is empty or only whitespace is ignored: no request is sent and no
                // dialog appears.
                if (contentStr.trim().equals("")) return;
                if (type == COMMENTNEWS) {//新闻
                    articleCommentDTO = new ArticleCommentDTO();
                    articleCommentDTO.setContent(contentStr);
                    articleCommentDTO.setArticleId(String.valueOf(id));
                    articleCommentDTO.setUserId(String.valueOf(UrlCommon.userDto.getId()));
                    dialog.show();
                    // The callback target is registered before each request so that callback and
                    // callbackFailure reach this activity.
                    httpCallBack.onCallBack(this);//设置回调
                    RequestParams requestParams = new RequestParams();
                    requestParams.put("articleComment", gson.toJson(articleCommentDTO));
                    httpCallBack.httpBack("http://api.example/articleComment/appAdd", requestParams, COMMENTNEWS
                            , new TypeToken<BaseInfo<ArticleCommentDTO>>() {
                            }.getType());
                } else {//动态
                    shootCommentDTO = new ShootCommentDTO();
                    shootCommentDTO.setContent(contentStr);
                    // id arrives as a String extra; the shoot DTO needs it parsed to an int, while
                    // the article branch sends it as a string.
                    shootCommentDTO.setShootId(Integer.valueOf(id));
                    shootCommentDTO.setShootCommentId(shootCommentId);
                    // Both branches read the user id from UrlCommon.userDto, so a logged-in user
                    // is expected before this screen submits.
                    shootCommentDTO.setUserId(UrlCommon.userDto.getId());
                    dialog.show();
                    httpCallBack.onCallBack(this);//设置回调
                    RequestParams requestParams = new RequestParams();
                    requestParams.put("shootComment", gson.toJson(shootCommentDTO));
                    httpCallBack.httpBack("http://api.example/shootComment/appAdd", requestParams, 2
                            , new TypeToken<BaseInfo<Object>>() {
                            }.getType());
                }
                break;
        }

    }

    @Override
    public void callback(Object o, int what) {
        // On success a toast is shown and the screen closes; on failure the server message is
        // shown and the dialog dismissed, so the user can edit the text and send it again.
        if (what == COMMENTNEWS) {
            BaseInfo<ArticleCommentDTO> info = (BaseInfo<ArticleCommentDTO>) o;
            if (info.isSuccess()) {
                UrlCommon.Toast(this, "评论成功");
                finish();
            } else {
                UrlCommon.Toast(this, info.getMsg());
                dialog.dismiss();
            }
        } else if (what == 2) {
            BaseInfo info = (BaseInfo) o;
            if (info.isSuccess()) {
                UrlCommon.Toast(this, "评论成功");
                finish();
            } else {
                UrlCommon.Toast(this, info.getMsg());
                dialog.dismiss();
            }
        }
    }

    @Override
    public void callbackFailure(String s, int what) {
        // A network failure only dismisses the dialog, and the typed text stays in place for
        // another try.
        dialog.dismiss();
    }


}
