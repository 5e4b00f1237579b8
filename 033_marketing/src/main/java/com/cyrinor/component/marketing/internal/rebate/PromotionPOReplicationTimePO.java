/*
 * Persistent replication-time record tied to a PromotionPO through the static
 * replicationTimePORelation, which PromotionPOReplicationTimePOFactory sets in its constructor.
 */
package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.core.capi.replication.AbstractReplicationTimePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * persistent class
 */
public class PromotionPOReplicationTimePO
    extends AbstractReplicationTimePO
{
	public static RelationDescription replicationTimePORelation = null;

	public PromotionPOReplicationTimePO(ORMObjectFactory factory, PromotionPOReplicationTimePOKey key)
	{
		super(factory, key);
	}

	public String getFactoryName()
	{
		return this.getClass().getName();
	}

	public void load()
	{
		refresh();
	}

	@Override
    public void onChange()
	{
		super.onChange();
	}

	public PromotionPO getReplicationTimePO()
	{
		// Follows the relation to the PromotionPO this record was created for; the static relation
		// must already have been set by the factory.
		return (PromotionPO)this.getRelatedObject(replicationTimePORelation);
	}
}
