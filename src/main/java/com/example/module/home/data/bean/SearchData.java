/*
 * One search-history row, mapped to the table tb_search_history with a single text column,
 * content.
 */
package com.example.module.home.data.bean;

import com.example.module.home.db.annotion.DbFiled;
import com.example.module.home.db.annotion.DbTable;

/**
 * 一条搜索历史；content 为 null 的对象作为条件时匹配所有行
 */
@DbTable("tb_search_history")
public class SearchData {

    @DbFiled("content")
    public String content;

    /**
     * BaseDao builds result objects through this no-argument constructor, so it has to stay.
     */
    public SearchData() {
    }

    public SearchData(String content) {
        this.content = content;
    }
}
