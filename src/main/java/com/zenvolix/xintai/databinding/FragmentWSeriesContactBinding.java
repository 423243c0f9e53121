/*
 * Holds typed references to the emergency contact layout's views: two text views, the app bar
 * wrapped as ViewAppBarBinding, a recycler view and a save text view. The inflate overloads build
 * the view tree and delegate to bind. bind resolves each view by id in declaration order and
 * throws on the first absent one, so a returned binding has every field set. Field names mostly
 * match ids, but contactsTip is read from R.id.contactsTipTv.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentWSeriesContactBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView addEmergencyContactsTv;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final RecyclerView contactRecyclerView;

  @NonNull
  public final TextView contactsTip;

  @NonNull
  public final TextView saveSetting;

  public FragmentWSeriesContactBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addEmergencyContactsTv, @NonNull ViewAppBarBinding appBar,
      @NonNull RecyclerView contactRecyclerView, @NonNull TextView contactsTip,
      @NonNull TextView saveSetting) {
    this.rootView = rootView;
    this.addEmergencyContactsTv = addEmergencyContactsTv;
    this.appBar = appBar;
    this.contactRecyclerView = contactRecyclerView;
    this.contactsTip = contactsTip;
    this.saveSetting = saveSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWSeriesContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWSeriesContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_w_series_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWSeriesContactBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.addEmergencyContactsTv;
      // findChildViewById is generic, so assigning its result to TextView inserts a cast. A view
      // found under this id but of another class throws ClassCastException here rather than taking
      // the missing-view path.
      TextView addEmergencyContactsTv = ViewBindings.findChildViewById(rootView, id);
      if (addEmergencyContactsTv == null) {
        break missingId;
      }

      View appBar;
      id = R.id.appBar;
      appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.contactRecyclerView;
      RecyclerView contactRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contactRecyclerView == null) {
        break missingId;
      }

      // The id differs from the field name, so the layout must keep the id contactsTipTv, not
      // contactsTip, or this lookup breaks out as missing.
      id = R.id.contactsTipTv;
      TextView contactsTip = ViewBindings.findChildViewById(rootView, id);
      if (contactsTip == null) {
        break missingId;
      }

      id = R.id.saveSetting;
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
        break missingId;
      }

      return new FragmentWSeriesContactBinding((LinearLayout) rootView, addEmergencyContactsTv,
          binding_appBar, contactRecyclerView, contactsTip, saveSetting);
    }
    // id holds whichever lookup failed. With addEmergencyContactsTv missing, the message names
    // that id and none of the later views are searched. getResourceName gives the full
    // package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
