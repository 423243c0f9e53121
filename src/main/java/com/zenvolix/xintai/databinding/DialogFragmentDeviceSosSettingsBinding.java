/*
 * Wraps the device SOS settings dialog layout: a LinearLayout root with three phone-number fields,
 * a notSetYet text and a finish text. inflate builds the tree and bind finds all five children in
 * a fixed order, returning a binding only when each is present.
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

public final class DialogFragmentDeviceSosSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound from the view with ID finish.
   */
  @NonNull
  public final TextView finishButton;

  @NonNull
  public final EditText firstPhoneNum;

  /**
   * Looked up between the first and second phone fields, so its absence is reported before any
   * problem with secondPhoneNum or thirdPhoneNum.
   */
  @NonNull
  public final TextView notSetYet;

  @NonNull
  public final EditText secondPhoneNum;

  @NonNull
  public final EditText thirdPhoneNum;

  public DialogFragmentDeviceSosSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView finishButton, @NonNull EditText firstPhoneNum,
      @NonNull TextView notSetYet, @NonNull EditText secondPhoneNum,
      @NonNull EditText thirdPhoneNum) {
    this.rootView = rootView;
    this.finishButton = finishButton;
    this.firstPhoneNum = firstPhoneNum;
    this.notSetYet = notSetYet;
    this.secondPhoneNum = secondPhoneNum;
    this.thirdPhoneNum = thirdPhoneNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentDeviceSosSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentDeviceSosSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; addView below does that only on request and needs a
    // non-null parent then.
    View root = inflater.inflate(R.layout.dialog_fragment_device_sos_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentDeviceSosSettingsBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its ID, which is then reported.
    int id;
    missingId: {
      // Lookups run in the order finish, firstPhoneNum, notSetYet, secondPhoneNum, thirdPhoneNum;
      // with finish and thirdPhoneNum both missing, only finish is named.
      id = R.id.finish;
      TextView finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.firstPhoneNum;
      EditText firstPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (firstPhoneNum == null) {
        break missingId;
      }

      id = R.id.notSetYet;
      TextView notSetYet = ViewBindings.findChildViewById(rootView, id);
      if (notSetYet == null) {
        break missingId;
      }

      id = R.id.secondPhoneNum;
      EditText secondPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (secondPhoneNum == null) {
        break missingId;
      }

      id = R.id.thirdPhoneNum;
      EditText thirdPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (thirdPhoneNum == null) {
        break missingId;
      }

      // The three EditText arguments are interchangeable to the compiler, so their order here must
      // match the constructor's parameter order to land in the right fields.
      return new DialogFragmentDeviceSosSettingsBinding((LinearLayout) rootView, finishButton,
          firstPhoneNum, notSetYet, secondPhoneNum, thirdPhoneNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
