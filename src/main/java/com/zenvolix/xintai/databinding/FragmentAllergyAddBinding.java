/*
 * Gives typed references to the views of the fragment_allergy_add layout, whose root is a
 * ConstraintLayout. The inflate overloads create that layout and hand its root to bind; bind can
 * also be called on a root inflated elsewhere. bind resolves twelve ids beneath the root in
 * alphabetical order, converts the appBar view into a ViewAppBarBinding, and either returns a
 * binding whose fields are all non-null or throws a NullPointerException naming the first missing
 * id.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentAllergyAddBinding implements ViewBinding {
  /**
   * The root bind received, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView commit;

  /**
   * The only editable field in this binding; the rest are TextView, LinearLayout and RecyclerView
   * references plus the nested appBar binding.
   */
  @NonNull
  public final EditText etAllergyName;

  @NonNull
  public final LinearLayout layoutBottom;

  /**
   * Four RecyclerView fields, each bound to the id of the same name; this class sets no adapter or
   * layout manager on them.
   */
  @NonNull
  public final RecyclerView rvAllergyLabel;

  @NonNull
  public final RecyclerView rvAllergySeverity;

  @NonNull
  public final RecyclerView rvAllergyTypeFirst;

  @NonNull
  public final RecyclerView rvAllergyTypeSecond;

  @NonNull
  public final TextView tvAllergyName;

  @NonNull
  public final TextView tvAllergySeverity;

  @NonNull
  public final TextView tvAllergyType;

  /**
   * Only assigns; the constructor does no lookups or checks, so values passed here bypass the id
   * validation that bind performs.
   */
  public FragmentAllergyAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView cancel, @NonNull TextView commit,
      @NonNull EditText etAllergyName, @NonNull LinearLayout layoutBottom,
      @NonNull RecyclerView rvAllergyLabel, @NonNull RecyclerView rvAllergySeverity,
      @NonNull RecyclerView rvAllergyTypeFirst, @NonNull RecyclerView rvAllergyTypeSecond,
      @NonNull TextView tvAllergyName, @NonNull TextView tvAllergySeverity,
      @NonNull TextView tvAllergyType) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cancel = cancel;
    this.commit = commit;
    this.etAllergyName = etAllergyName;
    this.layoutBottom = layoutBottom;
    this.rvAllergyLabel = rvAllergyLabel;
    this.rvAllergySeverity = rvAllergySeverity;
    this.rvAllergyTypeFirst = rvAllergyTypeFirst;
    this.rvAllergyTypeSecond = rvAllergyTypeSecond;
    this.tvAllergyName = tvAllergyName;
    this.tvAllergySeverity = tvAllergySeverity;
    this.tvAllergyType = tvAllergyType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllergyAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllergyAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the call returns the inflated root, not the parent;
    // parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_allergy_add, parent, false);
    // Attaching by hand requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllergyAddBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id.
    int id;
    missingId: {
      // appBar is checked first; if it and tvAllergyType are both absent, the exception names
      // appBar and no later id is searched.
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The appBar view is passed through ViewAppBarBinding.bind; only the result is stored.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.commit;
      TextView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.etAllergyName;
      EditText etAllergyName = ViewBindings.findChildViewById(rootView, id);
      if (etAllergyName == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.rvAllergyLabel;
      RecyclerView rvAllergyLabel = ViewBindings.findChildViewById(rootView, id);
      if (rvAllergyLabel == null) {
        break missingId;
      }

      id = R.id.rvAllergySeverity;
      RecyclerView rvAllergySeverity = ViewBindings.findChildViewById(rootView, id);
      if (rvAllergySeverity == null) {
        break missingId;
      }

      id = R.id.rvAllergyTypeFirst;
      RecyclerView rvAllergyTypeFirst = ViewBindings.findChildViewById(rootView, id);
      if (rvAllergyTypeFirst == null) {
        break missingId;
      }

      id = R.id.rvAllergyTypeSecond;
      RecyclerView rvAllergyTypeSecond = ViewBindings.findChildViewById(rootView, id);
      if (rvAllergyTypeSecond == null) {
        break missingId;
      }

      id = R.id.tvAllergyName;
      TextView tvAllergyName = ViewBindings.findChildViewById(rootView, id);
      if (tvAllergyName == null) {
        break missingId;
      }

      id = R.id.tvAllergySeverity;
      TextView tvAllergySeverity = ViewBindings.findChildViewById(rootView, id);
      if (tvAllergySeverity == null) {
        break missingId;
      }

      id = R.id.tvAllergyType;
      TextView tvAllergyType = ViewBindings.findChildViewById(rootView, id);
      if (tvAllergyType == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; a root of any type other than
      // ConstraintLayout makes the cast throw ClassCastException.
      return new FragmentAllergyAddBinding((ConstraintLayout) rootView, binding_appBar, cancel,
          commit, etAllergyName, layoutBottom, rvAllergyLabel, rvAllergySeverity,
          rvAllergyTypeFirst, rvAllergyTypeSecond, tvAllergyName, tvAllergySeverity,
          tvAllergyType);
    }
    // Converts the id left from the failed step into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
