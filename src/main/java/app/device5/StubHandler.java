/*
 * Declares a BaseOperate subclass that adds no members of its own.
 */
package app.device5;

import app.core.BaseOperate;

public class StubHandler extends BaseOperate {
}
