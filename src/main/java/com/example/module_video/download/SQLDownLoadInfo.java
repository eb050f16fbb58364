package com.example.module_video.download;

/**
 * A download task as DownLoadListener reports it. Nothing in the app downloads courses, so it
 * carries no fields.
 */
public class SQLDownLoadInfo {
}
