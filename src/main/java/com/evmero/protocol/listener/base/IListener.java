package com.evmero.protocol.listener.base;

/**
 * Common type of every data listener. A handler receives its listener through this type and
 * casts it to the one its command reports to.
 */
public interface IListener {
}
