/*
 * Binds the views of the play layout, a back arrow, a title and a video player under a
 * ConstraintLayout root, to typed fields. The inflate overloads inflate the layout without
 * attaching it, add it to a parent on request, and pass the result to bind. bind looks up each
 * required view by id and throws an exception naming the first id it cannot find.
 */
package com.rallalio.harmonica.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rallalio.harmonica.R;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Binding for the activity_play layout: a back arrow, the title and the player.
 */
public final class ActivityPlayBinding implements ViewBinding {
  /**
   * The layout root handed out by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView title;

  @NonNull
  public final VideoView videoPlayer;

  /**
   * Called only by bind, after all three views have been found.
   */
  private ActivityPlayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgBack, @NonNull TextView title, @NonNull VideoView videoPlayer) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.title = title;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind receives the new root rather than parent.
    View root = inflater.inflate(R.layout.activity_play, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Views are looked up in a fixed order, so a layout missing several reports the first in this
    // order: imgBack, then title, then videoPlayer.
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      VideoView videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new ActivityPlayBinding((ConstraintLayout) rootView, imgBack, title, videoPlayer);
    }
    // The full resource name of the missing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
