/*
 * Gathers shared constants: endpoint URLs, each built by appending a path to DEFAULTPREFIX so
 * changing that prefix moves all of them, plus a login request code, a callback key and a cache
 * directory.
 */
package com.example.module.common.config;

public class BaseConstants {

    public final static String DEFAULTPREFIX = "https://www.app-portal.example/api/";

    public static final String LOGIN_OUT = DEFAULTPREFIX + "mobile/LoginOut";

    public static final int LOGIN_REQUEST_CODE = 101;

    public static final String LOGIN_CALLBACK = "login_callback";

    /**
     * The trailing question mark lets callers append query parameters straight onto the URL, as
     * with GET_BOOK_CHAPTER.
     */
    public static final String GET_BOOK_LIST = DEFAULTPREFIX + "GetBookInfoList?";

    public static final String GET_BOOK_CHAPTER = DEFAULTPREFIX + "GetBookChapterInfoList?";

    public static final String FAVORITE_ADD = DEFAULTPREFIX + "mobile/FavoriteAdd";

    public static final String FAVORITE_DELETE = DEFAULTPREFIX + "mobile/FavoriteDelete";

    public static final String FILE_HEAD = "https://www.app-portal.example/";

    public static final String UPLOAD_ATTACHMENT = DEFAULTPREFIX + "AppFile/UploadAttachment";

    //获取分组树
    public static final String GetGroupTreeList = DEFAULTPREFIX + "mobile/GetGroupTreeList";

    //获取分组列表
    public static final String GetGroupList = DEFAULTPREFIX + "mobile/GetGroupList";

    public final static String CACHEDIR = "/data/data/com.example.zkdj/cache/";
}
