/*
 * Lazily created shared IApp that delegates both of its calls to the app field; until that field
 * is set from outside, each method returns null.
 */
package picture;

import android.content.Context;

import com.luck.picture.lib.app.IApp;
import com.luck.picture.lib.engine.PictureSelectorEngine;

public class PictureAppHolder implements IApp {
    /**
     * Delegate target, which this class never assigns, so it stays null unless other code sets it.
     */
    public IApp app;
    public static PictureAppHolder instance;

    public static PictureAppHolder getInstance() {
        if (instance == null) {
            synchronized (PictureAppHolder.class) {
                if (instance == null) {
                    instance = new PictureAppHolder();
                }
            }
        }
        return instance;
    }

    @Override
    public Context getAppContext() {
        return app == null ? null : app.getAppContext();
    }

    @Override
    public PictureSelectorEngine getPictureSelectorEngine() {
        return app == null ? null : app.getPictureSelectorEngine();
    }
}
