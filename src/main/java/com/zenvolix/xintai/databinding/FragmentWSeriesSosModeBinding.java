/*
 * Binds the SOS mode layout: the app bar as a nested ViewAppBarBinding, an
 * AppCompatAutoCompleteTextView, a Material TextInputLayout and a save text view. The one-argument
 * inflate delegates with a null parent and no attaching. bind then resolves the four views in
 * order and returns a binding only if all are found, otherwise it throws a NullPointerException
 * naming the first missing id. getRoot returns the LinearLayout root that was passed to the
 * constructor.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentWSeriesSosModeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final AppCompatAutoCompleteTextView autoCompleteTextView;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView saveSetting;

  public FragmentWSeriesSosModeBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull AppCompatAutoCompleteTextView autoCompleteTextView,
      @NonNull TextInputLayout inputLayout, @NonNull TextView saveSetting) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.autoCompleteTextView = autoCompleteTextView;
    this.inputLayout = inputLayout;
    this.saveSetting = saveSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWSeriesSosModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWSeriesSosModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached. When attachToParent is true it is added to parent
    // afterwards, so in either case bind receives a fully built tree.
    View root = inflater.inflate(R.layout.fragment_w_series_sos_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWSeriesSosModeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      View appBar;
      id = R.id.appBar;
      appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.autoCompleteTextView;
      // autoCompleteTextView and inputLayout are looked up separately from the same root, so each
      // must carry its own id in the layout. The binding does not derive one from the other.
      AppCompatAutoCompleteTextView autoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.saveSetting;
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
        break missingId;
      }

      return new FragmentWSeriesSosModeBinding((LinearLayout) rootView, binding_appBar,
          autoCompleteTextView, inputLayout, saveSetting);
    }
    // This point is reached only through a break. With autoCompleteTextView absent, id is
    // R.id.autoCompleteTextView and the exception message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
