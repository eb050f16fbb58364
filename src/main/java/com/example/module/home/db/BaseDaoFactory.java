/*
 * Keeps one shared handle on the app-private database home.db and hands out DAOs bound to it.
 * getInstance rebuilds the factory, reopening the file, whenever the held handle has been closed;
 * getDataHelper builds a DAO by reflection and calls init with that handle and the entity class
 * before returning it.
 */
package com.example.module.home.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.example.module.common.base.BaseApplication;

/**
 * 打开应用的本地数据库，为实体类生成对应的 Dao
 */
public class BaseDaoFactory {

    private static BaseDaoFactory instance;

    private SQLiteDatabase sqLiteDatabase;

    private BaseDaoFactory() {
        sqLiteDatabase = BaseApplication.getIns().openOrCreateDatabase("home.db", Context.MODE_PRIVATE, null);
    }

    public static synchronized BaseDaoFactory getInstance() {
        // a closed database (the app was restarted) is opened again
        if (instance == null || !instance.sqLiteDatabase.isOpen()) {
            instance = new BaseDaoFactory();
        }
        return instance;
    }

    public synchronized <T extends BaseDao<M>, M> T getDataHelper(Class<T> clazz, Class<M> entityClass) {
        try {
            T baseDao = clazz.newInstance();
            baseDao.init(sqLiteDatabase, entityClass);
            return baseDao;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
