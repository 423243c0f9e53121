/*
 * Gives typed references to the views of the fragment_associate_via_account layout, whose root is
 * a LinearLayout. Both inflate overloads end in bind, which checks six ids beneath the root in
 * alphabetical order, builds a ViewAppBarBinding from the appBar view, and throws a
 * NullPointerException naming the first id it cannot find.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentAssociateViaAccountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView accountHint;

  @NonNull
  public final ViewAppBarBinding appBar;

  /**
   * The two TextInputEditText fields, emailAddress and phoneNum, are bound independently;
   * emailAddressLayout is a separate lookup, not derived from emailAddress.
   */
  @NonNull
  public final TextInputEditText emailAddress;

  @NonNull
  public final TextInputLayout emailAddressLayout;

  @NonNull
  public final TextView nextStep;

  @NonNull
  public final TextInputEditText phoneNum;

  /**
   * Plain assignment with no validation; only bind ensures every argument was found in the layout.
   */
  public FragmentAssociateViaAccountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountHint, @NonNull ViewAppBarBinding appBar,
      @NonNull TextInputEditText emailAddress, @NonNull TextInputLayout emailAddressLayout,
      @NonNull TextView nextStep, @NonNull TextInputEditText phoneNum) {
    this.rootView = rootView;
    this.accountHint = accountHint;
    this.appBar = appBar;
    this.emailAddress = emailAddress;
    this.emailAddressLayout = emailAddressLayout;
    this.nextStep = nextStep;
    this.phoneNum = phoneNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssociateViaAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssociateViaAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflate, so the call returns the layout root itself; parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.fragment_associate_via_account, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssociateViaAccountBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id.
    int id;
    missingId: {
      // accountHint is checked first; if it and phoneNum are both missing, the message names
      // accountHint alone.
      id = R.id.accountHint;
      TextView accountHint = ViewBindings.findChildViewById(rootView, id);
      if (accountHint == null) {
        break missingId;
      }

      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Only this nested binding is kept for appBar; the bare view goes out of scope.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.emailAddress;
      TextInputEditText emailAddress = ViewBindings.findChildViewById(rootView, id);
      if (emailAddress == null) {
        break missingId;
      }

      id = R.id.emailAddressLayout;
      TextInputLayout emailAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailAddressLayout == null) {
        break missingId;
      }

      id = R.id.nextStep;
      TextView nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      id = R.id.phoneNum;
      TextInputEditText phoneNum = ViewBindings.findChildViewById(rootView, id);
      if (phoneNum == null) {
        break missingId;
      }

      // Reached after all six lookups succeed; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new FragmentAssociateViaAccountBinding((LinearLayout) rootView, accountHint,
          binding_appBar, emailAddress, emailAddressLayout, nextStep, phoneNum);
    }
    // id still holds the failed lookup's value, so the full resource name of that child goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
