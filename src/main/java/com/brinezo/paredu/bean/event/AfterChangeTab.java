/*
 * Carries a single tab number, set by the constructor or setter and zero when never given; no
 * range is checked.
 */
package com.brinezo.paredu.bean.event;

public class AfterChangeTab {
    private int num_tab;

    public int getNum_tab() {
        return num_tab;
    }

    public void setNum_tab(int num_tab) {
        this.num_tab = num_tab;
    }

    public AfterChangeTab() {
    }

    public AfterChangeTab(int num_tab) {
        this.num_tab = num_tab;
    }
}
