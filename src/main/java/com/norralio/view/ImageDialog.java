package com.norralio.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.norralio.volunteer.R;

/**
 * Picture and message shown after a successful course sign-up.
 */
public class ImageDialog extends Dialog {

    public ImageDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_image);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
