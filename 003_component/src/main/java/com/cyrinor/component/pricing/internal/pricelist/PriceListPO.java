package com.cyrinor.component.pricing.internal.pricelist;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.foundation.util.FilterIterator;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.beehive.orm.internal.common.LockMode;
import com.cyrinor.beehive.orm.internal.state.ObjectState;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Persistent price list whose attribute and relation descriptors are static fields set by
 * PriceListPOFactory; until that factory is built they are null.
 */
public class PriceListPO extends ExtensibleObjectPO implements PriceList
{

    /**
     * Descriptor for the persistent attribute ID
     */
    public static AttributeDescription IDAttribute = null;

    /**
     * Descriptor for the persistent attribute priceType
     */
    public static AttributeDescription priceTypeAttribute = null;

    /**
     * Descriptor for the persistent attribute enabledFlag
     */
    public static AttributeDescription enabledFlagAttribute = null;

    /**
     * Descriptor for the persistent attribute priority
     */
    public static AttributeDescription priorityAttribute = null;

    /**
     * Descriptor for the persistent attribute validFrom
     */
    public static AttributeDescription validFromAttribute = null;

    /**
     * Descriptor for the persistent attribute validTo
     */
    public static AttributeDescription validToAttribute = null;

    /**
     * Descriptor for the persistent relation priceScaleTableAssignments
     */
    public static RelationDescription priceScaleTableAssignmentsRelation = null;

    /**
     * Descriptor for the persistent relation userGroupAssignmentsPO
     */
    public static RelationDescription userGroupAssignmentsPORelation = null;

    /**
     * Descriptor for the persistent relation attributeValuePOs
     */
    public static RelationDescription attributeValuePOsRelation = null;

    /**
     * Constructor for PriceListPO
     * 
     * @param factory
     *            the factory that created this object
     * @param pk
     *            the primary key of the object
     */
    public PriceListPO(ORMObjectFactory factory, PriceListPOKey pk)
    {
        super(factory, pk);
    }

    /**
     * get the name of the factory
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * Reloads the state of the object.
     */
    public void load()
    {
        super.refresh();
    }

    /**
     * Called when the object has changed.
     */
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Gets the string value of the persistent attribute ID.
     */
    public String getID()
    {
        String value = (String) getAttributeValue(IDAttribute);
        // A missing ID reads as an empty string, never null.
        return (value != null) ? value : "";
    }

    /**
     * Sets the string value of the persistent attribute ID.
     * 
     * @param aValue
     */
    public void setID(String aValue)
    {
        if (setAttributeValue(IDAttribute, aValue))
            onChange();
    }

    /**
     * Gets the string value of the persistent attribute priceType.
     */
    public String getPriceType()
    {
        String value = (String) getAttributeValue(priceTypeAttribute);
        return (value != null) ? value : "";
    }

    /**
     * Sets the string value of the persistent attribute priceType.
     * 
     * @param aValue
     */
    public void setPriceType(String aValue)
    {
        if (setAttributeValue(priceTypeAttribute, aValue))
            onChange();
    }

    /**
     * Gets the boolean value of the persistent attribute enabledFlag.
     */
    public boolean isEnabled()
    {
        Boolean value = (Boolean) getAttributeValue(enabledFlagAttribute);
        // A missing flag reads as disabled.
        return (value != null) ? value.booleanValue() : false;
    }

    /**
     * Sets the boolean value of the persistent attribute enabledFlag.
     * 
     * @param aFlag
     */
    public void setEnabled(boolean aFlag)
    {
        // The hooks and onChange fire only when setAttributeValue reports a change, so setting the
        // same value again notifies no one.
        if (setAttributeValue(enabledFlagAttribute, new Boolean(aFlag)))
        {
            onEnabledChange(aFlag);
            onChange();
        }
    }

    /**
     * Will be called whenever the boolean value of the persistent attribute enabledFlag changes.
     * 
     * @param value
     */
    protected void onEnabledChange(boolean value)
    {
        ;
    }

    /**
     * Gets the double value of the persistent attribute priority.
     */
    public double getPriority()
    {
        Double value = (Double) getAttributeValue(priorityAttribute);
        // A missing priority reads as 0.0.
        return (value != null) ? value.doubleValue() : 0.0;
    }

    /**
     * Sets the double value of the persistent attribute priority.
     * 
     * @param aValue
     */
    public void setPriority(double aValue)
    {
        if (setAttributeValue(priorityAttribute, new Double(aValue)))
        {
            onPriorityChange(aValue);
            onChange();
        }
    }

    /**
     * Will be called whenever the double value of the persistent attribute priority changes.
     * 
     * @param value
     */
    protected void onPriorityChange(double value)
    {
        ;
    }

    /**
     * Gets the date value of the persistent attribute validFrom.
     */
    public Date getValidFrom()
    {
        // Unlike the string getters, a missing date is returned as null; getValidFromNull tests
        // for that.
        return (Date) getAttributeValue(validFromAttribute);
    }

    /**
     * Sets the date value of the persistent attribute validFrom.
     * 
     * @param aValue
     */
    public void setValidFrom(Date aValue)
    {
        if (setAttributeValue(validFromAttribute, aValue))
        {
            onValidFromChange(aValue);
            onChange();
        }
    }

    /**
     * Checks the object for the null value of the attribute validFrom.
     */
    public boolean getValidFromNull()
    {
        return getAttributeValue(validFromAttribute) == null;
    }

    /**
     * Sets the persistent attribute validFrom to null.
     */
    public void setValidFromNull(boolean aFlag)
    {
        // The flag argument is ignored for the stored value, which is always set to null; it is
        // only passed to the hook.
        if (setAttributeValue(validFromAttribute, null))
        {
            onValidFromChangeNull(aFlag);
            onChange();
        }
    }

    /**
     * Will be called whenever the date value of the persistent attribute validFrom changes.
     * 
     * @param value
     */
    protected void onValidFromChange(Date value)
    {
        ;
    }

    /**
     * Will be called whenever the persistent attribute validFrom is set to null.
     * 
     * @param aFlag
     */
    protected void onValidFromChangeNull(boolean aFlag)
    {
        ;
    }

    /**
     * Gets the date value of the persistent attribute validTo.
     */
    public Date getValidTo()
    {
        return (Date) getAttributeValue(validToAttribute);
    }

    /**
     * Sets the date value of the persistent attribute validTo.
     * 
     * @param aValue
     */
    public void setValidTo(Date aValue)
    {
        if (setAttributeValue(validToAttribute, aValue))
        {
            onValidToChange(aValue);
            onChange();
        }
    }

    /**
     * Checks the object for the null value of the attribute validTo.
     */
    public boolean getValidToNull()
    {
        return getAttributeValue(validToAttribute) == null;
    }

    /**
     * Sets the persistent attribute validTo to null.
     */
    public void setValidToNull(boolean aFlag)
    {
        // As with validFrom, the flag only reaches the hook and the stored value is always null.
        if (setAttributeValue(validToAttribute, null))
        {
            onValidToChangeNull(aFlag);
            onChange();
        }
    }

    /**
     * Will be called whenever the date value of the persistent attribute validTo changes.
     * 
     * @param value
     */
    protected void onValidToChange(Date value)
    {
        ;
    }

    /**
     * Will be called whenever the persistent attribute validTo is set to null.
     * 
     * @param aFlag
     */
    protected void onValidToChangeNull(boolean aFlag)
    {
        ;
    }

    /**
     * Gets the display name of the price list.
     */
    public String getDisplayName()
    {
        return getString("displayName");
    }

    /**
     * Gets the display name of the price list for the given locale.
     */
    public String getDisplayName(LocaleInformation aLocale)
    {
        return getLocalizedString("displayName", aLocale);
    }

    /**
     * Sets the display name of the price list for the given locale.
     */
    public void setDisplayName(String aDisplayName, LocaleInformation aLocale)
    {
        putLocalizedString("displayName", aDisplayName, aLocale);
        // onChange is called whether or not the localized value actually differed.
        onChange();
    }

    /**
     * Gets the description of the price list.
     */
    public String getDescription()
    {
        return getString("description");
    }

    /**
     * Gets the description of the price list for the given locale.
     */
    public String getDescription(LocaleInformation aLocale)
    {
        return getLocalizedString("description", aLocale);
    }

    /**
     * Sets the description of the price list for the given locale.
     */
    public void setDescription(String aDescription, LocaleInformation aLocale)
    {
        putLocalizedString("description", aDescription, aLocale);
        onChange();
    }

    /**
     * Gets our relation to the PriceScaleTableAssignmentPO objects.
     */
    public Collection<PriceScaleTableAssignmentPO> getPriceScaleTableAssignments()
    {
        return getRelatedObjects(priceScaleTableAssignmentsRelation);
    }

    /**
     * Determines whether the specified element is contained in the "priceScaleTableAssignments" relation of the
     * current object.
     */
    public boolean isInPriceScaleTableAssignments(PriceScaleTableAssignmentPO anElement)
    {
        return getPriceScaleTableAssignments().contains(anElement);
    }

    /**
     * Returns the number of objects in our relation to the PriceScaleTableAssignmentPO objects.
     */
    public int getPriceScaleTableAssignmentsCount()
    {
        return getPriceScaleTableAssignments().size();
    }

    /**
     * Returns an iterator on our relation to the PriceScaleTableAssignmentPO objects.
     */
    public Iterator<PriceScaleTableAssignmentPO> createPriceScaleTableAssignmentsIterator()
    {
        return getPriceScaleTableAssignments().iterator();
    }

    /**
     * Gets our relation to the PriceListUserGroupAssignmentPO objects.
     */
    public Collection<PriceListUserGroupAssignmentPO> getUserGroupAssignmentsPO()
    {
        return getRelatedObjects(userGroupAssignmentsPORelation);
    }

    /**
     * Determines whether the specified element is contained in the "userGroupAssignmentsPO" relation of the current
     * object.
     */
    public boolean isInUserGroupAssignmentsPO(PriceListUserGroupAssignmentPO anElement)
    {
        return getUserGroupAssignmentsPO().contains(anElement);
    }

    /**
     * Returns the number of objects in our relation to the PriceListUserGroupAssignmentPO objects.
     */
    public int getUserGroupAssignmentsPOCount()
    {
        return getUserGroupAssignmentsPO().size();
    }

    /**
     * Returns an iterator on our relation to the PriceListUserGroupAssignmentPO objects.
     */
    public Iterator<PriceListUserGroupAssignmentPO> createUserGroupAssignmentsPOIterator()
    {
        return getUserGroupAssignmentsPO().iterator();
    }

    /**
     * Gets our relation to the PriceListPOAttributeValuePO objects.
     */
    public Collection<PriceListPOAttributeValuePO> getAttributeValuePOs()
    {
        return getRelatedObjects(attributeValuePOsRelation);
    }

    /**
     * Determines whether the specified element is contained in the "attributeValuePOs" relation of the current object.
     */
    public boolean isInAttributeValuePOs(PriceListPOAttributeValuePO anElement)
    {
        return getAttributeValuePOs().contains(anElement);
    }

    /**
     * Returns the number of objects in our relation to the PriceListPOAttributeValuePO objects.
     */
    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }

    /**
     * Returns an iterator on our relation to the PriceListPOAttributeValuePO objects.
     */
    public Iterator<PriceListPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }

    /**
     * Determines whether the specified element is contained in our relation to the
     * com.cyrinor.beehive.core.capi.domain.AttributeValue.
     */
    public boolean isInAttributeValues(AttributeValue anElement)
    {
        // The cast throws ClassCastException for an AttributeValue that is not a
        // PriceListPOAttributeValuePO.
        return isInAttributeValuePOs((PriceListPOAttributeValuePO) anElement);
    }

    /**
     * Determines the number of elements in our relation to the com.cyrinor.beehive.core.capi.domain.AttributeValue.
     */
    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }

    /**
     * Determines an iterator on our relation to the com.cyrinor.beehive.core.capi.domain.AttributeValue.
     */
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // The double cast widens the element type; the elements are all
        // PriceListPOAttributeValuePO objects.
        return (Iterator<AttributeValue>) (Iterator) createAttributeValuePOsIterator();
    }

    /**
     * Determines an iterator on our custom attributes relation.
     */
    public Iterator<AttributeValue> createCustomAttributesIterator()
    {
        // The inherited custom attributes are filtered through
        // PriceListCustomAttributesFilterCondition.
        return new FilterIterator(super.createCustomAttributesIterator(), new PriceListCustomAttributesFilterCondition());
    }

    /**
     * Whether the given user group is assigned to this price list.
     */
    @Override
    public boolean isInAssignedUserGroups(UserGroup userGroup)
    {
        PriceListUserGroupAssignmentPOFactory assignmentFactory = (PriceListUserGroupAssignmentPOFactory) NamingMgr.getInstance().lookupFactory(PriceListUserGroupAssignmentPO.class);
        // The assignment key is made up of this list's UUID and the group's ID and domain ID, so
        // membership is a single primary key lookup.
        PriceListUserGroupAssignmentPOKey key = new PriceListUserGroupAssignmentPOKey(this.getUUID(), userGroup.getID(),
                        userGroup.getDomainID());
        return assignmentFactory.getObjectByPrimaryKey(key) != null;
    }

    /***
     * Returns the number of all assigned user group targets.
     */
    public int getAssignedUserGroupsCount()
    {
        // get the query manager and ORM manager
        QueryMgr queryMgr = (QueryMgr) NamingMgr.getManager(QueryMgr.class);
        ORMMgr ormMgr = (ORMMgr) NamingMgr.getManager(ORMMgr.class);

        // get the query
        Query query = queryMgr.loadQuery(getSiteContext(), "pricelist/SearchUserGroupsByPriceList");

        // set query parameter
        query.setParameter("PriceList", this);
        // Only user groups of type PRICELIST are counted.
        query.setParameter("UserGroupTypeName", "PRICELIST");

        // create query context with the current JDBC connection
        QueryContext context = new QueryContext();
        try
        {
            // The context is given the current connection and is passed to the count call below.
            context.setJDBCConnection(ormMgr.getORMEngine().getJDBCManager().getCurrentConnection());
            return queryMgr.executeCountQuery(query, context);
        }
        catch (QueryRejectedException ex)
        {
            // Query and connection failures are rethrown unchecked, so callers get no count on
            // failure.
            throw new RuntimeException(ex);
        }
        catch (SQLException ex)
        {
            throw new RuntimeException("Could not get current database connection!", ex);
        }
    }

    /***
     * Returns an iterator on all assigned user group targets.
     */
    public Iterator createAssignedUserGroupsIterator()
    {
        List<UserGroup> result = new ArrayList<UserGroup>();
        UserGroupMgr m = (UserGroupMgr) NamingMgr.getManager(UserGroupMgr.class);

        for (PriceListUserGroupAssignmentPO uga : this.getUserGroupAssignmentsPO())
        {
            // Assignments whose user group no longer resolves are skipped, so the result can be
            // shorter than getUserGroupAssignmentsPOCount().
            UserGroup ug = m.getUserGroup(uga.getUserGroupID(), uga.getUserGroupDomainID());
            if (ug != null)
            {
                result.add(ug);
            }
        }
        return result.iterator();
    }

    /**
     * Used to obtain the current site.
     * 
     * @return current site
     */
    protected Domain getSiteContext()
    {
        Request currentRequest = Request.getCurrent();
        if (currentRequest != null && currentRequest.getExecutionSite() != null)
        {
            return currentRequest.getExecutionSite();
        }

        else
        {
            // Without a request or an execution site, the root site is used as the query context.
            DomainMgr domainMgr = (DomainMgr) NamingMgr.getInstance().lookupManager("DomainMgr");
            return domainMgr.getRootSite();
        }
    }


    /**
     * 
     * @see com.cyrinor.beehive.core.capi.domain.DomainObjectPO#remove()
     */
    @Override
    public void remove()
    {
        // skip objects that are hollow (status 4) or already deleted (status 16)

        ObjectState state = this.getTransactionalState(LockMode.OPTIMISTIC, 0L);

        // Removing an object that is hollow (4) or already deleted (16) is a silent no-op instead
        // of a second delete.
        if (state.isStatus(4))
        {
            return;
        }

        if (state.isStatus(16))
        {
            return;
        }

        super.remove();

    }
    
    /**
     * 
     * @see com.cyrinor.component.pricing.capi.pricelist.PriceList#getTargetGroup()
     */
    @Override
    public UserGroup getTargetGroup()
    {
        // return PriceList target
        UserGroupMgr mgr = (UserGroupMgr) NamingMgr.getManager(UserGroupMgr.class);
        // The target group is found by the ID "PriceList_" plus this list's UUID within the same
        // domain.
        return mgr.getUserGroup("PriceList_" + this.getUUID(),
            this.getDomainID());
    }

}
