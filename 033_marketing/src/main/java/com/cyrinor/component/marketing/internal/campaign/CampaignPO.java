package com.cyrinor.component.marketing.internal.campaign;

import com.cyrinor.beehive.core.capi.common.CloningException;
import com.cyrinor.beehive.core.capi.common.LoopException;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.replication.ReplicationObject;
import com.cyrinor.beehive.core.capi.replication.ReplicationTimesAdapter;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.foundation.capi.common.CopyObjectHelper;
import com.cyrinor.component.marketing.capi.campaign.Campaign;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.internal.promotion.QueryHelper;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletUserGroupAssignment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <p>
 * Persistent class definition of a campaign PO.
 * </p>
 *
 */
public class CampaignPO extends ExtensibleObjectPO implements Campaign, ReplicationObject
{

    /**
     * Attribute description for the start date.
     */
    public static AttributeDescription startDateAttribute = null;

    /**
     * Attribute description for the end date.
     */
    public static AttributeDescription endDateAttribute = null;

    /**
     * Attribute description for the attribute enabledFlagAttribute.
     */
    public static AttributeDescription enabledFlagAttribute = null;

    /**
     * Attribute description for the attribute finishedFlagAttribute.
     */
    public static AttributeDescription finishedFlagAttribute = null;
    
    /**
     * Attribute description for the target group ID
     */
    public static AttributeDescription targetGroupIDAttribute = null;

    /**
     * Attribute description for the target group domain ID
     */
    public static AttributeDescription targetGroupDomainIDAttribute = null;

    /**
     * Relation description for the relation promotionPOs.
     */
    public static RelationDescription promotionPOsRelation = null;

    /**
     * RelationDescription for the 1:n relation to the supportive object CampaignPOReplicationTimePO.
     */

    public static RelationDescription replicationTimePOsRelation = null;

    /**
     * RelationDescription for the 1:n relation to the supportive object CampaignPOAttributeValuePO.
     */

    public static RelationDescription attributeValuePOsRelation = null;
    
    
    /**
     * Named query used to find pagelet assignments by the campaign's target user group.
     */
    public static final String PAGELETS_QUERY = "pagelet/GetPageletUserGroupAssignmentsByUserGroup";

    /**
     * Constructor to create or load a object instance.
     */
    public CampaignPO(ORMObjectFactory aFactory, CampaignPOKey aKey)
    {
        super(aFactory, aKey);
    }

    /**
     * SetUp the factory name.
     *
     * @return The name of the used factory for thr creation of new instance.
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * The deprecated load method.
     *
     * @deprecated In favor of {@link #refresh()}.
     *
     */
    @Deprecated
    public void load()
    {
        refresh();
    }

    /**
     * Callback method to perform a change to the database.
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * This get returns the localized attribute value for the attribute displayName.
     *
     * @return The localized value for this attribute.
     */
    @Override
    public String getDisplayName()
    {
        return getString("displayName");
    }

    /**
     * This get returns the localized attribute value for the attribute displayName and the given locale.
     *
     * @param aLocale
     *            The locale for the localization of the attribute value.
     *
     * @return The localized value for this attribute.
     */
    @Override
    public String getDisplayName(LocaleInformation aLocale)
    {
        return getLocalizedString("displayName", aLocale);
    }

    /**
     * This get sets the localized attribute value for the attribute displayName.
     *
     * @param aDisplayName
     *            The display name value.
     * @param aLocale
     *            Locale information object for the display name value.
     */
    @Override
    public void setDisplayName(final String aDisplayName, final LocaleInformation aLocale)
    {
        putLocalizedString("displayName", aDisplayName, aLocale);
        onChange();
    }

    /**
     * This get returns the localized attribute value for the attribute description.
     *
     * @return The localized description value.
     */
    @Override
    public String getDescription()
    {
        return getString("description");
    }

    /**
     * This get returns the localized attribute value for the attribute description.
     *
     * @param aLocale
     *            The locale for the localization of the attribute value
     *
     * @return The localized description value.
     */
    @Override
    public String getDescription(LocaleInformation aLocale)
    {
        return getLocalizedString("description", aLocale);
    }

    /**
     * This get sets the localized attribute value for the attribute description.
     *
     * @param aDescription
     *            The description value.
     * @param aLocale
     *            Locale information object for the description value.
     */
    @Override
    public void setDescription(final String aDescription, final LocaleInformation aLocale)
    {
        putLocalizedString("description", aDescription, aLocale);
        onChange();
    }

    /**
     * This get returns the startDate attribute value.
     *
     * @return The startDate value.
     */
    @Override
    public Date getStartDate()
    {
        return (Date)getAttributeValue(startDateAttribute);
    }

    /**
     * This set sets the startDate attribute value.
     *
     * @param aValue
     *            The startDate value.
     */
    @Override
    public void setStartDate(final Date aValue)
    {
        // onChange is only called when the stored value actually changed.
        if (setAttributeValue(startDateAttribute, aValue))
        {
            onChange();
        }
        
        // Promotions are realigned to the campaign period even when the start date did not change.
        PromotionDateUpdater promoDateUpdater = new PromotionDateUpdater();
        promoDateUpdater.setPromotionStartDate(getStartDate(), getEndDate(), getPromotions());
    }

    /**
     * This get returns the endDate attribute value.
     *
     * @return The endDate value.
     */
    @Override
    public Date getEndDate()
    {
        return (Date)getAttributeValue(endDateAttribute);
    }

    /**
     * This set sets the endDate attribute value.
     *
     * @param aValue
     *            The endDateAttribute value.
     */
    @Override
    public void setEndDate(final Date aValue)
    {
        if (setAttributeValue(endDateAttribute, aValue))
        {
            onChange();
        }
        
        // Both current dates are passed, so promotions are fitted to the whole campaign period.
        PromotionDateUpdater promoDateUpdater = new PromotionDateUpdater();
        promoDateUpdater.setPromotionEndDate(getStartDate(), getEndDate(), getPromotions());
    }

    /**
     * This get returns the enable flag attribute value.
     *
     * @return The enable flag value.
     */
    @Override
    public boolean isEnabled()
    {
        final Boolean value = (Boolean)getAttributeValue(enabledFlagAttribute);

        // An unset flag is read as disabled.
        return value != null ? value.booleanValue() : false;
    }

    /**
     * This set sets the enable flag attribute value.
     *
     * @param aFlag
     *            The enable flag value.
     */
    @Override
    public void setEnabled(final boolean aFlag)
    {
        // Promotions are only updated when the campaign flag itself changed, and only those whose
        // flag differs.
        if (setAttributeValue(enabledFlagAttribute, Boolean.valueOf(aFlag)))
        {
            onChange();
            
            for (Promotion promotion : getPromotions())
            {
                if (promotion.isEnabled() != aFlag)
                {
                    promotion.setEnabled(aFlag);
                }
            }
        }
    }

    /**
     * This get returns the finished flag attribute value.
     *
     * @return The finished flag value.
     */
    @Override
    public boolean isFinished()
    {
        final Boolean value = (Boolean)getAttributeValue(finishedFlagAttribute);

        // An unset flag is read as not finished.
        return value != null ? value.booleanValue() : false;
    }

    /**
     * This set sets the finished flag attribute value.
     *
     * @param aFlag
     *            The finished flag value.
     */
    @Override
    public void setFinished(final boolean aFlag)
    {
        if (setAttributeValue(finishedFlagAttribute, Boolean.valueOf(aFlag)))
        {
            onChange();
        }
    }

    /**
     * This get returns the target group ID value.
     *
     * @return The target group ID.
     */
    public String getTargetGroupID()
    {
        final String value = (String)getAttributeValue(targetGroupIDAttribute);
        // Null is mapped to an empty string; use getTargetGroupIDNull to tell an unset ID apart.
        return value != null ? value : "";
    }

    /**
     * This method check the target group ID value on null.
     *
     * @return True if target group ID is null, false else.
     */
    public boolean getTargetGroupIDNull()
    {
        return getAttributeValue(targetGroupIDAttribute) == null;
    }

    /**
     * This method returns the target group domain ID value.
     *
     * @return the target group domain ID.
     */
    public String getTargetGroupDomainID()
    {
        final String value = (String)getAttributeValue(targetGroupDomainIDAttribute);
        // Null is mapped to an empty string; use getTargetGroupDomainIDNull to tell an unset ID
        // apart.
        return value != null ? value : "";
    }

    /**
     * This method check the target group domain ID value on null.
     *
     * @return True if target group domain ID is null, false else.
     */
    public boolean getTargetGroupDomainIDNull()
    {
        return getAttributeValue(targetGroupDomainIDAttribute) == null;
    }

    /**
     * This get returns the collection of PromotionPO objects, besides the method getPromotions().
     *
     * @return Collection of PromotionPO objects.
     */
    @SuppressWarnings("unchecked")
    public Collection<PromotionPO> getPromotionPOs()
    {
        return getRelatedObjects(promotionPOsRelation);
    }

    /**
     * This is the contains method for the collection of promotionPOs relation.
     *
     */
    public boolean isInPromotionPOs(PromotionPO anElement)
    {
        return getPromotionPOs().contains(anElement);
    }

    /**
     * This is the count method for the collection of promotionPOs relation.
     *
     */
    public int getPromotionPOsCount()
    {
        return getPromotionPOs().size();
    }

    /**
     * This is the create-iterator method for the collection of promotionPOs relation.
     *
     */
    public Iterator<PromotionPO> createPromotionPOsIterator()
    {
        return getPromotionPOs().iterator();
    }

    /**
     * This is the add method for the collection of promotionPOs relation.
     *
     */
    public void addToPromotionPOs(PromotionPO instance)
    {
        if (instance == null)
        {
            // Null is rejected before it reaches the relation.
            throw new NullPointerException("PromotionPO parameter is null.");
        }
        addToRelatedObjects(promotionPOsRelation, instance);
    }

    /**
     * This is the remove method for the collection of promotionPOs relation.
     *
     */
    public void removeFromPromotionPOs(PromotionPO instance)
    {
        if (instance == null)
        {
            throw new NullPointerException("PromotionPO parameter is null.");
        }
        removeFromRelatedObjects(promotionPOsRelation, instance);
    }

    /**
     * This get returns the collection of CampaignPOAttributeValuePO objects, besides the method getAttributeValues().
     *
     * @return Collection of CampaignPOAttributeValuePO objects.
     */
    @SuppressWarnings("unchecked")
    public Collection<CampaignPOAttributeValuePO> getAttributeValuePOs()
    {
        return getRelatedObjects(attributeValuePOsRelation);
    }

    /**
     * This is the contains method for the collection of attributeValuePOs relation.
     *
     */
    public boolean isInAttributeValuePOs(CampaignPOAttributeValuePO anElement)
    {
        return getAttributeValuePOs().contains(anElement);
    }

    /**
     * This is the count method for the collection of attributeValuePOs relation.
     *
     */
    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }

    /**
     * This is the create-iterator method for the collection of attributeValuePOs relation.
     *
     */
    public Iterator<CampaignPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }

    /**
     * This is the contains method for the collection of attributeValues relation.
     */
    public boolean isInAttributeValues(AttributeValue anElement)
    {
        // The cast throws ClassCastException for an attribute value of another type.
        return isInAttributeValuePOs((CampaignPOAttributeValuePO)anElement);
    }

    /**
     * This is the count method for the collection of attributeValues relation.
     */
    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }

    /**
     * This is the create-iterator method for the collection of attributeValues relation.
     */
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // Raw cast: the iterator yields CampaignPOAttributeValuePO elements typed as
        // AttributeValue.
        return (Iterator)createAttributeValuePOsIterator();
    }

    /**
     * Determines the user group to which this campaign is targeted to.
     * 
     * @return the user group to which the campaign is targeted to
     */
    @Override
    public UserGroup getTargetGroup()
    {
        UserGroup ug = null;
        // Both IDs must be set; otherwise the campaign has no target group and null is returned.
        if (!getTargetGroupIDNull() && !getTargetGroupDomainIDNull())
        {
            UserGroupMgr ugMgr = NamingMgr.getManager(UserGroupMgr.class);
            return ugMgr.getUserGroup(getTargetGroupID(), getTargetGroupDomainID());            
        }
        
        return ug;
    }

    /**
     * Is the user group assigned to this campaign.
     * 
     * @return Is the user group assigned to this campaign.
     */
    @Override
    public boolean getTargetGroupNull()
    {
        return getTargetGroup() == null;
    }
    
    /**
     * @see com.cyrinor.component.marketing.capi.campaign.Campaign#copyInto(com.cyrinor.component.marketing.capi.campaign.Campaign)
     */
    @Override
    public void copyInto(final Campaign target) throws CloningException
    {
        // Targets that are not CampaignPO are silently ignored.
        if (target == null || !(target instanceof CampaignPO))
        {
            return;
        }
        copyInto((CampaignPO)target);
    }

    /**
     * Copy this campaign into the given instance. Does nothing if the target is null.
     * 
     * @param target
     *            the CampaignPO instance to copy data into
     * @throws CloningException
     *             if copying failed
     */
    public void copyInto(final CampaignPO target) throws CloningException
    {
        if (target == null)
        {
            return;
        }

        super.copyInto(target);
        // The published date is not carried over to the copy.
        target.removeAttribute("PublishedDate");
        
        // The target group IDs are not copied, so the copy keeps its own target group; the group
        // links are copied instead by copyAssignmentsInto.
        CopyObjectHelper helper = new CopyObjectHelper(this, Arrays.asList("setTargetGroupID", "setTargetGroupDomainID"));
        
        helper.copyStandardAttributesInto(target);
        // This runs after the attributes are copied, so the target's own target group is used.
        copyAssignmentsInto(target);
    }
    
    /**
     * Copy asigments with user groups (child and parent) in to given taget campaign
     * 
     * @param target  CampaignPO, copy into
     */
    public void copyAssignmentsInto(final CampaignPO target)
    {
        if (target == null)
        {
            return;
        }
        
        UserGroupMgr ugMgr = NamingMgr.getManager(UserGroupMgr.class);

        // child user groups
        Iterator<UserGroup> childGroups = ugMgr.createChildUserGroupsIterator(getTargetGroup());
        // A LoopException stops the whole loop, so groups after the failing one are not copied.
        while (childGroups.hasNext())
        {
            try
            {
                UserGroup childGroup = childGroups.next();
                ugMgr.addUserGroupToUserGroup(childGroup, target.getTargetGroup());
            }
            catch (LoopException e)
            {
                Logger.error(this, e.getMessage(), e);
                break;
            }
        }
        
        // parent user groups
        Iterator<UserGroup> parentGroups = ugMgr.createParentUserGroupsIterator(getTargetGroup());
        // The target group is added under each of this campaign's parent groups, and copying stops
        // at the first loop.
        while (parentGroups.hasNext())
        {
            try
            {
                UserGroup parentGroup = parentGroups.next();
                ugMgr.addUserGroupToUserGroup(target.getTargetGroup(), parentGroup);
            }
            catch (LoopException e)
            {
                Logger.error(this, e.getMessage(), e);
                break;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private Iterator<PageletUserGroupAssignment> getPageletAssignments()
    {
        Map<String, Object> params = new HashMap<>();
        params.put("UserGroup", getTargetGroup());

        return (Iterator<PageletUserGroupAssignment>)QueryHelper.getObjectsByQuery(PAGELETS_QUERY, params);
    }

    /**
     * This is the contains method for the collection of promotions relation.
     */
    @Override
    public boolean isInPromotions(Promotion anElement)
    {
        return getPromotions().contains(anElement);
    }

    /**
     * This is the count method for the collection of promotions relation.
     */
    @Override
    public int getPromotionsCount()
    {
        return getPromotions().size();
    }

    /**
     * This is the create-iterator method for the collection of promotions relation.
     */
    @Override
    public Iterator<Promotion> createPromotionsIterator()
    {
        return (Iterator)createPromotionPOsIterator();
    }

    /**
     * This is the add method for the collection of promotions relation.
     */
    @Override
    public void addToPromotions(Promotion instance)
    {
        // The cast throws ClassCastException for promotions that are not PromotionPO.
        addToPromotionPOs((PromotionPO)instance);
    }

    /**
     * This is the remove method for the collection of promotions relation.
     */
    @Override
    public void removeFromPromotions(Promotion instance)
    {
        removeFromPromotionPOs((PromotionPO)instance);
    }

    /**
     * This get returns the collection of CampaignPOReplicationTimePO objects, besides the method getLastReplicationTimes().
     *
     * @return Collection of CampaignPOReplicationTimePO objects.
     */
    @SuppressWarnings("unchecked")
    public Collection<CampaignPOReplicationTimePO> getReplicationTimePOs()
    {
        return getRelatedObjects(replicationTimePOsRelation);
    }

    /**
     * This is the contains method for the collection of replicationTimePOs relation.
     *
     */
    public boolean isInReplicationTimePOs(CampaignPOReplicationTimePO anElement)
    {
        return getReplicationTimePOs().contains(anElement);
    }

    /**
     * This is the count method for the collection of replicationTimePOs relation.
     *
     */
    public int getReplicationTimePOsCount()
    {
        return getReplicationTimePOs().size();
    }

    /**
     * This is the create-iterator method for the collection of replicationTimePOs relation.
     *
     */
    public Iterator<CampaignPOReplicationTimePO> createReplicationTimePOsIterator()
    {
        return getReplicationTimePOs().iterator();
    }

    @Override
    public Collection<Promotion> getPromotions()
    {
        // A new list is returned on every call, so changing it does not change the relation.
        Collection<Promotion> promos = new ArrayList<>();
        promos.addAll(getPromotionPOs());
        return promos;
    }

    @Override
    public Collection<Pagelet> getAssignedContent()
    {
        // Each call runs the query again; the count and contains methods below therefore query
        // again too.
        Iterator<PageletUserGroupAssignment> pugAssignments = getPageletAssignments();
        ArrayList<Pagelet> pagelets = new ArrayList<>();

        while (pugAssignments.hasNext())
        {
            pagelets.add(pugAssignments.next().getPagelet());
        }

        return pagelets;
    }

    @Override
    public boolean isInAssignedContent(Pagelet anElement)
    {
        return getAssignedContent().contains(anElement);
    }

    @Override
    public int getAssignedContentCount()
    {
        return getAssignedContent().size();
    }

    @Override
    public Iterator<Pagelet> createAssignedContentIterator()
    {
        return getAssignedContent().iterator();
    }

    /**
     * Returns null when nothing was replicated to the given cluster.
     */
    public Date getLastReplicationTime(String targetClusterID)
    {
        return getLastReplicationTimes().get(targetClusterID);
    }

    public void setLastReplicationTime(String targetClusterID, Date lastReplicationTime)
    {
        CampaignPOReplicationTimePO replicationTimePO =
                        (CampaignPOReplicationTimePO)ReplicationTimesAdapter.getReplicationTimePOByTarget(getReplicationTimePOs(),
                                                                                                          targetClusterID);

        boolean created = false;

        if (replicationTimePO == null)
        {
            CampaignPOReplicationTimePOFactory replicationTimePOFactory =
                            (CampaignPOReplicationTimePOFactory)NamingMgr.getInstance()
                                            .lookupFactory(CampaignPOReplicationTimePO.class);

            // The new time object is created with this campaign as owner.
            replicationTimePO = replicationTimePOFactory.create(targetClusterID, this);
        }

        replicationTimePO.setLastReplicationTime(lastReplicationTime);

        // created is never set to true, so this block never runs.
        if (created)
        {
            addToRelatedObjects(replicationTimePOsRelation, replicationTimePO);
        }
    }

    public Map<String, Date> getLastReplicationTimes()
    {
        return ReplicationTimesAdapter.getReplicationTimesMap(getReplicationTimePOs());
    }
}
