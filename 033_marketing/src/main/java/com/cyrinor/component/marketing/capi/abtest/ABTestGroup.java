package com.cyrinor.component.marketing.capi.abtest;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.marketing.capi.abtest.assignment.PageletABTestGroupAssignment;

import java.util.Date;
import java.util.Iterator;

/**
 * An A/B test group defines a test group.
 */
public interface ABTestGroup extends ExtensibleObject
{
    /**
     * Getter for property displayName.
     */
    public String getDisplayName();

    /**
     * Getter for property displayName.
     */
    public String getDisplayName(LocaleInformation localeInformation);

    /**
     * Setter for property displayName.
     */
    public void setDisplayName(String displayName, LocaleInformation localeInformation);

    /**
     * Getter for property description.
     */
    public String getDescription();

    /**
     * Getter for property description.
     */
    public String getDescription(LocaleInformation localeInformation);

    /**
     * Setter for property description.
     */
    public void setDescription(String description, LocaleInformation localeInformation);

    /**
     * Getter for property bufferTime.
     */
    public Date getBufferTime();

    /**
     * Setter for bufferTime.
     */
    public void setBufferTime(Date bufferTime);

    /**
     * Getter for property controlGroup.
     */
    public boolean isControlGroup();

    /**
     * Getter for property ratio.
     */
    public double getRatio();

    /**
     * Setter for property ratio.
     */
    public void setRatio(double participantRatio);

    /**
     * Getter for property externalID.
     */
    public String getExternalID();

    /**
     * Setter for property externalID.
     */
    public void setExternalID(String externalID);

    /**
     * Check if the property is null.
     */
    public boolean getExternalIDNull();

    /**
     * Set the property to null.
     */
    public void setExternalIDNull(boolean externalIDNull);

    /**
     * Getter for property userGroup.
     */
    public UserGroup getUserGroup();

    /**
     * Setter for property userGroup.
     */
    public void setUserGroup(UserGroup targetUserGroup);

    /**
     * Returns the ABTest this group belongs to.
     */
    public ABTest getTest();

    /**
     * Returns statistics for this ABTestGroup.
     */
    public ABTestStatistics getTestStatistics();

    /**
     * <p>
     * Return true if PageletABTestGroupAssignment is associated with this object, false otherwise.
     *
     * @param theRefelementPage
     * @return
     */
    public boolean isInPageletAssignments(PageletABTestGroupAssignment theRefelementPage);

    /**
     * <p>
     * Return the count of the association's elements
     *
     * @return
     */
    public int getPageletAssignmentsCount();

    /**
     * Return a iterator over all related PageletABTestGroupAssignment objects.
     *
     * @return
     */
    public Iterator<PageletABTestGroupAssignment> createPageletAssignmentsIterator();
}
