/*
 * Builds the about screen in code rather than from a layout: initContentView stacks the app label
 * and a version line in a horizontally centred vertical column and hands it to addContent, and
 * afterInit only sets the title.
 */
package com.fenvinex.ezhan.resident.ui.setting;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import unnamed.DeviceIdProvider;

/**
 * The settings' "about" screen: the app's name and its version.
 */
public class AbountActivity extends BaseTopbarActivity {

    @Override
    public void initContentView() {
        super.initContentView();
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        // The column's inner spacing is four times the top bar button padding on every side, e.g.
        // a button padding of 10 px gives 40 px all round.
        int padding = getResources().getDimensionPixelSize(R.dimen.topbar_button_padding) * 4;
        content.setPadding(padding, padding, padding, padding);
        TextView name = new TextView(this);
        name.setText(getApplicationInfo().loadLabel(getPackageManager()));
        name.setTextSize(20);
        TextView version = new TextView(this);
        version.setText(getString(R.string.ui_version) + " " + DeviceIdProvider.getVersionName(this));
        content.addView(name);
        content.addView(version);
        addContent(content);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.ui_about);
    }
}
