/*
 * Runs a device data sync as a chain of queries on one Handler: syncData starts with a time sync,
 * and each query's callback posts the next step's message code after 50 or 100 ms, so the steps
 * run one after another. The shared isSyncing flag gates every callback, so stopSyncData, the 20
 * second timeout or syncComplete halts the chain even when a response arrives late. The connected
 * device name picks the route: names containing "YAK A4" skip the language, home UI and data count
 * steps. The chain ends in syncComplete, which clears the flag, notifies the MessageManager's
 * basic listener and drops all pending messages.
 */
package com.lannozo.yak.sdk;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.lannozo.yak.sdk.bean.BaseCommandBean;
import com.lannozo.yak.sdk.bean.DeviceDataCountBean;
import com.lannozo.yak.sdk.helper.StringHelper;
import com.lannozo.yak.sdk.listener.DeviceQueryListener;
import com.lannozo.yak.sdk.listener.DeviceResponseListener;

/**
 * 功能：同步基础信息数据
 * 这里包括设备基础信息数据的同步，
 * App端只需要调用syncData(MessageManager messageManager)即可同步设备中的数据
 */

class SyncBasicDataHelper {

    /**
     * Created lazily by getInstance, which checks twice, the second time while holding the
     * BzlOperateManager class lock, so only the first caller to get the lock constructs it.
     */
    private static SyncBasicDataHelper instance = null;
    private SyncBasicDataHelper(){}
    public static SyncBasicDataHelper getInstance(){
        if (instance == null) {
            synchronized (BzlOperateManager.class) {
                if (instance == null) {
                    instance = new SyncBasicDataHelper();
                }
            }
        }
        return instance;
    }
    /**
     * Set on each syncData call and read by every step and by syncComplete; it stays null until
     * syncData runs.
     */
    private MessageManager messageManager;
    /**
     * True from syncData until syncComplete or stopSyncData; each callback checks it before
     * posting the next step, so a response after a stop or timeout does not restart the chain.
     */
    private boolean isSyncing = false;//是否正在同步
    //按顺序执行各同步步骤
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Route for a name containing "YAK A4": 0x0a, 0x0c, 0x0f, 0x11, 0x00, 0x01, 0x03,
            // 0x05, then syncComplete. Other names: 0x0a, 0x0b, 0x0c, 0x0d, 0x0e, then
            // syncComplete if the count is below 1, else 0x0f and the same tail.
            switch (msg.what) {
                case 0x0f:
                    messageManager.getYakDeviceVersionData(new DeviceQueryListener() {
                        @Override
                        public void onResult(BaseCommandBean commandBean) {
                            if (isSyncing) {
                                handler.sendEmptyMessageDelayed(0x11, 50);
                            }
                        }
                    });
                    break;
                case 0x00:
                    messageManager.getDetailStep(new DeviceQueryListener() {
                        @Override
                        public void onResult(BaseCommandBean commandBean) {
                            if (isSyncing) {
                                handler.sendEmptyMessageDelayed(0x01, 100L);
                            }

                        }
                    });
                    break;
                case 0x01:
                    messageManager.getDetailHeart(new DeviceQueryListener() {
                        @Override
                        public void onResult(BaseCommandBean commandBean) {
                            if (isSyncing) {
                                handler.sendEmptyMessageDelayed(0x03, 100L);
                            }
                        }
                    });
                    break;
                case 0x02://血压数据
                    messageManager.getDetailBlood(new DeviceQueryListener() {
                        @Override
                        public void onResult(BaseCommandBean commandBean) {
                            if (isSyncing) {
                                handler.sendEmptyMessageDelayed(0x03, 100L);
                            }
                        }
                    });
                    break;
                case 0x03://血氧数据
                    messageManager.getDetailBloodOxygen(new DeviceQueryListener() {
                        @Override
                        public void onResult(BaseCommandBean commandBean) {
                            if (isSyncing) {
                                handler.sendEmptyMessageDelayed(0x05, 100L);
                            }
                        }
                    });
                    break;
                case 0x04://同步体温数据
                    messageManager.getTemp(new DeviceQueryListener() {
                        @Override
                        public void onResult(BaseCommandBean commandBean) {
                            if (isSyncing) {
                                handler.sendEmptyMessageDelayed(0x05, 100L);
                            }
                        }
                    });
                    break;
                case 0x05:
                    messageManager.getYakSleepDetailData(new DeviceQueryListener() {
                        @Override
                        public void onResult(BaseCommandBean commandBean) {
                            if (isSyncing) {
                                // Sleep data is the last step on both routes; its callback ends
                                // the sync.
                                syncComplete();
                            }
                        }
                    });
                    break;
                case 0x0a:
                    messageManager.setYakDeviceType(new DeviceResponseListener() {
                        @Override
                        public void onResponse(int status) {
                            // Any status other than 1 stops the chain here, and the 20 second
                            // timeout then calls syncComplete.
                            if (status == 1 && isSyncing) {
                                // The name comes from the connected BLE service; a name
                                // StringHelper reports as empty takes the longer route through
                                // 0x0b.
                                if (!StringHelper.isEmpty(BzlManager.getInstance().getYakService().getConnectedBleName()) && BzlManager.getInstance().getYakService().getConnectedBleName().contains("YAK A4")) {
                                    handler.sendEmptyMessageDelayed(0x0c, 50);
                                } else {
                                    handler.sendEmptyMessageDelayed(0x0b, 50);
                                }
                            }
                        }
                    });
                    break;
                case 0x0b:
                    messageManager.readYakLanguageType(new DeviceQueryListener() {
                        @Override
                        public void onResult(BaseCommandBean commandBean) {
                            if (isSyncing) {
                                handler.sendEmptyMessageDelayed(0x0c, 50);
                            }
                        }
                    });
                    break;
                case 0x0c:
                    messageManager.getYakDeviceBattery(new DeviceQueryListener() {
                        @Override
                        public void onResult(BaseCommandBean commandBean) {
                            if (isSyncing) {
                                // Same name test as in step 0x0a: these devices jump to the
                                // version step and skip the home UI and data count steps.
                                if (!StringHelper.isEmpty(BzlManager.getInstance().getYakService().getConnectedBleName()) && BzlManager.getInstance().getYakService().getConnectedBleName().contains("YAK A4")) {
                                    handler.sendEmptyMessageDelayed(0x0f, 50);
                                } else {
                                    handler.sendEmptyMessageDelayed(0x0d, 50);
                                }
                            }
                        }
                    });
                    break;
                case 0x0d://读取app的ui界面
                    messageManager.readYakHomeUIData(new DeviceQueryListener() {
                        @Override
                        public void onResult(BaseCommandBean commandBean) {
                            if (isSyncing) {
                                handler.sendEmptyMessageDelayed(0x0e, 50);
                            }
                        }
                    });
                    break;
                case 0x0e:
                    messageManager.getDeviceDataCount(new DeviceQueryListener() {
                        @Override
                        public void onResult(BaseCommandBean commandBean) {
                            DeviceDataCountBean dataCountBean = (DeviceDataCountBean) commandBean.getContentData();
                            // A count below 1, for example 0, ends the sync with no data query; 1
                            // or more continues at the version step 0x0f.
                            if (dataCountBean.getCount() < 1) {
                                if (isSyncing) {
                                    syncComplete();
                                }
                            } else {
                                if (isSyncing) {
                                    handler.sendEmptyMessageDelayed(0x0f, 50);
                                }
                            }
                        }
                    });
                    break;
                case 0x11://同步总值
                    messageManager.getTotalSportData(new DeviceQueryListener() {
                        @Override
                        public void onResult(BaseCommandBean commandBean) {
                            if (isSyncing) {
                                // From here the data queries are spaced 100 ms apart, against 50
                                // ms for the setup steps.
                                handler.sendEmptyMessageDelayed(0x00, 100L);
                            }
                        }
                    });
                    break;
            }

        }
    };
    /**
     * 同步完成
     */
    private void syncComplete() {
        // Clearing the flag first makes callbacks still in flight see false and post nothing
        // further.
        isSyncing = false;
        // The listener is optional; with none set the sync still ends.
        if (messageManager.getBasicListener() != null) {
            messageManager.getBasicListener().syncComplete();
        }
        // Passing null removes every pending message and posted Runnable, including the 20 second
        // timeout, so it cannot fire after completion.
        handler.removeCallbacksAndMessages(null);

    }

    /**
     * Unlike syncComplete, does not call the basic listener; pending steps and the timeout are
     * both dropped.
     */
    public void stopSyncData() {
        isSyncing = false;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * A second call restarts the sync: removing pending messages also drops the earlier timeout
     * before a new one is posted.
     */
    public void syncData(MessageManager messageManager) {
        this.messageManager = messageManager;
        isSyncing = true;
        handler.removeCallbacksAndMessages(null);
        //20秒超时后结束同步
        handler.postDelayed(syncRunnable, 20000);
        messageManager.syncTime(new DeviceResponseListener() {
            @Override
            public void onResponse(int status) {
                // Only status 1 moves on to the device type step; on any other status the sync
                // ends only through the timeout.
                if (status == 1 && isSyncing) {
                    handler.sendEmptyMessageDelayed(0x0a, 50);
                }
            }
        });
    }


    //超时处理
    private Runnable syncRunnable = new Runnable() {
        @Override
        public void run() {
            // Ends the sync only while it is still running. Otherwise
            // isSyncing is left as it is.
            if (isSyncing){
                syncComplete();
            }
        }
    };

    /**
     * Turns false on completion, on stopSyncData and on timeout.
     */
    public boolean getSyncStatus() {
        return isSyncing;
    }
}
