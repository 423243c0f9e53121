/*
 * Decodes notifications from a food scale by their first byte and forwards the results to a
 * FoodMeasureBleCallback. Opcode 0x10 frames carry live weight, battery, unit, range and feature
 * bits. They update the public fields here and end in one getFoodScaleData call. The other handled
 * opcodes report replies to setting commands. Feature fields persist between frames, and
 * setStandbyTime reads supportsStandby, so it sends nothing until a 0x10 frame of at least 13
 * bytes has set that flag.
 */
package app.decoder;

import com.dravanex.scale.config.RealScaleInfoListener;
import com.dravanex.scale.decoder.FoodMeasureBleCallback;
import codec.ByteUtils;
import scale.unit.UnitConverter;
import log.tag.KitchenLog;
import scale.data.DeviceInfo;
import scale.data.ScaleInfo;
import scale.data.UserInfo;
import scale.protocol.PacketBuilder;
import scale.protocol.ProtocolScaleDecoder;
import scale.settings.ScaleInfoListenerRegistry;

import java.util.ArrayList;
import java.util.UUID;

public class FoodScaleDecoder extends ProtocolScaleDecoder {

  public ScaleInfo scaleInfo;
  public int unitCode2;
  public double weightRatio;
  /**
   * The same object is handed to the superclass and kept here with its food-scale type so the
   * food-specific callback methods can be called.
   */
  public FoodMeasureBleCallback foodCallback;

  /**
   * Set only from frames of at least 13 bytes; shorter frames leave these four flags at their
   * previous values.
   */
  public boolean supportsStandby;
  public boolean extraFlagA;
  public boolean extraFlagB;
  public boolean extraFlagC;
  // 支持的模式集合
  public final ArrayList<Integer> extraModes = new ArrayList<Integer>();

  public FoodScaleDecoder(DeviceInfo deviceInfo,
                          UserInfo userInfo,
                          FoodMeasureBleCallback callback) {
    super(deviceInfo, userInfo, callback);
    this.foodCallback = callback;
    this.scaleInfo = new ScaleInfo();
    scaleInfo.setDeviceType(deviceInfo.getDeviceType());
  }

  @Override
  public void decodeData(UUID uuid, byte[] bArr) {
    if (bArr == null) return;
    // Opcodes not listed here fall through the switch and are ignored.
    switch (bArr[0]) {
      case (byte) 0x10:{
        // 实时称重
        int percentBattery = bArr[4] & 0xFF;
        int status = bArr[5] & 0xFF;
        byte error = bArr[6];
        unitCode2 = bArr[7] & 0xFF;          // 单位
        int dataLength = bArr.length;
        // Each optional field is read only when the frame is long enough, so a short frame still
        // decodes: volume stays 0 and the flags and modes keep their old values.
        if (dataLength >= 13) {
          int functionStatus = bArr[11];
          supportsStandby = ((functionStatus >> 0) & 0x01) == 0x01;             // 是否支持待机
          extraFlagA = ((functionStatus >> 2) & 0x01) == 0x01;
          extraFlagB = ((functionStatus >> 3) & 0x01) == 0x01;
          extraFlagC = ((functionStatus >> 4) & 0x01) == 0x01;
        }
        if (dataLength >= 14) {
          // Cleared first so a mode bit that turns off drops out; each set bit i of byte 12 adds 1
          // << i, so 0x05 gives [1, 4].
          extraModes.clear();
          byte functionStatus2 = bArr[12];
          if (((functionStatus2 >> 0) & 0x01) == 0x01) extraModes.add(0x01);
          if (((functionStatus2 >> 1) & 0x01) == 0x01) extraModes.add(0x02);
          if (((functionStatus2 >> 2) & 0x01) == 0x01) extraModes.add(0x04);
          if (((functionStatus2 >> 3) & 0x01) == 0x01) extraModes.add(0x08);
          if (((functionStatus2 >> 4) & 0x01) == 0x01) extraModes.add(0x10);
        }
        double volume = 0;
        if (dataLength >= 16) {
          int val = ByteUtils.combineBytes(bArr[13], bArr[14]);
          // The raw value is halved, so 301 gives 150.5.
          volume = val / 2.0;
        }
        // 称量量程状态
        int statusByte0 = bArr[8] & 0xFF;
        boolean flag1Status = ((statusByte0 >> 0) & 0x01) == 1;
        boolean flag2Status = ((statusByte0 >> 1) & 0x01) == 1;
        boolean flag3Status = ((statusByte0 >> 2) & 0x01) == 1;
        boolean flag4Status = ((statusByte0 >> 3) & 0x01) == 1;
        int batteryNumber = ((statusByte0 >> 5) & 0x03);  // bit5-bit6 电池电量档
        int v = (statusByte0 >> 7) & 0x01;               // bit7 量程标志
        // Bit 7 picks code 5 or 3; a frame of at least 17 bytes may override it with 9 (bit 0 of
        // byte 15) or 10 (bit 1), with bit 0 winning.
        int range = v != 0 ? 5 : 3;
        // 获取大量程状态
        if (dataLength >= 17) {
          int rangeStatus2 = bArr[15] & 0xFF;
          if (((rangeStatus2 >> 0) & 0x01) == 1) {
            range = 9;
          } else if (((rangeStatus2 >> 1) & 0x01) == 1) {
            range = 10;
          }
        }
        // bit4 selects a 0.1 weight ratio (the float value 0.1f widened to double)
        weightRatio =  ((statusByte0 >> 4) & 0x01) == 0 ? 1.0 : 0.10000000149011612;
        KitchenLog.logInfo("batteryNumber=" + batteryNumber + ",weightRadio=" + weightRatio + ",range=" + v);
        int weightTemple = ByteUtils.combineBytes(bArr[9], bArr[10]);
        // A raw value of 1234 gives 1234.0, or about 123.4 when bit 4 of byte 8 is set.
        double weight = weightTemple * weightRatio;
        RealScaleInfoListener scaleInfoListener = ScaleInfoListenerRegistry.getInstance().getListener();
        if (scaleInfoListener != null && scaleInfo != null) {
          int loadInt = UnitConverter.convertUnit(unitCode2);
          // The listener hears only about unit changes, so a run of frames in the same unit
          // notifies it once.
          boolean isNeedUpdate = scaleInfo.getUnitCode() != loadInt;
          if (isNeedUpdate) {
            scaleInfo.setUnitCode(loadInt);
            scaleInfoListener.onScaleInfo(scaleInfo);
          }
        }
        // The mode list is passed as a copy, so the next frame's clear does not alter what the
        // callback holds.
        this.foodCallback.getFoodScaleData(
            flag1Status, flag2Status, flag3Status, weight, percentBattery, flag4Status, null,
            weightRatio, supportsStandby, true, extraFlagA, new ArrayList<>(extraModes), volume,
            parseWeightMode(bArr), extraFlagB, extraFlagC, status, range
        );
      }break;
      case (byte) 0x14:{
        // 返回结果
        byte resultStatus = bArr[2];
        // Result values other than 0, 1 or 2 are not logged.
        if (resultStatus == 0) {                    // 失败
          KitchenLog.logInfo("设置失败");
        } else if (resultStatus == 1) {                       // 设置单位成功
          KitchenLog.logInfo("设置单位成功");
        } else if (resultStatus == 2) {                      // 设置去皮成功
          KitchenLog.logInfo("设置去皮成功");
        }
      }break;
      case (byte) 0x15:{
        // The scale's request is acknowledged with opcode 0x16 echoing byte 2 before the app is
        // notified.
        byte[] replyBytes = PacketBuilder.buildCommand(0x16, bArr[2]);
        this.foodCallback.writBleData(replyBytes);
        boolean result = bArr[2] == 1;
        KitchenLog.logInfo("秤端通知APP秤端启动去皮操作：" + result);
        this.foodCallback.onFetchIsStartPeel(result);
      }break;
      case (byte) 0x18:{
        // 0x01成功 0x00 失败
        // 设置待机时间回复
        boolean isSuccess = bArr[2] == 1;
        KitchenLog.logInfo("待机时间设置回复："+isSuccess);
      }break;
      case (byte) 0x20:{
        // 设置待机时间回复
        boolean result = bArr[2] == 1;
        KitchenLog.logInfo("设置秤端待机时间回复：" + result);
        this.foodCallback.onSetScaleOvertimeResult(result);
      }break;
      case (byte) 0x22:{
        // 微测量模式
        boolean isSuccess = bArr[2] == 1;
        KitchenLog.logInfo("设置微测量模式回复：" + isSuccess);
        this.foodCallback.onSwitchMicroMeasureModeResult(isSuccess);
      }break;
    }
  }

  /**
   * 获取称重模式
   * @param bArr 返回数据
   * @return 模式
   */
  public final int parseWeightMode(byte[] bArr) {
    // Builds a mode of 0, 1 or 2 in up to three passes, each later one overriding: bit 4 of byte 8
    // counts 1 and byte 7 equal to 0x08 or 0x10 adds 1; with 13 bytes and bit 5 of byte 11 set,
    // bit 6 of byte 11 replaces the first count; with 18 bytes, byte 16 equal to 0, 1 or 2
    // replaces everything. Example: byte 8 = 0x10, byte 7 = 0x08, 14 bytes, byte 11 = 0x20 first
    // gives 2, then bit 6 clear and unit 0x08 give 1.
    int personalModeActive = 0;
    int statusCode = bArr[7] & 0xFF;
    int carryMode = (bArr[8] & 0xFF) >> 4;
    boolean carryFlag = (carryMode & 0x01) == 0x01;
    if (carryFlag) personalModeActive = 1;
    if (statusCode == 0x08 || statusCode == 0x10) personalModeActive += 1;
    if (bArr.length >= 13 && ((bArr[11] >> 5) & 0x01) == 0x01) {
      carryFlag = ((bArr[11] >> 6) & 0x01) == 0x01;
      personalModeActive = carryFlag ? 1 : 0;
      if (statusCode == 0x08 || statusCode == 0x10) {
        personalModeActive = carryFlag ? 2 : 1;
      }
    }
    if (bArr.length >= 18) {
      byte modeFlag = bArr[16];
      if (modeFlag == 0x00) {
        personalModeActive = 0;
      } else if (modeFlag == 0x01) {
        personalModeActive = 1;
      } else if (modeFlag == 0x02) {
        personalModeActive = 2;
      }
    }
    return personalModeActive;
  }

  /**
   * 设置待机时间
   * @param standbyTime 待机时间
   */
  public void setStandbyTime(int standbyTime) {
    KitchenLog.logInfo("是否支持setStandby:"+supportsStandby);
    // Does nothing when the scale has not reported standby support.
    if (supportsStandby) {
      byte[] sendBytes = PacketBuilder.buildCommand(0x17, standbyTime);
      this.foodCallback.writBleData(sendBytes);
    }
  }

  @Override
  public void doOnDestroy() {}

}
