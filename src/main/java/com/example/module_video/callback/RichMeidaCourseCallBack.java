/*
 * Listener with one no-argument notice for each upload kind: text, video, comment, exam, audio and
 * PPT.
 */
package com.example.module_video.callback;

public interface RichMeidaCourseCallBack {


    void TextUploadSuccess();

    void VideoUploadSuccess();

    void CommentUploadSuccess();

    void ExamUploadSuccess();

    void AudioUploadSuccess();

    void PPTUploadSuccess();

}
