/*
 * Binds a list-selection dialog made of a title, one wheel picker, and cancel and confirm text
 * views on a ConstraintLayout root. inflate creates the layout and defers to bind, which looks up
 * the four children by ID in a fixed order. bind throws a NullPointerException naming the first
 * child that is absent, and otherwise returns an instance whose fields are all set.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.contrarywind.view.WheelView;

public final class DialogListSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView pickSelectTitle;

  @NonNull
  public final WheelView selectWheel;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Each argument is stored as given; bind is the only place shown that checks the views are
   * present before calling this.
   */
  public DialogListSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView pickSelectTitle, @NonNull WheelView selectWheel, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.pickSelectTitle = pickSelectTitle;
    this.selectWheel = selectWheel;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params here; attaching is done by hand
    // below, and attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.dialog_list_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A break from any lookup below skips the return and reaches the throw, with id naming the
    // view that was not found.
    missingId: {
      id = R.id.pickSelectTitle;
      TextView pickSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (pickSelectTitle == null) {
        break missingId;
      }

      id = R.id.selectWheel;
      WheelView selectWheel = ViewBindings.findChildViewById(rootView, id);
      if (selectWheel == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The unchecked cast means a root that is not a ConstraintLayout throws ClassCastException.
      return new DialogListSelectBinding((ConstraintLayout) rootView, pickSelectTitle, selectWheel,
          tvCancel, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
