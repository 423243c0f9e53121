/*
 * Callbacks for a UI update: the cache clear starts with a total, then reports progress and
 * finishes; then come transfer progress and a final success or a typed failure.
 */
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.enums.EUiUpdateError;
import com.evmero.protocol.listener.base.IListener;

/**
 * UI升级回调
 */
public interface IUiUpdateListener extends IListener {
    void onStartClearCache(int total);

    void onClearCacheProgress(int current, int total, int percent);

    void onFinishClearCache();

    void onUiUpdateProgress(int current, int total, int percent);

    void onUiUpdateSuccess();

    void onUiUpdateFail(EUiUpdateError error);
}
