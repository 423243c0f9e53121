/*
 * Adapts Android SharedPreferences to the KeyValueStorer interface. Writes go to a single editor
 * that is created lazily and reach the preferences only when save calls apply; reads go straight
 * to the preferences, so values that were put but not saved are not visible yet. clear marks the
 * store as cleared, so reads return the caller's default and getAll returns null until save
 * applies the editor.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.amap.location.support.storage.KeyValueStorer;

import java.util.Map;

import app.ContextHolder;
import app.log.LogHelper;

public class SharedPreferencesStorer implements KeyValueStorer
{
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    /**
     * True between clear and the next save; while it is set, reads ignore stored values even
     * though they are still present until apply runs.
     */
    public volatile boolean cleared;

    public SharedPreferencesStorer(String s)
    {
        // Opens the private preferences file named by the argument through the app-wide context.
        preferences = ContextHolder.getContext().getSharedPreferences(s, Context.MODE_PRIVATE);
    }

    /**
     * 创建preferences的关联编辑器。
     */
    public final synchronized void ensureEditor()
    {
        // The editor is created once and reused across saves, so later puts collect in the same
        // editor.
        if (editor == null && preferences != null)
        {
            editor = preferences.edit();
        }
    }

    @Override
    public synchronized void putBoolean(String s, boolean b)
    {
        ensureEditor();
        if (editor != null)
        {
            editor.putBoolean(s, b);
        }
    }

    @Override
    public synchronized void putDouble(String s, double v)
    {
        ensureEditor();
        if (editor != null)
        {
            // Doubles are stored as floats, so precision is lost: 0.1 comes back from getDouble as
            // about 0.10000000149. A key written here can also be read with getFloat.
            editor.putFloat(s, (float)v);
        }
    }

    @Override
    public synchronized void putFloat(String s, float v)
    {
        ensureEditor();
        if (editor != null)
        {
            editor.putFloat(s, v);
        }
    }

    @Override
    public synchronized void putInt(String s, int i)
    {
        ensureEditor();
        if (editor != null)
        {
            editor.putInt(s, i);
        }
    }

    @Override
    public synchronized void putLong(String s, long l)
    {
        ensureEditor();
        if (editor != null)
        {
            editor.putLong(s, l);
        }
    }

    @Override
    public synchronized void putString(String s, String s1)
    {
        ensureEditor();
        if (editor != null)
        {
            editor.putString(s, s1);
        }
    }

    @Override
    public void remove(String s)
    {
        ensureEditor();
        if (editor != null)
        {
            editor.remove(s);
        }
    }

    @Override
    public synchronized boolean getBoolean(String s, boolean b)
    {
        // After clear, the default is returned even for keys put after the clear, until save runs.
        if (!cleared && preferences != null)
        {
            return preferences.getBoolean(s, b);
        }
        else
        {
            return b;
        }
    }

    @Override
    public synchronized double getDouble(String s, double v)
    {
        if (!cleared && preferences != null)
        {
            return preferences.getFloat(s, (float)v);
        }
        else
        {
            return v;
        }
    }

    @Override
    public synchronized float getFloat(String s, float v)
    {
        if (!cleared && preferences != null)
        {
            return preferences.getFloat(s, v);
        }
        else
        {
            return v;
        }
    }

    @Override
    public synchronized int getInt(String s, int i)
    {
        if (!cleared && preferences != null)
        {
            return preferences.getInt(s, i);
        }
        else
        {
            return i;
        }
    }

    @Override
    public synchronized long getLong(String s, long l)
    {
        if (!cleared && preferences != null)
        {
            return preferences.getLong(s, l);
        }
        else
        {
            return l;
        }
    }

    @Override
    public synchronized String getString(String s, String s1)
    {
        if (!cleared && preferences != null)
        {
            return preferences.getString(s, s1);
        }
        else
        {
            return s1;
        }
    }

    @Override
    public synchronized void save()
    {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        if (editor != null)
        {
            editor.apply();
        }
        // Clearing the flag lets reads see the preferences again, which now reflect the applied
        // clear and any puts.
        cleared = false;
    }

    @Override
    public synchronized void clear()
    {
        ensureEditor();
        if (editor != null)
        {
            // Android runs an editor's clear before its puts at apply time, whatever order they
            // were called in, so keys put after clear survive the next save.
            editor.clear();
        }
        cleared = true;
    }

    @Override
    public synchronized Map<String, ?> getAll()
    {
        // Returns null, not an empty map, when the store is cleared, when it has no preferences,
        // or when reading them fails, so callers must check for null.
        if (cleared || preferences == null)
        {
            return null;
        }

        try
        {
            return preferences.getAll();
        }
        catch (Exception ex)
        {
            LogHelper.errorThrowable("LocationKeyValue", ex);
        }
        return null;
    }
}
