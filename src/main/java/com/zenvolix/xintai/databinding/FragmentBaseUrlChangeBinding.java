/*
 * Ties one inflated layout to a root ConstraintLayout, a nested app bar binding, three EditText
 * fields and ten TextViews. inflate creates the view tree and passes its root to bind. bind checks
 * each required id in turn and either returns a fully populated binding or throws
 * NullPointerException naming the first id it could not find. The appBar child is looked up first
 * and wrapped by ViewAppBarBinding.bind before any other lookup runs. Every field is public and
 * final, set only by the constructor.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentBaseUrlChangeBinding implements ViewBinding {
  /**
   * Same view instance that was passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Nested binding over the appBar child; views inside the app bar are reached through it.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final EditText etBaseUrl;

  @NonNull
  public final EditText etDomainUrl;

  @NonNull
  public final EditText etStoreUrl;

  @NonNull
  public final TextView productBaseUrlTv;

  @NonNull
  public final TextView productDomainUrlTv;

  @NonNull
  public final TextView productStoreUrlTv;

  @NonNull
  public final TextView testBaseUrlTv;

  @NonNull
  public final TextView testDomainUrlTv;

  @NonNull
  public final TextView testStoreUrlTv;

  @NonNull
  public final TextView tvBaseUrl;

  @NonNull
  public final TextView tvDomainUrl;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvStoreUrl;

  /**
   * Parameters are positional and most share the type TextView, so swapping two arguments in the
   * call from bind still compiles but leaves fields pointing at the wrong views; the call must
   * follow this exact order.
   */
  public FragmentBaseUrlChangeBinding(@NonNull ConstraintLayout root,
      @NonNull ViewAppBarBinding appBar, @NonNull EditText etBaseUrl,
      @NonNull EditText etDomainUrl, @NonNull EditText etStoreUrl,
      @NonNull TextView productBaseUrlTv, @NonNull TextView productDomainUrlTv,
      @NonNull TextView productStoreUrlTv, @NonNull TextView testBaseUrlTv,
      @NonNull TextView testDomainUrlTv, @NonNull TextView testStoreUrlTv,
      @NonNull TextView tvBaseUrl, @NonNull TextView tvDomainUrl, @NonNull TextView tvSave,
      @NonNull TextView tvStoreUrl) {
    this.root = root;
    this.appBar = appBar;
    this.etBaseUrl = etBaseUrl;
    this.etDomainUrl = etDomainUrl;
    this.etStoreUrl = etStoreUrl;
    this.productBaseUrlTv = productBaseUrlTv;
    this.productDomainUrlTv = productDomainUrlTv;
    this.productStoreUrlTv = productStoreUrlTv;
    this.testBaseUrlTv = testBaseUrlTv;
    this.testDomainUrlTv = testDomainUrlTv;
    this.testStoreUrlTv = testStoreUrlTv;
    this.tvBaseUrl = tvBaseUrl;
    this.tvDomainUrl = tvDomainUrl;
    this.tvSave = tvSave;
    this.tvStoreUrl = tvStoreUrl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentBaseUrlChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for the root, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseUrlChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches; when asked, addView attaches afterwards, which
    // requires a non-null parent or throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_base_url_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseUrlChangeBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id just searched for,
    // and control skips the return and reaches the throw after the block.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Built as soon as appBar is found, before the later lookups, so it is created even when a
      // later view turns out to be missing.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.etBaseUrl;
      EditText etBaseUrl = ViewBindings.findChildViewById(rootView, id);
      if (etBaseUrl == null) {
        break missingId;
      }

      id = R.id.etDomainUrl;
      EditText etDomainUrl = ViewBindings.findChildViewById(rootView, id);
      if (etDomainUrl == null) {
        break missingId;
      }

      id = R.id.etStoreUrl;
      EditText etStoreUrl = ViewBindings.findChildViewById(rootView, id);
      if (etStoreUrl == null) {
        break missingId;
      }

      id = R.id.productBaseUrlTv;
      TextView productBaseUrlTv = ViewBindings.findChildViewById(rootView, id);
      if (productBaseUrlTv == null) {
        break missingId;
      }

      id = R.id.productDomainUrlTv;
      TextView productDomainUrlTv = ViewBindings.findChildViewById(rootView, id);
      if (productDomainUrlTv == null) {
        break missingId;
      }

      id = R.id.productStoreUrlTv;
      TextView productStoreUrlTv = ViewBindings.findChildViewById(rootView, id);
      if (productStoreUrlTv == null) {
        break missingId;
      }

      id = R.id.testBaseUrlTv;
      TextView testBaseUrlTv = ViewBindings.findChildViewById(rootView, id);
      if (testBaseUrlTv == null) {
        break missingId;
      }

      id = R.id.testDomainUrlTv;
      TextView testDomainUrlTv = ViewBindings.findChildViewById(rootView, id);
      if (testDomainUrlTv == null) {
        break missingId;
      }

      id = R.id.testStoreUrlTv;
      TextView testStoreUrlTv = ViewBindings.findChildViewById(rootView, id);
      if (testStoreUrlTv == null) {
        break missingId;
      }

      id = R.id.tvBaseUrl;
      TextView tvBaseUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseUrl == null) {
        break missingId;
      }

      id = R.id.tvDomainUrl;
      TextView tvDomainUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvDomainUrl == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvStoreUrl;
      TextView tvStoreUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreUrl == null) {
        break missingId;
      }

      // Only reached when all fourteen lookups returned non-null; the cast assumes the layout's
      // top element is a ConstraintLayout.
      return new FragmentBaseUrlChangeBinding((ConstraintLayout) rootView, binding_appBar,
          etBaseUrl, etDomainUrl, etStoreUrl, productBaseUrlTv, productDomainUrlTv,
          productStoreUrlTv, testBaseUrlTv, testDomainUrlTv, testStoreUrlTv, tvBaseUrl,
          tvDomainUrl, tvSave, tvStoreUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never get a binding with empty fields;
    // e.g. a layout lacking tvSave fails here with its resource name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
