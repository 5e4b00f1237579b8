/*
 * Creates, removes and looks up PromotionPOReplicationTimePO objects, each keyed by a promotion's
 * UUID and a replication target ID. The constructor sets the static relation on
 * PromotionPOReplicationTimePO. Create uses that relation to link each new record to its
 * promotion, and the record's getter uses it to read the promotion back.
 */
package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * normal Factory class
 */
public class PromotionPOReplicationTimePOFactory
    extends Factory
{
	/**	Factory business name. */	
	public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.rebate.PromotionPOReplicationTimePO";

	public PromotionPOReplicationTimePOFactory(ORMEngine engine, ClassDescription classDescription)
	{
		super(engine, classDescription);
		PromotionPOReplicationTimePO.replicationTimePORelation = classDescription.getRelationDescription("replicationTimePO");
	}

	public PromotionPOReplicationTimePO create(String replicationTargetID, PromotionPO replicationTimePO)
	{
		// The promotion's UUID and the target ID together form the primary key, so each pair of
		// promotion and replication target maps to one record.
		String RT_UUID = replicationTimePO.getUUID();
		PromotionPOReplicationTimePOKey key = new PromotionPOReplicationTimePOKey(RT_UUID, replicationTargetID);
		PromotionPOReplicationTimePO instance = (PromotionPOReplicationTimePO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
		// Linking the record to its promotion is what lets getReplicationTimePO on the record
		// return that promotion later.
		instance.setRelatedObject(PromotionPOReplicationTimePO.replicationTimePORelation, replicationTimePO);
		return instance;
	}

	public void remove(PromotionPOReplicationTimePOKey key)
	{
		// A null lookup result is checked before remove is called, so unknown keys are ignored.
		PromotionPOReplicationTimePO object = this.getObjectByPrimaryKey(key);
		if (object != null)
		{
			object.remove();
		}
	}

	public PromotionPOReplicationTimePO findByPrimaryKey(PromotionPOReplicationTimePOKey key)
		throws FinderException
	{
		// Declares FinderException, while the getObjectByPrimaryKey variants declare none; remove
		// treats a null result from those variants as meaning no object exists.
		return (PromotionPOReplicationTimePO)super.findByPrimaryKeyObject(key);
	}

	public PromotionPOReplicationTimePO getObjectByPrimaryKey(PromotionPOReplicationTimePOKey key)
	{
		return (PromotionPOReplicationTimePO)super.getObjectByPrimaryKeyObject(key);
	}

	public PromotionPOReplicationTimePO findByPrimaryKey(PromotionPOReplicationTimePOKey key, FindMode mode)
		throws FinderException
	{
		return (PromotionPOReplicationTimePO)super.findByPrimaryKeyObject(key, mode);
	}

	public PromotionPOReplicationTimePO getObjectByPrimaryKey(PromotionPOReplicationTimePOKey key, FindMode mode)
	{
		return (PromotionPOReplicationTimePO)super.getObjectByPrimaryKeyObject(key, mode);
	}
}
