package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pgid.DynamicPGID;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.internal.pgid.DynamicPGID_PO;
import com.cyrinor.component.marketing.capi.abtest.ABTest;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;
import com.cyrinor.component.marketing.capi.abtest.ABTestMgr;

import java.util.Date;

/**
 * Persistent A/B test whose columns are read and written through the static attribute descriptions
 * below. Every setter that changes a value calls onChange, which first pushes the dynamic PGID
 * information to the ABTestMgr.
 */
public class ABTestPO extends ExtensibleObjectPO implements ABTest
{


    /**
     * The description fields start as null and are used by every accessor, so they must be
     * assigned before any instance is read or written.
     */
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription idAttribute = null;
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription maxParticipantsAttribute = null;
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription participantRatioAttribute = null;
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription startDateAttribute = null;
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription endDateAttribute = null;
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription enabledFlagAttribute = null;
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription statusAttribute = null;
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription targetGroupIDAttribute = null;
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription targetGroupDomainIDAttribute = null;
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription dynamicPGID_UUIDAttribute = null;
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription approverIDAttribute = null;
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription approverFirstNameAttribute = null;
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription approverLastNameAttribute = null;
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription approvalDateAttribute = null;
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription approvedTestGroupUUIDAttribute = null;

    public static com.cyrinor.beehive.orm.capi.description.RelationDescription testGroupPOsRelation = null;
    public static com.cyrinor.beehive.orm.capi.description.RelationDescription attributeValuePOsRelation = null;

    public ABTestPO(com.cyrinor.beehive.orm.capi.common.ORMObjectFactory factory,
                    ABTestPOKey key)
    {
        super(factory, key);
    }

    public String getFactoryName()
    {
        return getClass().getName();
    }

    public void load() {
      refresh();
    }

    @Override
    public void onChange() {
        // The manager is told about the change before the superclass handles it, so its PGID
        // information reflects the new state of this test.
        getABTestMgr().updateDynamicPGIDInformation(this);
        super.onChange();
    }

    /**
     * Returns the attribute value for id.
     * @see ABTest#getId
     */
    @Override
    public java.lang.String getId()
    {
       // A missing id reads as an empty string, so callers cannot tell an unset id from an empty
       // one here.
       String value = (String) getAttributeValue(this.idAttribute);
       return (value != null) ? value : "";
    }


    /**
     * Returns the attribute value for displayName.
     * @see ExtensibleObject#getDisplayName
     */
    @Override
    public String getDisplayName()
    {
       return getString("displayName");
    }

    /**
     * Returns the localized attribute value for displayName.
     * @see ExtensibleObject#getDisplayName
     */
    @Override
    public String getDisplayName(com.cyrinor.beehive.core.capi.localization.LocaleInformation aLocale)
    {
       return getLocalizedString("displayName", aLocale);
    }

    /**
     * Sets the attribute value for displayName.
     * @see ExtensibleObject#setDisplayName
     */
    @Override
    public void setDisplayName(String aDisplayName, com.cyrinor.beehive.core.capi.localization.LocaleInformation aLocale)
    {
       putLocalizedString("displayName", aDisplayName, aLocale);
       onChange();
    }


    /**
     * Returns the attribute value for description.
     * @see ExtensibleObject#getDescription
     */
    @Override
    public String getDescription()
    {
       return getString("description");
    }

    /**
     * Returns the localized attribute value for description.
     * @see ExtensibleObject#getDescription
     */
    @Override
    public String getDescription(com.cyrinor.beehive.core.capi.localization.LocaleInformation aLocale)
    {
       return getLocalizedString("description", aLocale);
    }

    /**
     * Sets the attribute value for description.
     * @see ExtensibleObject#setDescription
     */
    @Override
    public void setDescription(String aDescription, com.cyrinor.beehive.core.capi.localization.LocaleInformation aLocale)
    {
       putLocalizedString("description", aDescription, aLocale);
       onChange();
    }

    /**
     * Returns the attribute value for deactivationTime.
     * @see ABTest#getDeactivationTime
     */
    @Override
    public java.util.Date getDeactivationTime()
    {
       return getDate("DeactivationTime");
    }
    /**
     * Sets the attribute value for deactivationTime.
     * @see ABTest#setDeactivationTime
     */
    @Override
    public void setDeactivationTime(java.util.Date aDeactivationTime)
    {
        putDate("DeactivationTime", aDeactivationTime);
        onChange();
    }

    /**
     * Returns the attribute value for maxParticipants.
     * @see ABTest#getMaxParticipants
     */
    @Override
    public long getMaxParticipants()
    {
       Long value = (Long) getAttributeValue(this.maxParticipantsAttribute);
       // A null column reads as 0, so use getMaxParticipantsNull to tell "unset" apart from a real
       // zero.
       return (value != null) ? value.longValue() : 0L;
    }


    /**
     * Sets the attribute value for maxParticipants.
     * @see ABTest#setMaxParticipants
     */
    @Override
    public void setMaxParticipants(long aValue)
    {
        // onChange runs only when setAttributeValue reports a change, so writing the current value
        // again does not notify the manager.
        if(setAttributeValue(this.maxParticipantsAttribute, new Long(aValue)))
        {
            onChange();
        }
    }


    /**
    * Returns whether the attribute value for maxParticipants is null.
    */
    @Override
    public boolean getMaxParticipantsNull()
    {
        return getAttributeValue(this.maxParticipantsAttribute) == null;
    }


    /**
    * Sets the maxParticipants attribute value to null.
    */
    @Override
    public void setMaxParticipantsNull(boolean aFlag)
    {
        // The flag argument is ignored: any call clears the value, even with false.
        if(setAttributeValue(this.maxParticipantsAttribute, null))
        {
            onChange();
        }
    }


    /**
     * Returns the attribute value for participantRatio.
     * @see ABTest#getParticipantRatio
     */
    @Override
    public double getParticipantRatio()
    {
       Double value = (Double) getAttributeValue(this.participantRatioAttribute);
       // A null ratio reads as 0.0, the same as an explicit zero.
       return (value != null) ? value.doubleValue() : 0.0d;
    }


    /**
     * Sets the attribute value for participantRatio.
     * @see ABTest#setParticipantRatio
     */
    @Override
    public void setParticipantRatio(double aValue)
    {
        if(setAttributeValue(this.participantRatioAttribute, new Double(aValue)))
        {
            onChange();
        }
    }


    /**
     * Returns the attribute value for startDate.
     * @see ABTest#getStartDate
     */
    @Override
    public java.util.Date getStartDate()
    {
       return (java.util.Date) getAttributeValue(this.startDateAttribute);
    }


    /**
     * Sets the attribute value for startDate.
     * @see ABTest#setStartDate
     */
    @Override
    public void setStartDate(java.util.Date aValue)
    {
        if(setAttributeValue(this.startDateAttribute, aValue))
        {
            onChange();
        }
    }


    /**
     * Returns the attribute value for endDate.
     * @see ABTest#getEndDate
     */
    @Override
    public java.util.Date getEndDate()
    {
       return (java.util.Date) getAttributeValue(this.endDateAttribute);
    }


    /**
     * Sets the attribute value for endDate.
     * @see ABTest#setEndDate
     */
    @Override
    public void setEndDate(java.util.Date aValue)
    {
        if(setAttributeValue(this.endDateAttribute, aValue))
        {
            onChange();
        }
    }


    /**
     * Returns the attribute value for enabledFlag.
     * @see ABTest#isEnabled
     */
    @Override
    public boolean isEnabled()
    {
       Boolean value = (Boolean) getAttributeValue(this.enabledFlagAttribute);
       // A null flag counts as disabled.
       return (value != null) ? value.booleanValue() : false;
    }

    /**
     * Sets the attribute value for enabledFlag.
     * @see ABTest#setEnabled
     */
    @Override
    public void setEnabled(boolean aFlag)
    {
        Date currentDate = null;
        // Nothing happens when the flag already has the requested value, so the deactivation time
        // is kept on repeated calls.
        if(aFlag != isEnabled())
        {
            if(!aFlag)
                currentDate = new Date();
            // Disabling stamps the current time; enabling clears it to null. This runs before the
            // flag is written, so onChange can fire twice in one call.
            setDeactivationTime(currentDate);
            if(setAttributeValue(this.enabledFlagAttribute, new Boolean(aFlag)))
            {
                onChange();
            }
        }
    }


    /**
     * Returns the attribute value for status.
     * @see ABTest#getStatus
     */
    @Override
    public int getStatus()
    {
       Integer value = (Integer) getAttributeValue(this.statusAttribute);
       // A null status reads as 0; getStatusNull separates the two cases.
       return (value != null) ? value.intValue() : 0;
    }


    /**
     * Sets the attribute value for status.
     * @see ABTest#setStatus
     */
    @Override
    public void setStatus(int aValue)
    {
        if(setAttributeValue(this.statusAttribute, new Integer(aValue)))
        {
            onChange();
        }
    }


    /**
    * Returns whether the attribute value for status is null.
    */
    public boolean getStatusNull()
    {
        return getAttributeValue(this.statusAttribute) == null;
    }


    /**
    * Sets the status attribute value to null.
    */
    public void setStatusNull(boolean aFlag)
    {
        if(setAttributeValue(this.statusAttribute, null))
        {
            onChange();
        }
    }


    /**
     * Returns the attribute value for targetGroupID.
     */
    public java.lang.String getTargetGroupID()
    {
       String value = (String) getAttributeValue(this.targetGroupIDAttribute);
       return (value != null) ? value : "";
    }


    /**
     * Sets the attribute value for targetGroupID.
     */
    public void setTargetGroupID(java.lang.String aValue)
    {
        if(setAttributeValue(this.targetGroupIDAttribute, aValue))
        {
            onChange();
        }
    }


    /**
    * Returns whether the attribute value for targetGroupID is null.
    */
    public boolean getTargetGroupIDNull()
    {
        return getAttributeValue(this.targetGroupIDAttribute) == null;
    }


    /**
    * Sets the targetGroupID attribute value to null.
    */
    public void setTargetGroupIDNull(boolean aFlag)
    {
        if(setAttributeValue(this.targetGroupIDAttribute, null))
        {
            onChange();
        }
    }


    /**
     * Returns the attribute value for targetGroupDomainID.
     */
    public java.lang.String getTargetGroupDomainID()
    {
       String value = (String) getAttributeValue(this.targetGroupDomainIDAttribute);
       return (value != null) ? value : "";
    }


    /**
     * Sets the attribute value for targetGroupDomainID.
     */
    public void setTargetGroupDomainID(java.lang.String aValue)
    {
        if(setAttributeValue(this.targetGroupDomainIDAttribute, aValue))
        {
            onChange();
        }
    }


    /**
    * Returns whether the attribute value for targetGroupDomainID is null.
    */
    public boolean getTargetGroupDomainIDNull()
    {
        return getAttributeValue(this.targetGroupDomainIDAttribute) == null;
    }


    /**
    * Sets the targetGroupDomainID attribute value to null.
    */
    public void setTargetGroupDomainIDNull(boolean aFlag)
    {
        if(setAttributeValue(this.targetGroupDomainIDAttribute, null))
        {
            onChange();
        }
    }


    /**
     * Returns the attribute value for dynamicPGID_UUID.
     */
    public java.lang.String getDynamicPGID_UUID()
    {
       String value = (String) getAttributeValue(this.dynamicPGID_UUIDAttribute);
       return (value != null) ? value : "";
    }


    /**
     * Sets the attribute value for dynamicPGID_UUID.
     */
    public void setDynamicPGID_UUID(java.lang.String aValue)
    {
        if(setAttributeValue(this.dynamicPGID_UUIDAttribute, aValue))
        {
            onChange();
        }
    }


    /**
    * Returns whether the attribute value for dynamicPGID_UUID is null.
    */
    public boolean getDynamicPGID_UUIDNull()
    {
        return getAttributeValue(this.dynamicPGID_UUIDAttribute) == null;
    }


    /**
    * Sets the dynamicPGID_UUID attribute value to null.
    */
    public void setDynamicPGID_UUIDNull(boolean aFlag)
    {
        if(setAttributeValue(this.dynamicPGID_UUIDAttribute, null))
        {
            onChange();
        }
    }


    /**
     * Returns the attribute value for approverID.
     */
    public java.lang.String getApproverID()
    {
       String value = (String) getAttributeValue(this.approverIDAttribute);
       return (value != null) ? value : "";
    }


    /**
     * Sets the attribute value for approverID.
     */
    public void setApproverID(java.lang.String aValue)
    {
        if(setAttributeValue(this.approverIDAttribute, aValue))
        {
            onChange();
        }
    }


    /**
    * Returns whether the attribute value for approverID is null.
    */
    public boolean getApproverIDNull()
    {
        return getAttributeValue(this.approverIDAttribute) == null;
    }


    /**
    * Sets the approverID attribute value to null.
    */
    public void setApproverIDNull(boolean aFlag)
    {
        if(setAttributeValue(this.approverIDAttribute, null))
        {
            onChange();
        }
    }


    /**
     * Returns the attribute value for approverFirstName.
     * @see ABTest#getApproverFirstName
     */
    @Override
    public String getApproverFirstName()
    {
       String value = (String) getAttributeValue(this.approverFirstNameAttribute);
       return (value != null) ? value : "";
    }


    /**
     * Sets the attribute value for approverFirstName.
     * @see ABTest#setApproverFirstName
     */
    @Override
    public void setApproverFirstName(String aValue)
    {
        if(setAttributeValue(this.approverFirstNameAttribute, aValue))
        {
            onChange();
        }
    }


    /**
    * Returns whether the attribute value for approverFirstName is null.
    */
    @Override
    public boolean getApproverFirstNameNull()
    {
        return getAttributeValue(this.approverFirstNameAttribute) == null;
    }


    /**
    * Sets the approverFirstName attribute value to null.
    */
    @Override
    public void setApproverFirstNameNull(boolean aFlag)
    {
        if(setAttributeValue(this.approverFirstNameAttribute, null))
        {
            onChange();
        }
    }


    /**
     * Returns the attribute value for approverLastName.
     * @see ABTest#getApproverLastName
     */
    @Override
    public String getApproverLastName()
    {
       String value = (String) getAttributeValue(this.approverLastNameAttribute);
       return (value != null) ? value : "";
    }


    /**
     * Sets the attribute value for approverLastName.
     * @see ABTest#setApproverLastName
     */
    @Override
    public void setApproverLastName(String aValue)
    {
        if(setAttributeValue(this.approverLastNameAttribute, aValue))
        {
            onChange();
        }
    }


    /**
    * Returns whether the attribute value for approverLastName is null.
    */
    @Override
    public boolean getApproverLastNameNull()
    {
        return getAttributeValue(this.approverLastNameAttribute) == null;
    }


    /**
    * Sets the approverLastName attribute value to null.
    */
    @Override
    public void setApproverLastNameNull(boolean aFlag)
    {
        if(setAttributeValue(this.approverLastNameAttribute, null))
        {
            onChange();
        }
    }


    /**
     * Returns the attribute value for approvalDate.
     * @see ABTest#getApprovalDate
     */
    @Override
    public java.util.Date getApprovalDate()
    {
       return (java.util.Date) getAttributeValue(this.approvalDateAttribute);
    }


    /**
     * Sets the attribute value for approvalDate.
     * @see ABTest#setApprovalDate
     */
    @Override
    public void setApprovalDate(java.util.Date aValue)
    {
        if(setAttributeValue(this.approvalDateAttribute, aValue))
        {
            onChange();
        }
    }


    /**
    * Returns whether the attribute value for approvalDate is null.
    */
    @Override
    public boolean getApprovalDateNull()
    {
        return getAttributeValue(this.approvalDateAttribute) == null;
    }


    /**
    * Sets the approvalDate attribute value to null.
    */
    @Override
    public void setApprovalDateNull(boolean aFlag)
    {
        if(setAttributeValue(this.approvalDateAttribute, null))
        {
            onChange();
        }
    }


    /**
     * Returns the attribute value for approvedTestGroupUUID.
     */
    public java.lang.String getApprovedTestGroupUUID()
    {
       String value = (String) getAttributeValue(this.approvedTestGroupUUIDAttribute);
       return (value != null) ? value : "";
    }


    /**
     * Sets the attribute value for approvedTestGroupUUID.
     */
    public void setApprovedTestGroupUUID(java.lang.String aValue)
    {
        if(setAttributeValue(this.approvedTestGroupUUIDAttribute, aValue))
        {
            onChange();
        }
    }


    /**
    * Returns whether the attribute value for approvedTestGroupUUID is null.
    */
    public boolean getApprovedTestGroupUUIDNull()
    {
        return getAttributeValue(this.approvedTestGroupUUIDAttribute) == null;
    }


    /**
    * Sets the approvedTestGroupUUID attribute value to null.
    */
    public void setApprovedTestGroupUUIDNull(boolean aFlag)
    {
        if(setAttributeValue(this.approvedTestGroupUUIDAttribute, null))
        {
            onChange();
        }
    }


    public java.util.Collection<ABTestGroupPO> getTestGroupPOs()
    {
        return (java.util.Collection<ABTestGroupPO>)getRelatedObjects(this.testGroupPOsRelation);
    }


    public boolean isInTestGroupPOs(ABTestGroupPO anElement)
    {
        return getTestGroupPOs().contains(anElement);
    }


    public int getTestGroupPOsCount()
    {
        return getTestGroupPOs().size();
    }


    public java.util.Iterator<ABTestGroupPO> createTestGroupPOsIterator()
    {
        return getTestGroupPOs().iterator();
    }

    @Override
    public boolean isInTestGroups(ABTestGroup anElement) {
        return this.isInTestGroupPOs((ABTestGroupPO)anElement);
    }

    @Override
    public int getTestGroupsCount() {
        return getTestGroupPOsCount();
    }

    @Override
    public java.util.Iterator<ABTestGroup> createTestGroupsIterator() {
        return (java.util.Iterator)createTestGroupPOsIterator();
    }


    public java.util.Collection<ABTestPOAttributeValuePO> getAttributeValuePOs()
    {
        return (java.util.Collection<ABTestPOAttributeValuePO>)getRelatedObjects(this.attributeValuePOsRelation);
    }


    public boolean isInAttributeValuePOs(ABTestPOAttributeValuePO anElement)
    {
        return getAttributeValuePOs().contains(anElement);
    }


    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }


    public java.util.Iterator<ABTestPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }

    public boolean isInAttributeValues(AttributeValue anElement) {
        return this.isInAttributeValuePOs((ABTestPOAttributeValuePO)anElement);
    }

    public int getAttributeValuesCount() {
        return getAttributeValuePOsCount();
    }

    public java.util.Iterator<AttributeValue> createAttributeValuesIterator() {
        return (java.util.Iterator)createAttributeValuePOsIterator();
    }

    public DynamicPGID_PO getDynamicPGID_PO()
    {
        // No UUID means no linked PGID object, so no lookup is made.
        if (getDynamicPGID_UUIDNull())
        {
            return null;
        }
        com.cyrinor.beehive.core.internal.pgid.DynamicPGID_POFactory factory = (com.cyrinor.beehive.core.internal.pgid.DynamicPGID_POFactory) com.cyrinor.beehive.core.capi.naming.NamingMgr.getInstance().lookupFactory(com.cyrinor.beehive.core.internal.pgid.DynamicPGID_PO.class);
        // Looks the object up by the stored UUID. A UUID with no matching row gives whatever
        // getObjectByPrimaryKey returns for a missing key.
        return factory.getObjectByPrimaryKey(new com.cyrinor.beehive.core.internal.pgid.DynamicPGID_POKey(getDynamicPGID_UUID()));
    }


    public void setDynamicPGID_PO(com.cyrinor.beehive.core.internal.pgid.DynamicPGID_PO dynamicPGID_PO)
    {
        // Passing null unlinks the PGID by clearing the stored UUID.
        if (dynamicPGID_PO == null)
        {
            setDynamicPGID_UUIDNull(true);
        }
        else
        {
            setDynamicPGID_UUID(dynamicPGID_PO.getUUID());
        }
    }



    @Override
    public UserGroup getTargetGroup()
    {
        UserGroup g = null;

        // The group is looked up only when an ID is stored. The domain ID may still read as an
        // empty string if it is unset.
        if (!getTargetGroupIDNull())
        {
            g = getUserGroupMgr().getUserGroup(getTargetGroupID(), getTargetGroupDomainID());
        }

        return(g);
    }

    private ABTestMgr getABTestMgr() {
        return NamingMgr.getManager(ABTestMgr.class);
    }

    private UserGroupMgr getUserGroupMgr() {
        return NamingMgr.getManager(UserGroupMgr.class);
    }


    /**
     * Returns the first test group flagged as control, or null if none is.
     */
    @Override
    public ABTestGroup getControlGroup()
    {
        @SuppressWarnings("unchecked")
        java.util.Iterator<ABTestGroup> i = this.createTestGroupsIterator();
        while(i.hasNext())
        {
            ABTestGroup g = i.next();
            if(g.isControlGroup())
            {
                return(g);
            }
        }
        return(null);
    }


    @Override
    public DynamicPGID getDynamicPGID()
    {
        return(this.getDynamicPGID_PO());
    }


    @Override
    public void setControlGroup(ABTestGroup abTestGroup)
    {
        // Nothing changes if the given group is already the control group. Otherwise the old
        // control group is cleared first, so at most one group stays flagged. The casts require
        // groups that are ABTestGroupPO instances.
        if(!abTestGroup.isControlGroup())
        {
            ABTestGroupPO old = (ABTestGroupPO) getControlGroup();
            if(old != null)
            {
                old.setControlGroup(false);
            }

            ((ABTestGroupPO) abTestGroup).setControlGroup(true);
        }
    }


    /**
     * Returns true if content is already approved or false otherwise
     * 
     * @return whether this abtest is content approved or not
     */
    @Override
    public boolean isContentApproved()
    {
        // Approval needs all three values set: approver, approved test group and approval date.
        // Any one of them being null means not approved.
        return !getApproverIDNull() && !getApprovedTestGroupUUIDNull() && !getApprovalDateNull();
    }


    /**
     * Returns the user who approved this abtest content.
     * 
     * @return approving user
     */
    @Override
    public User getApprover()
    {
        // An unset approver ID is passed on as an empty string, so a User is always returned,
        // never null.
        return new User(getApproverID());
    }


    /**
     * Sets the user who approved the content of this experiment.
     */
    @Override
    public void setApprover(User approver)
    {
        setApproverID(approver.getID());
    }


    /**
     * Returns the approved testgroup or null
     * 
     * @return the approved testgroup or null
     */
    @Override
    public ABTestGroup getApprovedTestGroup()
    {
        // An unset UUID is passed on as an empty string; the result for that case depends on the
        // manager.
        return getABTestMgr().getABTestGroup(getApprovedTestGroupUUID());
    }


    /**
     * Sets the approved testgroup.
     */
    @Override
    public void setApprovedTestGroup(ABTestGroup approvedTestGroup)
    {
        // Only the group's UUID is stored, not the group object.
        setApprovedTestGroupUUID(approvedTestGroup.getUUID());
    }

}
