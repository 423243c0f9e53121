/*
 * Wraps the SOS setting layout as typed final fields: a LinearLayout root with an app bar, four
 * EditText phone number fields and a save button. inflate inflates the layout and passes it to
 * bind, and bind can also be called on an existing view. bind looks up each child by id and builds
 * the object only when all are present, and otherwise throws naming the first missing id. getRoot
 * returns the root view.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentZxSeriesSosBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the binding of the included app bar rather than the raw view, so its children are
   * reached through it.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final EditText firstPhoneNum;

  @NonNull
  public final TextView saveSetting;

  @NonNull
  public final EditText secondPhoneNum;

  @NonNull
  public final EditText sosPhoneNum;

  @NonNull
  public final EditText thirdPhoneNum;

  /**
   * Takes the references as given; bind is the path that ensures each one was found.
   */
  public FragmentZxSeriesSosBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull EditText firstPhoneNum,
      @NonNull TextView saveSetting, @NonNull EditText secondPhoneNum,
      @NonNull EditText sosPhoneNum, @NonNull EditText thirdPhoneNum) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.firstPhoneNum = firstPhoneNum;
    this.saveSetting = saveSetting;
    this.secondPhoneNum = secondPhoneNum;
    this.sosPhoneNum = sosPhoneNum;
    this.thirdPhoneNum = thirdPhoneNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZxSeriesSosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZxSeriesSosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, since attach true would return the parent,
    // not the new root that bind needs.
    View root = inflater.inflate(R.layout.fragment_zx_series_sos, parent, false);
    // A true flag needs a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZxSeriesSosBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Each lookup sets id and then breaks to the throw below on null. Order is appBar,
    // firstPhoneNum, saveSetting, secondPhoneNum, sosPhoneNum, thirdPhoneNum, so with both
    // saveSetting and thirdPhoneNum absent, only saveSetting is named.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar view is wrapped by ViewAppBarBinding.bind, and that wrapper is what gets
      // stored.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.firstPhoneNum;
      EditText firstPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (firstPhoneNum == null) {
        break missingId;
      }

      id = R.id.saveSetting;
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
        break missingId;
      }

      id = R.id.secondPhoneNum;
      EditText secondPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (secondPhoneNum == null) {
        break missingId;
      }

      id = R.id.sosPhoneNum;
      EditText sosPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (sosPhoneNum == null) {
        break missingId;
      }

      id = R.id.thirdPhoneNum;
      EditText thirdPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (thirdPhoneNum == null) {
        break missingId;
      }

      // Runs only when all six lookups succeed; the cast throws ClassCastException if rootView is
      // not a LinearLayout.
      return new FragmentZxSeriesSosBinding((LinearLayout) rootView, binding_appBar,
          firstPhoneNum, saveSetting, secondPhoneNum, sosPhoneNum, thirdPhoneNum);
    }
    // Only a break reaches here; getResourceName turns the numeric id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
