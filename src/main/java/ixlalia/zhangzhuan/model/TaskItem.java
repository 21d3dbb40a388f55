/*
 * Serializable task entry with an id, display texts, an icon and action URL, amounts and scores as
 * doubles, start and end times as longs and an int status. All fields are private and each has a
 * getter and a setter with no checks, so a start after the end or a negative amount is stored as
 * given.
 */
package ixlalia.zhangzhuan.model;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, the JVM computes one from the class structure, so changing
 * fields makes instances serialized before the change unreadable.
 */
public final class TaskItem implements Serializable {

    private long taskId;
    private String title;
    private String subtitle;
    private String tip;
    private String iconUrl;
    /**
     * Amounts are doubles, so values such as 0.1 are stored inexactly; format them for display and
     * avoid exact equality comparisons.
     */
    private double rewardAmount;
    private double bonusAmount;
    private String bonusText;
    /**
     * progress is a double with no range limit, unlike ProgressItem, which caps its int progress
     * at 99.
     */
    private double progress;
    private double score;
    private long startTime;
    private long endTime;
    private int status;
    private String actionUrl;

    public final long getTaskId() { return taskId; }
    public final void setTaskId(long v) { taskId = v; }
    public final String getTitle() { return title; }
    public final void setTitle(String v) { title = v; }
    public final String getSubtitle() { return subtitle; }
    public final void setSubtitle(String v) { subtitle = v; }
    public final String getTip() { return tip; }
    public final void setTip(String v) { tip = v; }
    public final String getIconUrl() { return iconUrl; }
    public final void setIconUrl(String v) { iconUrl = v; }
    public final double getRewardAmount() { return rewardAmount; }
    public final void setRewardAmount(double v) { rewardAmount = v; }
    public final double getBonusAmount() { return bonusAmount; }
    public final void setBonusAmount(double v) { bonusAmount = v; }
    public final String getBonusText() { return bonusText; }
    public final void setBonusText(String v) { bonusText = v; }
    public final double getProgress() { return progress; }
    public final void setProgress(double v) { progress = v; }
    public final double getScore() { return score; }
    public final void setScore(double v) { score = v; }
    public final long getStartTime() { return startTime; }
    public final void setStartTime(long v) { startTime = v; }
    public final long getEndTime() { return endTime; }
    public final void setEndTime(long v) { endTime = v; }
    public final int getStatus() { return status; }
    public final void setStatus(int v) { status = v; }
    public final String getActionUrl() { return actionUrl; }
    public final void setActionUrl(String v) { actionUrl = v; }
}
