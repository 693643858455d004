package com.norralio.view;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.norralio.volunteer.R;

/**
 * First-start notice about the privacy policy. It cannot be dismissed except by 同意 or 不同意;
 * the 《隐私政策》 link in the text calls gotoPrivacy.
 */
public class PrivacyDialog extends Dialog {
    private BtnClick btnClick;

    public PrivacyDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
        String text = "感谢您使用本应用！我们非常重视您的个人信息和隐私保护。在您使用前，请务必仔细阅读并充分理解《隐私政策》，"
                + "我们会按照其中的约定收集、使用和保护您的个人信息。如您同意，请点击“同意”开始使用我们的服务。";
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                btnClick.gotoPrivacy();
            }
        }, text.indexOf("《"), text.indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView privacyText = (TextView) findViewById(R.id.privacy_text);
        privacyText.setText(spannable);
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnClick.disAgreeClick();
            }
        });
        findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnClick.agreeClick();
            }
        });
    }

    public void setOnBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
    }

    public interface BtnClick {
        void agreeClick();

        void disAgreeClick();

        void gotoPrivacy();
    }
}
