/*
 * Supplies device and app identity through the IDeviceInfo interface. The stored identifiers
 * (adcode, adiu, tid, oaid) live in the "sp_common" key-value store, each written through
 * ValueCodec.encode and read back through ValueCodec.decode. Hardware fields come from
 * android.os.Build, and app fields come from AppInfoCache and ContextHolder. MAC, diu, IMSI and
 * serial are fixed empty values.
 */
package app;

import android.os.Build;

import com.amap.location.support.device.IDeviceInfo;
import com.amap.location.support.storage.KeyValueStorer;

import app.util2.StringUtils;
import app.util2.ValueCodec;
import platform.HandlerFactory;

public class DeviceInfoProvider implements IDeviceInfo {
  /**
   * Only enabled is read here: when it is false, getTid returns an empty string without touching
   * storage.
   */
  public DeviceSettings settings;
  public static KeyValueStorer storage;

  public static class DeviceSettings {
    public boolean enabled = true;
    public boolean fallback = false;
  }

  public DeviceInfoProvider(DeviceSettings settings) {
    if (settings == null) {
      settings = new DeviceSettings();
    }
    this.settings = settings;
  }

  /**
   * Creates the shared store on first use; every getter and setter goes through here, so all
   * instances share one store.
   */
  public static KeyValueStorer getStorage() {
    if (storage == null) {
      storage = HandlerFactory.getStorageFactory().create("sp_common");
    }
    return storage;
  }

  @Override
  @Deprecated
  public String getAdCode() {
    try {
      // A missing key passes null to ValueCodec.decode; any exception from storage or decoding
      // gives an empty string.
      String adCode = getStorage().getString("adcode", null);
      return ValueCodec.decode(adCode);
    } catch (Exception e) {
      return "";
    }
  }

  @Override
  @Deprecated
  public void setAdCode(String adCode) {
    // Empty input is ignored, so it does not overwrite a stored value; storage failures are
    // silently dropped.
    if (StringUtils.isEmpty(adCode)) {
      return;
    }
    try {
      getStorage().putString("adcode", ValueCodec.encode(adCode));
      // Each setter saves right after writing its own key, so the put is persisted at once.
      getStorage().save();
    } catch (Exception e) {
    }
  }

  @Override
  public String getDeviceMacString() {
    return "";
  }

  @Override
  public long getDeviceMacLong() {
    return 0L;
  }

  @Override
  public String getAdiu() {
    try {
      String adiu = getStorage().getString("adiu", null);
      return ValueCodec.decode(adiu);
    } catch (Exception e) {
      return "";
    }
  }

  @Override
  public void setAdiu(String adiu) {
    if (StringUtils.isEmpty(adiu)) {
      return;
    }
    try {
      getStorage().putString("adiu", ValueCodec.encode(adiu));
      getStorage().save();
    } catch (Exception e) {
    }
  }

  @Override
  public String getTid() {
    // With settings.enabled false, or on any storage or decode failure, the read falls through to
    // an empty string.
    if (settings.enabled) {
      try {
        String tid = getStorage().getString("tid", null);
        return ValueCodec.decode(tid);
      } catch (Exception e) {
      }
    }
    return "";
  }

  @Override
  public void setTid(String tid) {
    if (StringUtils.isEmpty(tid)) {
      return;
    }
    try {
      getStorage().putString("tid", ValueCodec.encode(tid));
      getStorage().save();
    } catch (Exception e) {
    }
  }

  @Override
  public String getDiu() {
    return "";
  }

  @Override
  public void setDiu(String diu) {
  }

  @Override
  public String getOaid() {
    try {
      String oaid = getStorage().getString("oaid", null);
      return ValueCodec.decode(oaid);
    } catch (Exception e) {
      return "";
    }
  }

  @Override
  public void setOaid(String oaid) {
    if (StringUtils.isEmpty(oaid)) {
      return;
    }
    try {
      getStorage().putString("oaid", ValueCodec.encode(oaid));
      getStorage().save();
    } catch (Exception e) {
    }
  }

  @Override
  public String getImsi() {
    return "";
  }

  @Override
  public String getDeviceMode() {
    // Null Build values map to an empty string, as in getManufacturer and getBrand.
    return Build.MODEL != null ? Build.MODEL : "";
  }

  @Override
  public String getManufacturer() {
    return Build.MANUFACTURER != null ? Build.MANUFACTURER : "";
  }

  @Override
  public String getBrand() {
    return Build.BRAND != null ? Build.BRAND : "";
  }

  @Override
  public String getSerialNum() {
    return "";
  }

  @Override
  public int getSystemVersionInt() {
    return android.os.Build.VERSION.SDK_INT;
  }

  @Override
  public String getSystemVersionString() {
    return android.os.Build.VERSION.RELEASE;
  }

  @Override
  public String[] getAppInfo() {
    return AppInfoCache.getAppInfo();
  }

  @Override
  public String getPackageName() {
    try {
      // A null context throws here and is caught, which returns an empty string.
      return ContextHolder.getContext().getPackageName();
    } catch (Exception e) {
      return "";
    }
  }
}
