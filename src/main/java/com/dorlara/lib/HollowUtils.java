/*
 * An empty final class with no members.
 */
package com.dorlara.lib;

public final class HollowUtils {
}
