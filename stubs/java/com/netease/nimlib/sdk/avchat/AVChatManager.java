// Stand-in for the NIM SDK's video-call manager (com.netease.nimlib.sdk.avchat.AVChatManager).
// There is no RTC server, camera or remote device here. Local calls (call2, accept2, hangUp2)
// complete at once and answer their callback on the main thread; media calls only keep their
// state. What a remote peer would do is played by the public peer...() methods below, which a
// run or a test calls; they deliver to the registered observers on the main thread, as the SDK
// does. See stubs/README.md.
package com.netease.nimlib.sdk.avchat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AVChatManager {

    /** Code given to onFailed when accept2/hangUp2 name a chat id that is not the current call. */
    public static final int CODE_NO_SUCH_CHAT = 404;

    private static final AVChatManager instance = new AVChatManager();

    private enum CallState { NONE, CALLING, RINGING, TALKING }

    private final List<AVChatStateObserver> stateObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatCommonEvent>> hangUpObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatCalleeAckEvent>> calleeAckObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatData>> incomingCallObservers = new CopyOnWriteArrayList<>();

    private long lastChatId = 1000;
    private long currentChatId;
    private String currentAccount;
    private CallState callState = CallState.NONE;

    private boolean previewing;
    private boolean localVideoMuted;
    private AVChatSurfaceViewRenderer localRender;
    private final Map<String, AVChatSurfaceViewRenderer> remoteRenders = new HashMap<>();

    public static AVChatManager getInstance() {
        return instance;
    }

    /** The run-time permissions a video call needs (camera, microphone) that are not granted yet. */
    public static List<String> checkPermission(Context context) {
        List<String> missing = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    // ------------------------------------------- media: no device, so only what is read back is kept

    public void enableRtc() {
    }

    /** Leaving RTC also ends the local preview. */
    public void disableRtc() {
        previewing = false;
        if (localRender != null) {
            localRender.setBound(false);
        }
    }

    public void enableVideo() {
    }

    public void disableVideo() {
    }

    public void setupVideoCapturer(AVChatVideoCapturer capturer) {
    }

    public void setParameters(AVChatParameters parameters) {
    }

    public void setupLocalVideoRender(AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        if (localRender != null && localRender != render) {
            localRender.setBound(false);
        }
        localRender = render;
        if (render != null) {
            render.setBound(previewing);
        }
    }

    public void setupRemoteVideoRender(String account, AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        AVChatSurfaceViewRenderer old = render == null ? remoteRenders.remove(account) : remoteRenders.put(account, render);
        if (old != null && old != render) {
            old.setBound(false);
        }
        if (render != null) {
            render.setBound(true);
        }
    }

    public void startVideoPreview() {
        previewing = true;
        if (localRender != null) {
            localRender.setBound(true);
        }
    }

    public void stopVideoPreview() {
        previewing = false;
        if (localRender != null) {
            localRender.setBound(false);
        }
    }

    public void muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
    }

    public boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    // ---------------------------------------------------------------- calls

    /** Places a call: answers onSuccess with a fresh chat id, the callee account and the extend message. */
    public void call2(String account, AVChatType type, AVChatNotifyOption notifyOption,
                      final AVChatCallback<AVChatData> callback) {
        currentChatId = ++lastChatId;
        currentAccount = account;
        callState = CallState.CALLING;
        final AVChatData data = new AVChatData(currentChatId, account, type,
                notifyOption == null ? null : notifyOption.extendMessage);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
    }

    /** Accepts the ringing call with this id; state observers then get onCallEstablished. */
    public void accept2(long chatId, final AVChatCallback<Void> callback) {
        final boolean ok = callState == CallState.RINGING && chatId == currentChatId;
        if (ok) {
            callState = CallState.TALKING;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess(null);
                    for (AVChatStateObserver observer : stateObservers) {
                        observer.onCallEstablished();
                    }
                } else {
                    callback.onFailed(CODE_NO_SUCH_CHAT);
                }
            }
        });
    }

    /** Ends the current call if it has this id, else onFailed. */
    public void hangUp2(long chatId, final AVChatCallback<Void> callback) {
        final boolean ok = callState != CallState.NONE && chatId == currentChatId;
        if (ok) {
            endCall();
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess(null);
                } else {
                    callback.onFailed(CODE_NO_SUCH_CHAT);
                }
            }
        });
    }

    // ---------------------------------------------------------------- observers

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        observe(stateObservers, observer, register);
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        observe(hangUpObservers, observer, register);
    }

    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        observe(calleeAckObservers, observer, register);
    }

    /** The app's incoming-call observer: gets an AVChatData for each call that rings in. */
    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        observe(incomingCallObservers, observer, register);
    }

    private static <T> void observe(List<T> observers, T observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    // ---------------------------------------------------------------- the remote peer's part

    /**
     * Peer: {@code account} calls this device. The call rings with a fresh chat id; the incoming-call
     * observers get its AVChatData (account = the caller, extra = extendMessage). Returns that data.
     */
    public AVChatData peerIncomingCall(String account, AVChatType type, String extendMessage) {
        currentChatId = ++lastChatId;
        currentAccount = account;
        callState = CallState.RINGING;
        final AVChatData data = new AVChatData(currentChatId, account, type, extendMessage);
        post(new Runnable() {
            @Override
            public void run() {
                for (Observer<AVChatData> observer : incomingCallObservers) {
                    observer.onEvent(data);
                }
            }
        });
        return data;
    }

    /**
     * Peer: the callee of the call placed with call2 answers. CALLEE_ACK_AGREE or
     * CALLEE_ONLINE_CLIENT_ACK_AGREE connect the call (ack observers, then state observers'
     * onCallEstablished); CALLEE_ACK_BUSY or CALLEE_ACK_REJECT end it.
     */
    public void peerCalleeAck(AVChatEventType event) {
        if (callState != CallState.CALLING) {
            throw new IllegalStateException("no outgoing call waiting for an answer");
        }
        final AVChatCalleeAckEvent ack = new AVChatCalleeAckEvent(currentChatId, currentAccount, event);
        final boolean agreed = event == AVChatEventType.CALLEE_ACK_AGREE
                || event == AVChatEventType.CALLEE_ONLINE_CLIENT_ACK_AGREE;
        if (agreed) {
            callState = CallState.TALKING;
        } else {
            endCall();
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (Observer<AVChatCalleeAckEvent> observer : calleeAckObservers) {
                    observer.onEvent(ack);
                }
                if (agreed) {
                    for (AVChatStateObserver observer : stateObservers) {
                        observer.onCallEstablished();
                    }
                }
            }
        });
    }

    /** Peer: {@code account} joins the channel (state observers' onUserJoined). */
    public void peerUserJoined(final String account) {
        post(new Runnable() {
            @Override
            public void run() {
                for (AVChatStateObserver observer : stateObservers) {
                    observer.onUserJoined(account);
                }
            }
        });
    }

    /** Peer: the first video frame of {@code account} arrives (onFirstVideoFrameAvailable, then onFirstVideoFrameRendered). */
    public void peerFirstFrame(final String account) {
        post(new Runnable() {
            @Override
            public void run() {
                for (AVChatStateObserver observer : stateObservers) {
                    observer.onFirstVideoFrameAvailable(account);
                }
                for (AVChatStateObserver observer : stateObservers) {
                    observer.onFirstVideoFrameRendered(account);
                }
            }
        });
    }

    /** Peer: {@code account} leaves the channel (state observers' onUserLeave with event 0). */
    public void peerUserLeave(final String account) {
        post(new Runnable() {
            @Override
            public void run() {
                for (AVChatStateObserver observer : stateObservers) {
                    observer.onUserLeave(account, 0);
                }
            }
        });
    }

    /** Peer: hangs up the current call; hang-up observers get PEER_HANG_UP with its chat id. */
    public void peerHangUp() {
        if (callState == CallState.NONE) {
            throw new IllegalStateException("no call to hang up");
        }
        final AVChatCommonEvent event = new AVChatCommonEvent(currentChatId, AVChatEventType.PEER_HANG_UP);
        endCall();
        post(new Runnable() {
            @Override
            public void run() {
                for (Observer<AVChatCommonEvent> observer : hangUpObservers) {
                    observer.onEvent(event);
                }
            }
        });
    }

    /** The id of the call in progress (placed, ringing or talking), 0 when there is none. */
    public long currentChatId() {
        return currentChatId;
    }

    /** For tests: forgets every observer, the call in progress and the media state. */
    public void reset() {
        stateObservers.clear();
        hangUpObservers.clear();
        calleeAckObservers.clear();
        incomingCallObservers.clear();
        endCall();
        previewing = false;
        localVideoMuted = false;
        localRender = null;
        remoteRenders.clear();
    }

    private void endCall() {
        currentChatId = 0;
        currentAccount = null;
        callState = CallState.NONE;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
