/*
 * Cascades a customer deletion to that customer's account-manager assignments. Before the deletion
 * proceeds, it removes every assignment whose customerid column holds the customer's UUID, and
 * only then runs the inherited handling.
 */
package com.cyrinor.component.b2b.internal.customer;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.AbstractORMObjectListener;
import com.cyrinor.component.customer.orm.internal.orm.CustomerPO;

import java.util.Collection;

public class CustomerPOListener extends AbstractORMObjectListener<CustomerPO>
{
    /**
     * Looked up when the listener is created, so the assignment factory must already be registered
     * by then.
     */
    private CustomerAccountManagerAssignmentPOFactory customerAccountManagerAssignmentPOFactory = (CustomerAccountManagerAssignmentPOFactory)NamingMgr.getInstance()
                    .lookupFactory(CustomerAccountManagerAssignmentPO.class);

    @Override
    public void objectDeleting(CustomerPO customer)
    {
        //first delete account manager assignments
        Collection<CustomerAccountManagerAssignmentPO> accountManagerAssignments = customerAccountManagerAssignmentPOFactory
                        .getObjectsBySQLWhere("customerid=?", new Object[] {customer.getUUID()});
        // An empty result skips the loop, and only the inherited handling runs.
        for (CustomerAccountManagerAssignmentPO assignment : accountManagerAssignments)
        {
            assignment.remove();
        }

        //finally all removed so call the super listener
        super.objectDeleting(customer);
    }

}
