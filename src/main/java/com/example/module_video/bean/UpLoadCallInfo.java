/*
 * Holds a per-course progress reply: the course id, a browse score and a nested More block with
 * per-media flags, credits, playback positions, exam figures, PDF page counters and per-item video
 * and audio lists. The nested classes follow the nesting of the sample JSON in the field comments,
 * and field names keep that JSON's capitalised keys exactly, so a mapper that binds by name finds
 * each one. The classes only store values: setters keep what they are given, with no range checks
 * and no totals computed, and object fields left unset stay null.
 */
package com.example.module_video.bean;

import java.util.List;

/**
 * Top level of the reply; CId is an int, while every score and credit below is a double.
 */
public class UpLoadCallInfo {

    /**
     * CId : 32390
     * BrowseScore : 0.7172488889
     * More : {"VideoFlag":true,"ArticleFlag":false,"ExamFlag":true,"AudioFlag":false,"PPTFlag":false,"CommentFlag":false,"VideoCredit":0.4344166667,"ArticleCredit":0,"ExamCredit":0.0171666667,"AudioCredit":0,"PPTCredit":0,"CommentCredit":0,"TotalCredit":0.4516611111,"VideoPosition":13026,"AudioPosition":0,"ExamRate":0.6670903167,"ExamRightCount":1,"PDFPage":0,"PDFProcessPage":0,"VideoList":[{"Index":0,"Position":13026,"ProcessPosition":13025,"Flag":true,"Credit":0.4344166667}],"AudioList":[]}
     */

    private int CId;
    /**
     * Kept as a double so fractional scores like the sample's 0.7172488889 keep their digits.
     */
    private double BrowseScore;
    /**
     * Null until set, so code reading More's fields must check it first when a reply may lack the
     * block.
     */
    private MoreBean More;

    public int getCId() {
        return CId;
    }

    /**
     * Setters take values as they come; a CId of 0 or a negative one is stored unchanged.
     */
    public void setCId(int CId) {
        this.CId = CId;
    }

    public double getBrowseScore() {
        return BrowseScore;
    }

    public void setBrowseScore(double BrowseScore) {
        this.BrowseScore = BrowseScore;
    }

    public MoreBean getMore() {
        return More;
    }

    /**
     * Stores the reference given, so later changes to that MoreBean show through getMore.
     */
    public void setMore(MoreBean More) {
        this.More = More;
    }

    /**
     * Static nested, so instances exist without an outer UpLoadCallInfo. Fields pair a boolean
     * flag with a double credit for each media kind: video, article, exam, audio, PPT and comment.
     */
    public static class MoreBean {
        /**
         * VideoFlag : true
         * ArticleFlag : false
         * ExamFlag : true
         * AudioFlag : false
         * PPTFlag : false
         * CommentFlag : false
         * VideoCredit : 0.4344166667
         * ArticleCredit : 0
         * ExamCredit : 0.0171666667
         * AudioCredit : 0
         * PPTCredit : 0
         * CommentCredit : 0
         * TotalCredit : 0.4516611111
         * VideoPosition : 13026
         * AudioPosition : 0
         * ExamRate : 0.6670903167
         * ExamRightCount : 1
         * PDFPage : 0
         * PDFProcessPage : 0
         * VideoList : [{"Index":0,"Position":13026,"ProcessPosition":13025,"Flag":true,"Credit":0.4344166667}]
         * AudioList : []
         */

        private boolean VideoFlag;
        private boolean ArticleFlag;
        private boolean ExamFlag;
        private boolean AudioFlag;
        private boolean PPTFlag;
        private boolean CommentFlag;
        /**
         * The sample's VideoCredit of 0.4344166667 equals the Credit of its single VideoList
         * entry.
         */
        private double VideoCredit;
        private double ArticleCredit;
        private double ExamCredit;
        private double AudioCredit;
        private double PPTCredit;
        private double CommentCredit;
        /**
         * Stored as given, not computed here; in the sample it is not the plain sum of VideoCredit
         * and ExamCredit (0.4344166667 + 0.0171666667 = 0.4515833334, not 0.4516611111).
         */
        private double TotalCredit;
        /**
         * Held as a double although the sample sends the whole number 13026, which matches the
         * Position of the sample's one VideoList entry.
         */
        private double VideoPosition;
        private double AudioPosition;
        /**
         * Fractional in the sample (0.6670903167); nothing here bounds it.
         */
        private double ExamRate;
        private int ExamRightCount;
        /**
         * PDFPage and PDFProcessPage are ints, both 0 in the sample.
         */
        private int PDFPage;
        private int PDFProcessPage;
        /**
         * Holds the reference passed to setVideoList and is null while unset; the sample has one
         * entry, with Index 0.
         */
        private List<VideoListBean> VideoList;
        /**
         * Empty in the sample, so the element shape comes only from AudioListBean's own comment.
         */
        private List<AudioListBean> AudioList;

        /**
         * Boolean getters use the is prefix, while numeric and list getters use get.
         */
        public boolean isVideoFlag() {
            return VideoFlag;
        }

        public void setVideoFlag(boolean VideoFlag) {
            this.VideoFlag = VideoFlag;
        }

        public boolean isArticleFlag() {
            return ArticleFlag;
        }

        public void setArticleFlag(boolean ArticleFlag) {
            this.ArticleFlag = ArticleFlag;
        }

        public boolean isExamFlag() {
            return ExamFlag;
        }

        public void setExamFlag(boolean ExamFlag) {
            this.ExamFlag = ExamFlag;
        }

        public boolean isAudioFlag() {
            return AudioFlag;
        }

        public void setAudioFlag(boolean AudioFlag) {
            this.AudioFlag = AudioFlag;
        }

        public boolean isPPTFlag() {
            return PPTFlag;
        }

        public void setPPTFlag(boolean PPTFlag) {
            this.PPTFlag = PPTFlag;
        }

        public boolean isCommentFlag() {
            return CommentFlag;
        }

        public void setCommentFlag(boolean CommentFlag) {
            this.CommentFlag = CommentFlag;
        }

        public double getVideoCredit() {
            return VideoCredit;
        }

        public void setVideoCredit(double VideoCredit) {
            this.VideoCredit = VideoCredit;
        }

        public double getArticleCredit() {
            return ArticleCredit;
        }

        public void setArticleCredit(double ArticleCredit) {
            this.ArticleCredit = ArticleCredit;
        }

        public double getExamCredit() {
            return ExamCredit;
        }

        public void setExamCredit(double ExamCredit) {
            this.ExamCredit = ExamCredit;
        }

        public double getAudioCredit() {
            return AudioCredit;
        }

        public void setAudioCredit(double AudioCredit) {
            this.AudioCredit = AudioCredit;
        }

        public double getPPTCredit() {
            return PPTCredit;
        }

        public void setPPTCredit(double PPTCredit) {
            this.PPTCredit = PPTCredit;
        }

        public double getCommentCredit() {
            return CommentCredit;
        }

        public void setCommentCredit(double CommentCredit) {
            this.CommentCredit = CommentCredit;
        }

        public double getTotalCredit() {
            return TotalCredit;
        }

        public void setTotalCredit(double TotalCredit) {
            this.TotalCredit = TotalCredit;
        }

        public double getVideoPosition() {
            return VideoPosition;
        }

        public void setVideoPosition(double VideoPosition) {
            this.VideoPosition = VideoPosition;
        }

        public double getAudioPosition() {
            return AudioPosition;
        }

        public void setAudioPosition(double AudioPosition) {
            this.AudioPosition = AudioPosition;
        }

        public double getExamRate() {
            return ExamRate;
        }

        public void setExamRate(double ExamRate) {
            this.ExamRate = ExamRate;
        }

        public int getExamRightCount() {
            return ExamRightCount;
        }

        public void setExamRightCount(int ExamRightCount) {
            this.ExamRightCount = ExamRightCount;
        }

        public int getPDFPage() {
            return PDFPage;
        }

        public void setPDFPage(int PDFPage) {
            this.PDFPage = PDFPage;
        }

        public int getPDFProcessPage() {
            return PDFProcessPage;
        }

        public void setPDFProcessPage(int PDFProcessPage) {
            this.PDFProcessPage = PDFProcessPage;
        }

        public List<VideoListBean> getVideoList() {
            return VideoList;
        }

        /**
         * Keeps the caller's list itself, not a copy, so adding to that list afterwards changes
         * what getVideoList returns.
         */
        public void setVideoList(List<VideoListBean> VideoList) {
            this.VideoList = VideoList;
        }

        public List<AudioListBean> getAudioList() {
            return AudioList;
        }

        public void setAudioList(List<AudioListBean> AudioList) {
            this.AudioList = AudioList;
        }

        /**
         * One video item; in the sample ProcessPosition 13025.0 sits one below Position 13026.0,
         * and nothing here enforces either ordering.
         */
        public static class VideoListBean {
            /**
             * Index : 0
             * Position : 13026.0
             * ProcessPosition : 13025.0
             * Flag : true
             * Credit : 0.4344166667
             */

            private int Index;
            /**
             * Both positions are doubles, as the sample writes them with a decimal point.
             */
            private double Position;
            private double ProcessPosition;
            private boolean Flag;
            private double Credit;

            public int getIndex() {
                return Index;
            }

            public void setIndex(int Index) {
                this.Index = Index;
            }

            public double getPosition() {
                return Position;
            }

            public void setPosition(double Position) {
                this.Position = Position;
            }

            public double getProcessPosition() {
                return ProcessPosition;
            }

            public void setProcessPosition(double ProcessPosition) {
                this.ProcessPosition = ProcessPosition;
            }

            public boolean isFlag() {
                return Flag;
            }

            public void setFlag(boolean Flag) {
                this.Flag = Flag;
            }

            public double getCredit() {
                return Credit;
            }

            public void setCredit(double Credit) {
                this.Credit = Credit;
            }
        }

        /**
         * Same fields and accessors as VideoListBean but a separate type, so the
         * List<AudioListBean> type stops a video item from being put in AudioList at compile time.
         */
        public static class AudioListBean {
            /**
             * Index : 0
             * Position : 0
             * ProcessPosition : 0
             * Flag : true
             * Credit : 0
             */

            private int Index;
            private double Position;
            private double ProcessPosition;
            private boolean Flag;
            /**
             * Credit is 0 in this class's sample, written without a decimal point, yet held as a
             * double like VideoListBean's.
             */
            private double Credit;

            public int getIndex() {
                return Index;
            }

            public void setIndex(int Index) {
                this.Index = Index;
            }

            public double getPosition() {
                return Position;
            }

            public void setPosition(double Position) {
                this.Position = Position;
            }

            public double getProcessPosition() {
                return ProcessPosition;
            }

            public void setProcessPosition(double ProcessPosition) {
                this.ProcessPosition = ProcessPosition;
            }

            public boolean isFlag() {
                return Flag;
            }

            public void setFlag(boolean Flag) {
                this.Flag = Flag;
            }

            public double getCredit() {
                return Credit;
            }

            public void setCredit(double Credit) {
                this.Credit = Credit;
            }
        }
    }
}
