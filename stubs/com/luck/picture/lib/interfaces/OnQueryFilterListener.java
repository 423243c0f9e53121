// Stand-in for PictureSelector (com.luck.picture.lib.interfaces.OnQueryFilterListener), written from the project's calls.
package com.luck.picture.lib.interfaces;

/** Decides, for each media item found, whether to leave it out (true). */
public interface OnQueryFilterListener {
    boolean onFilter(Object media);
}
