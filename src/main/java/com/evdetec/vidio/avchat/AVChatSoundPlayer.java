/*
 * Plays the call tones through one SoundPool at a time, which is rebuilt on every play and
 * released on stop. The singleton and the synchronized methods keep play and stop from
 * overlapping.
 */
package com.evdetec.vidio.avchat;

import android.media.AudioAttributes;
import android.media.SoundPool;

import com.evdetec.vidio.R;
import com.evdetec.vidio.netease.DemoCache;

/**
 * 音视频通话的提示音：来电铃声循环播放，对方忙音播放一次。
 */
public class AVChatSoundPlayer {

    public enum RingerTypeEnum {
        RING,
        PEER_BUSY
    }

    private static AVChatSoundPlayer instance;

    private SoundPool soundPool;
    private int soundId;
    private int streamId;
    private boolean loop;

    public static synchronized AVChatSoundPlayer instance() {
        if (instance == null) {
            instance = new AVChatSoundPlayer();
        }
        return instance;
    }

    /**
     * Stops any sound still playing, then loads the one for type and plays it once loaded.
     */
    public synchronized void play(RingerTypeEnum type) {
        int resId;
        switch (type) {
            case RING:
                resId = R.raw.avchat_ring;
                loop = true;
                break;
            case PEER_BUSY:
            // Any type other than RING gets the busy tone, played once.
            default:
                resId = R.raw.avchat_peer_busy;
                loop = false;
                break;
        }
        stop();
        soundPool = new SoundPool.Builder().setMaxStreams(1)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build())
                .build();
        soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
            // Ignores failed loads (status not 0) and results from a pool that a later play or
            // stop has already replaced or released.
            if (status == 0 && pool == soundPool && sampleId == soundId) {
                // A loop count of -1 repeats until stopped and 0 plays once; the stream id is kept
                // for stop.
                streamId = pool.play(sampleId, 1f, 1f, 1, loop ? -1 : 0, 1f);
            }
        });
        soundId = soundPool.load(DemoCache.getContext(), resId, 1);
    }

    public synchronized void stop() {
        if (soundPool != null) {
            // A stream id of 0 means nothing was played yet, for example when stop comes before
            // loading finished.
            if (streamId != 0) {
                soundPool.stop(streamId);
                streamId = 0;
            }
            soundPool.release();
            soundPool = null;
        }
    }
}
