/*
 * Models one course as a nested bean graph: top-level course facts, a list of NodeBean nodes, a
 * MoreBean with per-media flags, credits and positions, and a ConfigBean with per-media credits,
 * audio and video URL lists, slide strings and an ExamBean of questions and answer items. Apart
 * from CourseInfo.toString, these classes only store and return values through getters and
 * setters. Nearly all course-level values are Strings even where the sample shows numbers, so
 * callers convert them; fields never set stay null, or false and 0 for the primitives.
 */
package com.example.module_video.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, as do NodeBean and every nested bean declared here, so a CourseInfo
 * with its nodes, progress and config can be written by Java serialization as one object graph,
 * provided the list objects and OnlineUrlBean entries it holds are serializable too.
 */
public class CourseInfo implements Serializable {

    /**
     * Index : 2
     * CourseId : 3
     * CourseName : 第四届北京-港澳台高校教学展示交流活动
     * CourseType : 公开课
     * Credit : 0
     * CreateDate :
     * EndTime : null
     * BrowseScore : null
     * LastLocation : 0
     * LastNodeId : 498
     * TeacherName :
     * Description :
     * Duration : null
     * DownloadUrl :
     * DownloadUrlLow : null
     * OnlineUrl :
     * ExamString :
     * ChannelId : 11
     * CourseImg :
     * RequiredFlag : 0
     * ExamId : -1
     * CommentCredit : 2
     * SelectFlag : 0
     * UserCount : 4
     * ChannelName : 哲学
     * CourseSize : 0
     * AvgScore : 3.5
     * extensionName : 123,jpg
     * Remainder :
     */

    String Index;
    /**
     * This block has package-private access, so classes in com.example.module_video.bean can read
     * or write these fields directly, bypassing the setters. Numeric-looking values stay text: for
     * AvgScore "3.5", Double.parseDouble gives 3.5, while a null AvgScore makes it throw
     * NullPointerException and an empty one NumberFormatException.
     */
    String CourseId;
    String CourseName;
    String CourseType;
    String Credit;
    String CreateDate;
    /**
     * EndTime, BrowseScore and Duration appear as null in the sample; like every String here they
     * are null until set, so check before calling String methods on them.
     */
    String EndTime;
    String BrowseScore;
    String LastLocation;
    String LastNodeId;
    String TeacherName;
    String Description;
    String Duration;
    String DownloadUrl;
    String DownloadUrlLow;
    String OnlineUrl;
    String ExamString;
    String ChannelId;
    String CourseImg;
    String RequiredFlag;
    /**
     * ExamId is text and the sample shows -1, so comparisons must be done on strings or after
     * parsing to an int; writing "-1".equals(getExamId()) also avoids dereferencing a null ExamId.
     */
    String ExamId;
    String CommentCredit;
    String SelectFlag;
    String UserCount;
    String ChannelName;
    String CourseSize;
    String AvgScore;
    /**
     * extensionName is the only field in this class whose name starts lowercase, matching the
     * lowercase extensionName key in the sample; its accessors are getExtensionName and
     * setExtensionName.
     */
    private String extensionName;
    private String Remainder;
    /**
     * getNodeList returns this same list object and setNodeList stores the caller's list as is, so
     * edits made through either reference are shared with this CourseInfo.
     */
    private List<NodeBean> NodeList;
    /**
     * ClickCount is package-private like the block above, is absent from the sample comment and is
     * not printed by toString.
     */
    String ClickCount;

    public String getRemainder() {
        return Remainder;
    }

    public void setRemainder(String remainder) {
        Remainder = remainder;
    }

    /**
     * choosed is not among the sample keys; it starts false, changes only through setChoosed, and
     * toString prints it last.
     */
    private boolean choosed;

    public String getAvgScore() {
        return AvgScore;
    }

    public void setAvgScore(String avgScore) {
        AvgScore = avgScore;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    public String getRequiredFlag() {
        return RequiredFlag;
    }

    public void setRequiredFlag(String requiredFlag) {
        RequiredFlag = requiredFlag;
    }

    public String getExamId() {
        return ExamId;
    }

    public void setExamId(String examId) {
        ExamId = examId;
    }

    public String getCommentCredit() {
        return CommentCredit;
    }

    public void setCommentCredit(String commentCredit) {
        CommentCredit = commentCredit;
    }

    public String getSelectFlag() {
        return SelectFlag;
    }

    public void setSelectFlag(String selectFlag) {
        SelectFlag = selectFlag;
    }

    public String getUserCount() {
        return UserCount;
    }

    public void setUserCount(String userCount) {
        UserCount = userCount;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }

    public String getCourseSize() {
        return CourseSize;
    }

    public void setCourseSize(String courseSize) {
        CourseSize = courseSize;
    }

    public String getExtensionName() {
        return extensionName;
    }

    public void setExtensionName(String extensionName) {
        this.extensionName = extensionName;
    }

    public List<NodeBean> getNodeList() {
        return NodeList;
    }

    public void setNodeList(List<NodeBean> nodeList) {
        NodeList = nodeList;
    }

    public String getIndex() {
        return Index;
    }

    /**
     * ActiveDate is declared between getIndex and setIndex; field placement does not affect
     * behaviour, and like ClickCount it is left out of toString.
     */
    String ActiveDate;

    public String getActiveDate() {
        return ActiveDate;
    }

    public void setActiveDate(String activeDate) {
        ActiveDate = activeDate;
    }

    public void setIndex(String index) {
        Index = index;
    }

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String courseId) {
        CourseId = courseId;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getCourseType() {
        return CourseType;
    }

    public void setCourseType(String courseType) {
        CourseType = courseType;
    }

    public String getClickCount() {
        return ClickCount;
    }

    public void setClickCount(String clickCount) {
        ClickCount = clickCount;
    }

    public String getCredit() {
        return Credit;
    }

    public void setCredit(String credit) {
        Credit = credit;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getBrowseScore() {
        return BrowseScore;
    }

    public void setBrowseScore(String browseScore) {
        BrowseScore = browseScore;
    }

    public String getLastLocation() {
        return LastLocation;
    }

    public void setLastLocation(String lastLocation) {
        LastLocation = lastLocation;
    }

    public String getLastNodeId() {
        return LastNodeId;
    }

    public void setLastNodeId(String lastNodeId) {
        LastNodeId = lastNodeId;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        DownloadUrl = downloadUrl;
    }

    public String getDownloadUrlLow() {
        return DownloadUrlLow;
    }

    public void setDownloadUrlLow(String downloadUrlLow) {
        DownloadUrlLow = downloadUrlLow;
    }

    public String getOnlineUrl() {
        return OnlineUrl;
    }

    public void setOnlineUrl(String onlineUrl) {
        OnlineUrl = onlineUrl;
    }

    public String getExamString() {
        return ExamString;
    }

    public void setExamString(String examString) {
        ExamString = examString;
    }

    public String getChannelId() {
        return ChannelId;
    }

    public void setChannelId(String channelId) {
        ChannelId = channelId;
    }

    public String getCourseImg() {
        return CourseImg;
    }

    public void setCourseImg(String courseImg) {
        CourseImg = courseImg;
    }

    /**
     * JsonDataUrl, Type and EnvironmentUrl are package-private strings, while More and Config are
     * public, so any class can read or replace those two nested beans directly; all five are null
     * until assigned.
     */
    String JsonDataUrl;
    String Type;
    public MoreBean More;
    public ConfigBean Config;
    String EnvironmentUrl;
    /**
     * OnlineUrls is stored and returned by reference through setOnlineUrls and getOnlineUrls, with
     * no copy made.
     */
    private List<OnlineUrlBean> OnlineUrls;

    public String getEnvironmentUrl() {
        return EnvironmentUrl;
    }

    public void setEnvironmentUrl(String environmentUrl) {
        EnvironmentUrl = environmentUrl;
    }

    public List<OnlineUrlBean> getOnlineUrls() {
        return OnlineUrls;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public ConfigBean getConfig() {
        return Config;
    }

    public void setConfig(ConfigBean config) {
        Config = config;
    }

    public void setOnlineUrls(List<OnlineUrlBean> onlineUrls) {
        OnlineUrls = onlineUrls;
    }

    public String getJsonDataUrl() {
        return JsonDataUrl;
    }

    public void setJsonDataUrl(String jsonDataUrl) {
        JsonDataUrl = jsonDataUrl;
    }

    public MoreBean getMore() {
        return More;
    }

    public void setMore(MoreBean more) {
        More = more;
    }

    /**
     * FavoriteId is a primitive int, so an unset value reads as 0 rather than null.
     */
    int FavoriteId;

    public int getFavoriteId() {
        return FavoriteId;
    }

    public void setFavoriteId(int favoriteId) {
        FavoriteId = favoriteId;
    }

    /**
     * Builds a one-line dump of the fields from Index through choosed in declaration order; null
     * strings print as null and NodeList is appended through its own toString. ClickCount,
     * ActiveDate, FavoriteId, JsonDataUrl, Type, EnvironmentUrl, OnlineUrls, More and Config are
     * not included.
     */
    @Override
    public String toString() {
        return "CourseInfo{" +
                "Index='" + Index + '\'' +
                ", CourseId='" + CourseId + '\'' +
                ", CourseName='" + CourseName + '\'' +
                ", CourseType='" + CourseType + '\'' +
                ", Credit='" + Credit + '\'' +
                ", CreateDate='" + CreateDate + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", BrowseScore='" + BrowseScore + '\'' +
                ", LastLocation='" + LastLocation + '\'' +
                ", LastNodeId='" + LastNodeId + '\'' +
                ", TeacherName='" + TeacherName + '\'' +
                ", Description='" + Description + '\'' +
                ", Duration='" + Duration + '\'' +
                ", DownloadUrl='" + DownloadUrl + '\'' +
                ", DownloadUrlLow='" + DownloadUrlLow + '\'' +
                ", OnlineUrl='" + OnlineUrl + '\'' +
                ", ExamString='" + ExamString + '\'' +
                ", ChannelId='" + ChannelId + '\'' +
                ", CourseImg='" + CourseImg + '\'' +
                ", RequiredFlag='" + RequiredFlag + '\'' +
                ", ExamId='" + ExamId + '\'' +
                ", CommentCredit='" + CommentCredit + '\'' +
                ", SelectFlag='" + SelectFlag + '\'' +
                ", UserCount='" + UserCount + '\'' +
                ", ChannelName='" + ChannelName + '\'' +
                ", CourseSize='" + CourseSize + '\'' +
                ", AvgScore='" + AvgScore + '\'' +
                ", extensionName='" + extensionName + '\'' +
                ", Remainder='" + Remainder + '\'' +
                ", NodeList=" + NodeList +
                ", choosed=" + choosed +
                '}';
    }

    /**
     * MoreBean is a non-static inner class, so each instance belongs to an enclosing CourseInfo:
     * creating one directly needs outer.new MoreBean(), and serializing it also writes that
     * CourseInfo. It groups per-media completion flags, per-media credits with a total, video and
     * audio positions, exam results and PDF page counts.
     */
    public class MoreBean implements Serializable {
        /**
         * VideoCredit : 51.1
         * ArticleCredit : 20
         * ExamCredit : 44
         * AudioCredit : 98
         * PPTCredit : 55
         * CommentCredit : 10
         * TotalCredit : 123.131
         */

        private boolean VideoFlag;
        /**
         * These six booleans default to false; their getters use the is- prefix, e.g. isPPTFlag
         * for PPTFlag.
         */
        private boolean ArticleFlag;
        private boolean ExamFlag;
        private boolean AudioFlag;
        private boolean PPTFlag;
        private boolean CommentFlag;
        /**
         * Credits are doubles, so fractional values like the sample's VideoCredit 51.1 or
         * TotalCredit 123.131 are kept; nothing here recomputes TotalCredit from the per-media
         * credits, so the stored total is whatever was set.
         */
        private double VideoCredit;
        private double ArticleCredit;
        private double ExamCredit;
        private double AudioCredit;
        private double PPTCredit;
        private double CommentCredit;
        private double TotalCredit;
        /**
         * VideoPosition and AudioPosition are doubles stored as given, with no unit conversion or
         * range check in this class.
         */
        private double VideoPosition;
        private double AudioPosition;
        /**
         * ExamRate is a double and ExamRightCount an int; they are independent fields and neither
         * is derived from the other here.
         */
        private double ExamRate;
        private int ExamRightCount;
        /**
         * PDFProcessPage and PDFPage are ints defaulting to 0; no check keeps one within the
         * other, and their accessors appear in the reverse order of these declarations.
         */
        private int PDFProcessPage;
        private int PDFPage;

        public boolean isVideoFlag() {
            return VideoFlag;
        }

        public void setVideoFlag(boolean videoFlag) {
            VideoFlag = videoFlag;
        }

        public boolean isArticleFlag() {
            return ArticleFlag;
        }

        public void setArticleFlag(boolean articleFlag) {
            ArticleFlag = articleFlag;
        }

        public boolean isExamFlag() {
            return ExamFlag;
        }

        public void setExamFlag(boolean examFlag) {
            ExamFlag = examFlag;
        }

        public boolean isAudioFlag() {
            return AudioFlag;
        }

        public void setAudioFlag(boolean audioFlag) {
            AudioFlag = audioFlag;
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

        public void setCommentFlag(boolean commentFlag) {
            CommentFlag = commentFlag;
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

        public void setVideoPosition(double videoPosition) {
            VideoPosition = videoPosition;
        }

        public double getAudioPosition() {
            return AudioPosition;
        }

        public void setAudioPosition(double audioPosition) {
            AudioPosition = audioPosition;
        }

        public double getExamRate() {
            return ExamRate;
        }

        public void setExamRate(double examRate) {
            ExamRate = examRate;
        }

        public int getExamRightCount() {
            return ExamRightCount;
        }

        public void setExamRightCount(int examRightCount) {
            ExamRightCount = examRightCount;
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
    }

    /**
     * ConfigBean is also a non-static inner class of CourseInfo, with the same enclosing-instance
     * and serialization rules as MoreBean. It keeps its own per-media credit values apart from
     * MoreBean's, e.g. the sample sets TotalCredit 258 here while MoreBean's sample shows 123.131,
     * plus the description and document URLs, media URL lists, the slide list and the exam.
     */
    public class ConfigBean implements Serializable {
        /**
         * CourseDescriptionUrl :
         * CourseDocUrl :
         * Exam : {"ExamName":"课后调查题","Questions":[{"Analysis":"","Answer":"","Description":"","ItemInfo":[{"Name":"正确","Sort":1},{"Name":"错误","Sort":0}],"ThemeId":"304","ThemeScore":"0","ThemeTitle":"南十字星是星座吗?","ThemeType":"3"},{"Analysis":"","Answer":"","Description":"","ItemInfo":[{"Name":"正确","Sort":0},{"Name":"错误","Sort":1}],"ThemeId":"305","ThemeScore":"0","ThemeTitle":"大力神双星是星座吗?","ThemeType":"3"}]}
         * CommentCredit : 10
         * VideoUrls :
         * TotalCredit : 258
         * ExamCredit : 100
         * AudioUrls :
         * ArticleCredit : 8
         * PPT :
         * PPTCredit : 80
         * BackgroundApp :
         */
        private String BackgroundApp;

        /**
         * BackgroundApp is only stored and returned here and is null until setBackgroundApp runs.
         */
        public String getBackgroundApp() {
            return BackgroundApp;
        }

        public void setBackgroundApp(String backgroundApp) {
            BackgroundApp = backgroundApp;
        }

        private String CourseDescriptionUrl;
        private String CourseDocUrl;
        private ExamBean Exam;

        public String getCourseDescriptionUrl() {
            return CourseDescriptionUrl;
        }

        public void setCourseDescriptionUrl(String courseDescriptionUrl) {
            CourseDescriptionUrl = courseDescriptionUrl;
        }

        public String getCourseDocUrl() {
            return CourseDocUrl;
        }

        public void setCourseDocUrl(String courseDocUrl) {
            CourseDocUrl = courseDocUrl;
        }

        /**
         * getExam returns the ExamBean reference itself, so changes to its question list are seen
         * through this config.
         */
        public ExamBean getExam() {
            return Exam;
        }

        public void setExam(ExamBean exam) {
            Exam = exam;
        }

        /**
         * PPTSize is declared further down; methods may use instance fields declared after them.
         * It is a string and has no key in the sample.
         */
        public String getPPTSize() {
            return PPTSize;
        }

        public void setPPTSize(String PPTSize) {
            this.PPTSize = PPTSize;
        }

        public double getVideoCredit() {
            return VideoCredit;
        }

        public void setVideoCredit(double VideoCredit) {
            this.VideoCredit = VideoCredit;
        }

        /**
         * VideoCredit is declared after its accessors; it and AudioCredit have no key in the
         * sample comment, and both read 0.0 when never set.
         */
        private double VideoCredit;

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

        /**
         * These credit doubles default to 0.0; sample values ArticleCredit 8, ExamCredit 100 and
         * PPTCredit 80 would be held as 8.0, 100.0 and 80.0.
         */
        private double ArticleCredit;
        private double ExamCredit;
        private double AudioCredit;
        private double PPTCredit;
        private String PPTSize;

        public double getCommentCredit() {
            return CommentCredit;
        }

        public void setCommentCredit(double CommentCredit) {
            this.CommentCredit = CommentCredit;
        }

        /**
         * As in MoreBean, TotalCredit is stored as given rather than summed from the other
         * credits, e.g. the sample's parts 10, 100, 8 and 80 add to 198 while its TotalCredit is
         * 258.
         */
        private double CommentCredit;
        private double TotalCredit;
        /**
         * VideoUrls and AudioUrls hold nested bean lists and PPT a list of strings; each is null
         * until set, so loops over them need a null check.
         */
        private List<VideoUrlsBean> VideoUrls;
        private List<AudioUrlsBean> AudioUrls;
        private List<String> PPT;

        public double getTotalCredit() {
            return TotalCredit;
        }

        public void setTotalCredit(double TotalCredit) {
            this.TotalCredit = TotalCredit;
        }

        public List<VideoUrlsBean> getVideoUrls() {
            return VideoUrls;
        }

        public void setVideoUrls(List<VideoUrlsBean> VideoUrls) {
            this.VideoUrls = VideoUrls;
        }

        public List<AudioUrlsBean> getAudioUrls() {
            return AudioUrls;
        }

        public void setAudioUrls(List<AudioUrlsBean> AudioUrls) {
            this.AudioUrls = AudioUrls;
        }

        public List<String> getPPT() {
            return PPT;
        }

        public void setPPT(List<String> PPT) {
            this.PPT = PPT;
        }

        /**
         * AudioUrlsBean is an inner class of the inner ConfigBean, so an instance needs a
         * ConfigBean, which in turn needs a CourseInfo. The sample's Time key has no field here,
         * so only Index, Url and Position are kept, e.g. Position 27.09685 as a double.
         */
        public class AudioUrlsBean implements Serializable {
            /**
             * Index : 0
             * Url :
             * Time : 0
             * Position : 27.09685
             */

            private int Index;
            private String Url;

            public int getIndex() {
                return Index;
            }

            public void setIndex(int Index) {
                this.Index = Index;
            }

            public String getUrl() {
                return Url;
            }

            public void setUrl(String Url) {
                this.Url = Url;
            }

            public double getPosition() {
                return Position;
            }

            public void setPosition(double Position) {
                this.Position = Position;
            }

            /**
             * Position is declared after its accessors and reads 0.0 when not set.
             */
            private double Position;
        }

        /**
         * VideoUrlsBean has the same fields as AudioUrlsBean but is a distinct type, so a
         * List<AudioUrlsBean> cannot be used where VideoUrls is expected; its sample Position is
         * 560.5456.
         */
        public class VideoUrlsBean implements Serializable {
            /**
             * Index : 0
             * Url :
             * Time : 0
             * Position : 560.5456
             */

            private int Index;
            private String Url;

            public int getIndex() {
                return Index;
            }

            public void setIndex(int Index) {
                this.Index = Index;
            }

            public String getUrl() {
                return Url;
            }

            public void setUrl(String Url) {
                this.Url = Url;
            }

            public double getPosition() {
                return Position;
            }

            public void setPosition(double Position) {
                this.Position = Position;
            }

            private double Position;
        }

        /**
         * ExamBean holds the exam title and its question list; as an inner class of ConfigBean it
         * carries the same chain of enclosing instances.
         */
        public class ExamBean implements Serializable {
            /**
             * ExamName : 课后调查题
             * Questions : [{"Analysis":"","Answer":"","Description":"","ItemInfo":[{"Name":"正确","Sort":1},{"Name":"错误","Sort":0}],"ThemeId":"304","ThemeScore":"0","ThemeTitle":"南十字星是星座吗?","ThemeType":"3"},{"Analysis":"","Answer":"","Description":"","ItemInfo":[{"Name":"正确","Sort":0},{"Name":"错误","Sort":1}],"ThemeId":"305","ThemeScore":"0","ThemeTitle":"大力神双星是星座吗?","ThemeType":"3"}]
             */

            private String ExamName;
            /**
             * Questions is stored and returned by reference and is null until setQuestions is
             * called.
             */
            private List<QuestionsBean> Questions;

            public String getExamName() {
                return ExamName;
            }

            public void setExamName(String ExamName) {
                this.ExamName = ExamName;
            }

            public List<QuestionsBean> getQuestions() {
                return Questions;
            }

            public void setQuestions(List<QuestionsBean> Questions) {
                this.Questions = Questions;
            }

            /**
             * QuestionsBean keeps every question value as a string, including ThemeId, ThemeScore
             * and ThemeType, which the sample gives as "304", "0" and "3", so parse them before
             * numeric use.
             */
            public class QuestionsBean implements Serializable {
                /**
                 * Analysis :
                 * Answer :
                 * Description :
                 * ItemInfo : [{"Name":"正确","Sort":1},{"Name":"错误","Sort":0}]
                 * ThemeId : 304
                 * ThemeScore : 0
                 * ThemeTitle : 南十字星是星座吗?
                 * ThemeType : 3
                 */

                private String Analysis;
                private String Answer;
                private String Description;
                private String ThemeId;
                private String ThemeScore;
                private String ThemeTitle;
                private String ThemeType;
                /**
                 * ItemInfo holds the question's items and is null until setItemInfo is called.
                 */
                private List<ItemInfoBean> ItemInfo;

                public String getThemeId() {
                    return ThemeId;
                }

                public void setThemeId(String ThemeId) {
                    this.ThemeId = ThemeId;
                }

                public String getThemeTitle() {
                    return ThemeTitle;
                }

                public void setThemeTitle(String ThemeTitle) {
                    this.ThemeTitle = ThemeTitle;
                }

                public String getThemeType() {
                    return ThemeType;
                }

                public void setThemeType(String ThemeType) {
                    this.ThemeType = ThemeType;
                }

                public String getThemeScore() {
                    return ThemeScore;
                }

                public void setThemeScore(String ThemeScore) {
                    this.ThemeScore = ThemeScore;
                }

                public String getAnswer() {
                    return Answer;
                }

                public void setAnswer(String Answer) {
                    this.Answer = Answer;
                }

                public String getDescription() {
                    return Description;
                }

                public void setDescription(String Description) {
                    this.Description = Description;
                }

                public String getAnalysis() {
                    return Analysis;
                }

                public void setAnalysis(String Analysis) {
                    this.Analysis = Analysis;
                }

                public List<ItemInfoBean> getItemInfo() {
                    return ItemInfo;
                }

                public void setItemInfo(List<ItemInfoBean> ItemInfo) {
                    this.ItemInfo = ItemInfo;
                }

                /**
                 * ItemInfoBean keeps an item's Name and an int Sort; in the sample each question
                 * has two items with Sort 1 and 0, and which item carries 1 changes from one
                 * question to the next.
                 */
                public class ItemInfoBean implements Serializable {
                    /**
                     * Name : 正确
                     * Sort : 1
                     */

                    private String Name;
                    private int Sort;

                    public String getName() {
                        return Name;
                    }

                    public void setName(String Name) {
                        this.Name = Name;
                    }

                    public int getSort() {
                        return Sort;
                    }

                    public void setSort(int Sort) {
                        this.Sort = Sort;
                    }

                    private String ThemeItemTitle;
                    private String ThemeItemFlag;
                }
            }
        }
    }
}
