/*
 * Deletes the assignment between a customer and an account manager profile. Both IDs are read as
 * required dictionary values, built into the assignment key and passed to the assignment factory's
 * remove. No lookup of the customer, profile or assignment is made first.
 */
package com.cyrinor.component.b2b.pipelet.customer;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.b2b.internal.customer.CustomerAccountManagerAssignmentPO;
import com.cyrinor.component.b2b.internal.customer.CustomerAccountManagerAssignmentPOFactory;
import com.cyrinor.component.b2b.internal.customer.CustomerAccountManagerAssignmentPOKey;

/**
 * This pipelet removes an account manager (profile) from customer.
 *
 */
public class RemoveAccountManagerFromCustomer extends Pipelet
{

    private static final String DN_CUSTOMER_ID = "CustomerID";

    private static final String DN_PROFILE_ID = "ProfileID";


    /**
     * Executes the pipelet.
     *
     * @param dict
     *            The pipeline dictionary.
     *
     * @return The execution code.
     *
     * @exception PipeletExecutionException
     *                for any fault that occurs during pipelet execution.
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // getRequired is used instead of get plus null checks, so the dictionary handles a missing
        // key.
        String customerID = (String)dict.getRequired(DN_CUSTOMER_ID);
        String profileID = (String)dict.getRequired(DN_PROFILE_ID);

        CustomerAccountManagerAssignmentPOFactory camaFactory = (CustomerAccountManagerAssignmentPOFactory)NamingMgr
                        .getInstance().lookupFactory(CustomerAccountManagerAssignmentPO.class);
        // The argument order matches the key used when assigning: profile ID first, then customer
        // ID.
        CustomerAccountManagerAssignmentPOKey assignment = new CustomerAccountManagerAssignmentPOKey(profileID,
                        customerID);

        camaFactory.remove(assignment);

        // Returns 1 after the remove call, with no check of whether an assignment existed.
        return 1;
    }
}
