// Stand-in for JieLi OTA's IActionCallback (result of one request to the device); no OTA SDK here.
package com.jieli.jl_bt_ota.interfaces;

import com.jieli.jl_bt_ota.model.base.BaseError;

public interface IActionCallback<T> {
    void onSuccess(T result);

    void onError(BaseError error);
}
