/*
 * Focusable popup built by its Builder from a layout resource. showAtLocation dims the host
 * activity's window to the chosen level, and dismissal sets the alpha back to 1.
 */
package com.norralio.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow made by a Builder from a layout; while it shows, the activity behind it is dimmed
 * to the background level.
 */
public class CommonPopupWindow extends PopupWindow {
    /**
     * Set in create by casting the builder's context, so the context given to the Builder must be
     * an Activity.
     */
    private Activity activity;
    /**
     * Window alpha used while showing, e.g. 0.5 makes the activity half-transparent; the default 1
     * leaves it as is.
     */
    private float level;

    private CommonPopupWindow(View view, int width, int height) {
        // true makes the popup focusable, so it takes key events such as back.
        super(view, width, height, true);
    }

    private void setWindowAlpha(float alpha) {
        // Reads, changes and writes back the window attributes; changing the attributes object
        // alone does not update the window.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Only this overload dims; showAsDropDown is not overridden and shows without dimming,
        // though dismissal still resets the alpha to 1.
        setWindowAlpha(level);
        super.showAtLocation(parent, gravity, x, y);
    }

    public interface ViewInterface {
        /**
         * Called once, in create, with the inflated root, so the caller can find child views and
         * attach listeners before showing.
         */
        void getChildView(View view, int layoutResId);
    }

    public static class Builder {
        private Context context;
        private int layoutResId;
        /**
         * width and height are passed to the popup as given and default to 0, so setWidthAndHeight
         * is needed; layout constants such as WRAP_CONTENT are accepted.
         */
        private int width;
        private int height;
        private float level = 1;
        private ViewInterface listener;
        private boolean touchable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setBackGroundLevel(float level) {
            this.level = level;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.touchable = touchable;
            return this;
        }

        public CommonPopupWindow create() {
            // layoutResId must be set first, since 0 is not a layout. There is no parent, so
            // layout params on the root element are ignored.
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            final CommonPopupWindow popupWindow = new CommonPopupWindow(view, width, height);
            popupWindow.activity = (Activity) context;
            popupWindow.level = level;
            // Transparent background; on older platform versions PopupWindow only handles outside
            // touches when a background is set.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(touchable);
            popupWindow.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Undoes the dimming however the popup is closed: an outside tap, back, or
                    // dismiss().
                    popupWindow.setWindowAlpha(1);
                }
            });
            if (listener != null) {
                listener.getChildView(view, layoutResId);
            }
            return popupWindow;
        }
    }
}
