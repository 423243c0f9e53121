/*
 * Holds process-wide location state in static fields and passes app commands on to registered
 * listeners. dispatchCommand stores the state a command carries and maps the command to a one-bit
 * message code. It then notifies listeners through a handler on the main looper when one exists,
 * or on the calling thread otherwise. The class also keeps the latest GPS and fence locations, the
 * five most recent location matches, and the started and enabled flags that other classes read.
 */
package location.state;

import com.amap.location.support.app.MessageCenterListener;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.OnHandleMessage;
import com.amap.location.type.location.LocationMatch;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import app.util2.StringUtils;
import info.LocationInfo;
import platform.HandlerFactory;

public class LocationStatus {

    /**
     * Copy-on-write, so notifyListeners can iterate while listeners are added or removed on other
     * threads.
     */
    private static Set<MessageCenterListener> listeners = new CopyOnWriteArraySet<>();

    private static AmapHandler handler;

    private static volatile boolean foreground = true;
    /**
     * Stays -1 until a "loc_scene" command arrives; isOutOfFence and matchesFence read it.
     */
    private static volatile int locScene = -1;
    private static volatile int appIod = -1;
    private static volatile int appIodState = -1;
    private static volatile boolean naviEnabled = false;
    private static volatile long timestamp;

    private static AmapLocation gpsLocation;
    private static AmapLocation fenceLocation;
    private static List<LocationMatch> matches = new CopyOnWriteArrayList<>();
    private static LocationMatch lastMatch;
    private static boolean started;
    private static volatile boolean enabled = true;

    private static int sceneChangeCount;

    /**
     * Depending on the command, value carries the new scene, the iod, the foreground flag (1 means
     * foreground) or the navi flag (above zero means on); bundle is stored only as the iod state.
     * Unknown commands return before any state changes or listener is touched.
     */
    public static void dispatchCommand(String command, int value, int bundle, String extra) {
        // message codes are bit flags matched against each listener's action
        int msg = 0;
        switch (command) {
            case "loc_scene":
                locScene = value;
                sceneChangeCount++;
                msg = 2;
                break;
            case "cmdappiod":
                appIod = value;
                appIodState = bundle;
                msg = 16;
                break;
            case "cmdappstatus":
                foreground = value == 1;
                msg = 1;
                break;
            case "adcode":
                msg = 32;
                break;
            case "cmdnavi":
                naviEnabled = value > 0;
                msg = 4;
                break;
            case "cmdappexit":
                msg = 8;
                break;
            default:
                break;
        }
        if (msg == 0) {
            return;
        }
        // The handler is created on the first mapped command once a main looper exists; until then
        // each command notifies listeners directly on the caller's thread.
        if (handler == null && HandlerFactory.getMainLooper() != null) {
            handler = HandlerFactory.getHandlerCreator().createHandler(HandlerFactory.getMainLooper(), new OnHandleMessage() {
                @Override
                public void handleMessage(int what, int arg1, int arg2, Object obj) {
                    notifyListeners(what);
                }
            });
        }

        if (handler != null) {
            // The handler hands only the message code to notifyListeners; value, bundle and extra
            // travel with the message but are not read there.
            handler.sendMessage(msg, value, bundle, extra);
        } else {
            notifyListeners(msg);
        }
    }

    public static void recordMatch(LocationMatch match) {
        lastMatch = match;
        // Keeps a sliding window of five: adding a sixth match first drops the oldest, at index 0.
        if (matches.size() >= 5) {
            matches.remove(0);
        }
        matches.add(match);
    }

    public static boolean isOutOfFence() {
        return getLocScene() == 5;
    }

    public static boolean matchesFence(String fence) {
        if (!StringUtils.isEmpty(fence)) {
            // The fence string lists scenes as "#"-delimited numbers. For example, "#2#5#" matches
            // scene 5 because it contains "#5#". A lone "#" matches every scene, and an empty or
            // null string matches none.
            if ("#".equals(fence)) {
                return true;
            }
            return fence.contains("#" + getLocScene() + "#");
        }
        return false;
    }

    private static void notifyListeners(int what) {
        for (MessageCenterListener listener : listeners) {
            // A listener fires only when its action mask contains every bit of the message, so an
            // action of 3 gets messages 1 and 2 but not 4.
            if (listener != null && (listener.getAction() & what) == what) {
                listener.onChange(what);
            }
        }
    }

    public static void addListener(MessageCenterListener listener) {
        if (listener == null) {
            return;
        }
        listeners.add(listener);
    }

    public static void removeListener(MessageCenterListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    public static int getAppIod() {
        return appIod;
    }

    public static int getAppIodState() {
        return appIodState;
    }

    public static boolean isForeground() {
        return foreground;
    }

    public static boolean isNaviEnabled() {
        return naviEnabled;
    }

    public static LocationInfo getInfo() {
        return null;
    }

    public static AmapLocation getFenceLocation() {
        return fenceLocation;
    }

    public static void setFenceLocation(AmapLocation fenceLocation) {
        LocationStatus.fenceLocation = fenceLocation;
    }

    public static AmapLocation getGpsLocation() {
        return gpsLocation;
    }

    public static void setGpsLocation(AmapLocation gpsLocation) {
        LocationStatus.gpsLocation = gpsLocation;
    }

    public static LocationMatch getLastMatch() {
        return lastMatch;
    }

    public static List<LocationMatch> getMatches() {
        return matches;
    }

    public static long getTimestamp() {
        return timestamp;
    }

    public static int getLocScene() {
        return locScene;
    }

    /**
     * Marks now as the time of the latest location log.
     */
    public static void refresh() {
        timestamp = HandlerFactory.getClock().getCurrentTimeMillis();
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        LocationStatus.enabled = enabled;
    }

    public static boolean isStarted() {
        return started;
    }

    public static void setStarted(boolean started) {
        LocationStatus.started = started;
    }
}
