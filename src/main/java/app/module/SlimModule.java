/*
 * Supplies a shared logging module tagged ModuleTag.SLIM, built on LogBase.
 */
package app.module;

import com.dravanex.struct.blecenter.constant.ModuleTag;

import app.model2.LogBase;

public class SlimModule extends LogBase {

    /**
     * Created when the class loads; getInstance returns this same object on every call.
     */
    public static final SlimModule INSTANCE = new SlimModule(ModuleTag.SLIM);

    public static SlimModule getInstance() {
        return INSTANCE;
    }

    public SlimModule(ModuleTag tag) {
        super(tag);
    }
}
