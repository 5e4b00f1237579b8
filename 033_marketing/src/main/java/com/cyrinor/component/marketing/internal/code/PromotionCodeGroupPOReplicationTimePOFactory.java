/*
 * Creates, finds and removes replication time records for promotion code groups. Construction
 * stores the replicationTimePO relation descriptor into a static field of
 * PromotionCodeGroupPOReplicationTimePO, which both create and the record's getReplicationTimePO
 * use, so this factory must be built first. Each record's key pairs a group's UUID with a
 * replication target ID, so a group has one key per target. Lookups delegate to the Factory base
 * and cast the result.
 */
package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class PromotionCodeGroupPOReplicationTimePOFactory extends Factory
{
    public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.code.PromotionCodeGroupPOReplicationTimePO";

    public PromotionCodeGroupPOReplicationTimePOFactory(ORMEngine parent, ClassDescription classDescription)
    {
        super(parent, classDescription);
        PromotionCodeGroupPOReplicationTimePO.replicationTimePORelation = classDescription
                        .getRelationDescription("replicationTimePO");
    }

    /**
     * The key's UUID is read from the group itself before anything else, so a null group fails
     * here; the new record is then linked back to that group through the relation.
     */
    public PromotionCodeGroupPOReplicationTimePO create(String replicationTargetID, PromotionCodeGroupPO replicationTimePO)
    {
        String RT_UUID = replicationTimePO.getUUID();

        PromotionCodeGroupPOReplicationTimePOKey key = new PromotionCodeGroupPOReplicationTimePOKey(RT_UUID, replicationTargetID);
        PromotionCodeGroupPOReplicationTimePO instance = (PromotionCodeGroupPOReplicationTimePO)getEngine()
                        .getPersistenceManager().createObject(key, getClassDescription());
        instance.setRelatedObject(PromotionCodeGroupPOReplicationTimePO.replicationTimePORelation, replicationTimePO);
        return instance;
    }

    /**
     * A key with no stored record is skipped without error.
     */
    public void remove(PromotionCodeGroupPOReplicationTimePOKey key)
    {
        PromotionCodeGroupPOReplicationTimePO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * The find variants declare FinderException, while the getObject variants do not and may
     * return null, which remove above checks for.
     */
    public PromotionCodeGroupPOReplicationTimePO findByPrimaryKey(PromotionCodeGroupPOReplicationTimePOKey key)throws FinderException
    {
        return (PromotionCodeGroupPOReplicationTimePO)super.findByPrimaryKeyObject(key);
    }

    public PromotionCodeGroupPOReplicationTimePO getObjectByPrimaryKey(PromotionCodeGroupPOReplicationTimePOKey key)
    {
        return (PromotionCodeGroupPOReplicationTimePO)super.getObjectByPrimaryKeyObject(key);
    }

    public PromotionCodeGroupPOReplicationTimePO findByPrimaryKey(PromotionCodeGroupPOReplicationTimePOKey key, FindMode mode)
                    throws FinderException
    {
        return (PromotionCodeGroupPOReplicationTimePO)super.findByPrimaryKeyObject(key, mode);
    }

    public PromotionCodeGroupPOReplicationTimePO getObjectByPrimaryKey(PromotionCodeGroupPOReplicationTimePOKey key, FindMode mode)
    {
        return (PromotionCodeGroupPOReplicationTimePO)super.getObjectByPrimaryKeyObject(key, mode);
    }
}
