package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * Creates and finds the extensible attribute values owned by a PromotionCodePO.
 */
public class PromotionCodePOAttributeValuePOFactory extends Factory
{
  /**
   * The name of the factory to be registered in the NamingMgr.
   */
  public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.code.PromotionCodePOAttributeValuePO";

  /**
   * Creates a new factory.
   * @param anEngine - the ORMEngine used.
   * @param aClassDescription - the ClassDescription to be persisted by this factory.
   */
  public PromotionCodePOAttributeValuePOFactory(ORMEngine anEngine, ClassDescription aClassDescription)
  {
    super(anEngine, aClassDescription);
    // This fills the static owner relation used by PromotionCodePOAttributeValuePO.getOwner(); it
    // must run before any owner lookup.
    PromotionCodePOAttributeValuePO.ownerRelation = aClassDescription.getRelationDescription("owner");
  }


  /**
   * Creates a new PromotionCodePOAttributeValuePO. It will be associated with an owner of
   * type PromotionCodePO and the given ID.
   * @param name - attribute name
   * @param localeID - a locale identifier or null if locale independent
   * @param type - one of AttributeValue.TYPE_... (e.g. for BigDecimal)
   * @param owner - an instance of an owner of type PromotionCodePO
   */
  public PromotionCodePOAttributeValuePO create(String name, String localeID, int type, PromotionCodePO owner)
  {
      // Owner must not be null; its UUID forms part of the key.
      String ownerID = owner.getUUID();
      // The key is owner UUID, name and locale, so one value is allowed per name and locale for
      // each owner.
      PromotionCodePOAttributeValuePOKey key = new PromotionCodePOAttributeValuePOKey(ownerID, name, localeID);
      PromotionCodePOAttributeValuePO result = (PromotionCodePOAttributeValuePO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
      // Type and owner are written without an onChange() notification.
      result.setAttributeValue(PromotionCodePOAttributeValuePO.typeAttribute, new Integer(type));
      result.setRelatedObject(PromotionCodePOAttributeValuePO.ownerRelation, owner);
      return result;
  }

  /**
   * Removes the persistent object identified by the given PromotionCodePOAttributeValuePOKey, if it exists.
   * @param aKey the PromotionCodePOAttributeValuePOKey.
   */
  public void remove(PromotionCodePOAttributeValuePOKey aKey)
  {
    // A missing object is a no-op.
    PromotionCodePOAttributeValuePO aPersistentObject = getObjectByPrimaryKey(aKey);
    if (aPersistentObject != null)
    {
        aPersistentObject.remove();
    }
  }

  /**
   * Finds the object identified by the given key.
   */
  public PromotionCodePOAttributeValuePO findByPrimaryKey(PromotionCodePOAttributeValuePOKey aKey) throws FinderException
  {
    // Reports a missing object by throwing FinderException instead of returning null.
    return (PromotionCodePOAttributeValuePO) super.findByPrimaryKeyObject(aKey);
  }

  /**
   * Returns the object identified by the given PromotionCodePOAttributeValuePOKey.
   */
  public PromotionCodePOAttributeValuePO getObjectByPrimaryKey(PromotionCodePOAttributeValuePOKey aKey)
  {
    return (PromotionCodePOAttributeValuePO) super.getObjectByPrimaryKeyObject(aKey);
  }

  /**
   * Finds the object identified by the given key.
   */
  public PromotionCodePOAttributeValuePO findByPrimaryKey(PromotionCodePOAttributeValuePOKey aKey, FindMode aFindStrategy) throws FinderException
  {
    return (PromotionCodePOAttributeValuePO) super.findByPrimaryKeyObject(aKey, aFindStrategy);
  }

  /**
   * Returns the object identified by the given PromotionCodePOAttributeValuePOKey.
   */
  public PromotionCodePOAttributeValuePO getObjectByPrimaryKey(PromotionCodePOAttributeValuePOKey aKey, FindMode aFindStrategy)
  {
    return (PromotionCodePOAttributeValuePO) super.getObjectByPrimaryKeyObject(aKey, aFindStrategy);
  }

}
