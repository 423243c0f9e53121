/*
 * Implements the Relative data-access methods on Room. The constructor builds three entity
 * adapters and two shared statements once. Inserts, deletes and update pass through write, which
 * runs them in a transaction as a suspend call, and updateAll runs the interface's default body
 * inside withTransaction. Reads map each row with readRelative. The two converters turn riskList
 * and riskAssessmentVo into text and back. Every delete and update matches rows on familyUserId.
 * getRelatives is observed through the invalidation tracker on the Relative table, so writes made
 * here refresh its LiveData.
 */
package com.zenvolix.xintai.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenvolix.xintai.entity.Relative;
import com.zenvolix.xintai.entity.RiskAssessment;
import com.zenvolix.xintai.entity.RiskAssessmentConverter;
import com.zenvolix.xintai.entity.RiskListConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The Relative DAO as Room generates it, next to AppDatabase_Impl (LogEventDaoImpl is its twin):
 * riskList and riskAssessmentVo are stored as JSON text through the entity's converters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RelativeDaoImpl implements RelativeDao {
    // Every adapter, shared statement and query below compiles and runs against this database.
    public final RoomDatabase database;

    public final EntityInsertionAdapter<Relative> insertionAdapter;

    public final EntityDeletionOrUpdateAdapter<Relative> deletionAdapter;

    public final EntityDeletionOrUpdateAdapter<Relative> updateAdapter;

    public final SharedSQLiteStatement deleteRelativeStatement;

    public final SharedSQLiteStatement deleteAllStatement;

    // One converter instance per DAO serves both binding on write and parsing on read.
    private final RiskListConverter riskListConverter = new RiskListConverter();

    private final RiskAssessmentConverter riskAssessmentConverter = new RiskAssessmentConverter();

    public RelativeDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Relative>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means inserting a familyUserId that already has a row replaces that
                // whole row instead of failing.
                return "INSERT OR REPLACE INTO `Relative` (`familyUserId`,`nickName`,`relation`,`avatar`,`wearState`,`riskList`,`riskAssessmentVo`,`certificationState`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Relative value) {
                // bindRelative is shared with the update adapter, so its indexes 1 to 8 must keep
                // the column order of both queries.
                bindRelative(statement, value);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Relative>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Relative` WHERE `familyUserId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Relative value) {
                // The delete query has a single placeholder, so only the key is bound; the other
                // fields of the entity are ignored.
                statement.bindString(1, value.getFamilyUserId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Relative>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `Relative` SET `familyUserId` = ?,`nickName` = ?,`relation` = ?,`avatar` = ?,`wearState` = ?,`riskList` = ?,`riskAssessmentVo` = ?,`certificationState` = ? WHERE `familyUserId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Relative value) {
                bindRelative(statement, value);
                // Index 9 fills the WHERE placeholder with the same familyUserId that SET writes,
                // so an update rewrites a row in place and cannot move it to another key.
                statement.bindString(9, value.getFamilyUserId());
            }
        };
        this.deleteRelativeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Same effect as the deletion adapter, but it takes a bare id instead of an
                // entity.
                return "DELETE FROM Relative where familyUserId = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM Relative";
            }
        };
    }

    private void bindRelative(SupportSQLiteStatement statement, Relative value) {
        statement.bindString(1, value.getFamilyUserId());
        bindText(statement, 2, value.getNickName());
        bindText(statement, 3, value.getRelation());
        bindText(statement, 4, value.getAvatar());
        // wearState is a boxed Integer and bindLong needs a value, so a null must be bound as NULL
        // explicitly. For example, wearState null with certificationState 1 binds NULL at 5 and 1
        // at 8.
        if (value.getWearState() == null) {
            statement.bindNull(5);
        } else {
            statement.bindLong(5, value.getWearState());
        }
        // The converters turn the list and the assessment into text; if a converter returns null,
        // bindText binds NULL.
        bindText(statement, 6, riskListConverter.storeRiskList(value.getRiskList()));
        bindText(statement, 7, riskAssessmentConverter.storeRiskAssessment(value.getRiskAssessmentVo()));
        if (value.getCertificationState() == null) {
            statement.bindNull(8);
        } else {
            statement.bindLong(8, value.getCertificationState());
        }
    }

    // SQLite's bindString rejects null, so null text is routed to bindNull.
    private static void bindText(SupportSQLiteStatement statement, int index, String text) {
        if (text == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, text);
        }
    }

    // CoroutinesRoom.execute runs the body on Room's write path, and the explicit begin and end
    // make it all-or-nothing. If the body throws, setTransactionSuccessful is skipped and
    // endTransaction rolls back. The return value goes straight back to the suspend caller.
    private Object write(final Callable<Unit> body, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    body.call();
                    // This line is reached only when the body returned normally; without it,
                    // endTransaction rolls back.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final Relative relative, final Continuation<? super Unit> continuation) {
        return write(() -> { insertionAdapter.insert(relative); return Unit.INSTANCE; }, continuation);
    }

    @Override
    public Object insertBatch(final List<Relative> relatives, final Continuation<? super Unit> continuation) {
        // All rows go in one transaction, so a failure partway through leaves none of them
        // written.
        return write(() -> { insertionAdapter.insert(relatives); return Unit.INSTANCE; }, continuation);
    }

    @Override
    public Object delete(final Relative relative, final Continuation<? super Unit> continuation) {
        // A Relative with no matching row deletes nothing and raises no error.
        return write(() -> { deletionAdapter.handle(relative); return Unit.INSTANCE; }, continuation);
    }

    @Override
    public Object update(final Relative relative, final Continuation<? super Unit> continuation) {
        return write(() -> { updateAdapter.handle(relative); return Unit.INSTANCE; }, continuation);
    }

    @Override
    public Object deleteList(final List<Relative> relatives, final Continuation<? super Unit> continuation) {
        // Each entity is deleted by its key within one transaction.
        return write(() -> { deletionAdapter.handleMultiple(relatives); return Unit.INSTANCE; }, continuation);
    }

    @Override
    public Object deleteRelative(final String familyUserId, final Continuation<? super Unit> continuation) {
        return write(() -> {
            // acquire hands out the shared compiled statement, and release in finally returns it
            // even when execution throws, so the next call can reuse it.
            final SupportSQLiteStatement stmt = deleteRelativeStatement.acquire();
            try {
                // The id is bound fresh on each call because the statement is shared between
                // calls.
                stmt.bindString(1, familyUserId);
                stmt.executeUpdateDelete();
            } finally {
                deleteRelativeStatement.release(stmt);
            }
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public Object deleteAll(final Continuation<? super Unit> continuation) {
        return write(() -> {
            final SupportSQLiteStatement stmt = deleteAllStatement.acquire();
            try {
                stmt.executeUpdateDelete();
            } finally {
                deleteAllStatement.release(stmt);
            }
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public Object updateAll(final List<Relative> list, final Continuation<? super Unit> continuation) {
        // Runs RelativeDao's default updateAll body inside Room's suspend withTransaction, so the
        // DAO calls in that body commit or roll back together.
        return RoomDatabaseKt.withTransaction(database, (cont) -> RelativeDao.super.updateAll(list, cont), continuation);
    }

    @Override
    public LiveData<List<Relative>> getRelatives() {
        // The query is released in finalize rather than after running, because the LiveData reruns
        // it on every change to the Relative table.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Relative", 0);
        // Listing Relative makes the tracker rerun call whenever that table changes; false means
        // the query itself is not wrapped in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[] {"Relative"}, false, new Callable<List<Relative>>() {
            @Override
            public List<Relative> call() throws Exception {
                try (Cursor cursor = DBUtil.query(database, statement, false, null)) {
                    final List<Relative> result = new ArrayList<Relative>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        result.add(readRelative(cursor));
                    }
                    return result;
                }
            }

            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public Object getRelative(final String familyUserId, final Continuation<? super Relative> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Relative where familyUserId = ?", 1);
        statement.bindString(1, familyUserId);
        // The cancellation signal lets a cancelled coroutine abort the running query.
        final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, cancellationSignal, new Callable<Relative>() {
            @Override
            public Relative call() throws Exception {
                try (Cursor cursor = DBUtil.query(database, statement, false, null)) {
                    // Only the first row is read, and no match gives null.
                    return cursor.moveToFirst() ? readRelative(cursor) : null;
                } finally {
                    // This query runs once, so it is released right after use.
                    statement.release();
                }
            }
        }, continuation);
    }

    private Relative readRelative(Cursor cursor) {
        final String familyUserId = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "familyUserId"));
        // These are column indexes: each is checked with isNull before getInt, so a NULL column
        // gives a null Integer rather than 0.
        final int wearState = CursorUtil.getColumnIndexOrThrow(cursor, "wearState");
        final int certificationState = CursorUtil.getColumnIndexOrThrow(cursor, "certificationState");
        // text passes a NULL column to the converter as null.
        final List<String> riskList = riskListConverter.getRiskList(text(cursor, "riskList"));
        final RiskAssessment riskAssessment = riskAssessmentConverter.getRiskAssessmentVo(text(cursor, "riskAssessmentVo"));
        // The argument order must match Relative's constructor: key, three texts, wearState, the
        // two converted fields, then certificationState.
        return new Relative(
                familyUserId,
                text(cursor, "nickName"),
                text(cursor, "relation"),
                text(cursor, "avatar"),
                cursor.isNull(wearState) ? null : cursor.getInt(wearState),
                riskList,
                riskAssessment,
                cursor.isNull(certificationState) ? null : cursor.getInt(certificationState));
    }

    // Looks the column up by name, so the column order of SELECT * does not matter; it throws if
    // the column is missing.
    private static String text(Cursor cursor, String column) {
        final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    // No converter is supplied to Room at runtime, because both converters are created here as
    // fields.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
