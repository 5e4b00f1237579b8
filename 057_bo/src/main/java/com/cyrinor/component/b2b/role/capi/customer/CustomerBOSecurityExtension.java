package com.cyrinor.component.b2b.role.capi.customer;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.security.Permission;
import com.cyrinor.beehive.core.capi.security.Role;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;

/**
 * The roles of a customer's users.
 */
public interface CustomerBOSecurityExtension extends BusinessObjectExtension<CustomerBO>
{
    /**
     * The role of the ID. The implementation asks the role manager, so the answer does not depend
     * on this customer or its users.
     */
    Role getRoleByID(String roleID);

    /**
     * @return the customer's users that have the role
     */
    Collection<UserBO> getUsersByRole(Role role);

    /**
     * @return the customer's users that have the permission through one of their roles
     */
    Collection<UserBO> getUsersByPermission(Permission permission);
}
