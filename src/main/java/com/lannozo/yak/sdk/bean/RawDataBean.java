package com.lannozo.yak.sdk.bean;

/**
 * A data reply kept as its values (sport, activity, health, night and detail records): the
 * command, its sub-type and the payload bytes (unsigned).
 */
public class RawDataBean extends BaseContentDataBean implements Cloneable {

    public int command;
    public int subType;
    public int[] values;

    public RawDataBean() {
    }

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int[] getValues() {
        return values;
    }

    public void setValues(int[] values) {
        this.values = values;
    }

    @Override
    public RawDataBean clone() {
        try {
            return (RawDataBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "RawDataBean{command=" + command + ", subType=" + subType + ", values=" + values + "}";
    }
}
