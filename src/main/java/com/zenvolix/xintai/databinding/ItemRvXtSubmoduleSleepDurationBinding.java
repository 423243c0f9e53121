/*
 * Binds the views of a list-item layout: five text views, an icon and a SleepDiagram, kept as
 * final fields. inflate creates the tree from the layout resource and passes its root to bind.
 * bind looks up the seven children by id in a fixed order and builds the binding, or throws an
 * exception naming the first id it could not find.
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
import com.zenvolix.xintai.view.SleepDiagram;

public final class ItemRvXtSubmoduleSleepDurationBinding implements ViewBinding {
  /**
   * The root that bind received, cast to ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView subModuleData1;

  @NonNull
  public final TextView subModuleData2;

  @NonNull
  public final ImageView subModuleIcon;

  @NonNull
  public final TextView subModuleName;

  @NonNull
  public final TextView subModuleRiskContent;

  @NonNull
  public final SleepDiagram subModuleSleepDiagram;

  @NonNull
  public final TextView subModuleTime;

  /**
   * Arguments follow bind's lookup order after the root; bind calls this only after all seven
   * lookups have succeeded.
   */
  public ItemRvXtSubmoduleSleepDurationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView subModuleData1, @NonNull TextView subModuleData2,
      @NonNull ImageView subModuleIcon, @NonNull TextView subModuleName,
      @NonNull TextView subModuleRiskContent, @NonNull SleepDiagram subModuleSleepDiagram,
      @NonNull TextView subModuleTime) {
    this.rootView = rootView;
    this.subModuleData1 = subModuleData1;
    this.subModuleData2 = subModuleData2;
    this.subModuleIcon = subModuleIcon;
    this.subModuleName = subModuleName;
    this.subModuleRiskContent = subModuleRiskContent;
    this.subModuleSleepDiagram = subModuleSleepDiagram;
    this.subModuleTime = subModuleTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static ItemRvXtSubmoduleSleepDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so the view is added at most once,
    // below, and only on request.
    View root = inflater.inflate(R.layout.item_rv_xt_submodule_sleep_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast in the return throws ClassCastException once
   * all lookups pass.
   */
  @NonNull
  public static ItemRvXtSubmoduleSleepDurationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block, past the return, to the code that builds the
    // exception.
    missingId: {
      id = R.id.subModuleData1;
      TextView subModuleData1 = ViewBindings.findChildViewById(rootView, id);
      if (subModuleData1 == null) {
        break missingId;
      }

      id = R.id.subModuleData2;
      TextView subModuleData2 = ViewBindings.findChildViewById(rootView, id);
      if (subModuleData2 == null) {
        break missingId;
      }

      id = R.id.subModuleIcon;
      ImageView subModuleIcon = ViewBindings.findChildViewById(rootView, id);
      if (subModuleIcon == null) {
        break missingId;
      }

      id = R.id.subModuleName;
      TextView subModuleName = ViewBindings.findChildViewById(rootView, id);
      if (subModuleName == null) {
        break missingId;
      }

      id = R.id.subModuleRiskContent;
      TextView subModuleRiskContent = ViewBindings.findChildViewById(rootView, id);
      if (subModuleRiskContent == null) {
        break missingId;
      }

      id = R.id.subModuleSleepDiagram;
      // The lookup's result type is taken from this variable, so a view with this id that is not a
      // SleepDiagram throws ClassCastException on assignment.
      SleepDiagram subModuleSleepDiagram = ViewBindings.findChildViewById(rootView, id);
      if (subModuleSleepDiagram == null) {
        break missingId;
      }

      id = R.id.subModuleTime;
      TextView subModuleTime = ViewBindings.findChildViewById(rootView, id);
      if (subModuleTime == null) {
        break missingId;
      }

      return new ItemRvXtSubmoduleSleepDurationBinding((ConstraintLayout) rootView, subModuleData1,
          subModuleData2, subModuleIcon, subModuleName, subModuleRiskContent, subModuleSleepDiagram,
          subModuleTime);
    }
    // For example, if subModuleSleepDiagram is missing, the five earlier lookups succeeded, id
    // holds R.id.subModuleSleepDiagram, and its resource name ends the message; subModuleTime is
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
