/*
 * Decodes weighing-scale frames by their first byte and answers the scale through
 * QNDecoderCallback.onWriteScaleData. Opcode 0x12 stores the device type used in every later
 * command, moves the measure state to 5 once, and sends user info. Opcode 0x10 reports live weight
 * (state 0), acknowledges and stores a stable reading (state 1), or acknowledges and delivers the
 * finished measurement (state 2). Opcode 0x14 is only acknowledged. Until a 0x12 frame arrives,
 * deviceType keeps its default 0 in every command built.
 */
package app.decoder;

import android.bluetooth.BluetoothGatt;
import android.os.Build;

import androidx.annotation.RequiresApi;

import codec.ByteUtils;
import com.dravanex.scale.decoder.ble.QNDecoder;
import com.dravanex.scale.decoder.ble.QNDecoderCallback;
import scale.data.BleConfig;
import scale.data.DeviceInfo;
import scale.data.ScaleInfo;
import scale.data.ScaleMeasuredBean;
import scale.data.UserInfo;
import scale.protocol.BaseScaleDecoder;
import scale.protocol.PacketBuilder;
import scale.settings.ScaleSessionRegistry;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class WeightScaleDecoder extends BaseScaleDecoder implements QNDecoder {

  public boolean started;
  public int deviceType;
  public int stableWeightRaw;
  public int lastWeightRaw;
  public boolean hasStableValue = false;
  public double weightDivisor = 10.0;
  public ScaleInfo deviceInfo;
  public QNDecoderCallback decoderCallback;

  public WeightScaleDecoder(DeviceInfo deviceInfo,
                            UserInfo userInfo,
                            QNDecoderCallback callback) {
    super(deviceInfo, userInfo, callback);
    this.decoderCallback = callback;
    this.deviceInfo = new ScaleInfo();
    this.deviceInfo.setDeviceType(deviceInfo.getDeviceType());

    // The session is used here without a null check, unlike case 0x12, so one must be registered
    // before construction.
    BleConfig bleConfig = ScaleSessionRegistry.getInstance().getSession();
    int unitCode = bleConfig.getUnit();
    this.deviceInfo.setUnitCode(unitCode);
  }

  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
  @Override
  public void decode(UUID uuid, byte[] value) {
    if (value == null) return;
    // decodeData repeats the null check, so either entry point accepts null.
    decodeData(uuid, value);
  }

  @Override
  public void decodeData(UUID uuid, byte[] value) {
    if (value == null) return;
    switch (value[0]) {
      // The raw weight from bytes 3 and 4 goes through computeScaledDivide with weightDivisor
      // 10.0.
      case 0x10:{
        // 返回实时峰值
        double weightValue = computeScaledDivide(ByteUtils.combineBytes(value[3], value[4]), weightDivisor);

        int state = value[5];
        if (state == 0) {
          // 通知测量中
          setMeasureState(6);
          decoderCallback.onGetRealTimeWeight(weightValue, 0);
        } else if (state == 1) {
          // 通知稳定值
          byte[] sendBytes = PacketBuilder.buildDeviceCommand(deviceType, 0x10);
          decoderCallback.onWriteScaleData(uuid, sendBytes);
          int weightRaw = ByteUtils.combineBytes(value[6], value[7]);
          // Both raw fields get the same value; they travel with hasStableValue into
          // createScaleData on completion.
          stableWeightRaw = lastWeightRaw = weightRaw;
          // 设置变量来标记是否设置过稳定值
          if (weightRaw > 0) hasStableValue = true;
          sendBytes = PacketBuilder.buildUserInfoPacket(0x11, deviceType, user);
          decoderCallback.onWriteScaleData(uuid, sendBytes);
          decoderCallback.getStableWeightData(weightValue, 0);
        } else if (state == 2) {
          // 通知测量完成
          byte[] sendBytes = PacketBuilder.buildDeviceCommand(deviceType, 0x10);
          decoderCallback.onWriteScaleData(uuid, sendBytes);
          Date recordTime = Calendar.getInstance().getTime();
          // The result is built on every completion frame, but the check below delivers it only
          // when measureState is not already 9, so a repeated completion is acknowledged without a
          // second onGetData.
          ScaleMeasuredBean scaleMeasuredBean = createMeasureResult(createScaleData(
              weightValue, recordTime, stableWeightRaw, lastWeightRaw, hasStableValue), user);
          if (measureState != 9) {
            setMeasureState(9);
            decoderCallback.onGetData(scaleMeasuredBean, device);
          }
        }
      }break;
      case 0x12:{
        // This is read before the length check, so even a short 0x12 frame updates deviceType.
        deviceType = ByteUtils.toUnsignedInt(value[2]);
        if (value.length < 10) return;
        // started limits this transition to a single time, and only from state 1.
        if (!started && measureState == 1) {
          started = true;
          setMeasureState(5);
        }
        // 发送用户信息
        BleConfig bleConfig = ScaleSessionRegistry.getInstance().getSession();
        int currentUnit = bleConfig != null ? bleConfig.getUnit() : 1;
        sendUserInfo(uuid, currentUnit);
      }break;
      case 0x14:{
        byte[] sendBytes = PacketBuilder.buildDeviceCommand(deviceType, 0x14);
        decoderCallback.onWriteScaleData(uuid, sendBytes);
      }break;
    }
  }

  /**
   * 发送用户信息
   * @param uuid 服务特值
   * @param currentUnit 当前单位
   */
  public final void sendUserInfo(UUID uuid, int currentUnit) {
    // Units 2 and 8 map to user type 2; unit 4 and any other unit map to 1. Gender 1 is sent as 0
    // and any other gender as 1, so unit 8 with gender 1 sends 2 and 0.
    int userType;
    if (currentUnit == 2) { userType = 2;
    } else if (currentUnit == 4) { userType = 1;
    } else if (currentUnit == 8) { userType = 2;
    } else { userType = 1; }
    int gender = user.getGender() == 1 ? 0 : 1;
    byte[] sendBytes = PacketBuilder.buildCommand(0x13,
        deviceType, user.getHeight(), user.getAge(), gender, userType
    );
    decoderCallback.onWriteScaleData(uuid, sendBytes);
  }

  @Override
  public void doOnDestroy() {}

  @Override
  public void endAutomation() {}

  @Override
  public void notifyMtuChange(BluetoothGatt bluetoothGatt, int mtu, int status) {
    MtuChangeHelper.onMtuChanged(this, bluetoothGatt, mtu, status);
  }

  @Override
  public void sendFatAndBmiLevel(UUID uuid, double bodyFatRate, int bodyFatLevel, double BMI, int BMILevel) {
    // Both values are scaled by 10 and truncated, then split into a high and a low byte: fat 23.47
    // gives 234 (0, 234), and BMI 25.6 gives 256 (1, 0).
    int bodyFatRateFormat = (int) (bodyFatRate * 10);
    int fatRateMsb = bodyFatRateFormat >> 8;
    int fatRateLsb = bodyFatRateFormat & 0xFF;
    int bmiFormat = (int) (BMI * 10);
    int bmiMsb = bmiFormat >> 8;
    int bmiLsb = bmiFormat & 0xFF;
    byte[] bArr = PacketBuilder.buildCommand(0x1F,
        deviceType, 0x10, fatRateMsb, fatRateLsb, bodyFatLevel, bmiMsb, bmiLsb, BMILevel
    );
    decoderCallback.onWriteScaleData(uuid, bArr);
  }
}
