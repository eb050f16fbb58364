/*
 * Generic data-access contract for an entity type T, where entities act as match criteria for
 * update, delete and query, plus paged and raw-SQL queries.
 */
package com.example.module.home.db;

import java.util.List;

/**
 * BaseDao接口  让子类去继承实现
 */
public interface IBaseDao<T>{

    // 插入
    Long insert(T entity);

    // 更新
    int update(T oldEntity, T newEntity);

    int delete(T where);

    List<T> query(T where);

    List<T> query(T where,String sortOrder,Integer startIndex,Integer limit);

    List<T> query(String sql);
}
