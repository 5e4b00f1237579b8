/*
 * Persistent record linked to one promotion code group through a relation descriptor that
 * PromotionCodeGroupPOReplicationTimePOFactory stores in the static field below when constructed.
 * Loading just refreshes from the store, and getReplicationTimePO follows that relation back to
 * the group.
 */
package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.core.capi.replication.AbstractReplicationTimePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

public class PromotionCodeGroupPOReplicationTimePO extends AbstractReplicationTimePO
{
	public static RelationDescription replicationTimePORelation = null;

	public PromotionCodeGroupPOReplicationTimePO(ORMObjectFactory factory, PromotionCodeGroupPOReplicationTimePOKey key)
	{
		super(factory, key);
	}

	@Override
	public String getFactoryName()
	{
		// For this class itself the result equals
		// PromotionCodeGroupPOReplicationTimePOFactory.FACTORY_NAME; a subclass would report its
		// own name.
		return getClass().getName();
	}

	@Override
	public void load()
	{
		refresh();
	}

	@Override
	public void onChange()
	{
		super.onChange();
	}

	public PromotionCodeGroupPO getReplicationTimePO()
	{
		return (PromotionCodeGroupPO)getRelatedObject(PromotionCodeGroupPOReplicationTimePO.replicationTimePORelation);
	}
}
