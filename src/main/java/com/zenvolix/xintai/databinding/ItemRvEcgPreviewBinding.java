/*
 * Binds the item_rv_ecg_preview layout, a LinearLayout holding a date text, a PreEcgDiagram, a
 * loading FrameLayout and a title, to typed fields. inflate creates the tree and passes it to
 * bind. bind resolves the four children by id in order and constructs the binding. getRoot returns
 * the LinearLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.PreEcgDiagram;

public final class ItemRvEcgPreviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final PreEcgDiagram ecgDiagramPre;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final TextView title;

  public ItemRvEcgPreviewBinding(@NonNull LinearLayout rootView, @NonNull TextView dateTime,
      @NonNull PreEcgDiagram ecgDiagramPre, @NonNull FrameLayout loadingView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.dateTime = dateTime;
    this.ecgDiagramPre = ecgDiagramPre;
    this.loadingView = loadingView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvEcgPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params here while attachToRoot false keeps the view detached
    // until attachToParent adds it.
    View root = inflater.inflate(R.layout.item_rv_ecg_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvEcgPreviewBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks to the throw, so when several children are absent the message
    // names the earliest in the order dateTime, ecgDiagramPre, loadingView, title.
    missingId: {
      id = R.id.dateTime;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.ecgDiagramPre;
      // The result is assigned to PreEcgDiagram. A view of another class under ecgDiagramPre fails
      // with ClassCastException rather than the missing-view message.
      PreEcgDiagram ecgDiagramPre = ViewBindings.findChildViewById(rootView, id);
      if (ecgDiagramPre == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // This id comes from androidx.media.R rather than R.id, so the layout's title view must
      // carry that id.
      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The LinearLayout cast is reached only when all four children exist, so a differently typed
      // root surfaces here as ClassCastException.
      return new ItemRvEcgPreviewBinding((LinearLayout) rootView, dateTime, ecgDiagramPre,
          loadingView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
