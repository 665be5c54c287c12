/*
 * Plays one raw sound at a time through a shared static MediaPlayer; a new sound first stops and
 * releases the previous one.
 */
package com.sytalio.tuan.utils;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundPlayer {

    private static MediaPlayer mediaPlayer;

    public static void playSound(Context ctx, int sound, boolean isLoop) {
        // A zero resource id is ignored and leaves any current sound playing.
        if (sound == 0) return;

        stopSound();
        mediaPlayer = MediaPlayer.create(ctx, sound);
        mediaPlayer.setLooping(true);// 设置循环
        mediaPlayer.start();

        // Looping is turned off after start for one-shot sounds, so playback ends after a single
        // pass.
        if (!isLoop) {
            mediaPlayer.setLooping(false);
        }
    }

    public static void stopSound() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
