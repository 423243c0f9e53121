/*
 * Runs a configured chain of check modules on a location and returns the first nonzero result,
 * with a timed second pass when a module returns code 9. The constructor builds the handler on the
 * shared looper and reads the stored "VALoc" JSON, which picks the modules and sets DiscernConfig.
 * discern stores the location and listener, then calls runModules; a code of 9 starts the session,
 * which starts every module and posts timeoutTask. When that task fires, it reruns the modules on
 * the last location, turns a 9 into 8, reports the result and delivers it to the listener, then
 * stops the session.
 */
package app.location.discern;

import com.amap.location.api.listener.IVALocationDiscernListener;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.type.location.Location;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.discern.BarometerDiscernModule;
import app.discern.InstalledPackageCheck;
import app.discern.SelfPackageCheck;
import app.discern.UidCheck;
import app.discern.UidPackageCheck;
import app.log.LogHelper;
import platform.HandlerFactory;
import result.LocationResult;
import stats.StatsReporter;
import location.state.CloudSwitchStore;
import location.strategy.DiagnosisLocator;
import location.strategy.NetworkLocator;
import motion.MotionDiscernModule;

public class VALocationDiscern
{
    public List<AbstractDiscernModule> modules = new CopyOnWriteArrayList<>();
    public AmapHandler handler;
    public AmapLooper looper = HandlerFactory.getLooper();
    public IVALocationDiscernListener listener;
    public DiscernSession session = new DiscernSession();
    /**
     * lastLocation and listener are overwritten by each accepted discern call, and timeoutTask
     * uses whichever were stored last.
     */
    public Location lastLocation;
    /**
     * Set once in the constructor from loadConfig; while false, discern returns code -1 without
     * running any module.
     */
    public boolean enabled;

    /**
     * The holder defers creating the instance, and so reading the config, until getInstance is
     * first called; class initialisation makes that creation happen once.
     */
    public static class InstanceHolder {
        public static final VALocationDiscern INSTANCE = new VALocationDiscern();

        public static VALocationDiscern getInstance() {
            return INSTANCE;
        }

    }

    public static VALocationDiscern getInstance() {
        return InstanceHolder.getInstance();
    }

    public VALocationDiscern() {
        handler = HandlerFactory.getFactory().createHandler(looper, null);
        enabled = loadConfig();
    }

    /**
     * In normal mode the first module whose result has a nonzero code wins and later modules are
     * skipped: with modules 11, 12 and 13, where 12 returns code 1, module 13 never runs. In test
     * mode every module runs and its result is logged, but the first nonzero result is still the
     * one returned. Any throwable replaces the result with code 7 and its message, reported under
     * 102143, and a null result becomes a fresh LocationResult.
     */
    public final LocationResult runModules(Location location) {
        LocationResult result = null;
        try {
            LocationResult moduleResult;
            for (int i = 0; i < modules.size(); i++) {
                AbstractDiscernModule module = modules.get(i);
                if (module != null) {
                    moduleResult = module.discern(location);
                    if (moduleResult != null && moduleResult.code != 0) {
                        if (!DiscernConfig.testMode) {
                            return moduleResult;
                        } else if (result == null) {
                            result = moduleResult;
                        }
                    }
                    if (DiscernConfig.testMode && moduleResult != null) {
                        LogHelper.log("VALocationDiscern", "type:" + module.type + "," + moduleResult.toJson().toString());
                    }
                }
            }
        } catch (Throwable t) {
            result = new LocationResult();
            result.code = 7;
            result.message = t.getMessage();
            // String.valueOf turns a null message into the text "null", so the report itself
            // cannot throw here.
            StatsReporter.reportError(102143, String.valueOf(t.getMessage()).getBytes());
        }
        if (result == null) {
            result = new LocationResult();
        }
        return result;
    }

    /**
     * Returns -1 with "cloud error" when the config disabled the checks, and -2 for a null
     * location, in both cases before anything is stored. Otherwise it records the location and
     * listener for the timed pass and returns the result of runModules. If something here throws,
     * the exception is logged and the method returns the last result assigned.
     */
    public LocationResult discern(Location location, IVALocationDiscernListener listener) {
        LocationResult result  = new LocationResult();
        try {
            if (!enabled) {
                result.code = -1;
                result.message = "cloud error";
                return result;
            }
            if (location == null) {
                result.code = -2;
                return result;
            }

            lastLocation = location;
            this.listener = listener;
            result = runModules(location);
            // Code 9 starts the timed pass, but the caller still gets the 9 now; the final answer
            // arrives later through the listener.
            if (result.code == 9) {
                session.start();
            }
        } catch (Exception e) {
            LogHelper.errorThrowable("VALocationDiscern", e);
        }
        return result;
    }

    /**
     * Inner class, so it can reach the modules, handler and listener of the enclosing instance.
     * running makes start and stop idempotent: a second code 9 during a session neither restarts
     * the modules nor pushes the timeout back.
     */
    public class DiscernSession {
        public boolean running;

        public void start() {
            if (running) {
                return;
            }
            for (int i = 0; i < modules.size(); i++) {
                AbstractDiscernModule module = modules.get(i);
                if (module != null) {
                    module.start();
                }
            }
            // Removing first leaves at most one pending timeout; with the default of 3 seconds,
            // the task runs 3000 ms after the session starts.
            handler.removeCallbacks(timeoutTask);
            handler.postDelayed(timeoutTask, DiscernConfig.timeSeconds * 1000);
            running = true;
        }

        public void stop() {
            if (!running) {
                return;
            }
            // Cancelling before stopping the modules keeps a pending timeout from running after a
            // manual stop.
            handler.removeCallbacks(timeoutTask);
            for (int i = 0; i < modules.size(); i++) {
                AbstractDiscernModule module = modules.get(i);
                if (module != null) {
                    module.stop();
                }
            }
            running = false;
        }

        /**
         * Second pass: a 9 that is still present after the wait is delivered as 8, so the listener
         * never gets 9 from this task. Any nonzero code is reported under 102142 before delivery,
         * and the session stops even when no listener is set.
         */
        public Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // This is the location from the most recent discern call, which may be newer
                    // than the one that started the session.
                    LocationResult result = runModules(lastLocation);
                    if (result.code == 9) {
                        result.code = 8;
                    }
                    if (result.code != 0) {
                        StatsReporter.report(102142, result.toJson().toString().getBytes());
                    }
                    listener.onResult(result);
                }
                session.stop();
            }
        };
    }

    /**
     * Maps one config token to a module; the second constructor argument becomes the module's
     * duration, which fillResult copies into the result code. A token with no case, such as "99"
     * or an empty piece from the split, returns null.
     */
    public final AbstractDiscernModule createModule(String type) {
        AbstractDiscernModule module = null;
        switch (type) {
            case "11":
                module = new DiagnosisLocator(looper, 1, 11);
                break;
            case "12":
                module = new NetworkLocator(looper, 1, 12);
                break;
            case "13":
                module = new SelfPackageCheck(looper, 1, 13);
                break;
            case "14":
                module = new UidCheck(looper, 1, 14);
                break;
            case "15":
                module = new UidPackageCheck(looper, 1, 15);
                break;
            case "21":
                module = new BarometerDiscernModule(looper, 2, 21);
                break;
            case "29":
                module = new InstalledPackageCheck(looper, 2, 29);
                break;
            case "31":
                module = new MotionDiscernModule(looper, 3, 31);
                break;
        }
        return module;
    }

    /**
     * Reads the "VALoc" JSON; text that fails to parse falls back to an empty object, so every
     * option takes its default. Any "enable" value other than 1 disables the checks, and the
     * default "stagy" lists all eight modules. For example, "stagy":"11,99" keeps only module 11
     * and logs 99 as a config error. If no module survives, the method returns false and leaves
     * DiscernConfig unchanged.
     */
    public final boolean loadConfig() {
        String value = CloudSwitchStore.getString("VALoc", "");
        JSONObject rootObject = null;
        try {
            rootObject = new JSONObject(value);
        } catch (JSONException e) {
            // invalid config falls back to the defaults below
        }
        if (rootObject == null) {
            rootObject = new JSONObject();
        }
        boolean enable = rootObject.optInt("enable", 1) == 1;
        if (!enable) {
            LogHelper.info("VALocationDiscern", "config error:" + enable);
            return false;
        }

        String [] stages = rootObject.optString("stagy", "11,12,13,14,15,21,29,31").split(",");
        // Clearing first makes a reload replace the module list, not append to it.
        modules.clear();
        for (String innerStage: stages) {
            AbstractDiscernModule module = createModule(innerStage);
            if (module != null) {
                modules.add(module);
            } else {
                LogHelper.info("VALocationDiscern", "config error:" + innerStage);
            }
        }
        if (modules.size() <= 0) {
            LogHelper.warn("VALocationDiscern", "stagy config in 0");
            return false;
        }

        String appList = rootObject.optString("apps", "");
        String[] apps = appList.split(",");
        // split returns at least one element, so this check always passes and DiscernConfig.apps
        // is replaced even when "apps" is absent.
        if (apps != null && apps.length > 0) {
            DiscernConfig.apps = apps;
        }
        // A missing "time" or "test" key keeps the current value, which at first is 3 seconds and
        // false from the static initialisers.
        DiscernConfig.timeSeconds = rootObject.optInt("time", DiscernConfig.timeSeconds);
        DiscernConfig.testMode = rootObject.optBoolean("test", DiscernConfig.testMode);
        return true;
    }
}
