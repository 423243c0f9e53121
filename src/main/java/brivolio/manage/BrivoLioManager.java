/*
 * Singleton that carries slim-scale commands from the app to the connected scale's protocol
 * session. Each command method calls the inherited checkSession with the device and an operation
 * label. If the returned pair has no registry, the method returns the pair's response as is.
 * Otherwise it casts the registry's session to BrivoLioProtocol and forwards the arguments
 * unchanged to the matching protocol call. onDeviceAppear turns scan extras into devices for the
 * scan listener. onResult and onBleSwitchOff disconnect sessions held in the inherited sessions
 * map, which is keyed by MAC address.
 */
package brivolio.manage;

import android.annotation.SuppressLint;
import android.util.Pair;

import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.constant.WeightUnit;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.brivolio.abstraction.listener.BrivoLioDataListener;
import com.dravanex.struct.brivolio.abstraction.listener.BrivoLioEventListener;
import com.dravanex.struct.brivolio.abstraction.manage.SlimOutsideManage;
import com.dravanex.struct.brivolio.constant.CurveWeight;

import flow.DeviceManager;

import brivolio.protocol.BrivoLioProtocol;
import brivolio.session.BrivoLioSessionRegistry;

import java.util.ArrayList;
import java.util.List;

import scale.slim.BrivoLioDevice;
import scale.slim.BrivoLioFeatureConfig;
import scale.slim.BrivoLioUser;
import scale.slim.SlimWeightConfig;

import device.DeviceExtra;

import ble.core.BleCenter;
import ble.log.BleLogger;

/**
 * 减肥秤管理
 */
public final class BrivoLioManager extends DeviceManager<BrivoLioSessionRegistry, BrivoLioDevice>
        implements SlimOutsideManage {

    /**
     * Double-checked locking; volatile makes a fully built instance visible to other threads
     * before they skip the lock.
     */
    @SuppressLint("StaticFieldLeak")
    public volatile static BrivoLioManager instance = null;
    /**
     * This class never assigns either listener; the getters return whatever other code has set.
     */
    public BrivoLioEventListener mEventListener;
    public BrivoLioDataListener mDataListener;

    /**
     * Returns null whenever BleCenter has no app context, even though the instance is still
     * created, so callers must handle a null result.
     */
    public static BrivoLioManager getInstance() {
        if (instance == null) {
            synchronized (BrivoLioManager.class) {
                if (instance == null) {
                    instance = new BrivoLioManager();
                }
            }
        }
        // The context is checked on every call, not only when the instance is first built.
        if (BleCenter.getAppContext() == null) {
            BleLogger.getInstance().error(LibCommonResponse.NOT_INITIALIZED_BLE_CENTER.getDescription());
            return null;
        } else {
            return instance;
        }
    }

    @Override
    public LibResponse deleteUsers(List<Integer> list, BrivoLioDevice device) {
        Pair<LibResponse, BrivoLioSessionRegistry> pair = checkSession(device, "deleteUsers");
        // Nothing is sent to the scale when there is no registry; the caller receives the check's
        // response instead.
        if (pair.second == null) return pair.first;
        // This assumes a slim-scale registry always holds a BrivoLioProtocol session. Any other
        // session type throws ClassCastException here.
        BrivoLioProtocol session = (BrivoLioProtocol) pair.second.getSession();
        return session.deleteUsers(list);
    }

    @Override
    public LibResponse identifyWeight(double weight, int mode, BrivoLioDevice device) {
        Pair<LibResponse, BrivoLioSessionRegistry> pair = checkSession(device, "identifyWeight");
        if (pair.second == null) return pair.first;
        BrivoLioProtocol session = (BrivoLioProtocol) pair.second.getSession();
        // The interface name and the protocol call differ here: identifyWeight maps to
        // setTargetWeight.
        return session.setTargetWeight(weight, mode);
    }

    @Override
    public void onDeviceAppear(int type, DeviceExtra extra) {
        // Scan results that fromScan does not turn into a device are ignored, with no log or
        // callback.
        BrivoLioDevice device = BrivoLioDevice.fromScan(extra);
        if (device != null) {
            BleLogger.getInstance().info("发现减重蓝牙秤: " + device);
            // With no scan listener, a found scale is only logged.
            if (scanListener != null) {
                scanListener.onDeviceAppear(device);
            }
        }
    }


    @Override
    public LibResponse readScaleUserInfo(int featureMode, BrivoLioDevice device) {
        Pair<LibResponse, BrivoLioSessionRegistry> pair = checkSession(device, "readScaleUserInfo");
        if (pair.second == null) return pair.first;
        BrivoLioProtocol session = (BrivoLioProtocol) pair.second.getSession();
        // readScaleUserInfo sends the feature mode to the scale through setFeatureMode.
        return session.setFeatureMode(featureMode);
    }

    @Override
    public LibResponse registerOrVisitUser(BrivoLioUser user, BrivoLioDevice device) {
        Pair<LibResponse, BrivoLioSessionRegistry> pair = checkSession(device, "registerOrVisitUser");
        if (pair.second == null) return pair.first;
        BrivoLioProtocol session = (BrivoLioProtocol) pair.second.getSession();
        return session.registerOrVisitUser(user);
    }

    @Override
    public LibResponse reset(BrivoLioDevice device) {
        Pair<LibResponse, BrivoLioSessionRegistry> pair = checkSession(device, "reset");
        if (pair.second == null) return pair.first;
        BrivoLioProtocol session = (BrivoLioProtocol) pair.second.getSession();
        // reset maps to the protocol's resetScale.
        return session.resetScale();
    }

    @Override
    public LibResponse sendRecentMeasureData(ArrayList<Double> weightData, CurveWeight featureType, boolean userLevel, int weightIndex, BrivoLioDevice device) {
        Pair<LibResponse, BrivoLioSessionRegistry> pair = checkSession(device, "sendRecentMeasureData");
        if (pair.second == null) return pair.first;
        BrivoLioProtocol session = (BrivoLioProtocol) pair.second.getSession();
        return session.sendRecentMeasureData(weightData, featureType, userLevel, weightIndex);
    }


    @Override
    public LibResponse setPregnantUserDetailInfo(int pregnantWeek, double initWeight, long setInitWeightTimestamp, BrivoLioDevice device) {
        Pair<LibResponse, BrivoLioSessionRegistry> pair = checkSession(device, "setPregnantUserDetailInfo");
        if (pair.second == null) return pair.first;
        BrivoLioProtocol session = (BrivoLioProtocol) pair.second.getSession();
        return session.setPregnantUserDetailInfo(pregnantWeek, initWeight, setInitWeightTimestamp);
    }

    @Override
    public LibResponse setScaleFeatureConfig(BrivoLioFeatureConfig featureConfig, BrivoLioDevice device) {
        // The label passed to checkSession is "setScaleConfig", not the method's name.
        Pair<LibResponse, BrivoLioSessionRegistry> pair = checkSession(device, "setScaleConfig");
        if (pair.second == null) return pair.first;
        BrivoLioProtocol session = (BrivoLioProtocol) pair.second.getSession();
        return session.setFeatureConfig(featureConfig);
    }

    @Override
    public LibResponse setScaleUnit(WeightUnit weightUnit, BrivoLioDevice device) {
        Pair<LibResponse, BrivoLioSessionRegistry> pair = checkSession(device, "setScaleUnit");
        if (pair.second == null) return pair.first;
        BrivoLioProtocol session = (BrivoLioProtocol) pair.second.getSession();
        return session.setWeightUnit(weightUnit);
    }

    @Override
    public LibResponse setSlimWeightConfig(SlimWeightConfig slimWeightConfig, int mode, BrivoLioDevice device) {
        Pair<LibResponse, BrivoLioSessionRegistry> pair = checkSession(device, "setSlimWeightConfig");
        if (pair.second == null) return pair.first;
        BrivoLioProtocol session = (BrivoLioProtocol) pair.second.getSession();
        return session.setSlimWeightConfig(slimWeightConfig, mode);
    }

    @Override
    public LibResponse updateUserInfoWithoutVisit(BrivoLioUser user, BrivoLioDevice device) {
        Pair<LibResponse, BrivoLioSessionRegistry> pair = checkSession(device, "updateUserInfoWithoutVisit");
        if (pair.second == null) return pair.first;
        BrivoLioProtocol session = (BrivoLioProtocol) pair.second.getSession();
        // updateUserInfoWithoutVisit maps to the protocol's updateUserInfo.
        return session.updateUserInfo(user);
    }

    @Override
    public ModuleTag getModuleTag() {
        // Identifies this manager as the slim-scale module.
        return ModuleTag.SLIM;
    }

    public BrivoLioDataListener getDataListener() {
        return mDataListener;
    }

    public BrivoLioEventListener getEventListener() {
        return mEventListener;
    }

    /** The SDK ends the connection with this scale: its session is disconnected and forgotten. */
    public void onResult(BrivoLioDevice device) {
        if (device == null || device.getMacAddress() == null) {
            return;
        }
        // A MAC address with no session leaves the method with nothing to do.
        BrivoLioSessionRegistry task = sessions.get(device.getMacAddress());
        if (task != null) {
            task.disconnect();
            // Removing the entry after disconnecting means later commands for this MAC find no
            // session.
            sessions.remove(device.getMacAddress());
        }
    }

    @Override
    public void onStartScan() {
    }

    @Override
    public void onStopScan() {
    }

    @Override
    public void onBleSwitchOff() {
        // Each session is disconnected, but unlike onResult the entries stay in the sessions map.
        for (BrivoLioSessionRegistry task : sessions.values()) {
            task.disconnect();
        }
    }
}
