/*
 * Binds a blood sugar time period row that holds a period text and its periodIcon image under a
 * LinearLayout root. inflate creates the row without attaching, adds it to parent if asked, and
 * calls bind. bind finds both children and returns a binding only when both exist.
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

public final class ItemRvBloodSugarTimePeriodBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView period;

  @NonNull
  public final ImageView periodIcon;

  public ItemRvBloodSugarTimePeriodBinding(@NonNull LinearLayout rootView,
      @NonNull TextView period, @NonNull ImageView periodIcon) {
    this.rootView = rootView;
    this.period = period;
    this.periodIcon = periodIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvBloodSugarTimePeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only; with attachToParent true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.item_rv_blood_sugar_time_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvBloodSugarTimePeriodBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first miss, reports the missing ID.
    int id;
    // period is looked up before periodIcon, and id tracks which lookup is in progress.
    missingId: {
      id = R.id.period;
      TextView period = ViewBindings.findChildViewById(rootView, id);
      if (period == null) {
        break missingId;
      }

      id = R.id.periodIcon;
      ImageView periodIcon = ViewBindings.findChildViewById(rootView, id);
      if (periodIcon == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ItemRvBloodSugarTimePeriodBinding((LinearLayout) rootView, period, periodIcon);
    }
    // If period exists but periodIcon does not, id equals R.id.periodIcon and the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
