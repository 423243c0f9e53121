/*
 * Keeps one lazily created manager that binds BzlWristbandService with BIND_AUTO_CREATE and stores
 * the service object returned through its LocalBinder. init saves the context and starts binding.
 * getYakService returns the stored service, or starts another bind and returns the current value.
 * That value may still be null, because binding finishes later in onServiceConnected.
 */
package com.lannozo.yak.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

public class BzlManager {

    private static BzlManager sInstance;

    private BzlWristbandService bzlWristbandService;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                //获取服务对象
                Log.e("BzlManager", "BzlService service has started");
                // The cast expects the service's LocalBinder. Any other binder type throws, the
                // exception is caught, and the field stays null.
                bzlWristbandService = ((BzlWristbandService.LocalBinder) iBinder).getService();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Cleared when the connection drops, so the next getYakService call binds again.
            bzlWristbandService = null;
        }
    };

    private Context mContext;

    private BzlManager() {
    }

    public static BzlManager getInstance() {
        if (sInstance == null) {
            synchronized (BzlOperateManager.class) {
                if (sInstance == null) {
                    sInstance = new BzlManager();
                }
            }
        }
        return sInstance;
    }


    private void startYakService() {
        try {
            Intent intent = new Intent(mContext, BzlWristbandService.class);
            //绑定服务
            mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binding is asynchronous, so the first call after init can return null. Without init,
     * mContext is null, the bind fails inside the try, and null is returned.
     */
    public BzlWristbandService getYakService() {

        if (bzlWristbandService == null) {
            startYakService();
        }

        return bzlWristbandService;
    }


    public void init(Context context) {
        mContext = context;

        startYakService();

    }
}
