/*
 * Builds a fixed EventBus subscriber index that maps each listed subscriber class to the handler
 * methods it declares and the event type each handler takes. All entries are created once in the
 * static initializer through putIndex, and getSubscriberInfo only reads the resulting map. When a
 * class registers, EventBus can use these entries instead of scanning the class. Each handler
 * method is then looked up on the class by the name given here, with the event class as its single
 * parameter.
 */
package com.evdetec.vidio;

import com.evdetec.vidio.event.AutoTimeoutCanceledEvent;
import com.evdetec.vidio.event.BackMainEvent;
import com.evdetec.vidio.event.FriendCallEvent;
import com.evdetec.vidio.event.IncomingCallEvent;
import com.evdetec.vidio.event.JPushMsgEvent;
import com.evdetec.vidio.event.PairCanceledEvent;
import com.evdetec.vidio.event.PairStartEvent;
import com.evdetec.vidio.event.ToRemarkEvent;
import com.evdetec.vidio.temp.event.AddFriendEvent;
import com.evdetec.vidio.temp.event.AutoReceiveEvent;
import com.evdetec.vidio.temp.event.FriendChatFinishEvent;
import com.evdetec.vidio.temp.event.FriendChatStartEvent;
import com.evdetec.vidio.temp.event.FriendRenderCoverEvent;
import com.evdetec.vidio.temp.event.FriendVideoActivityFinishEvent;
import com.evdetec.vidio.temp.event.FriendVideoFragmentEvent;
import com.evdetec.vidio.temp.event.FriendVideoPrepareEvent;
import com.evdetec.vidio.temp.event.MainFragmentEvent;
import com.evdetec.vidio.temp.event.MainRenderCoverEvent;
import com.evdetec.vidio.temp.event.PairFragmentEvent;
import com.evdetec.vidio.temp.event.PairSuccessEvent;
import com.evdetec.vidio.temp.event.RandomVideoFragmentEvent;
import com.evdetec.vidio.temp.event.RandomVideoReportEvent;
import com.evdetec.vidio.temp.event.RandomVideoStartEvent;
import com.evdetec.vidio.temp.event.RefreshFriendEvent;
import com.evdetec.vidio.temp.event.RefreshRandomChatLogEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Entries with the short SubscriberMethodInfo form use EventBus defaults: POSTING thread mode,
 * priority 0 and not sticky.
 */
public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class. Filled only in the static block, so it is complete
     * before any lookup.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag lets EventBus carry on the lookup into superclasses of the subscriber.
        putIndex(new SimpleSubscriberInfo(com.evdetec.vidio.temp.controller.activity.FriendVideoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFriendVideoFragmentEvent", FriendVideoFragmentEvent.class),
            new SubscriberMethodInfo("onFriendChatStartEvent", FriendChatStartEvent.class),
            new SubscriberMethodInfo("onFriendChatFinishEvent", FriendChatFinishEvent.class),
            new SubscriberMethodInfo("onFriendVideoActivityFinishEvent", FriendVideoActivityFinishEvent.class),
            new SubscriberMethodInfo("onFriendVideoPrepareEvent", FriendVideoPrepareEvent.class),
            new SubscriberMethodInfo("onFriendRenderCoverEvent", FriendRenderCoverEvent.class),
        }));

        // Several of these event types also have a handler in PairFragment registered at priority
        // 1. For a PairFragmentEvent posted on one thread, PairFragment's handler (1) runs before
        // MainActivity's (0).
        putIndex(new SimpleSubscriberInfo(com.evdetec.vidio.temp.controller.activity.MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMainFragmentEvent", MainFragmentEvent.class),
            new SubscriberMethodInfo("onPairFragmentEvent", PairFragmentEvent.class),
            new SubscriberMethodInfo("onRandomVideoStartEvent", RandomVideoStartEvent.class),
            new SubscriberMethodInfo("onMainRenderCoverEvent", MainRenderCoverEvent.class),
            new SubscriberMethodInfo("onPairStartEvent", PairStartEvent.class),
            new SubscriberMethodInfo("onPairSuccessEvent", PairSuccessEvent.class),
            new SubscriberMethodInfo("onAutoReceiveEvent", AutoReceiveEvent.class),
            new SubscriberMethodInfo("onToRemarkEvent", ToRemarkEvent.class),
            new SubscriberMethodInfo("onRandomVideoReportEvent", RandomVideoReportEvent.class),
            new SubscriberMethodInfo("onAddFriendEvent", AddFriendEvent.class),
            new SubscriberMethodInfo("onAutoTimeoutCanceledEvent", AutoTimeoutCanceledEvent.class),
            new SubscriberMethodInfo("onRefreshRandomChatLogEvent", RefreshRandomChatLogEvent.class),
            new SubscriberMethodInfo("onRefreshFriendEvent", RefreshFriendEvent.class),
        }));

        // Priority 1 makes this onFriendVideoPrepareEvent run before FriendVideoActivity's handler
        // for the same event, which has priority 0.
        putIndex(new SimpleSubscriberInfo(com.evdetec.vidio.temp.controller.fragment.FriendVideoFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFriendVideoPrepareEvent", FriendVideoPrepareEvent.class, ThreadMode.POSTING, 1, false),
            new SubscriberMethodInfo("onFriendVideoFragmentEvent", FriendVideoFragmentEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.evdetec.vidio.avchat.AVChatSurface.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCancelPairEvent", PairCanceledEvent.class),
        }));

        // Handler names need not match event names. onRandomVideoPrepareEvent receives
        // RandomVideoStartEvent, and at priority 1 it runs ahead of MainActivity's
        // onRandomVideoStartEvent. AutoTimeoutCanceledEvent stays at priority 0 here, so it has no
        // set order against MainActivity and ViVideoFragment.
        putIndex(new SimpleSubscriberInfo(com.evdetec.vidio.temp.controller.fragment.PairFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPairFragmentEvent", PairFragmentEvent.class, ThreadMode.POSTING, 1, false),
            new SubscriberMethodInfo("onMainFragmentEvent", MainFragmentEvent.class, ThreadMode.POSTING, 1, false),
            new SubscriberMethodInfo("onRandomVideoFragmentEvent", RandomVideoFragmentEvent.class, ThreadMode.POSTING, 1, false),
            new SubscriberMethodInfo("onAutoTimeoutCanceledEvent", AutoTimeoutCanceledEvent.class),
            new SubscriberMethodInfo("onRandomVideoPrepareEvent", RandomVideoStartEvent.class, ThreadMode.POSTING, 1, false),
        }));

        // MAIN delivers onJPushMsgEvent on the Android main thread. A post from a background
        // thread is queued there, not run on the posting thread. The other handlers here run on
        // the posting thread.
        putIndex(new SimpleSubscriberInfo(com.evdetec.vidio.temp.controller.fragment.ViVideoFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onJPushMsgEvent", JPushMsgEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBackMainEvent", BackMainEvent.class),
            new SubscriberMethodInfo("onStartPairEvent", PairStartEvent.class),
            new SubscriberMethodInfo("onCancelPairEvent", PairCanceledEvent.class),
            new SubscriberMethodInfo("onIncomingCallEvent", IncomingCallEvent.class),
            new SubscriberMethodInfo("onRemoveCallBackEvent", AutoTimeoutCanceledEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.evdetec.vidio.ui.main.ViMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFriendCallEvent", FriendCallEvent.class),
        }));

    }

    /**
     * A second entry for the same class would replace the first, because the map keeps one
     * SubscriberInfo per class.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A class not listed gives null. EventBus then finds that class's handlers by reflection.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
