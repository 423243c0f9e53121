/*
 * Binds a LinearLayout holding a title TextView and a RecyclerView, found under the ids
 * bsControlTarget and controlTargetListXt, which differ from the field names. bind works on an
 * existing view and throws an exception naming the first id it could not find.
 */
package com.zenvolix.xintai.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ViewBloodSugarControlTargetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView controlTargetTitle;

  @NonNull
  public final RecyclerView controlTargetList;

  public ViewBloodSugarControlTargetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView controlTargetTitle, @NonNull RecyclerView controlTargetList) {
    this.rootView = rootView;
    this.controlTargetTitle = controlTargetTitle;
    this.controlTargetList = controlTargetList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a LinearLayout, or the cast in the return throws ClassCastException. The
   * title is looked up first, so if both views are missing only bsControlTarget is reported.
   */
  @NonNull
  public static ViewBloodSugarControlTargetBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bsControlTarget;
      TextView controlTargetTitle = ViewBindings.findChildViewById(rootView, id);
      if (controlTargetTitle == null) {
        break missingId;
      }

      id = R.id.controlTargetListXt;
      RecyclerView controlTargetList = ViewBindings.findChildViewById(rootView, id);
      if (controlTargetList == null) {
        break missingId;
      }

      return new ViewBloodSugarControlTargetBinding((LinearLayout) rootView, controlTargetTitle,
          controlTargetList);
    }
    // id holds whichever lookup failed; its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
