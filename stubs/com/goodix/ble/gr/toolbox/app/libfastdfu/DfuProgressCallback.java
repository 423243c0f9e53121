// Stand-in for Goodix fast-DFU's DfuProgressCallback (the stages of a firmware update); no DFU SDK here.
package com.goodix.ble.gr.toolbox.app.libfastdfu;

public interface DfuProgressCallback {
    void onDfuStart();

    void onDfuProgress(int progress);

    void onDfuComplete();

    void onDfuError(String address, Error error);
}
