// Stand-in for the NIM SDK's AVChatVideoFrame (com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame): only a
// parameter type of AVChatStateObserver callbacks; never produced without a real device.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatVideoFrame {
}
