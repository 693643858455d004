// Stand-in replacement for AndroidPicker (WheelPicker 1.5.x) OptionPicker: only the members this app calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * A dialog listing the options, one of them checked. "确定" reports the checked option to the
 * OnOptionPickListener; "取消" closes the dialog. The list shows offset rows above and below the
 * checked one, as the wheel does.
 */
public class OptionPicker {
    private final Activity activity;
    private final List<String> items;
    private int offset = 2, selectedIndex, textSize = 16;
    private int textColor = 0xFF0288CE, dividerColor = 0xFF83CDE6, topLineColor = 0xFFDDDDDD;
    private int cancelTextColor = 0xFF000000, submitTextColor = 0xFF000000;
    private OnOptionPickListener onOptionPickListener;

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    public OptionPicker(Activity activity, List<String> items) {
        this.activity = activity;
        this.items = items;
    }

    public OptionPicker(Activity activity, String[] items) {
        this(activity, Arrays.asList(items));
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setTopLineColor(int topLineColor) {
        this.topLineColor = topLineColor;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public void setSubmitTextColor(int submitTextColor) {
        this.submitTextColor = submitTextColor;
    }

    /**
     * Empty in this stub, so the argument has no effect; in AndroidPicker this call stops the
     * wheel from scrolling round from the last option back to the first.
     */
    public void setCycleDisable(boolean cycleDisable) {
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.onOptionPickListener = listener;
    }

    /**
     * Shows a standard AlertDialog single-choice list in this stub, where AndroidPicker shows a
     * scrolling wheel. Here the offset only limits the list to 2*offset+1 rows when there are more
     * options, e.g. 5 rows for offset 2, and puts the checked row offset rows from the top.
     */
    public void show() {
        float density = activity.getResources().getDisplayMetrics().density;
        final int rowHeight = (int) (textSize * 2.5f * density);
        final int[] checked = {Math.max(0, Math.min(selectedIndex, items.size() - 1))};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTextSize(textSize);
                tv.setTextColor(textColor);
                tv.setMinHeight(rowHeight);
                return tv;
            }
        };
        View topLine = new View(activity);
        topLine.setMinimumHeight(Math.max(1, (int) density));
        topLine.setBackgroundColor(topLineColor);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setCustomTitle(topLine)
                .setSingleChoiceItems(adapter, checked[0], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        checked[0] = which;
                    }
                })
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (onOptionPickListener != null && checked[0] < items.size()) {
                            onOptionPickListener.onOptionPicked(checked[0], items.get(checked[0]));
                        }
                    }
                })
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelTextColor);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitTextColor);
        ListView list = dialog.getListView();
        list.setDivider(new ColorDrawable(dividerColor));
        list.setDividerHeight(Math.max(1, (int) density));
        if (items.size() > 2 * offset + 1) {
            list.getLayoutParams().height = (2 * offset + 1) * (rowHeight + list.getDividerHeight());
            list.requestLayout();
        }
        list.setSelectionFromTop(checked[0], offset * (rowHeight + list.getDividerHeight()));
    }
}
