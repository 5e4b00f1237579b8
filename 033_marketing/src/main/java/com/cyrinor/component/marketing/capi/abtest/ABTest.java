package com.cyrinor.component.marketing.capi.abtest;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pgid.DynamicPGID;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;

import java.util.Date;
import java.util.Iterator;

/**
 * The entry point for AbTests. This interface provides all data of an AbTest. An
 * ABTest consists of one or more ABTestGroups. In order to gain access to the
 * ABTest-instance, the Manager
 * com.cyrinor.component.marketing.capi.abtest.ABTestMgr must be looked up via the
 * class-name.
 */
public interface ABTest extends ExtensibleObject
{
    /**
     * Returns whether the content has been approved.
     *
     * @return
     */
    public boolean isContentApproved();

    /**
     * Getter for property controlGroup.
     */
    public ABTestGroup getControlGroup();

    /**
     * Setter for property controlGroup.
     */
    public void setControlGroup(ABTestGroup controlGroup);

    /**
     * Getter for property abTestID.
     */
    public String getId();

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
     * Getter for property deactivationTime.
     */
    public Date getDeactivationTime();

    /**
     * Setter for property deactivationTime.
     */
    public void setDeactivationTime(Date deactivationTime);

    /**
     * Getter for property maxParticipants.
     */
    public long getMaxParticipants();

    /**
     * Setter for property maxParticipants.
     */
    public void setMaxParticipants(long maxParticipants);

    /**
     * Check if the property is null.
     */
    public boolean getMaxParticipantsNull();

    /**
     * Set the property to null.
     */
    public void setMaxParticipantsNull(boolean maxParticipantsNull);

    /**
     * Getter for property participantRatio.
     */
    public double getParticipantRatio();

    /**
     * Setter for property participantRatio.
     */
    public void setParticipantRatio(double participantRatio);

    /**
     * Getter for property startDate.
     */
    public Date getStartDate();

    /**
     * Setter for property startDate.
     */
    public void setStartDate(Date startDate);

    /**
     * Getter for property endDate.
     */
    public Date getEndDate();

    /**
     * Setter for property endDate.
     */
    public void setEndDate(Date endDate);

    /**
     * Getter for property enabled.
     */
    public boolean isEnabled();

    /**
     * Setter for property enabled.
     */
    public void setEnabled(boolean enabled);

    /**
     * Getter for property status.
     */
    public int getStatus();

    /**
     * Setter for property status.
     */
    public void setStatus(int status);

    /**
     * Getter for property approvalDate.
     */
    public Date getApprovalDate();

    /**
     * Setter for property approvalDate.
     */
    public void setApprovalDate(Date approvalDate);

    /**
     * Check if the property is null.
     */
    public boolean getApprovalDateNull();

    /**
     * Set the property to null.
     */
    public void setApprovalDateNull(boolean approvalDateNull);

    /**
     * Getter for property approverFirstName.
     */
    public String getApproverFirstName();

    /**
     * Setter for property approverFirstName.
     */
    public void setApproverFirstName(String approverFirstName);

    /**
     * Check if the property is null.
     */
    public boolean getApproverFirstNameNull();

    /**
     * Set the property to null.
     */
    public void setApproverFirstNameNull(boolean approverFirstNameNull);

    /**
     * Getter for property approverLastName.
     */
    public String getApproverLastName();

    /**
     * Setter for property approverLastName.
     */
    public void setApproverLastName(String approverLastName);

    /**
     * Check if the property is null.
     */
    public boolean getApproverLastNameNull();

    /**
     * Set the property to null.
     */
    public void setApproverLastNameNull(boolean approverLastNameNull);

    /**
     * <p>
     * Return true if ABTestGroup is associated with this object, false otherwise.
     *
     * @param theRefelementTest
     * @return
     */
    public boolean isInTestGroups(ABTestGroup theRefelementTest);

    /**
     * <p>
     * Return the count of the association's elements
     *
     * @return
     */
    public int getTestGroupsCount();

    /**
     * Getter for property targetGroup.
     */
    public UserGroup getTargetGroup();

    /**
     * Return a iterator over all related ABTestGroup objects.
     *
     * @return
     */
    public Iterator<ABTestGroup> createTestGroupsIterator();

    /**
     * Return a dynamic PGID for this current object.
     *
     * @return
     */
    public DynamicPGID getDynamicPGID();

    /**
     * Getter for ApprovedTestGroup
     *
     * @return The ab test group whose content is approved.
     */
    public ABTestGroup getApprovedTestGroup();

    /**
     * Setter for ApprovedTestGroup
     *
     * @param approvedTestGroup
     */
    public void setApprovedTestGroup(ABTestGroup approvedTestGroup);

    /**
     * Getter for Approver
     *
     * @return the approver of the content of the test group, which
     *         was approve in this test
     */
    public User getApprover();

    /**
     * Setter for Approver
     *
     * @param approver
     */
    public void setApprover(User approver);
}
