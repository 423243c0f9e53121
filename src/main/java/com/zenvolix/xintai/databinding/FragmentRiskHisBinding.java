/*
 * Binds the fragment_risk_his layout to typed, final references, so callers reach its nineteen
 * named child views and the nested app bar binding without doing their own lookups. Control flows
 * from either inflate overload into bind. bind checks each required id in a fixed order and only
 * then calls the constructor, so a binding it returns holds no null child. A layout lacking any
 * listed id makes bind throw instead of returning a partial binding. The instance keeps no other
 * state, and getRoot hands back the same ConstraintLayout that bind received.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

/**
 * Every field is final and set once in the constructor, so a binding keeps pointing at the views
 * found when it was bound. Views added or replaced later under the same ids are not picked up.
 */
public final class FragmentRiskHisBinding implements ViewBinding {
  /**
   * This is the root of the inflated tree. It is typed as ConstraintLayout because bind casts the
   * view it is given, and getRoot returns it unchanged.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView addOtherRisk;

  /**
   * This holds a binding for the included appBar view, not a View itself, so that view's own
   * children are reached through this object.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final LinearLayout chooseRiskLl;

  @NonNull
  public final TextView commit;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivPopularChoice;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final RecyclerView popularMedicalRv;

  @NonNull
  public final RecyclerView riskRecyclerView;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final RecyclerView searchRecyclerView;

  @NonNull
  public final RecyclerView selectRiskRecyclerView;

  @NonNull
  public final LinearLayout selectedRiskLl;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView tvAllMedical;

  @NonNull
  public final TextView tvPopularChoice;

  @NonNull
  public final TextView tvSearchTip;

  /**
   * view1 is typed as plain View, so the layout may use any View class for this id, and only View
   * members are available without a cast.
   */
  @NonNull
  public final View view1;

  /**
   * The constructor stores the references as given and does no lookup or null check. The
   * missing-view check happens only when a binding is obtained through bind.
   */
  public FragmentRiskHisBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addOtherRisk, @NonNull ViewAppBarBinding appBar,
      @NonNull LinearLayout chooseRiskLl, @NonNull TextView commit, @NonNull EditText etSearch,
      @NonNull ImageView ivPopularChoice, @NonNull ImageView ivSearch,
      @NonNull LinearLayout layoutBottom, @NonNull RecyclerView popularMedicalRv,
      @NonNull RecyclerView riskRecyclerView, @NonNull ConstraintLayout searchLayout,
      @NonNull RecyclerView searchRecyclerView, @NonNull RecyclerView selectRiskRecyclerView,
      @NonNull LinearLayout selectedRiskLl, @NonNull TextView subTitle,
      @NonNull TextView tvAllMedical, @NonNull TextView tvPopularChoice,
      @NonNull TextView tvSearchTip, @NonNull View view1) {
    this.rootView = rootView;
    this.addOtherRisk = addOtherRisk;
    this.appBar = appBar;
    this.chooseRiskLl = chooseRiskLl;
    this.commit = commit;
    this.etSearch = etSearch;
    this.ivPopularChoice = ivPopularChoice;
    this.ivSearch = ivSearch;
    this.layoutBottom = layoutBottom;
    this.popularMedicalRv = popularMedicalRv;
    this.riskRecyclerView = riskRecyclerView;
    this.searchLayout = searchLayout;
    this.searchRecyclerView = searchRecyclerView;
    this.selectRiskRecyclerView = selectRiskRecyclerView;
    this.selectedRiskLl = selectedRiskLl;
    this.subTitle = subTitle;
    this.tvAllMedical = tvAllMedical;
    this.tvPopularChoice = tvPopularChoice;
    this.tvSearchTip = tvSearchTip;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRiskHisBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means LayoutInflater cannot resolve the layout's root layout parameters
    // against a container. Use the three-argument form when the result will go into a known
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRiskHisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's own root, which bind
    // needs to cast. The parent, when given, only supplies layout parameters, and attaching is
    // left to the addView below.
    View root = inflater.inflate(R.layout.fragment_risk_his, parent, false);
    // Passing attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRiskHisBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the failing id, which
    // skips the constructor call. Lookups run top to bottom, so if both addOtherRisk and commit
    // are absent, the error names addOtherRisk and commit is never checked.
    missingId: {
      id = R.id.addOtherRisk;
      // findChildViewById returns the view already cast to the declared type. An element with this
      // id but an unrelated class therefore fails here with ClassCastException rather than the
      // missing-view error.
      TextView addOtherRisk = ViewBindings.findChildViewById(rootView, id);
      if (addOtherRisk == null) {
        break missingId;
      }

      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The included app bar is bound as soon as it is found, before the remaining seventeen ids
      // are checked.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.chooseRiskLl;
      LinearLayout chooseRiskLl = ViewBindings.findChildViewById(rootView, id);
      if (chooseRiskLl == null) {
        break missingId;
      }

      id = R.id.commit;
      TextView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivPopularChoice;
      ImageView ivPopularChoice = ViewBindings.findChildViewById(rootView, id);
      if (ivPopularChoice == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.popularMedicalRv;
      RecyclerView popularMedicalRv = ViewBindings.findChildViewById(rootView, id);
      if (popularMedicalRv == null) {
        break missingId;
      }

      id = R.id.riskRecyclerView;
      RecyclerView riskRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (riskRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchRecyclerView;
      RecyclerView searchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      id = R.id.selectRiskRecyclerView;
      RecyclerView selectRiskRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (selectRiskRecyclerView == null) {
        break missingId;
      }

      id = R.id.selectedRiskLl;
      LinearLayout selectedRiskLl = ViewBindings.findChildViewById(rootView, id);
      if (selectedRiskLl == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.tvAllMedical;
      TextView tvAllMedical = ViewBindings.findChildViewById(rootView, id);
      if (tvAllMedical == null) {
        break missingId;
      }

      id = R.id.tvPopularChoice;
      TextView tvPopularChoice = ViewBindings.findChildViewById(rootView, id);
      if (tvPopularChoice == null) {
        break missingId;
      }

      id = R.id.tvSearchTip;
      TextView tvSearchTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTip == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // This cast requires the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException even after all nineteen lookups succeed.
      return new FragmentRiskHisBinding((ConstraintLayout) rootView, addOtherRisk, binding_appBar,
          chooseRiskLl, commit, etSearch, ivPopularChoice, ivSearch, layoutBottom, popularMedicalRv,
          riskRecyclerView, searchLayout, searchRecyclerView, selectRiskRecyclerView, selectedRiskLl,
          subTitle, tvAllMedical, tvPopularChoice, tvSearchTip, view1);
    }
    // getResourceName turns the failing id into its full package:type/entry name, so the message
    // identifies which child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
