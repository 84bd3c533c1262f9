/*
 * Holds typed references to the views of item_video, whose root is a LinearLayout. It covers the
 * ivLock and ivPlay texts, the layoutLock and layoutPlay containers, and the duration, tvFree and
 * video title texts. Both inflate overloads produce the row and delegate to bind. bind resolves
 * the seven children by id in order and constructs the holder only when all are present, and
 * getRoot then returns the row as a LinearLayout.
 */
package com.torsabex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torsabex.app.R;

public final class ItemVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ivLock;

  @NonNull
  public final TextView ivPlay;

  @NonNull
  public final LinearLayout layoutLock;

  @NonNull
  public final LinearLayout layoutPlay;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final TextView tvVideoTitle;

  private ItemVideoBinding(@NonNull LinearLayout rootView, @NonNull TextView ivLock,
      @NonNull TextView ivPlay, @NonNull LinearLayout layoutLock,
      @NonNull LinearLayout layoutPlay, @NonNull TextView tvDuration, @NonNull TextView tvFree,
      @NonNull TextView tvVideoTitle) {
    this.rootView = rootView;
    this.ivLock = ivLock;
    this.ivPlay = ivPlay;
    this.layoutLock = layoutLock;
    this.layoutPlay = layoutPlay;
    this.tvDuration = tvDuration;
    this.tvFree = tvFree;
    this.tvVideoTitle = tvVideoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is not attached and the layout params on its root are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the row rather than parent; addView attaches it
    // afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Each lookup sets id first, so a break reports the view that failed. If layoutPlay is missing
    // after ivLock, ivPlay and layoutLock succeed, the message names layoutPlay and the last three
    // lookups are skipped.
    missingId: {
      id = R.id.ivLock;
      // ivLock is declared as a TextView, so whatever view holds that id must be a TextView or the
      // assignment throws ClassCastException.
      TextView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      TextView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.layoutLock;
      LinearLayout layoutLock = ViewBindings.findChildViewById(rootView, id);
      if (layoutLock == null) {
        break missingId;
      }

      id = R.id.layoutPlay;
      LinearLayout layoutPlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlay == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvFree;
      TextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tvVideoTitle;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; a root of any other type fails this cast.
      return new ItemVideoBinding((LinearLayout) rootView, ivLock, ivPlay, layoutLock, layoutPlay,
          tvDuration, tvFree, tvVideoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
