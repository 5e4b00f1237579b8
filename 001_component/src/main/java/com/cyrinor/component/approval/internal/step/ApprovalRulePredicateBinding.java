/*
 * Simple holder pairing one ApprovalRequiredRule with one EligibleApproverPredicate; both start
 * null and are set through plain setters, and BasketBOApprovalStepExtensionFactory.addBinding
 * rejects a binding if either is still null when it is added.
 */
package com.cyrinor.component.approval.internal.step;

import com.cyrinor.component.approval.capi.rule.ApprovalRequiredRule;
import com.cyrinor.component.approval.capi.rule.EligibleApproverPredicate;

public class ApprovalRulePredicateBinding
{
	private ApprovalRequiredRule approvalRequiredRule;
	private EligibleApproverPredicate approverPredicate;

	public ApprovalRequiredRule getApprovalRequiredRule()
	{
		return approvalRequiredRule;
	}

	public void setApprovalRequiredRule(ApprovalRequiredRule approvalRequiredRule)
	{
		this.approvalRequiredRule = approvalRequiredRule;
	}

	public EligibleApproverPredicate getApproverPredicate()
	{
		return approverPredicate;
	}

	public void setApproverPredicate(EligibleApproverPredicate approverPredicate)
	{
		this.approverPredicate = approverPredicate;
	}
}
