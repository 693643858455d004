/*
 * Dialog with a message and two buttons whose clicks go to a BtnClick listener; neither button
 * closes the dialog on its own.
 */
package com.norralio.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norralio.volunteer.R;

/**
 * Question dialog with a cancel and a confirm button; what they do is up to the caller.
 */
public class CommonDialog extends Dialog {
    private BtnClick btnClick;

    /**
     * themeResId styles the dialog window; content, cancelText and sureText are shown as given.
     */
    public CommonDialog(Context context, int themeResId, String content, String cancelText, String sureText) {
        super(context, themeResId);
        setContentView(R.layout.dialog_common);
        ((TextView) findViewById(R.id.content)).setText(content);
        TextView cancel = (TextView) findViewById(R.id.cancel);
        cancel.setText(cancelText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setOnBtnClick must be called before
                // either button can be tapped.
                btnClick.cancelClick();
            }
        });
        TextView sure = (TextView) findViewById(R.id.sure);
        sure.setText(sureText);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnClick.sureClick();
            }
        });
    }

    /**
     * Only one listener is kept; a later call replaces it. Its methods must dismiss the dialog if
     * it should close.
     */
    public void setOnBtnClick(BtnClick btnClick) {
        this.btnClick = btnClick;
    }

    public interface BtnClick {
        void sureClick();

        void cancelClick();
    }
}
