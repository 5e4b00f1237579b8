/*
 * Creates, removes and looks up PromotionBudgetSourcePO persistent objects through the ORM
 * engine's persistence manager, by UUID primary key, by alternate key or by domain. The
 * constructor copies the ID attribute and the attributeValuePOs relation from the class
 * description into static fields of PromotionBudgetSourcePO. Those fields are shared by every
 * instance, stay null until a factory of this type has been built, and are overwritten each time
 * another one is built. The typed finders only cast what the inherited untyped lookups return.
 */
package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Collections;
import java.util.Enumeration;

/**
 * normal Factory class
 */
public class PromotionBudgetSourcePOFactory
    extends Factory
{
	/**	Factory business name. */	
	public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.rebate.PromotionBudgetSourcePO";

	public PromotionBudgetSourcePOFactory(ORMEngine engine, ClassDescription classDescription)
	{
		super(engine, classDescription);
		// Static, so every PromotionBudgetSourcePO sees this value; create below reads IDAttribute
		// and depends on this line having run first.
		PromotionBudgetSourcePO.IDAttribute = classDescription.getAttributeDescription("ID");
		PromotionBudgetSourcePO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
	}

	/**
	 * The object is created under a key made from the given UUID, and then its domainID and ID
	 * attributes are set. The caller supplies the UUID, and this method does not check whether
	 * that UUID is already in use.
	 */
	public PromotionBudgetSourcePO create(String UUID, String domainID, String ID)
	{
		PromotionBudgetSourcePOKey key = new PromotionBudgetSourcePOKey(UUID);
		PromotionBudgetSourcePO instance = (PromotionBudgetSourcePO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
		instance.setAttributeValue(PromotionBudgetSourcePO.domainIDAttribute, domainID);
		instance.setAttributeValue(PromotionBudgetSourcePO.IDAttribute, ID);
		return instance;
	}

	public PromotionBudgetSourcePO create(Domain domain, String ID)
	{
		// Generates a fresh UUID string for the key and passes the domain's UUID on as the
		// domainID.
		return this.create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), ID);
	}

	public void remove(PromotionBudgetSourcePOKey key)
	{
		// When no object matches the key, the null result is skipped, so removing an unknown key
		// does nothing instead of failing.
		PromotionBudgetSourcePO object = this.getObjectByPrimaryKey(key);
		if (object != null)
		{
			object.remove();
		}
	}

	public PromotionBudgetSourcePO findByPrimaryKey(PromotionBudgetSourcePOKey key)
		throws FinderException
	{
		return (PromotionBudgetSourcePO)super.findByPrimaryKeyObject(key);
	}

	public PromotionBudgetSourcePO getObjectByPrimaryKey(PromotionBudgetSourcePOKey key)
	{
		return (PromotionBudgetSourcePO)super.getObjectByPrimaryKeyObject(key);
	}

	public PromotionBudgetSourcePO findByPrimaryKey(PromotionBudgetSourcePOKey key, FindMode mode)
		throws FinderException
	{
		return (PromotionBudgetSourcePO)super.findByPrimaryKeyObject(key, mode);
	}

	public PromotionBudgetSourcePO getObjectByPrimaryKey(PromotionBudgetSourcePOKey key, FindMode mode)
	{
		return (PromotionBudgetSourcePO)super.getObjectByPrimaryKeyObject(key, mode);
	}

	public PromotionBudgetSourcePO getObjectByAlternateKey(PromotionBudgetSourcePOAlternateKey key)
	{
		return (PromotionBudgetSourcePO)super.getObjectByAlternateKeyObject(key);
	}

	public PromotionBudgetSourcePO getObjectByAlternateKey(PromotionBudgetSourcePOAlternateKey key, FindMode mode)
	{
		return (PromotionBudgetSourcePO)super.getObjectByAlternateKeyObject(key, mode);
	}

	public Enumeration findByDomainID(String value)
	{
		// Collections.enumeration wraps the collection that getObjectsByDomainID returns, so both
		// methods yield the same objects.
		return Collections.enumeration(getObjectsByDomainID(value));
	}

	public ORMObjectCollection getObjectsByDomainID(String value)
	{
		return getEngine().getPersistenceManager().getObjectsByAttribute(value, PromotionBudgetSourcePO.domainIDAttribute, getClassDescription());
	}

	public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
	{
		// Runs the same attribute query as the overload above, but also passes the given cache
		// mode to the persistence manager.
		return getEngine().getPersistenceManager().getObjectsByAttribute(value, PromotionBudgetSourcePO.domainIDAttribute, getClassDescription(), cacheMode);
	}
}
