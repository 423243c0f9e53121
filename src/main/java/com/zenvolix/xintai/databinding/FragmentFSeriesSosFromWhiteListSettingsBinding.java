/*
 * Binds the fragment_f_series_sos_from_white_list_settings layout. It holds three phone-number
 * TextViews (firstPhoneNum, secondPhoneNum, thirdPhoneNum), three ImageViews (delFirst, delSecond,
 * delThird), a saveSetting TextView and an app bar binding. inflate builds the tree detached,
 * optionally adds it to a parent, then calls bind. bind resolves every id in a fixed order and
 * constructs the binding only if none is missing; otherwise it throws a NullPointerException
 * naming the first absent id.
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

public final class FragmentFSeriesSosFromWhiteListSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  /**
   * The del ImageViews and the PhoneNum TextViews are separate fields, and nothing here links
   * them, so any pairing by position is left to the code using this binding.
   */
  @NonNull
  public final ImageView delFirst;

  @NonNull
  public final ImageView delSecond;

  @NonNull
  public final ImageView delThird;

  /**
   * Here the numbers are TextViews, unlike the AutoCompleteTextView fields with the same names in
   * FragmentFSeriesSosSettingsBinding, so the two bindings are not interchangeable even though the
   * ids match.
   */
  @NonNull
  public final TextView firstPhoneNum;

  @NonNull
  public final TextView saveSetting;

  @NonNull
  public final TextView secondPhoneNum;

  @NonNull
  public final TextView thirdPhoneNum;

  public FragmentFSeriesSosFromWhiteListSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull ImageView delFirst, @NonNull ImageView delSecond,
      @NonNull ImageView delThird, @NonNull TextView firstPhoneNum, @NonNull TextView saveSetting,
      @NonNull TextView secondPhoneNum, @NonNull TextView thirdPhoneNum) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.delFirst = delFirst;
    this.delSecond = delSecond;
    this.delThird = delThird;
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
  public static FragmentFSeriesSosFromWhiteListSettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFSeriesSosFromWhiteListSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, parent only supplies layout params here; attaching happens
    // separately through addView.
    View root = inflater.inflate(R.layout.fragment_f_series_sos_from_white_list_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFSeriesSosFromWhiteListSettingsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    // Lookups run appBar, delFirst, delSecond, delThird, firstPhoneNum, saveSetting,
    // secondPhoneNum, thirdPhoneNum; if delSecond and thirdPhoneNum are both missing, the error
    // names delSecond.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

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

      id = R.id.firstPhoneNum;
      TextView firstPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (firstPhoneNum == null) {
        break missingId;
      }

      id = R.id.saveSetting;
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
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

      // The constructor does no checks of its own, so reaching this line is what ensures every
      // field is non-null.
      return new FragmentFSeriesSosFromWhiteListSettingsBinding((LinearLayout) rootView, binding_appBar,
          delFirst, delSecond, delThird, firstPhoneNum, saveSetting, secondPhoneNum, thirdPhoneNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
