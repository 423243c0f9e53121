/*
 * Binds the SOS settings dialog layout to typed fields: a LinearLayout root holding three delete
 * ImageViews, three phone-number TextViews, a finish TextView and a notSetYet TextView. The
 * inflate overloads build the view tree and pass it to bind. bind fetches the eight children by id
 * in a fixed order and builds an instance only after all of them are found. Fields are final and
 * assigned once, so a returned binding holds a non-null reference for each view.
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

public final class DialogFragmentSosSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView delFirst;

  @NonNull
  public final ImageView delSecond;

  @NonNull
  public final ImageView delThird;

  @NonNull
  public final TextView finish;

  @NonNull
  public final TextView firstPhoneNum;

  @NonNull
  public final TextView notSetYet;

  @NonNull
  public final TextView secondPhoneNum;

  @NonNull
  public final TextView thirdPhoneNum;

  public DialogFragmentSosSettingsBinding(@NonNull LinearLayout rootView,
                                           @NonNull ImageView delFirst,
                                           @NonNull ImageView delSecond,
                                           @NonNull ImageView delThird, @NonNull TextView finish,
                                           @NonNull TextView firstPhoneNum,
                                           @NonNull TextView notSetYet,
                                           @NonNull TextView secondPhoneNum,
                                           @NonNull TextView thirdPhoneNum) {
    this.rootView = rootView;
    this.delFirst = delFirst;
    this.delSecond = delSecond;
    this.delThird = delThird;
    this.finish = finish;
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
  public static DialogFragmentSosSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the caller must place getRoot() in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentSosSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the inflater only uses parent for layout params. The
    // addView call that follows needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_sos_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentSosSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each of the eight checks sets id first, so a break carries the id of the first view not
    // found, in the order listed below. When all views are present the block returns and the code
    // after it never runs.
    missingId: {
      id = R.id.delFirst;
      ImageView delFirst = ViewBindings.findChildViewById(rootView, id);
      if (delFirst == null) {
        break missingId;
      }

      id = R.id.delSecond;
      ImageView delSecond = ViewBindings.findChildViewById(rootView, id);
      if (delSecond == null) {
        break missingId;
      }

      id = R.id.delThird;
      ImageView delThird = ViewBindings.findChildViewById(rootView, id);
      if (delThird == null) {
        break missingId;
      }

      id = R.id.finish;
      TextView finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.firstPhoneNum;
      TextView firstPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (firstPhoneNum == null) {
        break missingId;
      }

      id = R.id.notSetYet;
      TextView notSetYet = ViewBindings.findChildViewById(rootView, id);
      if (notSetYet == null) {
        break missingId;
      }

      id = R.id.secondPhoneNum;
      TextView secondPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (secondPhoneNum == null) {
        break missingId;
      }

      id = R.id.thirdPhoneNum;
      TextView thirdPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (thirdPhoneNum == null) {
        break missingId;
      }

      return new DialogFragmentSosSettingsBinding((LinearLayout) rootView, delFirst, delSecond,
          delThird, finish, firstPhoneNum, notSetYet, secondPhoneNum, thirdPhoneNum);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. A
    // missing view is reported as a NullPointerException, not as a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
