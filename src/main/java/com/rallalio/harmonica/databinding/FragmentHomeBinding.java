/*
 * Binds the views of the home fragment layout, a progress bar and a category RecyclerView under a
 * ConstraintLayout root, to typed fields. The inflate overloads inflate the layout detached, add
 * it to a parent on request, and pass the root to bind. bind checks each required id in turn and
 * throws naming the first that is absent.
 */
package com.rallalio.harmonica.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rallalio.harmonica.R;

/**
 * Binding for the fragment_home layout: the category grid and its progress bar.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The layout root handed out by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recycleView;

  /**
   * Only bind calls this, once both views are known to exist.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progress, @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.progress = progress;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind receives the new root rather than parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // progress is checked before recycleView, so if both are missing the progress id is the one
    // reported.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout for this cast.
      return new FragmentHomeBinding((ConstraintLayout) rootView, progress, recycleView);
    }
    // The exception names the missing view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
