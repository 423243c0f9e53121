/*
 * Describes a task type by name, with matching and a uniqueness flag.
 */
package com.dravanex.struct.blecenter.feature;

/**
 * <p>
 *     单个事项类型接口，可实现自定义
 * </p>
 */
public interface TaskType {
    String getName();
    boolean match(TaskType type);
    boolean unique();
}
