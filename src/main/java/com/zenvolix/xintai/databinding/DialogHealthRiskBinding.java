/*
 * Binds the health-risk entry dialog: inflate builds R.layout.dialog_health_risk and hands the
 * root to bind. bind resolves nine children by id, stores them in final fields and keeps the root
 * ConstraintLayout as well. Those children are two action text views, a title, two labels, a date
 * text view, a name edit field, an inner date layout and a plain divider view. Lookups run in
 * declaration order, and the first one that returns null ends binding with a NullPointerException
 * naming that resource. A root that is not a ConstraintLayout fails the cast in bind.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class DialogHealthRiskBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  /**
   * inputRiskDate is a TextView, not an EditText, so the date is not typed in through this field.
   * Only inputRiskName is editable.
   */
  @NonNull
  public final TextView inputRiskDate;

  @NonNull
  public final EditText inputRiskName;

  /**
   * layoutDate is an inner ConstraintLayout found by id. It is separate from rootView, which is
   * the layout's top element.
   */
  @NonNull
  public final ConstraintLayout layoutDate;

  @NonNull
  public final TextView tvRiskDate;

  @NonNull
  public final TextView tvRiskName;

  @NonNull
  public final TextView tvTitle;

  /**
   * viewLine is typed as plain View. Only the base View methods are available on it without a
   * cast.
   */
  @NonNull
  public final View viewLine;

  public DialogHealthRiskBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull TextView inputRiskDate, @NonNull EditText inputRiskName,
      @NonNull ConstraintLayout layoutDate, @NonNull TextView tvRiskDate,
      @NonNull TextView tvRiskName, @NonNull TextView tvTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.inputRiskDate = inputRiskDate;
    this.inputRiskName = inputRiskName;
    this.layoutDate = layoutDate;
    this.tvRiskDate = tvRiskDate;
    this.tvRiskName = tvRiskName;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHealthRiskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHealthRiskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attaching happens in the branch
    // below, which throws at addView if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_health_risk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHealthRiskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Each step sets id before searching, so after a break id identifies the failed view. For
    // example, with inputRiskName and tvTitle both absent, the message names inputRiskName and
    // later lookups are skipped.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.inputRiskDate;
      TextView inputRiskDate = ViewBindings.findChildViewById(rootView, id);
      if (inputRiskDate == null) {
        break missingId;
      }

      id = R.id.inputRiskName;
      EditText inputRiskName = ViewBindings.findChildViewById(rootView, id);
      if (inputRiskName == null) {
        break missingId;
      }

      id = R.id.layoutDate;
      ConstraintLayout layoutDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutDate == null) {
        break missingId;
      }

      id = R.id.tvRiskDate;
      TextView tvRiskDate = ViewBindings.findChildViewById(rootView, id);
      if (tvRiskDate == null) {
        break missingId;
      }

      id = R.id.tvRiskName;
      TextView tvRiskName = ViewBindings.findChildViewById(rootView, id);
      if (tvRiskName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Because the lookup is typed as View, any kind of view with this id satisfies it. Only a
      // fully absent id breaks out here.
      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only with all nine children non-null. The cast then requires the root to be a
      // ConstraintLayout, or a ClassCastException is thrown.
      return new DialogHealthRiskBinding((ConstraintLayout) rootView, cancel, confirm, inputRiskDate,
          inputRiskName, layoutDate, tvRiskDate, tvRiskName, tvTitle, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
