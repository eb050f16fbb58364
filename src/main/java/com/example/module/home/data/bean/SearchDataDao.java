package com.example.module.home.data.bean;

import com.example.module.home.db.BaseDao;

/**
 * 搜索历史表的 Dao
 */
public class SearchDataDao extends BaseDao<SearchData> {
}
