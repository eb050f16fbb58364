/*
 * Wraps a result that has a numeric Type, a Message, a success flag and one DataBean. The DataBean
 * holds the detail of a single item: its ids, the neighbouring up and down entries, text,
 * attachment, counters, and favourite and thumbs-up state. All accessors pass values straight
 * through except setFavoriteId, which cuts a decimal id down to its integer part before storing
 * it.
 */
package com.example.module_news.bean;

public class NewsDetailMoreInfo {

    private int Type;
    private String Message;
    /**
     * Null until set, so chained calls such as getData().getName() need a null check first.
     */
    private DataBean Data;
    private boolean IsSuccess;

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * The doubled "Is" comes from adding the boolean is prefix to the field name IsSuccess.
     */
    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public static class DataBean {

        private int Id;
        /**
         * The up and down ids and names are separate fields, and nothing here ties an id to its
         * name.
         */
        private int UpId;
        private int DownId;
        private String UpName;
        private String DownName;
        private String Name;
        private String Img;
        private String CreateDate;
        private String Source;
        private String Link;
        private String Creator;
        private String Author;
        private String Content;
        private String AttachmentName;
        private String AttachmentUrl;
        /**
         * The int counters default to 0 when not set.
         */
        private int ClickCount;
        private String FavoriteId;
        /**
         * A text value that is never parsed here; callers decide how to read it.
         */
        private String IsFavoriteId;
        /**
         * Stored as a String, even though its getter uses the is prefix.
         */
        private String IsThumbsUp;
        private int ThumbsUpCount;
        private int CommentCount;
        private String UserPhoto;
        private String SiteBaseURL;

        public String getSiteBaseURL() {
            return SiteBaseURL;
        }

        public void setSiteBaseURL(String SiteBaseURL) {
            this.SiteBaseURL = SiteBaseURL;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getUpId() {
            return UpId;
        }

        public void setUpId(int UpId) {
            this.UpId = UpId;
        }

        public int getDownId() {
            return DownId;
        }

        public void setDownId(int DownId) {
            this.DownId = DownId;
        }

        public String getUpName() {
            return UpName;
        }

        public void setUpName(String UpName) {
            this.UpName = UpName;
        }

        public String getDownName() {
            return DownName;
        }

        public void setDownName(String DownName) {
            this.DownName = DownName;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getImg() {
            return Img;
        }

        public void setImg(String Img) {
            this.Img = Img;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getSource() {
            return Source;
        }

        public void setSource(String Source) {
            this.Source = Source;
        }

        public String getLink() {
            return Link;
        }

        public void setLink(String Link) {
            this.Link = Link;
        }

        public String getCreator() {
            return Creator;
        }

        public void setCreator(String Creator) {
            this.Creator = Creator;
        }

        public String getAuthor() {
            return Author;
        }

        public void setAuthor(String Author) {
            this.Author = Author;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getAttachmentName() {
            return AttachmentName;
        }

        public void setAttachmentName(String AttachmentName) {
            this.AttachmentName = AttachmentName;
        }

        public String getAttachmentUrl() {
            return AttachmentUrl;
        }

        public void setAttachmentUrl(String AttachmentUrl) {
            this.AttachmentUrl = AttachmentUrl;
        }

        public int getClickCount() {
            return ClickCount;
        }

        public void setClickCount(int ClickCount) {
            this.ClickCount = ClickCount;
        }

        public String getFavoriteId() {
            return FavoriteId;
        }

        // A decimal id such as "3680.0" keeps only its integer part
        public void setFavoriteId(String favoriteId) {
            // favoriteId must not be null, because calling contains on a null reference throws
            // NullPointerException.
            if (favoriteId.contains(".")) {
                // split takes a regex, so the dot is escaped. For example, "3680.0" gives ["3680",
                // "0"], and "1.2.3" gives ["1", "2", "3"], of which only "1" is kept.
                String[] split = favoriteId.split("\\.");
                // split drops trailing empty strings. So "12." yields ["12"] of length 1, and
                // FavoriteId keeps its previous value; ".5" yields ["", "5"] and stores the empty
                // string.
                if (split.length > 1) {
                    // Only the text before the first dot is kept, with no rounding: "7.9" becomes
                    // "7".
                    FavoriteId = split[0];
                }

            } else {
                // Text without a dot is stored exactly as given.
                FavoriteId = favoriteId;
            }
        }

        public String getIsFavoriteId() {
            return IsFavoriteId;
        }

        public void setIsFavoriteId(String IsFavoriteId) {
            this.IsFavoriteId = IsFavoriteId;
        }

        /**
         * Returns the raw String; the is prefix does not make it a boolean.
         */
        public String isIsThumbsUp() {
            return IsThumbsUp;
        }

        public void setIsThumbsUp(String IsThumbsUp) {
            this.IsThumbsUp = IsThumbsUp;
        }

        public int getThumbsUpCount() {
            return ThumbsUpCount;
        }

        public void setThumbsUpCount(int ThumbsUpCount) {
            this.ThumbsUpCount = ThumbsUpCount;
        }

        public int getCommentCount() {
            return CommentCount;
        }

        public void setCommentCount(int CommentCount) {
            this.CommentCount = CommentCount;
        }

        public String getUserPhoto() {
            return UserPhoto;
        }

        public void setUserPhoto(String UserPhoto) {
            this.UserPhoto = UserPhoto;
        }
    }
}
