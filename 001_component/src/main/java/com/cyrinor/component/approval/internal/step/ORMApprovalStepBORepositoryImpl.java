/*
 * Approval step repository attached to a RepositoryBO. It deletes persistent steps by ID through
 * the ApprovalStepPOFactory, and it reads the steps of a subject from the subject's own
 * "ApprovalStep" extension rather than querying storage itself.
 */
package com.cyrinor.component.approval.internal.step;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.component.approval.capi.step.ApprovalStepBO;
import com.cyrinor.component.approval.capi.step.BusinessObjectApprovalStepExtension;
import com.cyrinor.component.approval.capi.step.RepositoryBOApprovalStepExtension;
import com.cyrinor.component.order.approval.orm.internal.ApprovalStepPOFactory;
import com.cyrinor.component.order.approval.orm.internal.ApprovalStepPOKey;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

import java.util.Collection;
import java.util.Objects;

public class ORMApprovalStepBORepositoryImpl extends AbstractDomainRepositoryBOExtension implements RepositoryBOApprovalStepExtension
{
	private ApprovalStepPOFactory approvalStepPOFactory;

	public ORMApprovalStepBORepositoryImpl(String extensionID, RepositoryBO extendedObject, ApprovalStepPOFactory approvalStepPOFactory)
	{
		super(extensionID, extendedObject);
		this.approvalStepPOFactory = approvalStepPOFactory;
	}

	@Override
	public BusinessObjectContext getContext()
	{
		return getExtendedObject().getContext();
	}

	@Override
	public void deleteApprovalStepBO(ApprovalStepBO approvalStepBO)
	{
		Objects.requireNonNull(approvalStepBO, "approvalStepBO for deletion can not be null!");
		// Deleting by BO only takes its ID, so both overloads end in the same key-based removal.
		deleteApprovalStepBO(approvalStepBO.getID());
	}

	@Override
	public void deleteApprovalStepBO(String id)
	{
		Objects.requireNonNull(id, "Id of ApprovalStepBO for deletion can not be null!");
		approvalStepPOFactory.remove(new ApprovalStepPOKey(id));
	}

	@Override
	public Collection<ApprovalStepBO> getApprovalStepBOsBy(BusinessObject approvalSubject)
	{
		Objects.requireNonNull(approvalSubject, "The Approval subject can not be null!");
		// "ApprovalStep" is the extension ID that BasketBOApprovalStepExtensionFactory passes when
		// it creates its extension. The subject must carry a BusinessObjectApprovalStepExtension
		// under that ID, and the result is whatever that extension's getSteps returns.
		BusinessObjectApprovalStepExtension<?> approvalStepExtension =
					   (BusinessObjectApprovalStepExtension<?>) approvalSubject.getExtension("ApprovalStep");
		return approvalStepExtension.getSteps();
	}
}
