/*
 * Inflates the video idle layout used as the middle page of MainFragment's pager and adds no
 * behavior of its own.
 */
package com.evdetec.vidio.temp.controller.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdetec.vidio.R;
import com.evdetec.vidio.databinding.FragmentVideoIdleBinding;

public class VideoIdleFragment extends Fragment {

  /**
   * Package-private and assigned only in onCreateView; no method in this class reads it
   * afterwards.
   */
  FragmentVideoIdleBinding binding;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video_idle, container, false);
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }
}
