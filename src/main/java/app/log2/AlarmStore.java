/*
 * Keeps text alarms as one JSON array string in shared preferences under the key "textAlarm", one
 * object per alarm, each identified by an "MAFlag" string made of the Bluetooth address, a hyphen
 * and the alarm id. Every change reads the whole string, edits the parsed array through upsertJson
 * or removeJson, and writes the whole string back through saveJson. Reads parse the array and keep
 * only the entries whose address matches. getInstance must run before any other call, because it
 * sets the static appContext that every storage call uses.
 */
package app.log2;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.SpHelper;
import app.setting.TextAlarm2Setting;

/**
 * 文本闹钟数据
 *
 */
public class AlarmStore {

    public static volatile AlarmStore instance = null;
    public static Context appContext;

    public static AlarmStore getInstance(Context context) {
        if (instance == null) {
            synchronized (AlarmStore.class) {
                if (instance == null) {
                    instance = new AlarmStore();
                    // The application context is kept instead of the caller's, so an activity
                    // passed in is not held by this static field.
                    appContext = context.getApplicationContext();
                }
            }
        }
        return instance;
    }

    /**
     * An empty store yields a new empty ArrayList, while a parse failure yields the immutable
     * Collections.emptyList, so callers must not add to the result without checking.
     */
    public List<TextAlarm2Setting> getAlarms(String address) {
        List<TextAlarm2Setting> alarms = null;
        String it = readStoredJson();
        try {
            alarms = filterByAddress(it, address);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alarms == null ? Collections.<TextAlarm2Setting>emptyList() : alarms;
    }

    /**
     * Each alarm is a separate read-parse-write of the whole stored string, so n alarms cost n
     * full rewrites; a null or empty list writes nothing.
     */
    public void saveAll(List<TextAlarm2Setting> alarms) {
        if (alarms != null && !alarms.isEmpty()) {
            for (TextAlarm2Setting alarm : alarms) {
                saveAlarm(alarm);
            }
        }
    }

    public void saveAlarm(TextAlarm2Setting alarm) {
        String itTarget = readStoredJson();
        try {
            // If the stored JSON cannot be parsed, nothing is saved and the stored text is kept.
            itTarget = upsertJson(itTarget, alarm);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        saveJson(itTarget);
    }

    /**
     * Every key is read with a get method, so a stored entry missing any field throws
     * JSONException and fails the whole getAlarms read, not just that entry.
     */
    public final TextAlarm2Setting parseAlarm(JSONObject jsonObject) throws JSONException {
        TextAlarm2Setting alarm = new TextAlarm2Setting();
        alarm.setBluetoothAddress(jsonObject.getString("BluetoothAddress"));
        alarm.setMaFlag(jsonObject.getString("MAFlag"));
        alarm.setAlarmId(jsonObject.getInt("alarmId"));
        alarm.setAlarmHour(jsonObject.getInt("alarmHour"));
        alarm.setAlarmMinute(jsonObject.getInt("alarmMinute"));
        alarm.setRepeatStatus(jsonObject.getString("repeatStatus"));
        alarm.setScene(jsonObject.getInt("scene"));
        alarm.setUnRepeatDate(jsonObject.getString("unRepeatDate"));
        alarm.setOpen(jsonObject.getBoolean("isOpen"));
        alarm.setContent(jsonObject.getString("content"));
        return alarm;
    }

    /**
     * Every alarm of the address is written back through saveAll, not only the changed one; if no
     * id matches they are rewritten unchanged, and if the stored text cannot be parsed the list is
     * empty and nothing is written.
     */
    public void setAlarmOpen(String address, int alarmId, boolean open) {
        List<TextAlarm2Setting> alarmSettings = getAlarms(address);
        Iterator<TextAlarm2Setting> iterator = alarmSettings.iterator();
        while (iterator.hasNext()) {
            TextAlarm2Setting alarmSetting = iterator.next();
            if (alarmSetting.getAlarmId() == alarmId) {
                alarmSetting.setOpen(open);
            }
        }
        saveAll(alarmSettings);
    }

    public void deleteAlarm(String address, int alarmId) {
        String itTarget = readStoredJson();
        try {
            // Only the first entry whose MAFlag matches is removed; an empty store yields "" and
            // an unmatched id re-serializes the array unchanged.
            itTarget = removeJson(itTarget, address, alarmId);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        saveJson(itTarget);
    }

    public final String readStoredJson() {
        // An absent key reads as "", which the JSON helpers treat as an empty store.
        return SpHelper.getString(appContext, "textAlarm", "");
    }

    public final String upsertJson(String itTarget, TextAlarm2Setting alarm) throws JSONException {
        // A null alarm or empty address returns the stored text unchanged.
        if (alarm == null) {
            return itTarget;
        }
        String address = alarm.getBluetoothAddress();
        if (TextUtils.isEmpty(address)) {
            return itTarget;
        }
        int alarmId = alarm.getAlarmId();
        // An empty store starts a new one-element array instead of being parsed.
        if (TextUtils.isEmpty(itTarget)) {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = fillJson(alarm, null);
            jsonArray.put(jsonObject);
            return jsonArray.toString();
        }
        // Built the same way fillJson writes MAFlag, so address "AA:BB" with id 3 looks for
        // "AA:BB-3".
        String mafColl = address + '-' + alarmId;
        JSONArray jsonArray = new JSONArray(itTarget);
        boolean found = false;
        int pos = 0;
        for (int i = 0; i < jsonArray.length(); i++) {
            // Each element must be an object with an MAFlag string; otherwise a JSONException
            // aborts the whole save.
            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
            String maf = jsonObject.getString("MAFlag");
            if (maf.equals(mafColl)) {
                found = true;
                pos = i;
                break;
            }
        }
        if (found) {
            JSONObject jsonObject = (JSONObject) jsonArray.get(pos);
            // fillJson edits the found object in place, so the array sees the change and the alarm
            // keeps its position.
            fillJson(alarm, jsonObject);
        } else {
            JSONObject jsonObject = fillJson(alarm, null);
            // Alarms not yet stored are appended at the end.
            jsonArray.put(jsonObject);
        }
        return jsonArray.toString();
    }

    public final String removeJson(String itTarget, String address, int alarmId) throws JSONException {
        if (TextUtils.isEmpty(itTarget)) {
            return "";
        }
        String mafColl = address + '-' + alarmId;
        JSONArray jsonArray = new JSONArray(itTarget);
        boolean found = false;
        int pos = 0;
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
            String maf = jsonObject.getString("MAFlag");
            if (maf.equals(mafColl)) {
                found = true;
                pos = i;
                break;
            }
        }
        if (found) {
            jsonArray.remove(pos);
        }
        return jsonArray.toString();
    }

    public final List<TextAlarm2Setting> filterByAddress(String itTarget, String address) throws JSONException {
        List<TextAlarm2Setting> alarmSettings = new ArrayList<TextAlarm2Setting>();
        if (TextUtils.isEmpty(itTarget)) {
            return alarmSettings;
        }
        JSONArray jsonArray = new JSONArray(itTarget);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
            String ba = jsonObject.getString("BluetoothAddress");
            // address must be non-null whenever the store is not empty, because equals is called
            // on it.
            if (address.equals(ba)) {
                TextAlarm2Setting alarmSetting = parseAlarm(jsonObject);
                alarmSettings.add(alarmSetting);
            }
        }
        return alarmSettings;
    }

    public final JSONObject fillJson(TextAlarm2Setting alarm, JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // MAFlag is recomputed from the alarm's own address and id, so a reused object always
        // carries a key matching its fields.
        jsonObject.put("MAFlag", alarm.getBluetoothAddress() + '-' + alarm.getAlarmId());
        jsonObject.put("BluetoothAddress", alarm.getBluetoothAddress());
        jsonObject.put("alarmId", alarm.getAlarmId());
        jsonObject.put("alarmHour", alarm.getAlarmHour());
        jsonObject.put("alarmMinute", alarm.getAlarmMinute());
        jsonObject.put("repeatStatus", alarm.getRepeatStatus());
        jsonObject.put("scene", alarm.getScene());
        jsonObject.put("unRepeatDate", alarm.getUnRepeatDate());
        jsonObject.put("isOpen", alarm.isOpen());
        jsonObject.put("content", alarm.getContent());
        return jsonObject;
    }

    public final void saveJson(String itTarget) {
        // Null is normalised to "" so the stored value is never null.
        itTarget = TextUtils.isEmpty(itTarget) ? "" : itTarget;
        SpHelper.putString2(appContext, "textAlarm", itTarget);
    }
}
