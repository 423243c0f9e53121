/*
 * Binds the fragment_bio_device_list layout's required children to final fields: a nested app bar
 * binding, a RecyclerView, a ProgressBar, two buttons and two text views. Callers either go
 * through inflate, which creates and optionally attaches the root, or call bind directly on a root
 * they already have. bind checks each child in turn. It either builds the instance or throws with
 * the resource name of the first child it could not find.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentBioDeviceListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A nested binding rather than a View; its own children are reached through it.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final RecyclerView bioDeviceRecyclerView;

  @NonNull
  public final ProgressBar bioSearchProgress;

  @NonNull
  public final MaterialButton getHelpTips;

  @NonNull
  public final MaterialButton scanAgain;

  @NonNull
  public final TextView searchSubTitle;

  @NonNull
  public final TextView searchTitle;

  /**
   * No checks run here; bind is the path that ensures every argument is a found view.
   */
  public FragmentBioDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull RecyclerView bioDeviceRecyclerView,
      @NonNull ProgressBar bioSearchProgress, @NonNull MaterialButton getHelpTips,
      @NonNull MaterialButton scanAgain, @NonNull TextView searchSubTitle,
      @NonNull TextView searchTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bioDeviceRecyclerView = bioDeviceRecyclerView;
    this.bioSearchProgress = bioSearchProgress;
    this.getHelpTips = getHelpTips;
    this.scanAgain = scanAgain;
    this.searchSubTitle = searchSubTitle;
    this.searchTitle = searchTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBioDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the caller to add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBioDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view the layout root even when a parent is passed, which
    // both addView below and bind rely on.
    View root = inflater.inflate(R.layout.fragment_bio_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBioDeviceListBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its ID.
    int id;
    // Every lookup sets id first, so leaving the block by break carries the failing ID to the
    // exception, while a complete set returns from inside instead.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.bioDeviceRecyclerView;
      RecyclerView bioDeviceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bioDeviceRecyclerView == null) {
        break missingId;
      }

      id = R.id.bioSearchProgress;
      ProgressBar bioSearchProgress = ViewBindings.findChildViewById(rootView, id);
      if (bioSearchProgress == null) {
        break missingId;
      }

      id = R.id.getHelpTips;
      MaterialButton getHelpTips = ViewBindings.findChildViewById(rootView, id);
      if (getHelpTips == null) {
        break missingId;
      }

      // If scanAgain and searchTitle were both absent, this check breaks first and only
      // scanAgain's ID appears in the message.
      id = R.id.scanAgain;
      MaterialButton scanAgain = ViewBindings.findChildViewById(rootView, id);
      if (scanAgain == null) {
        break missingId;
      }

      id = R.id.searchSubTitle;
      TextView searchSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchSubTitle == null) {
        break missingId;
      }

      id = R.id.searchTitle;
      TextView searchTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException unless the root is a LinearLayout.
      return new FragmentBioDeviceListBinding((LinearLayout) rootView, binding_appBar, bioDeviceRecyclerView,
          bioSearchProgress, getHelpTips, scanAgain, searchSubTitle, searchTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
