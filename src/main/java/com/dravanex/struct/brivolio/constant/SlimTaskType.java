package com.dravanex.struct.brivolio.constant;

import com.dravanex.struct.blecenter.feature.TaskType;

import interact.TaskTypes;

/**
 * Task types for the slim-scale feature. AUTO_SET_SCALE_CONFIG is marked unique and SET_SCALE_UNIT
 * is not; matching delegates to TaskTypes.isMatch.
 */
public enum SlimTaskType implements TaskType {
    AUTO_SET_SCALE_CONFIG(true),
    SET_SCALE_UNIT(false),
    ;

    public final boolean uniqueTask;

    SlimTaskType(boolean unique) {
        uniqueTask = unique;
    }

    @Override
    public String getName() {
        // With toString not overridden, this returns the constant's declared name.
        return toString();
    }

    @Override
    public boolean match(TaskType taskType) {
        return TaskTypes.isMatch(this, taskType);
    }

    @Override
    public boolean unique() {
        return uniqueTask;
    }
}
