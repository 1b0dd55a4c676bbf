/*
 * Screen that fetches a face-enrollment audio wave and plays it. A button click posts an
 * AccountOneKeyEvent with id 33 on EventBus2, and onAccountOneKeyEvent takes the matching reply
 * and hands its file path to playWave, which creates or reuses one WavePlayer. The shared
 * playerListener releases the player when playback ends or fails. On a failure it may post one
 * more request, guarded by waveRequested. onDestroy releases any player still held.
 */
package com.fenvinex.ezhan.resident.ui.community.face;

import android.media.MediaPlayer;
import android.os.Bundle;

import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.AccountOneKeyEvent;
import com.cynonex.o2o.resident.event.resident.bean.WaveBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import org.greenrobot.eventbus.Subscribe;
import unnamed.DownloadPaths;
import unnamed.EventBus2;
import unnamed.ResidentSession;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.ErrorMessageUtil;
import unnamed.WavePlayer;
import unnamed.WavePlayerListener;

/**
 * 人脸录入Activity
 */
public class FaceAddActivity extends BaseTopbarActivity {

    private WavePlayer wavePlayer = null;
    private WavePlayerListener playerListener;
    /**
     * Set once the error handler has posted a retry request; after that, later playback errors
     * only show a toast.
     */
    private boolean waveRequested = false;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
    }

    @Override
    public void initContentView() {
        super.initContentView();
        addContentLayout(R.layout.discover_faceadd_content);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.discovery_item_faceadd);
        playerListener = new WavePlayerListener() {
            @Override
            public void onError(MediaPlayer mp, int what, int extra) {
                stopWavePlayer();
                if (waveRequested) {
                    ToastUtil.showResId(FaceAddActivity.this, R.string.general_wave_play);
                } else {
                    // With no wave in ResidentSession yet, nothing is posted and waveRequested
                    // stays false, so a later error can still trigger the retry.
                    WaveBean wave = ResidentSession.getInstance().getWave();
                    if (wave == null) {
                        ToastUtil.showResId(FaceAddActivity.this, R.string.general_wave_loading);
                    } else {
                        EventBus2.getInstance().post(
                                AccountOneKeyEvent.getAddFaceWave(33L,
                                        DownloadPaths.getWavePath(FaceAddActivity.this.getApplicationContext())));
                        waveRequested = true;
                    }
                }
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                stopWavePlayer();
            }
        };
    }

    /**
     * Releases and drops the player so the next playWave builds a new one; does nothing when no
     * player is held.
     */
    private void stopWavePlayer() {
        if (wavePlayer != null) {
            wavePlayer.release();
            wavePlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        stopWavePlayer();
        super.onDestroy();
    }

    /**
     * Stops a player that is still playing so the new file replaces the old sound instead of
     * overlapping it. After a completion or an error the player has already been released, so a
     * fresh one is created with playerListener attached.
     */
    public void playWave(String unlockUrl) {
        if (wavePlayer == null) {
            wavePlayer = new WavePlayer(null);
            wavePlayer.setPlayListener(playerListener);
        } else if (wavePlayer.isPlaying()) {
            wavePlayer.stop();
        }

        wavePlayer.setFile(unlockUrl);
        if (wavePlayer != null) {
            wavePlayer.play();
        }
    }

    @OnClick(R.id.discover_face_play_btn)
    public void onPlayButtonClick() {
        // The trailing false argument is the only difference from the retry request in the error
        // handler; the reply arrives in onAccountOneKeyEvent.
        EventBus2.getInstance().post(
                AccountOneKeyEvent.getAddFaceWave(33L,
                        DownloadPaths.getWavePath(this.getApplicationContext()), false));
    }

    @Subscribe
    public void onAccountOneKeyEvent(AccountOneKeyEvent event) {
        if (event.getEventId() == 33L) {
            if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
                WaveBean bean = event.response().getResult();
                // A successful reply with no bean or an empty file path is reported the same way
                // as a failed reply.
                if (bean == null || StringUtils.isEmpty(bean.getFilePath())) {
                    ErrorMessageUtil.showResultError(FaceAddActivity.this, event, R.string.general_wave_error);
                } else {
                    playWave(bean.getFilePath());
                }
            } else {
                ErrorMessageUtil.showResultError(FaceAddActivity.this, event, R.string.general_wave_error);
            }
        }
    }
}
