/*
 * One option of a chapter question. It holds display text and a checked flag, and the flag is the
 * only field with a setter.
 */
package com.brinezo.paredu.bean;

/**
 * 题目的选项
 */
public class QuestionOption {
    private String content;
    private boolean checked;

    public String getContent() {
        return content;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
