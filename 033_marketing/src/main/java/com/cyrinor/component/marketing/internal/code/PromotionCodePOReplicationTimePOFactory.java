/*
 * Creates, finds and removes the replication time records of a PromotionCodePO, one record per
 * pair of promotion code and replication target. The constructor stores, in a static field of
 * PromotionCodePOReplicationTimePO, the relation that links a record back to its promotion code.
 * Both create and getReplicationTimePO read that field. Primary-key lookups come in two forms,
 * each optionally taking a FindMode: a find form that declares FinderException, and a get form
 * whose null result remove treats as absent.
 */
package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * Factory class for creating and accessing PromotionCodePOReplicationTimePO instances.
 */

public class PromotionCodePOReplicationTimePOFactory extends Factory
{

    public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.code.PromotionCodePOReplicationTimePO";

    public PromotionCodePOReplicationTimePOFactory(ORMEngine ormEngine, ClassDescription classDescription)
    {
        super(ormEngine, classDescription);

        // The relation is looked up by name and kept statically, so it is shared by every
        // PromotionCodePOReplicationTimePO.
        PromotionCodePOReplicationTimePO.replicationTimePORelation = classDescription.getRelationDescription("replicationTimePO");

    }

    /**
     * Create a new object instance.
     */
    public PromotionCodePOReplicationTimePO create(String replicationTargetID, PromotionCodePO replicationTimePO)
    {
        // The key combines the promotion code's UUID with the target ID. For example, code UUID A
        // and target T1 give key (A, T1), so one code has a separate record for each target.
        String RT_UUID = replicationTimePO.getUUID();

        PromotionCodePOReplicationTimePOKey pk = new PromotionCodePOReplicationTimePOKey(RT_UUID,
                        replicationTargetID);
        PromotionCodePOReplicationTimePO po = (PromotionCodePOReplicationTimePO) getEngine().getPersistenceManager()
                        .createObject(pk, getClassDescription());

        // Links the new record to its promotion code, which lets getReplicationTimePO navigate
        // back to it.
        po.setRelatedObject(PromotionCodePOReplicationTimePO.replicationTimePORelation, replicationTimePO);

        return po;
    }

    /**
     * Remove the specified object.
     * 
     * @param key PrimaryKey of the object to be removed.
     */
    public void remove(PromotionCodePOReplicationTimePOKey key)
    {
        // An absent record is skipped without error.
        PromotionCodePOReplicationTimePO tempObj = getObjectByPrimaryKey(key);
        if (tempObj != null)
        {
            tempObj.remove();
        }
    }

    /**
     * PromotionCodePOReplicationTimePOFactory find method for UUID key.
     */
    public PromotionCodePOReplicationTimePO findByPrimaryKey(PromotionCodePOReplicationTimePOKey primaryKey)
                    throws FinderException
    {
        return (PromotionCodePOReplicationTimePO) super.findByPrimaryKeyObject(primaryKey);
    }

    /**
     * PromotionCodePOReplicationTimePOFactory lookup method for UUID key.
     */
    public PromotionCodePOReplicationTimePO getObjectByPrimaryKey(PromotionCodePOReplicationTimePOKey primaryKey)
    {
        return (PromotionCodePOReplicationTimePO) super.getObjectByPrimaryKeyObject(primaryKey);
    }

    /**
     * PromotionCodePOReplicationTimePOFactory find method for UUID key.
     */
    public PromotionCodePOReplicationTimePO findByPrimaryKey(PromotionCodePOReplicationTimePOKey primaryKey,
                    FindMode findMode) throws FinderException
    {
        return (PromotionCodePOReplicationTimePO) super.findByPrimaryKeyObject(primaryKey, findMode);
    }

    /**
     * PromotionCodePOReplicationTimePOFactory lookup method for UUID key.
     */
    public PromotionCodePOReplicationTimePO getObjectByPrimaryKey(PromotionCodePOReplicationTimePOKey primaryKey,
                    FindMode findMode)
    {
        return (PromotionCodePOReplicationTimePO) super.getObjectByPrimaryKeyObject(primaryKey, findMode);
    }
}
