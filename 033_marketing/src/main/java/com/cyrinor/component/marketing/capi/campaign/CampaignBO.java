package com.cyrinor.component.marketing.capi.campaign;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.component.promotion.capi.PromotionBO;

import java.util.Collection;
import java.util.Date;

/**
 * Business object representing a campaign.
 */
public interface CampaignBO extends BusinessObject
{

    /**
     * Returns unique id of the CampaignBO.
     *
     * @return unique id of the CampaignBO
     */
    @Override
    String getID();

    /**
     * Checks if the business object is accessible.
     *
     * @return true if the business object is accessible
     * false if the business object is not accessible
     */
    boolean isAccessible();

    /**
     * Checks if the business object is active.
     *
     * @return true if the business object is active
     * false if the business object is not active
     */
    boolean isActive();

    // business object specific services

    /**
     * Gets the start date of the Campaign.
     *
     * @return start date
     */
    Date getStartDate();

    /**
     * Sets the start date of the Campaign.
     *
     * @param theStartDate new start date
     */
    void setStartDate(Date theStartDate);

    /**
     * Gets the end date of the Campaign.
     *
     * @return end date
     */
    Date getEndDate();

    /**
     * Sets the end date of the Campaign.
     *
     * @param theEndDate new end date
     */
    void setEndDate(Date theEndDate);

    /**
     * Checks, whether the Campaign is enabled or not.
     *
     * @return true, when the Campaign is enabled
     */
    boolean isEnabled();

    /**
     * Enables the Campaign.
     */
    void enable();

    /**
     * Disables the Campaign.
     */
    void disable();

    /**
     * Returns the displayName of the Campaign.
     *
     * @param theLocale locale for locale information
     *
     * @return the displayName
     */
    String getDisplayName(LocaleInformation theLocale);

    /**
     * Sets the displayName of the Campaign.
     *
     * @param theDisplayName the new displayName
     * @param theLocale locale for locale information
     */
    void setDisplayName(String theDisplayName, LocaleInformation theLocale);

    /**
     * Returns the description of the Campaign.
     *
     * @param theLocale locale for locale information
     *
     * @return the description
     */
    String getDescription(LocaleInformation theLocale);

    /**
     * Sets the description of the Campaign.
     *
     * @param theDescription the new description
     * @param theLocale      locale for locale information
     */
    void setDescription(String theDescription, LocaleInformation theLocale);

    /**
     * Returns the repository of the Campaign.
     *
     * @return the repository
     */
    BusinessObjectRepository getRepository();

    /**
     * Checks whether the campaign is assigned to the current user.
     *
     * @return true if the campaign is assigned to the current user, false otherwise
     */
    boolean isAssignedToCurrentUser();

    // promotion assignment

    /**
     * Gets the promotions assigned to the campaign.
     *
     * @return all assigned promotions
     */
    Collection<PromotionBO> getAssignedPromotions();

    /**
     * Assigns a promotion to the campaign.
     *
     * @param theObject promotion to assign
     */
    void assignPromotion(PromotionBO theObject);

    /**
     * Assigns a collection of promotions to the campaign.
     *
     * @param theObjects list of promotions to assign
     */
    void assignPromotions(Collection<PromotionBO> theObjects);

    /**
     * Unassign promotion from the campaign.
     *
     * @param theObject promotion to unassign
     */
    void unassignPromotion(PromotionBO theObject);

    /**
     * Unassign promotions from the campaign.
     *
     * @param theObjects list of promotions to unassign
     */
    void unassignPromotions(Collection<PromotionBO> theObjects);
}
