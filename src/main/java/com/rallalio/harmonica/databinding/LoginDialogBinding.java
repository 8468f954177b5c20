/*
 * Binds the login_dialog layout, a ConstraintLayout root with four required TextViews: phoneLogin,
 * qqLogin, title and wxLogin. inflate builds the tree and hands it to bind, which finds the ids in
 * that order. bind returns a binding only when all four exist; otherwise it throws a
 * NullPointerException naming the first missing one.
 */
package com.rallalio.harmonica.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rallalio.harmonica.R;

public final class LoginDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView phoneLogin;

  @NonNull
  public final TextView qqLogin;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView wxLogin;

  /**
   * All four view parameters are TextView, so the compiler cannot catch a swapped argument; the
   * order in bind must match this list.
   */
  private LoginDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView phoneLogin,
      @NonNull TextView qqLogin, @NonNull TextView title, @NonNull TextView wxLogin) {
    this.rootView = rootView;
    this.phoneLogin = phoneLogin;
    this.qqLogin = qqLogin;
    this.title = title;
    this.wxLogin = wxLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching, which needs a non-null parent, is done on
    // the next line so that bind gets the layout root.
    View root = inflater.inflate(R.layout.login_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If phoneLogin is missing, id stays R.id.phoneLogin and none of the other three lookups
      // run.
      id = R.id.phoneLogin;
      TextView phoneLogin = rootView.findViewById(id);
      if (phoneLogin == null) {
        break missingId;
      }

      id = R.id.qqLogin;
      TextView qqLogin = rootView.findViewById(id);
      if (qqLogin == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wxLogin;
      TextView wxLogin = rootView.findViewById(id);
      if (wxLogin == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a ConstraintLayout.
      return new LoginDialogBinding((ConstraintLayout) rootView, phoneLogin, qqLogin, title,
          wxLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
