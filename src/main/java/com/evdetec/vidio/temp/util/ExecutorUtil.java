/*
 * Gives the app one shared single-thread executor, so submitted tasks run one at a time, in order.
 */
package com.evdetec.vidio.temp.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ExecutorUtil {

    private static Executor singleThreadExecutor = Executors.newSingleThreadExecutor();

    public static Executor getSingleThreadExecutor() {
        return singleThreadExecutor;
    }

}
