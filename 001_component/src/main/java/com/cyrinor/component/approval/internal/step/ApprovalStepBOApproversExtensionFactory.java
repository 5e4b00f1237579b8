/*
 * Creates an ORMApprovalStepBOApproversExtensionImpl under the fixed ID "ApprovalStepApprovers"
 * for each ApprovalStepBO it extends, so every approval step can list the users allowed to act on
 * it.
 */
package com.cyrinor.component.approval.internal.step;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBOExtensionFactory;
import com.cyrinor.component.approval.capi.step.ApprovalStepBO;

public class ApprovalStepBOApproversExtensionFactory extends AbstractPersistentObjectBOExtensionFactory<ApprovalStepBO>
{
	@Override
	public BusinessObjectExtension<ApprovalStepBO> createExtension(ApprovalStepBO approvalStepBO)
	{
		return new ORMApprovalStepBOApproversExtensionImpl("ApprovalStepApprovers", approvalStepBO);
	}

	@Override
	public Class<ApprovalStepBO> getExtendedType()
	{
		return ApprovalStepBO.class;
	}
}
