/*
 * Holds one course entry with an int id, two category name and code pairs, a cover image source
 * and a price, and can be built empty or filled through the ten-argument constructor.
 */
package com.brinezo.paredu.bean;

public class ExcellentCourses {
    private String briefIntro;
    /**
     * Unlike CourseInfo, whose id is a String, the course id here is an int, so ids do not move
     * between the two types without conversion.
     */
    private int courseId;
    private String courseName;
    private int categoriesId;
    private String author;
    private String cateCode;
    private String cateName;
    private String cateCode2;
    private String cateName2;
    private String coverImgSrc;
    private float price;

    /**
     * Leaves every field at its default: null strings, zero ids and a price of 0.0.
     */
    public ExcellentCourses() {
    }

    /**
     * Sets every field except briefIntro, which stays null until setBriefIntro is called.
     */
    public ExcellentCourses(int courseId, String courseName, int categoriesId, String author, String cateCode, String cateName, String cateCode2, String cateName2, String coverImgSrc, float price) {
        this.courseId = courseId;
        this.courseName = courseName;
        this.categoriesId = categoriesId;
        this.author = author;
        this.cateCode = cateCode;
        this.cateName = cateName;
        this.cateCode2 = cateCode2;
        this.cateName2 = cateName2;
        this.coverImgSrc = coverImgSrc;
        this.price = price;
    }

    /**
     * Returns null for objects built by either constructor unless setBriefIntro was called.
     */
    public String getBriefIntro() {
        return briefIntro;
    }

    public void setBriefIntro(String briefIntro) {
        this.briefIntro = briefIntro;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getCategoriesId() {
        return categoriesId;
    }

    public void setCategoriesId(int categoriesId) {
        this.categoriesId = categoriesId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCateCode() {
        return cateCode;
    }

    public void setCateCode(String cateCode) {
        this.cateCode = cateCode;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getCateCode2() {
        return cateCode2;
    }

    public void setCateCode2(String cateCode2) {
        this.cateCode2 = cateCode2;
    }

    public String getCateName2() {
        return cateName2;
    }

    public void setCateName2(String cateName2) {
        this.cateName2 = cateName2;
    }

    public String getCoverImgSrc() {
        return coverImgSrc;
    }

    public void setCoverImgSrc(String coverImgSrc) {
        this.coverImgSrc = coverImgSrc;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
