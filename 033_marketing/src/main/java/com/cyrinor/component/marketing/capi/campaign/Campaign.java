package com.cyrinor.component.marketing.capi.campaign;

import com.cyrinor.beehive.core.capi.common.CloningException;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * A marketing campaign grouping promotions and assigned content.
 */
public interface Campaign extends ExtensibleObject
{
    /**
     * Copies this object into the given target of the same kind.
     *
     * @param theTarget
     *            a initialized target, where this copyable should be copied in
     * @throws CloningException
     *             exceptions which occur during cloning
     */
    void copyInto(Campaign theTarget) throws CloningException;

    /**
     * Returns all promotions in the Campaign.
     *
     * @return the promotions
     */
    Collection<Promotion> getPromotions();

    /**
     * Returns all pagelets assigned to the Campaign.
     *
     * @return the assigned content
     */
    Collection<Pagelet> getAssignedContent();

    /**
     * Returns the displayName of the campaign.
     *
     * @return the displayName of the campaign
     */
    String getDisplayName();

    /**
     * Returns the localized displayName of the campaign.
     *
     * @param theLocale
     *            is the locale information
     * @return the displayName
     */
    String getDisplayName(LocaleInformation theLocale);

    /**
     * Sets the localized displayName of the campaign.
     *
     * @param theDisplayName
     *            the new displayName
     * @param theLocale
     *            is the locale for which the displayName is defined
     */
    void setDisplayName(String theDisplayName, LocaleInformation theLocale);

    /**
     * Returns the description of the campaign.
     *
     * @return the description of the campaign
     */
    String getDescription();

    /**
     * Returns the localized description of the campaign.
     *
     * @param theLocale
     *            is the locale information
     * @return the description
     */
    String getDescription(LocaleInformation theLocale);

    /**
     * Sets the localized description of the campaign.
     *
     * @param theDescription
     *            the new description
     * @param theLocale
     *            is the locale for which the description is defined
     */
    void setDescription(String theDescription, LocaleInformation theLocale);

    /**
     * Returns the start date of the campaign.
     *
     * @return the start date of the campaign
     */
    Date getStartDate();

    /**
     * Sets the start date of the campaign.
     *
     * @param theStartDate
     *            the new start date of the campaign
     */
    void setStartDate(Date theStartDate);

    /**
     * Returns the end date of the campaign.
     *
     * @return the end date of the campaign
     */
    Date getEndDate();

    /**
     * Sets the end date of the campaign.
     *
     * @param theEndDate
     *            the new end date of the campaign
     */
    void setEndDate(Date theEndDate);

    /**
     * Returns the activation flag of the campaign.
     *
     * @return <code>true</code> if the campaign is enabled
     */
    boolean isEnabled();

    /**
     * Sets the activation flag of the campaign.
     *
     * @param theEnabled
     * <code>true</code> if the campaign is enabled
     */
    void setEnabled(boolean theEnabled);

    /**
     * Returns the finished flag of the campaign.
     *
     * @return <code>true</code> if the campaign is already finished
     */
    boolean isFinished();

    /**
     * Sets the finished flag of the campaign.
     *
     * @param theFinished
     * <code>true</code> if the campaign is already finished
     */
    void setFinished(boolean theFinished);

    /**
     * Returns the target group.
     *
     * @return the target group
     */
    UserGroup getTargetGroup();

    /**
     * Returns if a target group was defined.
     *
     * @return true if a target group was defined
     *         false if no target group was defined
     */
    boolean getTargetGroupNull();

    // promotion

    /**
     * Checks whether the passed promotion is already in the collection promotion or not.
     *
     * @param theObject
     *            the promotion which should be checked
     * @return <code>true</code> if the promotion is already in promotions.
     *         <code>false</code> if the promotion is not in promotions.
     */
    boolean isInPromotions(Promotion theObject);

    /**
     * Returns the count of promotions.
     *
     * @return the count of promotions
     */
    int getPromotionsCount();

    /**
     * Returns a new Iterator for the collection of promotions.
     *
     * @return a new Iterator for promotions
     */
    Iterator<Promotion> createPromotionsIterator();

    /**
     * Inserts the promotion into the collection of promotions.
     *
     * @param theObject
     *            the promotion which should be inserted
     */
    void addToPromotions(Promotion theObject);

    /**
     * Removes the promotion from the collection of promotions.
     *
     * @param theObject
     *            the promotion which should be removed
     */
    void removeFromPromotions(Promotion theObject);
    
    // assigned content

    /**
     * Checks whether the passed pagelet is already in the collection assigned content or not.
     *
     * @param theObject
     *            the pagelet which should be checked
     * @return <code>true</code> if the pagelet is already in assigned content.
     *         <code>false</code> if the pagelet is not in assigned content.
     */
    boolean isInAssignedContent(Pagelet theObject);

    /**
     * Returns the count of assigned content.
     *
     * @return the count of assigned content
     */
    int getAssignedContentCount();

    /**
     * Returns a new Iterator for the collection of assigned content.
     *
     * @return a new Iterator for assigned content
     */
    Iterator<Pagelet> createAssignedContentIterator();

}
