/*
 * launch turns a LaunchBody into an Intent that names the fragment class and carries its argument
 * Bundle. doCreate then instantiates that fragment by name into the content area, or reuses the
 * one the FragmentManager restored on recreation. Each instance joins ViActivityStackManager in
 * doCreate and leaves it in onDestroy, which lets finishFragment find screens by fragment type.
 */
package com.evdetec.vidio.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Hosts one fragment screen. The intent names the fragment class ("fragment") and carries its
 * arguments ("args"), which the fragment may also read from the intent.
 */
public class CommonActivity extends BaseActivity {

    private static final String EXTRA_FRAGMENT = "fragment";
    private static final String EXTRA_ARGS = "args";

    private Fragment fragment;

    public static void launch(LaunchBody.Builder builder) {
        LaunchBody body = builder.build();
        // A fragment source takes precedence, and its activity becomes the Intent's context;
        // otherwise fromContext is used.
        Context context = body.fromFragment != null ? body.fromFragment.getActivity() : body.fromContext;
        Intent intent = new Intent(context, CommonActivity.class)
                .putExtra(EXTRA_FRAGMENT, body.fragmentClass.getName());
        if (body.bundle != null) {
            intent.putExtra(EXTRA_ARGS, body.bundle);
        }
        if (body.launchType == LaunchBody.LaunchType.SINGLE_TOP) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        if (body.fromFragment != null) {
            body.fromFragment.startActivity(intent);
        } else {
            // Starting from a non-Activity context, such as the Application, needs
            // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void doCreate(Bundle savedInstanceState) {
        ViActivityStackManager.add(this);
        // After recreation the FragmentManager has already restored the fragment; adding a new one
        // would put two in android.R.id.content.
        if (savedInstanceState == null) {
            fragment = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT),
                    getIntent().getBundleExtra(EXTRA_ARGS));
            // commitNow attaches the fragment before doCreate returns, so getFragment and
            // onBackPressed see it at once.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commitNow();
        } else {
            fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    @Override
    public void initView() {
    }

    Fragment getFragment() {
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // Back goes to the hosted fragment first; only fragments extending BaseActivityFragment
        // can consume it.
        if (fragment instanceof BaseActivityFragment
                && ((BaseActivityFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        ViActivityStackManager.remove(this);
        super.onDestroy();
    }
}
