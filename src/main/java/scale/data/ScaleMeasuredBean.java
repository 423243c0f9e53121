/*
 * Bundles one scale reading with the user it belongs to and the scale's protocol details, and
 * turns that reading into computed body metrics. generateDefault, generateWithMode and recalculate
 * all funnel into generate, which needs a user, adjusts resistance through an adjuster chosen by
 * electrode layout and device mode, takes clothing weight off, and fills in indices, heart index
 * and BMI. The work mutates the shared BleScaleData in place, and the bean returned may be a
 * different object handed back by the adjuster. The bean travels between components as a
 * Parcelable whose read and write orders must match.
 */
package scale.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dravanex.scale.config.ResistanceAdjust;
import com.dravanex.scale.model.BleScaleData;

import java.math.BigDecimal;

import logging.Logger2;
import app.heightscale.model.HeightModeStatus;
import scale.settings.ResistanceAdjustRegistry;

public class ScaleMeasuredBean implements Parcelable {
    public BleScaleData scaleData;
    public UserInfo user;

    public ScaleSimpleUserInfo simpleUserInfo;
    public int protocolType;
    public int bleVersion;

    public String barCode;
    public HeightModeStatus heightModeStatus;


    public ScaleMeasuredBean() {
    }

    /**
     * BMI is weight in kilograms over height in metres squared, rounded half up to one decimal;
     * for 170 cm and 65 kg, 65 / 1.7² = 22.49… gives 22.5. Building the BigDecimal from
     * String.valueOf rounds the short decimal form of the double rather than its exact binary
     * value.
     */
    public final double calcBmi(double height, double weight) {
        BigDecimal uBmi = new BigDecimal(
                String.valueOf(weight / Math.pow(height / 100, 2)));
        return uBmi.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    public ScaleMeasuredBean(Parcel in) {
        // Reads nested objects and ints in exactly the order writeToParcel writes them, ending
        // with measureType; reordering either side misreads every later field.
        scaleData = in.readParcelable(BleScaleData.class.getClassLoader());
        user = in.readParcelable(UserInfo.class.getClassLoader());
        simpleUserInfo = in.readParcelable(ScaleSimpleUserInfo.class.getClassLoader());
        protocolType = in.readInt();
        bleVersion = in.readInt();
        heightModeStatus = in.readParcelable(HeightModeStatus.class.getClassLoader());
        barCode = in.readString();
        measureType = in.readInt();
    }


    public final ScaleMeasuredBean adjustEightElectrodeBle(ScaleMeasuredBean scaleMeasuredBean) {
        Logger2.debug("单蓝牙八电极调整之前:" + scaleMeasuredBean);
        // Uses whatever adjuster the shared registry holds; when none is registered, or the
        // reading is not eight-electrode BLE, the bean passes back unchanged.
        ResistanceAdjust resistanceAdjust = ResistanceAdjustRegistry.getInstance().getResistanceAdjust();
        if (null != resistanceAdjust && scaleMeasuredBean.isEightElectrodeBle()) {
            // true marks the single-Bluetooth case; the user passed is this bean's, not the
            // argument's.
            scaleMeasuredBean = resistanceAdjust.eightElectrodesAdjustResistance(scaleMeasuredBean, true, getUser());
        }
        Logger2.debug("单蓝牙八电极调整之后:" + scaleMeasuredBean);
        return scaleMeasuredBean;
    }


    public final ScaleMeasuredBean adjustResistance(ScaleMeasuredBean scaleMeasuredBean) {
        Logger2.debug("调整之前:" + scaleMeasuredBean);
        ResistanceAdjust resistanceAdjust = ResistanceAdjustRegistry.getInstance().getResistanceAdjust();
        // Without a registered adjuster the input bean is returned as is, so the reading keeps its
        // raw resistance.
        if (resistanceAdjust != null) {
            Logger2.debug("真正进行了调整");
            scaleMeasuredBean = resistanceAdjust.adjustResistance(scaleMeasuredBean);
        }
        Logger2.debug("调整之后:" + scaleMeasuredBean);
        return scaleMeasuredBean;
    }

    public final ScaleMeasuredBean adjustDualModeEightElectrode(ScaleMeasuredBean scaleMeasuredBean) {
        Logger2.debug("双模八电极调整之前:" + scaleMeasuredBean);
        ResistanceAdjust resistanceAdjust = ResistanceAdjustRegistry.getInstance().getResistanceAdjust();
        if (resistanceAdjust != null && scaleMeasuredBean.scaleData.isEightData()) {
            // false marks the dual-mode case, in contrast to the single-Bluetooth call above.
            scaleMeasuredBean = resistanceAdjust.eightElectrodesAdjustResistance(scaleMeasuredBean, false, getUser());
        }
        Logger2.debug("双模八电极调整之后:" + scaleMeasuredBean);
        return scaleMeasuredBean;
    }

    public ScaleMeasuredBean generateDefault() {
        return this.generateWithMode(false);
    }

    /**
     * 参数：
     * isDualModeDevice 是否双模式设备
     **/
    public ScaleMeasuredBean generateWithMode(Boolean isDualModeDevice) {
        // No caller-supplied adjuster, so generate falls back to the registered one for ordinary
        // readings.
        return this.generate(isDualModeDevice, null);
    }

    /**
     * 参数：
     * isDualModeDevice 是否双模式设备
     * resistanceAdjust 此次电阻值调整的处理方式
     **/
    public ScaleMeasuredBean generate(Boolean isDualModeDevice, ResistanceAdjust resistanceAdjust) {
        ScaleMeasuredBean innerScaleMeasuredBean = this;
        // Every metric depends on the user's profile, so without one no result is produced and
        // callers must handle null.
        if (user == null) {
            Logger2.error("生成测量数据时，没有设置用户信息");
            return null;
        }
        Logger2.debug("生成测量数据时对应的用户 生日" + user.getBirthday());
        Logger2.debug("生成测量数据时对应的用户 身高" + user.getHeight());
        Logger2.debug("生成测量数据时对应的用户 性别" + user.getGender());

        BleScaleData data = getScaleData();
        // Captured from this bean before any adjuster runs, so it can be put back on whichever
        // bean comes out.
        String mBarCode = barCode;

        double height = data.getHeight();
        // A height-scale reading in heightMode 1 only gets its BMI; no resistance adjustment,
        // clothes deduction or metric calculation runs on this path.
        if (height > 0 && data.getHeightMode() == 1) {
            Logger2.debug("身高一体机模式");
            data.setBmi(calcBmi(height, data.getWeight()));

            // A positive resistance50 means impedance was measured too, so heightMode moves to 2,
            // the calculation mode.
            if (data.getResistance50() > 0) {
                data.setHeightMode(2);
            }
        } else {
            int method = data.getMethod();
            Logger2.info("算法: " + method);
            // Eight-electrode data goes through the single-Bluetooth path when protocol type is 0
            // or 2 with method 7, else through the dual-mode path only if the device is dual-mode;
            // other eight-electrode readings stay unadjusted. All other data uses the caller's
            // adjuster when given, otherwise the registered one.
            if (innerScaleMeasuredBean.scaleData.isEightData()) {
                if (innerScaleMeasuredBean.isEightElectrodeBle()) {
                    innerScaleMeasuredBean = adjustEightElectrodeBle(innerScaleMeasuredBean);
                    Logger2.debug("单蓝牙八电极阻抗调整");
                } else if (isDualModeDevice) {
                    innerScaleMeasuredBean = adjustDualModeEightElectrode(innerScaleMeasuredBean);
                    Logger2.debug("双模八电极阻抗调整");
                }
            } else {
                Logger2.debug("普通阻抗调整");
                if (resistanceAdjust != null) {
                    Logger2.debug("用户自定义此次电阻调整的处理方式");
                    innerScaleMeasuredBean = resistanceAdjust.adjustResistance(innerScaleMeasuredBean);
                } else {
                    innerScaleMeasuredBean = adjustResistance(innerScaleMeasuredBean);
                }
            }
            BleScaleData currentScaleData = innerScaleMeasuredBean.getScaleData();
            UserInfo currentUser = innerScaleMeasuredBean.getUser();
            // The clothes come off the weight the scale reported, kept on the data, so a second
            // run on the same data does not take them off the net weight again.
            if (currentScaleData.scaleWeight == 0) {
                currentScaleData.scaleWeight = currentScaleData.getWeight();
            }
            double weight = currentScaleData.scaleWeight - currentUser.getClothesWeight();
            // Caps the deduction at half the scale weight: 60 kg with 1 kg of clothes gives 59 kg,
            // but 60 kg with 40 kg of clothes gives 30 kg instead of 20 kg.
            if (currentUser.getClothesWeight() > currentScaleData.scaleWeight / 2d) {
                weight = currentScaleData.scaleWeight / 2d;
                Logger2.debug("generate--生成测量数据时的衣物重量大于体重的一半");
            }
            currentScaleData.setWeight(weight);
            // Readings that are not eight-electrode BLE get their metrics initialised here:
            // through the height-scale routine when a height was read, otherwise by method, user
            // and protocol type.
            if (!isEightElectrodeBle()) {
                if (height > 0) {
                    Logger2.debug("身高>0 计算指标");
                    currentScaleData.initHeightScale(method, currentUser, height);
                } else {
                    Logger2.debug("身高=0 计算指标");
                    currentScaleData.init(method, currentUser, innerScaleMeasuredBean.getProtocolType());
                }
            }

            // The heart index is computed only when a heart rate was measured, and uses the weight
            // after the clothes deduction.
            if (currentScaleData.getHeartRate() > 0) {
                Logger2.debug("心率>0 计算指标");
                int heartIndex = currentScaleData.calcHeartIndex(
                        currentUser.getHeight(),
                        currentUser.getAge(),
                        currentUser.getGender(),
                        currentScaleData.getWeight(),
                        currentScaleData.getHeartRate()
                );
                currentScaleData.setHeartIndex(heartIndex);
            }

            if (height > 0) {
                // 如果有身高，计算bmi
                Logger2.debug("身高>0 计算bmi (这里是公用的逻辑，不做修改，SDK或APP在调用此方法计算身高秤存储数据指标时，按【身高秤BMI计算公式统一方案】的结论自行重设旧bmi)");
                // This BMI also uses the net weight set above, so clothing weight changes it.
                currentScaleData.setBmi(calcBmi(height, currentScaleData.getWeight()));
                // 如果resistance50不为0，需要更新heightMode到计算模式
                if (currentScaleData.getResistance50() > 0) {
                    currentScaleData.setHeightMode(2);
                }

            }
        }

        ScaleMeasuredBean cloneScaleMeasuredBean = innerScaleMeasuredBean;

        // An empty or null captured bar code leaves the result's own value untouched.
        if (!TextUtils.isEmpty(mBarCode)) {
            cloneScaleMeasuredBean.barCode = mBarCode;
        }
        Logger2.debug("generate 最终得到 " + cloneScaleMeasuredBean);

        return cloneScaleMeasuredBean;
    }

    public static final Creator<ScaleMeasuredBean> CREATOR = new Creator<ScaleMeasuredBean>() {
        @Override
        public ScaleMeasuredBean createFromParcel(Parcel in) {
            return new ScaleMeasuredBean(in);
        }

        @Override
        public ScaleMeasuredBean[] newArray(int size) {
            return new ScaleMeasuredBean[size];
        }
    };

    public int getBleVersion() {
        return bleVersion;
    }

    public BleScaleData getScaleData() {
        return scaleData;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public ScaleSimpleUserInfo getSimpleUserInfo() {
        return simpleUserInfo;
    }

    public UserInfo getUser() {
        return user;
    }

    public boolean isEightElectrodeBle() {
        // Requires scaleData to be set; protocol type 0 or 2 together with method 7 counts as
        // eight-electrode over Bluetooth.
        return (protocolType == 0 || protocolType == 2) && scaleData.getMethod() == 7;
    }


    public void setBleVersion(int bleVersion) {
        this.bleVersion = bleVersion;
    }

    public void setScaleData(BleScaleData scaleData) {
        this.scaleData = scaleData;
    }

    public void setHeightModeStatus(HeightModeStatus heightModeStatus) {
        this.heightModeStatus = heightModeStatus;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public void setSimpleUserInfo(ScaleSimpleUserInfo simpleUserInfo) {
        this.simpleUserInfo = simpleUserInfo;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return "{\"ScaleMeasuredBean\": {" +
                "\"data\":" + scaleData +
                ", \"user\":" + user +
                ", \"barCode\":" + barCode +
                ", \"simpleScaleUserInfo\":" + simpleUserInfo +
                ", \"scaleProtocolType\":" + protocolType +
                ", \"bleScaleVersion\":" + bleVersion +
                ", \"heightModeStatus\":" + heightModeStatus +
                "}}";
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(scaleData, flags);
        dest.writeParcelable(user, flags);
        dest.writeParcelable(simpleUserInfo, flags);
        dest.writeInt(protocolType);
        dest.writeInt(bleVersion);
        dest.writeParcelable(heightModeStatus, flags);
        dest.writeString(barCode);
        dest.writeInt(measureType);
    }

    /** 1 live measurement, 2 stored record. */
    public int measureType;

    public int getMeasureType() {
        return measureType;
    }

    public void setMeasureType(int measureType) {
        this.measureType = measureType;
    }

    /** The values computed again for the user (generateDefault). */
    public ScaleMeasuredBean recalculate() {
        // Goes through generate with dual mode off and no custom adjuster, so it changes scaleData
        // in place like any other run.
        return generateDefault();
    }
}
