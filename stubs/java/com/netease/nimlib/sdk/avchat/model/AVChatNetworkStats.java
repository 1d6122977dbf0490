// Stand-in for the NIM SDK's AVChatNetworkStats (com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats): only a
// parameter type of AVChatStateObserver callbacks; never produced without a real device.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNetworkStats {
}
