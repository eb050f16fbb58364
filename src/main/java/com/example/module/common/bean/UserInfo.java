/*
 * Carries one user's identity, contact, group, face-recognition and study-credit data as a mutable
 * bean whose fields are read and written through plain getter and setter pairs, with no
 * validation, copying or derived values. Every field except IsAdmin is a String, so numbers, dates
 * and yes/no flags travel as text and callers must parse them before use. A fresh instance has
 * every field null, and each field stays null until its setter is called; no setter touches any
 * field but its own.
 */
package com.example.module.common.bean;

public class UserInfo {

    /**
     * Kept as text here, while Contact stores its UserId as an int, so moving an id between the
     * two needs a parse or a toString.
     */
    private String UserId;
    private String Username;
    private String UserAccount;
    private String Roles;
    private String Portal;
    private String PortalName;
    private String GroupName;
    private String GroupId;
    private String GradeName;
    private String UserZW;
    private String Mobile;
    private String Tel;
    private String Birthday;
    private String Sex;
    private String DegreeName;
    private String sign;
    private String Email;
    private String Identity;
    private String IdCard;
    private String UserPhoto;
    private String JoinPartyDate;
    private String CorrectionDate;
    private String HomeAddress;
    private String From;
    /**
     * The one non-String field; as a Boolean it has three states, and since it starts null,
     * unboxing it in a condition such as if (info.getAdmin()) throws NullPointerException until
     * setIsAdmin has been called with a value.
     */
    private Boolean IsAdmin;

    //设备连接人脸认证一对N信息
    private String Contrast_Photo;
    /**
     * Held as strings like the credit fields below; an empty or non-numeric value passes through
     * unchanged, so parsing is the reader's job.
     */
    private String Integral;
    private String ProductCredit;
    private String faceToken;

    /**
     * Credit, rank and count fields are strings, so comparing them as text gives the wrong order:
     * "10".compareTo("9") is negative because '1' sorts before '9', so parse them to numbers
     * before comparing or summing.
     */
    private String TotalCredit; // 学习周期内的总学分
    private String Result; // 学习周期内的考核结果
    private String ScoreRank; // 学习周期内的评分等级
    private String NeedCredit; // 需修学分
    private String NeedRequiredCredit; // 需修必须学分
    private String RequiredCredit; // 已修读的必修学分
    private String ElectiveCredit; // 已修读的选修学分
    /**
     * Flag fields such as this one, IsSignIn, Party and IsFloating are strings, and this class
     * places no limit on which values they hold.
     */
    private String IsFirstLogin; // 是否需要初始化个人信息
    private String PcCredit; // PC端考试所得总学分
    private String MobileCredit; // 移动端考试所得总学分
    private String IsSignIn; // 是否有签到标识
    private String Party; // 党员标识
    private String IsFloating;
    private String TotalUserCount; // 本局总人数

    public String getIdentity() {
        return Identity;
    }

    public void setIdentity(String identity) {
        // Capitalised field names differ from the lower-case parameter names, so these setters can
        // assign without this; the names differ only in case, and Java treats the two as separate
        // identifiers.
        Identity = identity;
    }

    public String getIsSignIn() {
        return IsSignIn;
    }

    public void setIsSignIn(String isSignIn) {
        IsSignIn = isSignIn;
    }

    public String getParty() {
        return Party;
    }

    public void setParty(String party) {
        Party = party;
    }

    public String getIsFloating() {
        return IsFloating;
    }

    public void setIsFloating(String isFloating) {
        IsFloating = isFloating;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getFaceToken() {
        return faceToken;
    }

    public void setFaceToken(String faceToken) {
        // faceToken is written with this because the field and the parameter share the same name;
        // without it the assignment would only overwrite the parameter and the field would stay
        // null.
        this.faceToken = faceToken;
    }

    public String getContrast_Photo() {
        return Contrast_Photo;
    }

    public void setContrast_Photo(String contrast_Photo) {
        Contrast_Photo = contrast_Photo;
    }

    public String getIntegral() {
        return Integral;
    }

    public void setIntegral(String integral) {
        Integral = integral;
    }

    public String getProductCredit() {
        return ProductCredit;
    }

    public void setProductCredit(String productCredit) {
        ProductCredit = productCredit;
    }

    /**
     * Declared among the accessors but an ordinary per-instance field like the others, null until
     * setIsFaceRegister is called.
     */
    private String IsFaceRegister;

    public String getIsFaceRegister() {
        return IsFaceRegister;
    }

    public void setIsFaceRegister(String isFaceRegister) {
        IsFaceRegister = isFaceRegister;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getUserAccount() {
        return UserAccount;
    }

    public void setUserAccount(String userAccount) {
        UserAccount = userAccount;
    }

    public String getRoles() {
        return Roles;
    }

    public void setRoles(String roles) {
        Roles = roles;
    }

    public String getPortal() {
        return Portal;
    }

    public void setPortal(String portal) {
        Portal = portal;
    }

    public String getPortalName() {
        return PortalName;
    }

    public void setPortalName(String portalName) {
        PortalName = portalName;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }

    public String getUserZW() {
        return UserZW;
    }

    public void setUserZW(String userZW) {
        UserZW = userZW;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getDegreeName() {
        return DegreeName;
    }

    public void setDegreeName(String degreeName) {
        DegreeName = degreeName;
    }

    public String getTotalCredit() {
        return TotalCredit;
    }

    public void setTotalCredit(String totalCredit) {
        TotalCredit = totalCredit;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getScoreRank() {
        return ScoreRank;
    }

    public void setScoreRank(String scoreRank) {
        ScoreRank = scoreRank;
    }

    public String getNeedCredit() {
        return NeedCredit;
    }

    public void setNeedCredit(String needCredit) {
        NeedCredit = needCredit;
    }

    public String getNeedRequiredCredit() {
        return NeedRequiredCredit;
    }

    public void setNeedRequiredCredit(String needRequiredCredit) {
        NeedRequiredCredit = needRequiredCredit;
    }

    public String getRequiredCredit() {
        return RequiredCredit;
    }

    public void setRequiredCredit(String requiredCredit) {
        RequiredCredit = requiredCredit;
    }

    public String getElectiveCredit() {
        return ElectiveCredit;
    }

    public void setElectiveCredit(String electiveCredit) {
        ElectiveCredit = electiveCredit;
    }

    public String getIsFirstLogin() {
        return IsFirstLogin;
    }

    public void setIsFirstLogin(String isFirstLogin) {
        IsFirstLogin = isFirstLogin;
    }

    public String getPcCredit() {
        return PcCredit;
    }

    public void setPcCredit(String pcCredit) {
        PcCredit = pcCredit;
    }

    public String getMobileCredit() {
        return MobileCredit;
    }

    public void setMobileCredit(String mobileCredit) {
        MobileCredit = mobileCredit;
    }

    public String getTotalUserCount() {
        return TotalUserCount;
    }

    public void setTotalUserCount(String totalUserCount) {
        TotalUserCount = totalUserCount;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        // sign shares its name with the parameter, so this selects the field; dropping it would
        // leave the field unchanged.
        this.sign = sign;
    }


    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getIdCard() {
        return IdCard;
    }

    public void setIdCard(String idCard) {
        IdCard = idCard;
    }

    public String getUserPhoto() {
        return UserPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        UserPhoto = userPhoto;
    }

    public String getJoinPartyDate() {
        return JoinPartyDate;
    }

    public void setJoinPartyDate(String joinPartyDate) {
        JoinPartyDate = joinPartyDate;
    }

    public String getCorrectionDate() {
        return CorrectionDate;
    }

    public void setCorrectionDate(String correctionDate) {
        CorrectionDate = correctionDate;
    }

    public String getHomeAddress() {
        return HomeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        HomeAddress = homeAddress;
    }

    public String getFrom() {
        return From;
    }

    public void setFrom(String from) {
        From = from;
    }

    /**
     * Read through getAdmin but written through setIsAdmin, so JavaBeans introspection treats
     * admin and isAdmin as two separate properties, one read-only and one write-only.
     */
    public Boolean getAdmin() {
        return IsAdmin;
    }

    /**
     * Accepts null as well as true or false, restoring the unset state that getAdmin then returns.
     */
    public void setIsAdmin(Boolean isAdmin) {
        IsAdmin = isAdmin;
    }
}
