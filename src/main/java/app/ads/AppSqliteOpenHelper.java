package app.ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * Opens big_antivirus.db at DatabaseHelper.SCHEMA_VERSION: creates every table on first open and
 * drops and recreates them all on a schema upgrade.
 */
public class AppSqliteOpenHelper extends DatabaseOpenHelper {

    public AppSqliteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // Raising SCHEMA_VERSION makes the next open run onUpgrade.
        super(context, name, factory, DatabaseHelper.SCHEMA_VERSION);
    }

    @Override
    public void onCreate(Database db) {
        DatabaseHelper.createAllTables(db, false);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // An upgrade drops every table with its data; nothing is migrated.
        DatabaseHelper.dropAllTables(db, true);
        onCreate(db);
    }
}
