/*
 * Binds the views of the fragment_dialog_upgrade layout, whose root is a FrameLayout holding a
 * linear progress indicator, text views, a LinearLayout and two Material buttons. inflate creates
 * the tree and passes its root to bind, which looks up seven children by id and builds the
 * instance, or throws naming the first id it could not find. Unlike some sibling bindings, this
 * layout has no included sub-binding, so every field is a plain view reference.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class FragmentDialogUpgradeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearProgressIndicator downloadProgress;

  @NonNull
  public final TextView downloadTip;

  /**
   * Found by its own id, independently of downloadTip; bind does not check that downloadTip sits
   * inside this layout.
   */
  @NonNull
  public final LinearLayout downloadTipLayout;

  @NonNull
  public final TextView newVersionName;

  @NonNull
  public final TextView upgradeContent;

  @NonNull
  public final MaterialButton upgradeLater;

  @NonNull
  public final MaterialButton upgradeNow;

  /**
   * Assigns all seven views plus the root unchanged; callers normally reach this only through
   * bind, which has already found each one.
   */
  public FragmentDialogUpgradeBinding(@NonNull FrameLayout rootView,
      @NonNull LinearProgressIndicator downloadProgress, @NonNull TextView downloadTip,
      @NonNull LinearLayout downloadTipLayout, @NonNull TextView newVersionName,
      @NonNull TextView upgradeContent, @NonNull MaterialButton upgradeLater,
      @NonNull MaterialButton upgradeNow) {
    this.rootView = rootView;
    this.downloadProgress = downloadProgress;
    this.downloadTip = downloadTip;
    this.downloadTipLayout = downloadTipLayout;
    this.newVersionName = newVersionName;
    this.upgradeContent = upgradeContent;
    this.upgradeLater = upgradeLater;
    this.upgradeNow = upgradeNow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied until the root is added to
    // some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params match it, with attach false; attaching is done by
    // addView below so that the layout root, not the parent, goes to bind.
    View root = inflater.inflate(R.layout.fragment_dialog_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogUpgradeBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    // Each step sets id before the search, so a break always carries the id of the view that came
    // back null to the code after the block.
    missingId: {
      id = R.id.downloadProgress;
      // The generic return type is assigned directly to LinearProgressIndicator, so a different
      // view class under this id throws ClassCastException here.
      LinearProgressIndicator downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.downloadTip;
      TextView downloadTip = ViewBindings.findChildViewById(rootView, id);
      if (downloadTip == null) {
        break missingId;
      }

      id = R.id.downloadTipLayout;
      LinearLayout downloadTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadTipLayout == null) {
        break missingId;
      }

      id = R.id.newVersionName;
      TextView newVersionName = ViewBindings.findChildViewById(rootView, id);
      if (newVersionName == null) {
        break missingId;
      }

      id = R.id.upgradeContent;
      TextView upgradeContent = ViewBindings.findChildViewById(rootView, id);
      if (upgradeContent == null) {
        break missingId;
      }

      id = R.id.upgradeLater;
      MaterialButton upgradeLater = ViewBindings.findChildViewById(rootView, id);
      if (upgradeLater == null) {
        break missingId;
      }

      id = R.id.upgradeNow;
      MaterialButton upgradeNow = ViewBindings.findChildViewById(rootView, id);
      if (upgradeNow == null) {
        break missingId;
      }

      // Runs only when all seven lookups succeeded; a root element that is not a FrameLayout
      // throws ClassCastException at this cast.
      return new FragmentDialogUpgradeBinding((FrameLayout) rootView, downloadProgress, downloadTip,
          downloadTipLayout, newVersionName, upgradeContent, upgradeLater, upgradeNow);
    }
    // Converts the failing id to its resource name, such as one ending in id/upgradeNow when that
    // button is missing, and throws NullPointerException with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
