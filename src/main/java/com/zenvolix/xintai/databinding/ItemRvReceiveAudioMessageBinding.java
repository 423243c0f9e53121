/*
 * Binds a received-audio message row: a LinearLayout root containing one AudioMessageTextView from
 * the app's own view package. inflate creates the row and passes it to bind. If that child is
 * absent, bind throws with its resource name.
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

public final class ItemRvReceiveAudioMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AudioMessageTextView receiveAudioMessage;

  public ItemRvReceiveAudioMessageBinding(@NonNull LinearLayout rootView,
      @NonNull AudioMessageTextView receiveAudioMessage) {
    this.rootView = rootView;
    this.receiveAudioMessage = receiveAudioMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvReceiveAudioMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the row itself for bind. addView then attaches it when
    // requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_rv_receive_audio_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvReceiveAudioMessageBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the exception below.
    int id;
    // With only one required child, any exception from this block names receiveAudioMessage.
    missingId: {
      id = R.id.receiveAudioMessage;
      // The lookup is generic, so a view with this ID but of another type fails the assignment
      // with ClassCastException instead of yielding null.
      AudioMessageTextView receiveAudioMessage = ViewBindings.findChildViewById(rootView, id);
      if (receiveAudioMessage == null) {
        break missingId;
      }

      return new ItemRvReceiveAudioMessageBinding((LinearLayout) rootView, receiveAudioMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
