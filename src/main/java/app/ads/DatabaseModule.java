/*
 * Dagger module that opens the app's SQLite database and derives its data-access singletons from
 * it. Objects flow from the application to a DatabaseHelper that wraps a writable database, then
 * to an AppDaoSession read from that helper, and finally into each repository or DAO. Every
 * repository and DAO provided here is built on that single AppDaoSession binding.
 */
package app.ads;

import android.database.sqlite.SQLiteDatabase;

import com.bs.common.app.MyApplication;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class DatabaseModule {
    @Singleton
    @Provides
    DatabaseHelper provideDatabaseHelper(MyApplication myApplication) {
        // The database is opened as soon as the helper is first requested, not lazily when the
        // first query runs.
        SQLiteDatabase db = new AppSqliteOpenHelper(myApplication, "big_antivirus.db", null)
                .getWritableDatabase();
        return new DatabaseHelper(db);
    }

    @Singleton
    @Provides
    AppDaoSession provideDatabase(DatabaseHelper databaseHelper) {
        return databaseHelper.getDaoSession();
    }

    @Singleton
    @Provides
    BlockNumberRepository provideWhitelistDao(AppDaoSession database) {
        return new BlockNumberRepository(database);
    }

    @Singleton
    @Provides
    BlockHistoryRepository provideBlockDao(AppDaoSession database) {
        return new BlockHistoryRepository(database);
    }

    @Singleton
    @Provides
    WifiMsgModel provideScanDao(AppDaoSession database) {
        return new WifiMsgModel(database);
    }

    @Singleton
    @Provides
    MediaDao provideWifiDao(AppDaoSession database) {
        return new MediaDao(database);
    }

    @Singleton
    @Provides
    PhotoDataManager provideRecordDao(AppDaoSession database) {
        return new PhotoDataManager(database);
    }

}
