/*
 * Answers role questions for one customer by walking all of its users, enabled and disabled. For
 * each user it asks the user's role extension for role IDs or permissions. Role lookups by ID go
 * straight to the role manager.
 */
package com.cyrinor.component.b2b.role.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.security.Permission;
import com.cyrinor.beehive.core.capi.security.Role;
import com.cyrinor.beehive.core.capi.security.RoleMgr;
import com.cyrinor.component.b2b.role.capi.customer.CustomerBOSecurityExtension;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerBOGroupCustomerExtension;
import com.cyrinor.component.user.capi.UserBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

/**
 * The roles of a customer's users (extension "Security" of customers): a user has a role when it is a member of the
 * user group of the role's ID in its domain (see {@link UserBORoleExtensionImpl}).
 */
public class CustomerBOSecurityExtensionImpl extends AbstractBusinessObjectExtension<CustomerBO>
                implements CustomerBOSecurityExtension
{
    /**
     * Filled by member injection when the factory creates this extension.
     */
    @Inject
    private RoleMgr roleMgr;

    public CustomerBOSecurityExtensionImpl(String extensionID, CustomerBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    @Override
    public Role getRoleByID(String roleID)
    {
        return roleMgr.getRole(roleID);
    }

    @Override
    public Collection<UserBO> getUsersByRole(Role role)
    {
        List<UserBO> users = new ArrayList<>();
        // A null role gives an empty list without touching any user, so role.getID() below is
        // never reached with null.
        for (UserBO user : role == null ? new ArrayList<UserBO>() : getUserBOs())
        {
            // Compares the role's ID with the IDs that the user extension collects from the user's
            // group memberships.
            if (user.getExtension(UserBORoleExtensionImpl.class).getRoleIDs().contains(role.getID()))
            {
                users.add(user);
            }
        }
        return users;
    }

    @Override
    public Collection<UserBO> getUsersByPermission(Permission permission)
    {
        List<UserBO> users = new ArrayList<>();
        // Each user's check walks all roles again, so the cost grows with users times roles.
        for (UserBO user : getUserBOs())
        {
            if (user.getExtension(UserBORoleExtensionImpl.class).hasPermission(permission.getID()))
            {
                users.add(user);
            }
        }
        return users;
    }

    private List<UserBO> getUserBOs()
    {
        List<UserBO> all = new ArrayList<>();
        // A customer without the group-customer extension has no users here, so both queries
        // return empty lists.
        CustomerBOGroupCustomerExtension groupCustomer = getExtendedObject().getExtension(CustomerBOGroupCustomerExtension.class);
        if (groupCustomer != null)
        {
            // Disabled users are included, so they count as holders of a role too.
            all.addAll(groupCustomer.getEnabledUserBOs());
            all.addAll(groupCustomer.getDisabledUserBOs());
        }
        return all;
    }
}
