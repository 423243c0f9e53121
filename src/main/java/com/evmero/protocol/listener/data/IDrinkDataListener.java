package com.evmero.protocol.listener.data;

import app.model.DrinkData;
import com.evmero.protocol.listener.base.IListener;

/**
 * 喝水数据回调
 */
public interface IDrinkDataListener extends IListener {
    /**
     * Called with each drink record and its index.
     */
    void onDrinkDataChange(int index, DrinkData drinkData);

    /**
     * Called once when all records are read.
     */
    void onReadDrinkComplete();
}
