/*
 * One of today's points tasks: its type code and display name, a description, whether it is done,
 * and two point totals. Status is the text "true" or "false" rather than a boolean, so callers
 * compare strings.
 */
package com.example.module.me.bean;

/**
 * 今日积分任务（AppEnum/GetUserScoreByDay 的 List 项）
 */
public class GetUserScoreByDayBean {
    /**
     * 任务类型：Course、Challenge、PaymentItem、Activity、Meet、SignIn、Login、LittleWish ...
     */
    private String Type;
    private String TypeName;
    private String Description;
    /**
     * "true" 已完成，"false" 去完成
     */
    private String Status;
    private int TotalScore;
    private int LimitScore;

    public String getType() {
        return Type;
    }

    public String getTypeName() {
        return TypeName;
    }

    public String getDescription() {
        return Description;
    }

    public String getStatus() {
        return Status;
    }

    public int getTotalScore() {
        return TotalScore;
    }

    public int getLimitScore() {
        return LimitScore;
    }
}
