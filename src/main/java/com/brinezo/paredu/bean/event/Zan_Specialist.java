/*
 * Wraps one EvaluationsSpecialist reference, which the only constructor requires, with a getter
 * and setter to read or replace it.
 */
package com.brinezo.paredu.bean.event;

import com.brinezo.paredu.bean.EvaluationsSpecialist;

public class Zan_Specialist {
    private EvaluationsSpecialist evaluation;

    public EvaluationsSpecialist getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(EvaluationsSpecialist evaluation) {
        this.evaluation = evaluation;
    }

    public Zan_Specialist(EvaluationsSpecialist evaluation) {
        this.evaluation = evaluation;
    }
}
