/*
 * Binds the personal-history form layout into typed fields. The layout holds an app bar include,
 * cancel and commit buttons in a bottom bar, a smoking-count block, six RecyclerViews, a
 * QuantitySelector and ten labels. Several field names differ from their layout ids. For example,
 * layoutBottom becomes bottomLayout, rvFlavors becomes flavorsRecycler, selectNumChildren becomes
 * childrenSelector and tvFlavors becomes flavorsText. Use the ids in bind when editing the layout.
 * Both inflate overloads end in bind. bind resolves all twenty-two children in a fixed order and
 * throws on the first missing one.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.QuantitySelector;

public final class FragmentPersonalHisBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The app bar's own binding, created in bind from the appBar child.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView commit;

  /**
   * Filled from the view with id layoutBottom, not bottomLayout.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Filled from the view with id layoutSmokingNum.
   */
  @NonNull
  public final ConstraintLayout smokingNumLayout;

  /**
   * This and the five RecyclerView fields below come from ids with an rv prefix, for example
   * rvFlavors for flavorsRecycler.
   */
  @NonNull
  public final RecyclerView flavorsRecycler;

  @NonNull
  public final RecyclerView historyDrinkingRecycler;

  @NonNull
  public final RecyclerView historySmokingRecycler;

  @NonNull
  public final RecyclerView mainDietaryRecycler;

  @NonNull
  public final RecyclerView maritalStatusRecycler;

  @NonNull
  public final RecyclerView regularityRecycler;

  /**
   * Filled from the view with id selectNumChildren. The view must be a QuantitySelector, or the
   * lookup in bind throws a ClassCastException.
   */
  @NonNull
  public final QuantitySelector childrenSelector;

  /**
   * The ten TextView fields from here on come from ids with a tv prefix, for example tvFlavors for
   * flavorsText and tvNumChild for numChildText.
   */
  @NonNull
  public final TextView flavorsText;

  @NonNull
  public final TextView historyDrinkingText;

  @NonNull
  public final TextView historyEatingHabitsText;

  @NonNull
  public final TextView historyMaritalText;

  @NonNull
  public final TextView historySmokingText;

  @NonNull
  public final TextView mainDietaryText;

  @NonNull
  public final TextView maritalStatusText;

  @NonNull
  public final TextView numChildText;

  @NonNull
  public final TextView regularityText;

  @NonNull
  public final TextView smokingNumText;

  /**
   * Arguments are positional, and many share a type: six RecyclerViews and twelve TextViews.
   * Swapping two of the same type compiles but binds the wrong views, so the call in bind must
   * keep this exact order.
   */
  public FragmentPersonalHisBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView cancel, @NonNull TextView commit,
      @NonNull LinearLayout bottomLayout, @NonNull ConstraintLayout smokingNumLayout,
      @NonNull RecyclerView flavorsRecycler, @NonNull RecyclerView historyDrinkingRecycler,
      @NonNull RecyclerView historySmokingRecycler, @NonNull RecyclerView mainDietaryRecycler,
      @NonNull RecyclerView maritalStatusRecycler, @NonNull RecyclerView regularityRecycler,
      @NonNull QuantitySelector childrenSelector, @NonNull TextView flavorsText,
      @NonNull TextView historyDrinkingText, @NonNull TextView historyEatingHabitsText,
      @NonNull TextView historyMaritalText, @NonNull TextView historySmokingText,
      @NonNull TextView mainDietaryText, @NonNull TextView maritalStatusText,
      @NonNull TextView numChildText, @NonNull TextView regularityText,
      @NonNull TextView smokingNumText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cancel = cancel;
    this.commit = commit;
    this.bottomLayout = bottomLayout;
    this.smokingNumLayout = smokingNumLayout;
    this.flavorsRecycler = flavorsRecycler;
    this.historyDrinkingRecycler = historyDrinkingRecycler;
    this.historySmokingRecycler = historySmokingRecycler;
    this.mainDietaryRecycler = mainDietaryRecycler;
    this.maritalStatusRecycler = maritalStatusRecycler;
    this.regularityRecycler = regularityRecycler;
    this.childrenSelector = childrenSelector;
    this.flavorsText = flavorsText;
    this.historyDrinkingText = historyDrinkingText;
    this.historyEatingHabitsText = historyEatingHabitsText;
    this.historyMaritalText = historyMaritalText;
    this.historySmokingText = historySmokingText;
    this.mainDietaryText = mainDietaryText;
    this.maritalStatusText = maritalStatusText;
    this.numChildText = numChildText;
    this.regularityText = regularityText;
    this.smokingNumText = smokingNumText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalHisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalHisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so a given parent only supplies layout params. attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_personal_his, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalHisBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Each check below exits this block at its first null, leaving id holding that lookup's id.
    // For example, if rvRegularity and tvSmokingNum are both missing, only rvRegularity is
    // reported.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.cancel;
      // The assignment fixes the inferred type. A cancel view that is not a TextView throws a
      // ClassCastException here rather than the missing-view error.
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.commit;
      TextView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      // The id here is layoutBottom, while the field is bottomLayout. Renaming either one in the
      // layout means changing this line.
      id = R.id.layoutBottom;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.layoutSmokingNum;
      ConstraintLayout smokingNumLayout = ViewBindings.findChildViewById(rootView, id);
      if (smokingNumLayout == null) {
        break missingId;
      }

      // The rv-prefixed ids from here to rvRegularity map to the *Recycler fields, checked in
      // alphabetical order of id.
      id = R.id.rvFlavors;
      RecyclerView flavorsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (flavorsRecycler == null) {
        break missingId;
      }

      id = R.id.rvHistoryDrinking;
      RecyclerView historyDrinkingRecycler = ViewBindings.findChildViewById(rootView, id);
      if (historyDrinkingRecycler == null) {
        break missingId;
      }

      id = R.id.rvHistorySmoking;
      RecyclerView historySmokingRecycler = ViewBindings.findChildViewById(rootView, id);
      if (historySmokingRecycler == null) {
        break missingId;
      }

      id = R.id.rvMainDietary;
      RecyclerView mainDietaryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mainDietaryRecycler == null) {
        break missingId;
      }

      id = R.id.rvMaritalStatus;
      RecyclerView maritalStatusRecycler = ViewBindings.findChildViewById(rootView, id);
      if (maritalStatusRecycler == null) {
        break missingId;
      }

      id = R.id.rvRegularity;
      RecyclerView regularityRecycler = ViewBindings.findChildViewById(rootView, id);
      if (regularityRecycler == null) {
        break missingId;
      }

      // The id selectNumChildren feeds the childrenSelector field.
      id = R.id.selectNumChildren;
      QuantitySelector childrenSelector = ViewBindings.findChildViewById(rootView, id);
      if (childrenSelector == null) {
        break missingId;
      }

      // The tv-prefixed ids from here to tvSmokingNum map to the *Text fields. Their order decides
      // which missing id gets reported.
      id = R.id.tvFlavors;
      TextView flavorsText = ViewBindings.findChildViewById(rootView, id);
      if (flavorsText == null) {
        break missingId;
      }

      id = R.id.tvHistoryDrinking;
      TextView historyDrinkingText = ViewBindings.findChildViewById(rootView, id);
      if (historyDrinkingText == null) {
        break missingId;
      }

      id = R.id.tvHistoryEatingHabits;
      TextView historyEatingHabitsText = ViewBindings.findChildViewById(rootView, id);
      if (historyEatingHabitsText == null) {
        break missingId;
      }

      id = R.id.tvHistoryMarital;
      TextView historyMaritalText = ViewBindings.findChildViewById(rootView, id);
      if (historyMaritalText == null) {
        break missingId;
      }

      id = R.id.tvHistorySmoking;
      TextView historySmokingText = ViewBindings.findChildViewById(rootView, id);
      if (historySmokingText == null) {
        break missingId;
      }

      id = R.id.tvMainDietary;
      TextView mainDietaryText = ViewBindings.findChildViewById(rootView, id);
      if (mainDietaryText == null) {
        break missingId;
      }

      id = R.id.tvMaritalStatus;
      TextView maritalStatusText = ViewBindings.findChildViewById(rootView, id);
      if (maritalStatusText == null) {
        break missingId;
      }

      id = R.id.tvNumChild;
      TextView numChildText = ViewBindings.findChildViewById(rootView, id);
      if (numChildText == null) {
        break missingId;
      }

      id = R.id.tvRegularity;
      TextView regularityText = ViewBindings.findChildViewById(rootView, id);
      if (regularityText == null) {
        break missingId;
      }

      id = R.id.tvSmokingNum;
      TextView smokingNumText = ViewBindings.findChildViewById(rootView, id);
      if (smokingNumText == null) {
        break missingId;
      }

      // The argument order mirrors the constructor's parameter order, not the lookup order. The
      // root must be a ConstraintLayout, or the cast throws.
      return new FragmentPersonalHisBinding((ConstraintLayout) rootView, binding_appBar, cancel,
          commit, bottomLayout, smokingNumLayout, flavorsRecycler, historyDrinkingRecycler,
          historySmokingRecycler, mainDietaryRecycler, maritalStatusRecycler, regularityRecycler,
          childrenSelector, flavorsText, historyDrinkingText, historyEatingHabitsText,
          historyMaritalText, historySmokingText, mainDietaryText, maritalStatusText, numChildText,
          regularityText, smokingNumText);
    }
    // The message carries the full package:type/entry name of the first id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
