/*
 * Grid screen listing visitor invitation waves, driven by EventBus2 request and reply events that
 * are told apart by id: 2049 loads list pages, 2050 creates an invitation and 2052 deletes one.
 * Grid cell 0 opens InvitationCreateActivity for a result, and onActivityResult turns the returned
 * count and hours into a create request, with a progress dialog shown until the reply arrives.
 * Tapping an invitation opens one shared WaveDetailDialog, and a long press asks for confirmation
 * before deleting. The list itself lives in the base class and is pushed into waveAdapter after
 * each change.
 */
package com.fenvinex.ezhan.resident.ui.community.invitation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.InvitationCreateEvent;
import com.cynonex.o2o.resident.event.resident.InvitationDeleteEvent;
import com.cynonex.o2o.resident.event.resident.InvitationListEvent;
import com.cynonex.o2o.resident.event.resident.bean.WaveBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopBarGridActivity;
import com.fenvinex.ezhan.resident.ui.dialog.ConfirmDialog;

import java.util.ArrayList;

import unnamed.Log2;
import org.greenrobot.eventbus.Subscribe;
import android.support.v4.app.FragmentTransaction;
import unnamed.ActionTracker;
import unnamed.CreateProgressDialog;
import unnamed.DialogCallback;
import unnamed.DialogFactory;
import unnamed.DownloadPaths;
import unnamed.EventBus2;
import unnamed.ErrorMessageUtil;
import unnamed.ToastUtil;
import unnamed.WaveAdapter;
import unnamed.WaveDetailDialog;

/**
 * 来访邀请Activity
 */
public class InvitationWaveActivity extends BaseTopBarGridActivity<WaveBean> implements
    AdapterView.OnItemLongClickListener {

  private WaveAdapter           waveAdapter;
  private WaveDetailDialog      waveDetailDialog;
  private CreateProgressDialog  createProgress;

  @Override public void beforeInit(Bundle savedInstanceState) {
  }

  /**
   * Left empty without calling super, so the base class's own initContentView code does not run
   * for this screen.
   */
  @Override public void initContentView() {
  }

  @Override public void afterInit(Bundle savedInstanceState) {
    super.afterInit(savedInstanceState);
    setTitle(R.string.commnityFrg_menu_txt_5);
    setEmptyText(R.string.invitation_wave_empty_text);
    setEmptyImage(R.drawable.ic_invitation_empty);
    showTryText(R.string.general_try);
    waveAdapter = new WaveAdapter(this, null);

    ((GridView) getRefreshView().getRefreshableView()).setNumColumns(3);
      setAdapter(waveAdapter);
    ((GridView) getRefreshView().getRefreshableView()).setOnItemLongClickListener(this);
    // The first page is requested only after the adapter and the long-click listener are in place.
    loadWaveList();
  }

  private void showTryText(int resid) {
    TextView btn = findViewById(R.id.tryTextView);
    if (btn != null) {
      btn.setVisibility(View.VISIBLE);
      btn.setText(resid);
    }
  }

  @OnClick(R.id.tryTextView)
  public void emptyTry() {
    openInvitationCreate();
  }

  /**
   * Always requests page 0 and shows the loading indicator, which invitationListEvent hides when
   * the reply arrives.
   */
  private void loadWaveList() {
    showLoading();
    EventBus2.getInstance().post(
        InvitationListEvent.createEvent(2049L, 0));
  }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        showLoading();
        // Asks for the page after getPageNo(): if the base class reports 2, page 3 is requested.
        // The reply goes to the same invitationListEvent as a first load.
        EventBus2.getInstance().post(
                InvitationListEvent.createEvent(2049L, getPageNo() + 1));
    }

    @Override
    public void onPullRefresh() {
        super.onPullRefresh();
        loadWaveList();
    }

    private void openInvitationCreate() {
    Intent invitationIntent = new Intent(this, InvitationCreateActivity.class);
    startActivityForResult(invitationIntent, 2050);
  }

  /**
   * Ends the pull-to-refresh animation, hands the base list to the adapter and redraws the grid.
   */
  @Override protected void onRefreshData() {
    super.onRefreshData();
    getRefreshView().onRefreshComplete();
    waveAdapter.setData(getDataList());
    waveAdapter.notifyDataSetChanged();
  }

  @Subscribe public void invitationListEvent(InvitationListEvent event) {
    /*
     * 刷新邀请列表
     */
    hideLoading();
    // Only a reply that carries a result updates the list, but ErrorMessageUtil is called for
    // every reply, whatever its outcome.
    if (event.response() != null && event.response().getResult() != null) {
      setDataList(event.response().getResult().getList());
      mergeData(event.response().getResult().getList());
    }
    ErrorMessageUtil.showResultError(InvitationWaveActivity.this, event, R.string.invitation_wave_list_error);
  }

  /**
   * The same dialog instance is reused for every wave. history picks the title: true when an
   * existing invitation is tapped, false for one just created. Confirming in the dialog turns its
   * play control off.
   */
  private void showWaveDialog(WaveBean wave, boolean history) {
    if (waveDetailDialog == null) {
      waveDetailDialog = new WaveDetailDialog();
    }

    waveDetailDialog.setWave(wave);
    waveDetailDialog.setTitle(
        getString(history ? R.string.security_unlock_title : R.string.discovery_invitation_new_title));
    waveDetailDialog.show(getSupportFragmentManager(), null);
    waveDetailDialog.setCallback(new DialogCallback() {
      @Override public void onConfirm(Object tag, Object data) {
        waveDetailDialog.setPlayEnabled(false);
      }

      @Override public void onCancel(Object tag) {
      }
    });
  }

  /**
   * Dismisses the progress dialog first, whatever the outcome. A successful result is inserted at
   * the front of the list, which is created first if it does not exist yet, so the new wave is at
   * index 0 when the detail dialog opens.
   */
  public void handleCreateResult(InvitationCreateEvent event) {
    if (createProgress != null) {
      createProgress.dismiss();
    }

    if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
      if (getDataList() == null) {
        setDataList(new ArrayList<WaveBean>());
      }
      getDataList().add(0, event.response().getResult());
      waveAdapter.setData(getDataList());
      waveAdapter.notifyDataSetChanged();
      showWaveDialog(getDataList().get(0), false);
    } else {
      ErrorMessageUtil.showResultError(InvitationWaveActivity.this, event, R.string.invitation_wave_create_error);
    }
  }

  /**
   * Two kinds of InvitationCreateEvent arrive here: id 2050 is a create reply, and
   * WaveDetailDialog.DOWNLOAD_EVENT_ID is a finished audio download for the detail dialog.
   */
  @Subscribe public void invitationCreatePlay(InvitationCreateEvent event) {
    if (event.getEventId() == 2050L) {
      handleCreateResult(event);
    } else if (event.getEventId() == WaveDetailDialog.DOWNLOAD_EVENT_ID) {
      if ((!event.isSuccess())) {
        ErrorMessageUtil.showResultError(InvitationWaveActivity.this, event, R.string.general_wave_error);
      } else {
        String filePath = event.request().getCachePath();
        // The cache path is stored on the dialog's wave even when the URLs differ; only playback
        // depends on the match.
        waveDetailDialog.getWave().setFilePath(filePath);
        // 保证播放的音频文件正确性
        if (waveDetailDialog.getWave().getUrl().equals(event.request().getUrl())) {
          waveDetailDialog.playFile(filePath);
        }
      }
    }
  }

  /**
   * A null wave posts nothing and shows no loading indicator.
   */
  private void deleteWave(WaveBean delWave) {
    if (null != delWave) {
      // Paired with ActionTracker.hideLoading(2052) in invitationDeleteEvent.
      ActionTracker.showLoading(this, 2052);
      EventBus2.getInstance().post(InvitationDeleteEvent.createEvent(2052L, delWave));
    }
  }

  @Subscribe public void invitationDeleteEvent(InvitationDeleteEvent event) {
    ActionTracker.hideLoading(2052);
    if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
      // Finds the first item whose id equals the id in the delete request. If none matches, the
      // list is left unchanged, but the success toast still shows.
      int count = getDataList().size();
      int delIndex = -1;
      for (int index = 0; index < count; index++) {
        if (getDataList().get(index).getId().equals(event.request().getId())) {
          delIndex = index;
          break;
        }
      }

      if (delIndex >= 0) {
        getDataList().remove(delIndex);
        waveAdapter.notifyDataSetChanged();
      }
      ToastUtil.showResId(InvitationWaveActivity.this, R.string.addrMangerAct_del_success);
    } else {
      ErrorMessageUtil.showResultError(InvitationWaveActivity.this, event, R.string.invitation_wave_create_error);
    }
  }

  /**
   * Cell 0 is the create entry, so data items sit one position later: tapping position 3 uses item
   * 2. An item whose isValib() is false gets an expiry toast instead of the dialog.
   */
  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (position == 0) {
      openInvitationCreate();
    } else {
      if (!getDataList().get(position - 1).isValib()) {
        ToastUtil.showResId(InvitationWaveActivity.this, R.string.discovery_invitation_expired);
      } else {
        showWaveDialog(getDataList().get(position - 1), true);
      }
    }
  }

  /**
   * Returning false for position 0 leaves the long press on the create cell unconsumed. Any other
   * cell gets a confirm dialog for item position minus one and returns true.
   */
  @Override public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    boolean result = false;
    if (position != 0) {
      final ConfirmDialog dialog = DialogFactory.createConfirmDialog(InvitationWaveActivity.this,
              getString(R.string.invitaion_wave_delete_text),
              getDataList().get(position - 1));
      dialog.setCallback(new DialogCallback() {
        @Override
        public void onConfirm(Object tag, Object data) {
          dialog.dismiss();
          // Deletion runs only when the confirm callback's tag is a WaveBean.
          if (tag instanceof WaveBean) {
            deleteWave((WaveBean) tag);
          }
        }

        @Override
        public void onCancel(Object tag) {

        }
      });

      dialog.show();
      result = true;
    }

    return result;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Neither requestCode nor resultCode is checked, so any returned Intent that has extras starts
    // a create request.
    if (data != null) {
      Bundle bundle = data.getExtras();
      if (bundle != null) {
        String count = bundle.getString("count");
        String time = bundle.getString("time");
        Log2.debug("count:" + count + " time:" + time);

        if (null == createProgress) {
          createProgress = new CreateProgressDialog();
        }
        // commitAllowingStateLoss lets the progress dialog be added even after the activity state
        // has been saved, where a plain commit would throw.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(createProgress, null);
        ft.commitAllowingStateLoss();

        // expiry in seconds: now plus the picked number of hours
        Long expire = (System.currentTimeMillis() / 1000) + Long.valueOf(time) * 60 * 60;
        // If time is "2", the expiry is the current time in seconds plus 7200. count is parsed to
        // an Integer, and the reply comes back as event 2050.
        EventBus2.getInstance()
            .post(InvitationCreateEvent.getVisitorWaveWithCountTime(2050L, DownloadPaths.getCacheDir(),
                Integer.valueOf(count), expire));
      }
    }
  }
}
