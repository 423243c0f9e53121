/*
 * Wraps a LinearLayout row holding a TextView and a CheckBox, which bind finds by id and keeps in
 * final fields. bind looks up checkFull first, then checkProtocol, and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.zenvolix.xintai.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ViewCheckAndAgreeProtocolLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView checkFull;

  @NonNull
  public final CheckBox checkProtocol;

  public ViewCheckAndAgreeProtocolLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView checkFull, @NonNull CheckBox checkProtocol) {
    this.rootView = rootView;
    this.checkFull = checkFull;
    this.checkProtocol = checkProtocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is cast to LinearLayout only in the return statement, so a root of another type fails
   * with a ClassCastException after both children were found.
   */
  @NonNull
  public static ViewCheckAndAgreeProtocolLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.checkFull;
      TextView checkFull = ViewBindings.findChildViewById(rootView, id);
      if (checkFull == null) {
        break missingId;
      }

      id = R.id.checkProtocol;
      CheckBox checkProtocol = ViewBindings.findChildViewById(rootView, id);
      if (checkProtocol == null) {
        break missingId;
      }

      return new ViewCheckAndAgreeProtocolLayoutBinding((LinearLayout) rootView, checkFull,
          checkProtocol);
    }
    // Reached only through a break, while id still holds the id that failed; for instance, a
    // missing checkProtocol leaves id set to R.id.checkProtocol.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
