/*
 * Creates, finds and removes pagelet attribute values through the ORM engine's persistence
 * manager. Its constructor also stores the "owner" relation description in the value class's
 * static field, which every value's getOwner reads, so a factory must exist before owners are
 * resolved. Creation builds the key from the owner's UUID, the name and the locale, then sets the
 * type and links the owner.
 */
package com.cyrinor.component.pmc.internal.pagelet;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class PageletPOAttributeValuePOFactory extends Factory 
{
  public static final String FACTORY_NAME = "com.cyrinor.component.pmc.internal.pagelet.PageletPOAttributeValuePO";
  
  public PageletPOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription) 
  {
    super(engine, classDescription);
    PageletPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
  }

  public PageletPOAttributeValuePO create(String name, String localeID, int type, PageletPO owner) 
  {
    String ownerID = owner.getUUID();
    // The owner UUID, name and locale together form the value's primary key.
    PageletPOAttributeValuePOKey key = new PageletPOAttributeValuePOKey(ownerID, name, localeID);
    PageletPOAttributeValuePO instance = (PageletPOAttributeValuePO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
    // The int type is boxed and written to the type attribute inherited from AttributeValuePO.
    instance.setAttributeValue(PageletPOAttributeValuePO.typeAttribute, new Integer(type)); 
    // Linking the owner through ownerRelation lets getOwner return this same pagelet later.
    instance.setRelatedObject(PageletPOAttributeValuePO.ownerRelation, owner);
    return instance;
  }

  public void remove(PageletPOAttributeValuePOKey key) 
  {
      PageletPOAttributeValuePO object = getObjectByPrimaryKey(key);
      // Removing a key with no stored value does nothing.
      if (object != null)
      {
          object.remove();
      }
  }

  public PageletPOAttributeValuePO findByPrimaryKey(PageletPOAttributeValuePOKey key) throws FinderException 
  {
    return (PageletPOAttributeValuePO)super.findByPrimaryKeyObject(key);
  }

  public PageletPOAttributeValuePO getObjectByPrimaryKey(PageletPOAttributeValuePOKey key) 
  {
    return (PageletPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key);
  }

  public PageletPOAttributeValuePO findByPrimaryKey(PageletPOAttributeValuePOKey key, FindMode mode) throws FinderException 
  {
    return (PageletPOAttributeValuePO)super.findByPrimaryKeyObject(key, mode);
  }

  public PageletPOAttributeValuePO getObjectByPrimaryKey(PageletPOAttributeValuePOKey key, FindMode mode) 
  {
    return (PageletPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key, mode);
  }
}
