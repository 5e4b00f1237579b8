package com.cyrinor.component.punchout.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;

/**
 * BusinessObjectExtension, that provides an interface for classes representing
 * customers to enable them for Punchout.
 */
public interface CustomerBOPunchoutExtension extends BusinessObjectExtension<CustomerBO>
{
    /**
     * The id extension.
     */
    public static final String EXTENSION_ID = "Punchout";

    /**
     * Get the UserBOs of the punchout users for a specific identifier. <br/>
     * The identifier is for example an implementation of a PunchoutStandard.
     *
     * @param identifier
     * @return the punchout users for the identifier
     */
    Collection<UserBO> getPunchoutUserBOs(String identifier);

    /**
     * Add a user to the collection of punchout users.
     *
     * @param identifier
     * @param userBO
     */
    void addPunchoutUser(String identifier, UserBO userBO);

    /**
     * Get the UserBOs of the OCI punchout users.
     *
     * @return the OCI punchout users
     * @deprecated use {@link #getPunchoutUserBOs(String)} instead.
     */
    @Deprecated
    Collection<UserBO> getOCIUserBOs();

    /**
     * Add a user to the collection of OCI punchout users.
     *
     * @param userBO
     * @deprecated use {@link #addPunchoutUser(String, UserBO)} instead.
     */
    @Deprecated
    void addOCIUser(UserBO userBO);
}
