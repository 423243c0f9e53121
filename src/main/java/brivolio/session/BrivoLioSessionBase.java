/*
 * Base for slim scale sessions. It holds the request and measured users, returns the
 * BrivoLioManager singleton as the config, and looks up the event and data listeners on the
 * manager at each call. When a listener is unset, the getter logs an error and still returns null,
 * so callers must check the result.
 */
package brivolio.session;

import com.dravanex.struct.brivolio.abstraction.listener.BrivoLioDataListener;
import com.dravanex.struct.brivolio.abstraction.listener.BrivoLioEventListener;

import app.module.SlimModule;
import flow.DeviceManager;
import flow.FlowControl;
import scale.slim.BrivoLioUser;
import brivolio.manage.BrivoLioManager;

/**
 * Slim 电子秤流程 Session 的公共基类，持有用户数据并提供监听器访问。
 * 通过 {@link #getConfig()} 返回 {@link BrivoLioManager}。
 */
public abstract class BrivoLioSessionBase extends brivolio.flow.BrivoLioFlow implements brivolio.protocol.BrivoLioProtocol {

    // ── 用户数据 ────────────────────────────────────────────────
    public BrivoLioUser request;
    /** The user the session measures (set by registerOrVisitUser). */
    public BrivoLioUser scaleUser;

    // ── 监听器便捷访问 ──────────────────────────────────────────

    /** 获取事件监听器，为 null 时记录错误日志 */
    public final BrivoLioEventListener getEventListener() {
        // The listener is fetched from the manager on every call rather than cached, so a listener
        // replaced on the manager takes effect at once.
        BrivoLioEventListener l = BrivoLioManager.getInstance().getEventListener();
        if (l == null) {
            SlimModule.getInstance().error("brivoLioEventListener 为 null");
        }
        return l;
    }

    /** 获取数据监听器，为 null 时记录错误日志 */
    public final BrivoLioDataListener getDataListener() {
        BrivoLioDataListener l = BrivoLioManager.getInstance().getDataListener();
        if (l == null) {
            SlimModule.getInstance().error("brivoLioDataListener 为 null");
        }
        return l;
    }

    @Override
    public final DeviceManager getConfig() {
        // Sessions always share the single manager instance as their DeviceManager.
        return BrivoLioManager.getInstance();
    }
}
