/*
 * Lists the files under FileUtliClass.ALBUM_PATH and lets the user filter them by document type
 * and by name. initData runs once in onCreate. It turns each path into a MyFileInfo with a file
 * name, a type code from 1 to 5 taken from the extension, and a modification time, then copies the
 * full list into show_myFileInfos, the list given to the adapter. A type tab, the search button,
 * the keyboard search action or the clear button each updates type or serachStr and calls
 * setAdapter, which refills show_myFileInfos from myFileInfos and refreshes the ListView. Each row
 * shows an icon for its type and a look button that starts the intent DownFileView builds from the
 * file path.
 */
package com.norralio.personage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norralio.info.MyFileInfo;
import com.norralio.util.FileUtliClass;
import com.norralio.util.SysUtil;
import com.norralio.view.DownFileView;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyDownFileActivity extends BaseActivity {
    @Bind(R.id.top_bac)
    ImageView topBac;
    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.search)
    ImageView search;
    @Bind(R.id.edit_search)
    EditText editSearch;
    @Bind(R.id.remove_all)
    ImageView removeAll;
    @Bind(R.id.serach_layout)
    RelativeLayout serachLayout;
    @Bind(R.id.all)
    TextView all;
    @Bind(R.id.word)
    TextView word;
    @Bind(R.id.pdf)
    TextView pdf;
    @Bind(R.id.excel)
    TextView excel;
    @Bind(R.id.ppt)
    TextView ppt;
    @Bind(R.id.other)
    TextView other;
    @Bind(R.id.choose_layout)
    LinearLayout chooseLayout;
    @Bind(R.id.dividerline)
    ImageView dividerline;
    @Bind(R.id.files)
    ListView files;
    @Bind(R.id.xhx)
    LinearLayout xhx;
    /**
     * Current name filter. An empty string matches every file, because String.contains("") is
     * always true.
     */
    private String serachStr = "";
    /**
     * Current type filter: 0 shows every file, and 1 to 5 match the codes set in initData (1
     * doc/docx, 2 pdf, 3 xls/xlsx, 4 ppt/pps/pptx/ppsx, 5 any other extension).
     */
    private int type = 0;
    private CommonAdapter adapter;
    private List<String> names;

    /**
     * Every file found at start-up. It is filled once in initData and never filtered, so each
     * setAdapter call starts again from the full set.
     */
    private List<MyFileInfo> myFileInfos = new ArrayList<>();
    /**
     * Rows now shown. setAdapter clears and refills this same list, then notifies the adapter.
     */
    private List<MyFileInfo> show_myFileInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_down_file);
        // Binding must come before initView, which reads the bound views. initData runs first so
        // that the list already holds every file when the adapter is created.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        names = FileUtliClass.getFilesAllName(FileUtliClass.ALBUM_PATH);
        for (int i = 0; i < names.size(); i++) {
            MyFileInfo myFileInfo = new MyFileInfo();
            // Example: "/dl/report.final.docx" gives the name "report.final.docx" from the last
            // slash segment and the extension "docx" from the last dot segment, so its type is 1.
            String[] s = names.get(i).split("/");
            myFileInfo.setFile_name(s[s.length - 1]);
            // A path with no dot at all yields the whole path as end_name, which matches none of
            // the extensions and becomes type 5.
            String[] ss = names.get(i).split("\\.");
            String end_name = ss[ss.length - 1];
            if (end_name.equals("doc") || end_name.equals("docx")) {
                myFileInfo.setType(1);
            } else if (end_name.equals("pdf")) {
                myFileInfo.setType(2);
            } else if (end_name.equals("xls") || end_name.equals("xlsx")) {
                myFileInfo.setType(3);
            } else if (end_name.equals("ppt") || end_name.equals("pps") || end_name.equals("pptx") || end_name.equals("ppsx")) {
                myFileInfo.setType(4);
            } else {
                myFileInfo.setType(5);
            }
            File file = new File(names.get(i));
            // File.lastModified returns 0 when the time cannot be read, and that formats as the
            // epoch.
            String time = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date(file.lastModified()));
            myFileInfo.setTime(time);
            myFileInfo.setFile_path(names.get(i));
            myFileInfos.add(myFileInfo);
        }
        // Starts with everything visible, which matches the initial type 0 and the empty
        // serachStr.
        show_myFileInfos.clear();
        for (int i = 0; i < myFileInfos.size(); i++) {
            show_myFileInfos.add(myFileInfos.get(i));
        }
    }

    private void initView() {
        titleText.setText("我的下载");
        imageRight.setVisibility(View.GONE);
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the box holds text, and it hides again as soon
                // as the text becomes empty.
                if (!editSearch.getText().toString().equals("")) {
                    removeAll.setVisibility(View.VISIBLE);
                } else {
                    removeAll.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action applies the filter, and returning true consumes
                // it. Other actions return false, so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (editSearch.getText() != null) {
                        serachStr = editSearch.getText().toString();
                        setAdapter(type, serachStr);
                    }
                    return true;
                }
                return false;
            }

        });
        // Uses the inherited state_height as the title bar's top margin.
        SysUtil.setMargin(top, 0, state_height, 0, 0);
        RelativeLayout.LayoutParams layoutParams_xhx = (RelativeLayout.LayoutParams) xhx.getLayoutParams();
        // The indicator xhx is one sixth of the screen wide, one slot per tab. onViewClicked moves
        // it by setting its left margin to the tab index times that width: with w_screen 1080 it
        // is 180 wide, and the pdf tab (index 2) puts it at 360.
        layoutParams_xhx.width = w_screen / 6;
        xhx.setLayoutParams(layoutParams_xhx);
        adapter = new CommonAdapter<MyFileInfo>(MyDownFileActivity.this, R.layout.my_files_item, show_myFileInfos) {
            @Override
            protected void convert(ViewHolder viewHolder, MyFileInfo item, int position) {
                viewHolder.setText(R.id.file_name, item.getFile_name());
                viewHolder.setText(R.id.file_time, item.getTime());
                // Only codes 1 to 5 occur, because initData assigns nothing else, so exactly one
                // branch sets the icon.
                if (item.getType() == 1) {
                    viewHolder.setImageResource(R.id.type_logo, R.drawable.word);
                } else if (item.getType() == 2) {
                    viewHolder.setImageResource(R.id.type_logo, R.drawable.pdf);
                } else if (item.getType() == 3) {
                    viewHolder.setImageResource(R.id.type_logo, R.drawable.excel);
                } else if (item.getType() == 4) {
                    viewHolder.setImageResource(R.id.type_logo, R.drawable.ppt);
                } else if (item.getType() == 5) {
                    viewHolder.setImageResource(R.id.type_logo, R.drawable.other);
                }
                // The listener is set again on every convert call, so a recycled row view opens
                // the file of the item it now shows.
                viewHolder.setOnClickListener(R.id.look, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = DownFileView.getWordFileIntent(item.getFile_path());
                        startActivity(intent);
                    }
                });
            }
        };
        files.setAdapter(adapter);
    }

    /**
     * Tab clicks change type and move the indicator but keep serachStr, so the type and name
     * filters combine.
     */
    @OnClick({R.id.image_back, R.id.all, R.id.word, R.id.pdf, R.id.excel, R.id.ppt, R.id.other, R.id.search, R.id.remove_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search:
                if (editSearch.getText() == null) {
                    return;
                }
                serachStr = editSearch.getText().toString();
                setAdapter(type, serachStr);
                break;
            case R.id.image_back:
                finish();
                break;
            case R.id.remove_all:
                // setText("") also fires onTextChanged, which hides removeAll. Resetting serachStr
                // then shows every file of the current type.
                editSearch.setText("");
                removeAll.setVisibility(View.GONE);
                serachStr = "";
                setAdapter(type, serachStr);
                break;
            case R.id.all:
                SysUtil.setMargin(xhx, 0, 0, 0, 0);
                type = 0;
                setAdapter(type, serachStr);
                break;
            case R.id.word:
                SysUtil.setMargin(xhx, w_screen / 6, 0, 0, 0);
                type = 1;
                setAdapter(type, serachStr);
                break;
            case R.id.pdf:
                SysUtil.setMargin(xhx, w_screen / 3, 0, 0, 0);
                type = 2;
                setAdapter(type, serachStr);
                break;
            case R.id.excel:
                SysUtil.setMargin(xhx, w_screen / 2, 0, 0, 0);
                type = 3;
                setAdapter(type, serachStr);
                break;
            case R.id.ppt:
                SysUtil.setMargin(xhx, w_screen / 3 * 2, 0, 0, 0);
                type = 4;
                setAdapter(type, serachStr);
                break;
            case R.id.other:
                SysUtil.setMargin(xhx, w_screen / 6 * 5, 0, 0, 0);
                type = 5;
                setAdapter(type, serachStr);
                break;
        }
    }

    /**
     * Filters in two passes, first by type and then by name. With type 2 and str "plan", all
     * type-2 files are collected, then only those whose name contains "plan" (case-sensitive) are
     * shown. The parameter type shadows the field of the same name.
     */
    private void setAdapter(int type, String str) {
        show_myFileInfos.clear();
        List<MyFileInfo> ofType = new ArrayList<>();
        int itemType;
        for (int i = 0; i < myFileInfos.size(); i++) {
            itemType = myFileInfos.get(i).getType();
            // Type 0 accepts every file whatever its own type.
            if (type == 0) {
                ofType.add(myFileInfos.get(i));
            } else if (itemType == type) {
                ofType.add(myFileInfos.get(i));
            }
        }
        for (int i = 0; i < ofType.size(); i++) {
            String name = ofType.get(i).getFile_name();
            if (name.contains(str)) {
                show_myFileInfos.add(ofType.get(i));
            }
        }
        // Called after mutating the backing list so that the ListView redraws.
        adapter.notifyDataSetChanged();
    }
}
