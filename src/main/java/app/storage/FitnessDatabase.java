/*
 * Wraps a prebuilt SQLite database shipped as an asset. The constructor copies the asset into the
 * app's database directory when no copy exists, and it deletes and recopies it when the version
 * saved in default shared preferences differs from dbVersion. It then opens the file writable
 * through an SQLiteOpenHelper whose create and upgrade hooks do nothing, so the schema comes only
 * from the asset. The other methods are thin reads and writes on the reminder, user_status and
 * workout tables, all through that one open handle, which getInstance shares as a single object.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;
import android.widget.Toast;

import app.model.HistoryEntry;
import app.model.Measurement;
import app.model.ReminderSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FitnessDatabase {

    public static FitnessDatabase instance;
    public Context context;
    public SQLiteOpenHelper helper;
    public SQLiteDatabase database;
    public String packageName;

    public String databasePath;
    public String databaseDir;

    public String dbName;
    /**
     * This number is compared with the stored db_version, so raising it makes the next
     * construction delete the existing copy and copy the asset again.
     */
    public int dbVersion;

    public FitnessDatabase(Context context, String dbName) {
        this.context = context;
        this.dbName = dbName;
        packageName = this.context.getPackageName();
        // databaseExists and SQLiteOpenHelper use the same context.getDatabasePath(dbName), so the
        // copy lands where the helper opens it.
        databaseDir = context.getDatabasePath(dbName).getParent();
        databasePath = context.getDatabasePath(dbName).getPath();
        dbVersion = 20;

        //copy if not exist
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // An existing copy whose stored version differs is deleted so the asset is copied again
        // below; the default of 1 applies when no version is stored. If the delete fails, the old
        // file stays and only a toast reports it.
        if (databaseExists(dbName) && prefs.getInt("db_version", 1) != dbVersion) {
            File file = new File(databasePath);
            if (!file.delete()) {
                Toast.makeText(context, "Can't delete", Toast.LENGTH_SHORT).show();
            }
        }

        // Copies the asset named dbName in 1024-byte chunks, creating the database directory first
        // if it is absent.
        if (!databaseExists(dbName)) {
            boolean copied = false;
            try {
                InputStream in = this.context.getAssets().open(this.dbName);
                File dir = new File(databaseDir);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                OutputStream outputStream = new FileOutputStream(databasePath);
                byte[] data = new byte[1024];
                int len;
                while ((len = in.read(data)) > 0) {
                    outputStream.write(data, 0, len);
                }
                outputStream.flush();
                outputStream.close();
                in.close();
                copied = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            //mark db version
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("db_version", dbVersion);
            // Only a whole copy is marked, so a failed one is tried again on the next launch.
            if (copied) editor.apply();
        }

        // onCreate and onUpgrade are empty, so the helper never builds or migrates tables. With
        // the asset already in place, it only opens the file and sets its user version to
        // dbVersion.
        helper = new SQLiteOpenHelper(this.context, this.dbName, null, dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MMMM/yyyy", Locale.getDefault());
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        database = helper.getWritableDatabase();
    }


    /**
     * The first call's context and dbName are kept; later calls return that same object and ignore
     * their arguments.
     */
    public static FitnessDatabase getInstance(Context context, String dbName) {
        if (instance == null) {
            instance = new FitnessDatabase(context, dbName);
        }
        return instance;
    }

    /**
     * Column mapping must mirror getReminders: "time" holds title, "repeat" holds the day
     * mask days. The method returns the new row id, or -1 if the insert fails.
     */
    public int addReminder(ReminderSetting item) {
        ContentValues values = new ContentValues();
        values.put("time", item.title);
        values.put("active", item.active);
        values.put("repeat", item.days);
        return (int) database.insert("reminder", null, values);
    }

    /**
     * Reads every user_status row, putting the date column into Measurement.index. Any exception
     * is printed, and the rows read so far are returned.
     */
    public List<Measurement> getUserStatuses() {
        List<Measurement> list = new ArrayList<>();
        try {
            Cursor cursor = database.rawQuery("select * from user_status", null);
            if (cursor.moveToFirst()) {
                do {
                    Measurement item = new Measurement();
                    item.index = cursor.getInt(cursor.getColumnIndex("date"));
                    item.weight = cursor.getFloat(cursor.getColumnIndex("weight"));
                    item.height = cursor.getFloat(cursor.getColumnIndex("height"));
                    list.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Changes only the active column of the row with this id; an unknown id updates nothing.
     */
    public void setReminderActive(int id, int active) {
        ContentValues values = new ContentValues();
        values.put("active", active);
        database.update("reminder", values, "id = " + id, null);
    }

    /**
     * Keeps one row per date value. Any row for userStatus.index is deleted before the new row is
     * inserted, so saving twice for the same date replaces the first entry.
     */
    public void saveUserStatus(Measurement userStatus) {
        try {
            database.delete("user_status", "date =" + userStatus.index, null);
            ContentValues values = new ContentValues();
            values.put("date", userStatus.index);
            values.put("weight", userStatus.weight);
            values.put("height", userStatus.height);
            database.insert("user_status", null, values);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The column mapping must match getWorkouts: json goes to info, workoutTime to duration and
     * startTime to date. The insert's row id is not returned.
     */
    public void addWorkout(HistoryEntry history) {
        ContentValues values = new ContentValues();
        values.put("info", history.json);
        values.put("calories", history.calories);
        values.put("duration", history.workoutTime);
        values.put("date", history.startTime);
        database.insert("workout", null, values);
    }

    public final boolean databaseExists(String dbName) {
        return context.getDatabasePath(dbName).exists();
    }

    public List<ReminderSetting> getReminders() {
        List<ReminderSetting> list = new ArrayList<>();
        try {
            Cursor cursor = database.rawQuery("select * from reminder ", null);
            if (cursor.moveToFirst()) {
                do {
                    ReminderSetting item = new ReminderSetting();
                    // The row id is kept, and updateReminder and deleteReminder use it in their
                    // WHERE clause.
                    item.id = cursor.getInt(cursor.getColumnIndex("id"));
                    item.title = cursor.getString(cursor.getColumnIndex("time"));
                    item.days = cursor.getInt(cursor.getColumnIndex("repeat"));
                    item.active = cursor.getInt(cursor.getColumnIndex("active"));
                    list.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Deletes the reminder's row, found by the id that getReminders fills in.
     */
    public void deleteReminder(ReminderSetting item) {
        deleteReminder(item.id);
    }

    /**
     * The id is passed as a bound argument, and no row is removed when it does not exist.
     */
    public void deleteReminder(int id) {
        database.delete("reminder", "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Rewrites time, active and repeat on the row matching item.id. The item must therefore come
     * from getReminders or carry the id that addReminder returned.
     */
    public void updateReminder(ReminderSetting item) {
        ContentValues values = new ContentValues();
        values.put("time", item.title);
        values.put("active", item.active);
        values.put("repeat", item.days);
        database.update("reminder", values, "id = " + item.id, null);
    }

    /**
     * date is read back as a string, the same form addWorkout stored from startTime.
     */
    public List<HistoryEntry> getWorkouts() {
        List<HistoryEntry> list = new ArrayList<>();
        try {
            Cursor cursor = database.rawQuery("select * from workout", null);
            if (cursor.moveToFirst()) {
                do {
                    HistoryEntry item = new HistoryEntry();
                    item.calories = cursor.getInt(cursor.getColumnIndex("calories"));
                    item.workoutTime = cursor.getInt(cursor.getColumnIndex("duration"));
                    item.json = cursor.getString(cursor.getColumnIndex("info"));
                    item.startTime = cursor.getString(cursor.getColumnIndex("date"));
                    list.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
