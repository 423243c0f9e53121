/*
 * Binds one child row of a month history list: a constraint-layout root holding a blood sugar
 * value, a date-time, a grade, a period text and a type icon. inflate builds the row from its
 * layout and calls bind. bind looks up the five children in a fixed order and returns a binding
 * holding each, or throws when one is absent.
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

public final class ItemRvBsHistoryMonthChildBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView bloodSugarValueText;

  @NonNull
  public final TextView dateTimeText;

  @NonNull
  public final TextView gradeText;

  @NonNull
  public final TextView periodText;

  @NonNull
  public final ImageView typeIcon;

  public ItemRvBsHistoryMonthChildBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView bloodSugarValueText, @NonNull TextView dateTimeText,
      @NonNull TextView gradeText, @NonNull TextView periodText, @NonNull ImageView typeIcon) {
    this.rootLayout = rootLayout;
    this.bloodSugarValueText = bloodSugarValueText;
    this.dateTimeText = dateTimeText;
    this.gradeText = gradeText;
    this.periodText = periodText;
    this.typeIcon = typeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemRvBsHistoryMonthChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and, only on request, added to parent afterwards. A request to
    // attach with a null parent ends in a NullPointerException from addView.
    View root = inflater.inflate(R.layout.item_rv_bs_history_month_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvBsHistoryMonthChildBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run bloodSugarValue, dateTime, grade, period, typeIcon. When several are missing,
    // the message names the earliest in that order; for example, if grade and typeIcon are both
    // absent, it reports grade.
    missingId: {
      id = R.id.bloodSugarValue;
      TextView bloodSugarValueText = ViewBindings.findChildViewById(rootView, id);
      if (bloodSugarValueText == null) {
        break missingId;
      }

      id = R.id.dateTime;
      TextView dateTimeText = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeText == null) {
        break missingId;
      }

      id = R.id.grade;
      TextView gradeText = ViewBindings.findChildViewById(rootView, id);
      if (gradeText == null) {
        break missingId;
      }

      id = R.id.period;
      TextView periodText = ViewBindings.findChildViewById(rootView, id);
      if (periodText == null) {
        break missingId;
      }

      id = R.id.typeIcon;
      ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      // The constraint-layout cast comes after all five lookups succeed, so a wrong root type
      // surfaces as ClassCastException only when every child is present.
      return new ItemRvBsHistoryMonthChildBinding((ConstraintLayout) rootView, bloodSugarValueText,
          dateTimeText, gradeText, periodText, typeIcon);
    }
    // getResourceName turns the failed numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
