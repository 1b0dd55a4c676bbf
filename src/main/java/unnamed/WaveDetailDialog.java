package unnamed;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cynonex.o2o.resident.event.resident.InvitationCreateEvent;
import com.cynonex.o2o.resident.event.resident.bean.WaveBean;
import com.fenvinex.ezhan.resident.R;

import org.greenrobot.eventbus.Subscribe;

/**
 * Detail of one visitor invitation wave: its title, creation time and state, with a button that
 * plays the wave to the door. Play tells the callback (onConfirm with the wave), then plays the
 * wave's downloaded file, or first asks for the download (event id 2051, not from the server)
 * when there is none; the screen hands the file back through playFile. The button stays disabled
 * while the sound is fetched or played. Close dismisses the dialog and calls onCancel.
 */
public class WaveDetailDialog extends BaseDialogFragment implements View.OnClickListener {

    /** The download request the screen answers with playFile. */
    public static final long DOWNLOAD_EVENT_ID = 2051L;

    private WaveBean wave;
    private String title;
    private DialogCallback callback;
    private boolean playEnabled = true;
    private WavePlayer player;

    private TextView titleTextView;
    private TextView timeTextView;
    private TextView stateTextView;
    private TextView playTextView;

    @Override
    public int getLayoutResID() {
        return R.layout.dialog_wave_detail;
    }

    @Override
    public void afterInit(Bundle arguments) {
        View view = getContentView();
        titleTextView = view.findViewById(R.id.waveDetailTitleTextView);
        timeTextView = view.findViewById(R.id.waveDetailTimeTextView);
        stateTextView = view.findViewById(R.id.waveDetailStateTextView);
        playTextView = view.findViewById(R.id.waveDetailPlayTextView);
        playTextView.setOnClickListener(this);
        view.findViewById(R.id.waveDetailCloseTextView).setOnClickListener(this);
        // A dialog shown again starts with the button usable.
        playEnabled = true;
        refreshViews();
    }

    public void setWave(WaveBean wave) {
        this.wave = wave;
        refreshViews();
    }

    public WaveBean getWave() {
        return wave;
    }

    public void setTitle(String title) {
        this.title = title;
        refreshViews();
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public void setPlayEnabled(boolean enabled) {
        playEnabled = enabled;
        if (playTextView != null) {
            playTextView.setEnabled(enabled);
            playTextView.setText(enabled ? R.string.invitation_wave_play : R.string.invitation_wave_playing);
        }
    }

    /**
     * Plays the wave's sound file; the play button comes back when it ends or fails.
     */
    public void playFile(String filePath) {
        if (player == null) {
            player = new WavePlayer(null);
            player.setPlayListener(new WavePlayerListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayer();
                }

                @Override
                public void onError(MediaPlayer mp, int what, int extra) {
                    stopPlayer();
                    if (getActivity() != null) {
                        ToastUtil.showResId(getActivity(), R.string.invitation_wave_play_failed);
                    }
                }
            });
        } else if (player.isPlaying()) {
            player.stop();
        }
        setPlayEnabled(false);
        player.setFile(filePath);
        if (player != null) {
            player.play();
        }
    }

    private void stopPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        setPlayEnabled(true);
    }

    private void refreshViews() {
        if (titleTextView == null) {
            return;
        }
        TextViewUtil.setTextOrEmpty(titleTextView, title);
        if (wave != null) {
            long millis = TimeUtils.toMillis(wave.getCreateTime());
            TextViewUtil.setTextOrEmpty(timeTextView, millis > 0 ? TimeUtils.formatDateTime(millis) : wave.getCreateTime());
            stateTextView.setText(wave.isValib() ? R.string.invitation_wave_valid : R.string.invitation_wave_expired);
        }
        setPlayEnabled(playEnabled);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.waveDetailPlayTextView) {
            play();
        } else if (v.getId() == R.id.waveDetailCloseTextView) {
            dismiss();
            if (callback != null) {
                callback.onCancel(getTag());
            }
        }
    }

    private void play() {
        if (wave == null || !playEnabled) {
            return;
        }
        setPlayEnabled(false);
        if (callback != null) {
            callback.onConfirm(getTag(), wave);
        }
        if (FileNameUtils.fileExists(wave.getFilePath())) {
            playFile(wave.getFilePath());
        } else if (StringUtils.isEmpty(wave.getUrl())) {
            setPlayEnabled(true);
            ToastUtil.showResId(getActivity(), R.string.general_wave_error);
        } else {
            EventBus2.getInstance().post(InvitationCreateEvent.getVisitorWaveResource(DOWNLOAD_EVENT_ID,
                    wave.getUrl(), DownloadPaths.getCacheDir() + FileNameUtils.getFileName(wave.getUrl()), false));
        }
    }

    /**
     * A failed download gives the play button back; a good one comes through playFile.
     */
    @Subscribe
    public void onWaveDownload(InvitationCreateEvent event) {
        if (event.getEventId() == DOWNLOAD_EVENT_ID && !event.isSuccess()) {
            setPlayEnabled(true);
        }
    }

    @Override
    public void onDestroyView() {
        if (player != null) {
            player.release();
            player = null;
        }
        titleTextView = null;
        timeTextView = null;
        stateTextView = null;
        playTextView = null;
        super.onDestroyView();
    }
}
