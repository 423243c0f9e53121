/*
 * Binds the item_rv_sport_record_summary_xt layout to a holder for its ConstraintLayout root,
 * three TextViews, an ImageView and a VO2MaxIndicator from this app's view package. inflate builds
 * the tree and hands it to bind. bind looks up the children in a fixed order and throws, naming
 * the first missing id. The layout field is not a child lookup, because bind fills it with the
 * root itself.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.VO2MaxIndicator;

public final class ItemRvSportRecordSummaryXtBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView subModuleData1;

  @NonNull
  public final ImageView subModuleIcon;

  /**
   * This is the same object as rootView, because bind assigns the cast root to it instead of
   * finding a child.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView subModuleName;

  @NonNull
  public final TextView subModuleTime;

  @NonNull
  public final VO2MaxIndicator vo2MaxIndicator;

  public ItemRvSportRecordSummaryXtBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView subModuleData1, @NonNull ImageView subModuleIcon,
      @NonNull ConstraintLayout layout, @NonNull TextView subModuleName,
      @NonNull TextView subModuleTime, @NonNull VO2MaxIndicator vo2MaxIndicator) {
    this.rootView = rootView;
    this.subModuleData1 = subModuleData1;
    this.subModuleIcon = subModuleIcon;
    this.layout = layout;
    this.subModuleName = subModuleName;
    this.subModuleTime = subModuleTime;
    this.vo2MaxIndicator = vo2MaxIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvSportRecordSummaryXtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so parent only contributes layout parameters. It is
    // added to parent below when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rv_sport_record_summary_xt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvSportRecordSummaryXtBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id holding that child's id. The return
    // inside the block is reached only when every lookup succeeded.
    missingId: {
      id = R.id.subModuleData1;
      TextView subModuleData1 = ViewBindings.findChildViewById(rootView, id);
      if (subModuleData1 == null) {
        break missingId;
      }

      id = R.id.subModuleIcon;
      ImageView subModuleIcon = ViewBindings.findChildViewById(rootView, id);
      if (subModuleIcon == null) {
        break missingId;
      }

      // The root cast runs here, between lookups. Once subModuleData1 and subModuleIcon are found,
      // a root that is not a ConstraintLayout throws ClassCastException, even if subModuleName,
      // subModuleTime or vo2MaxIndicator would also be missing.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.subModuleName;
      TextView subModuleName = ViewBindings.findChildViewById(rootView, id);
      if (subModuleName == null) {
        break missingId;
      }

      id = R.id.subModuleTime;
      TextView subModuleTime = ViewBindings.findChildViewById(rootView, id);
      if (subModuleTime == null) {
        break missingId;
      }

      id = R.id.vo2MaxIndicator;
      // The declared type sets the expected class. A view with this id of another type fails with
      // ClassCastException instead of the missing-view error.
      VO2MaxIndicator vo2MaxIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vo2MaxIndicator == null) {
        break missingId;
      }

      return new ItemRvSportRecordSummaryXtBinding((ConstraintLayout) rootView, subModuleData1,
          subModuleIcon, layout, subModuleName, subModuleTime, vo2MaxIndicator);
    }
    // For example, if subModuleTime and vo2MaxIndicator are both absent, the message names
    // subModuleTime, because it is checked before the indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
