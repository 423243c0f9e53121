/*
 * Holds the alarm, prompt-tone and result-time settings for a slim scale and turns them into the
 * integer list sent as a settings command. createFromValues decodes raw bytes read from the scale
 * into the enum fields. buildCmdList checks those fields, forces any feature the given device
 * lacks to NO_CHANGE or 255, and packs the rest into ten or twelve entries. NO_CHANGE and 255
 * stand for no setting. The object is also Parcelable, writing enums as ordinals, and BrivoLioInfo
 * carries it nested in its own parcel.
 */
package scale.slim;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.struct.brivolio.constant.AlarmDay;
import com.dravanex.struct.brivolio.constant.PromptToneSource;
import com.dravanex.struct.brivolio.constant.PromptToneSwitch;
import com.dravanex.struct.brivolio.constant.PromptToneVolume;

import app.module.SlimModule;
import util.BitUtil;

import java.util.ArrayList;

/**
 * Describe : 体脂秤特性配置
 */
public class BrivoLioFeatureConfig implements Parcelable {

    /**
     * 闹钟生效日期，为空集合，表示无设定，不影响标记
     */
    public ArrayList<AlarmDay> alarmDays = new ArrayList<>();
    /**
     * 闹钟 时 有效范围0～23，非法参数为255;无设定，不影响标记
     */
    public int alarmHour = 0xff;
    /**
     * 闹钟 分 有效范围= 0～59，非法参数为255;无设定，不影响标志
     */
    public int alarmMin = 0xff;
    /**
     * 闹钟提示音开关，NO_CHANGE为无设定，不影响标志
     */
    public PromptToneSwitch alarmToneSwitch = PromptToneSwitch.NO_CHANGE;
    /**
     * 上秤测量提示音开关，NO_CHANGE为无设定，不影响标志
     */
    public PromptToneSwitch startMeasureToneSwitch = PromptToneSwitch.NO_CHANGE;
    /**
     * 测量完成提示音开关，NO_CHANGE为无设定，不影响标志
     */
    public PromptToneSwitch finishMeasureToneSwitch = PromptToneSwitch.NO_CHANGE;
    /**
     * 目标达成提示音开关，NO_CHANGE为无设定，不影响标志
     */
    public PromptToneSwitch reachGoalToneSwitch = PromptToneSwitch.NO_CHANGE;
    /**
     * 提示音音量，NO_CHANGE为无设定，不影响标志
     */
    public PromptToneVolume promptToneVolume = PromptToneVolume.NO_CHANGE;
    /**
     * 闹钟提示音源，NO_CHANGE为无设定，不影响标志
     */
    public PromptToneSource alarmToneSource = PromptToneSource.NO_CHANGE;
    /**
     * 上秤测量提示音源，NO_CHANGE为无设定，不影响标志
     */
    public PromptToneSource startMeasureToneSource = PromptToneSource.NO_CHANGE;
    /**
     * 测量完成提示音源，NO_CHANGE为无设定，不影响标志
     */
    public PromptToneSource finishMeasureToneSource = PromptToneSource.NO_CHANGE;
    /**
     * 目标达成提示音源，NO_CHANGE为无设定，不影响标志
     */
    public PromptToneSource reachGoalToneSource = PromptToneSource.NO_CHANGE;
    /**
     * 育儿模式提示音开关，NO_CHANGE为无设定，不影响标志
     */
    public PromptToneSwitch babyModeToneSwitch = PromptToneSwitch.NO_CHANGE;
    /**
     * 日常体重测量结果显示时间（单位：s），无设定为255
     */
    public int showResultSeconds = 0xff;

    /**
     * 静态工厂创建从各个参数
     *
     * @param alarmDayFlag    第0位为星期日闹钟
     * @param alarmHour       闹钟 时
     * @param alarmMin        闹钟 分
     * @param toneSwitch      第0位闹钟提示音开关，第1位测量准备提示音开关，第2位测量完成提示音开关，第3位目标达成提示音开关，第4位babyMode提示音开关
     * @param promptToneValue 提示音量
     * @param toneSource1     闹钟提示音源与测量准备提示音源
     * @param toneSource2     测量完成提示音源与目标达成提示音源
     * @param showResultSeconds     日常体重测量结果显示时间
     * @return 创建的SlimScaleFeatureConfig
     */
    public static BrivoLioFeatureConfig createFromValues(int alarmDayFlag, int alarmHour, int alarmMin, int toneSwitch, int promptToneValue,
                                                          int toneSource1, int toneSource2, int showResultSeconds) {
        // Every switch comes out as ON or OFF, never NO_CHANGE. Hour, minute and seconds are
        // copied without range checks, so buildCmdList is where they are validated.
        BrivoLioFeatureConfig ranger = new BrivoLioFeatureConfig();
        ArrayList<AlarmDay> alarmDays = new ArrayList<>();
        // Bits 0 to 6 of alarmDayFlag map to Sunday through Saturday, added in that order. For
        // example 0b0100010 gives MONDAY and FRIDAY. A flag with none of these bits set leaves the
        // list empty, which buildCmdList sends as NO_CHANGE.
        if (BitUtil.getBit(alarmDayFlag, 0) == 1) {
            alarmDays.add(AlarmDay.SUNDAY);
        }
        if (BitUtil.getBit(alarmDayFlag, 1) == 1) {
            alarmDays.add(AlarmDay.MONDAY);
        }
        if (BitUtil.getBit(alarmDayFlag, 2) == 1) {
            alarmDays.add(AlarmDay.TUESDAY);
        }
        if (BitUtil.getBit(alarmDayFlag, 3) == 1) {
            alarmDays.add(AlarmDay.WEDNESDAY);
        }
        if (BitUtil.getBit(alarmDayFlag, 4) == 1) {
            alarmDays.add(AlarmDay.THURSDAY);
        }
        if (BitUtil.getBit(alarmDayFlag, 5) == 1) {
            alarmDays.add(AlarmDay.FRIDAY);
        }
        if (BitUtil.getBit(alarmDayFlag, 6) == 1) {
            alarmDays.add(AlarmDay.SATURDAY);
        }
        ranger.alarmDays = alarmDays;

        ranger.alarmHour = alarmHour;
        ranger.alarmMin = alarmMin;

        // Bits 0 to 4 of toneSwitch drive the five switches. For example, toneSwitch 0b00101 turns
        // the alarm and finish-measure tones ON, and the start-measure, reach-goal and baby-mode
        // tones OFF.
        ranger.alarmToneSwitch = (BitUtil.getBit(toneSwitch, 0) == 1) ? PromptToneSwitch.ON : PromptToneSwitch.OFF;
        ranger.startMeasureToneSwitch = (BitUtil.getBit(toneSwitch, 1) == 1) ? PromptToneSwitch.ON : PromptToneSwitch.OFF;
        ranger.finishMeasureToneSwitch = (BitUtil.getBit(toneSwitch, 2) == 1) ? PromptToneSwitch.ON : PromptToneSwitch.OFF;
        ranger.reachGoalToneSwitch = (BitUtil.getBit(toneSwitch, 3) == 1) ? PromptToneSwitch.ON : PromptToneSwitch.OFF;
        ranger.babyModeToneSwitch = (BitUtil.getBit(toneSwitch, 4) == 1) ? PromptToneSwitch.ON : PromptToneSwitch.OFF;

        ranger.promptToneVolume = PromptToneVolume.createByByte(promptToneValue);

        // Each source byte packs two sources, one per nibble, split by BitUtil and mapped through
        // PromptToneSource.createByByte. toneSource1 carries the alarm and start-measure sources,
        // and toneSource2 the finish-measure and reach-goal sources.
        ranger.alarmToneSource = PromptToneSource.createByByte(BitUtil.firstNibble(toneSource1));
        ranger.startMeasureToneSource = PromptToneSource.createByByte(BitUtil.secondNibble(toneSource1));
        ranger.finishMeasureToneSource = PromptToneSource.createByByte(BitUtil.firstNibble(toneSource2));
        ranger.reachGoalToneSource = PromptToneSource.createByByte(BitUtil.secondNibble(toneSource2));

        ranger.showResultSeconds = showResultSeconds;

        return ranger;
    }

    /***
     * @param brivoLioDevice 低脂称设备
     * @return List<Integer>
     */
    public ArrayList<Integer> buildCmdList(BrivoLioDevice brivoLioDevice) {
        // All checks run before any field is changed, so a rejected config returns an empty list
        // and leaves the object as it was. Hour must be 0–23 and minute 0–59, or 255 for each.
        // Seconds must be 0–255. Every enum field must be non-null, and the fields can be null if
        // set directly or if the parcel constructor read -1. Example: alarmHour 24 fails the first
        // check.
        boolean flag = true;
        if (!(alarmHour >= 0 && alarmHour <= 23 || alarmHour == 0xff)) {
            flag = false;
        } else if (!(alarmMin >= 0 && alarmMin <= 59 || alarmMin == 0xff)) {
            flag = false;
        } else if (!(showResultSeconds >= 0 && showResultSeconds <= 255)) {
            flag = false;
        } else if (alarmToneSwitch == null || startMeasureToneSwitch == null || finishMeasureToneSwitch == null || reachGoalToneSwitch == null || promptToneVolume == null ||
                alarmToneSource == null || startMeasureToneSource == null || finishMeasureToneSource == null || reachGoalToneSource == null || babyModeToneSwitch == null) {
            flag = false;
        }

        // Callers get an empty list rather than an exception, so an empty result means the config
        // was rejected.
        if (!flag) {
            SlimModule.getInstance().debug("BrivoLioFeatureConfig generateCmdByteList 非法参数");
            return new ArrayList<>();
        }

        // From here on the method overwrites this object's own fields. Each feature the device
        // lacks becomes NO_CHANGE, or 255 for hour, minute and seconds, so after the call the
        // instance no longer holds the caller's values for those features.
        if (!brivoLioDevice.isSupportAlarm()) {
            SlimModule.getInstance().debug("BrivoLioFeatureConfig 设备不支持闹钟");
            // Clearing the list and then adding NO_CHANGE sends the day byte below down the
            // NO_CHANGE branch, whatever days were set before.
            alarmDays.clear();
            alarmDays.add(AlarmDay.NO_CHANGE);
            this.alarmHour = 0xff;
            this.alarmMin = 0xff;
            alarmToneSwitch = PromptToneSwitch.NO_CHANGE;
            alarmToneSource = PromptToneSource.NO_CHANGE;
        }

        if (!brivoLioDevice.isSupportStartMeasureTone()) {
            SlimModule.getInstance().debug("BrivoLioFeatureConfig 设备不支持上秤测量提示音");
            startMeasureToneSwitch = PromptToneSwitch.NO_CHANGE;
            startMeasureToneSource = PromptToneSource.NO_CHANGE;
        }

        if (!brivoLioDevice.isSupportFinishMeasureTone()) {
            SlimModule.getInstance().debug("BrivoLioFeatureConfig 设备不支持测量完成提示音");
            finishMeasureToneSwitch = PromptToneSwitch.NO_CHANGE;
            finishMeasureToneSource = PromptToneSource.NO_CHANGE;
        }

        if (!brivoLioDevice.isSupportReachGoalTone()) {
            SlimModule.getInstance().debug("BrivoLioFeatureConfig 设备不支持目标达成提示音");
            reachGoalToneSwitch = PromptToneSwitch.NO_CHANGE;
            reachGoalToneSource = PromptToneSource.NO_CHANGE;
        }

        if (!brivoLioDevice.isSupportBabyModeTone()) {
            SlimModule.getInstance().debug("BrivoLioFeatureConfig 设备不支持BabyMode提示音");
            babyModeToneSwitch = PromptToneSwitch.NO_CHANGE;
        }

        // This support flag comes from the device's scale feature object rather than from the
        // device itself.
        if (!brivoLioDevice.getScaleFeature().isSupportShowResultTime()) {
            SlimModule.getInstance().debug("BrivoLioFeatureConfig 设备不支持设置结果显示时间");
            showResultSeconds = 255;
        }

        // 命令内容
        ArrayList<Integer> cmdList = new ArrayList<>();


        // 0.闹钟生效日期
        if (BitUtil.isEmpty(alarmDays)) {
            // An empty day list means no setting, so it sends the NO_CHANGE code and leaves the
            // scale's alarm days as they are.
            cmdList.add(AlarmDay.NO_CHANGE.getCode());
        } else {
            // A list that holds NO_CHANGE sends only the NO_CHANGE code, even if real days are
            // also in it.
            if (alarmDays.contains(AlarmDay.NO_CHANGE)) {
                cmdList.add(AlarmDay.NO_CHANGE.getCode());
            } else {
                // Otherwise the day codes are ORed into one value, so a day listed twice adds
                // nothing.
                int alarmDaysByte = 0;
                for (AlarmDay alarmDay : alarmDays) {
                    alarmDaysByte = alarmDaysByte | alarmDay.getCode();
                }
                cmdList.add(alarmDaysByte);
            }
        }


        // 1.闹钟时间 时
        cmdList.add(alarmHour);
        // 2.闹钟时间 分
        cmdList.add(alarmMin);
        // 3.高4位闹钟/测量完成提示音开关，低4位上秤测量/目标达成提示音开关
        cmdList.add((alarmToneSwitch.getCode() << 4) + (startMeasureToneSwitch.getCode()));
        // Each switch byte holds two codes, the first shifted left by four, so codes a and b give
        // a*16+b. The second code must stay below 16 to keep out of the first code's half.
        cmdList.add((finishMeasureToneSwitch.getCode() << 4) + (reachGoalToneSwitch.getCode()));
        // 4.提示音量
        cmdList.add(promptToneVolume.getCode());
        // 5.闹钟提示音源，上秤测量提示音源
        cmdList.add(alarmToneSource.getCode());
        cmdList.add(startMeasureToneSource.getCode());
        // 6.测量完成提示音源，目标达成提示音源
        cmdList.add(finishMeasureToneSource.getCode());
        // The sources go out one code per entry, not packed into nibbles as they arrive in
        // createFromValues.
        cmdList.add(reachGoalToneSource.getCode());
        //7. Baby Mode
        if (brivoLioDevice.isSupportExtendedConfig()) {
            // Without extended config support, the list ends after the ten base entries and leaves
            // out both the baby-mode switch and the result time. With it, the list has twelve
            // entries.
            cmdList.add(babyModeToneSwitch.getCode());
        }

        // 8.日常体重测量结果显示时间
        if (brivoLioDevice.isSupportExtendedConfig()) {
            cmdList.add(showResultSeconds);
        }

        return cmdList;
    }


    @Override
    public String toString() {
        // Builds JSON-shaped text. Enums appear quoted, using their toString. alarmDays is
        // inserted through the list's toString without quotes.
        String sb = "{\"BrivoLioFeatureConfig\": {\"alarmDays\":" + alarmDays +
                ", \"alarmHour\":" + alarmHour +
                ", \"alarmMin\":" + alarmMin +
                ", \"alarmToneSwitch\": \"" + alarmToneSwitch + '"' +
                ", \"startMeasureToneSwitch\": \"" + startMeasureToneSwitch + '"' +
                ", \"finishMeasureToneSwitch\": \"" + finishMeasureToneSwitch + '"' +
                ", \"reachGoalToneSwitch\": \"" + reachGoalToneSwitch + '"' +
                ", \"promptToneVolume\": \"" + promptToneVolume + '"' +
                ", \"alarmToneSource\": \"" + alarmToneSource + '"' +
                ", \"startMeasureToneSource\": \"" + startMeasureToneSource + '"' +
                ", \"finishMeasureToneSource\": \"" + finishMeasureToneSource + '"' +
                ", \"reachGoalToneSource\": \"" + reachGoalToneSource + '"' +
                ", \"babyModeToneSwitch\": \"" + babyModeToneSwitch + '"' +
                ", \"showResultSeconds\":" + showResultSeconds +
                "}}";

        return sb;
    }

    public BrivoLioFeatureConfig() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly. Enums are written as
        // ordinals, with -1 for null, so the enum constants must be in the same order on the
        // writing and reading sides.
        dest.writeList(this.alarmDays);
        dest.writeInt(this.alarmHour);
        dest.writeInt(this.alarmMin);
        dest.writeInt(this.alarmToneSwitch == null ? -1 : this.alarmToneSwitch.ordinal());
        dest.writeInt(this.startMeasureToneSwitch == null ? -1 : this.startMeasureToneSwitch.ordinal());
        dest.writeInt(this.finishMeasureToneSwitch == null ? -1 : this.finishMeasureToneSwitch.ordinal());
        dest.writeInt(this.reachGoalToneSwitch == null ? -1 : this.reachGoalToneSwitch.ordinal());
        dest.writeInt(this.promptToneVolume == null ? -1 : this.promptToneVolume.ordinal());
        dest.writeInt(this.alarmToneSource == null ? -1 : this.alarmToneSource.ordinal());
        dest.writeInt(this.startMeasureToneSource == null ? -1 : this.startMeasureToneSource.ordinal());
        dest.writeInt(this.finishMeasureToneSource == null ? -1 : this.finishMeasureToneSource.ordinal());
        dest.writeInt(this.reachGoalToneSource == null ? -1 : this.reachGoalToneSource.ordinal());
        dest.writeInt(this.babyModeToneSwitch == null ? -1 : this.babyModeToneSwitch.ordinal());
        dest.writeInt(this.showResultSeconds);
    }

    public BrivoLioFeatureConfig(Parcel in) {
        this.alarmDays = new ArrayList<>();
        // readList uses AlarmDay's class loader to rebuild the list's elements.
        in.readList(this.alarmDays, AlarmDay.class.getClassLoader());
        this.alarmHour = in.readInt();
        this.alarmMin = in.readInt();
        int tmpAlarmToneSwitch = in.readInt();
        // A stored -1 comes back as null, which buildCmdList then rejects. Any other value indexes
        // values() directly, so an ordinal out of range throws.
        this.alarmToneSwitch = tmpAlarmToneSwitch == -1 ? null : PromptToneSwitch.values()[tmpAlarmToneSwitch];
        int tmpStartMeasureToneSwitch = in.readInt();
        this.startMeasureToneSwitch = tmpStartMeasureToneSwitch == -1 ? null : PromptToneSwitch.values()[tmpStartMeasureToneSwitch];
        int tmpFinishMeasureToneSwitch = in.readInt();
        this.finishMeasureToneSwitch = tmpFinishMeasureToneSwitch == -1 ? null : PromptToneSwitch.values()[tmpFinishMeasureToneSwitch];
        int tmpReachGoalToneSwitch = in.readInt();
        this.reachGoalToneSwitch = tmpReachGoalToneSwitch == -1 ? null : PromptToneSwitch.values()[tmpReachGoalToneSwitch];
        int tmpPromptToneVolume = in.readInt();
        this.promptToneVolume = tmpPromptToneVolume == -1 ? null : PromptToneVolume.values()[tmpPromptToneVolume];
        int tmpAlarmToneSource = in.readInt();
        this.alarmToneSource = tmpAlarmToneSource == -1 ? null : PromptToneSource.values()[tmpAlarmToneSource];
        int tmpStartMeasureToneSource = in.readInt();
        this.startMeasureToneSource = tmpStartMeasureToneSource == -1 ? null : PromptToneSource.values()[tmpStartMeasureToneSource];
        int tmpFinishMeasureToneSource = in.readInt();
        this.finishMeasureToneSource = tmpFinishMeasureToneSource == -1 ? null : PromptToneSource.values()[tmpFinishMeasureToneSource];
        int tmpReachGoalToneSource = in.readInt();
        this.reachGoalToneSource = tmpReachGoalToneSource == -1 ? null : PromptToneSource.values()[tmpReachGoalToneSource];
        int tmpBabyModeToneSwitch = in.readInt();
        this.babyModeToneSwitch = tmpBabyModeToneSwitch == -1 ? null : PromptToneSwitch.values()[tmpBabyModeToneSwitch];
        this.showResultSeconds = in.readInt();
    }

    /**
     * Parcel uses CREATOR to rebuild instances, including the one nested in BrivoLioInfo's parcel.
     */
    public static final Parcelable.Creator<BrivoLioFeatureConfig> CREATOR = new Parcelable.Creator<BrivoLioFeatureConfig>() {
        @Override
        public BrivoLioFeatureConfig createFromParcel(Parcel source) {
            return new BrivoLioFeatureConfig(source);
        }

        @Override
        public BrivoLioFeatureConfig[] newArray(int size) {
            return new BrivoLioFeatureConfig[size];
        }
    };
}
