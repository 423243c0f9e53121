/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package app.bluetooth;

public final class EmptyHolder {
}
