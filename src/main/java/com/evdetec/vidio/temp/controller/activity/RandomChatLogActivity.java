/*
 * Shows the stored random chat log as horizontal scaling cards fed by paged data from a ViewModel,
 * behind which a blurred image follows the centred card. Whenever a scroll settles, the current
 * card position is compared with the last one. A change queues a delayed runnable that picks an
 * icon by position, blurs it and animates it into the background, and onDestroy removes any
 * pending runnable.
 */
package com.evdetec.vidio.temp.controller.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.arch.paging.PagedList;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.evdetec.vidio.R;
import com.evdetec.vidio.databinding.ActivityRandomChatLogBinding;
import com.evdetec.vidio.temp.adapter.RandomChatLogAdapter;
import com.evdetec.vidio.temp.db.entity.RandomChatLog;
import com.evdetec.vidio.temp.util.BitmapUtil;
import com.evdetec.vidio.temp.util.BlurBitmapUtil;
import com.evdetec.vidio.temp.util.ViewSwitchUtil;
import com.evdetec.vidio.temp.viewmodel.RandomChatLogViewModel;
import com.view.jameson.library.CardScaleHelper;

public class RandomChatLogActivity extends FullscreenActivity {
    private ActivityRandomChatLogBinding binding;
    private RandomChatLogAdapter adapter;
    private CardScaleHelper mCardScaleHelper = null;
    private Runnable mBlurRunnable;
    /**
     * Starts at -1 so the first check differs from any non-negative card position.
     */
    private int mLastPos = -1;

    @Override
    public void init(Bundle savedInstanceState) {
        // Views
        binding = DataBindingUtil.setContentView(this, R.layout.activity_random_chat_log);

        binding.titleBar.titleBarTitle.setText(R.string.chat_log_layout_title);
        binding.titleBar.titleBarNavigation.setOnClickListener((v -> finish()));
        initRecyclerView();

        RandomChatLogViewModel model = ViewModelProviders.of(this).get(RandomChatLogViewModel.class);
        // Each new paged list replaces the adapter's list and redraws every item.
        model.getData().observe(this, (PagedList<RandomChatLog> randomChatLogs) -> {
            adapter.setList(randomChatLogs);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void doCreate(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {

    }

    private void initRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The item callback is empty, so tapping a card does nothing.
        adapter = new RandomChatLogAdapter(randomChatLog -> {

        });
        binding.recyclerView.setAdapter(adapter);

        mCardScaleHelper = new CardScaleHelper();
        mCardScaleHelper.attachToRecyclerView(binding.recyclerView);

        initBlurBackground();
    }

    private void initBlurBackground() {
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    notifyBackgroundChange();
                }
            }
        });

        // Sets the first background right away, without waiting for a scroll to settle.
        notifyBackgroundChange();
    }

    private void notifyBackgroundChange() {
        // Skips the work when the settled card is the same one as last time.
        if (mLastPos == mCardScaleHelper.getCurrentItemPos()) return;
        mLastPos = mCardScaleHelper.getCurrentItemPos();
        // Cancels the previous blur, so when scrolls settle within 500 ms only the latest position
        // is drawn.
        binding.blurView.removeCallbacks(mBlurRunnable);
        mBlurRunnable = () -> {
            Integer[] icons = adapter.getIcons();
            // Math.abs and modulo wrap the position onto the icon array: position 7 with 5 icons
            // uses index 2.
            int drawableId = icons[Math.abs(mLastPos) % icons.length];
            Bitmap bitmap = BitmapUtil.getBitmap(getCurrContext(), drawableId);
            ViewSwitchUtil.startSwitchBackgroundAnim(binding.blurView,
                    BlurBitmapUtil.getBlurBitmap(binding.blurView.getContext(), bitmap, 15));
        };
        binding.blurView.postDelayed(mBlurRunnable, 500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Stops a pending blur runnable from touching the view after the activity is destroyed.
        binding.blurView.removeCallbacks(mBlurRunnable);
        super.onDestroy();
    }
}
