/*
 * Binds the home_banner layout, whose ConstraintLayout root holds one required ImageView,
 * bannerImg. inflate creates the tree and passes its root to bind. bind returns a binding when
 * bannerImg is found and otherwise throws a NullPointerException naming that id.
 */
package com.rallalio.harmonica.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rallalio.harmonica.R;

public final class HomeBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bannerImg;

  private HomeBannerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bannerImg) {
    this.rootView = rootView;
    this.bannerImg = bannerImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_banner, parent, false);
    // parent must be non-null when attachToParent is true. Attaching happens here rather than in
    // the inflater so that bind receives the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bannerImg;
      ImageView bannerImg = rootView.findViewById(id);
      if (bannerImg == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed.
      return new HomeBannerBinding((ConstraintLayout) rootView, bannerImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message can only name bannerImg, the sole id checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
