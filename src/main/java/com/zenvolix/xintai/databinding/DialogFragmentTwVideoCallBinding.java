/*
 * Wraps the video-call dialog layout so its views can be reached through typed fields. inflate
 * builds the view tree from R.layout.dialog_fragment_tw_video_call and hands the root to bind.
 * bind looks up the three text views by id and stores them in final fields alongside the root.
 * Callers that already hold an inflated tree can call bind directly. If any child is absent,
 * binding stops with a NullPointerException that names the resource.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class DialogFragmentTwVideoCallBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView copy;

  @NonNull
  public final TextView phoneNum;

  @NonNull
  public final TextView videoCallTitle;

  public DialogFragmentTwVideoCallBinding(@NonNull LinearLayout rootView, @NonNull TextView copy,
      @NonNull TextView phoneNum, @NonNull TextView videoCallTitle) {
    this.rootView = rootView;
    this.copy = copy;
    this.phoneNum = phoneNum;
    this.videoCallTitle = videoCallTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentTwVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentTwVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach forced to false so the inflater can build layout params
    // from it without adding the view. The view is added below only when asked. If attachToParent
    // is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.dialog_fragment_tw_video_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentTwVideoCallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.copy;
      TextView copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.phoneNum;
      TextView phoneNum = ViewBindings.findChildViewById(rootView, id);
      if (phoneNum == null) {
        break missingId;
      }

      id = R.id.videoCallTitle;
      TextView videoCallTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoCallTitle == null) {
        break missingId;
      }

      // The root itself is cast, so a layout whose top element is not a LinearLayout fails here
      // with a ClassCastException, even after all three children are found.
      return new DialogFragmentTwVideoCallBinding((LinearLayout) rootView, copy, phoneNum,
          videoCallTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
