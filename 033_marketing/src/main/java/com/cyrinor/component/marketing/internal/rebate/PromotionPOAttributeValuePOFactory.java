/*
 * Creates, removes and looks up PromotionPOAttributeValuePO objects, each keyed by its owner's
 * UUID, an attribute name and a locale ID. The constructor sets the static ownerRelation on
 * PromotionPOAttributeValuePO. Both create and getOwner on the value object rely on that relation,
 * so a factory must be built before either is used.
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
public class PromotionPOAttributeValuePOFactory
    extends Factory
{
	/**	Factory business name. */	
	public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.rebate.PromotionPOAttributeValuePO";

	public PromotionPOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription)
	{
		super(engine, classDescription);
		PromotionPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
	}

	public PromotionPOAttributeValuePO create(String name, String localeID, int type, PromotionPO owner)
	{
		String ownerID = owner.getUUID();
		// The key is built from the owner's UUID, the name and the localeID. The owner must not be
		// null, because its UUID is read before anything else.
		PromotionPOAttributeValuePOKey key = new PromotionPOAttributeValuePOKey(ownerID, name, localeID);
		PromotionPOAttributeValuePO instance = (PromotionPOAttributeValuePO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
		// The int type is boxed to an Integer before it is stored; the owner relation is then set
		// to the given PromotionPO.
		instance.setAttributeValue(PromotionPOAttributeValuePO.typeAttribute, new Integer(type));
		instance.setRelatedObject(PromotionPOAttributeValuePO.ownerRelation, owner);
		return instance;
	}

	public void remove(PromotionPOAttributeValuePOKey key)
	{
		// A null lookup result is skipped, so removing a key that has no object does nothing.
		PromotionPOAttributeValuePO object = this.getObjectByPrimaryKey(key);
		if (object != null)
		{
			object.remove();
		}
	}

	public PromotionPOAttributeValuePO findByPrimaryKey(PromotionPOAttributeValuePOKey key)
		throws FinderException
	{
		// This finder declares FinderException, while getObjectByPrimaryKey declares none; remove
		// uses the latter and checks its result for null.
		return (PromotionPOAttributeValuePO)super.findByPrimaryKeyObject(key);
	}

	public PromotionPOAttributeValuePO getObjectByPrimaryKey(PromotionPOAttributeValuePOKey key)
	{
		return (PromotionPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key);
	}

	public PromotionPOAttributeValuePO findByPrimaryKey(PromotionPOAttributeValuePOKey key, FindMode mode)
		throws FinderException
	{
		return (PromotionPOAttributeValuePO)super.findByPrimaryKeyObject(key, mode);
	}

	public PromotionPOAttributeValuePO getObjectByPrimaryKey(PromotionPOAttributeValuePOKey key, FindMode mode)
	{
		return (PromotionPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key, mode);
	}
}
