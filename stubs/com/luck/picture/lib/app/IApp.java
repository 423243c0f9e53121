// Stand-in for PictureSelector (com.luck.picture.lib.app.IApp), written from the project's calls.
package com.luck.picture.lib.app;

import android.content.Context;
import com.luck.picture.lib.engine.PictureSelectorEngine;

/** The app as the selector sees it. */
public interface IApp {
    Context getAppContext();

    PictureSelectorEngine getPictureSelectorEngine();
}
