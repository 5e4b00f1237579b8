/* An approval expression that a user (or a user of a group) answers, for an aspect of the approval object;
   its value is that of the first answer, open while there is none. */
package com.cyrinor.component.approval.capi;

import java.util.ArrayList;
import java.util.List;

public abstract class ApprovalExpressionUser extends ApprovalExpression
{
    private static final long serialVersionUID = 1L;

    private String answerAspect;
    private final List<ApprovalAnswer> answers = new ArrayList<>();

    public String getAnswerAspect()
    {
        return answerAspect;
    }

    public void setAnswerAspect(String answerAspect)
    {
        this.answerAspect = answerAspect;
    }

    public ApprovalAnswer[] getAnswers()
    {
        return answers.toArray(new ApprovalAnswer[0]);
    }

    @Override
    public int getValue()
    {
        // Only the first answer counts; later answers never change the value. With no answers it
        // is open.
        return answers.isEmpty() ? VALUE_OPEN : answers.get(0).getValue();
    }
}
