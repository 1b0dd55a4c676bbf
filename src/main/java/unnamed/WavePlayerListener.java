package unnamed;

import android.media.MediaPlayer;

/**
 * Hears a {@link WavePlayer}: the end of a playback and a failure to play (the MediaPlayer error
 * codes are passed on as they come).
 */
public interface WavePlayerListener {

    void onCompletion(MediaPlayer mp);

    void onError(MediaPlayer mp, int what, int extra);
}
