/*
 * Wraps the fragment_connecting layout. It gives typed access to two text views, an image, and an
 * included app bar under a LinearLayout root. inflate turns the layout resource into a view tree
 * and hands its root to bind. bind finds the children in a fixed order and either returns a fully
 * populated binding or throws a NullPointerException naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentConnectingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView agreeToConnect;

  /**
   * Nested binding built from the appBar child, so its own views are reached through this object.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView cancelConnect;

  @NonNull
  public final ImageView watchImg;

  public FragmentConnectingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView agreeToConnect, @NonNull ViewAppBarBinding appBar,
      @NonNull TextView cancelConnect, @NonNull ImageView watchImg) {
    this.rootView = rootView;
    this.agreeToConnect = agreeToConnect;
    this.appBar = appBar;
    this.cancelConnect = cancelConnect;
    this.watchImg = watchImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params to the inflater but is not attached there. addView does the
   * attaching and requires parent to be non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_connecting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    missingId: {
      // agreeToConnect is checked before appBar. If both are missing, the error names
      // agreeToConnect.
      id = R.id.agreeToConnect;
      TextView agreeToConnect = ViewBindings.findChildViewById(rootView, id);
      if (agreeToConnect == null) {
        break missingId;
      }

      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Wrapping happens only after the null check above has passed, so ViewAppBarBinding.bind
      // always gets a found view.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.cancelConnect;
      TextView cancelConnect = ViewBindings.findChildViewById(rootView, id);
      if (cancelConnect == null) {
        break missingId;
      }

      id = R.id.watchImg;
      ImageView watchImg = ViewBindings.findChildViewById(rootView, id);
      if (watchImg == null) {
        break missingId;
      }

      // Constructor arguments follow the field order, not the lookup order; appBar is passed
      // second as the nested binding. The root must be a LinearLayout for the cast.
      return new FragmentConnectingBinding((LinearLayout) rootView, agreeToConnect, binding_appBar,
          cancelConnect, watchImg);
    }
    // Only a break reaches this point. id still holds the last id assigned, such as R.id.watchImg
    // when the image is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
