package com.cyrinor.component.marketing.internal.bonuspoint;

/**
 * Generated factory class for ExtensibleObjectPO type BonusPointAccountPO
 */
@SuppressWarnings("javadoc")
public class BonusPointAccountPOFactory
                extends com.cyrinor.beehive.core.capi.common.Factory
{
    /**
     * The name of this Factory type.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.bonuspoint.BonusPointAccountPO";


    /**
     * Constructor for BonusPointAccountPOFactory
     * @param aEngine the engine
     * @param classDesc the class description
     */
    public BonusPointAccountPOFactory(com.cyrinor.beehive.orm.capi.engine.ORMEngine aEngine, com.cyrinor.beehive.orm.capi.description.ClassDescription classDesc)
    {
      // The base constructor must run before the descriptions below are read from classDesc.
      super(aEngine, classDesc);
      // These statics are shared by all BonusPointAccountPO instances and stay null until this
      // factory is constructed.
      BonusPointAccountPO.ownerIDAttribute = classDesc.getAttributeDescription("ownerID");
      BonusPointAccountPO.bonusPointEntryPOsRelation = classDesc.getRelationDescription("bonusPointEntryPOs");
      // Links the account to its attribute values, whose owner relation is set by the attribute
      // value factory.
      BonusPointAccountPO.attributeValuePOsRelation = classDesc.getRelationDescription("attributeValuePOs");
    }

    /**
     * Creates a BonusPointAccountPO object.
     * @param UUID UUID
     * @param domainID Domain
     * @param ownerID owner ID
     * @return the object;
     */
    public BonusPointAccountPO create(String UUID, String domainID, String ownerID)
    {
      // The caller supplies the UUID; reusing one that already exists collides on the primary key.
      com.cyrinor.component.marketing.internal.bonuspoint.BonusPointAccountPOKey key = new com.cyrinor.component.marketing.internal.bonuspoint.BonusPointAccountPOKey(UUID);
      com.cyrinor.component.marketing.internal.bonuspoint.BonusPointAccountPO instance =  (com.cyrinor.component.marketing.internal.bonuspoint.BonusPointAccountPO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
      // The domain ID and owner ID are stored as plain attributes, which the getObjectsBy finders
      // below query.
      instance.setAttributeValue(BonusPointAccountPO.domainIDAttribute, (domainID));
      instance.setAttributeValue(BonusPointAccountPO.ownerIDAttribute, (ownerID));
      
      return instance;
    }

    /**
     * Creates a BonusPointAccountPO object.
     * @param domain Domain
     * @param ownerID owner ID
     * @return the object;
     */
    public BonusPointAccountPO create(com.cyrinor.beehive.core.capi.domain.Domain domain, String ownerID )
    {
      // A fresh UUID is generated for each call, so two calls with the same domain and owner
      // create two separate accounts.
      return create(com.cyrinor.beehive.core.capi.util.UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), ownerID);
    }

    /**
     * Remove a BonusPointAccountPO object.
     * @param key key
     */
    public void remove(com.cyrinor.component.marketing.internal.bonuspoint.BonusPointAccountPOKey key)
    {
      com.cyrinor.component.marketing.internal.bonuspoint.BonusPointAccountPO object = getObjectByPrimaryKey(key);
      // A key with no stored account is ignored.
      if (object != null)
      {
        object.remove();
      }
    }

    /**
     * Finds a BonusPointAccountPO object by key.
     * @param key key
     * @return object
     * @exception  com.cyrinor.beehive.core.capi.common.FinderException  if the object could not be found; or more than one object match the key.
     */
    public BonusPointAccountPO findByPrimaryKey(com.cyrinor.component.marketing.internal.bonuspoint.BonusPointAccountPOKey key) throws com.cyrinor.beehive.core.capi.common.FinderException
    {
      // Throws FinderException if no account or more than one matches the key.
      return ( com.cyrinor.component.marketing.internal.bonuspoint.BonusPointAccountPO) super.findByPrimaryKeyObject(key);
    }

    /**
     * Gets a BonusPointAccountPO object by key.
     * @param key key
     * @return object Return null if there's no object for the specified key.
     */
    public BonusPointAccountPO getObjectByPrimaryKey(com.cyrinor.component.marketing.internal.bonuspoint.BonusPointAccountPOKey key)
    {
      // Returns null when the key matches no account.
      return (com.cyrinor.component.marketing.internal.bonuspoint.BonusPointAccountPO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Finds a BonusPointAccountPO object by key.
     * @param key key
     * @param mode find mode
     * @return object
     * @exception  com.cyrinor.beehive.core.capi.common.FinderException  if the object could not be found; or more than one object match the key.
     */
    public BonusPointAccountPO findByPrimaryKey(com.cyrinor.component.marketing.internal.bonuspoint.BonusPointAccountPOKey key, com.cyrinor.beehive.orm.capi.common.FindMode mode) throws com.cyrinor.beehive.core.capi.common.FinderException
    {
      // Passes the find mode through to the base lookup; throws if nothing matches.
      return ( com.cyrinor.component.marketing.internal.bonuspoint.BonusPointAccountPO) super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Gets a BonusPointAccountPO object by key.
     * @param key key
     * @param mode find mode
     * @return object Return null if there's no object for the specified key.
     */
    public BonusPointAccountPO getObjectByPrimaryKey(com.cyrinor.component.marketing.internal.bonuspoint.BonusPointAccountPOKey key, com.cyrinor.beehive.orm.capi.common.FindMode mode)
    {
      // Null-returning lookup with an explicit find mode.
      return (com.cyrinor.component.marketing.internal.bonuspoint.BonusPointAccountPO) super.getObjectByPrimaryKeyObject(key, mode);
    }

    /**
     * Returns all BonusPointAccountPOs with domain ID 'value'.
     * @param value the domain ID to find the object of.
     */
    public java.util.Enumeration findByDomainID(java.lang.String value)
    {
      // Wraps the collection lookup so callers needing the older Enumeration API get the same
      // results.
      return java.util.Collections.enumeration(getObjectsByDomainID(value));
    }

    /**
     * Returns all BonusPointAccountPOs with domain ID 'value'.
     * @param value the domain ID to find the object of.
     */
    public com.cyrinor.beehive.orm.capi.common.ORMObjectCollection getObjectsByDomainID(java.lang.String value)
    {
      // Queries by the inherited domain ID attribute; an unknown domain yields an empty
      // collection, not null.
      return getEngine().getPersistenceManager().getObjectsByAttribute(value, com.cyrinor.component.marketing.internal.bonuspoint.BonusPointAccountPO.domainIDAttribute, getClassDescription());
    }

    /**
     * Returns all BonusPointAccountPOs with domain ID 'value'.
     * @param value the domain ID to find the object of.
     * @param cacheMode The cache strategy for the workingcontext
     */
    public com.cyrinor.beehive.orm.capi.common.ORMObjectCollection getObjectsByDomainID(java.lang.String value, com.cyrinor.beehive.orm.capi.common.CacheMode cacheMode)
    {
      // Same query, with a caller-chosen cache strategy.
      return getEngine().getPersistenceManager().getObjectsByAttribute(value, com.cyrinor.component.marketing.internal.bonuspoint.BonusPointAccountPO.domainIDAttribute, getClassDescription(), cacheMode);
    }

    /**
     * Returns all BonusPointAccountPOs with owner ID 'value'.
     * @param value the owner ID to find the object of.
     */
    public java.util.Enumeration findByOwnerID(java.lang.String value)
    {
      // Enumeration view of the owner ID lookup; one owner may have several accounts since create
      // never checks for duplicates.
      return java.util.Collections.enumeration(getObjectsByOwnerID(value));
    }

    /**
     * Returns all BonusPointAccountPOs with owner ID 'value'.
     * @param value the owner ID to find the object of.
     */
    public com.cyrinor.beehive.orm.capi.common.ORMObjectCollection getObjectsByOwnerID(java.lang.String value)
    {
      // Queries by the ownerID attribute set in create.
      return getEngine().getPersistenceManager().getObjectsByAttribute(value, com.cyrinor.component.marketing.internal.bonuspoint.BonusPointAccountPO.ownerIDAttribute, getClassDescription());
    }

    /**
     * Returns all BonusPointAccountPOs with owner ID 'value'.
     * @param value the owner ID to find the object of.
     * @param cacheMode The cache strategy for the workingcontext
     */
    public com.cyrinor.beehive.orm.capi.common.ORMObjectCollection getObjectsByOwnerID(java.lang.String value, com.cyrinor.beehive.orm.capi.common.CacheMode cacheMode)
    {
      // Owner ID query with a caller-chosen cache strategy.
      return getEngine().getPersistenceManager().getObjectsByAttribute(value, com.cyrinor.component.marketing.internal.bonuspoint.BonusPointAccountPO.ownerIDAttribute, getClassDescription(), cacheMode);
    }
}
