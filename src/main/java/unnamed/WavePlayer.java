package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Plays one sound (wave) file, such as a door opening wave, through a MediaPlayer. play() starts
 * the file set last from the beginning; the end of the sound and any failure go to the
 * WavePlayerListener. release() frees the player; the WavePlayer can play again afterwards.
 */
public class WavePlayer {

    private String file;
    private WavePlayerListener listener;
    private MediaPlayer player;

    /**
     * @param file the sound file to play; may be null and set later with setFile
     */
    public WavePlayer(String file) {
        this.file = file;
    }

    public void setPlayListener(WavePlayerListener listener) {
        this.listener = listener;
    }

    public void setFile(String file) {
        this.file = file;
    }

    /**
     * Plays the file from its start, replacing what this player was playing. A file that cannot
     * be opened is reported through onError (what = MEDIA_ERROR_UNKNOWN).
     */
    public void play() {
        release();
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (listener != null) {
                    listener.onCompletion(mediaPlayer);
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                if (listener != null) {
                    listener.onError(mediaPlayer, what, extra);
                }
                return true;
            }
        });
        try {
            if (StringUtils.isEmpty(file) || !FileNameUtils.fileExists(file)) {
                throw new IllegalArgumentException("no wave file: " + file);
            }
            mp.setDataSource(file);
            mp.prepare();
            mp.start();
        } catch (Exception e) {
            Log2.error("WavePlayer: " + e);
            if (listener != null) {
                listener.onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // not started yet: nothing to stop
            }
        }
    }

    /**
     * Stops and frees the player. Calling it again, or before play, does nothing.
     */
    public void release() {
        if (player != null) {
            MediaPlayer mp = player;
            player = null;
            mp.setOnCompletionListener(null);
            mp.setOnErrorListener(null);
            try {
                mp.release();
            } catch (IllegalStateException e) {
                // already released
            }
        }
    }
}
