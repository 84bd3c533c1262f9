/*
 * Holds typed references to the views of item_course_featured, a MaterialCardView holding an
 * enroll text, a course image, title, price, tvMrp and discount texts, and a btnWhatsapp
 * LinearLayout. Each inflate overload builds the tree and hands it to bind. bind looks up the
 * seven children in declaration order and builds the holder only when all are present; otherwise
 * it throws with the first missing id. Fields are final and set once by the private constructor.
 */
package com.torsabex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.torsabex.app.R;

public final class ItemCourseFeaturedBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView btnEnroll;

  @NonNull
  public final LinearLayout btnWhatsapp;

  @NonNull
  public final ImageView imgCourse;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvMrp;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  private ItemCourseFeaturedBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView btnEnroll, @NonNull LinearLayout btnWhatsapp,
      @NonNull ImageView imgCourse, @NonNull TextView tvDiscount, @NonNull TextView tvMrp,
      @NonNull TextView tvPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnEnroll = btnEnroll;
    this.btnWhatsapp = btnWhatsapp;
    this.imgCourse = imgCourse;
    this.tvDiscount = tvDiscount;
    this.tvMrp = tvMrp;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseFeaturedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the card itself rather than parent; the
    // parent, when given, only lends layout params until addView attaches the card on request.
    View root = inflater.inflate(R.layout.item_course_featured, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseFeaturedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // id is reassigned before each lookup, so when a break leaves the block it names the view that
    // was just searched for.
    missingId: {
      id = R.id.btnEnroll;
      TextView btnEnroll = ViewBindings.findChildViewById(rootView, id);
      if (btnEnroll == null) {
        break missingId;
      }

      id = R.id.btnWhatsapp;
      // The generic lookup returns whatever view owns R.id.btnWhatsapp; if that view is not a
      // LinearLayout the assignment throws ClassCastException rather than reaching the null check.
      LinearLayout btnWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsapp == null) {
        break missingId;
      }

      id = R.id.imgCourse;
      ImageView imgCourse = ViewBindings.findChildViewById(rootView, id);
      if (imgCourse == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvMrp;
      TextView tvMrp = ViewBindings.findChildViewById(rootView, id);
      if (tvMrp == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemCourseFeaturedBinding((MaterialCardView) rootView, btnEnroll, btnWhatsapp,
          imgCourse, tvDiscount, tvMrp, tvPrice, tvTitle);
    }
    // With tvMrp missing, for example, the message carries the full package:id/entry name that
    // getResourceName gives for R.id.tvMrp, and no binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
