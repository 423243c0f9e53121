/*
 * Collects the expert consultation chat layout into typed fields: app bar, photo picker icon,
 * message input, message list and send button. inflate builds R.layout.activity_expert_consult and
 * calls bind. bind runs the lookups in order, wraps the app bar in its own binding, and takes the
 * root itself as the container. The result is returned only if every lookup succeeds; otherwise
 * the first missing id is reported.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ActivityExpertConsultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final ImageView choosePhoto;

  /**
   * Same object as rootView; bind casts the root rather than searching for it, so both fields
   * refer to the one LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout inputLayout;

  /**
   * Input field typed as AppCompatEditText, so the layout must hold that class, or a subclass,
   * under R.id.message.
   */
  @NonNull
  public final AppCompatEditText message;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final ImageView send;

  public ActivityExpertConsultBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull ImageView choosePhoto,
      @NonNull LinearLayout container, @NonNull LinearLayout inputLayout,
      @NonNull AppCompatEditText message, @NonNull RecyclerView messageList,
      @NonNull ImageView send) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.choosePhoto = choosePhoto;
    this.container = container;
    this.inputLayout = inputLayout;
    this.message = message;
    this.messageList = messageList;
    this.send = send;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExpertConsultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExpertConsultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attaching happens below only when requested, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_expert_consult, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExpertConsultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Wrapping happens right after the app bar is found, before the photo icon is checked, so
      // the nested binding already exists if a later lookup fails.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.choosePhoto;
      ImageView choosePhoto = ViewBindings.findChildViewById(rootView, id);
      if (choosePhoto == null) {
        break missingId;
      }

      // The container cast leaves id unchanged and cannot break out, so if the next lookup fails,
      // the message names inputLayout and not anything from this step.
      LinearLayout container = (LinearLayout) rootView;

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

      id = R.id.messageList;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      // Final lookup. For example, if only the send icon is missing, the five earlier checks pass,
      // id becomes R.id.send, and the exception names that resource.
      id = R.id.send;
      ImageView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and container end up as the same view.
      return new ActivityExpertConsultBinding((LinearLayout) rootView, binding_appBar, choosePhoto,
          container, inputLayout, message, messageList, send);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
