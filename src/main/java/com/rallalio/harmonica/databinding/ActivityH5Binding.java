/*
 * Binds the views of the H5 page layout to typed fields: a back arrow, a title and a WebView under
 * a LinearLayout root. The inflate overloads inflate the layout detached, add it to a parent when
 * asked, and hand the root to bind. bind resolves each required id in turn and throws naming the
 * first missing view.
 */
package com.rallalio.harmonica.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rallalio.harmonica.R;

/**
 * Binding for the activity_h5 layout: a back arrow, the title and the page.
 */
public final class ActivityH5Binding implements ViewBinding {
  /**
   * The layout root returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView webView;

  /**
   * Reached only through bind, so every field is non-null once constructed.
   */
  private ActivityH5Binding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack, @NonNull TextView title, @NonNull WebView webView) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.title = title;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityH5Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind receives the new root rather than parent.
    View root = inflater.inflate(R.layout.activity_h5, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityH5Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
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

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityH5Binding((LinearLayout) rootView, imgBack, title, webView);
    }
    // Turns the integer id into its full resource name so that the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
