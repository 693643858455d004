/*
 * Loading dialog that shows a message under a frame animation, which is started as soon as the
 * dialog is built.
 */
package com.norralio.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.norralio.volunteer.R;

/**
 * Loading dialog: a frame animation (an animation-list drawable) above a message.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, String message, int animDrawableRes) {
        // R.style.Dialog sets the window theme; the message is shown as given.
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_progress);
        ImageView image = (ImageView) findViewById(R.id.loading_image);
        // The resource must be an animation-list drawable, otherwise the AnimationDrawable cast on
        // the next line throws.
        image.setImageResource(animDrawableRes);
        ((AnimationDrawable) image.getDrawable()).start();
        ((TextView) findViewById(R.id.loading_msg)).setText(message);
    }
}
