/*
 * Keeps a local SQLite cache of signal snapshots in table LCL, whose schema comes from
 * OfflineSchema. queryLocations reads rows by id, filters them by confidence, then raises their
 * use count. markFoundLocations flags map entries whose ids are already stored, so saveLocations
 * updates those entries and inserts the rest. deleteExpired and deleteExcessRows trim the table by
 * age and by size. Each operation runs in its own dbHelper transaction, and a missing table leads
 * to at most three schema recreation attempts through recoverTable.
 */
package app.location.offline;

import android.database.sqlite.SQLiteDatabase;

import com.amap.location.support.db.IAmapCursor;
import com.amap.location.support.db.IDbHelper;
import com.amap.location.support.db.OnInitDbListener;
import com.amap.location.support.db.TableNotExistException;

import app.log.LogHelper;
import app.util2.StringUtils;
import platform.HandlerFactory;
import model2.SignalSnapshot;
import app.values.DbValues;
import config.CacheConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MiniOfflineDatabase {

	private static final String TAG = "MiniOfflineDatabase";
	public IDbHelper dbHelper;
	private static final String INDEX_FIELD = "id";
	/**
	 * Order matters: queryLocations reads cursor values by position in exactly this order.
	 */
	public static final String[] columns = new String[] { "id", "main", "lat", "lng", "acc", "conf", "nb", "timestamp", "frequency" };
	/**
	 * Taken as a read lock by incrementFrequency and saveLocations.
	 */
	public ReadWriteLock lock;
	public static volatile MiniOfflineDatabase instance;
	/**
	 * Counts recoverTable calls for this instance; once it reaches 3, a missing-table error no
	 * longer recreates the schema.
	 */
	public int createAttempts = 0;

	public MiniOfflineDatabase() {
		// Opens database version 2. onCreate and onUpgrade both run the IF NOT EXISTS schema, so
		// an upgrade keeps existing rows, and a downgrade changes nothing.
		dbHelper = HandlerFactory.getDbProvider().getDbHelper("lowLocation.db", 2);
		dbHelper.initDb(new OnInitDbListener() {
			@Override
			public void onUpgrade(int oldVersion, int newVersion) {
				createTables();
			}

			@Override
			public void onDowngrade(int oldVersion, int newVersion) {
			}

			@Override
			public void onCreate() {
				createTables();
			}
		});
		lock = new ReentrantReadWriteLock();
	}
    /**
     * Double-checked locking on the class; the volatile field lets the unsynchronized first check
     * see a fully built instance.
     */
    public static MiniOfflineDatabase getInstance()
    {
        if (instance == null)
            synchronized (MiniOfflineDatabase.class) {
                if (instance == null)
                    instance = new MiniOfflineDatabase();
            }
        return instance;
    }

	/**
	 * 查找离线数据，这里要有个阈值 weight，小于这个阈值的数据不会返回
	 */
	public List<SignalSnapshot> queryLocations(String selectdId, List<Long> wifiHashLong, int weight) {
    	IAmapCursor c = null;
    	List<SignalSnapshot> lst = new ArrayList<SignalSnapshot>();
    	try {
    		dbHelper.beginTransaction();
    		// selectdId is placed inside IN (...) as is, so it must already be an SQL id list such
    		// as 12,34.
    		c = dbHelper.query("LCL", columns, INDEX_FIELD + " IN (" + selectdId + ")", null, null, null);
    		if (c != null && c.moveToFirst()) {
    			for (; !c.isAfterLast(); c.moveToNext()) {
    				int col = 0;
    				long id = c.getLong(col++);
    				boolean main = c.getInt(col++) == 1;
    				int cellId = c.getInt(col++);
    				int lac = c.getInt(col++);
    				int cellType = c.getInt(col++);
    				// A main row always counts as confidence 100 and its stored conf is not read,
    				// so col is advanced separately on the next line.
    				int conf = main ? 100 : c.getInt(col);
    				col++;
    				String source = c.getString(col++);
    				long elapsed = c.getLong(col++);
    				// A weaker row is raised to 100 when its nb text contains any given hash as a
    				// substring. For example, with weight 80, conf 60, nb containing 12345 and
    				// hashes [12345], the conf becomes 100 and the row is returned; without the
    				// match it is dropped.
    				if (conf < 100 && wifiHashLong != null && wifiHashLong.size() > 0) {
    					if (!StringUtils.isEmpty(source)) {
    						boolean contain = false;
    						for (Long hashLong : wifiHashLong) {
    							if (source.contains(String.valueOf(hashLong))) {
    								contain = true;
    								break;
    							}
    						}
    						if (contain) {
    							conf = 100;
    						}
    					}
    				}
    				if (conf >= weight) {
    					SignalSnapshot ss = new SignalSnapshot(main, true, id, cellId, lac, cellType, conf, source, elapsed);
    					lst.add(ss);
    				}
    			}
    		}
    		dbHelper.setTransactionSuccessful();
    	} catch (TableNotExistException e) {
    		recoverTable();
    	} catch (Throwable e) {
    		LogHelper.warn(TAG, LogHelper.stackTraceToString(e));
    	} finally {
    		try {
    			if (c != null) {
    				c.close();
    			}
    			// Ended even when the query threw and left no cursor.
    			dbHelper.endTransaction();
    		} catch (Throwable e) {
    			LogHelper.logError(e);
    		}
    	}
    	// Runs after the transaction closes, even when the query failed, so every requested id
    	// still gets its frequency and timestamp raised.
    	incrementFrequency(selectdId);

        return  lst;
	}

    /**
     * Clears the values first because saveLocations reuses one DbValues for every row. The
     * snapshot's timestamp becomes the row id, and frequency is left out, so a new row gets the
     * column default 0.
     */
    public final DbValues fillContentValues(DbValues values, SignalSnapshot data) {
    	values.clear();
        values.putLong("id", data.timestamp);
        values.putInt("main", data.fromCache ? 1 : 0);
        values.putInt("lat", data.cellId);
        values.putInt("lng", data.lac);
        values.putInt("acc", data.cellType);
        values.putInt("conf", data.signal);
        values.putString("nb", data.source);
        values.putLong("timestamp", data.elapsed);
        return values;
    }

    public final void incrementFrequency(String selectdId)
    {
    	if (StringUtils.isEmpty(selectdId)) {
			return;
		}
        lock.readLock().lock();
        try {
        	StringBuilder sb = new StringBuilder();
        	sb.append("update LCL set frequency = frequency + 1 , timestamp = ");
        	// Sets timestamp to the current epoch seconds, the unit deleteExpired compares
        	// against.
        	sb.append(HandlerFactory.getTimeProvider().getCurrentTimeMillis() / 1000).append(" where ");
        	sb.append(INDEX_FIELD).append(" in (").append(selectdId).append(")");
        	dbHelper.execSQL(sb.toString());
        } catch (Throwable e) {
            LogHelper.warn(TAG, LogHelper.stackTraceToString(e));
        } finally {
            lock.readLock().unlock();
        }
    }

	/**
	 * Only marks snapshots valid and leaves the database rows unchanged; saveLocations later
	 * updates valid entries and inserts the rest.
	 */
	public void markFoundLocations(String selectdId, Map<Long, SignalSnapshot> dataMap) {
		IAmapCursor c = null;
		try {
			dbHelper.beginTransaction();
			c = dbHelper.query("LCL", columns, INDEX_FIELD + " IN (" + selectdId + ")", null, null, null);
			if (c != null && c.moveToFirst()) {
				for (; !c.isAfterLast(); c.moveToNext()) {
					int col = 0;
					long id = c.getLong(col);
					SignalSnapshot ss = dataMap.get(id);
					if (ss != null) {
						ss.valid = true;
					}
				}
			}
			dbHelper.setTransactionSuccessful();
		} catch (TableNotExistException e) {
			recoverTable();
		} catch (Throwable e) {
			LogHelper.warn(TAG, LogHelper.stackTraceToString(e));
		} finally {
			try {
				if (c != null) {
					c.close();
				}
				// Ended even when the query threw and left no cursor.
				dbHelper.endTransaction();
			} catch (Throwable e) {
				LogHelper.logError(e);
			}
		}
	}

    public final void insertRow(String table,DbValues values, boolean isNewRow)
    {
        try {
            if (isNewRow)
			{
				// New rows use IGNORE, so an existing id is left unchanged; otherwise REPLACE
				// overwrites the row. Only a missing table is handled here; other exceptions reach
				// the caller.
				dbHelper.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE);
			}
			else
			{
                dbHelper.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (TableNotExistException e) {
            recoverTable();
        }
    }

    public void saveLocations(Map<Long, SignalSnapshot> dataMap) {
    	if (dataMap != null && dataMap.size() > 0) {
    		HandlerFactory.getTimeProvider().getElapsedRealtime();
    		Iterator<Map.Entry<Long, SignalSnapshot>> it = dataMap.entrySet().iterator();
    		DbValues values = new DbValues();
			lock.readLock().lock();
			try {
                dbHelper.beginTransaction();
				while (it.hasNext()) {
					SignalSnapshot ld = it.next().getValue();
					if (ld != null) {
						// Valid entries are updated in place only when the stored conf is at most
						// the new signal, so a weaker reading never overwrites a stronger one;
						// frequency also goes up by one.
						if (ld.valid) {
							StringBuilder sb = new StringBuilder();
							sb.append("update LCL set "); 
							sb.append("main").append(" = ").append(" ").append(ld.fromCache ? 1 : 0).append(" , ");
							sb.append("lat").append(" = ").append(" ").append(ld.cellId).append(" , ");
							sb.append("lng").append(" = ").append(" ").append(ld.lac).append(" , ");
							sb.append("acc").append(" = ").append(" ").append(ld.cellType).append(" , ");
							sb.append("conf").append(" = ").append(" ").append(ld.signal).append(" , ");
							sb.append("timestamp").append(" = ").append(" ").append(ld.elapsed).append(" , ");
							sb.append("frequency").append(" = frequency +1 where ");
							sb.append(INDEX_FIELD).append(" = ").append(ld.timestamp).append(" and conf <= ").append(ld.signal);
							dbHelper.execSQL(sb.toString());
						} else {
							fillContentValues(values, ld);
							// Insert-ignore: if the id already exists, the stored row stays as it
							// is.
							insertRow("LCL", values, true);
						}
					}
				}
				dbHelper.setTransactionSuccessful();
			} catch (Throwable e) {
				LogHelper.warn(TAG, LogHelper.stackTraceToString(e));
			} finally {
				try {
					dbHelper.endTransaction();
				} catch (Throwable e) {
					LogHelper.logError(e);
				}
				lock.readLock().unlock();
			}
		}
    }

    /**
     * 删除超出最大存储数目的行数。
     */
    public void deleteExcessRows()
    {
    	IAmapCursor c = null;
        try {
        	dbHelper.beginTransaction();
            // LIMIT maxRowCount, -1 skips the first maxRowCount rows, ordered newest first and
            // then most used, and returns all the rest. For example, with 500 kept and 520 rows,
            // the 20 oldest ids are deleted one by one.
            String orderBy = "timestamp DESC,frequency DESC LIMIT " + CacheConfig.maxRowCount + ", -1";
            c = dbHelper.query("LCL", new String[] { INDEX_FIELD }, null, null, orderBy, null);
            if (c != null && c.moveToFirst()) {
            	for (; !c.isAfterLast(); c.moveToNext()) {
            		long id = c.getLong(0);
            		dbHelper.delete("LCL", INDEX_FIELD + "=?", new String[] { String.valueOf(id)});
            	}
            }
            dbHelper.setTransactionSuccessful();
        } catch (TableNotExistException e) {
            recoverTable();
        } catch (Throwable e) {
        	LogHelper.warn(TAG, LogHelper.stackTraceToString(e));
        } finally {
            try {
            	if (c != null) {
                	c.close();
            	}
                dbHelper.endTransaction();
            } catch (Throwable e) {
                LogHelper.warn(TAG, LogHelper.stackTraceToString(e));
            }
        }
    }

    /**
     * 删除过期的数据
     */
    public void deleteExpired() {
        try {
        	dbHelper.beginTransaction();
            // Cutoff in epoch seconds: at 1,000,000 with expireSeconds 86,400, rows with a
            // timestamp below 913,600 are removed.
            long currentTime = HandlerFactory.getTimeProvider().getCurrentTimeMillis() / 1000 - CacheConfig.expireSeconds;
            dbHelper.delete("LCL", "timestamp<?", new String[] { String.valueOf(currentTime)});
            dbHelper.setTransactionSuccessful();
        } catch (TableNotExistException e) {
            recoverTable();
        } catch (Throwable e) {
        	LogHelper.warn(TAG, LogHelper.stackTraceToString(e));
        } finally {
            try {
                dbHelper.endTransaction();
            } catch (Throwable e) {
                LogHelper.logError(e);
            }
        }
    }

    /**
     * Exceptions are logged rather than thrown, so callers such as recoverTable continue even when
     * creation fails.
     */
    public final void createTables()
    {
        try {
            if (dbHelper != null) {
            	OfflineSchema.createSchema(dbHelper);
            }
        } catch (Exception e) {
			LogHelper.warn(TAG, LogHelper.stackTraceToString(e));
        }
    }

    public final void recoverTable()
    {
        if (createAttempts < 3)
        {
            createAttempts++;
            createTables();
        }
    }
}
