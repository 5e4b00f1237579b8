/*
 * Lists the users allowed to approve an approval step. It treats the step's approval item ID as a
 * basket ID, walks from that basket to its customer's group-customer extension, and keeps only the
 * users for whom the step's canBeChangedBy returns true.
 */
package com.cyrinor.component.approval.internal.step;

import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBOExtension;
import com.cyrinor.component.approval.capi.step.ApprovalStepBO;
import com.cyrinor.component.approval.capi.step.ApprovalStepBOApproversExtension;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketBORepository;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerBOGroupCustomerExtension;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;
import java.util.Collections;
import java.util.stream.Collectors;

public class ORMApprovalStepBOApproversExtensionImpl extends AbstractPersistentObjectBOExtension<ApprovalStepBO>
				implements ApprovalStepBOApproversExtension
{
	public ORMApprovalStepBOApproversExtensionImpl(String extensionID, ApprovalStepBO extendedObject)
	{
		super(extensionID, extendedObject);
	}

	@Override
	public Collection<UserBO> getAuthorizedApprovers()
	{
		String basketID = getExtendedObject().getApprovalItemID();
		BasketBO basketBO = getBasketBORepository().getBasketBO(basketID);
		// If the basket, its customer or the group-customer extension is missing, the walk stops
		// and the empty list at the end is returned. For example, a group customer with three
		// users, of whom one passes the step's predicate, yields a list of one user.
		if (basketBO != null)
		{
			CustomerBO customerBO = basketBO.getCustomerBO();
			if (customerBO != null)
			{
				CustomerBOGroupCustomerExtension<?> groupCustomer =
								customerBO.getExtension(CustomerBOGroupCustomerExtension.class);
				if (groupCustomer != null)
				{
					ApprovalStepBO approvalStepBO = getExtendedObject();
					Collection<UserBO> customerUsers = groupCustomer.getAllUserBOs();
					return customerUsers.stream()
									.filter(userBO -> approvalStepBO.canBeChangedBy(userBO))
									.collect(Collectors.toList());
				}
			}
		}
		return Collections.emptyList();
	}

	private BasketBORepository getBasketBORepository()
	{
		// The basket repository comes from the repository context held in the step's context
		// variable "CurrentBusinessObjectRepositoryContext".
		BusinessObjectRepositoryContext context = getExtendedObject().getContext()
						.getVariable("CurrentBusinessObjectRepositoryContext");
		BasketBORepository basketBORepository = (BasketBORepository) context.getRepository("BasketBORepository");
		return basketBORepository;
	}
}
