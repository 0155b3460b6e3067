/*
 * Holds one course's data as plain fields with a getter and setter per field; nothing is computed
 * or validated, so every value reads back exactly as it was set.
 */
package com.brinezo.paredu.bean;

public class CourseInfo {
    private String id;
    private String userId;
    private String coverImgSrc;
    private String cateName;
    private String cateCode;
    /**
     * A second category name and code pair stored beside the first; nothing here ties the two
     * pairs together.
     */
    private String cateName2;
    private String  cateCode2;
    private String author;
    /**
     * Kept as a raw long with no unit conversion in this class; it is zero until set.
     */
    private long creatDate;
    private int lvl;
    private float price;//售价
    private int lessonsCount;
    private String briefIntro;
    private String courseName;
    /**
     * Stored as a string rather than a boolean, so any text, including null, is accepted by the
     * setter.
     */
    private String isCollected;//是否收藏
    private int amountTime;//课程总时长
    /**
     * Holds whatever string is set, with no use inside this class.
     */
    private String field2;
    private int click;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Reads the same isCollected string as isCollected() further down; both return one field, so
     * either gives the same result.
     */
    public String getIsCollected() {
        return isCollected;
    }


    public int getAmountTime() {
        return amountTime;
    }

    /**
     * Any int is stored, including zero or negative, since no range is checked.
     */
    public void setAmountTime(int amountTime) {
        this.amountTime = amountTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCoverImgSrc() {
        return coverImgSrc;
    }

    public void setCoverImgSrc(String coverImgSrc) {
        this.coverImgSrc = coverImgSrc;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getCateName2() {
        return cateName2;
    }

    public void setCateName2(String cateName2) {
        this.cateName2 = cateName2;
    }

    public String getCateCode() {
        return cateCode;
    }

    public void setCateCode(String cateCode) {
        this.cateCode = cateCode;
    }

    public String getCateCode2() {
        return cateCode2;
    }

    public void setCateCode2(String cateCode2) {
        this.cateCode2 = cateCode2;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public long getCreatDate() {
        return creatDate;
    }

    public void setCreatDate(long creatDate) {
        this.creatDate = creatDate;
    }

    public int getLvl() {
        return lvl;
    }

    public void setLvl(int lvl) {
        this.lvl = lvl;
    }

    public float getPrice() {
        return price;
    }

    /**
     * Stores any float, including negative values or NaN, without a check.
     */
    public void setPrice(float price) {
        this.price = price;
    }

    public int getLessonsCount() {
        return lessonsCount;
    }

    public void setLessonsCount(int lessonsCount) {
        this.lessonsCount = lessonsCount;
    }

    public String getBriefIntro() {
        return briefIntro;
    }

    public void setBriefIntro(String briefIntro) {
        this.briefIntro = briefIntro;
    }

    /**
     * Despite the is-prefix this returns the string field, not a boolean, and matches
     * getIsCollected().
     */
    public String isCollected() {
        return isCollected;
    }

    public void setIsCollected(String isCollected) {
        this.isCollected = isCollected;
    }

    public int getClick() {
        return click;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public String getField2() {
        return field2;
    }

    public void setField2(String field2) {
        this.field2 = field2;
    }
}
