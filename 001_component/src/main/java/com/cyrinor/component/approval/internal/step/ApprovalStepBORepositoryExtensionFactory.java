/*
 * Builds the approval step repository extension for a RepositoryBO, handing each new
 * ORMApprovalStepBORepositoryImpl the injected ApprovalStepPOFactory so that the repository can
 * remove persistent steps.
 */
package com.cyrinor.component.approval.internal.step;

import com.google.inject.Inject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.approval.capi.step.ApprovalStepBORepository;
import com.cyrinor.component.order.approval.orm.internal.ApprovalStepPOFactory;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * Extension factory creating the approval step repository extension.
 */
public class ApprovalStepBORepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory
{
	@Inject
	private ApprovalStepPOFactory approvalStepPOFactory;

	@Override
	public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO extendedObject)
	{
		return new ORMApprovalStepBORepositoryImpl(getExtensionID(), extendedObject, approvalStepPOFactory);
	}

	@Override
	public String getExtensionID()
	{
		// The ID is the simple class name "ApprovalStepBORepository", the same name
		// BasketBOApprovalStepExtensionFactory uses to fetch this repository from the repository
		// context.
		return ApprovalStepBORepository.class.getSimpleName();
	}

}
