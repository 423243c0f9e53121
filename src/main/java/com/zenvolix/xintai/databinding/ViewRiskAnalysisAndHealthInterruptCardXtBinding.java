/*
 * Gives typed access to an already inflated layout with a LinearLayout root: two MaterialButtons,
 * four TextViews and a nested LinearLayout, each held as a final field. bind looks up the seven
 * children one by one in a fixed order. If any is absent, it throws a NullPointerException naming
 * the first absent id; otherwise it passes them, with the root twice, to the constructor. Callers
 * inflate the layout themselves, pass its root to bind, and later attach getRoot.
 */
package com.zenvolix.xintai.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.button.MaterialButton;

public final class ViewRiskAnalysisAndHealthInterruptCardXtBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton bindGlucometer;

  @NonNull
  public final MaterialButton functionButton;

  /**
   * 评估时间
   */
  @NonNull
  public final TextView healthRiskDate;

  @NonNull
  public final LinearLayout healthRiskTitleLayout;

  /**
   * 免责声明
   */
  @NonNull
  public final TextView noLiabilityStatement;

  /**
   * 评估结果描述
   */
  @NonNull
  public final TextView xTHealthCardLevDesc;

  /**
   * This is the same object as rootView: bind fills it by casting the root, not by a child lookup.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * 评估结果等级
   */
  @NonNull
  public final TextView xTHealthRiskCardLevTitle;

  public ViewRiskAnalysisAndHealthInterruptCardXtBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bindGlucometer, @NonNull MaterialButton functionButton,
      @NonNull TextView healthRiskDate, @NonNull LinearLayout healthRiskTitleLayout,
      @NonNull TextView noLiabilityStatement, @NonNull TextView xTHealthCardLevDesc,
      @NonNull LinearLayout rootLayout, @NonNull TextView xTHealthRiskCardLevTitle) {
    this.rootView = rootView;
    this.bindGlucometer = bindGlucometer;
    this.functionButton = functionButton;
    this.healthRiskDate = healthRiskDate;
    this.healthRiskTitleLayout = healthRiskTitleLayout;
    this.noLiabilityStatement = noLiabilityStatement;
    this.xTHealthCardLevDesc = xTHealthCardLevDesc;
    this.rootLayout = rootLayout;
    this.xTHealthRiskCardLevTitle = xTHealthRiskCardLevTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup assigns through a generic return, so a view of a different class under one of
   * these ids fails with ClassCastException instead of the missing-id error.
   */
  @NonNull
  public static ViewRiskAnalysisAndHealthInterruptCardXtBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.bindGlucometer;
      MaterialButton bindGlucometer = ViewBindings.findChildViewById(rootView, id);
      if (bindGlucometer == null) {
        break missingId;
      }

      id = R.id.functionButton;
      MaterialButton functionButton = ViewBindings.findChildViewById(rootView, id);
      if (functionButton == null) {
        break missingId;
      }

      id = R.id.healthRiskDate;
      TextView healthRiskDate = ViewBindings.findChildViewById(rootView, id);
      if (healthRiskDate == null) {
        break missingId;
      }

      id = R.id.healthRiskTitleLayout;
      LinearLayout healthRiskTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (healthRiskTitleLayout == null) {
        break missingId;
      }

      id = R.id.noLiabilityStatement;
      TextView noLiabilityStatement = ViewBindings.findChildViewById(rootView, id);
      if (noLiabilityStatement == null) {
        break missingId;
      }

      id = R.id.xTHealthCardLevDesc;
      TextView xTHealthCardLevDesc = ViewBindings.findChildViewById(rootView, id);
      if (xTHealthCardLevDesc == null) {
        break missingId;
      }

      // This cast sits between the sixth and seventh lookups, so a root that is not a LinearLayout
      // fails here with ClassCastException, but only once the first six children have been found.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.xTHealthRiskCardLevTitle;
      TextView xTHealthRiskCardLevTitle = ViewBindings.findChildViewById(rootView, id);
      if (xTHealthRiskCardLevTitle == null) {
        break missingId;
      }

      // rootView and rootLayout both receive the one root object, cast twice.
      return new ViewRiskAnalysisAndHealthInterruptCardXtBinding((LinearLayout) rootView,
          bindGlucometer, functionButton, healthRiskDate, healthRiskTitleLayout,
          noLiabilityStatement, xTHealthCardLevDesc, rootLayout, xTHealthRiskCardLevTitle);
    }
    // For example, if xTHealthRiskCardLevTitle is absent, id was set to it just before the failed
    // lookup, so the message ends with a resource name of the form
    // package:id/xTHealthRiskCardLevTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
