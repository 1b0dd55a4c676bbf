/*
 * Runs the resident app's main screen: a ViewPager of four fragments chosen by tab buttons, plus a
 * door-unlock button that plays a sound file. beforeInit and onNewIntent handle launching intents,
 * and afterInit builds the fragment list, pager adapter and player callback, posts an update check
 * and asks for runtime permissions. Work is request/response over EventBus2: methods post request
 * events with numeric ids, and the @Subscribe methods act only on responses carrying the matching
 * id. In the unlock flow, unLock requests a wave file, accountOneKeyEvent plays the returned or
 * cached file, and a playback error fetches the wave once more, guarded by unlockPending.
 */
package com.fenvinex.ezhan.resident.ui.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.APKUpdateEvent;
import com.cynonex.o2o.resident.event.resident.AccountOneKeyEvent;
import com.cynonex.o2o.resident.event.resident.BleUnlockEvent;
import com.cynonex.o2o.resident.event.resident.DeviceBindEvent;
import com.cynonex.o2o.resident.event.resident.DeviceMasterInfoEvent;
import com.cynonex.o2o.resident.event.resident.HouseAddEvent;
import com.cynonex.o2o.resident.event.resident.SmartWatchEvent;
import com.cynonex.o2o.resident.event.resident.UnLockFromScanEvent;
import com.cynonex.o2o.resident.event.resident.WebContentUpdateEvent;
import com.cynonex.o2o.resident.event.resident.bean.VersionBean;
import com.cynonex.o2o.resident.event.resident.bean.WaveBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.album.CustomCaptureActivity;
import com.fenvinex.ezhan.resident.ui.cordova.CordovaInterface;
import com.fenvinex.ezhan.resident.ui.dialog.ConfirmDialog;
import com.fenvinex.ezhan.resident.ui.main.fragments.lifecordova.LifeCordovaFragment;
import com.fenvinex.ezhan.resident.ui.main.fragments.user.UserFragment;
import com.fenvinex.ezhan.resident.ui.main.fragments.xzjcommunity.XzjCommunityFragment;
import com.fenvinex.ezhan.resident.ui.main.smart.SmartFragment;
import com.fenvinex.ezhan.resident.utils.CordovaUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.Log2;
import android.support.v4.app.FragmentManager;
import org.greenrobot.eventbus.Subscribe;
import unnamed.OnPermissionsGranted;
import unnamed.PermissionHelper;
import unnamed.EventBus2;
import unnamed.RunningRequests;
import unnamed.AppPreferences;
import unnamed.ResidentSession;
import unnamed.UnlockPushEvent;
import unnamed.PushManager;
import unnamed.AppConfig2;
import unnamed.DeviceIdProvider;
import unnamed.DownloadPaths;
import unnamed.FileNameUtils;
import unnamed.StringUtils;
import unnamed.WavePlayer;
import unnamed.WavePlayerListener;
import unnamed.BaseActivity;
import unnamed.DialogCallback;
import unnamed.BaseFragmentPagerAdapter;
import unnamed.IntentUtils;
import unnamed.ActionTracker;
import unnamed.ScanResultHandler;
import unnamed.ToastUtil;
import unnamed.ErrorMessageUtil;
import unnamed.StatusBarUtils;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements PermissionHelper.PermissionCallbacks, CordovaInterface {

	/**
	 * Holds the four pages. Its offscreen limit is set to the fragment count, so every page stays
	 * alive while tabs switch.
	 */
	@Bind(R.id.mainActVPagerContent)
	ViewPager mVPagerContent;

	@Bind(R.id.MainActIV3)
	ImageView mIVUnlock;

	/**
	 * Holds a MainPagerAdapter; showLifePage reads page 0's fragment back through getFragmentAt.
	 */
	private BaseFragmentPagerAdapter pagerAdapter;
	/**
	 * Created lazily by playUnlockWave, then released and set to null by stopUnlockPlayer on
	 * completion, error and destroy, so null means no player exists.
	 */
	private WavePlayer wavePlayer;
	/**
	 * Built in afterInit before any wave can play, and attached to each new WavePlayer so
	 * completion and error reach this activity.
	 */
	private WavePlayerListener playerCallback;
	/**
	 * The order fixes the page positions: 0 life, 1 community, 2 smart, 3 user. The tab handlers
	 * and onMessage index the list directly.
	 */
	private List<Fragment> fragments;

	/** Whether a failed playback may fetch the wave once more **/
	private boolean unlockPending = true;

	/**
	 * Set when an intent carries an "action" extra. The next AccountOneKeyEvent is then handled
	 * whatever its id, and the handler clears the flag.
	 */
	private boolean launchedFromAction = false;
	@Override
	public int getLayoutResID() {
		return R.layout.main_activity;
	}

	@Override
	public void beforeInit(Bundle savedInstanceState) {

		if (getIntent() == null) {
			Log.i("maintest", "getIntent() is null");
		} else if (getIntent().hasExtra("action")) {
			Log.i("maintest", "shortCunt is not null and value="
					+ getIntent().getStringExtra("action"));
		} else {
			Log.i("maintest", "shortCunt is  null ");
		}
		
		// Runs before the views are initialised, so the flag is already set when
		// IntentUtils.handleSchemeIntent acts on the launching intent.
		handleIntent(getIntent());
	}

	/**
	 * getIntent still returns the launching intent here, because onNewIntent never calls
	 * setIntent, so this log does not show extras from later intents.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (getIntent() == null) {
			Log.i("maintest", "getIntent() is null");
		} else if (getIntent().hasExtra("action")) {
			Log.i("maintest", "shortCunt is not null and value="
					+ getIntent().getStringExtra("action"));
		} else {
			Log.i("maintest", "shortCunt is  null ");
		}
	}

	/**
	 * Sets the flag only when the extra is present and never clears it, so a later intent without
	 * the extra leaves a pending true value. The intent, which may be null, is always passed on to
	 * IntentUtils.
	 */
	private void handleIntent(Intent intent) {
		if (intent != null && intent.hasExtra("action")) {
			launchedFromAction=true;
		}
		IntentUtils.handleSchemeIntent(this, intent);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null && intent.hasExtra("action")) {
			//unlock directly if launched from action
			launchedFromAction=true;
			unLock();
		}
		handleIntent(intent);
	}

	@Override
	protected void onDestroy() {
		// Releases the player before the base class tears the activity down, so no MediaPlayer
		// outlives the screen.
		stopUnlockPlayer();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void afterInit(Bundle savedInstanceState) {
		PushManager.getInstance().init(this);
		initFragments();
		pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
		mVPagerContent.setAdapter(pagerAdapter);

		// With four fragments the limit is 4, so switching tabs does not destroy and recreate page
		// fragments.
		mVPagerContent.setOffscreenPageLimit(fragments.size());
		// Must run before any unlock response arrives, because playUnlockWave attaches this
		// callback to a newly created player.
		initPlayerCallback();

		requestApkUpdate();

		StatusBarUtils.setStatusBarDarkMode(this, true);
		StatusBarUtils.setNavBarDark(this, true);

		// Runtime permissions exist only from API 23. The dialog opens if any of the first four is
		// missing, and then asks for all eight. Results with request code 1 reach PermissionHelper
		// through onRequestPermissionsResult.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
					|| checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
					|| checkSelfPermission(Manifest.permission.DISABLE_KEYGUARD) != PackageManager.PERMISSION_GRANTED
					|| checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

				requestPermissions(new String[] {
						Manifest.permission.ACCESS_COARSE_LOCATION,
						Manifest.permission.READ_PHONE_STATE,
						Manifest.permission.DISABLE_KEYGUARD,
						Manifest.permission.CAMERA,
						Manifest.permission.WAKE_LOCK,
						Manifest.permission.RECORD_AUDIO,
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);

			}
		}
	}

	private void initFragments() {
		// Reuses and clears an existing list so that a repeated call does not add a second set of
		// pages.
		if (fragments == null) {
			fragments = new ArrayList<Fragment>();
		} else {
			fragments.clear();
		}
		fragments.add(new LifeCordovaFragment());
		fragments.add(new XzjCommunityFragment());
		fragments.add(new SmartFragment());
		fragments.add(new UserFragment());
	}

	/** 检查版本更新 **/
	private void requestApkUpdate() {
		// Sends id 1540 with the installed version code; checkApkUpdate acts only on responses
		// carrying the same id.
		EventBus2.getInstance().post(
				APKUpdateEvent.createRequest(1540, DeviceIdProvider
						.getVersionCode(MainActivity.this)));
	}

	/**
	 * web--检查是否有web资源可更新
	 */
	public void checkWebUpdate() {
		Log2.error("web更新--检查是否有web资源可更新");
		try {
			String unZipDirectory = DownloadPaths.getWebDir(this);
			String filename = "/www/version.txt";
			// 本地版本号
			String localVer = null;
			File localVerFile = new File(unZipDirectory + filename);
			if (localVerFile.exists() && localVerFile.isFile()) {
				InputStream localInput = new FileInputStream(localVerFile);
				localVer = FileNameUtils.readText(localInput);
			}

			// fall back to the version bundled in assets
			if (localVer == null) {
				InputStream initInput = getAssets().open("www/version.txt");
				localVer = FileNameUtils.readText(initInput);
			}
			if (localVer != null) {
				EventBus2.getInstance().post(
						WebContentUpdateEvent.createRequest(1543L,
								localVer, DownloadPaths.getWebDir(this)+"/"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initPlayerCallback() {
		// Completion only releases the player. An error releases it and then either refetches the
		// wave or shows the playback-failed toast.
		playerCallback = new WavePlayerListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				stopUnlockPlayer();
			}

			@Override
			public void onError(MediaPlayer mp, int what, int extra) {
				stopUnlockPlayer();
				// unLock sets unlockPending to true. The first error in a cycle refetches with id
				// 18 and clears the flag, so a second error shows the toast. For example: unLock,
				// playback fails, refetch, playback fails again, toast.
				if (!unlockPending) {
					ToastUtil.showResId(getApplicationContext(),
							R.string.general_wave_play);
				} else {
					WaveBean localWave = ResidentSession.getInstance()
							.getWave();
					EventBus2.getInstance().post(
							AccountOneKeyEvent.getOwnerWave(18L, DownloadPaths
									.getWavePath(getApplication())));// 重新获取声音文件
					unlockPending = false;
				}
			}
		};
	}

	/**
	 * Unchecking does nothing. Checking moves to page 0 and asks the fragment held by the adapter
	 * to refresh its page; the cast holds because initFragments puts LifeCordovaFragment first.
	 */
	@OnCheckedChanged(R.id.MainActRBtn1)
	public void showLifePage(boolean isChecked) {
		if (isChecked) {

			mVPagerContent.setCurrentItem(0, true);
			
			LifeCordovaFragment lifeCordovaFragment = (LifeCordovaFragment) pagerAdapter.getFragmentAt(0);
			lifeCordovaFragment.updateWebPage();
		}
	}

	@OnCheckedChanged(R.id.MainActRBtn2)
	public void showCommunityPage(boolean isChecked) {
		if (isChecked) {
			mVPagerContent.setCurrentItem(1, true);

		}

		Fragment fragment = fragments.get(1);
	}

	/**
	 * 开门按钮点击事件
	 */
	@OnClick(R.id.MainActRBtn3)
	public void unLock() {
		if (ResidentSession.getInstance().getHouse() == null) {
			ToastUtil.showResId(this, R.string.general_unbind_community);// 未绑定小区
		} else if (RunningRequests.getInstance().findRequest(18) != null) {
			ToastUtil.showResId(this, R.string.general_wave_loading);// 声音正在下载，请稍候...
		} else if (RunningRequests.getInstance().findRequest(17) != null) {
			ToastUtil.showResId(this, R.string.general_wave_loading);// 声音正在下载，请稍候...
		} else {
			EventBus2.getInstance()
					.post(AccountOneKeyEvent.getOwnerWave(18L, DownloadPaths.getWavePath(getApplication())));
			unlockPending = true;
			// 蓝牙开门: the house's Bluetooth content (AccountBleEvent) goes to the door as well
			if (!StringUtils.isEmpty(ResidentSession.getInstance().getBleContent())) {
				EventBus2.getInstance().post(BleUnlockEvent.create(71L, ResidentSession.getInstance().getBleContent(), getApplicationContext()));
			}
		}
	}

	@Subscribe
	public void accountOneKeyEvent(AccountOneKeyEvent event) {
		if (event.getEventId() == 18||launchedFromAction) {
			launchedFromAction=false; //reset flag
			if (event.isSuccess() && event.response() != null
					&& event.response().isSuccess()) {
				WaveBean result = event.response().getResult();
				if (result != null && !StringUtils.isEmpty(result.getFilePath())) {
					playUnlockWave(result.getFilePath());
				} else {
					ErrorMessageUtil.showResultError(MainActivity.this, event,
							R.string.general_wave_error);
				}
			} else {
				WaveBean localWave = ResidentSession.getInstance().getWave();
				if (localWave != null
						&& !StringUtils.isEmpty(localWave.getFilePath())
						&& FileNameUtils.fileExists(localWave.getFilePath())) {
					playUnlockWave(localWave.getFilePath());
				} else {
					ErrorMessageUtil.showResultError(MainActivity.this, event,
							R.string.general_wave_error);
				}
			}
		}
	}

	private void stopUnlockPlayer() {
		// Safe to call repeatedly; once the player is null it does nothing.
		if (wavePlayer != null) {
			wavePlayer.release();
			wavePlayer = null;
		}
	}

	private void playUnlockWave(String file) {
		// Reuses the existing player and stops any current playback first, so a fast second unlock
		// restarts the sound rather than layering it.
		if (wavePlayer == null) {
			wavePlayer = new WavePlayer(null);
			wavePlayer.setPlayListener(playerCallback);
		} else {
			if (wavePlayer.isPlaying()) {
				wavePlayer.stop();
			}
		}
		wavePlayer.setFile(file);
		if (wavePlayer != null) {
			wavePlayer.play();
		}
	}

	/**
	 * Button 4 selects page 2, which holds SmartFragment.
	 */
	@OnCheckedChanged(R.id.MainActRBtn4)
	public void showButlerPage(boolean isChecked) {
		if (isChecked) {
			mVPagerContent.setCurrentItem(2, true);

		}
		Fragment fragment = fragments.get(2);
	}

	/**
	 * Button 5 selects page 3, which holds UserFragment.
	 */
	@OnCheckedChanged(R.id.MainActRBtn5)
	public void showSettingPage(boolean isChecked) {
		if (isChecked) {
			mVPagerContent.setCurrentItem(3, true);

		}

		Fragment fragment = fragments.get(3);

	}

	/**
	 * An inner class so that it reads the activity's current fragments list; getCount returns 0
	 * while that list is still null.
	 */
	public class MainPagerAdapter extends BaseFragmentPagerAdapter {

		public MainPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return ((fragments == null) ? 0 : fragments.size());
		}
	}

	@Override
	public void onMessage(String id, Object object) {
		if (fragments.get(0) instanceof LifeCordovaFragment) {
			((LifeCordovaFragment) fragments.get(0)).onMessage(id, object);
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			moveTaskToBack(true);
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 2 matches the scanner started by startCaptureWithPermission; a null result, as from
		// a cancelled scan, is ignored.
		if (data != null && requestCode == 2) {
				Bundle bundle = data.getExtras();
				ScanResultHandler.handleScanResult(this, bundle);
		}
	}

	@Subscribe
	public void bindDeviceEvent(DeviceBindEvent event) {
		ScanResultHandler.handleEvent(this, event);
	}

	@Subscribe
	public void houseAddEvent(HouseAddEvent event) {
		ScanResultHandler.handleEvent(this, event);
	}

	@Subscribe
	public void unLockEvent(UnLockFromScanEvent event) {
		ScanResultHandler.handleEvent(this, event);
	}

	@Subscribe
	public void onUnlockPush(final UnlockPushEvent event) {
		// Acts only when the push type id is 8, the AppPreferences value is non-empty and
		// contains the unlock account, and the red-packet config equals 1.
		if (event.getPushCallBean() != null && event.getPushCallBean().getDetail()!=null
				&& event.getPushCallBean().getDetail().getType().getId() == 8) {
			if(!StringUtils.isEmpty(AppPreferences.getInstance().getLanguage())&&
					AppPreferences.getInstance().getLanguage().contains(event.getPushCallBean().getDetail().getUnlockUserAccount())){
			if(AppConfig2.getAppConfig().getUnlockRedPacket()==1){
			// A loading indicator tagged 4176 is shown before the red-packet screen opens.
			ActionTracker.showLoading(this, 4176);
			IntentUtils.openCreditsRedPacket(this);
			}
			}
		}
	}

	@Subscribe
	public void checkApkUpdate(APKUpdateEvent event) {
		if (event.getEventId() == 1540) {
			if (event.isSuccess() && event.response() != null
					&& event.response().isSuccess()
					&& event.response().getResult() != null) {
				if (!event.response().isChecked()
						|| event.response().getResult().isForceUpdate()) {
					VersionBean bean = event.response().getResult();
					IntentUtils.openApkUpdate(this, bean);
				}
			}
		}
	}

	@Subscribe
	public void checkWebUpdateEvent(WebContentUpdateEvent event) {
		if (event.getEventId() == 1543L) {
			ErrorMessageUtil.showResultError(MainActivity.this, event,
					R.string.settingAct_check_web_version_error);
		}
	}

	@Subscribe
	public void onSmartWatchEvent(SmartWatchEvent event) {
		if (event.getEventId() == 4195) {
			if (event.isSuccess() && (event.response() != null)
					&& event.response().isSuccess()) {
				IntentUtils.openBrowserWithoutTitle(this, event.response()
						.getResult().getObj(), "");
			}
		}
	}

	@Subscribe
	public void onMasterInfoEvent(DeviceMasterInfoEvent event) {
		if (event.getEventId() == 4194) {
			ActionTracker.hideLoading(4194);
			if (event.isSuccess()) {
				if (event.response().isSuccess()) {
					CordovaUtils.newPage(this, "chamberList");
					IntentUtils.sendSms(this, "3004", event.getPageTitle());
				} else {
					if(event.response().getErrorCode().contains("GS_SMARTHOME_1009")){
						// 需要扫二维码获取关联关系
						ConfirmDialog.create(MainActivity.this,getString(R.string.device_scan_confirm_msg), "bindMaster")
						.setButtonTexts(getString(R.string.device_scan_confirm_sure_button), getString(R.string.device_scan_confirm_cancel_button))
						.setCallback(new DialogCallback(){
	
							@Override
							public void onCancel(Object tag) {	
							}
	
							@Override
							public void onConfirm(Object tag, Object result) {
								startCaptureWithPermission();
							}})
						.show();
					}else{
						ErrorMessageUtil.showResultError(this, event,
							R.string.device_master_info_error);
					}
				}
			} else {
				ErrorMessageUtil.showResultError(this, event,
						R.string.device_master_info_error);
			}
		}
	}

	/**
	 * The annotation with code 2 lets PermissionHelper call this again after the camera is
	 * granted. With the permission, the scanner starts for result code 2; without it, a rationale
	 * and a request go out.
	 */
	@OnPermissionsGranted(requestCode = 2)
	public void startCaptureWithPermission() {
		String permission = "android.permission.CAMERA";
		if (PermissionHelper.hasPermissions(this, permission)) {
			// Have permission, do the thing
			Intent intent = new Intent(this, CustomCaptureActivity.class);
			startActivityForResult(intent, 2);
		} else {
			// Ask for one permission
			PermissionHelper.requestPermissions(this,
					getString(R.string.permission_error_camera), 2,
					new String[] { permission });
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Forwarding to PermissionHelper is what triggers the annotated method and the granted or
		// denied callbacks.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Forward results to PermissionHelper
		PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}
}
