package com.evmero.protocol.listener.data;

import app.model.LanguageData;
import com.evmero.protocol.listener.base.IListener;

/**
 * 语言设置回调
 */
public interface ILanguageDataListener extends IListener {
    /**
     * Called with the language setting result.
     */
    void onLanguageDataChange(LanguageData languageData);
}
