package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.internal.user.UserGroupPO;
import com.cyrinor.beehive.core.internal.user.UserGroupPOFactory;
import com.cyrinor.beehive.core.internal.user.UserGroupPOKey;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.marketing.capi.abtest.ABTest;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;
import com.cyrinor.component.marketing.capi.abtest.ABTestStatistics;
import com.cyrinor.component.marketing.capi.abtest.assignment.PageletABTestGroupAssignment;
import com.cyrinor.component.marketing.internal.abtest.assignment.PageletABTestGroupAssignmentPO;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Persistent A/B test group. Its static descriptors start out null and are filled in outside this
 * class, so it cannot be used until that has happened.
 */
public  class ABTestGroupPO extends ExtensibleObjectPO implements ABTestGroup
{
    //
    // ABTestGroupPO attribute descriptors
    //

    /**
     * Attribute description for the attribute abtestUUID of this
     * ABTestGroupPO.
     */
    public static AttributeDescription abtestUUIDAttribute = null;

    /**
     * Attribute description for the attribute controlGroupFlag of this
     * ABTestGroupPO.
     */
    public static AttributeDescription ControlGroupFlagAttribute = null;

    /**
     * Attribute description for the attribute ratio of this
     * ABTestGroupPO.
     */
    public static AttributeDescription ratioAttribute = null;

    /**
     * Attribute description for the attribute externalID of this ABTestGroupPO.
     */
    public static AttributeDescription externalIDAttribute = null;

    /**
     * Attribute description for the attribute userGroupID of this ABTestGroupPO.
     */
    public static AttributeDescription userGroupIDAttribute = null;

    //
    // ABTestGroupPO relation descriptors
    //

    /**
     * Relation description for the relation test of this ABTestGroupPO
     */
    public static RelationDescription testPORelation = null;

    /**
     * Relation description for the relation testStatistics of this
     * ABTestGroupPO
     */
    public static RelationDescription testStatisticsPORelation = null;

    /**
     * Relation description for the relation pageletAssignments of this
     * ABTestGroupPO
     */
    public static RelationDescription pageletAssignmentPOsRelation = null;

    /**
     * Relation description for the relation attributeValuePOs of this
     * ABTestGroupPO
     */
    public static RelationDescription attributeValuePOsRelation = null;

    /**
     * Creates a new ABTestGroupPO with the
     * given factory and primary key.
     *
     * @param factory  factory which created this persistent object.
     * @param key      primary key instance for this persistent object.
     */
    public ABTestGroupPO(ORMObjectFactory factory, ABTestGroupPOKey key)
    {
        super(factory, key);
    }

    /**
     * Returns the factory name for this persistent object, which is the
     * fully qualified name of the ORM object class.
     *
     * @return the fully qualified factory name for this persistent object
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * Loads the state of this persistent object.
     */
    public void load()
    {
        refresh();
    }

    /**
     * Method handles notification of changes.
     */
    @Override
    public void onChange()
    {
        // Can be overridden for additional processing
        super.onChange();
    }

    /**
     * Returns the value of abtestUUID of this ABTestGroupPO.
     *
     * @return the value of abtestUUID for this ABTestGroupPO
     */
    public String getAbtestUUID()
    {
        String value = (String) getAttributeValue(abtestUUIDAttribute);
        return null != value ? value : "";
    }

    /**
     * Returns true, if the attribute abtestUUID is <code>null</code>.
     *
     * @return true, if the attribute abtestUUID is <code>null</code>
     */
    public boolean getAbtestUUIDNull()
    {
        return (null == getAttributeValue(abtestUUIDAttribute));
    }

    /**
     * Returns the display name.
     *
     * @return display name
     */
    @Override
    public String getDisplayName()
    {
        // Display name, description and BufferTime are extensible attributes stored by name
        // through the ExtensibleObjectPO accessors, not as columns with descriptors.
        return getString("displayName");
    }

    /**
     * Returns the display name for specified locale.
     *
     * @param  aLocale              locale information
     * @return display name
     */
    @Override
    public String getDisplayName(LocaleInformation aLocale)
    {
        return getLocalizedString("displayName", aLocale);
    }

    /**
     * Sets the display name for specified locale.
     *
     * @param  aDisplayName         display name
     * @param  aLocale              locale information
     */
    @Override
    public void setDisplayName(String aDisplayName, LocaleInformation aLocale)
    {
        // onChange is called even if the stored value did not change, unlike the column setters
        // below.
        putLocalizedString("displayName", aDisplayName, aLocale);
        onChange();
    }

    /**
     * Returns the description.
     *
     * @return description
     */
    @Override
    public String getDescription()
    {
        return getString("description");
    }

    /**
     * Returns the description for specified locale.
     *
     * @param  aLocale              locale information
     * @return description
     */
    @Override
    public String getDescription(LocaleInformation aLocale)
    {
        return getLocalizedString("description", aLocale);
    }

    /**
     * Sets the description for specified locale.
     *
     * @param  aDescription         description
     * @param  aLocale              locale information
     */
    @Override
    public void setDescription(String aDescription, LocaleInformation aLocale)
    {
        putLocalizedString("description", aDescription, aLocale);
        onChange();
    }

    /**
     * Returns the value of bufferTime.
     *
     * @return value of bufferTime
     */
    @Override
    public Date getBufferTime()
    {
        return getDate("BufferTime");
    }

    /**
     * Sets the value of bufferTime.
     *
     * @param      aBufferTime   value of bufferTime
     */
    @Override
    public void setBufferTime(Date aBufferTime)
    {
        // BufferTime is written under the key "BufferTime"; the getter must use exactly the same
        // key.
        putDate("BufferTime", aBufferTime);
        onChange();
    }

    /**
     * Returns the value of controlGroupFlag of this ABTestGroupPO.
     *
     * @return the value of controlGroupFlag for this ABTestGroupPO
     */
    @Override
    public boolean isControlGroup()
    {
        Boolean value = (Boolean) getAttributeValue(ControlGroupFlagAttribute);
        // An unset flag reads as false, so a group is never taken for a control group by default.
        return null != value ? value.booleanValue() : false;
    }

    /**
     * Sets the value of controlGroupFlag of this ABTestGroupPO.
     *
     * @param      aFlag   the new value for controlGroupFlag
     */
    public void setControlGroup(boolean aFlag)
    {
        if (setAttributeValue(ControlGroupFlagAttribute, new Boolean(aFlag)))
        {
            onChange();
        }
    }

    /**
     * Returns the value of ratio of this ABTestGroupPO.
     *
     * @return the value of ratio for this ABTestGroupPO
     */
    @Override
    public double getRatio()
    {
        Double value = (Double) getAttributeValue(ratioAttribute);
        // An unset ratio reads as 0.0; use getRatioNull to tell it apart from a stored zero.
        return null != value ? value.doubleValue() : 0.0;
    }

    /**
     * Sets the value of ratio of this ABTestGroupPO.
     *
     * @param      aValue   the new value for ratio
     */
    @Override
    public void setRatio(double aValue)
    {
        if (setAttributeValue(ratioAttribute, new Double(aValue)))
        {
            onChange();
        }
    }

    /**
     * Returns true, if the attribute ratio is <code>null</code>.
     *
     * @return true, if the attribute ratio is <code>null</code>
     */
    public boolean getRatioNull()
    {
        return (null == getAttributeValue(ratioAttribute));
    }

    /**
     * Sets the attribute ratio to <code>null</code>.
     *
     * @param      aFlag   the flag for the attribute ratio
     */
    public void setRatioNull(boolean aFlag)
    {
        // The flag argument is ignored: any call clears the ratio, even with false.
        if (setAttributeValue(ratioAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Returns the value of externalID of this ABTestGroupPO.
     *
     * @return the value of externalID for this ABTestGroupPO
     */
    @Override
    public String getExternalID()
    {
        String value = (String) getAttributeValue(externalIDAttribute);
        return null != value ? value : "";
    }

    /**
     * Sets the value of externalID of this ABTestGroupPO.
     *
     * @param      aValue   the new value for externalID
     */
    @Override
    public void setExternalID(String aValue)
    {
        if (setAttributeValue(externalIDAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Returns true, if the attribute externalID is <code>null</code>.
     *
     * @return true, if the attribute externalID is <code>null</code>
     */
    @Override
    public boolean getExternalIDNull()
    {
        return (null == getAttributeValue(externalIDAttribute));
    }

    /**
     * Sets the attribute externalID to <code>null</code>.
     *
     * @param      aFlag   the flag for the attribute externalID
     */
    @Override
    public void setExternalIDNull(boolean aFlag)
    {
        // The flag argument is ignored: any call clears externalID, even with false.
        if (setAttributeValue(externalIDAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Returns "" when unset. getUserGroupPO checks getUserGroupIDNull first for this reason.
     */
    public String getUserGroupID()
    {
        String value = (String) getAttributeValue(userGroupIDAttribute);
        return null != value ? value : "";
    }

    public void setUserGroupID(String aValue)
    {
        if (setAttributeValue(userGroupIDAttribute, aValue))
        {
            onChange();
        }
    }

    public boolean getUserGroupIDNull()
    {
        return (null == getAttributeValue(userGroupIDAttribute));
    }

    public void setUserGroupIDNull(boolean aFlag)
    {
        // The flag argument is ignored: any call clears userGroupID. setUserGroupPO and
        // setUserGroup call this with null input.
        if (setAttributeValue(userGroupIDAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Returns ABTestPO instance, that is in relation testPO.
     *
     * @return the related ABTestPO
     */
    public ABTestPO getTestPO()
    {
        return (ABTestPO) getRelatedObject(testPORelation);
    }

    /**
     * Sets the test of this ABTestGroupPO.
     *
     * @param      instance   the ABTestPO to set
     */
    public void setTestPO(ABTestPO instance)
    {
        setRelatedObject(testPORelation, instance);
    }

    /**
     * Returns ABTestPO instance, that is in relation testPO.
     *
     * @return the related ABTest
     */
    @Override
    public ABTest getTest()
    {
        return getTestPO();
    }

    /**
     * Sets the test of this ABTestGroupPO.
     *
     * @param      instance   the ABTestPO to set
     */
    public void setTest(ABTest instance)
    {
        // The cast throws ClassCastException for an ABTest that is not an ABTestPO.
        setTestPO((ABTestPO) instance);
    }

    /**
     * Returns ABTestStatisticsPO instance, that is in relation testStatistics.
     *
     * @return the related ABTestStatisticsPO
     */
    public ABTestStatisticsPO getTestStatisticsPO()
    {
        return (ABTestStatisticsPO) getRelatedObject(testStatisticsPORelation);
    }

    /**
     * Sets the test statistics of this ABTestGroupPO.
     *
     * @param      instance   the ABTestStatisticsPO to set
     */
    public void setTestStatisticsPO(ABTestStatisticsPO instance)
    {
        setRelatedObject(testStatisticsPORelation, instance);
    }

    /**
     * Returns ABTestStatistics instance, that is in relation testStatistics.
     *
     * @return the related ABTestStatistics
     */
    @Override
    public ABTestStatistics getTestStatistics()
    {
        return getTestStatisticsPO();
    }

    /**
     * Sets the test statistics of this ABTestGroupPO.
     *
     * @param      instance   the ABTestStatistics to set
     */
    public void setTestStatistics(ABTestStatistics instance)
    {
        // The cast throws ClassCastException for an ABTestStatistics that is not an
        // ABTestStatisticsPO.
        setTestStatisticsPO((ABTestStatisticsPO) instance);
    }

    /**
     * Returns a collection of PageletABTestGroupAssignmentPO instances,
     * that are in the relation pageletAssignments.
     *
     * @return a collection of PageletABTestGroupAssignmentPO instances
     */
    public Collection<PageletABTestGroupAssignmentPO> getPageletAssignmentPOs()
    {
        @SuppressWarnings("unchecked")
        Collection<PageletABTestGroupAssignmentPO> objectCollection =
                        getRelatedObjects(pageletAssignmentPOsRelation);

        return objectCollection;
    }

    /**
     * Checks if the given element is in the collection returned by
     * #getPageletAssignmentPOs.
     * <p>
     * The default is to check using the equals method of the element.
     * Override this if necessary.
     *
     * @param      anElement   the element to check for
     * @return     boolean      true, if the element is in the collection, else false
     */
    public boolean isInPageletAssignmentPOs(PageletABTestGroupAssignmentPO anElement)
    {
        return getPageletAssignmentPOs().contains(anElement);
    }

    /**
     * Returns the number of objects in the collection returned by
     * #getPageletAssignmentPOs.
     * <p>
     * Override this if necessary.
     *
     * @return     int the number of objects in the collection
     */
    public int getPageletAssignmentPOsCount()
    {
        return getPageletAssignmentPOs().size();
    }

    /**
     * Returns an iterator for iterating over the elements of the collection
     * returned by #getPageletAssignmentPOs.
     * <p>
     * Override this if necessary.
     *
     * @return     an iterator for the collection
     */
    public Iterator<PageletABTestGroupAssignmentPO> createPageletAssignmentPOsIterator()
    {
        return getPageletAssignmentPOs().iterator();
    }

    /**
     * Calls the method {@link #isInPageletAssignmentPOs isInPageletAssignmentPOs}.
     *
     * @param      anElement   the element to check for.
     * @return     boolean      true, if the element is in the collection, else false
     */
    @Override
    public boolean isInPageletAssignments(PageletABTestGroupAssignment anElement)
    {
        // The cast throws ClassCastException for an assignment that is not a
        // PageletABTestGroupAssignmentPO.
        return isInPageletAssignmentPOs((PageletABTestGroupAssignmentPO) anElement);
    }

    /**
     *  Calls {@link #getPageletAssignmentPOsCount getPageletAssignmentPOsCount}.
     *
     * @return     int the number of objects in the collection
     */
    @Override
    public int getPageletAssignmentsCount()
    {
        return getPageletAssignmentPOsCount();
    }

    /**
     * Calls {@link #createPageletAssignmentPOsIterator createPageletAssignmentPOsIterator}.
     *
     * @return     an iterator for the collection
     */
    @Override
    public Iterator<PageletABTestGroupAssignment> createPageletAssignmentsIterator()
    {
        // The cast goes through a wildcard because Java generics are invariant. It is sound
        // because every PO element implements the interface type.
        return (Iterator<PageletABTestGroupAssignment>) (Iterator<?>) createPageletAssignmentPOsIterator();
    }

    /**
     * Returns a collection of ABTestGroupPOAttributeValuePO instances,
     * that are in the relation attributeValuePOs.
     *
     * @return a collection of ABTestGroupPOAttributeValuePO instances
     */
    public Collection<ABTestGroupPOAttributeValuePO> getAttributeValuePOs()
    {
        @SuppressWarnings("unchecked")
        Collection<ABTestGroupPOAttributeValuePO> objectCollection =
                        getRelatedObjects(attributeValuePOsRelation);

        return objectCollection;
    }

    /**
     * Checks if the given element is in the collection returned by
     * #getAttributeValuePOs.
     * <p>
     * The default is to check using the equals method of the element.
     * Override this if necessary.
     *
     * @param      anElement   the element to check for
     * @return     boolean      true, if the element is in the collection, else false
     */
    public boolean isInAttributeValuePOs(ABTestGroupPOAttributeValuePO anElement)
    {
        return getAttributeValuePOs().contains(anElement);
    }

    /**
     * Returns the number of objects in the collection returned by
     * #getAttributeValuePOs.
     * <p>
     * Override this if necessary.
     *
     * @return     int the number of objects in the collection
     */
    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }

    /**
     * Returns an iterator for iterating over the elements of the collection
     * returned by #getAttributeValuePOs.
     * <p>
     * Override this if necessary.
     *
     * @return     an iterator for the collection
     */
    public Iterator<ABTestGroupPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }

    /**
     * Calls the method {@link #isInAttributeValuePOs isInAttributeValuePOs}.
     *
     * @param      anElement   the element to check for.
     * @return     boolean      true, if the element is in the collection, else false
     */
    public boolean isInAttributeValues(AttributeValue anElement)
    {
        // The cast throws ClassCastException for an AttributeValue from any other owner type.
        return isInAttributeValuePOs((ABTestGroupPOAttributeValuePO) anElement);
    }

    /**
     *  Calls {@link #getAttributeValuePOsCount getAttributeValuePOsCount}.
     *
     * @return     int the number of objects in the collection
     */
    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }

    /**
     * Calls {@link #createAttributeValuePOsIterator createAttributeValuePOsIterator}.
     *
     * @return     an iterator for the collection
     */
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // Same wildcard cast as for the pagelet assignments: every PO element is an
        // AttributeValue.
        return (Iterator<AttributeValue>) (Iterator<?>) createAttributeValuePOsIterator();
    }

    /**
     * Returns the userGroupPO assigned to this ABTestGroupPO.
     *
     * @pre none
     * @post Method getUserGroupPO returned a UserGroupPO or null.
     * @return the UserGroupPO or null
     */
    public UserGroupPO getUserGroupPO()
    {
        // if not set
        if (getUserGroupIDNull())
        {
            // Checked first because getUserGroupID would return "" and build a lookup key from it.
            return null;
        }

        UserGroupPOFactory factory = (UserGroupPOFactory) NamingMgr.getInstance().lookupFactory(UserGroupPO.class);
        // The user group is looked up by its ID together with this group's domain ID, so a group
        // in a different domain will not be found. A missing group gives null.
        return factory.getObjectByPrimaryKey(new UserGroupPOKey(getUserGroupID(), getDomainID()));
    }

    /**
     * Sets new UserGroupPO to this user group, the previous will be replaced.
     *
     * @param userGroupPO the UserGroupPO
     */
    public void setUserGroupPO(UserGroupPO userGroupPO)
    {
        if (userGroupPO == null)
        {
            setUserGroupIDNull(true);
        }
        else
        {
            // Only the ID is stored, not the domain. A later getUserGroupPO resolves it against
            // this group's own domain.
            setUserGroupID(userGroupPO.getID());
        }
    }

    /**
     * Returns the userGroup assigned to this ABTestGroupPO.
     *
     * @pre none
     * @post Method getUserGroup returned a UserGroupPO or null.
     * @return the UserGroup or null
     */
    @Override
    public UserGroup getUserGroup()
    {
        return getUserGroupPO();
    }

    /**
     * Sets new UserGroup to this user group, the previous will be replaced.
     *
     * @param userGroup the UserGroup
     */
    @Override
    public void setUserGroup(UserGroup userGroup)
    {
        if (userGroup == null)
        {
            setUserGroupIDNull(true);
        }
        else
        {
            // Same rule as setUserGroupPO: only the ID is kept, and it is resolved in this group's
            // domain.
            setUserGroupID(userGroup.getID());
        }
    }

}
