/*
 * Provides one lazily built Room database over the random chat log and friend tables, with an
 * observable flag that turns true once the database exists. getInstance builds the database under
 * double-checked locking on the class. It then sets the flag if the database file is already on
 * disk. For a new file, the builder's onCreate callback sets the flag when Room first creates the
 * tables.
 */
package com.evdetec.vidio.temp.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.util.Log;

import com.evdetec.vidio.temp.db.dao.FriendDao;
import com.evdetec.vidio.temp.db.dao.RandomChatLogDao;
import com.evdetec.vidio.temp.db.entity.Friend;
import com.evdetec.vidio.temp.db.entity.RandomChatLog;

/**
 * Room 数据库，保存随机聊天记录和好友。
 */
@Database(entities = {RandomChatLog.class, Friend.class}, exportSchema = false, version = 1)
public abstract class CMeDatabase extends RoomDatabase {
    private static final String TAG = CMeDatabase.class.getName();
    // This is volatile so a thread that skips the lock still sees a fully published instance.
    private static volatile CMeDatabase sInstance;

    public abstract RandomChatLogDao randomChatLogDao();
    public abstract FriendDao friendDao();

    private static String DATABASE_NAME = "cme.db";  // 数据库名

    // 每张表的最大条数限制
    public final static int DATABASE_LIMIT = 20;

    // 用以标识数据库是否已经被创建
    private ObservableBoolean mIsDatabaseCreated = new ObservableBoolean(false);

    /**
     * 创建数据库
     */
    public static CMeDatabase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CMeDatabase.class) {
                if (sInstance == null) {
                    sInstance = buildDatabase(context);
                    sInstance.updateDatabaseCreated(context);

                }
            }
        }
        return sInstance;
    }

    private static CMeDatabase buildDatabase(final Context appContext) {
        return Room.databaseBuilder(appContext, CMeDatabase.class, DATABASE_NAME)
                .addCallback(new Callback() {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        super.onCreate(db);
                        // Room opens the file only on first use, after getInstance has returned,
                        // so this nested call finds sInstance already set.
                        CMeDatabase database = CMeDatabase.getInstance(appContext);
                        database.setDatabaseCreated();
                    }

                    @Override
                    public void onOpen(@NonNull SupportSQLiteDatabase db) {
                        super.onOpen(db);
                        Log.e(TAG, "onOpen: " + db.getPath());
                    }
                }).build();
    }

    /**
     * Marks the database as created if its file already exists.
     */
    private void updateDatabaseCreated(final Context context) {
        // This covers a file created in an earlier run, where the create callback will not fire
        // again.
        if (context.getDatabasePath(DATABASE_NAME).exists()) {
            setDatabaseCreated();
        }
    }

    private void setDatabaseCreated(){
        mIsDatabaseCreated.set(true);
    }

    public ObservableBoolean getDatabaseCreated() {
        return mIsDatabaseCreated;
    }
}
