package com.cyrinor.component.marketing.internal.campaign;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;

/**
 * Factory for the creation, deletion and access to <code>CampaignPO</code> instances.
 */
public class CampaignPOFactory extends Factory
{

    /**
     * The name under which this factory is registered at the named subsystem
     *
     * @deprecated look up this factory with NamingMgr.lookupFactory(Class)
     */
    @Deprecated
    public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.campaign.CampaignPO";

    /**
     * Campaign target user groups get this prefix plus the campaign UUID as their ID, so each
     * campaign has exactly one such group.
     */
    public static final String CAMPAIGN_USERGROUP_PREFIX = "CAMPAIGN_";

    /**
     * The constructor for this factory. Called by the subsystem
     */
    public CampaignPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        // These static descriptors are shared by every CampaignPO and stay null until the
        // subsystem builds this factory, so CampaignPO attribute access depends on this
        // constructor running first.
        CampaignPO.startDateAttribute = classDescription.getAttributeDescription("startDate");
        CampaignPO.endDateAttribute = classDescription.getAttributeDescription("endDate");
        CampaignPO.enabledFlagAttribute = classDescription.getAttributeDescription("enabledFlag");
        CampaignPO.finishedFlagAttribute = classDescription.getAttributeDescription("finishedFlag");
        CampaignPO.targetGroupIDAttribute = classDescription.getAttributeDescription("targetGroupID");
        CampaignPO.targetGroupDomainIDAttribute = classDescription.getAttributeDescription("targetGroupDomainID");
        CampaignPO.promotionPOsRelation = classDescription.getRelationDescription("promotionPOs");
        CampaignPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
        CampaignPO.replicationTimePOsRelation = classDescription.getRelationDescription("replicationTimePOs");

    }

    /**
     * The creation of a <code>CampaignPO</code> object
     */
    public CampaignPO create(String UUID, String domainID, Date startDate, Date endDate, String targetGroupID,
                    String targetGroupDomainID)
    {
        CampaignPOKey key = new CampaignPOKey(UUID);
        // The persistence manager creates the object for this key; a UUID that is already in use
        // is not checked here.
        CampaignPO instance = (CampaignPO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
        // initialize attributes
        instance.setAttributeValue(CampaignPO.domainIDAttribute, domainID);
        instance.setAttributeValue(CampaignPO.startDateAttribute, startDate);
        instance.setAttributeValue(CampaignPO.endDateAttribute, endDate);
        // The target group is only referenced by ID and domain; no user group is created or
        // checked, so both values may point at a group that does not exist.
        instance.setAttributeValue(CampaignPO.targetGroupIDAttribute, targetGroupID);
        instance.setAttributeValue(CampaignPO.targetGroupDomainIDAttribute, targetGroupDomainID);

        return instance;
    }

    /**
     * The creation of a <code>CampaignPO</code> object, together with a new campaign target user group
     */
    public CampaignPO create(String UUID, String domainID, Date startDate, Date endDate)
    {
        CampaignPOKey key = new CampaignPOKey(UUID);
        CampaignPO instance = (CampaignPO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
        // initialize attributes
        instance.setAttributeValue(CampaignPO.domainIDAttribute, domainID);
        instance.setAttributeValue(CampaignPO.startDateAttribute, startDate);
        instance.setAttributeValue(CampaignPO.endDateAttribute, endDate);

        final UserGroupMgr userGroupMgr = NamingMgr.getManager(UserGroupMgr.class);
        // The group lives in the campaign's own domain and is named from the same UUID as the
        // campaign key, so one UUID links the two objects.
        final UserGroup targetGroup =
                        userGroupMgr.createUserGroup(CAMPAIGN_USERGROUP_PREFIX + UUID, instance.getDomain(), true);
        // Tagging the group with the campaign type is what lets CampaignUserGroupProviderImpl find
        // it among the current user's groups.
        targetGroup.setUserGroupType(CampaignUserGroupType.INSTANCE);
        // The group's ID and domain are written back so the campaign can resolve its target group
        // later.
        instance.setAttributeValue(CampaignPO.targetGroupIDAttribute, targetGroup.getID());
        instance.setAttributeValue(CampaignPO.targetGroupDomainIDAttribute, targetGroup.getDomainID());
        return instance;
    }

    /**
     * The alternative creation of a <code>CampaignPO</code> object with a generated key
     */
    public CampaignPO create(Domain domain, Date startDate, Date endDate)
    {
        // A fresh UUID is generated, so each call creates a new campaign with its own target user
        // group.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), startDate, endDate);
    }

    /**
     * The alternative creation of a <code>CampaignPO</code> object
     */
    public CampaignPO create(Domain domain, Date startDate, Date endDate, String targetGroupID,
                    String targetGroupDomainID)
    {
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), startDate, endDate,
                        targetGroupID, targetGroupDomainID);
    }

    /**
     * The deletion of a <code>CampaignPO</code> object
     */
    public void remove(CampaignPOKey key)
    {
        CampaignPO object = getObjectByPrimaryKey(key);
        // Removing a key that has no object is a silent no-op rather than an error.
        if (object != null)
        {
            object.remove();
        }

    }

    /**
     * The access with a primary key to a <code>CampaignPO</code> object
     *
     * @deprecated use getObjectByPrimaryKey()
     */
    @Deprecated
    public CampaignPO findByPrimaryKey(CampaignPOKey key) throws FinderException
    {
        return (CampaignPO)super.findByPrimaryKeyObject(key);
    }

    /**
     * The access with a primary key to a <code>CampaignPO</code> object
     */
    public CampaignPO getObjectByPrimaryKey(CampaignPOKey key)
    {
        return (CampaignPO)super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * @deprecated use getObjectByPrimaryKey()
     */
    @Deprecated
    public CampaignPO findByPrimaryKey(CampaignPOKey key, FindMode findMode) throws FinderException
    {
        return (CampaignPO)super.findByPrimaryKeyObject(key, findMode);
    }

    /**
     * The access with a primary key to a <code>CampaignPO</code> object
     */
    public CampaignPO getObjectByPrimaryKey(CampaignPOKey key, FindMode findMode)
    {
        return (CampaignPO)super.getObjectByPrimaryKeyObject(key, findMode);
    }

    /**
     * The access via the <code>DomainID</code> attribute of a <code>CampaignPO</code> object
     *
     * @deprecated use getObjectsByDomainID()
     */
    @Deprecated
    public Enumeration findByDomainID(String value)
    {
        // The whole collection is loaded first and then wrapped for legacy Enumeration callers.
        return Collections.enumeration(getObjectsByDomainID(value));
    }

    /**
     * The access via the <code>DomainID</code> attribute of a <code>CampaignPO</code> object
     */
    public ORMObjectCollection getObjectsByDomainID(String value)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, CampaignPO.domainIDAttribute,
                        getClassDescription());
    }

    /**
     * The access via the <code>DomainID</code> attribute of a <code>CampaignPO</code> object
     */
    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, CampaignPO.domainIDAttribute,
                        getClassDescription(), cacheMode);
    }
}
