/*
 * Binds the fragment_group_chat layout to typed fields: a nested ViewAppBarBinding, a
 * RecyclerView, a text input, three ImageViews and a TextView. The layout root is exposed twice,
 * as rootView and as contentLayout. inflate creates the views and calls bind. bind finds each
 * child by id, takes contentLayout directly from the root without a lookup, and throws
 * NullPointerException naming the first id not found.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentGroupChatBinding implements ViewBinding {
  /**
   * Layout root, and the same object as contentLayout, because bind assigns both from the one view
   * it is given.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding built from the view with the appBar id.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final RecyclerView chatRecordRecyclerView;

  /**
   * Not looked up. bind sets this to the root view itself, so it can never be missing and always
   * equals rootView.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout inputLayout;

  /**
   * AppCompat EditText; bind takes it straight from the lookup by the message id.
   */
  @NonNull
  public final AppCompatEditText message;

  @NonNull
  public final ImageView send;

  @NonNull
  public final ImageView showAudioBtn;

  @NonNull
  public final ImageView showKeyboard;

  @NonNull
  public final TextView soundRecording;

  public FragmentGroupChatBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull RecyclerView chatRecordRecyclerView,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout inputLayout,
      @NonNull AppCompatEditText message, @NonNull ImageView send,
      @NonNull ImageView showAudioBtn, @NonNull ImageView showKeyboard,
      @NonNull TextView soundRecording) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.chatRecordRecyclerView = chatRecordRecyclerView;
    this.contentLayout = contentLayout;
    this.inputLayout = inputLayout;
    this.message = message;
    this.send = send;
    this.showAudioBtn = showAudioBtn;
    this.showKeyboard = showKeyboard;
    this.soundRecording = soundRecording;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here so inflate returns the layout root. When asked, the root is attached to
    // the parent by hand on the next lines.
    View root = inflater.inflate(R.layout.fragment_group_chat, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupChatBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Every null lookup jumps out of this block to the throw below, carrying the failing id. A
    // missing send view, for example, stops the lookups before showAudioBtn.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.chatRecordRecyclerView;
      RecyclerView chatRecordRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatRecordRecyclerView == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the root's descendants, so a view that is the
      // root itself cannot be found that way. The root is used directly, and id is not changed by
      // this step.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.inputLayout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatEditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.send;
      ImageView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.showAudioBtn;
      ImageView showAudioBtn = ViewBindings.findChildViewById(rootView, id);
      if (showAudioBtn == null) {
        break missingId;
      }

      id = R.id.showKeyboard;
      ImageView showKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (showKeyboard == null) {
        break missingId;
      }

      id = R.id.soundRecording;
      TextView soundRecording = ViewBindings.findChildViewById(rootView, id);
      if (soundRecording == null) {
        break missingId;
      }

      // rootView and contentLayout receive the same object: rootView through this cast and
      // contentLayout through the earlier one.
      return new FragmentGroupChatBinding((LinearLayout) rootView, binding_appBar,
          chatRecordRecyclerView, contentLayout, inputLayout, message, send, showAudioBtn,
          showKeyboard, soundRecording);
    }
    // The message names the id of the failed lookup by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
