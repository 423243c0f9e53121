/*
 * Holds a weight-loss plan as plain public fields, filled field by field, through the static
 * create method or from a Parcel. writeToParcel and the Parcel constructor share one fixed
 * sequence: rule, day count, curve, target weight, start weight. The two enums are stored as
 * ordinals, with -1 for null. BrivoLioUserInfo embeds an instance and parcels it with
 * writeParcelable, which reaches this class through CREATOR.
 */
package scale.slim;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.struct.brivolio.constant.CurveWeight;
import com.dravanex.struct.brivolio.constant.WeightDayControlRule;

import json.JsonBuilder;

/**
 * Weight-loss plan: day-control rule, day count, curve, target weight and start weight. It is
 * carried inside BrivoLioUserInfo through a Parcel.
 */
public class SlimWeightConfig implements Parcelable {

    public static final Parcelable.Creator<SlimWeightConfig> CREATOR = new Parcelable.Creator<SlimWeightConfig>() {
        @Override
        public SlimWeightConfig createFromParcel(Parcel source) {
            return new SlimWeightConfig(source);
        }

        @Override
        public SlimWeightConfig[] newArray(int size) {
            return new SlimWeightConfig[size];
        }
    };
    public WeightDayControlRule weightDayControlRule;//减重周期
    public int slimWeightDay; //减重天数
    public CurveWeight curveWeight; //步调
    public double targetWeight; //目标体重
    public double startWeight; //开始式重

    public SlimWeightConfig() {
    }

    /**
     * @param weightDayControlRule 减重天数的模式
     * @param day                  减重天数
     * @param curveWeight          步调
     * @param targetWeight         目标体重
     * @param startWeight          开始式重
     */
    public static SlimWeightConfig create(WeightDayControlRule weightDayControlRule, int day, CurveWeight curveWeight, double targetWeight, double startWeight) {
        // Copies the arguments unchanged, with no checks on ranges or nulls, so the result holds
        // exactly what was passed.
        SlimWeightConfig instance = new SlimWeightConfig();
        instance.weightDayControlRule = weightDayControlRule;
        instance.slimWeightDay = day;
        instance.curveWeight = curveWeight;
        instance.targetWeight = targetWeight;
        instance.startWeight = startWeight;
        return instance;
    }

    @Override
    public String toString() {
        // Same JSON-shaped style as BrivoLioUserInfo.toString: enum values quoted, numbers bare.
        return JsonBuilder.create("{\"SlimWeightConfig\": {\"weightDayControlRule\": \"")
                .append(weightDayControlRule)
                .append('"')
                .append(", \"slimWeightDay\":")
                .append(slimWeightDay)
                .append(", \"curveWeight\": \"")
                .append(curveWeight)
                .append('"')
                .append(", \"targetWeight\":")
                .append(targetWeight)
                .append(", \"startWeight\":")
                .append(startWeight)
                .append("}}")
                .toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: a null rule and a curve with ordinal 1 are written as the ints -1 and 1.
        // Reading them back gives null and CurveWeight.values()[1].
        dest.writeInt(this.weightDayControlRule == null ? -1 : this.weightDayControlRule.ordinal());
        dest.writeInt(this.slimWeightDay);
        dest.writeInt(this.curveWeight == null ? -1 : this.curveWeight.ordinal());
        dest.writeDouble(this.targetWeight);
        dest.writeDouble(this.startWeight);
    }

    public SlimWeightConfig(Parcel in) {
        // Reads must follow the order in writeToParcel exactly. An int other than -1 outside an
        // enum's range throws ArrayIndexOutOfBoundsException when indexing values().
        int tmpWeightDayControlRule = in.readInt();
        this.weightDayControlRule = tmpWeightDayControlRule == -1 ? null : WeightDayControlRule.values()[tmpWeightDayControlRule];
        this.slimWeightDay = in.readInt();
        int tmpCurveWeight = in.readInt();
        this.curveWeight = tmpCurveWeight == -1 ? null : CurveWeight.values()[tmpCurveWeight];
        this.targetWeight = in.readDouble();
        this.startWeight = in.readDouble();
    }

    public CurveWeight getCurveWeight() {
        return this.curveWeight;
    }

    public int getSlimWeightDay() {
        return this.slimWeightDay;
    }

    public double getStartWeight() {
        return this.startWeight;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are held.
        return 0;
    }

    public double getTargetWeight() {
        return this.targetWeight;
    }

    public WeightDayControlRule getWeightDayControlRule() {
        return this.weightDayControlRule;
    }
}
