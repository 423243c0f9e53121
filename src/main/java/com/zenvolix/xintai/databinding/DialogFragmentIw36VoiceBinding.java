/*
 * Binds the voice setting dialog layout inside a CardView root: an EditText for the voice text, a
 * SwitchMaterial toggle, and cancel and confirm texts. inflate builds the tree and calls bind.
 * bind resolves all four children before the holder is built, so a finished binding has no null
 * fields. If a child is missing, the lookup stops and a NullPointerException names that child's
 * id.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class DialogFragmentIw36VoiceBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final EditText voiceContent;

  @NonNull
  public final SwitchMaterial voiceSwitch;

  public DialogFragmentIw36VoiceBinding(@NonNull CardView rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull EditText voiceContent,
      @NonNull SwitchMaterial voiceSwitch) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.voiceContent = voiceContent;
    this.voiceSwitch = voiceSwitch;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Creates a standalone tree with no parent, so the root is neither attached nor given container
   * layout params.
   */
  @NonNull
  public static DialogFragmentIw36VoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentIw36VoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; the parent only informs layout params. The addView
    // call below does the attaching and throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_iw36_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentIw36VoiceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The order of lookups decides which id is reported. For example, if voiceContent and
    // voiceSwitch are both absent, the error names voiceContent.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.voiceContent;
      EditText voiceContent = ViewBindings.findChildViewById(rootView, id);
      if (voiceContent == null) {
        break missingId;
      }

      id = R.id.voiceSwitch;
      // The lookup result is cast to SwitchMaterial here, so a plain view under this id throws
      // ClassCastException instead of the missing-view error.
      SwitchMaterial voiceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (voiceSwitch == null) {
        break missingId;
      }

      // This cast requires a CardView root; any other root type throws ClassCastException.
      return new DialogFragmentIw36VoiceBinding((CardView) rootView, cancel, confirm, voiceContent,
          voiceSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
