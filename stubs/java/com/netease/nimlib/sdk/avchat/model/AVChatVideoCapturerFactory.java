// Stand-in for the NIM SDK's capturer factory (com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturerFactory).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatVideoCapturerFactory {

    public static AVChatCameraCapturer createCameraCapturer() {
        return new AVChatCameraCapturer();
    }
}
