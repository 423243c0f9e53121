/*
 * Implements FileUtils' write-permission check listener, declaring only an empty constructor.
 */
package com.mapbox.mapboxsdk.storage;

import com.mapbox.mapboxsdk.utils.FileUtils;

public final class a_2 implements FileUtils.OnCheckFileWritePermissionListener {

  public a_2() {
  }

}
