/*
 * Static state shared across the app for the audio/video chat flows. A private constructor keeps
 * it from being instantiated, and callers read and write the fields directly. ActionHub, for one,
 * writes the chat id, online flag and status here, and then reads the id back when it accepts or
 * hangs up.
 */
package com.evdetec.vidio.temp.avchat;

import android.os.Bundle;

import com.evdetec.vidio.temp.dto.FriendChatInfo;
import com.evdetec.vidio.temp.dto.PairResult;
import com.evdetec.vidio.temp.vo.FriendVideoRemoteInfo;
import com.evdetec.vidio.temp.vo.RandomVideoRemoteInfo;

public class AVChatDataHolder {

    private AVChatDataHolder() {
    }

    public enum CurrentStatus {
        ORIGIN, MAIN, PAIR, CONNECTING, RANDOM_VIDEO
    }

    /**
     * Starts at ORIGIN; ActionHub sets it back to ORIGIN after a random video hang-up.
     */
    public static CurrentStatus currentStatus = CurrentStatus.ORIGIN;
    public static PairResult pairResult;
    public static String cmeChatId;
    public static FriendChatInfo friendChatInfo;
    public static RandomVideoRemoteInfo randomVideoRemoteInfo;
    public static FriendVideoRemoteInfo friendVideoRemoteInfo;
    /**
     * Set from a successful outgoing call and read by the accept and hang-up requests.
     */
    public static long avChatId;
    public static long chatStartTime;
    public static long chatOverTime;
    public static boolean pairable = true;
    public static boolean backHomeAfterRemark;
    public static boolean isChattingOnLine;
    public static boolean isToRemark;
    public static boolean needFreeForStop = true;
    public static boolean needFreeForCamera = false;
    public static Bundle questionBundle;

    /**
     * Sent as the call notification's extendMessage, one value for random-match calls and one for
     * friend calls.
     */
    public static final String RANDOM_VIDEO_EXTRA = "pair_video";
    public static final String FRIEND_VIDEO_EXTRA = "friend_video";

}
