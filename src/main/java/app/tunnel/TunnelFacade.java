/*
 * Wraps one lazily created UpTunnel behind static methods guarded by a read-write lock. initTunnel
 * creates the writer once under the write lock, and later calls keep the first one. The send
 * methods drop empty or oversized input and do nothing while no writer exists, so sends before
 * init are silently ignored. Sends share the read lock, so they can run together, while
 * initialization waits for them.
 */
package app.tunnel;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

import app.log.LogHelper;
import app.tunnel.cmd.TunnelCommand;
import app.tunnel.cmd.TunnelCommandParser;
import tunnel.UpTunnel;

public class TunnelFacade {
    public static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    
    public static boolean enabled;
    public static boolean uploadEnabled = true;
    public static UpTunnel writer;
    
    public static void sendRawBytes(int type, byte[] data) {
        if (data == null || data.length == 0) return;
        // Payloads of 400000 bytes or more are dropped; 399999 bytes pass.
        if (data.length >= 400000) return;
        
        try {
            lock.readLock().lock();
            UpTunnel w = writer;
            if (w == null) return;
            w.sendStreamBytes(type, data);
        } finally {
            lock.readLock().unlock();
        }
    }
    
    /**
     * Returns -1 when no writer exists. It holds the write lock, so no send runs during the query.
     */
    public static long queryLength(int type) {
        try {
            lock.writeLock().lock();
            UpTunnel w = writer;
            if (w == null) return -1;
            return w.queryTunnelValue(type);
        } finally {
            lock.writeLock().unlock();
        }
    }
    
    public static void sendJson(JSONObject json) {
        // Null or empty JSON is ignored. Commands that parse to null are skipped, and parse or
        // send exceptions are logged, not thrown.
        if (json == null || json.length() == 0) return;
        
        try {
            lock.readLock().lock();
            UpTunnel w = writer;
            if (w == null) return;
            TunnelCommand cmd = TunnelCommandParser.parse(json);
            if (cmd != null) {
                w.sendPacket(cmd);
            }
        } catch (Exception ex) {
            LogHelper.errorThrowable("UpTunnel", ex);
        } finally {
            lock.readLock().unlock();
        }
    }
    
    public static void initTunnel(TunnelPayload data) {
        try {
            lock.writeLock().lock();
            // The first writer is kept, and later payloads are ignored.
            if (writer != null) return;
            writer = new UpTunnel(data);
        } finally {
            lock.writeLock().unlock();
        }
    }
    
    public static void sendBytes(int type, byte[] data) {
        if (data == null || data.length == 0) return;
        if (data.length >= 400000) return;
        
        try {
            lock.readLock().lock();
            UpTunnel w = writer;
            if (w == null) return;
            w.sendBytes(type, data);
        } finally {
            lock.readLock().unlock();
        }
    }
    
    public static void sendString(int type, String data) {
        if (data == null || data.length() == 0) return;
        // Assumes two bytes per char: 200000 chars gives 400000 and is dropped, while 199999 chars
        // passes.
        if (data.length() * 2 >= 400000) return;
        
        try {
            lock.readLock().lock();
            UpTunnel w = writer;
            if (w == null) return;
            w.sendText(type, data);
        } finally {
            lock.readLock().unlock();
        }
    }
    
    /**
     * Sends only the type, with no payload or size check.
     */
    public static void sendEvent(int type) {
        try {
            lock.readLock().lock();
            UpTunnel w = writer;
            if (w == null) return;
            w.sendFlag(type);
        } finally {
            lock.readLock().unlock();
        }
    }
}
