/*
 * Stores, changes and reads LogEvent rows in a SQLite table named LogEvent, managed through Room,
 * and exposes each operation as a Kotlin suspend function. The constructor builds four reusable
 * statement objects over one RoomDatabase: an insert-or-replace adapter, a delete-by-eventId
 * adapter, an update-by-eventId adapter and a delete-all statement. Each write method hands a
 * Callable to CoroutinesRoom.execute, which runs it off the caller's thread inside an explicit
 * transaction, so a failure rolls the whole call back. The single read method runs SELECT * and
 * copies each row's 34 columns onto a new LogEvent by column name, turning SQL NULL into a null
 * field. The column order written in the insert and update SQL must match the 1-based indexes used
 * in each bind method.
 */
package app.family;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenvolix.xintai.database.LogEventDao;
import com.zenvolix.xintai.log.LogEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements LogEventDao against the one RoomDatabase passed to the constructor. The adapters and
 * shared statement built there are kept in final fields and reused by every call rather than
 * rebuilt. The unchecked and deprecation warnings are silenced for the whole class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LogEventDaoImpl implements LogEventDao {
    // Database that every adapter, statement and transaction in this class runs against; each
    // write brackets its work with beginTransaction and endTransaction on it.
    public final RoomDatabase database;

    // Writes whole LogEvent rows with INSERT OR REPLACE. A row whose key conflicts with an
    // existing one therefore overwrites that row instead of failing.
    public final EntityInsertionAdapter<LogEvent> insertionAdapter;

    // Deletes rows whose eventId equals the given entity's eventId; only that one field is bound.
    public final EntityDeletionOrUpdateAdapter<LogEvent> deletionAdapter;

    // Rewrites all 34 columns of the row whose eventId matches. The statement is aborted if a
    // constraint is violated.
    public final EntityDeletionOrUpdateAdapter<LogEvent> updateAdapter;

    // One DELETE FROM LogEvent statement shared across calls; each use must acquire it and release
    // it afterwards.
    public final SharedSQLiteStatement deleteAllStatement;

    // Each adapter here only declares its SQL through createQuery and its parameter mapping
    // through bind. The library prepares and runs the statements later, when insert, handle or
    // acquire is called.
    public LogEventDaoImpl(RoomDatabase database) {
        this.database = database;
        // The SQL text and the bind mapping together define the insert. Adding or removing a
        // column means editing both in step, or values land in the wrong columns.
        this.insertionAdapter = new EntityInsertionAdapter<LogEvent>(database) {
            @Override
            public String createQuery() {
                // 34 columns and 34 placeholders in a fixed order, and placeholder n receives
                // whatever bind puts at index n. eventId is 1 and platform is 2. The six opvs text
                // fields are 19 to 24, the five opvl integer fields 25 to 29 and the five opvd
                // real fields 30 to 34.
                return "INSERT OR REPLACE INTO `LogEvent` (`eventId`,`platform`,`os_type`,`os_version`,`country_code`,`language_code`,`currency_code`,`mobile_brand`,`mobile_model`,`app_version`,`user_id`,`visitor_id`,`duid`,`op_time`,`op_time_zone`,`op_location`,`active`,`op_type`,`opvs1`,`opvs2`,`opvs3`,`opvs4`,`opvs5`,`opvs6`,`opvl1`,`opvl2`,`opvl3`,`opvl4`,`opvl5`,`opvd1`,`opvd2`,`opvd3`,`opvd4`,`opvd5`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills the 34 placeholders from one LogEvent, with indexes following the column list
            // above. Each getter is null-checked first because unboxing a null for bindLong or
            // bindDouble would throw NullPointerException. With the check, a null field becomes
            // SQL NULL instead.
            @Override
            public void bind(SupportSQLiteStatement statement, LogEvent value) {
                // eventId is bound with bindLong, which widens the value to 64 bits. A null
                // eventId is written as NULL rather than as 0.
                if (value.getEventId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getEventId());
                }
                // platform is stored as a 64-bit integer but read back through getShort. Only
                // values from -32768 to 32767 come back unchanged.
                if (value.getPlatform() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getPlatform());
                }
                // From index 3 through 24 every field is text, bound with bindString after the
                // same null check.
                if (value.getOs_type() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getOs_type());
                }
                if (value.getOs_version() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getOs_version());
                }
                if (value.getCountry_code() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getCountry_code());
                }
                if (value.getLanguage_code() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getLanguage_code());
                }
                if (value.getCurrency_code() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getCurrency_code());
                }
                if (value.getMobile_brand() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getMobile_brand());
                }
                if (value.getMobile_model() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getMobile_model());
                }
                if (value.getApp_version() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getApp_version());
                }
                if (value.getUser_id() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getUser_id());
                }
                if (value.getVisitor_id() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getVisitor_id());
                }
                if (value.getDuid() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getDuid());
                }
                // op_time and op_time_zone are kept as two separate text columns. Nothing here
                // parses or checks their format.
                if (value.getOp_time() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getOp_time());
                }
                if (value.getOp_time_zone() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getOp_time_zone());
                }
                if (value.getOp_location() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getOp_location());
                }
                // active is stored as text rather than as an integer flag and is passed through
                // unchanged.
                if (value.getActive() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getActive());
                }
                if (value.getOp_type() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.getOp_type());
                }
                // opvs1 through opvs6 fill indexes 19 to 24 in order.
                if (value.getOpvs1() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getOpvs1());
                }
                if (value.getOpvs2() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getOpvs2());
                }
                if (value.getOpvs3() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getOpvs3());
                }
                if (value.getOpvs4() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getOpvs4());
                }
                if (value.getOpvs5() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.getOpvs5());
                }
                if (value.getOpvs6() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getOpvs6());
                }
                // opvl1 through opvl5 switch to bindLong at indexes 25 to 29. A null check still
                // guards each one, since unboxing a null Long would throw.
                if (value.getOpvl1() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindLong(25, value.getOpvl1());
                }
                if (value.getOpvl2() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindLong(26, value.getOpvl2());
                }
                if (value.getOpvl3() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindLong(27, value.getOpvl3());
                }
                if (value.getOpvl4() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindLong(28, value.getOpvl4());
                }
                if (value.getOpvl5() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindLong(29, value.getOpvl5());
                }
                // opvd1 through opvd5 use bindDouble at indexes 30 to 34. Index 34 is the last
                // placeholder of the insert.
                if (value.getOpvd1() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindDouble(30, value.getOpvd1());
                }
                if (value.getOpvd2() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindDouble(31, value.getOpvd2());
                }
                if (value.getOpvd3() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindDouble(32, value.getOpvd3());
                }
                if (value.getOpvd4() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindDouble(33, value.getOpvd4());
                }
                if (value.getOpvd5() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindDouble(34, value.getOpvd5());
                }
            }
        };
        // Matches rows by eventId alone and ignores the entity's other 33 fields. An outdated copy
        // of an entity still deletes the current row with that eventId.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<LogEvent>(database) {
            @Override
            public String createQuery() {
                // One placeholder only; handleMultiple runs this same statement once for each
                // entity.
                return "DELETE FROM `LogEvent` WHERE `eventId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LogEvent value) {
                // With a null eventId the clause becomes eventId = NULL, which SQL never evaluates
                // as true. In that case no row is deleted.
                if (value.getEventId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getEventId());
                }
            }
        };
        // Update adapter: same column mapping as the insert, plus the WHERE key at the end.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<LogEvent>(database) {
            @Override
            public String createQuery() {
                // 35 placeholders: 34 in SET, in the same column order as the insert, then one in
                // WHERE. SET includes eventId, so the key is rewritten with the same value it is
                // matched by. OR ABORT stops the statement on a constraint violation. The
                // exception then skips setTransactionSuccessful, so the enclosing transaction
                // rolls back.
                return "UPDATE OR ABORT `LogEvent` SET `eventId` = ?,`platform` = ?,`os_type` = ?,`os_version` = ?,`country_code` = ?,`language_code` = ?,`currency_code` = ?,`mobile_brand` = ?,`mobile_model` = ?,`app_version` = ?,`user_id` = ?,`visitor_id` = ?,`duid` = ?,`op_time` = ?,`op_time_zone` = ?,`op_location` = ?,`active` = ?,`op_type` = ?,`opvs1` = ?,`opvs2` = ?,`opvs3` = ?,`opvs4` = ?,`opvs5` = ?,`opvs6` = ?,`opvl1` = ?,`opvl2` = ?,`opvl3` = ?,`opvl4` = ?,`opvl5` = ?,`opvd1` = ?,`opvd2` = ?,`opvd3` = ?,`opvd4` = ?,`opvd5` = ? WHERE `eventId` = ?";
            }

            // Indexes 1 to 34 repeat the insert's mapping exactly; only index 35 is added.
            @Override
            public void bind(SupportSQLiteStatement statement, LogEvent value) {
                if (value.getEventId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getEventId());
                }
                if (value.getPlatform() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getPlatform());
                }
                if (value.getOs_type() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getOs_type());
                }
                if (value.getOs_version() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getOs_version());
                }
                if (value.getCountry_code() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getCountry_code());
                }
                if (value.getLanguage_code() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getLanguage_code());
                }
                if (value.getCurrency_code() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getCurrency_code());
                }
                if (value.getMobile_brand() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getMobile_brand());
                }
                if (value.getMobile_model() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getMobile_model());
                }
                if (value.getApp_version() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getApp_version());
                }
                if (value.getUser_id() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getUser_id());
                }
                if (value.getVisitor_id() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getVisitor_id());
                }
                if (value.getDuid() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getDuid());
                }
                if (value.getOp_time() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getOp_time());
                }
                if (value.getOp_time_zone() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getOp_time_zone());
                }
                if (value.getOp_location() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getOp_location());
                }
                if (value.getActive() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getActive());
                }
                if (value.getOp_type() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.getOp_type());
                }
                if (value.getOpvs1() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getOpvs1());
                }
                if (value.getOpvs2() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getOpvs2());
                }
                if (value.getOpvs3() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getOpvs3());
                }
                if (value.getOpvs4() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getOpvs4());
                }
                if (value.getOpvs5() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.getOpvs5());
                }
                if (value.getOpvs6() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getOpvs6());
                }
                if (value.getOpvl1() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindLong(25, value.getOpvl1());
                }
                if (value.getOpvl2() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindLong(26, value.getOpvl2());
                }
                if (value.getOpvl3() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindLong(27, value.getOpvl3());
                }
                if (value.getOpvl4() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindLong(28, value.getOpvl4());
                }
                if (value.getOpvl5() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindLong(29, value.getOpvl5());
                }
                if (value.getOpvd1() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindDouble(30, value.getOpvd1());
                }
                if (value.getOpvd2() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindDouble(31, value.getOpvd2());
                }
                if (value.getOpvd3() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindDouble(32, value.getOpvd3());
                }
                if (value.getOpvd4() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindDouble(33, value.getOpvd4());
                }
                if (value.getOpvd5() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindDouble(34, value.getOpvd5());
                }
                // Index 35 binds eventId a second time, for the WHERE clause. A null here matches
                // no row, so updating an entity without an eventId changes nothing.
                if (value.getEventId() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindLong(35, value.getEventId());
                }
            }
        };
        // Takes no parameters, so the same prepared statement can be reused on every call without
        // rebinding.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // No WHERE clause, so the statement removes every row in the table.
                return "DELETE FROM LogEvent";
            }
        };
    }

    // Suspends until one LogEvent is written. The true flag marks the work as transactional, so
    // CoroutinesRoom runs it on the database's transaction executor. The Object returned follows
    // Kotlin's suspend calling convention: it is either the result or the coroutine suspension
    // marker.
    @Override
    public Object insert(final LogEvent event, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // setTransactionSuccessful is reached only if insert returns normally.
                // endTransaction in finally then commits, or rolls back when an exception skipped
                // that mark.
                database.beginTransaction();
                try {
                    insertionAdapter.insert(event);
                    database.setTransactionSuccessful();
                    // Unit is the result value of a Kotlin suspend function that returns nothing.
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    // Writes the whole list in one transaction, so if any row fails, none of the rows from this
    // list stay written. An empty list writes nothing. Entries that share a key follow INSERT OR
    // REPLACE, so the later entry in the list wins.
    @Override
    public Object insertBatch(final List<LogEvent> events,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // insert with an Iterable binds and executes the prepared statement once for
                    // each element, in list order.
                    insertionAdapter.insert(events);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    // Deletes the row whose eventId matches the entity's eventId. A missing row or a null eventId
    // deletes nothing and is not reported.
    @Override
    public Object delete(final LogEvent event, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // handle returns the number of rows deleted, and that count is dropped here.
                    deletionAdapter.handle(event);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    // Overwrites the stored row that has the same eventId with every field of the passed entity.
    // Fields that are null in the entity are written back as NULL, not left unchanged.
    @Override
    public Object update(final LogEvent event, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // The count of updated rows is discarded, so updating an eventId that has no
                    // row finishes without any error.
                    updateAdapter.handle(event);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    // Deletes each entity's row by eventId inside one transaction. If a failure happens part way,
    // the deletions already made in this call are rolled back.
    @Override
    public Object deleteList(final List<LogEvent> events,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // handleMultiple runs the one-placeholder DELETE once for each element of the
                    // list.
                    deletionAdapter.handleMultiple(events);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    // Empties the LogEvent table inside a single transaction.
    @Override
    public Object deleteAll(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired before the transaction begins and released only after
                // endTransaction, so it stays held for the whole write. Releasing it in finally
                // returns it for reuse even when the delete throws.
                final SupportSQLiteStatement stmt = deleteAllStatement.acquire();
                database.beginTransaction();
                try {
                    // executeUpdateDelete returns the number of rows removed, which is ignored. An
                    // already empty table is not treated as an error.
                    stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteAllStatement.release(stmt);
                }
            }
        }, continuation);
    }

    // Loads every row as a list of LogEvent. The order is whatever SQLite returns, because the
    // query has no ORDER BY. The false flag means no transaction is opened. The cancellation
    // signal is one that CoroutinesRoom can trigger when the coroutine is cancelled.
    @Override
    public Object getAllEvents(final Continuation<? super List<LogEvent>> continuation) {
        final String sql = "SELECT * FROM LogEvent";
        // Takes a pooled query object with zero bind arguments. It must be released after use,
        // which the finally block below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<LogEvent>>() {
            @Override
            public List<LogEvent> call() throws Exception {
                // Passes false for copying the cursor and null as the cancellation signal. The
                // query call itself is therefore not given the signal created above.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up once, by name, before the loop, so the
                    // mapping does not depend on the column order of SELECT *. A missing column
                    // throws IllegalArgumentException before any row is read.
                    final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
                    final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
                    final int _cursorIndexOfOsType = CursorUtil.getColumnIndexOrThrow(_cursor, "os_type");
                    final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "os_version");
                    final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
                    final int _cursorIndexOfLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "language_code");
                    final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_code");
                    final int _cursorIndexOfMobileBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile_brand");
                    final int _cursorIndexOfMobileModel = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile_model");
                    final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "app_version");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final int _cursorIndexOfVisitorId = CursorUtil.getColumnIndexOrThrow(_cursor, "visitor_id");
                    final int _cursorIndexOfDuid = CursorUtil.getColumnIndexOrThrow(_cursor, "duid");
                    final int _cursorIndexOfOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "op_time");
                    final int _cursorIndexOfOpTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "op_time_zone");
                    final int _cursorIndexOfOpLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "op_location");
                    final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                    final int _cursorIndexOfOpType = CursorUtil.getColumnIndexOrThrow(_cursor, "op_type");
                    final int _cursorIndexOfOpvs1 = CursorUtil.getColumnIndexOrThrow(_cursor, "opvs1");
                    final int _cursorIndexOfOpvs2 = CursorUtil.getColumnIndexOrThrow(_cursor, "opvs2");
                    final int _cursorIndexOfOpvs3 = CursorUtil.getColumnIndexOrThrow(_cursor, "opvs3");
                    final int _cursorIndexOfOpvs4 = CursorUtil.getColumnIndexOrThrow(_cursor, "opvs4");
                    final int _cursorIndexOfOpvs5 = CursorUtil.getColumnIndexOrThrow(_cursor, "opvs5");
                    final int _cursorIndexOfOpvs6 = CursorUtil.getColumnIndexOrThrow(_cursor, "opvs6");
                    final int _cursorIndexOfOpvl1 = CursorUtil.getColumnIndexOrThrow(_cursor, "opvl1");
                    final int _cursorIndexOfOpvl2 = CursorUtil.getColumnIndexOrThrow(_cursor, "opvl2");
                    final int _cursorIndexOfOpvl3 = CursorUtil.getColumnIndexOrThrow(_cursor, "opvl3");
                    final int _cursorIndexOfOpvl4 = CursorUtil.getColumnIndexOrThrow(_cursor, "opvl4");
                    final int _cursorIndexOfOpvl5 = CursorUtil.getColumnIndexOrThrow(_cursor, "opvl5");
                    final int _cursorIndexOfOpvd1 = CursorUtil.getColumnIndexOrThrow(_cursor, "opvd1");
                    final int _cursorIndexOfOpvd2 = CursorUtil.getColumnIndexOrThrow(_cursor, "opvd2");
                    final int _cursorIndexOfOpvd3 = CursorUtil.getColumnIndexOrThrow(_cursor, "opvd3");
                    final int _cursorIndexOfOpvd4 = CursorUtil.getColumnIndexOrThrow(_cursor, "opvd4");
                    final int _cursorIndexOfOpvd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "opvd5");
                    // Sized to the cursor's row count; an empty table gives an empty, non-null
                    // list.
                    final List<LogEvent> _result = new ArrayList<LogEvent>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final LogEvent _item;
                        // Each row gets its own new LogEvent, filled field by field through
                        // setters.
                        _item = new LogEvent();
                        final Integer _tmpEventId;
                        // Every column is checked with isNull before it is read, because the
                        // primitive getters cannot return null. A NULL therefore becomes a null
                        // field instead of 0.
                        if (_cursor.isNull(_cursorIndexOfEventId)) {
                            _tmpEventId = null;
                        } else {
                            // Read with getInt although it was written with bindLong. A stored
                            // value outside the int range would not come back intact.
                            _tmpEventId = _cursor.getInt(_cursorIndexOfEventId);
                        }
                        _item.setEventId(_tmpEventId);
                        final Short _tmpPlatform;
                        if (_cursor.isNull(_cursorIndexOfPlatform)) {
                            _tmpPlatform = null;
                        } else {
                            // getShort narrows the stored integer. For example, 3 comes back as 3,
                            // but a value above 32767 would not come back unchanged.
                            _tmpPlatform = _cursor.getShort(_cursorIndexOfPlatform);
                        }
                        _item.setPlatform(_tmpPlatform);
                        final String _tmpOs_type;
                        if (_cursor.isNull(_cursorIndexOfOsType)) {
                            _tmpOs_type = null;
                        } else {
                            _tmpOs_type = _cursor.getString(_cursorIndexOfOsType);
                        }
                        _item.setOs_type(_tmpOs_type);
                        final String _tmpOs_version;
                        if (_cursor.isNull(_cursorIndexOfOsVersion)) {
                            _tmpOs_version = null;
                        } else {
                            _tmpOs_version = _cursor.getString(_cursorIndexOfOsVersion);
                        }
                        _item.setOs_version(_tmpOs_version);
                        final String _tmpCountry_code;
                        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                            _tmpCountry_code = null;
                        } else {
                            _tmpCountry_code = _cursor.getString(_cursorIndexOfCountryCode);
                        }
                        _item.setCountry_code(_tmpCountry_code);
                        final String _tmpLanguage_code;
                        if (_cursor.isNull(_cursorIndexOfLanguageCode)) {
                            _tmpLanguage_code = null;
                        } else {
                            _tmpLanguage_code = _cursor.getString(_cursorIndexOfLanguageCode);
                        }
                        _item.setLanguage_code(_tmpLanguage_code);
                        final String _tmpCurrency_code;
                        if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
                            _tmpCurrency_code = null;
                        } else {
                            _tmpCurrency_code = _cursor.getString(_cursorIndexOfCurrencyCode);
                        }
                        _item.setCurrency_code(_tmpCurrency_code);
                        final String _tmpMobile_brand;
                        if (_cursor.isNull(_cursorIndexOfMobileBrand)) {
                            _tmpMobile_brand = null;
                        } else {
                            _tmpMobile_brand = _cursor.getString(_cursorIndexOfMobileBrand);
                        }
                        _item.setMobile_brand(_tmpMobile_brand);
                        final String _tmpMobile_model;
                        if (_cursor.isNull(_cursorIndexOfMobileModel)) {
                            _tmpMobile_model = null;
                        } else {
                            _tmpMobile_model = _cursor.getString(_cursorIndexOfMobileModel);
                        }
                        _item.setMobile_model(_tmpMobile_model);
                        final String _tmpApp_version;
                        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
                            _tmpApp_version = null;
                        } else {
                            _tmpApp_version = _cursor.getString(_cursorIndexOfAppVersion);
                        }
                        _item.setApp_version(_tmpApp_version);
                        final String _tmpUser_id;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUser_id = null;
                        } else {
                            _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
                        }
                        _item.setUser_id(_tmpUser_id);
                        final String _tmpVisitor_id;
                        if (_cursor.isNull(_cursorIndexOfVisitorId)) {
                            _tmpVisitor_id = null;
                        } else {
                            _tmpVisitor_id = _cursor.getString(_cursorIndexOfVisitorId);
                        }
                        _item.setVisitor_id(_tmpVisitor_id);
                        final String _tmpDuid;
                        if (_cursor.isNull(_cursorIndexOfDuid)) {
                            _tmpDuid = null;
                        } else {
                            _tmpDuid = _cursor.getString(_cursorIndexOfDuid);
                        }
                        _item.setDuid(_tmpDuid);
                        final String _tmpOp_time;
                        if (_cursor.isNull(_cursorIndexOfOpTime)) {
                            _tmpOp_time = null;
                        } else {
                            _tmpOp_time = _cursor.getString(_cursorIndexOfOpTime);
                        }
                        _item.setOp_time(_tmpOp_time);
                        final String _tmpOp_time_zone;
                        if (_cursor.isNull(_cursorIndexOfOpTimeZone)) {
                            _tmpOp_time_zone = null;
                        } else {
                            _tmpOp_time_zone = _cursor.getString(_cursorIndexOfOpTimeZone);
                        }
                        _item.setOp_time_zone(_tmpOp_time_zone);
                        final String _tmpOp_location;
                        if (_cursor.isNull(_cursorIndexOfOpLocation)) {
                            _tmpOp_location = null;
                        } else {
                            _tmpOp_location = _cursor.getString(_cursorIndexOfOpLocation);
                        }
                        _item.setOp_location(_tmpOp_location);
                        final String _tmpActive;
                        if (_cursor.isNull(_cursorIndexOfActive)) {
                            _tmpActive = null;
                        } else {
                            _tmpActive = _cursor.getString(_cursorIndexOfActive);
                        }
                        _item.setActive(_tmpActive);
                        final String _tmpOp_type;
                        if (_cursor.isNull(_cursorIndexOfOpType)) {
                            _tmpOp_type = null;
                        } else {
                            _tmpOp_type = _cursor.getString(_cursorIndexOfOpType);
                        }
                        _item.setOp_type(_tmpOp_type);
                        final String _tmpOpvs1;
                        if (_cursor.isNull(_cursorIndexOfOpvs1)) {
                            _tmpOpvs1 = null;
                        } else {
                            _tmpOpvs1 = _cursor.getString(_cursorIndexOfOpvs1);
                        }
                        _item.setOpvs1(_tmpOpvs1);
                        final String _tmpOpvs2;
                        if (_cursor.isNull(_cursorIndexOfOpvs2)) {
                            _tmpOpvs2 = null;
                        } else {
                            _tmpOpvs2 = _cursor.getString(_cursorIndexOfOpvs2);
                        }
                        _item.setOpvs2(_tmpOpvs2);
                        final String _tmpOpvs3;
                        if (_cursor.isNull(_cursorIndexOfOpvs3)) {
                            _tmpOpvs3 = null;
                        } else {
                            _tmpOpvs3 = _cursor.getString(_cursorIndexOfOpvs3);
                        }
                        _item.setOpvs3(_tmpOpvs3);
                        final String _tmpOpvs4;
                        if (_cursor.isNull(_cursorIndexOfOpvs4)) {
                            _tmpOpvs4 = null;
                        } else {
                            _tmpOpvs4 = _cursor.getString(_cursorIndexOfOpvs4);
                        }
                        _item.setOpvs4(_tmpOpvs4);
                        final String _tmpOpvs5;
                        if (_cursor.isNull(_cursorIndexOfOpvs5)) {
                            _tmpOpvs5 = null;
                        } else {
                            _tmpOpvs5 = _cursor.getString(_cursorIndexOfOpvs5);
                        }
                        _item.setOpvs5(_tmpOpvs5);
                        final String _tmpOpvs6;
                        if (_cursor.isNull(_cursorIndexOfOpvs6)) {
                            _tmpOpvs6 = null;
                        } else {
                            _tmpOpvs6 = _cursor.getString(_cursorIndexOfOpvs6);
                        }
                        _item.setOpvs6(_tmpOpvs6);
                        // The opvl columns come back as Long, which matches the bindLong used when
                        // writing, so the full 64-bit range is kept.
                        final Long _tmpOpvl1;
                        if (_cursor.isNull(_cursorIndexOfOpvl1)) {
                            _tmpOpvl1 = null;
                        } else {
                            _tmpOpvl1 = _cursor.getLong(_cursorIndexOfOpvl1);
                        }
                        _item.setOpvl1(_tmpOpvl1);
                        final Long _tmpOpvl2;
                        if (_cursor.isNull(_cursorIndexOfOpvl2)) {
                            _tmpOpvl2 = null;
                        } else {
                            _tmpOpvl2 = _cursor.getLong(_cursorIndexOfOpvl2);
                        }
                        _item.setOpvl2(_tmpOpvl2);
                        final Long _tmpOpvl3;
                        if (_cursor.isNull(_cursorIndexOfOpvl3)) {
                            _tmpOpvl3 = null;
                        } else {
                            _tmpOpvl3 = _cursor.getLong(_cursorIndexOfOpvl3);
                        }
                        _item.setOpvl3(_tmpOpvl3);
                        final Long _tmpOpvl4;
                        if (_cursor.isNull(_cursorIndexOfOpvl4)) {
                            _tmpOpvl4 = null;
                        } else {
                            _tmpOpvl4 = _cursor.getLong(_cursorIndexOfOpvl4);
                        }
                        _item.setOpvl4(_tmpOpvl4);
                        final Long _tmpOpvl5;
                        if (_cursor.isNull(_cursorIndexOfOpvl5)) {
                            _tmpOpvl5 = null;
                        } else {
                            _tmpOpvl5 = _cursor.getLong(_cursorIndexOfOpvl5);
                        }
                        _item.setOpvl5(_tmpOpvl5);
                        // The opvd columns come back as Double through getDouble, which matches
                        // the bindDouble used when writing.
                        final Double _tmpOpvd1;
                        if (_cursor.isNull(_cursorIndexOfOpvd1)) {
                            _tmpOpvd1 = null;
                        } else {
                            _tmpOpvd1 = _cursor.getDouble(_cursorIndexOfOpvd1);
                        }
                        _item.setOpvd1(_tmpOpvd1);
                        final Double _tmpOpvd2;
                        if (_cursor.isNull(_cursorIndexOfOpvd2)) {
                            _tmpOpvd2 = null;
                        } else {
                            _tmpOpvd2 = _cursor.getDouble(_cursorIndexOfOpvd2);
                        }
                        _item.setOpvd2(_tmpOpvd2);
                        final Double _tmpOpvd3;
                        if (_cursor.isNull(_cursorIndexOfOpvd3)) {
                            _tmpOpvd3 = null;
                        } else {
                            _tmpOpvd3 = _cursor.getDouble(_cursorIndexOfOpvd3);
                        }
                        _item.setOpvd3(_tmpOpvd3);
                        final Double _tmpOpvd4;
                        if (_cursor.isNull(_cursorIndexOfOpvd4)) {
                            _tmpOpvd4 = null;
                        } else {
                            _tmpOpvd4 = _cursor.getDouble(_cursorIndexOfOpvd4);
                        }
                        _item.setOpvd4(_tmpOpvd4);
                        final Double _tmpOpvd5;
                        if (_cursor.isNull(_cursorIndexOfOpvd5)) {
                            _tmpOpvd5 = null;
                        } else {
                            _tmpOpvd5 = _cursor.getDouble(_cursorIndexOfOpvd5);
                        }
                        _item.setOpvd5(_tmpOpvd5);
                        _result.add(_item);
                    }
                    // Rows appear in the list in the order the cursor returned them.
                    return _result;
                } finally {
                    // The cursor is closed and the pooled query released even if mapping a row
                    // throws. Releasing the query makes it available to later acquire calls.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    // Returns an empty list because every column maps to a string, integer or real value that
    // needs no TypeConverter.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
