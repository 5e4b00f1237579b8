package com.cyrinor.component.marketing.internal.bonuspoint;

/**
 * Generated factory class for AttributeValuePO type BonusPointEntryPOAttributeValuePO
 */
@SuppressWarnings("javadoc")
public class BonusPointEntryPOAttributeValuePOFactory
                extends com.cyrinor.beehive.core.capi.common.Factory
{
    /**
     * The name of this Factory type.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.bonuspoint.BonusPointEntryPOAttributeValuePO";


    /**
     * Constructor for BonusPointEntryPOAttributeValuePOFactory
     * @param aEngine the engine
     * @param classDesc the class description
     */
    public BonusPointEntryPOAttributeValuePOFactory(com.cyrinor.beehive.orm.capi.engine.ORMEngine aEngine, com.cyrinor.beehive.orm.capi.description.ClassDescription classDesc)
    {
      // The base constructor runs first so the class description is registered before its
      // relations are read.
      super(aEngine, classDesc);
      // Fills a static shared by every instance; owner lookups use a null relation description
      // until this factory exists.
      BonusPointEntryPOAttributeValuePO.ownerRelation = classDesc.getRelationDescription("owner");
    }

    /**
     * Creates a BonusPointEntryPOAttributeValuePO object.
     * @param name name
     * @param localeID localeID
     * @param type type
     * @param owner owner
     * @return the object;
     */
    @SuppressWarnings("boxing")
	public BonusPointEntryPOAttributeValuePO create(String name, String localeID, int type, BonusPointEntryPO owner )
    {
      // A null owner fails here with a NullPointerException before anything is created.
      String ownerID = owner.getUUID();
      // Key is owner UUID, name and locale, so one name can exist once per locale for each entry.
      com.cyrinor.component.marketing.internal.bonuspoint.BonusPointEntryPOAttributeValuePOKey key = new com.cyrinor.component.marketing.internal.bonuspoint.BonusPointEntryPOAttributeValuePOKey(ownerID, name, localeID);
      com.cyrinor.component.marketing.internal.bonuspoint.BonusPointEntryPOAttributeValuePO instance =  (com.cyrinor.component.marketing.internal.bonuspoint.BonusPointEntryPOAttributeValuePO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
      // The int type is boxed because attribute values are stored as objects.
      instance.setAttributeValue(BonusPointEntryPOAttributeValuePO.typeAttribute, (new Integer(type)));
      // Linking the owner makes the value appear in the entry's attributeValuePOs relation.
      instance.setRelatedObject(BonusPointEntryPOAttributeValuePO.ownerRelation,  (owner));
      
      return instance;
    }

    /**
     * Remove a BonusPointEntryPOAttributeValuePO object.
     * @param key key
     */
    public void remove(com.cyrinor.component.marketing.internal.bonuspoint.BonusPointEntryPOAttributeValuePOKey key)
    {
      com.cyrinor.component.marketing.internal.bonuspoint.BonusPointEntryPOAttributeValuePO object = getObjectByPrimaryKey(key);
      // Removing a key with no stored object does nothing.
      if (object != null)
      {
        object.remove();
      }
    }

    /**
     * Finds a BonusPointEntryPOAttributeValuePO object by key.
     * @param key key
     * @return object
     * @exception  com.cyrinor.beehive.core.capi.common.FinderException  if the object could not be found; or more than one object match the key.
     */
    public BonusPointEntryPOAttributeValuePO findByPrimaryKey(com.cyrinor.component.marketing.internal.bonuspoint.BonusPointEntryPOAttributeValuePOKey key) throws com.cyrinor.beehive.core.capi.common.FinderException
    {
      // Throws FinderException when nothing matches, unlike getObjectByPrimaryKey.
      return ( com.cyrinor.component.marketing.internal.bonuspoint.BonusPointEntryPOAttributeValuePO) super.findByPrimaryKeyObject(key);
    }

    /**
     * Gets a BonusPointEntryPOAttributeValuePO object by key.
     * @param key key
     * @return object Return null if there's no object for the specified key.
     */
    public BonusPointEntryPOAttributeValuePO getObjectByPrimaryKey(com.cyrinor.component.marketing.internal.bonuspoint.BonusPointEntryPOAttributeValuePOKey key)
    {
      // Returns null when the key matches nothing.
      return (com.cyrinor.component.marketing.internal.bonuspoint.BonusPointEntryPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Finds a BonusPointEntryPOAttributeValuePO object by key.
     * @param key key
     * @param mode find mode
     * @return object
     * @exception  com.cyrinor.beehive.core.capi.common.FinderException  if the object could not be found; or more than one object match the key.
     */
    public BonusPointEntryPOAttributeValuePO findByPrimaryKey(com.cyrinor.component.marketing.internal.bonuspoint.BonusPointEntryPOAttributeValuePOKey key, com.cyrinor.beehive.orm.capi.common.FindMode mode) throws com.cyrinor.beehive.core.capi.common.FinderException
    {
      // Throwing lookup with a caller-chosen find mode.
      return ( com.cyrinor.component.marketing.internal.bonuspoint.BonusPointEntryPOAttributeValuePO) super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Gets a BonusPointEntryPOAttributeValuePO object by key.
     * @param key key
     * @param mode find mode
     * @return object Return null if there's no object for the specified key.
     */
    public BonusPointEntryPOAttributeValuePO getObjectByPrimaryKey(com.cyrinor.component.marketing.internal.bonuspoint.BonusPointEntryPOAttributeValuePOKey key, com.cyrinor.beehive.orm.capi.common.FindMode mode)
    {
      // Null-returning lookup with a caller-chosen find mode.
      return (com.cyrinor.component.marketing.internal.bonuspoint.BonusPointEntryPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key, mode);
    }
}
