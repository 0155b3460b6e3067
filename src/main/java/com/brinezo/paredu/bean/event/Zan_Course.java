/*
 * Pairs an EvaluationsCourse reference with an int lineNumber, and can be built empty or around an
 * evaluation.
 */
package com.brinezo.paredu.bean.event;

import com.brinezo.paredu.bean.EvaluationsCourse;

public class Zan_Course {
    private EvaluationsCourse evaluationsCourse;
    /**
     * Neither constructor sets this, so it stays 0 until setLineNumber is called.
     */
    private int lineNumber;

    public EvaluationsCourse getEvaluationsCourse() {
        return evaluationsCourse;
    }

    public void setEvaluationsCourse(EvaluationsCourse evaluationsCourse) {
        this.evaluationsCourse = evaluationsCourse;
    }

    public Zan_Course() {
    }

    public Zan_Course(EvaluationsCourse evaluationsCourse) {
        this.evaluationsCourse = evaluationsCourse;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public void setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
    }
}
