package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays one sound file (the unlock waves) with a MediaPlayer. setSource names the file or URL,
 * play prepares and starts it; the end of the playback and any failure go to the listener. After
 * release the player can't be used again.
 */
public class WavePlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private final Context context;
    private MediaPlayer mediaPlayer;
    private WavePlayerListener listener;
    private String source;

    /**
     * The context is only needed for content: URIs; null is fine for files and http URLs.
     */
    public WavePlayer(Context context) {
        this.context = context;
    }

    public void setListener(WavePlayerListener listener) {
        this.listener = listener;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /**
     * Starts the current source from its beginning. A source that can't be opened is reported
     * through the listener's onError (what = MEDIA_ERROR_UNKNOWN).
     */
    public void play() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        } else {
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            if (context != null && source != null && source.startsWith("content:")) {
                mediaPlayer.setDataSource(context, Uri.parse(source));
            } else {
                mediaPlayer.setDataSource(source);
            }
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            Log2.error("WavePlayer: can't play " + source + ": " + e);
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // not started: nothing to stop
            }
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            listener.onCompletion(mp);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            listener.onError(mp, what, extra);
        }
        return true;
    }
}
