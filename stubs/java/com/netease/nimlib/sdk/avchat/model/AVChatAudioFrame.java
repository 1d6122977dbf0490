// Stand-in for the NIM SDK's AVChatAudioFrame (com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame): only a
// parameter type of AVChatStateObserver callbacks; never produced without a real device.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatAudioFrame {
}
