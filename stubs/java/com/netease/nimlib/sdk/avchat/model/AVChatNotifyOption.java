// Stand-in for the NIM SDK's call notification options (com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption):
// the extend message travels with the call to the callee (AVChatData.getExtra()).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNotifyOption {

    public String extendMessage;
}
