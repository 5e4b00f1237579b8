package com.cyrinor.component.marketing.internal.campaign;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * Factory for the creation, deletion and access to <code>CampaignPOReplicationTimePO</code> instances.
 */
public class CampaignPOReplicationTimePOFactory extends Factory
{

    /**
     * The name under which this factory is registered at the named subsystem
     */
    public static final String FACTORY_NAME =
                    "com.cyrinor.component.marketing.internal.campaign.CampaignPOReplicationTimePO";

    /**
     * The constructor for this factory. Called by the subsystem
     */
    public CampaignPOReplicationTimePOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);

        // Fills the static relation that CampaignPOReplicationTimePO uses to reach its campaign;
        // it must run before any instance navigates that relation.
        CampaignPOReplicationTimePO.replicationTimePORelation = classDescription.getRelationDescription(
                        "replicationTimePO");
    }

    /**
     * The creation of a <code>CampaignPOReplicationTimePO</code> object
     */
    public CampaignPOReplicationTimePO create(String replicationTargetID, CampaignPO replicationTimePO)
    {
        String RT_UUID = replicationTimePO.getUUID();
        // The key pairs the campaign UUID with the target ID, so there is at most one replication
        // time per campaign and target.
        CampaignPOReplicationTimePOKey key = new CampaignPOReplicationTimePOKey(RT_UUID, replicationTargetID);
        CampaignPOReplicationTimePO instance = (CampaignPOReplicationTimePO)getEngine().getPersistenceManager()
                        .createObject(key, getClassDescription());
        // initialize 1:1 relations
        instance.setRelatedObject(CampaignPOReplicationTimePO.replicationTimePORelation, replicationTimePO);

        return instance;
    }

    /**
     * predefined remove implementation
     */
    public void remove(CampaignPOReplicationTimePOKey key)
    {
        CampaignPOReplicationTimePO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * The access with a primary key to a <code>CampaignPOReplicationTimePO</code> object
     */
    public CampaignPOReplicationTimePO findByPrimaryKey(CampaignPOReplicationTimePOKey key) throws FinderException
    {
        return (CampaignPOReplicationTimePO)super.findByPrimaryKeyObject(key);
    }

    /**
     * The access with a primary key to a <code>CampaignPOReplicationTimePO</code> object
     */
    public CampaignPOReplicationTimePO getObjectByPrimaryKey(CampaignPOReplicationTimePOKey key)
    {
        return (CampaignPOReplicationTimePO)super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * The access with a primary key and find mode to a <code>CampaignPOReplicationTimePO</code> object
     */
    public CampaignPOReplicationTimePO findByPrimaryKey(CampaignPOReplicationTimePOKey key, FindMode findMode)
                    throws FinderException
    {
        return (CampaignPOReplicationTimePO)super.findByPrimaryKeyObject(key, findMode);
    }

    /**
     * The access with a primary key to a <code>CampaignPOReplicationTimePO</code> object
     */
    public CampaignPOReplicationTimePO getObjectByPrimaryKey(CampaignPOReplicationTimePOKey key, FindMode findMode)
    {
        return (CampaignPOReplicationTimePO)super.getObjectByPrimaryKeyObject(key, findMode);
    }
}
