/*
 * Two-value enum that tells call events whether a call is video or audio.
 */
package com.evdetec.vidio.event;

/**
 *   拨打电话的类型用于区分是拨打的视频还是音频通话
 *
 *
 */

public enum CallEventType {

    VIDEO, AUDIO //视频还是音频

}
