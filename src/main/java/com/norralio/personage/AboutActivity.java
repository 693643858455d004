/*
 * Shows the about page: a fixed title, the app name resource and the installed version name read
 * from the package manager; the back image closes it.
 */
package com.norralio.personage;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;

/****
 * 关于我们
 */
public class AboutActivity extends BaseActivity {

    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.app_name)
    TextView appName;
    @Bind(R.id.version)
    TextView version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        titleText.setText("关于我们");
        appName.setText(R.string.app_name);
        // getPackageInfo declares a checked exception; if it is thrown the stack trace is printed
        // and the version view keeps its layout text.
        try {
            version.setText("版本号：" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.image_back)
    public void onViewClicked() {
        finish();
    }
}
