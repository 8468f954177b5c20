/*
 * Binds the views of the course-detail layout, a list and a video player under a LinearLayout
 * root, to typed fields. The inflate overloads inflate the layout, optionally add it to a parent,
 * and pass the root to bind. bind looks up each required view by id and throws, naming the first
 * one that is absent.
 */
package com.rallalio.harmonica.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rallalio.harmonica.R;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Binding for the activity_course_detail layout: the player above the category's videos.
 */
public final class ActivityCourseDetailBinding implements ViewBinding {
  /**
   * The layout root, handed out by getRoot and used as the content view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final VideoView videoPlayer;

  /**
   * Private, so that instances come only from bind after every view has been found.
   */
  private ActivityCourseDetailBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recycleView, @NonNull VideoView videoPlayer) {
    this.rootView = rootView;
    this.recycleView = recycleView;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no parent layout params are generated for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind receives the new root rather than parent.
    View root = inflater.inflate(R.layout.activity_course_detail, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.recycleView;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      VideoView videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityCourseDetailBinding((LinearLayout) rootView, recycleView, videoPlayer);
    }
    // getResourceName gives the full resource name, such as package:id/videoPlayer, for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
