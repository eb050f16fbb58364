/*
 * Keeps per-course study progress rows in nstdcProgressTable of the shared BaseDBHelper database,
 * matched by courseId, with progress, update time and an offline flag. Each method gets the helper
 * through getHelper, opens its own connection and closes it before returning, so no call order is
 * needed. Errors raised inside each try block are printed rather than thrown, so callers see only
 * fallback results such as -1 or an empty map.
 */
package com.example.module_video.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.example.module.common.bean.User;

import java.util.HashMap;

/**
 * 与视频稍有不同
 * 单独的课程学习进度数据表
 */
public class NstdcProgressDao {
    /**
     * Left null when no user is logged in at construction; getHelper fills it later.
     */
    private BaseDBHelper helper;
    public NstdcProgressDao(){
        //判断当前有用户登录，如果无用户登录不进行数据库的操作
        if(User.getInstance().getUsername()!= null) {
            //获取课程学习进度数据库单例类
            helper = BaseDBHelper.getinstance();
        }
    }

    //创建增删改查的表
    String nstdcProgress = "create table nstdcProgressTable(_id integer primary key autoincrement,"
            +"userId varchar(50), " +
            "Course_Number varchar(50)，"+
            "progress varchar(50)，"+
            "uptime varchar(50)，"+
            "isOffline varchar(50))";

    //数据库帮助类为通用对象，不应每次增删改查单独取出
    public BaseDBHelper getHelper(){
        //若初始化对象失败，重新获取单例
        if(helper == null){
            // Covers an instance built before login, since the singleton is requested again on
            // first use.
            helper = BaseDBHelper.getinstance();
        }
        return helper;
    }

    /**
     * 往课程进度表中添加信息
     */
    public void addNstdcProgress(String userId,String courseId,int progress,String uptime,String isOffline){
        //创建数据库连接对象，此处为可读写的数据库链接
        if(getHelper()==null)
            return;

        SQLiteDatabase db = getHelper().getWritableDatabase();
        // endTransaction commits the insert only if setTransactionSuccessful was reached;
        // otherwise the insert is rolled back.
        db.beginTransaction();
        //创建单个视频进度存储对象，ContentValues对象可以存储不同类型的值
        ContentValues valuse = new ContentValues();
        try {
            //为ContentValues赋值，并填入数据库
            valuse.put("userId", userId);
            valuse.put("courseId", courseId);
            valuse.put("progress", progress);
            valuse.put("uptime", uptime);
            valuse.put("isOffline", isOffline);
            // Nothing checks for an existing row, so adding one course twice leaves two rows, and
            // findProgress then reports whichever it reads last.
            db.insert("nstdcProgressTable", null, valuse);
            //设置事务执行成功，为提交做准备
            db.setTransactionSuccessful();
        }
            catch (Exception e) {
            e.printStackTrace();
        } finally {
            //结束事务，提交事务
            db.endTransaction();
            // Closed only after endTransaction, because the transaction must finish on an open
            // connection.
            db.close();
        }
        // Logged even when the insert failed, because the exception is swallowed above.
        Log.e("添加单视频进度",courseId+":"+progress+":"+uptime+":"+isOffline);
    }

    /**
     * 删除进度表中的一条信息
     */
    public void deleteProgressfoByName(String courseId,String isOffline){
        SQLiteDatabase db = getHelper().getWritableDatabase();
        try {
            //必须课程号与离线标记同时匹配才会删除
            db.delete("nstdcProgressTable", "courseId=? and isOffline=? ", new String[]{courseId, isOffline});

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * 查询指定离线标记下单视频的课程号及更新时间并存入Hashmap
     */
    public HashMap<String,String> findCourseNum(String isOffline){
        // Stays empty when nothing matches or the query throws; null is returned only when no
        // helper is available.
        HashMap map=new HashMap();
        if(getHelper()==null) {
            return null;
        }
        SQLiteDatabase db = getHelper().getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query("nstdcProgressTable", new String[]{"courseId","uptime"}, "isOffline=?", new String[]{isOffline}, null, null, null);
            while (cursor.moveToNext()) {
                String courseId = cursor.getString(0);
                String uptime=cursor.getString(1);
                // Keyed by courseId, so a later row replaces an earlier uptime for the same
                // course, e.g. rows (c1, t1) then (c1, t2) give {c1=t2}.
                map.put(courseId,uptime);
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
            if (cursor != null) {
                cursor.close();
            }
        }
        return map;
    }

    /**
     * 查询某个单视频进度信息
     */
    public int findProgress(String courseId){
        // -1 marks that no row was found, which callers can tell apart from a real progress of 0.
        int progress=-1;
        if(getHelper()==null)
            return progress;
        SQLiteDatabase db = getHelper().getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query("nstdcProgressTable", new String[]{"progress"}, "courseId=?", new String[]{courseId}, null, null, null);
            while (cursor.moveToNext()) {
                // Each row overwrites the previous value, so with duplicate rows the last one read
                // wins.
                progress = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
            if (cursor != null) {
                cursor.close();
            }
        }
        Log.e("查询单视频进度",courseId+":"+progress);
        return progress;
    }

    /**
     * 更改课程进度
     */
    public void updateProgress(String courseId,int progress,String uptime,String isOffline){
        if(getHelper()==null)
            return;

        SQLiteDatabase db = getHelper().getWritableDatabase();
        //此处ContentValues有点像个键值对的集合，这个集合被传入进行匹配至对应的项目数据库属性中
        ContentValues v=new ContentValues();
            try {
                // The row is also reassigned to the current user, but the match is on courseId
                // alone, so rows of any user for that course change.
                v.put("userId",User.getInstance().getUsername());
                v.put("progress",progress);
                v.put("uptime",uptime);
                v.put("isOffline",isOffline);
                // Only existing rows change, and none is created, so a course must first be added
                // through addNstdcProgress.
                db.update("nstdcProgressTable",v,"courseId=?",new String[]{courseId});

            }catch (Exception e){
                e.printStackTrace();
            }finally{
                db.close();
            }
            Log.e("更新单视频进度",courseId+":"+progress+":"+uptime+":"+isOffline);
    }

    /**
     * 更改课程的离线标记
     */
    public void updateProgress(String courseId,String isOffline){
        if(getHelper()==null)
            return;

        SQLiteDatabase db = getHelper().getWritableDatabase();
        //此处ContentValues有点像个键值对的集合，这个集合被传入进行匹配至对应的项目数据库属性中
        ContentValues v=new ContentValues();
        try {
            v.put("userId",User.getInstance().getUsername());
            v.put("isOffline",isOffline);
            // Progress and uptime keep their stored values; only the flag and owner change.
            db.update("nstdcProgressTable",v,"courseId=?",new String[]{courseId});

        }catch (Exception e){
            e.printStackTrace();
        }finally{
            db.close();
        }
        Log.e("离线单进度成功保存",courseId+"::"+isOffline);
    }

    /**
     * 删除离线标记为指定值的课程信息
     */
    public void deleteofflineInfo(String isOffline){
        if(getHelper()==null)
            return;
        SQLiteDatabase db = getHelper().getWritableDatabase();
        try {
            // 删除isOffline匹配的进度信息
            db.delete("nstdcProgressTable", "isOffline=?", new String[]{isOffline});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        Log.e("单视频deleteofflineInfo","");
    }

}
