package brivolio.session;

import ble.core.GattTask;

/**
 * Slim 电子秤 Session 对应的 {@link GattTask}。
 */
public final class BrivoLioSessionRegistry extends GattTask<BrivoLioSessionBase> {
}
