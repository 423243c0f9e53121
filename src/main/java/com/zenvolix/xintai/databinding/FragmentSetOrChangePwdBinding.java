/*
 * Binds the fragment_set_or_change_pwd layout to typed fields for an app bar, a commit view, two
 * password inputs with their layouts and a useOldPwd view. inflate builds the view tree and passes
 * its root to bind. bind looks up each required child by id and either builds an instance holding
 * all of them or throws. The included app bar is wrapped in its own ViewAppBarBinding rather than
 * held as a plain View. Every field is final and set once by the constructor, so an instance keeps
 * the views of the tree it was bound to.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentSetOrChangePwdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds a binding built over the included app bar view, so that view's children are reached
   * through this object rather than through this class.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView commit;

  @NonNull
  public final TextInputEditText confirmPassword;

  @NonNull
  public final TextInputLayout confirmPasswordLayout;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextView useOldPwd;

  public FragmentSetOrChangePwdBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView commit,
      @NonNull TextInputEditText confirmPassword, @NonNull TextInputLayout confirmPasswordLayout,
      @NonNull TextInputEditText password, @NonNull TextInputLayout passwordLayout,
      @NonNull TextView useOldPwd) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.commit = commit;
    this.confirmPassword = confirmPassword;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.useOldPwd = useOldPwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetOrChangePwdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not turned into LayoutParams, and the
    // root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetOrChangePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the parent only supplies layout parameters and the
    // root itself comes back for bind. The root is then added by hand, so a true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_set_or_change_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetOrChangePwdBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is assigned before each lookup, so after a break it still names the view that failed. For
    // example, with appBar present but confirmPasswordLayout and useOldPwd both missing, the block
    // never reaches useOldPwd and the error names confirmPasswordLayout.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.commit;
      TextView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.confirmPassword;
      TextInputEditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.confirmPasswordLayout;
      TextInputLayout confirmPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLayout == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.useOldPwd;
      TextView useOldPwd = ViewBindings.findChildViewById(rootView, id);
      if (useOldPwd == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new FragmentSetOrChangePwdBinding((LinearLayout) rootView, binding_appBar, commit,
          confirmPassword, confirmPasswordLayout, password, passwordLayout, useOldPwd);
    }
    // getResourceName gives the package:type/entry form, so the message ends in id/ followed by
    // the failing view's entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
