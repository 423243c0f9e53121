/*
 * Binds the SOS contact layout: a nested app bar binding, three EditText fields and a save
 * TextView, all found by id beneath a LinearLayout root. inflate builds the tree and forwards the
 * root to bind. bind checks appBar, firstPhoneNum, saveSetting, secondPhoneNum and thirdPhoneNum
 * in that order, so saveSetting is checked between the first and second fields. If both
 * saveSetting and thirdPhoneNum are missing, the error names saveSetting.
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

public final class FragmentJiaiSeriesSosContactBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  /**
   * The three EditTexts are independent. This class sets no input type or validation on them, so
   * any check on their text is up to the caller.
   */
  @NonNull
  public final EditText firstPhoneNum;

  @NonNull
  public final TextView saveSetting;

  @NonNull
  public final EditText secondPhoneNum;

  @NonNull
  public final EditText thirdPhoneNum;

  public FragmentJiaiSeriesSosContactBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull EditText firstPhoneNum,
      @NonNull TextView saveSetting, @NonNull EditText secondPhoneNum,
      @NonNull EditText thirdPhoneNum) {
    // Stores each view unchanged. bind calls this only after confirming that all five lookups
    // returned views.
    this.rootView = rootView;
    this.appBar = appBar;
    this.firstPhoneNum = firstPhoneNum;
    this.saveSetting = saveSetting;
    this.secondPhoneNum = secondPhoneNum;
    this.thirdPhoneNum = thirdPhoneNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJiaiSeriesSosContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJiaiSeriesSosContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; parent, if given, only provides
    // layout params.
    View root = inflater.inflate(R.layout.fragment_jiai_series_sos_contact, parent, false);
    if (attachToParent) {
      // Reaching this line with a null parent throws, so attachToParent requires a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJiaiSeriesSosContactBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any lookup that finds nothing breaks out here with id still set to that view's id.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Wrapping the app bar view gives typed access to its inner views through appBar.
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

      id = R.id.thirdPhoneNum;
      EditText thirdPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (thirdPhoneNum == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every field has been found, so a wrong root
      // type surfaces as a ClassCastException here.
      return new FragmentJiaiSeriesSosContactBinding((LinearLayout) rootView, binding_appBar,
          firstPhoneNum, saveSetting, secondPhoneNum, thirdPhoneNum);
    }
    // The resource name of the failing id replaces the raw integer in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception leaves bind, and through it inflate, with no partial binding created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
