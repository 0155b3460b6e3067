/*
 * Holds one chapter question with its id, title, type string, answer text and list of options.
 * Only the answer can be changed through code; every other field is only read through its getter.
 */
package com.brinezo.paredu.bean;

import java.util.List;

/**
 * 课程章节的题目
 */
public class Question {
    private String id;
    private String title;
    private String type;//"1"为问答题
    private String answer;
    private List<QuestionOption> items;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public List<QuestionOption> getItems() {
        return items;
    }
}
