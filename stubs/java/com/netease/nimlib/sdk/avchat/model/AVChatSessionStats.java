// Stand-in for the NIM SDK's AVChatSessionStats (com.netease.nimlib.sdk.avchat.model.AVChatSessionStats): only a
// parameter type of AVChatStateObserver callbacks; never produced without a real device.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatSessionStats {
}
