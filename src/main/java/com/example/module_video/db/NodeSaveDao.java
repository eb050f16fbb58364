/*
 * Saves a playback position and a Data string for each course node, tagged with an isOffline value
 * that later selects rows in bulk. Rows are inserted with insertVedioProgress and changed with
 * updateVedioProgress, both addressed by courseId and nodeId, and isExite tells whether such a row
 * is already there. findCourselist and the one-argument deleteofflineInfo read or clear every row
 * carrying a given isOffline value, while findPosition looks a position up by course alone. Each
 * method opens the shared database and closes it before returning.
 */
package com.example.module_video.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.example.module.common.bean.User;

import java.util.ArrayList;
import java.util.List;

public class NodeSaveDao {
    String nodeSave = "create table " + BaseDBHelper.PROGRESS_TABLE + "(_id integer primary key autoincrement,userId varchar(50), courseId varchar(50), nodeId varchar(50), nodePosition varchar(200), Data varchar(200),nodeList varchar(50),isOffline varchar(50) )";
    private BaseDBHelper helper;

    public NodeSaveDao() {
        if (User.getInstance().getUsername() != null) {
            helper = BaseDBHelper.getinstance();
        }
    }

    public BaseDBHelper getHelper() {
        if (helper == null) {
            helper = BaseDBHelper.getinstance();
        }
        return helper;
    }

    /**
     * 插入一条节点播放进度记录
     */
    public void insertVedioProgress(String userId, String courseId, String nodeId, int position, String data, String isOffline) {
        if (getHelper() == null)
            return;
        // userId comes from the argument rather than the logged-in user. There is no uniqueness
        // check, so inserting the same courseId and nodeId twice leaves two rows. A thrown insert
        // is rolled back because endTransaction runs without setTransactionSuccessful.
        SQLiteDatabase db = getHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("userId", userId);
            values.put("courseId", courseId);
            values.put("nodeId", nodeId);
            // The int position lands in a varchar column and is read back with getInt in
            // findPosition.
            values.put("nodePosition", position);
            values.put("Data", data);
            values.put("isOffline", isOffline);
            db.insert(BaseDBHelper.PROGRESS_TABLE, null, values);
            db.setTransactionSuccessful();
            Log.e("insertVedioProgress", courseId + ":" + nodeId + ":" + data + ":" + isOffline);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }

        Log.e("insertVedioProgress", data);
    }

    public void updateVedioProgress(String courseId, String nodeId, int position, String data, String isOffline) {
        if (getHelper() == null)
            return;
        SQLiteDatabase db = getHelper().getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            // Rewrites userId to the current username on every row with this courseId and nodeId.
            // No row is created when none matches.
            values.put("userId", User.getInstance().getUsername());
            values.put("nodePosition", position);
            values.put("Data", data);
            values.put("isOffline", isOffline);
            db.update(BaseDBHelper.PROGRESS_TABLE, values, "courseId=? and nodeId =?", new String[]{courseId, nodeId});
            Log.e("update离线保存", courseId + ":" + nodeId + ":" + isOffline + "==" + data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    public void deleteofflineInfo(String courseId, String nodeId) {
        if (getHelper() == null)
            return;
        // db starts null so the finally block can skip close when getWritableDatabase itself
        // throws.
        SQLiteDatabase db = null;
        try {
            db = getHelper().getWritableDatabase();
            // Removes every row for this course and node pair, duplicates included.
            db.delete(BaseDBHelper.PROGRESS_TABLE, "courseId=? and nodeId=?", new String[]{courseId, nodeId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        Log.e("多视频deleteofflineInfo", courseId + nodeId);
    }

    public void deleteofflineInfo(String isOffline) {
        if (getHelper() == null)
            return;
        // Stays 0 when the delete throws, so the log then reports no rows removed.
        int delete = 0;
        SQLiteDatabase db = null;
        try {
            db = getHelper().getWritableDatabase();
            // Removes every row carrying this isOffline value, across all courses.
            delete = db.delete(BaseDBHelper.PROGRESS_TABLE, "isOffline=?", new String[]{isOffline});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        Log.e("多视频delete", delete + "");
    }

    public ArrayList<List<String>> findCourselist(String isOffline) {
        if (getHelper() == null)
            return null;

        Cursor query = null;
        SQLiteDatabase db = getHelper().getReadableDatabase();
        // The list is created before the query, so no match or a query error returns an empty
        // list. Null comes back only when the helper is missing.
        ArrayList<List<String>> list = new ArrayList();
        try {
            query = db.query(BaseDBHelper.PROGRESS_TABLE, new String[]{"courseId", "nodeId", "Data"}, "isOffline=?", new String[]{isOffline}, null, null, null);
            while (query.moveToNext()) {
                // Each entry holds three strings in a fixed order, courseId, nodeId and Data, for
                // example [c1, n3, d].
                List<String> list1 = new ArrayList<>();
                list1.add(query.getString(0));
                list1.add(query.getString(1));
                list1.add(query.getString(2));
                list.add(list1);
                Log.e("findCourselist", list1.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
            if (query != null) {
                query.close();
            }
        }
        return list;
    }


    public int findPosition(String courseId) {
        if (getHelper() == null)
            return -1;
        int positon = -1;
        Cursor query = null;
        SQLiteDatabase db = getHelper().getReadableDatabase();
        try {
            // Filters by courseId only. With several nodes of one course, the first row the cursor
            // yields decides the result: nodes saved at 120 and 40 give whichever row comes first,
            // and the result is -1 when none match.
            query = db.query(BaseDBHelper.PROGRESS_TABLE, new String[]{"nodePosition"}, "courseId=?", new String[]{courseId}, null, null, null);
            if (query.moveToNext()) {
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
        Log.e("findPosition", courseId + ":" + positon);
        return positon;
    }

    public boolean isExite(String courseId, String nodeId) {
        if (getHelper() == null)
            return false;
        boolean isExite = false;
        Cursor query = null;
        SQLiteDatabase db = getHelper().getReadableDatabase();
        try {
            query = db.query(BaseDBHelper.PROGRESS_TABLE, new String[]{"userId"}, "courseId=? and nodeId=?", new String[]{courseId, nodeId}, null, null, null);
            while (query.moveToNext()) {
                // A row counts only if its userId is not null, so a row inserted with a null
                // userId reads as absent.
                if (query.getString(0) != null)
                    isExite = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
            if (query != null) {
                query.close();
            }
        }
        return isExite;
    }
}
