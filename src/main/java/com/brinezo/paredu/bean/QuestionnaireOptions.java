/*
 * An option of a questionnaire question. It holds the option's name and a checked flag, and the
 * flag is the only field with a setter.
 */
package com.brinezo.paredu.bean;

/**
 * 问卷问题的选项
 */
public class QuestionnaireOptions {
    private String optionName;
    private boolean checked;

    public String getOptionName() {
        return optionName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
