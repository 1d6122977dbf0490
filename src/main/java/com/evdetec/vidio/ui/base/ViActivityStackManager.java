package com.evdetec.vidio.ui.base;

import java.util.ArrayList;
import java.util.List;

/**
 * The open CommonActivity screens, to close the one hosting a given fragment.
 */
public class ViActivityStackManager {

    private static final List<CommonActivity> activities = new ArrayList<>();

    static void add(CommonActivity activity) {
        activities.add(activity);
    }

    static void remove(CommonActivity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every CommonActivity that hosts a fragment of fragmentClass.
     */
    public void finishFragment(Class<?> fragmentClass) {
        for (CommonActivity activity : new ArrayList<>(activities)) {
            if (fragmentClass.isInstance(activity.getFragment())) {
                activity.finish();
            }
        }
    }
}
