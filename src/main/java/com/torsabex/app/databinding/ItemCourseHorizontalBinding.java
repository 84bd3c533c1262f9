/*
 * Holds typed references to the views of item_course_horizontal, a MaterialCardView whose required
 * children are an enroll text, a course image and title, price, tvMrp and discount texts. inflate
 * produces the tree and delegates to bind. bind either returns a fully populated holder or throws,
 * naming the first missing child. Callers then reach the views through the final public fields and
 * getRoot.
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

public final class ItemCourseHorizontalBinding implements ViewBinding {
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

  private ItemCourseHorizontalBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView btnEnroll, @NonNull ImageView imgCourse, @NonNull TextView tvDiscount,
      @NonNull TextView tvMrp, @NonNull TextView tvPrice, @NonNull TextView tvTitle) {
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
  public static ItemCourseHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent, so the card is not attached and the layout
    // params on the card's root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets the method return the card itself; a given parent still shapes its
    // layout params before the optional addView.
    View root = inflater.inflate(R.layout.item_course_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseHorizontalBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Six lookups run in fixed order from btnEnroll to tvTitle, and a null result breaks out at
    // once. For example, when the first four are found and tvPrice is not, id is left at
    // R.id.tvPrice and tvTitle is never searched.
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

      // The root must be a MaterialCardView; the cast throws ClassCastException for any other
      // type.
      return new ItemCourseHorizontalBinding((MaterialCardView) rootView, btnEnroll, imgCourse,
          tvDiscount, tvMrp, tvPrice, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
