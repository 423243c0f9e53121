/*
 * A BaseOperate subclass that adds nothing and inherits all its behavior.
 */
package app.device5;

import app.core.BaseOperate;

public class PlainCommand extends BaseOperate {
}
