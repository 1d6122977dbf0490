// Stand-in for the NIM SDK's video source (com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturer).
// No camera is opened: the capturer is only handed to AVChatManager.setupVideoCapturer.
package com.netease.nimlib.sdk.avchat.model;

public abstract class AVChatVideoCapturer {
}
