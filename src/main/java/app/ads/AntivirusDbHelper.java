/*
 * Opens or creates the SQLite database that caches one response text per MD5 hash in a single
 * table, at schema version 1.
 */
package app.ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AntivirusDbHelper extends SQLiteOpenHelper {


    private static final String DATABASE_NAME = "antivirus_info.db";
    private static final int VERSION = 1; //数据库版本

    public AntivirusDbHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE md5 column is what lets REPLACE INTO in VirusInfoStore.save overwrite the row
        // for a known hash instead of adding a second one.
        String sql = "CREATE TABLE IF NOT EXISTS table_appinfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, md5 CHAR(50) UNIQUE, response_text TEXT)";
        db.execSQL(sql);
    }


    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
