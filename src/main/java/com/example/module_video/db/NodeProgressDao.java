/*
 * Keeps playback progress for each video in the node progress table, keyed by the courseId column,
 * which is filled from a video name, together with videoID. findNodeProgress answers -1 when
 * nothing is stored. A row must be inserted once with addNodeProgress before updateNodeProgress
 * can change it, because update creates nothing when no row matches. Each call opens and closes
 * the shared database on its own.
 */
package com.example.module_video.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.example.module.common.bean.User;

public class NodeProgressDao {
    private BaseDBHelper helper;
    String nodeProgress = "create table " + BaseDBHelper.NODEPROGRESS_TABLE + "(_id integer primary key autoincrement,userId varchar(50),videoName varchar(50),videoID varchar(50),progress varchar(50))";

    public BaseDBHelper getHelper() {
        if (helper == null) {
            helper = BaseDBHelper.getinstance();
        }
        return helper;
    }

    public NodeProgressDao() {
        if (User.getInstance().getUsername() != null) {
            helper = BaseDBHelper.getinstance();
        }
    }

    /**
     * 存入一条进度数据
     */
    public void addNodeProgress(String userId, String videoName, String videoId, int progress) {
        if (getHelper() == null) {
            return;
        }
        // The videoName argument goes into the courseId column, the column that the lookup and
        // update queries filter on. Progress is stored as text in a varchar column.
        SQLiteDatabase db = getHelper().getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        try {
            values.put("userId", userId);
            values.put("courseId", videoName);
            values.put("videoID", videoId);
            values.put("progress", progress);
            db.insert(BaseDBHelper.NODEPROGRESS_TABLE, null, values);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        Log.e("添加node视频进度", videoId + ":" + progress);
    }

    /**
     * 查询进度
     */
    public int findNodeProgress(String videoName, String videoId) {
        if (getHelper() == null)
            return -1;
        int positon = -1;
        Cursor query = null;
        SQLiteDatabase db = getHelper().getReadableDatabase();
        try {
            // Both videoID and courseId must match. If several rows match, the loop keeps the last
            // one the cursor yields, so rows holding 30 and then 75 give 75; with no row, positon
            // stays -1.
            query = db.query(BaseDBHelper.NODEPROGRESS_TABLE, new String[]{"progress"}, "videoID= ? and courseId=?", new String[]{videoId, videoName}, null, null, null);
            while (query.moveToNext()) {
                positon = query.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
            if (query != null) {
                query.close();
            }
        }
        Log.e("查询node视频进度", videoId + ":" + positon);
        return positon;
    }

    /**
     * 更新进度
     */
    public void updateNodeProgress(String videoName, String videoId, int progress) {
        if (getHelper() == null)
            return;
        SQLiteDatabase db = getHelper().getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            // Every matching row gets the new progress, and its userId is rewritten to the current
            // username, whatever userId it was inserted with.
            values.put("userId", User.getInstance().getUsername());
            values.put("progress", progress);
            // When no row matches, nothing changes and no row is inserted.
            db.update(BaseDBHelper.NODEPROGRESS_TABLE, values, "videoID=? and courseId=? ", new String[]{videoId, videoName});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        Log.e("更新node视频进度", videoId + ":" + progress);
    }

}
