/*
 * Wraps the ticket-commit dialog layout in typed view references: a CardView root with a confirm
 * text, a message container, a ticket content field and a ticket type selector. Both inflate
 * overloads build the view tree and pass it to bind, which either returns a binding holding every
 * child or throws naming the first ID it could not find.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class DialogFragmentCommitTicketBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView confirm;

  /**
   * Filled from the view with ID message, not from an ID matching this field's name.
   */
  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final EditText ticketContent;

  @NonNull
  public final TextView ticketTypeSelector;

  public DialogFragmentCommitTicketBinding(@NonNull CardView rootView,
      @NonNull TextView confirm, @NonNull LinearLayout messageLayout,
      @NonNull EditText ticketContent, @NonNull TextView ticketTypeSelector) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.messageLayout = messageLayout;
    this.ticketContent = ticketContent;
    this.ticketTypeSelector = ticketTypeSelector;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentCommitTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentCommitTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; attachment happens below only when asked, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_commit_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentCommitTicketBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its ID, which is then reported.
    int id;
    missingId: {
      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.message;
      LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.ticketContent;
      EditText ticketContent = ViewBindings.findChildViewById(rootView, id);
      if (ticketContent == null) {
        break missingId;
      }

      id = R.id.ticketTypeSelector;
      TextView ticketTypeSelector = ViewBindings.findChildViewById(rootView, id);
      if (ticketTypeSelector == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; any other root throws
      // ClassCastException here rather than the missing-view error.
      return new DialogFragmentCommitTicketBinding((CardView) rootView, confirm,
          messageLayout, ticketContent, ticketTypeSelector);
    }
    // id still holds the lookup that failed; if confirm and message are both absent, confirm
    // breaks first and is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
