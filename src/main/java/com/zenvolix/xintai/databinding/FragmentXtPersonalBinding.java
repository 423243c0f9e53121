/*
 * Wraps the fragment_xt_personal layout in an object that exposes its root NestedScrollView and
 * its named child views as final fields, so callers reach them without repeated findViewById
 * calls. Both inflate overloads end in bind. Inflation builds the view tree, the view is
 * optionally attached to a parent, and bind then resolves every child id against that tree and
 * hands the results to the constructor. Any absent child makes bind throw a NullPointerException
 * naming the first id it could not find. A caller therefore gets either a binding with every field
 * filled or no binding at all.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.AvatarView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Implements ViewBinding so that code holding any binding can reach the inflated tree through
 * getRoot. Instances normally come from inflate or bind rather than the constructor, because only
 * bind confirms that the children exist.
 */
public final class FragmentXtPersonalBinding implements ViewBinding {
  /**
   * Holds the root of the tree itself; bind fills it by casting the view it was given, and getRoot
   * returns it.
   */
  @NonNull
  public final NestedScrollView rootScrollView;

  @NonNull
  public final ImageView avatarLabel;

  @NonNull
  public final ImageView avatarStroke;

  @NonNull
  public final LinearLayout batteryIgnoreLayout;

  @NonNull
  public final ImageView btOpenVip;

  @NonNull
  public final ShapeableImageView doctorAvatar;

  @NonNull
  public final LinearLayout doctorLayout;

  @NonNull
  public final TextView doctorName;

  @NonNull
  public final RecyclerView entranceList;

  @NonNull
  public final ConstraintLayout familyHealthReport;

  @NonNull
  public final TextView familyHealthReportDesc;

  @NonNull
  public final ImageView familyHealthReportTitle;

  @NonNull
  public final LinearLayout functionLayout;

  @NonNull
  public final ConstraintLayout healthDocLayout;

  @NonNull
  public final TextView healthReportDesc;

  @NonNull
  public final ImageView healthReportIcon;

  @NonNull
  public final ConstraintLayout healthReportLayout;

  @NonNull
  public final TextView healthReportTitle;

  @NonNull
  public final TextView ignoreBattery;

  @NonNull
  public final AppCompatImageView ivWatchStatus;

  @NonNull
  public final LinearLayout llCaregiverDoc;

  @NonNull
  public final LinearLayout llVip;

  @NonNull
  public final TextView microChatDesc;

  @NonNull
  public final TextView microChatTitle;

  @NonNull
  public final LinearLayout myDeviceLayout;

  @NonNull
  public final LinearLayout myFamilyLayout;

  /**
   * Declared with the project's AvatarView type, so the layout's view with this id must be of that
   * class for bind's assignment to succeed.
   */
  @NonNull
  public final AvatarView personalAvatar;

  @NonNull
  public final TextView personalInfo;

  @NonNull
  public final ImageView personalInfoRightArrow;

  @NonNull
  public final ConstraintLayout personalLayout;

  @NonNull
  public final TextView personalUserName;

  @NonNull
  public final ImageView smallChatIcon;

  @NonNull
  public final TextView tvCompleteYourProfile;

  @NonNull
  public final TextView vipExpiredDate;

  @NonNull
  public final ConstraintLayout vipLayout;

  @NonNull
  public final ImageView vipLevel;

  @NonNull
  public final ImageView vipLogoIv;

  @NonNull
  public final ImageView vipTypeIv;

  @NonNull
  public final ImageView watchIcon;

  public FragmentXtPersonalBinding(@NonNull NestedScrollView rootScrollView,
      @NonNull ImageView avatarLabel, @NonNull ImageView avatarStroke,
      @NonNull LinearLayout batteryIgnoreLayout, @NonNull ImageView btOpenVip,
      @NonNull ShapeableImageView doctorAvatar, @NonNull LinearLayout doctorLayout,
      @NonNull TextView doctorName, @NonNull RecyclerView entranceList,
      @NonNull ConstraintLayout familyHealthReport, @NonNull TextView familyHealthReportDesc,
      @NonNull ImageView familyHealthReportTitle, @NonNull LinearLayout functionLayout,
      @NonNull ConstraintLayout healthDocLayout, @NonNull TextView healthReportDesc,
      @NonNull ImageView healthReportIcon, @NonNull ConstraintLayout healthReportLayout,
      @NonNull TextView healthReportTitle, @NonNull TextView ignoreBattery,
      @NonNull AppCompatImageView ivWatchStatus, @NonNull LinearLayout llCaregiverDoc,
      @NonNull LinearLayout llVip, @NonNull TextView microChatDesc,
      @NonNull TextView microChatTitle, @NonNull LinearLayout myDeviceLayout,
      @NonNull LinearLayout myFamilyLayout, @NonNull AvatarView personalAvatar,
      @NonNull TextView personalInfo, @NonNull ImageView personalInfoRightArrow,
      @NonNull ConstraintLayout personalLayout, @NonNull TextView personalUserName,
      @NonNull ImageView smallChatIcon, @NonNull TextView tvCompleteYourProfile,
      @NonNull TextView vipExpiredDate, @NonNull ConstraintLayout vipLayout,
      @NonNull ImageView vipLevel, @NonNull ImageView vipLogoIv, @NonNull ImageView vipTypeIv,
      @NonNull ImageView watchIcon) {
    // Because the fields are final, these references stay fixed for the lifetime of the binding.
    this.rootScrollView = rootScrollView;
    this.avatarLabel = avatarLabel;
    this.avatarStroke = avatarStroke;
    this.batteryIgnoreLayout = batteryIgnoreLayout;
    this.btOpenVip = btOpenVip;
    this.doctorAvatar = doctorAvatar;
    this.doctorLayout = doctorLayout;
    this.doctorName = doctorName;
    this.entranceList = entranceList;
    this.familyHealthReport = familyHealthReport;
    this.familyHealthReportDesc = familyHealthReportDesc;
    this.familyHealthReportTitle = familyHealthReportTitle;
    this.functionLayout = functionLayout;
    this.healthDocLayout = healthDocLayout;
    this.healthReportDesc = healthReportDesc;
    this.healthReportIcon = healthReportIcon;
    this.healthReportLayout = healthReportLayout;
    this.healthReportTitle = healthReportTitle;
    this.ignoreBattery = ignoreBattery;
    this.ivWatchStatus = ivWatchStatus;
    this.llCaregiverDoc = llCaregiverDoc;
    this.llVip = llVip;
    this.microChatDesc = microChatDesc;
    this.microChatTitle = microChatTitle;
    this.myDeviceLayout = myDeviceLayout;
    this.myFamilyLayout = myFamilyLayout;
    this.personalAvatar = personalAvatar;
    this.personalInfo = personalInfo;
    this.personalInfoRightArrow = personalInfoRightArrow;
    this.personalLayout = personalLayout;
    this.personalUserName = personalUserName;
    this.smallChatIcon = smallChatIcon;
    this.tvCompleteYourProfile = tvCompleteYourProfile;
    this.vipExpiredDate = vipExpiredDate;
    this.vipLayout = vipLayout;
    this.vipLevel = vipLevel;
    this.vipLogoIv = vipLogoIv;
    this.vipTypeIv = vipTypeIv;
    this.watchIcon = watchIcon;
  }

  /**
   * Returns the same NestedScrollView instance on every call, the one bind received.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootScrollView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attachment. The root's layout_*
   * attributes are then not turned into layout params for any container, and the caller must add
   * the view somewhere itself.
   */
  @NonNull
  public static FragmentXtPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, optionally attaches, then binds. When attachToParent is true the parent must be
   * non-null, because it is dereferenced to add the view.
   */
  @NonNull
  public static FragmentXtPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag is fixed to false, and parent is passed only so the root's
    // layout params are built for that parent type. Inflating with attach set to true would make
    // the inflater return the parent rather than the layout root, and bind would then be handed
    // the wrong view.
    View root = inflater.inflate(R.layout.fragment_xt_personal, parent, false);
    // Attaching here, after inflation, keeps root pointing at the layout's own top view while
    // still placing it inside parent. With a null parent and attachToParent true, this line throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding over a tree that already exists, for example one inflated elsewhere. rootView
   * must be the layout's NestedScrollView, since it is cast to that type after the lookups.
   */
  @NonNull
  public static FragmentXtPersonalBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    // The labelled block lets any failed lookup jump straight past the return to the throw below.
    // id is declared outside the block so the throw still sees the last id tried.
    missingId: {
      id = R.id.avatarLabel;
      // findChildViewById searches the views below rootView and returns the match typed by the
      // receiving variable. If the view with this id is of another class, the assignment fails
      // with a ClassCastException instead of reaching the missing-id path.
      ImageView avatarLabel = ViewBindings.findChildViewById(rootView, id);
      if (avatarLabel == null) {
        // Leaves the block with id still set to R.id.avatarLabel, which the throw then turns into
        // a name.
        break missingId;
      }

      id = R.id.avatarStroke;
      ImageView avatarStroke = ViewBindings.findChildViewById(rootView, id);
      if (avatarStroke == null) {
        break missingId;
      }

      id = R.id.batteryIgnoreLayout;
      LinearLayout batteryIgnoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (batteryIgnoreLayout == null) {
        break missingId;
      }

      id = R.id.btOpenVip;
      ImageView btOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (btOpenVip == null) {
        break missingId;
      }

      id = R.id.doctorAvatar;
      ShapeableImageView doctorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (doctorAvatar == null) {
        break missingId;
      }

      id = R.id.doctorLayout;
      LinearLayout doctorLayout = ViewBindings.findChildViewById(rootView, id);
      if (doctorLayout == null) {
        break missingId;
      }

      id = R.id.doctorName;
      TextView doctorName = ViewBindings.findChildViewById(rootView, id);
      if (doctorName == null) {
        break missingId;
      }

      id = R.id.entranceList;
      RecyclerView entranceList = ViewBindings.findChildViewById(rootView, id);
      if (entranceList == null) {
        break missingId;
      }

      id = R.id.familyHealthReport;
      ConstraintLayout familyHealthReport = ViewBindings.findChildViewById(rootView, id);
      if (familyHealthReport == null) {
        break missingId;
      }

      id = R.id.familyHealthReportDesc;
      TextView familyHealthReportDesc = ViewBindings.findChildViewById(rootView, id);
      if (familyHealthReportDesc == null) {
        break missingId;
      }

      id = R.id.familyHealthReportTitle;
      ImageView familyHealthReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (familyHealthReportTitle == null) {
        break missingId;
      }

      id = R.id.functionLayout;
      LinearLayout functionLayout = ViewBindings.findChildViewById(rootView, id);
      if (functionLayout == null) {
        break missingId;
      }

      id = R.id.healthDocLayout;
      ConstraintLayout healthDocLayout = ViewBindings.findChildViewById(rootView, id);
      if (healthDocLayout == null) {
        break missingId;
      }

      id = R.id.healthReportDesc;
      TextView healthReportDesc = ViewBindings.findChildViewById(rootView, id);
      if (healthReportDesc == null) {
        break missingId;
      }

      id = R.id.healthReportIcon;
      ImageView healthReportIcon = ViewBindings.findChildViewById(rootView, id);
      if (healthReportIcon == null) {
        break missingId;
      }

      id = R.id.healthReportLayout;
      ConstraintLayout healthReportLayout = ViewBindings.findChildViewById(rootView, id);
      if (healthReportLayout == null) {
        break missingId;
      }

      id = R.id.healthReportTitle;
      TextView healthReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (healthReportTitle == null) {
        break missingId;
      }

      id = R.id.ignoreBattery;
      TextView ignoreBattery = ViewBindings.findChildViewById(rootView, id);
      if (ignoreBattery == null) {
        break missingId;
      }

      // The lookups run in alphabetical order of id name, so when several views are missing the
      // exception names the first one in that order. For example, with ivWatchStatus and vipLevel
      // both absent, the message cites ivWatchStatus and vipLevel is never looked up.
      id = R.id.ivWatchStatus;
      AppCompatImageView ivWatchStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivWatchStatus == null) {
        break missingId;
      }

      id = R.id.llCaregiverDoc;
      LinearLayout llCaregiverDoc = ViewBindings.findChildViewById(rootView, id);
      if (llCaregiverDoc == null) {
        break missingId;
      }

      id = R.id.llVip;
      LinearLayout llVip = ViewBindings.findChildViewById(rootView, id);
      if (llVip == null) {
        break missingId;
      }

      id = R.id.microChatDesc;
      TextView microChatDesc = ViewBindings.findChildViewById(rootView, id);
      if (microChatDesc == null) {
        break missingId;
      }

      id = R.id.microChatTitle;
      TextView microChatTitle = ViewBindings.findChildViewById(rootView, id);
      if (microChatTitle == null) {
        break missingId;
      }

      id = R.id.myDeviceLayout;
      LinearLayout myDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (myDeviceLayout == null) {
        break missingId;
      }

      id = R.id.myFamilyLayout;
      LinearLayout myFamilyLayout = ViewBindings.findChildViewById(rootView, id);
      if (myFamilyLayout == null) {
        break missingId;
      }

      id = R.id.personalAvatar;
      AvatarView personalAvatar = ViewBindings.findChildViewById(rootView, id);
      if (personalAvatar == null) {
        break missingId;
      }

      id = R.id.personalInfo;
      TextView personalInfo = ViewBindings.findChildViewById(rootView, id);
      if (personalInfo == null) {
        break missingId;
      }

      id = R.id.personalInfoRightArrow;
      ImageView personalInfoRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (personalInfoRightArrow == null) {
        break missingId;
      }

      id = R.id.personalLayout;
      ConstraintLayout personalLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalLayout == null) {
        break missingId;
      }

      id = R.id.personalUserName;
      TextView personalUserName = ViewBindings.findChildViewById(rootView, id);
      if (personalUserName == null) {
        break missingId;
      }

      id = R.id.smallChatIcon;
      ImageView smallChatIcon = ViewBindings.findChildViewById(rootView, id);
      if (smallChatIcon == null) {
        break missingId;
      }

      id = R.id.tvCompleteYourProfile;
      TextView tvCompleteYourProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteYourProfile == null) {
        break missingId;
      }

      id = R.id.vipExpiredDate;
      TextView vipExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (vipExpiredDate == null) {
        break missingId;
      }

      id = R.id.vipLayout;
      ConstraintLayout vipLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipLayout == null) {
        break missingId;
      }

      id = R.id.vipLevel;
      ImageView vipLevel = ViewBindings.findChildViewById(rootView, id);
      if (vipLevel == null) {
        break missingId;
      }

      id = R.id.vipLogoIv;
      ImageView vipLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (vipLogoIv == null) {
        break missingId;
      }

      id = R.id.vipTypeIv;
      ImageView vipTypeIv = ViewBindings.findChildViewById(rootView, id);
      if (vipTypeIv == null) {
        break missingId;
      }

      // This is the last lookup. Once it passes, every child has resolved, so control reaches the
      // return and the exit path after the block is skipped entirely.
      id = R.id.watchIcon;
      ImageView watchIcon = ViewBindings.findChildViewById(rootView, id);
      if (watchIcon == null) {
        break missingId;
      }

      // The cast holds only when rootView is a NestedScrollView. It comes after the lookups, so a
      // missing child is reported before a wrong root type would be.
      return new FragmentXtPersonalBinding((NestedScrollView) rootView, avatarLabel, avatarStroke,
          batteryIgnoreLayout, btOpenVip, doctorAvatar, doctorLayout, doctorName, entranceList,
          familyHealthReport, familyHealthReportDesc, familyHealthReportTitle, functionLayout,
          healthDocLayout, healthReportDesc, healthReportIcon, healthReportLayout,
          healthReportTitle, ignoreBattery, ivWatchStatus, llCaregiverDoc, llVip, microChatDesc,
          microChatTitle, myDeviceLayout, myFamilyLayout, personalAvatar, personalInfo,
          personalInfoRightArrow, personalLayout, personalUserName, smallChatIcon,
          tvCompleteYourProfile, vipExpiredDate, vipLayout, vipLevel, vipLogoIv, vipTypeIv,
          watchIcon);
    }
    // Converts the numeric id into its resource name, of the form package:id/entryName, so the
    // message identifies the view readably; for a missing avatarStroke the message ends in
    // id/avatarStroke.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means every field of a returned binding can be used
    // without null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
