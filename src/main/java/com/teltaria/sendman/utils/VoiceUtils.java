/*
 * Checks and adjusts the media-stream volume. closeMP3 asks for MP3 playback to stop by sending
 * the Constant.broadCast_CloseMp3 broadcast.
 */
package com.teltaria.sendman.utils;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Description :声音
 */
public class VoiceUtils {
    public static boolean isSoundLoudEnough(Context context) {
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The percent is truncated to an integer: 9 of 15 gives 60 and passes, while 8 of 15 gives
        // 53 and fails. A max of 0 gives NaN, which casts to 0.
        int volumePercent = (int) (((double) currentVolume / (double) maxVolume) * 100);
        if (volumePercent >=60){
            return true;
        }else {
            return false;
        }
    }
    /**
     * direction is passed straight to AudioManager, for example ADJUST_RAISE or ADJUST_LOWER.
     * FLAG_SHOW_UI shows the system volume panel.
     */
    public static void adjustStreamVolume(Context context,int direction){
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,direction, AudioManager.FLAG_SHOW_UI);//按方向调整媒体音量
    }

    public static void closeMP3(Context mContext){
        Intent intent = new Intent(Constant.broadCast_CloseMp3);
        mContext.sendBroadcast(intent);
    }
}
