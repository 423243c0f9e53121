/*
 * Declares an empty final class with no members or behaviour.
 */
package app.location5;

public final class Placeholder {
}
