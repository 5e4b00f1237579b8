package com.cyrinor.component.marketing.internal.bonuspoint;

/**
 * Generated factory class for AttributeValuePO type BonusPointAccountPOAttributeValuePO
 */
@SuppressWarnings("javadoc")
public class BonusPointAccountPOAttributeValuePOFactory
                extends com.cyrinor.beehive.core.capi.common.Factory
{
    /**
     * The name of this Factory type.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.bonuspoint.BonusPointAccountPOAttributeValuePO";


    /**
     * Constructor for BonusPointAccountPOAttributeValuePOFactory
     * @param aEngine the engine
     * @param classDesc the class description
     */
    public BonusPointAccountPOAttributeValuePOFactory(com.cyrinor.beehive.orm.capi.engine.ORMEngine aEngine, com.cyrinor.beehive.orm.capi.description.ClassDescription classDesc)
    {
      // The base constructor runs first so the class description is registered before its relation
      // descriptions are looked up.
      super(aEngine, classDesc);
      // Fills a static shared by every instance; until a factory has been constructed, owner
      // lookups on BonusPointAccountPOAttributeValuePO use a null relation description.
      BonusPointAccountPOAttributeValuePO.ownerRelation = classDesc.getRelationDescription("owner");
    }

    /**
     * Creates a BonusPointAccountPOAttributeValuePO object.
     * @param name name
     * @param localeID localeID
     * @param type type
     * @param owner owner
     * @return the object;
     */
    @SuppressWarnings("boxing")
	public BonusPointAccountPOAttributeValuePO create(String name, String localeID, int type, BonusPointAccountPO owner )
    {
      // A null owner fails here with a NullPointerException before anything is created.
      String ownerID = owner.getUUID();
      // The key is the triple of owner UUID, name and locale, so the same name may exist once per
      // locale for one owner.
      com.cyrinor.component.marketing.internal.bonuspoint.BonusPointAccountPOAttributeValuePOKey key = new com.cyrinor.component.marketing.internal.bonuspoint.BonusPointAccountPOAttributeValuePOKey(ownerID, name, localeID);
      // The persistence manager creates the object under this key; the type and owner are set
      // afterwards on the new instance.
      com.cyrinor.component.marketing.internal.bonuspoint.BonusPointAccountPOAttributeValuePO instance =  (com.cyrinor.component.marketing.internal.bonuspoint.BonusPointAccountPOAttributeValuePO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
      // The int type is boxed because attribute values are stored as objects.
      instance.setAttributeValue(BonusPointAccountPOAttributeValuePO.typeAttribute, (new Integer(type)));
      // Linking the owner relation ties the value to its account so it appears among the account's
      // attribute values.
      instance.setRelatedObject(BonusPointAccountPOAttributeValuePO.ownerRelation,  (owner));
      
      return instance;
    }

    /**
     * Remove a BonusPointAccountPOAttributeValuePO object.
     * @param key key
     */
    public void remove(com.cyrinor.component.marketing.internal.bonuspoint.BonusPointAccountPOAttributeValuePOKey key)
    {
      com.cyrinor.component.marketing.internal.bonuspoint.BonusPointAccountPOAttributeValuePO object = getObjectByPrimaryKey(key);
      // Removing a key with no stored object does nothing instead of failing.
      if (object != null)
      {
        object.remove();
      }
    }

    /**
     * Finds a BonusPointAccountPOAttributeValuePO object by key.
     * @param key key
     * @return object
     * @exception  com.cyrinor.beehive.core.capi.common.FinderException  if the object could not be found; or more than one object match the key.
     */
    public BonusPointAccountPOAttributeValuePO findByPrimaryKey(com.cyrinor.component.marketing.internal.bonuspoint.BonusPointAccountPOAttributeValuePOKey key) throws com.cyrinor.beehive.core.capi.common.FinderException
    {
      // Unlike getObjectByPrimaryKey, this throws FinderException when nothing matches.
      return ( com.cyrinor.component.marketing.internal.bonuspoint.BonusPointAccountPOAttributeValuePO) super.findByPrimaryKeyObject(key);
    }

    /**
     * Gets a BonusPointAccountPOAttributeValuePO object by key.
     * @param key key
     * @return object Return null if there's no object for the specified key.
     */
    public BonusPointAccountPOAttributeValuePO getObjectByPrimaryKey(com.cyrinor.component.marketing.internal.bonuspoint.BonusPointAccountPOAttributeValuePOKey key)
    {
      // Returns null rather than throwing when the key matches nothing.
      return (com.cyrinor.component.marketing.internal.bonuspoint.BonusPointAccountPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Finds a BonusPointAccountPOAttributeValuePO object by key.
     * @param key key
     * @param mode find mode
     * @return object
     * @exception  com.cyrinor.beehive.core.capi.common.FinderException  if the object could not be found; or more than one object match the key.
     */
    public BonusPointAccountPOAttributeValuePO findByPrimaryKey(com.cyrinor.component.marketing.internal.bonuspoint.BonusPointAccountPOAttributeValuePOKey key, com.cyrinor.beehive.orm.capi.common.FindMode mode) throws com.cyrinor.beehive.core.capi.common.FinderException
    {
      // Same as the single-argument finder, but the find mode is passed through to the lookup.
      return ( com.cyrinor.component.marketing.internal.bonuspoint.BonusPointAccountPOAttributeValuePO) super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Gets a BonusPointAccountPOAttributeValuePO object by key.
     * @param key key
     * @param mode find mode
     * @return object Return null if there's no object for the specified key.
     */
    public BonusPointAccountPOAttributeValuePO getObjectByPrimaryKey(com.cyrinor.component.marketing.internal.bonuspoint.BonusPointAccountPOAttributeValuePOKey key, com.cyrinor.beehive.orm.capi.common.FindMode mode)
    {
      // Null-returning lookup with an explicit find mode.
      return (com.cyrinor.component.marketing.internal.bonuspoint.BonusPointAccountPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key, mode);
    }
}
