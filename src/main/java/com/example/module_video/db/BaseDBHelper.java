/*
 * Creates and hands out one SQLite database per logged-in user, holding six tables: downloaded
 * courses, finished downloads, download files and several kinds of playback progress. The DAOs in
 * this package get the shared helper through getinstance, open the database, run one statement and
 * close it again. The overridden getters add a reference to the database, so each of those closes
 * is balanced. clearInstance drops the cached helper, so the next getinstance builds a new one
 * whose file name uses the username current at that moment.
 */
package com.example.module_video.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.module.common.base.BaseApplication;
import com.example.module.common.bean.User;

public class BaseDBHelper extends SQLiteOpenHelper {
    /**
     * Used as a suffix: the file is named by the username followed by this string, so user name u1
     * gives the file u1_jyzx.db.
     */
    public static final String DB_NAME = "_jyzx.db"; //数据库名称
    /**
     * Raising this makes the framework call onUpgrade on an existing file instead of onCreate.
     */
    public static final int DB_VERSION = 1; //数据库版本
    //下载课程的记录表
    public static final String DOWNCOURSE_TABLE = "downCourseTable";
    public static final String PROGRESS_TABLE = "nodeSaveTable";
    public static final String DOWNFINISH_TABLE = "downFinishTable";
    //下载文件表
    public static final String DOWNFILE_TABLE = "downFileTable";
    public static final String NSTDCPROGRESS_TABLE = "nstdcProgressTable";
    public static final String NODEPROGRESS_TABLE = "nodeProgressTable";

    /**
     * Every column is declared varchar, so the numeric progress and positions the DAOs store get
     * SQLite text affinity, and Cursor.getInt converts them back when they are read.
     */
    String sqlDownInfo = "create table " + DOWNCOURSE_TABLE + "(_id integer primary key autoincrement,userId varchar(50), courseId varchar(50), courseListInfo varchar(200),infoLists varchar(200))";
    String downFinishCourse = "create table " + DOWNFINISH_TABLE + "(_id integer primary key autoincrement,userId varchar(50), courseId varchar(50))";
    String nstdcProgress = "create table " + NSTDCPROGRESS_TABLE + "(_id integer primary key autoincrement,userId varchar(50),courseId varchar(50),progress varchar(50),uptime varchar(50),isOffline varchar(50))";
    String nodeSave = "create table " + PROGRESS_TABLE + "(_id integer primary key autoincrement,userId varchar(50), courseId varchar(50), nodeId varchar(50), nodePosition varchar(200), Data varchar(200),isOffline varchar(50) )";
    /**
     * NodeProgressDao writes its videoName argument into the courseId column of this table.
     */
    String nodeProgress = "create table " + NODEPROGRESS_TABLE + "(_id integer primary key autoincrement,userId varchar(50), courseId varchar(50),videoID varchar(50),progress varchar(50))";
    String downfilesave = "create table " + DOWNFILE_TABLE + "(_id integer primary key autoincrement,userId varchar(50), courseName varchar(50),downId varchar(50),DownFileInfo varchar(200))";
    /**
     * Shared instance, created lazily by getinstance and reset to null by clearInstance.
     */
    private static BaseDBHelper mInstance = null;

    /**
     * The file name is fixed here from the current username, so a user change needs clearInstance
     * before a helper for the new name is built.
     */
    public BaseDBHelper(Context context) {
        //CursorFactory：一般可设置为null；
        //版本号必须大于0
        super(context, User.getInstance().getUsername() + DB_NAME, null, DB_VERSION);

    }

    /**
     * Builds the helper from the application context on first use and returns the cached one
     * afterwards. Only the construction sits inside the synchronized block.
     */
    public static BaseDBHelper getinstance() {
        if (mInstance == null) {
            synchronized (BaseDBHelper.class) {
                mInstance = new BaseDBHelper(BaseApplication.getIns().getApplicationContext());
            }
        }
        return mInstance;
    }

    /**
     * Only forgets the cached helper; it does not close the database that helper opened.
     */
    public static void clearInstance() {
        mInstance = null;
    }

    /**
     * The DAOs close the database they are handed after each call, while the player saves
     * chapter progress on its own thread. Each caller gets its own reference, so one caller's
     * close never shuts the shared database under another still using it.
     */
    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = super.getWritableDatabase();
        db.acquireReference();
        return db;
    }

    /**
     * Mirrors the writable override, so a DAO that reads and then closes releases only the
     * reference it was given.
     */
    @Override
    public SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db = super.getReadableDatabase();
        db.acquireReference();
        return db;
    }

    /**
     * 当创建数据库时调用
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the per-user file is first opened, and creates all six tables in the
        // same call.
        db.execSQL(sqlDownInfo);
        db.execSQL(nodeSave);
        db.execSQL(downFinishCourse);
        db.execSQL(nstdcProgress);
        db.execSQL(nodeProgress);
        db.execSQL(downfilesave);
    }

    /**
     * 当升级数据库时调用
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs the same six create statements as onCreate when the stored version differs from
        // DB_VERSION.
        if (newVersion != oldVersion) {
            db.execSQL(sqlDownInfo);
            db.execSQL(nodeSave);
            db.execSQL(downFinishCourse);
            db.execSQL(nstdcProgress);
            db.execSQL(nodeProgress);
            db.execSQL(downfilesave);
        }
    }
}
