/*
 * Binds the contact-editing dialog layout to typed fields. These are a CardView root holding
 * contactTitle, delete and saveSetting TextViews, name and phone EditTexts, the LinearLayout
 * nameLayout and a SwitchMaterial. The inflate overloads build the tree and pass it to bind. bind
 * resolves the seven children by id in a fixed order and throws as soon as one is absent, so a
 * returned binding has every view.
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
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class DialogFragmentTwContactBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView contactTitle;

  @NonNull
  public final TextView delete;

  @NonNull
  public final EditText name;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final EditText phone;

  @NonNull
  public final TextView saveSetting;

  @NonNull
  public final SwitchMaterial sosSwitch;

  public DialogFragmentTwContactBinding(@NonNull CardView rootView,
                                         @NonNull TextView contactTitle, @NonNull TextView delete,
                                         @NonNull EditText name, @NonNull LinearLayout nameLayout,
                                         @NonNull EditText phone, @NonNull TextView saveSetting,
                                         @NonNull SwitchMaterial sosSwitch) {
    this.rootView = rootView;
    this.contactTitle = contactTitle;
    this.delete = delete;
    this.name = name;
    this.nameLayout = nameLayout;
    this.phone = phone;
    this.saveSetting = saveSetting;
    this.sosSwitch = sosSwitch;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentTwContactBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and the caller must attach getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentTwContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. A true attachToParent leads to an explicit addView,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_fragment_tw_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentTwContactBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, so a break reports the first absent view in the listed
    // order. With contactTitle and delete present but name absent, the message names R.id.name.
    missingId: {
      id = R.id.contactTitle;
      TextView contactTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactTitle == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.saveSetting;
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
        break missingId;
      }

      id = R.id.sosSwitch;
      SwitchMaterial sosSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sosSwitch == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException.
      return new DialogFragmentTwContactBinding((CardView) rootView, contactTitle, delete, name,
          nameLayout, phone, saveSetting, sosSwitch);
    }
    // Reaching here means a required id is absent. getResourceName converts that id into the
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
