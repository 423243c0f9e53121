/*
 * Holds an AvatarView root in a public, reassignable field that getRoot returns as it currently
 * stands.
 */
package com.zenvolix.xintai.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zenvolix.xintai.view.AvatarView;

public final class ViewChatOppositeAvatarBinding implements ViewBinding {
  @NonNull
  public AvatarView rootView;

  @Override
  @NonNull
  public AvatarView getRoot() {
    return rootView;
  }
}
