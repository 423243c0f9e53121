/*
 * Declares an empty abstract generic base type with a single type parameter.
 */
package common;

public abstract class TypedHolder<T> {
}
