// Stand-in for the NIM SDK's camera video source (com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatCameraCapturer extends AVChatVideoCapturer {
}
