/*
 * Carries one boolean collected state, which the only constructor requires and setIsCollected can
 * change later.
 */
package com.brinezo.paredu.bean.event;

public class AnyEventCourseFav {
    private boolean isCollected;

    public AnyEventCourseFav(boolean isCollected) {
        this.isCollected = isCollected;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setIsCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }
}
