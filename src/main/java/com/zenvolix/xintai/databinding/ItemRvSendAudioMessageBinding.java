/*
 * Gives typed access to the item_rv_send_audio_message layout: a LinearLayout root holding one
 * AudioMessageTextView, sendAudioMessage. inflate builds the tree and defers to bind, which finds
 * the child and throws with its resource name if absent.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.AudioMessageTextView;

public final class ItemRvSendAudioMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AudioMessageTextView sendAudioMessage;

  public ItemRvSendAudioMessageBinding(@NonNull LinearLayout rootView,
      @NonNull AudioMessageTextView sendAudioMessage) {
    this.rootView = rootView;
    this.sendAudioMessage = sendAudioMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvSendAudioMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the unattached root keeps bind working on the item itself; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_rv_send_audio_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvSendAudioMessageBinding bind(@NonNull View rootView) {
    // Look up the child view; if it is missing, report it by its resource name.
    int id;
    missingId: {
      id = R.id.sendAudioMessage;
      // The generic lookup result is checked against AudioMessageTextView on assignment, so a view
      // of another class under this id throws ClassCastException.
      AudioMessageTextView sendAudioMessage = ViewBindings.findChildViewById(rootView, id);
      if (sendAudioMessage == null) {
        break missingId;
      }

      return new ItemRvSendAudioMessageBinding((LinearLayout) rootView, sendAudioMessage);
    }
    // Only reached via the break above, so id is always sendAudioMessage's id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
