/*
 * Manages which account managers are assigned to a customer. Reading the assignments runs a named
 * query with the customer's ID. Adding, removing and membership checks work on assignment rows
 * keyed by the account manager's profile ID and the customer's ID, through the assignment factory.
 * add and remove first test the current state and only log a warning when there is nothing to do,
 * so repeating either call changes nothing.
 */
package com.cyrinor.component.b2b.internal.customer;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.query.QueryExecutor;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.component.b2b.capi.accountmanager.AccountManagerBO;
import com.cyrinor.component.b2b.capi.customer.CustomerBOAccountManagerExtension;
import com.cyrinor.component.customer.orm.internal.ORMCustomerBOImpl;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

public class ORMCustomerBOAccountManagerExtensionImpl extends AbstractBusinessObjectExtension<ORMCustomerBOImpl>
        implements CustomerBOAccountManagerExtension<ORMCustomerBOImpl>
{

    /**
     * Injection may leave this null; getCustomerAccountManagerAssignmentPOFactory then fills it by
     * lookup, so use that method rather than the field.
     */
    @Inject private CustomerAccountManagerAssignmentPOFactory customerAccountManagerAssignmentPOFactory;

    public ORMCustomerBOAccountManagerExtensionImpl(String extensionID, ORMCustomerBOImpl extendedObject)
    {
        super(extensionID, extendedObject);
    }

    @Override
    public Collection<AccountManagerBO> getAccountManagerBOs()
    {
        QueryExecutor queryExecutor = (QueryExecutor)getContext().getVariable(QueryExecutor.NAME);
        Map<String, Object> params = new Hashtable<String, Object>();
        params.put("CustomerID", (getExtendedObject()).getID());
        Iterator<AccountManagerBO> accountManagerBOs;
        try
        {
            // Runs the named query with the single parameter CustomerID; the iterator it returns
            // is drained below into a set.
            accountManagerBOs = queryExecutor.executeObjectsQuery("customer/GetAccountManagersByCustomer", params, null);
        }
        catch (QueryRejectedException e)
        {
            // A rejected query is logged with the customer's ID and reported as an empty result
            // rather than thrown.
            Logger.error(this, "Error trying to retrieve AccountManagerBOs for CustomerBO with id "
                            + getExtendedObject().getID(), e);
            return Collections.emptySet();
        }
        if (!accountManagerBOs.hasNext())
        {
            // Collections.emptySet is immutable while the filled HashSet below is not, so callers
            // must not rely on being able to modify the result.
            return Collections.emptySet();
        }
        else
        {
            // A HashSet drops any account manager that is equal to one already collected.
            Collection<AccountManagerBO> accountManagerBOCollection = new HashSet<AccountManagerBO>();
            while (accountManagerBOs.hasNext())
            {
                accountManagerBOCollection.add(accountManagerBOs.next());
            }
            return accountManagerBOCollection;
        }
    }

    @Override
    public void add(AccountManagerBO accountManagerBO)
    {
        Objects.requireNonNull(accountManagerBO, "accountManagerBO cannot be null!");
        String customerID = getExtendedObject().getID();
        String profileID = accountManagerBO.getID();

        // Skips with a warning rather than creating a second row for the same key.
        if (this.isAccountManagerBOAssigned(accountManagerBO))
        {
            Logger.warn(
                    this,
                    "An attempt to assign already assigned AccountManagerBO with id '{}' and name '{}' to CustomerBO with id '{}', skipped.",
                    profileID, accountManagerBO.getName(), customerID);
            return;
        }

        // Arguments go in customer-then-profile order here; the factory swaps them into the key.
        getCustomerAccountManagerAssignmentPOFactory().create(customerID, profileID);
    }

    @Override
    public void remove(AccountManagerBO accountManagerBO)
    {
        Objects.requireNonNull(accountManagerBO, "accountManagerBO cannot be null!");
        String customerID = getExtendedObject().getID();
        String profileID = accountManagerBO.getID();

        if (!this.isAccountManagerBOAssigned(accountManagerBO))
        {
            Logger.warn(
                    this,
                    "An attempt to unassign an AccountManagerBO with id '{}' and name '{}' from CustomerBO with id '{}' which is not assigned yet, skipped.",
                    profileID, accountManagerBO.getName(), customerID);
            return;
        }
        // The key takes the profile ID first, the same order isAccountManagerIdAssigned uses.
        CustomerAccountManagerAssignmentPOKey key = new CustomerAccountManagerAssignmentPOKey(profileID, customerID);
        getCustomerAccountManagerAssignmentPOFactory().remove(key);
    }

    @Override
    public boolean isAccountManagerBOAssigned(AccountManagerBO accountManagerBO)
    {
        // Null yields false rather than an exception, unlike add and remove, which reject null.
        if (accountManagerBO == null)
        {
            return false;
        }
        return isAccountManagerIdAssigned(accountManagerBO.getID());
    }

    @Override
    public boolean isAccountManagerIdAssigned(String accountManagerID)
    {
        if (accountManagerID == null)
        {
            return false;
        }
        // For account manager ID "P1" on customer "C1" the key is (P1, C1); a non-null row from
        // the primary-key lookup means the pair is assigned.
        CustomerAccountManagerAssignmentPOKey key = new CustomerAccountManagerAssignmentPOKey(accountManagerID,
                        (getExtendedObject()).getID());
        CustomerAccountManagerAssignmentPO assignment = getCustomerAccountManagerAssignmentPOFactory()
                        .getObjectByPrimaryKey(key);

        return assignment != null;

    }

    private CustomerAccountManagerAssignmentPOFactory getCustomerAccountManagerAssignmentPOFactory()
    {
        if (customerAccountManagerAssignmentPOFactory == null)
        {
            customerAccountManagerAssignmentPOFactory = (CustomerAccountManagerAssignmentPOFactory)NamingMgr.getInstance()
                            .lookupFactory(CustomerAccountManagerAssignmentPO.class);
        }
        return customerAccountManagerAssignmentPOFactory;
    }

}
