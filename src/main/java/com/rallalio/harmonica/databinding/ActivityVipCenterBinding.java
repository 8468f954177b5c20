/*
 * Binds the views of the VIP center layout to typed fields: the price text, a back arrow, the
 * pay-type RadioGroup and the pay button under a LinearLayout root. The inflate overloads inflate
 * the layout detached, optionally add it to a parent, and hand the root to bind. bind resolves the
 * four required ids in order and throws naming the first one missing.
 */
package com.rallalio.harmonica.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rallalio.harmonica.R;

/**
 * Binding for the activity_vip_center layout: the price, the pay types and the pay button.
 */
public final class ActivityVipCenterBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountTv;

  @NonNull
  public final ImageView imgBack;

  /**
   * Starts with whatever buttons the layout declares; the activity adds one button per pay type at
   * run time.
   */
  @NonNull
  public final RadioGroup payTypeGroup;

  @NonNull
  public final TextView payTv;

  /**
   * Private, so a binding exists only after bind has found all four views.
   */
  private ActivityVipCenterBinding(@NonNull LinearLayout rootView, @NonNull TextView amountTv, @NonNull ImageView imgBack, @NonNull RadioGroup payTypeGroup, @NonNull TextView payTv) {
    this.rootView = rootView;
    this.amountTv = amountTv;
    this.imgBack = imgBack;
    this.payTypeGroup = payTypeGroup;
    this.payTv = payTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind receives the new root rather than parent.
    View root = inflater.inflate(R.layout.activity_vip_center, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipCenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order of checks is amountTv, imgBack, payTypeGroup, then payTv, and only the first missing
    // one is reported.
    missingId: {
      id = R.id.amountTv;
      TextView amountTv = rootView.findViewById(id);
      if (amountTv == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.payTypeGroup;
      RadioGroup payTypeGroup = rootView.findViewById(id);
      if (payTypeGroup == null) {
        break missingId;
      }

      id = R.id.payTv;
      TextView payTv = rootView.findViewById(id);
      if (payTv == null) {
        break missingId;
      }

      // Fails with ClassCastException unless the layout root is a LinearLayout.
      return new ActivityVipCenterBinding((LinearLayout) rootView, amountTv, imgBack, payTypeGroup, payTv);
    }
    // Converts the failing id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
