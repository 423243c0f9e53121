/*
 * Holds typed references to the views of the fragment_medicine_his layout so callers can reach
 * them without repeated lookups. Either inflate overload builds the view tree and passes its root
 * to bind. bind finds each required view, wraps the app bar in its own binding and hands
 * everything to the constructor. bind can also be called alone on a tree that is already inflated.
 * Fields are final and set once, so a binding belongs to one tree and must be rebuilt if that tree
 * is replaced, and a missing view fails at once with an exception naming its resource ID.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentMedicineHisBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The antihypertensive, hypoglycemic and lipidRegulating fields form three parallel sets, each a
   * container layout, a title, a radio group and its yes and no buttons; this class only holds
   * them and sets no selection.
   */
  @NonNull
  public final ConstraintLayout antihypertensiveLayout;

  @NonNull
  public final RadioButton antihypertensiveNoBtn;

  @NonNull
  public final RadioGroup antihypertensiveRadioGroup;

  @NonNull
  public final TextView antihypertensiveTitle;

  @NonNull
  public final RadioButton antihypertensiveYesBtn;

  /**
   * A binding object rather than the raw View found under R.id.appBar; bind builds it from that
   * view, so the app bar's children are reached through its fields.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView commit;

  @NonNull
  public final ConstraintLayout hypoglycemicLayout;

  @NonNull
  public final RadioButton hypoglycemicNoBtn;

  @NonNull
  public final RadioGroup hypoglycemicRadioGroup;

  @NonNull
  public final TextView hypoglycemicTitle;

  @NonNull
  public final RadioButton hypoglycemicYesBtn;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final ConstraintLayout lipidRegulatingLayout;

  @NonNull
  public final RadioButton lipidRegulatingNoBtn;

  @NonNull
  public final RadioGroup lipidRegulatingRadioGroup;

  @NonNull
  public final TextView lipidRegulatingTitle;

  @NonNull
  public final RadioButton lipidRegulatingYesBtn;

  public FragmentMedicineHisBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout antihypertensiveLayout,
      @NonNull RadioButton antihypertensiveNoBtn,
      @NonNull RadioGroup antihypertensiveRadioGroup, @NonNull TextView antihypertensiveTitle,
      @NonNull RadioButton antihypertensiveYesBtn, @NonNull ViewAppBarBinding appBar,
      @NonNull TextView cancel, @NonNull TextView commit,
      @NonNull ConstraintLayout hypoglycemicLayout, @NonNull RadioButton hypoglycemicNoBtn,
      @NonNull RadioGroup hypoglycemicRadioGroup, @NonNull TextView hypoglycemicTitle,
      @NonNull RadioButton hypoglycemicYesBtn, @NonNull LinearLayout layoutBottom,
      @NonNull ConstraintLayout lipidRegulatingLayout, @NonNull RadioButton lipidRegulatingNoBtn,
      @NonNull RadioGroup lipidRegulatingRadioGroup, @NonNull TextView lipidRegulatingTitle,
      @NonNull RadioButton lipidRegulatingYesBtn) {
    // Stores the references as given with no checks; only bind guarantees none is null, so anyone
    // calling this constructor directly must keep the @NonNull contract.
    this.rootView = rootView;
    this.antihypertensiveLayout = antihypertensiveLayout;
    this.antihypertensiveNoBtn = antihypertensiveNoBtn;
    this.antihypertensiveRadioGroup = antihypertensiveRadioGroup;
    this.antihypertensiveTitle = antihypertensiveTitle;
    this.antihypertensiveYesBtn = antihypertensiveYesBtn;
    this.appBar = appBar;
    this.cancel = cancel;
    this.commit = commit;
    this.hypoglycemicLayout = hypoglycemicLayout;
    this.hypoglycemicNoBtn = hypoglycemicNoBtn;
    this.hypoglycemicRadioGroup = hypoglycemicRadioGroup;
    this.hypoglycemicTitle = hypoglycemicTitle;
    this.hypoglycemicYesBtn = hypoglycemicYesBtn;
    this.layoutBottom = layoutBottom;
    this.lipidRegulatingLayout = lipidRegulatingLayout;
    this.lipidRegulatingNoBtn = lipidRegulatingNoBtn;
    this.lipidRegulatingRadioGroup = lipidRegulatingRadioGroup;
    this.lipidRegulatingTitle = lipidRegulatingTitle;
    this.lipidRegulatingYesBtn = lipidRegulatingYesBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMedicineHisBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached; the
    // caller adds it wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMedicineHisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the layout's own root,
    // which bind needs, rather than parent; parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_medicine_his, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMedicineHisBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the exception.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below, and only a run in which
    // every lookup succeeds reaches the return inside it, so the code after the block runs only on
    // failure.
    missingId: {
      // IDs are checked in alphabetical order of their names, so when several are absent the first
      // in that order is reported; with both commit and lipidRegulatingTitle missing, id still
      // holds R.id.commit at the break.
      id = R.id.antihypertensiveLayout;
      ConstraintLayout antihypertensiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (antihypertensiveLayout == null) {
        break missingId;
      }

      id = R.id.antihypertensiveNoBtn;
      RadioButton antihypertensiveNoBtn = ViewBindings.findChildViewById(rootView, id);
      if (antihypertensiveNoBtn == null) {
        break missingId;
      }

      id = R.id.antihypertensiveRadioGroup;
      RadioGroup antihypertensiveRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (antihypertensiveRadioGroup == null) {
        break missingId;
      }

      id = R.id.antihypertensiveTitle;
      TextView antihypertensiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (antihypertensiveTitle == null) {
        break missingId;
      }

      id = R.id.antihypertensiveYesBtn;
      RadioButton antihypertensiveYesBtn = ViewBindings.findChildViewById(rootView, id);
      if (antihypertensiveYesBtn == null) {
        break missingId;
      }

      id = R.id.appBar;
      // Kept as a plain View because it is only handed on to ViewAppBarBinding.bind.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Runs right after its null check and before the remaining lookups, so it happens even if a
      // later view turns out to be missing.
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

      id = R.id.hypoglycemicLayout;
      ConstraintLayout hypoglycemicLayout = ViewBindings.findChildViewById(rootView, id);
      if (hypoglycemicLayout == null) {
        break missingId;
      }

      id = R.id.hypoglycemicNoBtn;
      RadioButton hypoglycemicNoBtn = ViewBindings.findChildViewById(rootView, id);
      if (hypoglycemicNoBtn == null) {
        break missingId;
      }

      id = R.id.hypoglycemicRadioGroup;
      RadioGroup hypoglycemicRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (hypoglycemicRadioGroup == null) {
        break missingId;
      }

      id = R.id.hypoglycemicTitle;
      TextView hypoglycemicTitle = ViewBindings.findChildViewById(rootView, id);
      if (hypoglycemicTitle == null) {
        break missingId;
      }

      id = R.id.hypoglycemicYesBtn;
      RadioButton hypoglycemicYesBtn = ViewBindings.findChildViewById(rootView, id);
      if (hypoglycemicYesBtn == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.lipidRegulatingLayout;
      ConstraintLayout lipidRegulatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (lipidRegulatingLayout == null) {
        break missingId;
      }

      id = R.id.lipidRegulatingNoBtn;
      RadioButton lipidRegulatingNoBtn = ViewBindings.findChildViewById(rootView, id);
      if (lipidRegulatingNoBtn == null) {
        break missingId;
      }

      id = R.id.lipidRegulatingRadioGroup;
      RadioGroup lipidRegulatingRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (lipidRegulatingRadioGroup == null) {
        break missingId;
      }

      id = R.id.lipidRegulatingTitle;
      TextView lipidRegulatingTitle = ViewBindings.findChildViewById(rootView, id);
      if (lipidRegulatingTitle == null) {
        break missingId;
      }

      id = R.id.lipidRegulatingYesBtn;
      RadioButton lipidRegulatingYesBtn = ViewBindings.findChildViewById(rootView, id);
      if (lipidRegulatingYesBtn == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a tree with another root type
      // passes every lookup above and then fails here with a ClassCastException.
      return new FragmentMedicineHisBinding((ConstraintLayout) rootView, antihypertensiveLayout,
          antihypertensiveNoBtn, antihypertensiveRadioGroup, antihypertensiveTitle,
          antihypertensiveYesBtn, binding_appBar, cancel, commit, hypoglycemicLayout,
          hypoglycemicNoBtn, hypoglycemicRadioGroup, hypoglycemicTitle, hypoglycemicYesBtn,
          layoutBottom, lipidRegulatingLayout, lipidRegulatingNoBtn, lipidRegulatingRadioGroup,
          lipidRegulatingTitle, lipidRegulatingYesBtn);
    }
    // id holds the ID whose lookup broke out, and getResourceName turns it into package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix plus that name, ending in id/commit when the commit view is
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
