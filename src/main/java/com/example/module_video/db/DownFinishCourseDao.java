/*
 * Records which courses have finished downloading, as rows of username and courseId, and lets
 * callers add, remove or look up a course. Each method fetches the shared helper, opens the
 * database, runs one statement and closes it in finally, so no connection state is kept between
 * calls.
 */
package com.example.module_video.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.example.module.common.bean.User;

public class DownFinishCourseDao {
    /**
     * Left null when no username is set at construction; getHelper then fills it from the
     * singleton on first use.
     */
    private BaseDBHelper helper;

    public BaseDBHelper getHelper() {
        if (helper==null){
            helper=BaseDBHelper.getinstance();
        }
        return helper;
    }

    public DownFinishCourseDao() {
        if (User.getInstance().getUsername() != null) {
            helper = BaseDBHelper.getinstance();
        }
    }

    /**
     * Nothing checks for an existing row, so adding the same course twice stores two rows. If the
     * insert throws, endTransaction runs without setTransactionSuccessful and the insert is rolled
     * back.
     */
    public void addFinishCourse(String courseId) {
        if (getHelper() == null)
            return;
        SQLiteDatabase db = getHelper().getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        try {
            values.put("userId", User.getInstance().getUsername());
            values.put("courseId", courseId);
            db.insert(BaseDBHelper.DOWNFINISH_TABLE, null, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }

        Log.e("addFinishCourse", User.getInstance().getUsername() + ":" + courseId);
    }

    /**
     * Matches on courseId alone, so it removes every row for that course, duplicates included.
     */
    public void deleteFinishCourse(String courseId) {
        if (getHelper() == null)
            return;
        SQLiteDatabase db = getHelper().getWritableDatabase();
        try {
            db.delete(BaseDBHelper.DOWNFINISH_TABLE, "courseId=?", new String[]{courseId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        Log.e("deleteFinishCourse", courseId);
    }

    /**
     * Returns true when at least one row has this courseId. It returns false when nothing matches
     * or when the query throws.
     */
    public boolean findFinishCourse(String courseId) {
        if (getHelper() == null)
            return false;
        boolean isExity = false;
        Cursor query = null;
        SQLiteDatabase db = getHelper().getReadableDatabase();
        try {
            query = db.query(BaseDBHelper.DOWNFINISH_TABLE, new String[]{"userId"}, "courseId=?", new String[]{courseId}, null, null, null);
            while (query.moveToNext()) {
                isExity = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
            if (query != null) {
                query.close();
            }
        }
        Log.e("findFinishCourse", isExity + "");
        return isExity;
    }
}
