/*
 * Removes customer/account-manager assignments whose customer or profile is gone. Every assignment
 * is loaded from the injected factory, and any whose getCustomer or getProfile returns null or
 * reports isInvalid is removed. Valid assignments are left untouched, and the pipelet returns 1
 * however many were removed.
 */
package com.cyrinor.component.b2b.pipelet.customer;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePO;
import com.cyrinor.component.b2b.internal.customer.CustomerAccountManagerAssignmentPO;
import com.cyrinor.component.b2b.internal.customer.CustomerAccountManagerAssignmentPOFactory;
import com.cyrinor.component.customer.orm.internal.orm.CustomerPO;

import java.util.Collection;

import javax.inject.Inject;

/**
 * This Pipelet deletes CustomerAccountManagerAssignmentPO where
 * 
 * • the associated customer no longer exists (e.g. because is was deleted), or
 * • the associated account manager no longer exists (e.g. because the contact user was deleted)
 * 
 */
public class CleanupInvalidCustomerAccountManagerAssignments extends Pipelet
{

    @Inject
    private CustomerAccountManagerAssignmentPOFactory customerAccountManagerAssignmentPOFactory;


    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        // Loads every assignment, so the cost of a run grows with the total number of assignments.
        Collection<CustomerAccountManagerAssignmentPO> accountManagerAssignments = customerAccountManagerAssignmentPOFactory
                        .getAllObjects();
        for (CustomerAccountManagerAssignmentPO assignment : accountManagerAssignments)
        {
            CustomerPO customer = assignment.getCustomer();
            BasicProfilePO accountMgr = assignment.getProfile();

            // Null is checked before isInvalid on each side, so a missing customer or profile
            // leads to removal without a method being called on it.
            if (customer == null || customer.isInvalid() || accountMgr == null || accountMgr.isInvalid())
            {
                assignment.remove();
            }
        }

        return 1;
    }

}
