/*
 * Loads one sound resource into a single-stream SoundPool and plays it on a loop until stopped.
 */
package app.core.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundPlayer {

    public SoundPool soundPool;

    public int soundId, streamId;

    public SoundPlayer(Context context, int assetResId) {
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundId = soundPool.load(context, assetResId, 1);
    }

    public void play() {
        String log = "play. mStreamId:" + streamId;
        // A zero streamId means nothing is playing, so repeated calls do not start overlapping
        // loops; a loop count of -1 repeats forever.
        if (streamId == 0) {
            streamId = soundPool.play(soundId, 1, 1, 0, -1, 1);
            log = "play. update mStreamId:" + streamId;
        }
    }

    public void stop() {
        String log = "stop. mStreamId:" + streamId;
        soundPool.stop(streamId);
        // Resetting to zero lets the next play start a fresh stream.
        streamId = 0;
    }
}
