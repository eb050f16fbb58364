/*
 * Holds the server endpoint URLs used by the photo wall module for group levels, paged public and
 * personal photo lists, likes, comment list and add, and photo delete, detail and create. They are
 * String constants on an interface, so any class can read them through the interface name.
 */
package com.example.module_photowall;

public interface Constants {
    //获取可以选择的文号
    String GROUP_LIST_LEVEL = "https://www.server.example/api/mobile/GetGroupListLevel";
    //随手拍列表分页
    String PHOTO_WALL_PAGE_LIST = "https://www.server.example/api/AppPhotoWall/PhotoWallPageList";
    //我的随手拍列表分页
    String MY_PHOTO_WALL_PAGE_LIST = "https://www.server.example/api/AppPhotoWall/MyPhotoWallPageList";
    //随手拍点赞
    String THUMBS_UP_CREATE= "https://www.server.example/api/AppPhotoWall/ThumbsUpCreate";
    //随手拍评论列表
    String PHOTO_WALL_COMMENT_LIST = "https://www.server.example/api/AppPhotoWall/PhotoWallCommentList";
    //随手拍评论
    String PHOTO_WALL_COMMENT_ADD = "https://www.server.example/api/AppPhotoWall/PhotoWallCommentAdd";
    //删除随手拍
    String PHOTO_WALL_DELETE = "https://www.server.example/api/AppPhotoWall/PhotoWallDelete";
    //随手拍详情
    String PHOTO_WALL_DETAIL = "https://www.server.example/api/AppPhotoWall/PhotoWallDetail";
    //创建随手拍
    String PHOTO_WALL_CREATE = "https://www.server.example/api/AppPhotoWall/PhotoWallCreate";

}
