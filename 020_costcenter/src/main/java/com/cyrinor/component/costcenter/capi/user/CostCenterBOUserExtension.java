package com.cyrinor.component.costcenter.capi.user;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.costcenter.capi.CostCenterBO;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;

/**
 * Extension that provides functionality for getting and adding users to CostCenterBO.
 * 
 */
public interface CostCenterBOUserExtension extends BusinessObjectExtension<CostCenterBO>
{

    /** The unique extension ID for the class */
    public static final String EXTENSION_ID = "User";

    /**
     * Assigns a user to the given cost center.
     * 
     * @param userBO
     *            the user which will be assigned
     * @throws IllegalArgumentException
     *             when the user already assigned
     */
    public void addUserBO(UserBO userBO);

    /**
     * Removes the user from the given cost center
     * 
     * @param userBO
     *            the user to be removed
     * @throws IllegalArgumentException
     *             when the user isn't assigned
     */
    public void removeUserBO(UserBO userBO);

    /**
     * Returns all users that are explicitly assigned to the cost center.
     * 
     * @return all users that are explicitly assigned to the cost center
     */
    public Collection<UserBO> getUserBOs();

}
