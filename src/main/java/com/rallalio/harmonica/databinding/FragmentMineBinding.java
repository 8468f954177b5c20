/*
 * Gives typed, direct references to the twenty-three id-bearing views of the fragment_mine layout
 * and to its ConstraintLayout root, so callers need no repeated lookups. Both inflate overloads
 * build the view tree and pass its root to bind, which can also be called alone on a tree inflated
 * elsewhere. bind looks each id up in a fixed order and passes every result to the private
 * constructor, so an object exists only once every lookup has succeeded. A missing id ends in a
 * NullPointerException naming it, so a returned binding never holds a null field.
 */
package com.rallalio.harmonica.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.rallalio.harmonica.R;

/**
 * All fields are final and set once, so a binding keeps pointing at the same view objects for its
 * whole life; another inflate call yields a new binding rather than updating this one.
 */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it typed as ConstraintLayout rather
   * than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView baNumber;

  @NonNull
  public final RelativeLayout contactService;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout customerLayout;

  @NonNull
  public final TextView customerTv;

  @NonNull
  public final ImageView imgSlide;

  @NonNull
  public final ConstraintLayout linkLayout;

  @NonNull
  public final TextView linkTv;

  @NonNull
  public final LinearLayout loginOutLayout;

  @NonNull
  public final RelativeLayout proviceLayout;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final ConstraintLayout topView;

  @NonNull
  public final RelativeLayout tuiJianLayout;

  @NonNull
  public final ImageView tuiJianSlide;

  @NonNull
  public final TextView tvExpiresTime;

  @NonNull
  public final TextView tvUserName;

  /**
   * bind assigns the lookup result to this type, so if the layout uses a view of another class
   * under this id, bind fails with a ClassCastException rather than failing later where the field
   * is used.
   */
  @NonNull
  public final ShapeableImageView userIcon;

  @NonNull
  public final TextView versionTv;

  /**
   * Typed as plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View view;

  @NonNull
  public final RelativeLayout vipLayout;

  @NonNull
  public final ImageView vipMore;

  @NonNull
  public final RelativeLayout vipRemoveAd;

  @NonNull
  public final RelativeLayout zhanghaozhuxiao;

  /**
   * Private, so instances come only from bind after each argument has been checked for null. Seven
   * parameters are RelativeLayout and several others share a type, so swapping two in the call
   * would still compile but wire fields to the wrong views; the argument order in bind has to
   * match this list.
   */
  private FragmentMineBinding(@NonNull ConstraintLayout rootView, @NonNull TextView baNumber,
      @NonNull RelativeLayout contactService, @NonNull LinearLayout contentLayout,
      @NonNull RelativeLayout customerLayout, @NonNull TextView customerTv,
      @NonNull ImageView imgSlide, @NonNull ConstraintLayout linkLayout, @NonNull TextView linkTv,
      @NonNull LinearLayout loginOutLayout, @NonNull RelativeLayout proviceLayout,
      @NonNull LinearLayout toolbar, @NonNull ConstraintLayout topView,
      @NonNull RelativeLayout tuiJianLayout, @NonNull ImageView tuiJianSlide,
      @NonNull TextView tvExpiresTime, @NonNull TextView tvUserName,
      @NonNull ShapeableImageView userIcon, @NonNull TextView versionTv, @NonNull View view,
      @NonNull RelativeLayout vipLayout, @NonNull ImageView vipMore,
      @NonNull RelativeLayout vipRemoveAd, @NonNull RelativeLayout zhanghaozhuxiao) {
    this.rootView = rootView;
    this.baNumber = baNumber;
    this.contactService = contactService;
    this.contentLayout = contentLayout;
    this.customerLayout = customerLayout;
    this.customerTv = customerTv;
    this.imgSlide = imgSlide;
    this.linkLayout = linkLayout;
    this.linkTv = linkTv;
    this.loginOutLayout = loginOutLayout;
    this.proviceLayout = proviceLayout;
    this.toolbar = toolbar;
    this.topView = topView;
    this.tuiJianLayout = tuiJianLayout;
    this.tuiJianSlide = tuiJianSlide;
    this.tvExpiresTime = tvExpiresTime;
    this.tvUserName = tvUserName;
    this.userIcon = userIcon;
    this.versionTv = versionTv;
    this.view = view;
    this.vipLayout = vipLayout;
    this.vipMore = vipMore;
    this.vipRemoveAd = vipRemoveAd;
    this.zhanghaozhuxiao = zhanghaozhuxiao;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has nothing to build the root's layout params from and
    // nothing gets attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, and parent only serves to generate the root's layout
    // params. Inflating with attach set would return the parent itself, while bind needs the
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // Attaching happens here instead, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the given view and its descendants. The lookups run in field order and
   * stop at the first one that finds nothing.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Because id is set before each lookup, a break leaves it holding the failing id. If
      // baNumber is found but contactService is not, id is still R.id.contactService on exit, and
      // the remaining twenty-one lookups never run.
      id = R.id.baNumber;
      TextView baNumber = rootView.findViewById(id);
      if (baNumber == null) {
        break missingId;
      }

      id = R.id.contactService;
      RelativeLayout contactService = rootView.findViewById(id);
      if (contactService == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.customerLayout;
      RelativeLayout customerLayout = rootView.findViewById(id);
      if (customerLayout == null) {
        break missingId;
      }

      id = R.id.customerTv;
      TextView customerTv = rootView.findViewById(id);
      if (customerTv == null) {
        break missingId;
      }

      id = R.id.imgSlide;
      ImageView imgSlide = rootView.findViewById(id);
      if (imgSlide == null) {
        break missingId;
      }

      id = R.id.linkLayout;
      ConstraintLayout linkLayout = rootView.findViewById(id);
      if (linkLayout == null) {
        break missingId;
      }

      id = R.id.linkTv;
      TextView linkTv = rootView.findViewById(id);
      if (linkTv == null) {
        break missingId;
      }

      id = R.id.loginOutLayout;
      LinearLayout loginOutLayout = rootView.findViewById(id);
      if (loginOutLayout == null) {
        break missingId;
      }

      id = R.id.proviceLayout;
      RelativeLayout proviceLayout = rootView.findViewById(id);
      if (proviceLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topView;
      ConstraintLayout topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tuiJianLayout;
      RelativeLayout tuiJianLayout = rootView.findViewById(id);
      if (tuiJianLayout == null) {
        break missingId;
      }

      id = R.id.tuiJianSlide;
      ImageView tuiJianSlide = rootView.findViewById(id);
      if (tuiJianSlide == null) {
        break missingId;
      }

      id = R.id.tvExpiresTime;
      TextView tvExpiresTime = rootView.findViewById(id);
      if (tvExpiresTime == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.userIcon;
      ShapeableImageView userIcon = rootView.findViewById(id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.versionTv;
      TextView versionTv = rootView.findViewById(id);
      if (versionTv == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.vipLayout;
      RelativeLayout vipLayout = rootView.findViewById(id);
      if (vipLayout == null) {
        break missingId;
      }

      id = R.id.vipMore;
      ImageView vipMore = rootView.findViewById(id);
      if (vipMore == null) {
        break missingId;
      }

      id = R.id.vipRemoveAd;
      RelativeLayout vipRemoveAd = rootView.findViewById(id);
      if (vipRemoveAd == null) {
        break missingId;
      }

      id = R.id.zhanghaozhuxiao;
      RelativeLayout zhanghaozhuxiao = rootView.findViewById(id);
      if (zhanghaozhuxiao == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, and it needs rootView itself to be a
      // ConstraintLayout; any other root type fails here even when every id exists.
      return new FragmentMineBinding((ConstraintLayout) rootView, baNumber, contactService,
          contentLayout, customerLayout, customerTv, imgSlide, linkLayout, linkTv, loginOutLayout,
          proviceLayout, toolbar, topView, tuiJianLayout, tuiJianSlide, tvExpiresTime, tvUserName,
          userIcon, versionTv, view, vipLayout, vipMore, vipRemoveAd, zhanghaozhuxiao);
    }
    // Turns the raw integer into a readable name, for example
    // "com.rallalio.harmonica:id/baNumber".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception instead of returning null keeps bind's result and every field
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
