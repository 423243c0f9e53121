/*
 * Binds the dialog_fragment_auto_input layout, whose root is a CardView holding an
 * AutoCompleteTextView and title, cancel and confirm TextViews. The inflate overloads build the
 * view tree and pass it to bind. bind looks up the four children in order and calls the
 * constructor only when all of them resolve. If any lookup returns null, bind throws a
 * NullPointerException naming that view's id.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class DialogFragmentAutoInputBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final AutoCompleteTextView autoInputContent;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView title;

  /**
   * Assigns the references unchecked; the NonNull annotations only document what bind has already
   * ensured.
   */
  public DialogFragmentAutoInputBinding(@NonNull CardView rootView,
      @NonNull AutoCompleteTextView autoInputContent, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull TextView title) {
    this.rootView = rootView;
    this.autoInputContent = autoInputContent;
    this.cancel = cancel;
    this.confirm = confirm;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentAutoInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentAutoInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only. attachToParent then adds the view separately, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_auto_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentAutoInputBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // If only title is missing, the first three lookups succeed and id ends as
    // androidx.media.R.id.title. getResourceName then reports that id in the message.
    missingId: {
      id = R.id.autoInputContent;
      AutoCompleteTextView autoInputContent = ViewBindings.findChildViewById(rootView, id);
      if (autoInputContent == null) {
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

      // This lookup takes its id from androidx.media's R class, not from R.id. The title view
      // in the layout has to carry that same id value to be found.
      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout's root element is a CardView.
      return new DialogFragmentAutoInputBinding((CardView) rootView, autoInputContent, cancel,
          confirm, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
