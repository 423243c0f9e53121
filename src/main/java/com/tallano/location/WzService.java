/*
 * Runs an Android service that forwards its lifecycle calls to a location service implementation.
 * That implementation comes by reflection from a dynamically loaded module, or from a built-in
 * fallback if the lookup throws. onCreate builds the implementation, hands it the service, then
 * asks the module's update manager to check for updates. Each callback guards against a missing
 * implementation or a thrown error and returns a neutral value instead of letting the service
 * crash.
 */
package com.tallano.location;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.tallano.location.api.ILocationService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import service.FallbackLocationService;

public final class WzService extends Service {
    public Context appContext = null;
    public static boolean serviceRunning = false;
    public ILocationService locationService;

    /**
     * Any Exception from the reflective lookup selects FallbackLocationService, so onCreate gets
     * an implementation whenever the fallback constructs. This includes a missing class or method
     * and a return value of the wrong type.
     */
    public final ILocationService createLocationService() {
        try {
            return loadLocationService();
        } catch (Exception error) {
            return new FallbackLocationService();
        }
    }

    // Obtains the location service implementation from the dynamically loaded module via reflection.
    public final ILocationService loadLocationService() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class serviceManager = Class.forName("com.tallano.location.dynamic.ServiceManager");
        Method getManager = serviceManager.getMethod("getManager");
        Method getLocationService = serviceManager.getMethod("getILocationService", new Class[]{Context.class});
        // getManager is invoked with the Class object as receiver, which reflection ignores for a
        // static method; the service itself is passed as the Context argument.
        return (ILocationService) getLocationService.invoke(
                getManager.invoke(serviceManager),
                this
        );
    }

    public final void checkForUpdate() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class updateManager = Class.forName("com.tallano.location.dynamic.UpdateManager");
        Method checkUpdateMethod = updateManager.getMethod("checkUpdate", new Class[]{Context.class});
        checkUpdateMethod.invoke(updateManager, this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        try {
            // Before onCreate has set an implementation, or when binding throws, a null binder is
            // returned, so clients cannot connect.
            return locationService != null ? this.locationService.onBind(intent) : null;
        } catch (Throwable error) {
            return null;
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate() {
        try {
            appContext = getApplicationContext();
            locationService = createLocationService();
            // If this throws, the update check is skipped but the implementation stays assigned
            // for later callbacks.
            locationService.onCreate(this);
            startUpdateCheck();
        } catch (Throwable error) {

        }
    }

    @Override
    public void onDestroy() {
        try {
            serviceRunning = false;
            // When onCreate never assigned an implementation this throws, and the empty catch
            // swallows it.
            locationService.onDestroy();
        } catch (Throwable error) {

        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        try {
            // Without an implementation this returns true, which asks the system to call onRebind
            // later; a thrown error returns false instead.
            return locationService != null ? this.locationService.onUnBind(intent) : true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // START_NOT_STICKY tells the system not to recreate the service after killing it while
            // no implementation handles commands.
            return locationService != null ? locationService.onStartCommand(intent, flags, startId) : START_NOT_STICKY;
        } catch (Throwable error) {
            return START_NOT_STICKY;
        }
    }

    /**
     * Failures of the update check are dropped so they cannot break service creation.
     */
    public final void startUpdateCheck() {
        try {
            checkForUpdate();
        } catch (Exception error) {

        }
    }

}
