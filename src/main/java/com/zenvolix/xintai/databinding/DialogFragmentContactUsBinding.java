/*
 * Wraps the contact-us dialog layout, whose CardView root holds one confirm text view; inflate
 * builds the tree and bind checks that single child before returning the binding.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class DialogFragmentContactUsBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView confirmButton;

  public DialogFragmentContactUsBinding(@NonNull CardView rootView,
      @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the explicit addView runs only when requested and then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentContactUsBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its ID, which is then reported.
    int id;
    missingId: {
      // The field is named confirmButton but is looked up by ID confirm; a layout without that ID
      // fails here.
      id = R.id.confirm;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      return new DialogFragmentContactUsBinding((CardView) rootView, confirmButton);
    }
    // Only the confirm lookup can reach this line, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
