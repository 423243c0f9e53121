/*
 * Maps the add-family-member form layout onto typed references: an app bar, two EditText inputs,
 * two ImageViews, six ConstraintLayout sections, an AvatarView with an AppCompatImageView, and
 * twelve TextViews. Both inflate overloads reach bind through the three-argument form, which hands
 * it the unattached root. bind resolves twenty-five required children one by one beneath that root
 * and only then calls the constructor. Lookups run in the same order as the constructor
 * parameters, so the first absent id in that order is the one reported in the
 * NullPointerException. Every field is final and set once in the constructor.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.AvatarView;

public final class ActivityAddFamilyMemberBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Binding of the included app bar, built from the appBar view in bind as the very first lookup.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final ImageView ivBirthday;

  @NonNull
  public final ImageView ivGender;

  /**
   * The six section containers; fields such as ivBirthday or tvHeightValue are looked up from the
   * root independently of them.
   */
  @NonNull
  public final ConstraintLayout layoutBirth;

  @NonNull
  public final ConstraintLayout layoutGender;

  @NonNull
  public final ConstraintLayout layoutHeight;

  @NonNull
  public final ConstraintLayout layoutName;

  @NonNull
  public final ConstraintLayout layoutPhone;

  @NonNull
  public final ConstraintLayout layoutWeight;

  /**
   * bind requires a view of this id and type. A view of a different type under this id fails with
   * ClassCastException at the generic lookup rather than at the null check.
   */
  @NonNull
  public final AvatarView relativeAvatar;

  @NonNull
  public final AppCompatImageView relativeAvatarIcon;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvBirthdayValue;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvGenderValue;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvHeightValue;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvUnitHeight;

  @NonNull
  public final TextView tvUnitWeight;

  @NonNull
  public final TextView tvWeight;

  @NonNull
  public final TextView tvWeightValue;

  /**
   * Parameters follow the same order as the lookups in bind. Adjacent arguments of the same type,
   * e.g. tvUnitHeight and tvUnitWeight, can be swapped without a compile error, so direct callers
   * must keep the order exact.
   */
  public ActivityAddFamilyMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull EditText etName, @NonNull EditText etPhoneNumber,
      @NonNull ImageView ivBirthday, @NonNull ImageView ivGender,
      @NonNull ConstraintLayout layoutBirth, @NonNull ConstraintLayout layoutGender,
      @NonNull ConstraintLayout layoutHeight, @NonNull ConstraintLayout layoutName,
      @NonNull ConstraintLayout layoutPhone, @NonNull ConstraintLayout layoutWeight,
      @NonNull AvatarView relativeAvatar, @NonNull AppCompatImageView relativeAvatarIcon,
      @NonNull TextView tvBirthday, @NonNull TextView tvBirthdayValue, @NonNull TextView tvGender,
      @NonNull TextView tvGenderValue, @NonNull TextView tvHeight, @NonNull TextView tvHeightValue,
      @NonNull TextView tvName, @NonNull TextView tvPhone, @NonNull TextView tvUnitHeight,
      @NonNull TextView tvUnitWeight, @NonNull TextView tvWeight, @NonNull TextView tvWeightValue) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.etName = etName;
    this.etPhoneNumber = etPhoneNumber;
    this.ivBirthday = ivBirthday;
    this.ivGender = ivGender;
    this.layoutBirth = layoutBirth;
    this.layoutGender = layoutGender;
    this.layoutHeight = layoutHeight;
    this.layoutName = layoutName;
    this.layoutPhone = layoutPhone;
    this.layoutWeight = layoutWeight;
    this.relativeAvatar = relativeAvatar;
    this.relativeAvatarIcon = relativeAvatarIcon;
    this.tvBirthday = tvBirthday;
    this.tvBirthdayValue = tvBirthdayValue;
    this.tvGender = tvGender;
    this.tvGenderValue = tvGenderValue;
    this.tvHeight = tvHeight;
    this.tvHeightValue = tvHeightValue;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvUnitHeight = tvUnitHeight;
    this.tvUnitWeight = tvUnitWeight;
    this.tvWeight = tvWeight;
    this.tvWeightValue = tvWeightValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddFamilyMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached; use the three-argument form to supply a parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddFamilyMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns this layout's root, not parent. With
    // true, bind would receive parent and the root cast would apply to the wrong view.
    View root = inflater.inflate(R.layout.activity_add_family_member, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddFamilyMemberBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // Every break leaves this block and reaches the throw, with id holding the last id assigned,
    // which is the one that failed.
    missingId: {
      id = R.id.appBar;
      // findChildViewById searches the subtrees of rootView's children, not rootView itself, so a
      // view nested inside one of the layout sections is still found. If rootView is not a
      // ViewGroup, every lookup returns null and appBar is reported first.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything ViewAppBarBinding.bind throws surfaces
      // ahead of a missing form field.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.etName;
      // The generic lookup casts to the declared type, so a view of another type under this id
      // throws ClassCastException instead of being reported as missing.
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ivBirthday;
      ImageView ivBirthday = ViewBindings.findChildViewById(rootView, id);
      if (ivBirthday == null) {
        break missingId;
      }

      id = R.id.ivGender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.layoutBirth;
      ConstraintLayout layoutBirth = ViewBindings.findChildViewById(rootView, id);
      if (layoutBirth == null) {
        break missingId;
      }

      id = R.id.layoutGender;
      ConstraintLayout layoutGender = ViewBindings.findChildViewById(rootView, id);
      if (layoutGender == null) {
        break missingId;
      }

      id = R.id.layoutHeight;
      ConstraintLayout layoutHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeight == null) {
        break missingId;
      }

      id = R.id.layoutName;
      ConstraintLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.layoutPhone;
      ConstraintLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.layoutWeight;
      ConstraintLayout layoutWeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeight == null) {
        break missingId;
      }

      id = R.id.relativeAvatar;
      AvatarView relativeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (relativeAvatar == null) {
        break missingId;
      }

      id = R.id.relativeAvatarIcon;
      AppCompatImageView relativeAvatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (relativeAvatarIcon == null) {
        break missingId;
      }

      id = R.id.tvBirthday;
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tvBirthdayValue;
      TextView tvBirthdayValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthdayValue == null) {
        break missingId;
      }

      id = R.id.tvGender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tvGenderValue;
      TextView tvGenderValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderValue == null) {
        break missingId;
      }

      id = R.id.tvHeight;
      TextView tvHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.tvHeightValue;
      TextView tvHeightValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHeightValue == null) {
        break missingId;
      }

      // If both tvName and tvPhone were absent, tvName is checked first, so its id is the one
      // reported.
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvUnitHeight;
      TextView tvUnitHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitHeight == null) {
        break missingId;
      }

      id = R.id.tvUnitWeight;
      TextView tvUnitWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitWeight == null) {
        break missingId;
      }

      id = R.id.tvWeight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      id = R.id.tvWeightValue;
      TextView tvWeightValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightValue == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded; the cast throws ClassCastException if
      // the inflated root is not a ConstraintLayout.
      return new ActivityAddFamilyMemberBinding((ConstraintLayout) rootView, binding_appBar, etName,
          etPhoneNumber, ivBirthday, ivGender, layoutBirth, layoutGender, layoutHeight, layoutName,
          layoutPhone, layoutWeight, relativeAvatar, relativeAvatarIcon, tvBirthday, tvBirthdayValue,
          tvGender, tvGenderValue, tvHeight, tvHeightValue, tvName, tvPhone, tvUnitHeight,
          tvUnitWeight, tvWeight, tvWeightValue);
    }
    // The message joins the fixed prefix with the resource name, e.g. ending in id/tvWeightValue
    // when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
