package com.cyrinor.component.marketing.internal.campaign;

import com.cyrinor.beehive.core.capi.replication.AbstractReplicationTimePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * This class represents the persistent object for the last replication date of a <code>CampaignPO</code>.
 */
public class CampaignPOReplicationTimePO extends AbstractReplicationTimePO
{
    /**
     * Set by CampaignPOReplicationTimePOFactory's constructor; stays null until that factory
     * exists.
     */
    public static RelationDescription replicationTimePORelation = null;

    /**
     * The constructor of <code>CampaignPOReplicationTimePO</code> instances.
     */
    public CampaignPOReplicationTimePO(ORMObjectFactory factory, CampaignPOReplicationTimePOKey objectKey)
    {
        super(factory, objectKey);
    }

    /**
     * Returns the factory name of this object type.
     *
     * @return the class name of the object
     */
    public String getFactoryName()
    {
        return getClass().getName();
    }

    /**
     * predefined load implementation
     */
    public void load()
    {
        refresh();
    }

    /**
     * predefined onChange implementation
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Returns the <code>CampaignPO</code> object, referenced by a <code>CampaignPOReplicationTimePO</code> object
     */
    public CampaignPO getReplicationTimePO()
    {
        // Despite the name, this returns the owning campaign, not a replication time object.
        return (CampaignPO)getRelatedObject(replicationTimePORelation);
    }

}
