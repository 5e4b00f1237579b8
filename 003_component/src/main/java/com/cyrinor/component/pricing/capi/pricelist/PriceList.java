package com.cyrinor.component.pricing.capi.pricelist;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.user.UserGroup;

import java.util.Date;
import java.util.Iterator;

/**
 * Defines the interface for persistent price lists.
 *
 */
public interface PriceList
                extends ExtensibleObject
{
    /**
     * Returns the list id.
     *
     * @return list id
     */
    public String getID();

    /**
     * Sets the list id.
     *
     * @param id the ID to set
     */
    public void setID(String id);

    /**
     * Returns the price type.
     *
     * @return price type
     */
    public String getPriceType();

    /**
     * Sets the price type.
     *
     * @param priceType the price type to set
     */
    public void setPriceType(String priceType);

    /**
     * Returns the enable state.
     *
     * @return enabled
     */
    public boolean isEnabled();

    /**
     * Set the enabled state.
     *
     * @param enabled the enabled to set
     */
    public void setEnabled(boolean enabled);

    /**
     * Returns the current priority of the price list.
     *
     * @return the priority
     */
    public double getPriority();

    /**
     * Sets the priority of the price list.
     *
     * @param priority
     *            the priority to set
     */
    public void setPriority(double priority);

    /**
     * Returns the date of validity begin for the list.
     *
     * @return date when list is valid, null as default and no date set.
     */
    public Date getValidFrom();

    /**
     * Sets the date of validity begin for the list.
     *
     * @param validFrom
     *            date when list is valid, null as default and no date set.
     */
    public void setValidFrom(Date validFrom);

    /**
     * Check validFrom attribute null value.
     *
     * @return true if validFrom is null, otherwise false.
     */
    public boolean getValidFromNull();

    /**
     * Sets the validFrom null value flag.
     *
     * @param validFromNull null value flag of validFrom.
     */
    public void setValidFromNull(boolean validFromNull);

    /**
     * Returns the date of validity end for the list.
     *
     * @return date when list is valid, null as default and no date set.
     */
    public Date getValidTo();

    /**
     * Sets the date of validity end for the list.
     *
     * @param validTo
     *            date when list is valid, null as default and no date set.
     */
    public void setValidTo(Date validTo);

    /**
     * Check validTo attribute null value.
     *
     * @return true if validTo is null, otherwise false.
     */
    public boolean getValidToNull();

    /**
     * Sets the validTo null value flag.
     *
     * @param validToNull null value flag of validTo.
     */
    public void setValidToNull(boolean validToNull);

    /**
     * Returns name of the list in default locale.
     *
     * @return name of the list.
     */
    public String getDisplayName();

    /**
     * Returns name of the list in the provided locale.
     *
     * @param locInf
     *            locale information.
     *
     * @return name of the list in the provided locale.
     */
    public String getDisplayName(LocaleInformation locInf);

    /**
     * Sets name of the list in the provided locale.
     *
     * @param displayName
     *            name of the list.
     * @param localeInformation
     *            locale information.
     */
    public void setDisplayName(String displayName, LocaleInformation localeInformation);

    /**
     * Returns description of the list in the default locale.
     *
     * @return description of the list in the default locale.
     */
    public String getDescription();

    /**
     * Returns description of the list in the provided locale.
     *
     * @param locInf
     *            locale information.
     *
     * @return description of the list in the provided locale.
     */
    public String getDescription(LocaleInformation locInf);


    /**
     * Sets description of the list in the provided locale.
     *
     * @param description
     *            description of the list.
     * @param localeInformation
     *            locale information.
     */
    public void setDescription(String description, LocaleInformation localeInformation);

    /**
     * Checks whether the given user group is assigned to the pricelist.
     *
     * @param userGroup
     *            a user group.
     *
     * @return true if the user group is assigned, otherwise false.
     */
    public boolean isInAssignedUserGroups(UserGroup userGroup);

    /**
     * Returns the number of assigned user groups.
     *
     * @return int number of assigned user groups.
     */
    public int getAssignedUserGroupsCount();

    /**
     * Creates an iterator over the assigned user groups.
     *
     * @return an iterator for all assigned user groups.
     */
    public Iterator<UserGroup> createAssignedUserGroupsIterator();

    /**
     * Returns a target user group for the ProductPriceList.
     *
     * @return a target user group for the ProductPriceList.
     */
    public UserGroup getTargetGroup();

}
