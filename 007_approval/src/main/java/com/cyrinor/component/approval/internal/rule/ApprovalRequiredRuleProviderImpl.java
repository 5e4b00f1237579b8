/*
 * Gathers approval-required rules in a hash set and hands callers a read-only view of them. A null
 * rule is rejected, and adding an equal rule twice keeps one entry.
 */
package com.cyrinor.component.approval.internal.rule;

import com.cyrinor.component.approval.capi.rule.ApprovalRequiredRule;
import com.cyrinor.component.approval.capi.rule.ApprovalRequiredRuleProvider;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class ApprovalRequiredRuleProviderImpl implements ApprovalRequiredRuleProvider
{
    private Set<ApprovalRequiredRule> rules = new HashSet<>();

    @Override
    public Set<ApprovalRequiredRule> getRules()
    {
        // The view is live, so rules added later show through it, but callers cannot change the
        // set through it.
        return Collections.unmodifiableSet(rules);
    }

    @Override
    public void addApprovalRequiredRule(ApprovalRequiredRule rule)
    {
        Objects.requireNonNull(rule, "ApprovalRequiredRule cannot be null");
        rules.add(rule);
    }


}
