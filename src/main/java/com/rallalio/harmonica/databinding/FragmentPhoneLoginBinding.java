/*
 * Binds the fragment_phone_login layout: its ConstraintLayout root plus thirteen id-bearing views,
 * among them two EditTexts and four ImageViews. Either inflate overload inflates the layout and
 * passes the root to bind. bind resolves the ids one at a time and builds the object through the
 * private constructor only when none is missing. Otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package com.rallalio.harmonica.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rallalio.harmonica.R;

public final class FragmentPhoneLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountLoginTv;

  /**
   * Declared as a plain ImageView, so the binding exposes no checked state for it.
   */
  @NonNull
  public final ImageView agreeCheck;

  @NonNull
  public final EditText codeEdit;

  @NonNull
  public final ConstraintLayout getCodeLayout;

  @NonNull
  public final TextView getCodeTv;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final ImageView phoneIconImg;

  @NonNull
  public final ConstraintLayout phoneLayout;

  @NonNull
  public final LinearLayout userAgreementLayout;

  @NonNull
  public final TextView userTipsTv;

  @NonNull
  public final ImageView yzmIcon;

  /**
   * Private, so only bind constructs it. The four ImageView and two EditText parameters sit among
   * neighbours of the same type, so the call in bind must keep this exact order; a swap would
   * compile but bind the wrong view.
   */
  private FragmentPhoneLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountLoginTv, @NonNull ImageView agreeCheck, @NonNull EditText codeEdit,
      @NonNull ConstraintLayout getCodeLayout, @NonNull TextView getCodeTv,
      @NonNull ImageView imgIcon, @NonNull TextView loginTv, @NonNull EditText phoneEdit,
      @NonNull ImageView phoneIconImg, @NonNull ConstraintLayout phoneLayout,
      @NonNull LinearLayout userAgreementLayout, @NonNull TextView userTipsTv,
      @NonNull ImageView yzmIcon) {
    this.rootView = rootView;
    this.accountLoginTv = accountLoginTv;
    this.agreeCheck = agreeCheck;
    this.codeEdit = codeEdit;
    this.getCodeLayout = getCodeLayout;
    this.getCodeTv = getCodeTv;
    this.imgIcon = imgIcon;
    this.loginTv = loginTv;
    this.phoneEdit = phoneEdit;
    this.phoneIconImg = phoneIconImg;
    this.phoneLayout = phoneLayout;
    this.userAgreementLayout = userAgreementLayout;
    this.userTipsTv = userTipsTv;
    this.yzmIcon = yzmIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's root, not parent; parent,
    // when present, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_phone_login, parent, false);
    // Needs a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere. The lookups search the given view and its
   * descendants, in the order below.
   */
  @NonNull
  public static FragmentPhoneLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is written before every lookup so that a break leaves it naming the absent view. With
      // accountLoginTv and agreeCheck present but codeEdit missing, id ends as R.id.codeEdit and
      // the ten lookups after it are skipped.
      id = R.id.accountLoginTv;
      TextView accountLoginTv = rootView.findViewById(id);
      if (accountLoginTv == null) {
        break missingId;
      }

      id = R.id.agreeCheck;
      ImageView agreeCheck = rootView.findViewById(id);
      if (agreeCheck == null) {
        break missingId;
      }

      id = R.id.codeEdit;
      // Assigning to EditText casts the result, so a view of another class under this id throws a
      // ClassCastException here.
      EditText codeEdit = rootView.findViewById(id);
      if (codeEdit == null) {
        break missingId;
      }

      id = R.id.getCodeLayout;
      ConstraintLayout getCodeLayout = rootView.findViewById(id);
      if (getCodeLayout == null) {
        break missingId;
      }

      id = R.id.getCodeTv;
      TextView getCodeTv = rootView.findViewById(id);
      if (getCodeTv == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = rootView.findViewById(id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.loginTv;
      TextView loginTv = rootView.findViewById(id);
      if (loginTv == null) {
        break missingId;
      }

      id = R.id.phoneEdit;
      EditText phoneEdit = rootView.findViewById(id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.phoneIconImg;
      ImageView phoneIconImg = rootView.findViewById(id);
      if (phoneIconImg == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      ConstraintLayout phoneLayout = rootView.findViewById(id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.userAgreementLayout;
      LinearLayout userAgreementLayout = rootView.findViewById(id);
      if (userAgreementLayout == null) {
        break missingId;
      }

      id = R.id.userTipsTv;
      TextView userTipsTv = rootView.findViewById(id);
      if (userTipsTv == null) {
        break missingId;
      }

      id = R.id.yzmIcon;
      ImageView yzmIcon = rootView.findViewById(id);
      if (yzmIcon == null) {
        break missingId;
      }

      // Reached only once all thirteen views exist; the cast needs the root passed to bind to be a
      // ConstraintLayout.
      return new FragmentPhoneLoginBinding((ConstraintLayout) rootView, accountLoginTv,
          agreeCheck, codeEdit, getCodeLayout, getCodeTv, imgIcon, loginTv, phoneEdit, phoneIconImg,
          phoneLayout, userAgreementLayout, userTipsTv, yzmIcon);
    }
    // Produces a name such as "com.rallalio.harmonica:id/accountLoginTv" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the @NonNull promise on bind and on each field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
