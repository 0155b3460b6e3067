/*
 * Groups three lists, of ExcellentCourses, PopularExpert and Carousel objects, each held by
 * reference with a plain getter and setter and null until set.
 */
package com.brinezo.paredu.bean;

import java.util.List;

public class HomeInfo {
    private List<ExcellentCourses> excellentCourses;
    private List<PopularExpert> popularExpert;
    private List<Carousel> carousel;

    /**
     * Returns the stored list itself, so changes made through it show in this object.
     */
    public List<ExcellentCourses> getExcellentCourses() {
        return excellentCourses;
    }

    /**
     * Keeps the given reference rather than a copy, so later changes to the caller's list show
     * here.
     */
    public void setExcellentCourses(List<ExcellentCourses> excellentCourses) {
        this.excellentCourses = excellentCourses;
    }

    public List<PopularExpert> getPopularExpert() {
        return popularExpert;
    }

    public void setPopularExpert(List<PopularExpert> popularExpert) {
        this.popularExpert = popularExpert;
    }

    public List<Carousel> getCarousel() {
        return carousel;
    }

    public void setCarousel(List<Carousel> carousel) {
        this.carousel = carousel;
    }
}
