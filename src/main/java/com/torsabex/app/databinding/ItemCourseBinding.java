/*
 * Holds typed references to the views of the item_course layout, whose root is a MaterialCardView,
 * with a button text, an image and four texts for title, price, tvMrp and discount. Both inflate
 * overloads build the view tree and pass it to bind. bind finds each required child by id and
 * calls the private constructor only when all six exist. The fields are final, so a binding always
 * points at the one tree it was made from.
 */
package com.torsabex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.torsabex.app.R;

public final class ItemCourseBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView btnEnroll;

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

  private ItemCourseBinding(@NonNull MaterialCardView rootView, @NonNull TextView btnEnroll,
      @NonNull ImageView imgCourse, @NonNull TextView tvDiscount, @NonNull TextView tvMrp,
      @NonNull TextView tvPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnEnroll = btnEnroll;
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
  public static ItemCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated card instead of the parent, while a
    // non-null parent still supplies its layout params; addView then attaches the card only when
    // asked.
    View root = inflater.inflate(R.layout.item_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Lookups stop at the first miss, so only the earliest missing view is reported: with
    // btnEnroll and imgCourse found but tvDiscount absent, id still holds R.id.tvDiscount at the
    // break and the last three views are never searched.
    missingId: {
      id = R.id.btnEnroll;
      TextView btnEnroll = ViewBindings.findChildViewById(rootView, id);
      if (btnEnroll == null) {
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

      // The cast demands a MaterialCardView root; any other root type throws ClassCastException
      // even if every child was found.
      return new ItemCourseBinding((MaterialCardView) rootView, btnEnroll, imgCourse, tvDiscount,
          tvMrp, tvPrice, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
