/* An approval expression that escalates: its expression is answered within a time limit (hours), else its
   escalation expression answers it. Until the limit has passed its value is its expression's. */
package com.cyrinor.component.approval.capi;

public class ApprovalExpressionEscalation extends ApprovalExpression
{
    private static final long serialVersionUID = 1L;

    private ApprovalExpression expression;
    private ApprovalExpression escalationExpression;
    /**
     * Defaults to 0 hours, which escalates after the first millisecond. A negative limit never
     * escalates.
     */
    private int timeLimit;
    /**
     * The time limit counts from creation. The field is serialized, so a restored escalation keeps
     * its start.
     */
    private final long created = System.currentTimeMillis();

    ApprovalExpressionEscalation()
    {
    }

    public ApprovalExpression getExpression()
    {
        return expression;
    }

    public void setExpression(ApprovalExpressionOneOf expression)
    {
        this.expression = expression;
    }

    public ApprovalExpression getEscalationExpression()
    {
        return escalationExpression;
    }

    public void setEscalationExpression(ApprovalExpression escalationExpression)
    {
        this.escalationExpression = escalationExpression;
    }

    public void setTimeLimit(int timeLimit)
    {
        this.timeLimit = timeLimit;
    }

    /** Whether the time limit has passed while the expression was open. */
    public boolean isEscalated()
    {
        // Needs expression set first. The L keeps the product long, so large hour counts cannot
        // overflow int; 24 hours is 86400000 ms. Once the expression is answered, it no longer
        // escalates.
        return escalationExpression != null && timeLimit >= 0 && expression.getValue() == VALUE_OPEN
                        && System.currentTimeMillis() - created > timeLimit * 3600000L;
    }

    public boolean isAnsweredByEscalation()
    {
        return isEscalated() && escalationExpression.getValue() != VALUE_OPEN;
    }

    @Override
    public int getValue()
    {
        // Before the limit, or after the expression is answered, the value is the expression's
        // own.
        return isEscalated() ? escalationExpression.getValue() : expression.getValue();
    }

    @Override
    public ApprovalExpression[] getSubExpressions()
    {
        // Lists only the main expression, not the escalation expression.
        return new ApprovalExpression[] { expression };
    }

    @Override
    public String toString()
    {
        return "Escalation(" + expression + " after " + timeLimit + "h: " + escalationExpression + ")";
    }
}
