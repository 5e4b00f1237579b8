package com.cyrinor.component.approval.capi.rule;

import java.util.Set;

/**
 * Rules are returned as a Set, so the rule classes' equals and hashCode decide whether adding an
 * equal rule twice keeps one entry.
 */
public interface ApprovalRequiredRuleProvider
{
    /**
     * Returns a Set of ApprovalRequired Rules.
     */
    Set<ApprovalRequiredRule> getRules();

    /**
     * Adds a {@link ApprovalRequiredRule}
     */
    void addApprovalRequiredRule(ApprovalRequiredRule approvalRequiredRule);
}
