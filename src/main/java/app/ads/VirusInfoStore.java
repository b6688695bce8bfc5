/*
 * Reads and writes cached scan responses keyed by MD5 in table_appinfo through an
 * AntivirusDbHelper. init opens the writable database once; findByMd5 and count2 use that handle
 * and fall back to null or 0 on any error, while save opens it itself if needed and writes inside
 * a transaction. Stored text is turned back into a VirusResponse by VirusResponseParser.
 */
package app.ads;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bs.antivirus.model.bean.antivirus.VirusResponse;

public class VirusInfoStore  {
    private AntivirusDbHelper helper;

    /**
     * Fields are null in a new instance, so the first branch is the one taken here.
     */
    public VirusInfoStore(Context context) {
        if (helper == null) {
            helper = new AntivirusDbHelper(context);
        }else {
            helper.close();
            helper = new AntivirusDbHelper(context);
        }
    }

    private SQLiteDatabase database = null;
    private String[] fields = new String[]{"_id", "md5", "response_text"};

    /**
     * Synchronized so concurrent callers open the database once; a failed open leaves database
     * null, which makes the query methods return null or 0.
     */
    synchronized  public void init(@NonNull Context context) {
        if (database == null) {
            try {
                database = helper.getWritableDatabase();
            } catch (SQLException sqlException) {
                sqlException.printStackTrace();

                if (database != null) {
                    database.close();
                    helper.close();
                    database = null;
                }
            }
        }

    }

    private synchronized void endTransactionSafely(SQLiteDatabase db) {
        if (db != null) {
            try {
                db.endTransaction();
            } catch (Exception ex) {
                ex.getLocalizedMessage();
            }
        }
    }


    public VirusResponse findByMd5(String md5) {
        try {
            String where = "md5 = ?";
            String[] whereArgs = new String[] { md5 };

            Cursor cursor = database.query("table_appinfo", fields, where, whereArgs, null, null, null);
            try {
                cursor.moveToFirst();
                // No matching row yields null, the same as any error.
                if (cursor.isAfterLast()) {
                    return null;
                }

                VirusResponse jobInfo = readResponse(cursor);
                return jobInfo;
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Row count of the table, or 0 if the database is not open or the query fails.
     */
    public long count2() {
        try {
            String sql = "select count(*) from table_appinfo";
            Cursor cursor = database.rawQuery(sql, null);
            cursor.moveToFirst();
            long count = cursor.getLong(0);

            cursor.close();
            return count;
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * Returns null when the stored text is not valid JSON for VirusResponse.
     */
    private static @Nullable VirusResponse readResponse(@NonNull Cursor cursor) {
        int pos = cursor.getColumnIndex("response_text");
        String response_text = cursor.getString(pos);
        VirusResponse response = VirusResponseParser.parse(response_text);
        return response;
    }
    public void save(String md5, String response_text) {
        try {
            if(database==null){
                database = helper.getWritableDatabase();
            }
            database.beginTransaction();
            // REPLACE relies on the UNIQUE md5 column: a row with the same hash is removed and the
            // new one inserted, so each hash keeps one response.
            SQLiteStatement db = database.compileStatement("REPLACE INTO table_appinfo (md5, response_text)VALUES (?, ?);");
            db.bindString(1,md5);
            db.bindString(2,response_text);
            db.execute();
            db.clearBindings();
            database.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The transaction is ended in every case and rolls back unless
            // setTransactionSuccessful ran; errors from ending, e.g. when no transaction was
            // begun, are swallowed.
            endTransactionSafely(database);
        }

    }
}
