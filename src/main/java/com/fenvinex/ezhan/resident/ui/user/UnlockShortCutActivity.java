package com.fenvinex.ezhan.resident.ui.user;

import android.content.Intent;
import android.os.Bundle;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.LauncherActivity;
import com.fenvinex.ezhan.resident.ui.main.MainActivity;

import unnamed.ActivityStack;
import unnamed.BaseActivity;

/**
 * 开门界面
 * 
 */
public class UnlockShortCutActivity extends BaseActivity {

	/**
	 * Forwards the shortcut and finishes inside beforeInit, before any layout is shown.
	 */
	@Override
	public void beforeInit(Bundle savedInstanceState) {
		Intent intent = new Intent(this, LauncherActivity.class);
		// MainActivity already running: open it instead of the launcher
		if(ActivityStack.getInstance().contains(MainActivity.class)){
			intent = new Intent(this, MainActivity.class);
		}
		// Copying extras and data lets the target read the shortcut's payload.
		intent.putExtras(getIntent()); // Copy all desired extras
		// Reuse data field of intent
		intent.setData(getIntent().getData());
		startActivity(intent);
		// Finishing keeps this activity out of the back stack.
		finish();
	}

	@Override
	public void afterInit(Bundle savedInstanceState) {

	}

	@Override
	public int getLayoutResID() {
		return R.layout.unlock_short_cut_activity;
	}
}
