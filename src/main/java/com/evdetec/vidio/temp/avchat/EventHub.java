/*
 * Moves the shared AVChatDataHolder.currentStatus between MAIN, PAIR, CONNECTING and RANDOM_VIDEO,
 * and posts one EventBus event for each move so subscribers can react. pair, cancelPair, connect
 * and startVideo act only from one expected status and otherwise do nothing, while repair and
 * toMain switch from any status. Each method writes the status before posting, so a subscriber
 * that reads it on delivery sees the new value.
 */
package com.evdetec.vidio.temp.avchat;

import com.evdetec.vidio.temp.event.MainFragmentEvent;
import com.evdetec.vidio.temp.event.PairFragmentEvent;
import com.evdetec.vidio.temp.event.RandomVideoFragmentEvent;
import com.evdetec.vidio.temp.event.RandomVideoStartEvent;

import org.greenrobot.eventbus.EventBus;

public class EventHub {

    /**
     * 从初始状态进入配对状态
     */
    public static void pair() {
        // currentStatus must be non-null because equals is called on it; calling pair again once
        // in PAIR posts nothing, so repeated calls give only one event.
        if (AVChatDataHolder.currentStatus.equals(AVChatDataHolder.CurrentStatus.MAIN)) {
            // 切换状态
            AVChatDataHolder.currentStatus = AVChatDataHolder.CurrentStatus.PAIR;
            // 事件通知
            EventBus.getDefault().post(new PairFragmentEvent());
        }
    }

    /**
     * 取消配对（配对状态转换成初始状态）
     */
    public static void cancelPair() {
        if (AVChatDataHolder.currentStatus.equals(AVChatDataHolder.CurrentStatus.PAIR)) {
            // 切换状态
            AVChatDataHolder.currentStatus = AVChatDataHolder.CurrentStatus.MAIN;
            // 事件通知
            EventBus.getDefault().post(new MainFragmentEvent());
        }
    }

    /**
     * 发起连接，配对状态转换成连接中状态
     */
    public static void connect() {
        // cancelPair and connect both leave PAIR, so whichever runs first wins and the other then
        // finds no PAIR and does nothing.
        if (AVChatDataHolder.currentStatus.equals(AVChatDataHolder.CurrentStatus.PAIR)) {
            // 切换状态
            AVChatDataHolder.currentStatus = AVChatDataHolder.CurrentStatus.CONNECTING;
            // 事件通知
            EventBus.getDefault().post(new RandomVideoFragmentEvent());
        }
    }

    /**
     * 开始聊天，仅在连接中状态下生效
     */
    public static boolean startVideo() {
        boolean started = false;
        if (AVChatDataHolder.currentStatus.equals(AVChatDataHolder.CurrentStatus.CONNECTING)) {
            // 切换状态
            AVChatDataHolder.currentStatus = AVChatDataHolder.CurrentStatus.RANDOM_VIDEO;
            // 事件通知
            EventBus.getDefault().post(new RandomVideoStartEvent());
            // A second call returns false, since the status is already RANDOM_VIDEO.
            started = true;
        }
        return started;
    }

    /**
     * 重新进入配对状态
     */
    public static void repair() {
        // 切换状态
        AVChatDataHolder.currentStatus = AVChatDataHolder.CurrentStatus.PAIR;
        // 事件通知
        EventBus.getDefault().post(new PairFragmentEvent());
    }

    /**
     * 首页事件
     */
    public static void toMain() {
        // 切换状态
        AVChatDataHolder.currentStatus = AVChatDataHolder.CurrentStatus.MAIN;
        // 事件通知
        EventBus.getDefault().post(new MainFragmentEvent());
    }
}
