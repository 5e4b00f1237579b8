/*
 * Links a customer to an account manager profile by creating a customer/account-manager assignment
 * record from the CustomerID and ProfileID found in the pipeline dictionary. The customer is
 * loaded through the customer factory, and the assignment factory is asked for an existing record
 * keyed by the profile and customer IDs. A new assignment is created from the customer's UUID only
 * when that lookup finds nothing, so repeating the call for the same pair leaves one assignment.
 */
package com.cyrinor.component.b2b.pipelet.customer;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.b2b.internal.customer.CustomerAccountManagerAssignmentPO;
import com.cyrinor.component.b2b.internal.customer.CustomerAccountManagerAssignmentPOFactory;
import com.cyrinor.component.b2b.internal.customer.CustomerAccountManagerAssignmentPOKey;
import com.cyrinor.component.customer.orm.internal.orm.CustomerPO;
import com.cyrinor.component.customer.orm.internal.orm.CustomerPOFactory;
import com.cyrinor.component.customer.orm.internal.orm.CustomerPOKey;

/**
 * This pipelet assigns an account manager (profile) to a customer.
 *
 */
public class AssignAccountManagerToCustomer extends Pipelet
{

    /**
     * Dictionary key whose value is cast to String and used as the customer ID.
     */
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
        // Both values are read with plain get and checked for null below; each missing one raises
        // a PipeletExecutionException that names its key.
        String customerID = (String)dict.get(DN_CUSTOMER_ID);
        String profileID = (String)dict.get(DN_PROFILE_ID);

        if (null == customerID)
        {
            throw new PipeletExecutionException("Mandatory input parameter " + DN_CUSTOMER_ID + " not available");
        }

        if (null == profileID)
        {
            throw new PipeletExecutionException("Mandatory input parameter " + DN_PROFILE_ID + " not available");
        }

        CustomerPOFactory customerFactory = (CustomerPOFactory)NamingMgr.getInstance().lookupFactory(CustomerPO.class);
        CustomerPOKey customerPOKey = new CustomerPOKey(customerID);

        CustomerPO customer = customerFactory.getObjectByPrimaryKey(customerPOKey);

        CustomerAccountManagerAssignmentPOFactory camaFactory = (CustomerAccountManagerAssignmentPOFactory)NamingMgr
                        .getInstance().lookupFactory(CustomerAccountManagerAssignmentPO.class);
        // The key takes the profile ID first and the customer ID second.
        CustomerAccountManagerAssignmentPOKey key = new CustomerAccountManagerAssignmentPOKey(profileID, customerID);

        CustomerAccountManagerAssignmentPO assignment = camaFactory
                        .getObjectByPrimaryKey(key);

        // An existing assignment for this pair is kept as it is, with nothing updated.
        if (null == assignment)
        {
            camaFactory.create(customer.getUUID(), profileID);
        }

        // Returns 1 whether or not a new assignment was created.
        return 1;
    }
}
