/*
 * Binds the home_item layout: a ConstraintLayout root with four required views, countLayout,
 * imgIcon, title and videoCount. inflate creates the tree and passes its root to bind, which looks
 * the ids up in that order. bind builds the binding only if all four are found; otherwise it
 * throws a NullPointerException naming the first one missing.
 */
package com.rallalio.harmonica.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rallalio.harmonica.R;

public final class HomeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout countLayout;

  /**
   * Declared as ImageFilterView, so bind fails with a ClassCastException if the layout uses a
   * plain ImageView under this id.
   */
  @NonNull
  public final ImageFilterView imgIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView videoCount;

  private HomeItemBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout countLayout,
      @NonNull ImageFilterView imgIcon, @NonNull TextView title, @NonNull TextView videoCount) {
    this.rootView = rootView;
    this.countLayout = countLayout;
    this.imgIcon = imgIcon;
    this.title = title;
    this.videoCount = videoCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so that root is the item's own view. parent, when given, only
    // supplies layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.home_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If countLayout and imgIcon exist but title does not, id is R.id.title at the break and
      // videoCount is never looked up.
      id = R.id.countLayout;
      LinearLayout countLayout = rootView.findViewById(id);
      if (countLayout == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageFilterView imgIcon = rootView.findViewById(id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.videoCount;
      TextView videoCount = rootView.findViewById(id);
      if (videoCount == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed; the cast needs a ConstraintLayout root.
      return new HomeItemBinding((ConstraintLayout) rootView, countLayout, imgIcon, title,
          videoCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
