/*
 * Immutable value built only through Builder. A Builder constructor fixes the source and the
 * fragment class, the optional setters add arguments and a launch type, and build copies
 * everything into the package-private finals that CommonActivity.launch reads.
 */
package com.evdetec.vidio.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * What CommonActivity.launch opens: the fragment class to host, its arguments and how the
 * activity is started. Built from the fragment or context that starts it.
 */
public class LaunchBody {

    public enum LaunchType {
        STANDARD,
        SINGLE_TOP
    }

    /**
     * Each Builder constructor sets only one of these two fields and leaves the other null; launch
     * checks fromFragment first.
     */
    final Fragment fromFragment;
    final Context fromContext;
    final Class<? extends Fragment> fragmentClass;
    /**
     * May stay null, in which case launch puts no "args" extra and the fragment gets no arguments.
     */
    final Bundle bundle;
    final LaunchType launchType;

    private LaunchBody(Builder builder) {
        fromFragment = builder.fromFragment;
        fromContext = builder.fromContext;
        fragmentClass = builder.fragmentClass;
        bundle = builder.bundle;
        launchType = builder.launchType;
    }

    public static class Builder {
        private Fragment fromFragment;
        private Context fromContext;
        private final Class<? extends Fragment> fragmentClass;
        private Bundle bundle;
        /**
         * STANDARD is the default, and launch adds no Intent flag for it.
         */
        private LaunchType launchType = LaunchType.STANDARD;

        public Builder(Fragment from, Class<? extends Fragment> fragmentClass) {
            this.fromFragment = from;
            this.fragmentClass = fragmentClass;
        }

        public Builder(Context from, Class<? extends Fragment> fragmentClass) {
            this.fromContext = from;
            this.fragmentClass = fragmentClass;
        }

        public Builder bundle(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        public Builder launchType(LaunchType launchType) {
            this.launchType = launchType;
            return this;
        }

        public LaunchBody build() {
            return new LaunchBody(this);
        }
    }
}
