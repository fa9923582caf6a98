/*
 * Plays vibration and rings for alerts. The last Vibrator and MediaPlayer are held statically so
 * that stopVibrary can stop both.
 */
package com.zenmeza.ycworkalarm.Util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.zenmeza.ycworkalarm.R;

//震动与铃声
public class ClickUtils {
    /**
     * voiceType indexes this array, so only 0 to 3 are valid; other values throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] RINGS = {R.raw.ring0, R.raw.ring1, R.raw.ring2, R.raw.ring3};
    private static Vibrator mVibrator;
    private static MediaPlayer mPlayer;

    @SuppressWarnings("deprecation")
    public static void vibrary(Context context, int ms) {
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        mVibrator.vibrate(ms);
    }

    //停止震动和铃声
    public static void stopVibrary() {
        // Null until vibrary has run once.
        if (mVibrator != null) {
            mVibrator.cancel();
        }
        stopPlay();
    }

    public static void playShoud(Context context, int voiceType) {
        // Any ring still playing is stopped and released first, so at most one player exists.
        stopPlay();
        mPlayer = MediaPlayer.create(context, RINGS[voiceType]);
        // create returns null when the resource cannot be prepared; nothing plays then.
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    private static void stopPlay() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }
}
