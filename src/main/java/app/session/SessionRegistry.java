package app.session;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shared session identifier and listener list.
 */
public class SessionRegistry {

    /**
     * Session identifier; empty until set.
     */
    public static String sessionId = "";

    /**
     * Registered listeners; safe to iterate while other threads modify it.
     */
    public static List<Object> listeners = new CopyOnWriteArrayList<>();
}
