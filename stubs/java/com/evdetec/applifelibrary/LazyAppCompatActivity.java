// Stand-in for the maker's base activity (com.evdetec.applifelibrary.LazyAppCompatActivity):
// an AppCompatActivity whose onCreate calls doCreate(savedInstanceState) and then initView().
package com.evdetec.applifelibrary;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class LazyAppCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doCreate(savedInstanceState);
        initView();
    }

    public abstract void doCreate(Bundle savedInstanceState);

    public abstract void initView();

    public Context getCurrContext() {
        return this;
    }
}
