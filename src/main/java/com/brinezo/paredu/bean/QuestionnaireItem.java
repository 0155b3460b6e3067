/*
 * One questionnaire question. It holds an id, a name, an int type that the field comment marks as
 * 1 for question-and-answer items, an answer text that code can fill in, and the list of options
 * offered for choice items.
 */
package com.brinezo.paredu.bean;

import java.util.List;

/**
 * 问卷的问题
 */
public class QuestionnaireItem {
    private String id;
    private String itemName;
    private int itemType;//1为问答题
    private String answer;
    private List<QuestionnaireOptions> questionnaireOptions;

    public String getId() {
        return id;
    }

    public String getItemName() {
        return itemName;
    }

    public int getItemType() {
        return itemType;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public List<QuestionnaireOptions> getQuestionnaireOptions() {
        return questionnaireOptions;
    }
}
