/*
 * Keeps every watch's multi-alarms in one preferences entry. Each change is a full
 * read-modify-write: readAll parses the whole array, the method filters or appends, and writeAll
 * serialises the whole list back. The public methods are synchronized on the single instance, so
 * one change can't interleave with another. getInstance must be called before any other method,
 * because readAll and writeAll use the context it stores.
 */
package app.log2;

import android.content.Context;

import app.prefs.SpHelper;
import app.setting.MultiAlarmData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The multi-alarms of every watch, kept as one JSON array under "multiAlarm" in the SDK's
 * preferences, the way AlarmStore keeps the text alarms. An entry is identified by its device
 * address and alarm ID.
 */
public class AlarmDb {
    /**
     * volatile so that the double-checked creation in getInstance hands a fully built object to
     * other threads.
     */
    public static volatile AlarmDb instance = null;
    public static Context appContext;

    public static AlarmDb getInstance(Context context) {
        if (instance == null) {
            synchronized (AlarmDb.class) {
                if (instance == null) {
                    instance = new AlarmDb();
                    // Only the first call's context is kept, as its application context; contexts
                    // passed in later calls are ignored.
                    appContext = context.getApplicationContext();
                }
            }
        }
        return instance;
    }

    /**
     * The alarms of one device in stored order; never null.
     */
    public synchronized List<MultiAlarmData> getAlarms(String address) {
        List<MultiAlarmData> alarms = new ArrayList<>();
        for (MultiAlarmData alarm : readAll()) {
            // An alarm without an address never matches, even when address is null.
            if (alarm.getBluetoothAddress() != null && alarm.getBluetoothAddress().equals(address)) {
                alarms.add(alarm);
            }
        }
        return alarms;
    }

    /**
     * Replaces the stored alarm of the same device and ID, or adds it.
     */
    public synchronized void saveAlarm(MultiAlarmData alarm) {
        // A null alarm leaves the stored array untouched.
        if (alarm == null) return;
        List<MultiAlarmData> all = readAll();
        List<MultiAlarmData> kept = new ArrayList<>();
        for (MultiAlarmData stored : all) {
            // Filtering and then appending moves a replaced alarm to the end of the stored order.
            // It also removes every stored duplicate of the same device and ID, not just the
            // first.
            if (!isSame(stored, alarm.getBluetoothAddress(), alarm.getAlarmId())) {
                kept.add(stored);
            }
        }
        kept.add(alarm);
        writeAll(kept);
    }

    /**
     * The list is written back even when no alarm matched.
     */
    public synchronized void deleteAlarm(String address, int alarmId) {
        List<MultiAlarmData> kept = new ArrayList<>();
        for (MultiAlarmData stored : readAll()) {
            if (!isSame(stored, address, alarmId)) {
                kept.add(stored);
            }
        }
        writeAll(kept);
    }

    public synchronized void clearAlarms(String address) {
        List<MultiAlarmData> kept = new ArrayList<>();
        for (MultiAlarmData stored : readAll()) {
            // Alarms without an address are always kept.
            if (stored.getBluetoothAddress() == null || !stored.getBluetoothAddress().equals(address)) {
                kept.add(stored);
            }
        }
        writeAll(kept);
    }

    /**
     * Needs a non-null alarm. Both the ID and a non-null, equal address must match.
     */
    public final boolean isSame(MultiAlarmData alarm, String address, int alarmId) {
        return alarm.getAlarmId() == alarmId && alarm.getBluetoothAddress() != null
                && alarm.getBluetoothAddress().equals(address);
    }

    /**
     * Text that can't be read as the stored array gives an empty list.
     */
    public final List<MultiAlarmData> readAll() {
        List<MultiAlarmData> alarms = new ArrayList<>();
        String json = SpHelper.getString(appContext, "multiAlarm", "");
        // Nothing stored yet gives an empty list without parsing.
        if (json == null || json.isEmpty()) return alarms;
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // getInt and getBoolean throw on a missing or wrong-typed key, and the catch then
                // empties the whole result. One bad entry loses all the alarms read so far, not
                // just itself.
                MultiAlarmData alarm = new MultiAlarmData(item.getInt("alarmHour"), item.getInt("alarmMinute"),
                        item.optString("repeatStatus", ""), item.getInt("scene"), item.optString("unRepeatDate", ""),
                        item.getBoolean("isOpen"));
                // A key absent from the entry reads back as null.
                alarm.setBluetoothAddress(item.optString("BluetoothAddress", null));
                alarm.setMaFlag(item.optString("MAFlag", null));
                alarm.setAlarmId(item.getInt("alarmId"));
                alarms.add(alarm);
            }
        } catch (JSONException e) {
            alarms.clear();
        }
        return alarms;
    }

    public final void writeAll(List<MultiAlarmData> alarms) {
        JSONArray array = new JSONArray();
        try {
            for (MultiAlarmData alarm : alarms) {
                JSONObject item = new JSONObject();
                item.put("BluetoothAddress", alarm.getBluetoothAddress());
                item.put("MAFlag", alarm.getMaFlag());
                item.put("alarmId", alarm.getAlarmId());
                item.put("alarmHour", alarm.getAlarmHour());
                item.put("alarmMinute", alarm.getAlarmMinute());
                item.put("repeatStatus", alarm.getRepeatStatus());
                item.put("scene", alarm.getScene());
                item.put("unRepeatDate", alarm.getUnRepeatDate());
                item.put("isOpen", alarm.isOpen());
                array.put(item);
            }
        } catch (JSONException e) {
            // On failure nothing is written, so the previously stored text stays as it was.
            return;
        }
        SpHelper.putString2(appContext, "multiAlarm", array.toString());
    }
}
