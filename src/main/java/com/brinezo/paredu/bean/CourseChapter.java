/*
 * Describes a course chapter with its video identifiers and two UI flags, download selection and
 * whether it is playing. These flags are the only settable fields.
 */
package com.brinezo.paredu.bean;

/**
 * 课程章节
 */
public class CourseChapter {
    private String id;
    private String sourceName;
    private String videoId;
    private String videoUnique;
    private boolean isChecked;//下载时是否选中
    private boolean isPlay;//是否正在播放

    public String getId() {
        return id;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUnique() {
        return videoUnique;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setIsPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }
}
