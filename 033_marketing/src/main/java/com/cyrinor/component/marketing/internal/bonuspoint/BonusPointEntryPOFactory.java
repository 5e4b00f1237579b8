package com.cyrinor.component.marketing.internal.bonuspoint;

/**
 * Generated factory class for ExtensibleObjectPO type BonusPointEntryPO
 */
@SuppressWarnings("javadoc")
public class BonusPointEntryPOFactory
                extends com.cyrinor.beehive.core.capi.common.Factory
{
    /**
     * The name of this Factory type.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.bonuspoint.BonusPointEntryPO";


    /**
     * Constructor for BonusPointEntryPOFactory
     * @param aEngine the engine
     * @param classDesc the class description
     */
    public BonusPointEntryPOFactory(com.cyrinor.beehive.orm.capi.engine.ORMEngine aEngine, com.cyrinor.beehive.orm.capi.description.ClassDescription classDesc)
    {
      // The base constructor must run before the descriptions are read from classDesc.
      super(aEngine, classDesc);
      // Each static below is shared by all BonusPointEntryPO instances and stays null until this
      // constructor runs.
      BonusPointEntryPO.bonusPointAccountUUIDAttribute = classDesc.getAttributeDescription("bonusPointAccountUUID");
      BonusPointEntryPO.expirationDateAttribute = classDesc.getAttributeDescription("expirationDate");
      BonusPointEntryPO.usedValueAttribute = classDesc.getAttributeDescription("usedValue");
      BonusPointEntryPO.valueAttribute = classDesc.getAttributeDescription("value");
      BonusPointEntryPO.redeemableFlagAttribute = classDesc.getAttributeDescription("redeemableFlag");
      BonusPointEntryPO.referenceAttribute = classDesc.getAttributeDescription("reference");
      BonusPointEntryPO.bonusPointAccountPORelation = classDesc.getRelationDescription("bonusPointAccountPO");
      BonusPointEntryPO.attributeValuePOsRelation = classDesc.getRelationDescription("attributeValuePOs");
    }

    /**
     * Creates a BonusPointEntryPO object.
     * @param UUID UUID
     * @param domainID domainID
     * @param usedValue usedValue
     * @param value value
     * @param bonusPointAccountPO bonusPointAccountPO
     * @return the object;
     */
    public BonusPointEntryPO create(String UUID, String domainID, java.math.BigDecimal usedValue, java.math.BigDecimal value, BonusPointAccountPO bonusPointAccountPO)
    {
      // The caller supplies the UUID; reusing an existing one collides on the primary key.
      com.cyrinor.component.marketing.internal.bonuspoint.BonusPointEntryPOKey key = new com.cyrinor.component.marketing.internal.bonuspoint.BonusPointEntryPOKey(UUID);
      com.cyrinor.component.marketing.internal.bonuspoint.BonusPointEntryPO instance =  (com.cyrinor.component.marketing.internal.bonuspoint.BonusPointEntryPO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
      instance.setAttributeValue(BonusPointEntryPO.domainIDAttribute, (domainID));
      // Values are stored as given; a null here later reads as zero through the getters.
      instance.setAttributeValue(BonusPointEntryPO.usedValueAttribute, (usedValue));
      instance.setAttributeValue(BonusPointEntryPO.valueAttribute, (value));
      // Linking the account relation is what places the entry under that account.
      instance.setRelatedObject(BonusPointEntryPO.bonusPointAccountPORelation,  (bonusPointAccountPO));
      
      return instance;
    }

    /**
     * Creates a BonusPointEntryPO object.
     * @param domain domain
     * @param usedValue usedValue
     * @param value value
     * @param bonusPointAccountPO bonusPointAccountPO
     * @return the object;
     */
    public BonusPointEntryPO create(com.cyrinor.beehive.core.capi.domain.Domain domain, java.math.BigDecimal usedValue, java.math.BigDecimal value, BonusPointAccountPO bonusPointAccountPO )
    {
      // A fresh UUID is generated for each call, so repeated calls always create new entries.
      return create(com.cyrinor.beehive.core.capi.util.UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), usedValue, value, bonusPointAccountPO);
    }

    /**
     * Remove a BonusPointEntryPO object.
     * @param key key
     */
    public void remove(com.cyrinor.component.marketing.internal.bonuspoint.BonusPointEntryPOKey key)
    {
      com.cyrinor.component.marketing.internal.bonuspoint.BonusPointEntryPO object = getObjectByPrimaryKey(key);
      // A key with no stored entry is ignored.
      if (object != null)
      {
        object.remove();
      }
    }

    /**
     * Finds a BonusPointEntryPO object by key.
     * @param key key
     * @return object
     * @exception  com.cyrinor.beehive.core.capi.common.FinderException  if the object could not be found; or more than one object match the key.
     */
    public BonusPointEntryPO findByPrimaryKey(com.cyrinor.component.marketing.internal.bonuspoint.BonusPointEntryPOKey key) throws com.cyrinor.beehive.core.capi.common.FinderException
    {
      // Throws FinderException if no entry or more than one matches the key.
      return ( com.cyrinor.component.marketing.internal.bonuspoint.BonusPointEntryPO) super.findByPrimaryKeyObject(key);
    }

    /**
     * Gets a BonusPointEntryPO object by key.
     * @param key key
     * @return object Return null if there's no object for the specified key.
     */
    public BonusPointEntryPO getObjectByPrimaryKey(com.cyrinor.component.marketing.internal.bonuspoint.BonusPointEntryPOKey key)
    {
      // Returns null when the key matches no entry.
      return (com.cyrinor.component.marketing.internal.bonuspoint.BonusPointEntryPO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Finds a BonusPointEntryPO object by key.
     * @param key key
     * @param mode find mode
     * @return object
     * @exception  com.cyrinor.beehive.core.capi.common.FinderException  if the object could not be found; or more than one object match the key.
     */
    public BonusPointEntryPO findByPrimaryKey(com.cyrinor.component.marketing.internal.bonuspoint.BonusPointEntryPOKey key, com.cyrinor.beehive.orm.capi.common.FindMode mode) throws com.cyrinor.beehive.core.capi.common.FinderException
    {
      // Throwing lookup with a caller-chosen find mode.
      return ( com.cyrinor.component.marketing.internal.bonuspoint.BonusPointEntryPO) super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Gets a BonusPointEntryPO object by key.
     * @param key key
     * @param mode find mode
     * @return object Return null if there's no object for the specified key.
     */
    public BonusPointEntryPO getObjectByPrimaryKey(com.cyrinor.component.marketing.internal.bonuspoint.BonusPointEntryPOKey key, com.cyrinor.beehive.orm.capi.common.FindMode mode)
    {
      // Null-returning lookup with a caller-chosen find mode.
      return (com.cyrinor.component.marketing.internal.bonuspoint.BonusPointEntryPO) super.getObjectByPrimaryKeyObject(key, mode);
    }

    /**
     * Returns all BonusPointEntryPOs with domain ID 'value'.
     * @param value the domain ID to find the object of.
     */
    public java.util.Enumeration findByDomainID(java.lang.String value)
    {
      // Enumeration wrapper over the collection lookup for callers using the older API.
      return java.util.Collections.enumeration(getObjectsByDomainID(value));
    }

    /**
     * Returns all BonusPointEntryPOs with domain ID 'value'.
     * @param value the domain ID to find the object of.
     */
    public com.cyrinor.beehive.orm.capi.common.ORMObjectCollection getObjectsByDomainID(java.lang.String value)
    {
      // An unknown domain yields an empty collection, not null.
      return getEngine().getPersistenceManager().getObjectsByAttribute(value, com.cyrinor.component.marketing.internal.bonuspoint.BonusPointEntryPO.domainIDAttribute, getClassDescription());
    }

    /**
     * Returns all BonusPointEntryPOs with domain ID 'value'.
     * @param value the domain ID to find the object of.
     * @param cacheMode The cache strategy for the workingcontext
     */
    public com.cyrinor.beehive.orm.capi.common.ORMObjectCollection getObjectsByDomainID(java.lang.String value, com.cyrinor.beehive.orm.capi.common.CacheMode cacheMode)
    {
      // Domain query with a caller-chosen cache strategy.
      return getEngine().getPersistenceManager().getObjectsByAttribute(value, com.cyrinor.component.marketing.internal.bonuspoint.BonusPointEntryPO.domainIDAttribute, getClassDescription(), cacheMode);
    }
}
