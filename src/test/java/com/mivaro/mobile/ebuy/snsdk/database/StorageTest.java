/*
 * Checks two storage helpers on the plain Android Application that Config sets. SuningSP is
 * initialised and written, then initialised again and read, so the values must come back from
 * stored preferences. DatabaseHelper is created under the name "test", and a listener's onCreate
 * makes the note table. After close, a second helper of the same name must find the row with no
 * listener added.
 */
package com.mivaro.mobile.ebuy.snsdk.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A plain application: the app's own start would create its database first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorageTest {

    /**
     * ORMLite entity whose key is the id column, so createOrUpdate with an existing key replaces
     * that row.
     */
    @DatabaseTable(tableName = "note")
    public static class Note {
        @DatabaseField(id = true)
        String key;
        @DatabaseField
        String text;

        /**
         * ORMLite needs a no-argument constructor to build the rows it reads.
         */
        public Note() {
        }

        Note(String key, String text) {
            this.key = key;
            this.text = text;
        }
    }

    /** A module's helper: creates its table. */
    private static OrmSQLiteOpenHelper noteTables() {
        // Only onCreate does work; its SQLException is wrapped because the overridden onCreate
        // declares no checked exception.
        return new OrmSQLiteOpenHelper() {
            @Override
            public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
                try {
                    TableUtils.createTableIfNotExists(connectionSource, Note.class);
                } catch (SQLException e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
            }
        };
    }

    @Test
    public void suningSpKeepsValuesAndObjects() {
        SuningSP.init(RuntimeEnvironment.getApplication());
        SuningSP sp = SuningSP.getInstance();
        sp.putPreferencesVal("city", "025");
        sp.putPreferencesVal("count", 3);
        sp.putPreferencesVal("shown", true);
        sp.putPreferencesObj("history", new ArrayList<String>(Arrays.asList("tv", "phone")));
        // count is removed before the reads, so its read returns the default -1.
        sp.removeSP("count");

        // Initialising again models a new start, and the reads below go through the instance
        // obtained after it.
        SuningSP.init(RuntimeEnvironment.getApplication());
        SuningSP again = SuningSP.getInstance();
        assertEquals("025", again.getPreferencesVal("city", ""));
        assertEquals(-1, again.getPreferencesVal("count", -1));
        assertEquals(true, again.getPreferencesVal("shown", false));
        List<String> history = again.getPreferencesObj("history");
        assertEquals(Arrays.asList("tv", "phone"), history);
        // An unknown key gives null for objects.
        assertNull(again.getPreferencesObj("missing"));
    }

    @Test
    public void databaseKeepsRowsOfRegisteredModuleTables() throws Exception {
        DatabaseHelper helper = DatabaseHelper.create(RuntimeEnvironment.getApplication(), "test");
        // Registered before the first getDao; its onCreate supplies the note table.
        helper.addListener(noteTables());
        Dao<Note, String> dao = helper.getDao(Note.class);
        dao.createOrUpdate(new Note("a", "first"));
        // The same key "a" is written twice, so the second write updates the row: one row, with
        // text "second".
        dao.createOrUpdate(new Note("a", "second"));
        helper.close();

        // Reopened with no listener, so the table and row must come from the stored database.
        DatabaseHelper reopened = DatabaseHelper.create(RuntimeEnvironment.getApplication(), "test");
        Dao<Note, String> again = reopened.getDao(Note.class);
        assertEquals(1, again.countOf());
        assertEquals("second", again.queryForId("a").text);
        reopened.close();
    }
}
