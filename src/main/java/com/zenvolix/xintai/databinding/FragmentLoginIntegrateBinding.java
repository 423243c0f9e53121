/*
 * Maps the combined sign-in and sign-up layout onto typed fields: three edit fields plus a
 * verification-code field, the image buttons, the row containers and the text actions. inflate
 * builds the tree, and bind resolves twenty views one after another, aborting at the first absent
 * id with an exception naming it. The collapsing app bar is an included layout and is wrapped in
 * its own binding before the other lookups. The constructor only copies references, so bind is the
 * one path that checks the tree.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.TimerTextView;

public final class FragmentLoginIntegrateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ViewCollapseAppBarBinding collapseAppBar;

  @NonNull
  public final EditText etPhoneOrEmail;

  @NonNull
  public final EditText etPw;

  @NonNull
  public final EditText etPwAgin;

  @NonNull
  public final EditText etVerificationCode;

  @NonNull
  public final ImageView ivLoginByFb;

  @NonNull
  public final ImageView ivLoginByGoogle;

  @NonNull
  public final ImageView ivLoginByWechat;

  @NonNull
  public final ImageView ivPwVisiable;

  @NonNull
  public final ImageView ivPwVisiableAgin;

  @NonNull
  public final LinearLayout llThirdLogin;

  @NonNull
  public final RelativeLayout rlPw;

  @NonNull
  public final RelativeLayout rlPwAgin;

  @NonNull
  public final RelativeLayout rlVerificationCode;

  @NonNull
  public final TextView rvForgetPw;

  @NonNull
  public final TimerTextView tvGetCode;

  @NonNull
  public final TextView tvGo;

  @NonNull
  public final TextView tvLoginByCode;

  @NonNull
  public final TextView tvLoginByOther;

  @NonNull
  public final TextView tvTip;

  /**
   * Many adjacent parameters share a type, so two swapped arguments of the same type compile
   * without error and silently bind the wrong view to a field.
   */
  public FragmentLoginIntegrateBinding(@NonNull LinearLayout root,
      @NonNull ViewCollapseAppBarBinding collapseAppBar, @NonNull EditText etPhoneOrEmail,
      @NonNull EditText etPw, @NonNull EditText etPwAgin, @NonNull EditText etVerificationCode,
      @NonNull ImageView ivLoginByFb, @NonNull ImageView ivLoginByGoogle,
      @NonNull ImageView ivLoginByWechat, @NonNull ImageView ivPwVisiable,
      @NonNull ImageView ivPwVisiableAgin, @NonNull LinearLayout llThirdLogin,
      @NonNull RelativeLayout rlPw, @NonNull RelativeLayout rlPwAgin,
      @NonNull RelativeLayout rlVerificationCode, @NonNull TextView rvForgetPw,
      @NonNull TimerTextView tvGetCode, @NonNull TextView tvGo, @NonNull TextView tvLoginByCode,
      @NonNull TextView tvLoginByOther, @NonNull TextView tvTip) {
    this.root = root;
    this.collapseAppBar = collapseAppBar;
    this.etPhoneOrEmail = etPhoneOrEmail;
    this.etPw = etPw;
    this.etPwAgin = etPwAgin;
    this.etVerificationCode = etVerificationCode;
    this.ivLoginByFb = ivLoginByFb;
    this.ivLoginByGoogle = ivLoginByGoogle;
    this.ivLoginByWechat = ivLoginByWechat;
    this.ivPwVisiable = ivPwVisiable;
    this.ivPwVisiableAgin = ivPwVisiableAgin;
    this.llThirdLogin = llThirdLogin;
    this.rlPw = rlPw;
    this.rlPwAgin = rlPwAgin;
    this.rlVerificationCode = rlVerificationCode;
    this.rvForgetPw = rvForgetPw;
    this.tvGetCode = tvGetCode;
    this.tvGo = tvGo;
    this.tvLoginByCode = tvLoginByCode;
    this.tvLoginByOther = tvLoginByOther;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentLoginIntegrateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the root carries no container layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginIntegrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the inflater returns the layout's own root. The parent
    // serves only for layout params, and addView below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login_integrate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginIntegrateBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.collapseAppBar;
      // Only descendants of rootView are searched, so this id must sit on a child view, not on the
      // root.
      View collapseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapseAppBar == null) {
        break missingId;
      }
      // Binding the included app bar here means a problem inside it appears before any of the edit
      // fields are checked.
      ViewCollapseAppBarBinding binding_collapseAppBar = ViewCollapseAppBarBinding.bind(collapseAppBar);

      // Layout ids here are snake_case while the fields are camelCase; renaming an id means
      // changing the R.id constant, not the field.
      id = R.id.et_phone_or_email;
      // The view's class comes from the declared variable type; a view of another class under this
      // id throws a ClassCastException at this assignment instead of the named error.
      EditText etPhoneOrEmail = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneOrEmail == null) {
        break missingId;
      }

      id = R.id.et_pw;
      EditText etPw = ViewBindings.findChildViewById(rootView, id);
      if (etPw == null) {
        break missingId;
      }

      id = R.id.et_pw_agin;
      EditText etPwAgin = ViewBindings.findChildViewById(rootView, id);
      if (etPwAgin == null) {
        break missingId;
      }

      id = R.id.et_verification_code;
      EditText etVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerificationCode == null) {
        break missingId;
      }

      id = R.id.iv_login_by_fb;
      ImageView ivLoginByFb = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginByFb == null) {
        break missingId;
      }

      id = R.id.iv_login_by_google;
      ImageView ivLoginByGoogle = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginByGoogle == null) {
        break missingId;
      }

      id = R.id.iv_login_by_wechat;
      ImageView ivLoginByWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginByWechat == null) {
        break missingId;
      }

      id = R.id.iv_pw_visiable;
      ImageView ivPwVisiable = ViewBindings.findChildViewById(rootView, id);
      if (ivPwVisiable == null) {
        break missingId;
      }

      id = R.id.iv_pw_visiable_agin;
      ImageView ivPwVisiableAgin = ViewBindings.findChildViewById(rootView, id);
      if (ivPwVisiableAgin == null) {
        break missingId;
      }

      id = R.id.ll_third_login;
      LinearLayout llThirdLogin = ViewBindings.findChildViewById(rootView, id);
      if (llThirdLogin == null) {
        break missingId;
      }

      id = R.id.rl_pw;
      RelativeLayout rlPw = ViewBindings.findChildViewById(rootView, id);
      if (rlPw == null) {
        break missingId;
      }

      id = R.id.rl_pw_agin;
      RelativeLayout rlPwAgin = ViewBindings.findChildViewById(rootView, id);
      if (rlPwAgin == null) {
        break missingId;
      }

      id = R.id.rl_verification_code;
      RelativeLayout rlVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (rlVerificationCode == null) {
        break missingId;
      }

      id = R.id.rv_forget_pw;
      TextView rvForgetPw = ViewBindings.findChildViewById(rootView, id);
      if (rvForgetPw == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      // This lookup is typed to TimerTextView, so the layout must declare that exact class or a
      // subclass for this id, or the assignment fails with a ClassCastException.
      TimerTextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_go;
      TextView tvGo = ViewBindings.findChildViewById(rootView, id);
      if (tvGo == null) {
        break missingId;
      }

      id = R.id.tv_login_by_code;
      TextView tvLoginByCode = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginByCode == null) {
        break missingId;
      }

      // This is the one camelCase id among snake_case ids here, so a search for snake_case names
      // alone will not find it.
      id = R.id.tvLoginByOther;
      TextView tvLoginByOther = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginByOther == null) {
        break missingId;
      }

      // tvTip is the last required view; reaching the return below means all twenty lookups
      // succeeded.
      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast requires a LinearLayout as the layout's top element, and the arguments follow the
      // constructor's parameter order exactly.
      return new FragmentLoginIntegrateBinding((LinearLayout) rootView, binding_collapseAppBar,
          etPhoneOrEmail, etPw, etPwAgin, etVerificationCode, ivLoginByFb, ivLoginByGoogle,
          ivLoginByWechat, ivPwVisiable, ivPwVisiableAgin, llThirdLogin, rlPw, rlPwAgin,
          rlVerificationCode, rvForgetPw, tvGetCode, tvGo, tvLoginByCode, tvLoginByOther, tvTip);
    }
    // Reached only by a break, so id names the first lookup that came back null; for example, a
    // missing et_pw reports et_pw, and the lookups after it are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
