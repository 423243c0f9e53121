package com.dravanex.struct.blecenter.abstraction;

import com.dravanex.struct.blecenter.constant.ModuleTag;

/**
 * Tells which module a log line comes from.
 */
public interface ExtendTag {
    ModuleTag getModuleTag();
}
