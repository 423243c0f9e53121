/*
 * Binds the views of the fragment_xt_home layout to typed, final fields so that each view is found
 * once and then read directly. Either inflate overload turns the layout resource into a view tree
 * and hands its root to bind. bind looks up every required child by ID, throws if any is absent,
 * and passes the results positionally into the constructor. The constructor only stores
 * references, and getRoot returns the same ConstraintLayout root that bind received; the binding
 * keeps no other state and does no work after construction.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.flow.JdFoldLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Every field is assigned once in the constructor. In any instance built through bind, every field
 * is non-null, because bind throws before construction as soon as one lookup fails.
 */
public final class FragmentXtHomeBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it receives to ConstraintLayout, so a layout
   * whose root is another class fails with ClassCastException rather than a missing-ID error.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Found under the ID addFamilyNumberIv, so the field name and the layout ID differ; when editing
   * the layout, search for the ID, not the field name.
   */
  @NonNull
  public final AppCompatImageView addFamilyNumberIcon;

  @NonNull
  public final RecyclerView articleRecyclerView;

  /**
   * Backed by the layout ID clDangerous, not an ID matching the field name.
   */
  @NonNull
  public final ConstraintLayout dangerousLayout;

  @NonNull
  public final TextView discoveryEncyclopedia;

  /**
   * Backed by the layout ID doctorAvatar1; renaming that ID in the layout breaks the lookup in
   * bind, not this field.
   */
  @NonNull
  public final ShapeableImageView doctorAvatar;

  @NonNull
  public final FrameLayout doctorTeamLayout;

  @NonNull
  public final TextView doctorTitle;

  @NonNull
  public final TextView encyclopediaLabel;

  @NonNull
  public final LinearLayout homeEditModule;

  /**
   * Declared as AppCompatTextView, so the view under homeHealthDayReport must be that class or a
   * subclass; a plain TextView there fails the cast in bind. The same holds for
   * homeHealthStatusPortrait.
   */
  @NonNull
  public final AppCompatTextView homeHealthDayReport;

  @NonNull
  public final TextView homeHealthStatusDate;

  /**
   * Backed by the layout ID homeHealthStatusIv.
   */
  @NonNull
  public final ImageView homeHealthStatusIcon;

  @NonNull
  public final ConstraintLayout homeHealthStatusLayout;

  @NonNull
  public final TextView homeHealthStatusLevel;

  @NonNull
  public final AppCompatTextView homeHealthStatusPortrait;

  /**
   * Not looked up by ID: bind assigns it the root view itself, so in a bound instance it is the
   * same object as rootLayout.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final RecyclerView homeModuleList;

  @NonNull
  public final SmartRefreshLayout homeRefreshLayout;

  @NonNull
  public final ImageView ivDangerous;

  @NonNull
  public final ImageView ivHeaderAvatar;

  @NonNull
  public final ImageView ivMoreRisk;

  @NonNull
  public final ImageView ivRemindIcon;

  @NonNull
  public final ConstraintLayout layoutBindingDevice;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final LinearLayout llDoc;

  @NonNull
  public final TextView moreArticle;

  @NonNull
  public final ConstraintLayout myDeviceLayout;

  @NonNull
  public final ProgressBar progressDangerous;

  @NonNull
  public final TabLayout relativeTabLayout;

  @NonNull
  public final JdFoldLayout riskFactorsTagView;

  @NonNull
  public final ConstraintLayout riskLayout;

  @NonNull
  public final RecyclerView rvRisk;

  @NonNull
  public final ConstraintLayout rlCaregiver;

  @NonNull
  public final ConstraintLayout rlFindDoc;

  @NonNull
  public final ImageView shopEntranceBanner;

  @NonNull
  public final ShapeableImageView sportBackground;

  @NonNull
  public final ConstraintLayout sportLayout;

  @NonNull
  public final TextView sportStatus;

  @NonNull
  public final ShapeableImageView startSportButton;

  @NonNull
  public final ConstraintLayout topViewLayout;

  @NonNull
  public final TextView tvBindDevice;

  @NonNull
  public final TextView tvDangerousTip;

  @NonNull
  public final TextView tvDangerousTitle;

  @NonNull
  public final TextView tvDocCaregiver;

  @NonNull
  public final TextView tvDocFindDoc;

  @NonNull
  public final TextView tvInterveneKey;

  @NonNull
  public final TextView tvInterveneValue;

  @NonNull
  public final TextView tvRisk;

  @NonNull
  public final TextView tvRiskElementNum;

  @NonNull
  public final TextView tvRiskType;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvUpdateTimeKey;

  @NonNull
  public final TextView tvUpdateTimeValue;

  @NonNull
  public final View viewLine;

  /**
   * Parameters are positional and must match the argument order in bind exactly. Many neighbouring
   * parameters share a type (TextView, ConstraintLayout, ImageView), so reordering them still
   * compiles but silently wires a field to the wrong view.
   */
  public FragmentXtHomeBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView addFamilyNumberIcon, @NonNull RecyclerView articleRecyclerView,
      @NonNull ConstraintLayout dangerousLayout, @NonNull TextView discoveryEncyclopedia,
      @NonNull ShapeableImageView doctorAvatar, @NonNull FrameLayout doctorTeamLayout,
      @NonNull TextView doctorTitle, @NonNull TextView encyclopediaLabel,
      @NonNull LinearLayout homeEditModule, @NonNull AppCompatTextView homeHealthDayReport,
      @NonNull TextView homeHealthStatusDate, @NonNull ImageView homeHealthStatusIcon,
      @NonNull ConstraintLayout homeHealthStatusLayout, @NonNull TextView homeHealthStatusLevel,
      @NonNull AppCompatTextView homeHealthStatusPortrait, @NonNull ConstraintLayout rootContainer,
      @NonNull RecyclerView homeModuleList, @NonNull SmartRefreshLayout homeRefreshLayout,
      @NonNull ImageView ivDangerous, @NonNull ImageView ivHeaderAvatar,
      @NonNull ImageView ivMoreRisk, @NonNull ImageView ivRemindIcon,
      @NonNull ConstraintLayout layoutBindingDevice, @NonNull ConstraintLayout layoutContent,
      @NonNull LinearLayout llDoc, @NonNull TextView moreArticle,
      @NonNull ConstraintLayout myDeviceLayout,
      @NonNull ProgressBar progressDangerous, @NonNull TabLayout relativeTabLayout,
      @NonNull JdFoldLayout riskFactorsTagView, @NonNull ConstraintLayout riskLayout,
      @NonNull RecyclerView rvRisk,
      @NonNull ConstraintLayout rlCaregiver, @NonNull ConstraintLayout rlFindDoc,
      @NonNull ImageView shopEntranceBanner, @NonNull ShapeableImageView sportBackground,
      @NonNull ConstraintLayout sportLayout, @NonNull TextView sportStatus,
      @NonNull ShapeableImageView startSportButton, @NonNull ConstraintLayout topViewLayout,
      @NonNull TextView tvBindDevice, @NonNull TextView tvDangerousTip,
      @NonNull TextView tvDangerousTitle, @NonNull TextView tvDocCaregiver,
      @NonNull TextView tvDocFindDoc, @NonNull TextView tvInterveneKey,
      @NonNull TextView tvInterveneValue, @NonNull TextView tvRisk,
      @NonNull TextView tvRiskElementNum, @NonNull TextView tvRiskType, @NonNull TextView tvStatus,
      @NonNull TextView tvUpdateTimeKey, @NonNull TextView tvUpdateTimeValue,
      @NonNull View viewLine) {
    // Plain assignments with no checks. The androidx @NonNull annotations are not enforced at
    // runtime, so a direct caller that passes null gets a null field; only bind guarantees
    // non-null values.
    this.rootLayout = rootLayout;
    this.addFamilyNumberIcon = addFamilyNumberIcon;
    this.articleRecyclerView = articleRecyclerView;
    this.dangerousLayout = dangerousLayout;
    this.discoveryEncyclopedia = discoveryEncyclopedia;
    this.doctorAvatar = doctorAvatar;
    this.doctorTeamLayout = doctorTeamLayout;
    this.doctorTitle = doctorTitle;
    this.encyclopediaLabel = encyclopediaLabel;
    this.homeEditModule = homeEditModule;
    this.homeHealthDayReport = homeHealthDayReport;
    this.homeHealthStatusDate = homeHealthStatusDate;
    this.homeHealthStatusIcon = homeHealthStatusIcon;
    this.homeHealthStatusLayout = homeHealthStatusLayout;
    this.homeHealthStatusLevel = homeHealthStatusLevel;
    this.homeHealthStatusPortrait = homeHealthStatusPortrait;
    // When built by bind this receives the same root object as the first parameter, so changing
    // one of the two casts in bind without the other would split them.
    this.rootContainer = rootContainer;
    this.homeModuleList = homeModuleList;
    this.homeRefreshLayout = homeRefreshLayout;
    this.ivDangerous = ivDangerous;
    this.ivHeaderAvatar = ivHeaderAvatar;
    this.ivMoreRisk = ivMoreRisk;
    this.ivRemindIcon = ivRemindIcon;
    this.layoutBindingDevice = layoutBindingDevice;
    this.layoutContent = layoutContent;
    this.llDoc = llDoc;
    this.moreArticle = moreArticle;
    this.myDeviceLayout = myDeviceLayout;
    this.progressDangerous = progressDangerous;
    this.relativeTabLayout = relativeTabLayout;
    this.riskFactorsTagView = riskFactorsTagView;
    this.riskLayout = riskLayout;
    this.rvRisk = rvRisk;
    this.rlCaregiver = rlCaregiver;
    this.rlFindDoc = rlFindDoc;
    this.shopEntranceBanner = shopEntranceBanner;
    this.sportBackground = sportBackground;
    this.sportLayout = sportLayout;
    this.sportStatus = sportStatus;
    this.startSportButton = startSportButton;
    this.topViewLayout = topViewLayout;
    this.tvBindDevice = tvBindDevice;
    this.tvDangerousTip = tvDangerousTip;
    this.tvDangerousTitle = tvDangerousTitle;
    this.tvDocCaregiver = tvDocCaregiver;
    this.tvDocFindDoc = tvDocFindDoc;
    this.tvInterveneKey = tvInterveneKey;
    this.tvInterveneValue = tvInterveneValue;
    this.tvRisk = tvRisk;
    this.tvRiskElementNum = tvRiskElementNum;
    this.tvRiskType = tvRiskType;
    this.tvStatus = tvStatus;
    this.tvUpdateTimeKey = tvUpdateTimeKey;
    this.tvUpdateTimeValue = tvUpdateTimeValue;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Satisfies ViewBinding and returns the stored root already typed as ConstraintLayout, so
    // callers need no cast.
    return rootLayout;
  }

  @NonNull
  public static FragmentXtHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach. With a null parent, LayoutInflater creates no layout
    // params for the root from a parent, so the root's layout_ attributes have nothing to apply to
    // until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentXtHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout root itself
    // rather than the parent. A non-null parent is still passed so that the root's layout params
    // are generated from it.
    View root = inflater.inflate(R.layout.fragment_xt_home, parent, false);
    if (attachToParent) {
      // Attaching happens here instead of inside the inflater. parent must be non-null whenever
      // attachToParent is true, or this call throws NullPointerException.
      parent.addView(root);
    }
    // The root is added before validation, so if bind throws while attachToParent is true, the
    // partly unusable view tree is already a child of parent.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry all the required IDs, not only a tree this class
   * inflated, but the view itself must be a ConstraintLayout because it is cast and stored as the
   * root.
   */
  @NonNull
  public static FragmentXtHomeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing ID is reported.
    int id;
    // The labeled block lets every failed lookup jump straight to the error path after it, with id
    // still holding the ID that failed. Only reaching the return leaves the method normally.
    missingId: {
      id = R.id.addFamilyNumberIv;
      // findChildViewById searches under rootView, and its generic result is cast to the declared
      // type at this assignment. A view with this ID but another class therefore throws
      // ClassCastException instead of taking the missing-ID path.
      AppCompatImageView addFamilyNumberIcon = ViewBindings.findChildViewById(rootView, id);
      if (addFamilyNumberIcon == null) {
        // A null result means no view under rootView carries this ID. break exits the labeled
        // block with id unchanged, which is why each step writes id before looking it up.
        break missingId;
      }

      id = R.id.articleRecyclerView;
      RecyclerView articleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (articleRecyclerView == null) {
        break missingId;
      }

      id = R.id.clDangerous;
      ConstraintLayout dangerousLayout = ViewBindings.findChildViewById(rootView, id);
      if (dangerousLayout == null) {
        break missingId;
      }

      id = R.id.discoveryEncyclopedia;
      TextView discoveryEncyclopedia = ViewBindings.findChildViewById(rootView, id);
      if (discoveryEncyclopedia == null) {
        break missingId;
      }

      id = R.id.doctorAvatar1;
      // The ID doctorAvatar1 feeds the doctorAvatar local and field. Lookup IDs and names can
      // differ in this method, so match them by the id line, not by the variable name.
      ShapeableImageView doctorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (doctorAvatar == null) {
        break missingId;
      }

      id = R.id.doctorTeamLayout;
      FrameLayout doctorTeamLayout = ViewBindings.findChildViewById(rootView, id);
      if (doctorTeamLayout == null) {
        break missingId;
      }

      id = R.id.doctorTitle;
      TextView doctorTitle = ViewBindings.findChildViewById(rootView, id);
      if (doctorTitle == null) {
        break missingId;
      }

      id = R.id.encyclopediaLabel;
      TextView encyclopediaLabel = ViewBindings.findChildViewById(rootView, id);
      if (encyclopediaLabel == null) {
        break missingId;
      }

      id = R.id.homeEditModule;
      LinearLayout homeEditModule = ViewBindings.findChildViewById(rootView, id);
      if (homeEditModule == null) {
        break missingId;
      }

      id = R.id.homeHealthDayReport;
      AppCompatTextView homeHealthDayReport = ViewBindings.findChildViewById(rootView, id);
      if (homeHealthDayReport == null) {
        break missingId;
      }

      id = R.id.homeHealthStatusDate;
      TextView homeHealthStatusDate = ViewBindings.findChildViewById(rootView, id);
      if (homeHealthStatusDate == null) {
        break missingId;
      }

      id = R.id.homeHealthStatusIv;
      ImageView homeHealthStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeHealthStatusIcon == null) {
        break missingId;
      }

      id = R.id.homeHealthStatusLayout;
      ConstraintLayout homeHealthStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeHealthStatusLayout == null) {
        break missingId;
      }

      id = R.id.homeHealthStatusLevel;
      TextView homeHealthStatusLevel = ViewBindings.findChildViewById(rootView, id);
      if (homeHealthStatusLevel == null) {
        break missingId;
      }

      id = R.id.homeHealthStatusPortrait;
      AppCompatTextView homeHealthStatusPortrait = ViewBindings.findChildViewById(rootView, id);
      if (homeHealthStatusPortrait == null) {
        break missingId;
      }

      // No lookup is needed because the root doubles as rootContainer. The cast sits in the middle
      // of the sequence, so a root that is not a ConstraintLayout throws ClassCastException only
      // after every lookup above has succeeded.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.homeModuleList;
      RecyclerView homeModuleList = ViewBindings.findChildViewById(rootView, id);
      if (homeModuleList == null) {
        break missingId;
      }

      id = R.id.homeRefreshLayout;
      SmartRefreshLayout homeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.ivDangerous;
      ImageView ivDangerous = ViewBindings.findChildViewById(rootView, id);
      if (ivDangerous == null) {
        break missingId;
      }

      id = R.id.ivHeaderAvatar;
      ImageView ivHeaderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderAvatar == null) {
        break missingId;
      }

      id = R.id.ivMoreRisk;
      ImageView ivMoreRisk = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreRisk == null) {
        break missingId;
      }

      id = R.id.ivRemindIcon;
      ImageView ivRemindIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRemindIcon == null) {
        break missingId;
      }

      id = R.id.layoutBindingDevice;
      ConstraintLayout layoutBindingDevice = ViewBindings.findChildViewById(rootView, id);
      if (layoutBindingDevice == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.llDoc;
      LinearLayout llDoc = ViewBindings.findChildViewById(rootView, id);
      if (llDoc == null) {
        break missingId;
      }

      id = R.id.moreArticle;
      TextView moreArticle = ViewBindings.findChildViewById(rootView, id);
      if (moreArticle == null) {
        break missingId;
      }

      id = R.id.myDeviceLayout;
      ConstraintLayout myDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (myDeviceLayout == null) {
        break missingId;
      }

      // rvRisk is looked up before progressDangerous, unlike the field and constructor order.
      // Lookup order only decides which ID gets reported when several are missing; the first
      // failure stops the search.
      id = R.id.rvRisk;
      RecyclerView rvRisk = ViewBindings.findChildViewById(rootView, id);
      if (rvRisk == null) {
        break missingId;
      }

      id = R.id.progressDangerous;
      ProgressBar progressDangerous = ViewBindings.findChildViewById(rootView, id);
      if (progressDangerous == null) {
        break missingId;
      }

      id = R.id.relativeTabLayout;
      TabLayout relativeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeTabLayout == null) {
        break missingId;
      }

      id = R.id.riskFactorsTagView;
      // JdFoldLayout is an app view class; bind only locates it and hands it on. The layout must
      // use exactly that class or a subclass under riskFactorsTagView, or the assignment's cast
      // fails.
      JdFoldLayout riskFactorsTagView = ViewBindings.findChildViewById(rootView, id);
      if (riskFactorsTagView == null) {
        break missingId;
      }

      id = R.id.riskLayout;
      ConstraintLayout riskLayout = ViewBindings.findChildViewById(rootView, id);
      if (riskLayout == null) {
        break missingId;
      }

      id = R.id.rlCaregiver;
      ConstraintLayout rlCaregiver = ViewBindings.findChildViewById(rootView, id);
      if (rlCaregiver == null) {
        break missingId;
      }

      id = R.id.rlFindDoc;
      ConstraintLayout rlFindDoc = ViewBindings.findChildViewById(rootView, id);
      if (rlFindDoc == null) {
        break missingId;
      }

      id = R.id.shopEntranceBanner;
      ImageView shopEntranceBanner = ViewBindings.findChildViewById(rootView, id);
      if (shopEntranceBanner == null) {
        break missingId;
      }

      id = R.id.sportBackground;
      ShapeableImageView sportBackground = ViewBindings.findChildViewById(rootView, id);
      if (sportBackground == null) {
        break missingId;
      }

      id = R.id.sportLayout;
      ConstraintLayout sportLayout = ViewBindings.findChildViewById(rootView, id);
      if (sportLayout == null) {
        break missingId;
      }

      id = R.id.sportStatus;
      TextView sportStatus = ViewBindings.findChildViewById(rootView, id);
      if (sportStatus == null) {
        break missingId;
      }

      id = R.id.startSportButton;
      ShapeableImageView startSportButton = ViewBindings.findChildViewById(rootView, id);
      if (startSportButton == null) {
        break missingId;
      }

      id = R.id.topViewLayout;
      ConstraintLayout topViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (topViewLayout == null) {
        break missingId;
      }

      id = R.id.tvBindDevice;
      TextView tvBindDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvBindDevice == null) {
        break missingId;
      }

      id = R.id.tvDangerousTip;
      TextView tvDangerousTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDangerousTip == null) {
        break missingId;
      }

      id = R.id.tvDangerousTitle;
      TextView tvDangerousTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDangerousTitle == null) {
        break missingId;
      }

      id = R.id.tvDocCaregiver;
      TextView tvDocCaregiver = ViewBindings.findChildViewById(rootView, id);
      if (tvDocCaregiver == null) {
        break missingId;
      }

      id = R.id.tvDocFindDoc;
      TextView tvDocFindDoc = ViewBindings.findChildViewById(rootView, id);
      if (tvDocFindDoc == null) {
        break missingId;
      }

      id = R.id.tvInterveneKey;
      TextView tvInterveneKey = ViewBindings.findChildViewById(rootView, id);
      if (tvInterveneKey == null) {
        break missingId;
      }

      id = R.id.tvInterveneValue;
      TextView tvInterveneValue = ViewBindings.findChildViewById(rootView, id);
      if (tvInterveneValue == null) {
        break missingId;
      }

      id = R.id.tvRisk;
      TextView tvRisk = ViewBindings.findChildViewById(rootView, id);
      if (tvRisk == null) {
        break missingId;
      }

      id = R.id.tvRiskElementNum;
      TextView tvRiskElementNum = ViewBindings.findChildViewById(rootView, id);
      if (tvRiskElementNum == null) {
        break missingId;
      }

      id = R.id.tvRiskType;
      TextView tvRiskType = ViewBindings.findChildViewById(rootView, id);
      if (tvRiskType == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvUpdateTimeKey;
      TextView tvUpdateTimeKey = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTimeKey == null) {
        break missingId;
      }

      id = R.id.tvUpdateTimeValue;
      TextView tvUpdateTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTimeValue == null) {
        break missingId;
      }

      id = R.id.viewLine;
      // Typed as plain View, so any view class under this ID passes; this is the only lookup here
      // that cannot fail on type.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // All lookups have succeeded at this point. The root is cast again for the first argument
      // and is the same object as rootContainer. Arguments follow the constructor's parameter
      // order, so progressDangerous and relativeTabLayout come before rvRisk even though rvRisk
      // was found earlier.
      return new FragmentXtHomeBinding((ConstraintLayout) rootView, addFamilyNumberIcon,
          articleRecyclerView, dangerousLayout, discoveryEncyclopedia, doctorAvatar,
          doctorTeamLayout, doctorTitle, encyclopediaLabel, homeEditModule, homeHealthDayReport,
          homeHealthStatusDate, homeHealthStatusIcon, homeHealthStatusLayout, homeHealthStatusLevel,
          homeHealthStatusPortrait, rootContainer, homeModuleList, homeRefreshLayout, ivDangerous,
          ivHeaderAvatar, ivMoreRisk, ivRemindIcon, layoutBindingDevice, layoutContent, llDoc,
          moreArticle, myDeviceLayout, progressDangerous, relativeTabLayout, riskFactorsTagView, riskLayout, rvRisk,
          rlCaregiver, rlFindDoc, shopEntranceBanner, sportBackground, sportLayout, sportStatus,
          startSportButton, topViewLayout, tvBindDevice, tvDangerousTip, tvDangerousTitle,
          tvDocCaregiver, tvDocFindDoc, tvInterveneKey, tvInterveneValue, tvRisk, tvRiskElementNum,
          tvRiskType, tvStatus, tvUpdateTimeKey, tvUpdateTimeValue, viewLine);
    }
    // Reached only through a break. It converts the failed ID into its full resource name. For
    // example, if the tvStatus lookup fails, id still holds R.id.tvStatus, and the name has the
    // form package:id/tvStatus.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message is the fixed prefix
    // followed by that resource name, so callers that want to handle a bad layout must catch this
    // type rather than a resource exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
