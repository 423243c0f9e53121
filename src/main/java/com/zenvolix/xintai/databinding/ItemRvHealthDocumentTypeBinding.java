/*
 * Binds item_rv_health_document_type. bind resolves five required children under a
 * ConstraintLayout root: three TextViews, an ImageView and a plain View. It stores them in final
 * fields so callers read them directly. inflate produces the tree and hands it to bind. A missing
 * child stops bind with an exception that names the first absent id.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ItemRvHealthDocumentTypeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found through R.id.HealDocDesc; the field keeps that id's spelling, capital H included.
   */
  @NonNull
  public final TextView HealDocDesc;

  @NonNull
  public final TextView healDocTitle;

  @NonNull
  public final ImageView healthDocImg;

  /**
   * Declared as View, so any view class with the lineView id passes the lookup.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final TextView tvStatusWrite;

  public ItemRvHealthDocumentTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView HealDocDesc, @NonNull TextView healDocTitle,
      @NonNull ImageView healthDocImg, @NonNull View lineView, @NonNull TextView tvStatusWrite) {
    this.rootView = rootView;
    this.HealDocDesc = HealDocDesc;
    this.healDocTitle = healDocTitle;
    this.healthDocImg = healthDocImg;
    this.lineView = lineView;
    this.tvStatusWrite = tvStatusWrite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvHealthDocumentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent without being attached; attaching happens below
    // only if requested, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_rv_health_document_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvHealthDocumentTypeBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id left in `id`.
    int id;
    // Resolved in the order HealDocDesc, healDocTitle, healthDocImg, lineView, tvStatusWrite. The
    // earliest absent child is the one reported.
    missingId: {
      id = R.id.HealDocDesc;
      TextView HealDocDesc = ViewBindings.findChildViewById(rootView, id);
      if (HealDocDesc == null) {
        break missingId;
      }

      id = R.id.healDocTitle;
      TextView healDocTitle = ViewBindings.findChildViewById(rootView, id);
      if (healDocTitle == null) {
        break missingId;
      }

      id = R.id.healthDocImg;
      ImageView healthDocImg = ViewBindings.findChildViewById(rootView, id);
      if (healthDocImg == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.tvStatusWrite;
      TextView tvStatusWrite = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusWrite == null) {
        break missingId;
      }

      // A root of a type other than ConstraintLayout makes this cast throw ClassCastException.
      return new ItemRvHealthDocumentTypeBinding((ConstraintLayout) rootView, HealDocDesc,
          healDocTitle, healthDocImg, lineView, tvStatusWrite);
    }
    // For example, with tvStatusWrite absent, id holds R.id.tvStatusWrite, and the message ends
    // with a name of the form package:id/tvStatusWrite.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
