/*
 * Keeps one shared set of filter and settings objects and runs a device check by configuring a
 * filter, then calling its check with the given Context. checkByName and checkByIndexes share
 * userIdFilter. Each sets the mode and its own field, and clears the field the other one uses, so
 * a value left by an earlier call does not carry over. getInstance returns the holder's instance,
 * created when the holder class is first initialized.
 */
package app.setup;

import android.content.Context;

import filter.UserIdFilter;
import filter.BleFilter;
import filter.HeightSettings;
import filter.UnitSettings;
import filter.WeightSettings;
import filter.UserFilter;

public class ScaleManager {

    public final BleFilter bleFilter = new BleFilter();
    public final UserFilter userFilter = new UserFilter();
    public final WeightSettings weightSettings = new WeightSettings();
    public final UnitSettings unitSettings = new UnitSettings();
    public final HeightSettings heightSettings = new HeightSettings();
    public final UserIdFilter userIdFilter = new UserIdFilter();

    public ScaleManager() {
    }

    public abstract static class ScaleManagerHolder {
        public static ScaleManager instance = new ScaleManager();

        public static ScaleManager getInstance() {
            return instance;
        }
    }

    public static ScaleManager getInstance() {
        return ScaleManagerHolder.getInstance();
    }

    public boolean checkByName(Context context, String deviceName) {
        userIdFilter.setMode(2);
        userIdFilter.setIndexes(null);
        userIdFilter.setName(deviceName);
        return userIdFilter.check(context);
    }

    /**
     * Both prefix and suffix stay set on bleFilter after the call, and each call overwrites both.
     */
    public boolean checkByPair(Context context, String prefix, String suffix) {
        bleFilter.setPrefix(prefix);
        bleFilter.setSuffix(suffix);
        return bleFilter.check(context);
    }

    public boolean checkByIndexes(Context context, int... indexes) {
        userIdFilter.setMode(1);
        userIdFilter.setIndexes(indexes);
        userIdFilter.setName(null);
        return userIdFilter.check(context);
    }
}
