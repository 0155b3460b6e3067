/*
 * A questionnaire entry with id, name and type strings. There are no setters, so each value is
 * only ever read through its getter.
 */
package com.brinezo.paredu.bean;

/**
 * 问卷
 */
public class Questionnaire {
    private String id;
    private String questionnaireName;
    private String questionnaireType;

    public String getId() {
        return id;
    }

    public String getQuestionnaireName() {
        return questionnaireName;
    }

    public String getQuestionnaireType() {
        return questionnaireType;
    }
}
