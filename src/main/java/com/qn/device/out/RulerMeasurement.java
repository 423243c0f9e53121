/*
 * An empty class with no fields or methods of its own.
 */
package com.qn.device.out;

public class RulerMeasurement {
}
