package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.core.capi.replication.AbstractReplicationTimePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Replication Time Persistence Object class for persistence object PromotionCode USER Purpose: Used to replicate
 * information
 */

public class PromotionCodePOReplicationTimePO extends AbstractReplicationTimePO
{

    /**
     * Stays null until PromotionCodePOReplicationTimePOFactory is constructed, so
     * getReplicationTimePO needs that factory created first.
     */
    public static RelationDescription replicationTimePORelation = null;

    /**
     * Constructor
     */
    public PromotionCodePOReplicationTimePO(ORMObjectFactory ormObjectFactory, PromotionCodePOReplicationTimePOKey key)
    {
        super(ormObjectFactory, key);
    }

    public String getFactoryName()
    {
        // Uses the runtime class name, so it equals
        // PromotionCodePOReplicationTimePOFactory.FACTORY_NAME only for this exact class.
        return getClass().getName();
    }

    public void load()
    {
        // Once an object is loaded from or written to the database, post processing is required.
        // This is typically done by calling the PersistentObject's refresh method, which calls the getAttributeValue method
        // for each attribute in its class description

        refresh();
    }

    @Override
    public void onChange()
    {
        // ORMObject event listener method
        // this method is automatically called when any attribute or relation of the object is changed

        super.onChange();

    }

    /**
     * Getter method for relation replicationTimePO.
     */
    public PromotionCodePO getReplicationTimePO()
    {
        // Despite the getter name, this returns the owning PromotionCodePO, not a replication time
        // object.
        return (PromotionCodePO) getRelatedObject(replicationTimePORelation);
    }

}
