/*
 * Gives typed access to the ruler value-picker dialog: a title, a RulerView, texts for the value
 * and its unit, cancel and confirm texts, a plain View named bottomLine and a LinearLayout named
 * bottomLl. The inflate overloads inflate the layout and feed the root to bind, which looks up the
 * eight children by id in a fixed order. A missing child ends the lookups and raises
 * NullPointerException with its resource name; otherwise a holder with every field set is
 * returned. The root must be a ConstraintLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.RulerView;

public final class DialogFragmentRulerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so callers get only View methods without a cast.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout bottomLl;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView pickValueTitle;

  @NonNull
  public final RulerView rulerView;

  @NonNull
  public final TextView selectUnit;

  @NonNull
  public final TextView selectValue;

  public DialogFragmentRulerBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
      @NonNull LinearLayout bottomLl, @NonNull TextView cancel, @NonNull TextView confirm,
      @NonNull TextView pickValueTitle, @NonNull RulerView rulerView,
      @NonNull TextView selectUnit, @NonNull TextView selectValue) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.bottomLl = bottomLl;
    this.cancel = cancel;
    this.confirm = confirm;
    this.pickValueTitle = pickValueTitle;
    this.rulerView = rulerView;
    this.selectUnit = selectUnit;
    this.selectValue = selectValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentRulerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and no container shapes its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRulerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_ruler, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRulerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out to the throw below; the block's return is the only other exit.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.bottomLl;
      LinearLayout bottomLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomLl == null) {
        break missingId;
      }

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

      id = R.id.pickValueTitle;
      TextView pickValueTitle = ViewBindings.findChildViewById(rootView, id);
      if (pickValueTitle == null) {
        break missingId;
      }

      id = R.id.rulerView;
      // The generic lookup casts to the declared type on assignment, so a view with this id that
      // is not a RulerView throws ClassCastException instead of taking the missing-view path.
      RulerView rulerView = ViewBindings.findChildViewById(rootView, id);
      if (rulerView == null) {
        break missingId;
      }

      id = R.id.selectUnit;
      TextView selectUnit = ViewBindings.findChildViewById(rootView, id);
      if (selectUnit == null) {
        break missingId;
      }

      // This is the last lookup: if only selectValue is missing, all seven earlier checks pass and
      // id is R.id.selectValue when the message is built.
      id = R.id.selectValue;
      TextView selectValue = ViewBindings.findChildViewById(rootView, id);
      if (selectValue == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new DialogFragmentRulerBinding((ConstraintLayout) rootView, bottomLine, bottomLl,
          cancel, confirm, pickValueTitle, rulerView, selectUnit, selectValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
