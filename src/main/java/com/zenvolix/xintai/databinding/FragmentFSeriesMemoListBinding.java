/*
 * Holds typed references to the memo list screen's views: an add-memo text, an app bar, a
 * RecyclerView and a button layout. inflate builds the view tree from
 * R.layout.fragment_f_series_memo_list and passes it to bind. bind looks up each child by ID in
 * turn and fails on the first one that is missing.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentFSeriesMemoListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView addNewMemo;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final RecyclerView memoList;

  @NonNull
  public final FrameLayout newMemoBtnLayout;

  public FragmentFSeriesMemoListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addNewMemo, @NonNull ViewAppBarBinding appBar,
      @NonNull RecyclerView memoList, @NonNull FrameLayout newMemoBtnLayout) {
    this.rootView = rootView;
    this.addNewMemo = addNewMemo;
    this.appBar = appBar;
    this.memoList = memoList;
    this.newMemoBtnLayout = newMemoBtnLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFSeriesMemoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFSeriesMemoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the layout root; parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_f_series_memo_list, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFSeriesMemoListBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was looked up last.
    int id;
    // A null lookup breaks to the code after this block with id set to the child that was not
    // found.
    missingId: {
      id = R.id.addNewMemo;
      TextView addNewMemo = ViewBindings.findChildViewById(rootView, id);
      if (addNewMemo == null) {
        break missingId;
      }

      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Unlike the other fields, the app bar is kept as a ViewAppBarBinding wrapped around the
      // found view.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.memoList;
      RecyclerView memoList = ViewBindings.findChildViewById(rootView, id);
      if (memoList == null) {
        break missingId;
      }

      id = R.id.newMemoBtnLayout;
      FrameLayout newMemoBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (newMemoBtnLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new FragmentFSeriesMemoListBinding((LinearLayout) rootView, addNewMemo,
          binding_appBar, memoList, newMemoBtnLayout);
    }
    // For example, if memoList is absent, the message ends with the resource name for
    // R.id.memoList, in package:id/memoList form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
