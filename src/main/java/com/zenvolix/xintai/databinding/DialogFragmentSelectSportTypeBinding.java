/*
 * Binds the sport-type picker dialog layout to typed fields: a CardView root with cancel and
 * confirm TextViews and a WheelView. Both inflate overloads build the view tree and pass it to
 * bind. bind resolves each child by id and either returns a complete instance or throws, so a
 * returned binding never holds a null view.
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
import com.contrarywind.view.WheelView;

public final class DialogFragmentSelectSportTypeBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final WheelView sportTypeWheel;

  public DialogFragmentSelectSportTypeBinding(@NonNull CardView rootView, @NonNull TextView cancel,
                                              @NonNull TextView confirm,
                                              @NonNull WheelView sportTypeWheel) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.sportTypeWheel = sportTypeWheel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentSelectSportTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentSelectSportTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params for the root.
    // Attaching happens below, and then parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_fragment_select_sport_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentSelectSportTypeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it at the first missing view. For
    // example, if cancel is found but confirm is not, the exception names R.id.confirm.
    missingId: {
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

      id = R.id.sportTypeWheel;
      WheelView sportTypeWheel = ViewBindings.findChildViewById(rootView, id);
      if (sportTypeWheel == null) {
        break missingId;
      }

      // The layout's root must be a CardView, or this cast throws ClassCastException.
      return new DialogFragmentSelectSportTypeBinding((CardView) rootView, cancel, confirm,
          sportTypeWheel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
