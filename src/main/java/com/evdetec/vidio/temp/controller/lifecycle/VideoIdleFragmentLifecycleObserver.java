/*
 * Declares a lifecycle observer with no event handlers, so attaching it triggers nothing.
 */
package com.evdetec.vidio.temp.controller.lifecycle;

import android.arch.lifecycle.LifecycleObserver;

public class VideoIdleFragmentLifecycleObserver implements LifecycleObserver {
}
