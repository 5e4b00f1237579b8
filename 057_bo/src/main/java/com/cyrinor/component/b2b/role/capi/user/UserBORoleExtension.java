package com.cyrinor.component.b2b.role.capi.user;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;

/**
 * The roles of a user of a customer.
 */
public interface UserBORoleExtension extends BusinessObjectExtension<UserBO>
{
    /**
     * Gives the user exactly these roles.
     */
    void setRoleIDs(Collection<String> roleIDs);

    /**
     * @return whether one of the user's roles grants the permission
     */
    boolean hasPermission(String permissionID);
}
