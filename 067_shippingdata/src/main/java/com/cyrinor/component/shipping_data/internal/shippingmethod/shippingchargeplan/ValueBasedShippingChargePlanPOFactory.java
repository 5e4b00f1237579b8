package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan;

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
 * The "<B>ValueBasedShippingChargePlanPOFactory</B>" class represents the domain factory of the object {@link ValueBasedShippingChargePlanPO}
 * 			The factory has methods to create, find and remove objects.
 */
public class ValueBasedShippingChargePlanPOFactory extends Factory
{
  /**
   * Factory name.
   */
  public static final String FACTORY_NAME = "com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.ValueBasedShippingChargePlanPO";

  /**
   * Initializes the <B>ValueBasedShippingChargePlanPOFactory</B> class.
   * 
   * @param engine the engine used to create and manage the domain object
   * @param classDescription class description
   */
  public ValueBasedShippingChargePlanPOFactory(ORMEngine engine, ClassDescription classDescription)
  {
    // Every static description on ValueBasedShippingChargePlanPO is filled below. These names must
    // match the class description, or the fields get whatever the lookup returns for an unknown
    // name.
    super(engine, classDescription);
    ValueBasedShippingChargePlanPO.idAttribute = classDescription.getAttributeDescription("id");
    ValueBasedShippingChargePlanPO.shippingMethodIdAttribute = classDescription.getAttributeDescription("shippingMethodId");
    ValueBasedShippingChargePlanPO.taxClassCodeAttribute = classDescription.getAttributeDescription("taxClassCode");
    ValueBasedShippingChargePlanPO.bracketsRelation = classDescription.getRelationDescription("brackets");
    ValueBasedShippingChargePlanPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
  }

  /**
   * The method creates an object of type {@link ValueBasedShippingChargePlanPO}
   * 
   * @param UUID the UUID value for the new object
   * @param domainID the relation to a object of {@link Domain}
   * @param id the id of the charge plan
   * @return Object of type {@link ValueBasedShippingChargePlanPO}
   */
  public ValueBasedShippingChargePlanPO create(String UUID, String domainID, String id)
  {
    ValueBasedShippingChargePlanPOKey key = new ValueBasedShippingChargePlanPOKey(UUID);
    // The object is created from its UUID key first; domainID and id are set on it afterwards.
    ValueBasedShippingChargePlanPO instance = (ValueBasedShippingChargePlanPO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
    // domainIDAttribute is inherited, not assigned in this constructor.
    instance.setAttributeValue(ValueBasedShippingChargePlanPO.domainIDAttribute, domainID);
    // The raw attribute setter is used here, so onChange is not called as it is in setId.
    instance.setAttributeValue(ValueBasedShippingChargePlanPO.idAttribute, id);
    return instance;
  }

  /**
   * The method creates an object of type {@link ValueBasedShippingChargePlanPO} with a new UUID
   * 
   * @param domain the {@link Domain} of the new object
   * @param id the id of the charge plan
   * @return Object of type {@link ValueBasedShippingChargePlanPO}
   */
  public ValueBasedShippingChargePlanPO create(Domain domain, String id)
  {
    // Each call gets a fresh UUID, so calling twice with the same domain and id makes two objects;
    // keeping the pair unique relies on the alternate key.
    return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), id);
  }

  /**
   * The method removes an object of type {@link ValueBasedShippingChargePlanPO}
   * 
   * @param _key primary key of the object which should be removed
   */
  public void remove(ValueBasedShippingChargePlanPOKey _key)
  {
    // Removing a key that does not exist does nothing.
    ValueBasedShippingChargePlanPO object = getObjectByPrimaryKey(_key);
    if (object != null)
    {
      object.remove();
    }
  }

  /**
   * Search the object of type {@link ValueBasedShippingChargePlanPO} for a primary key
   * 
   * @param _key primary key of the wanted object
   * @return the found object
   * @throws FinderException if no object was found for the primary key
   */
  public ValueBasedShippingChargePlanPO findByPrimaryKey(ValueBasedShippingChargePlanPOKey _key) throws FinderException
  {
    return (ValueBasedShippingChargePlanPO)super.findByPrimaryKeyObject(_key);
  }

  /**
   * Try to get the object of type {@link ValueBasedShippingChargePlanPO} for a primary key
   * 
   * @param _key primary key of the wanted object
   * @return the object if it exists, otherwise null. No exception will be thrown if no object is found
   */
  public ValueBasedShippingChargePlanPO getObjectByPrimaryKey(ValueBasedShippingChargePlanPOKey _key)
  {
    return (ValueBasedShippingChargePlanPO)super.getObjectByPrimaryKeyObject(_key);
  }

  /**
   * Searchs the object of type {@link ValueBasedShippingChargePlanPO} for a primary key
   * 
   * @param _key primary key of the wanted object
   * @return the found object
   * @throws FinderException if no object was found for the primary key
   */
  public ValueBasedShippingChargePlanPO findByPrimaryKey(ValueBasedShippingChargePlanPOKey _key, FindMode _mode) throws FinderException
  {
    return (ValueBasedShippingChargePlanPO)super.findByPrimaryKeyObject(_key, _mode);
  }

  /**
   * Try to get the object of type {@link ValueBasedShippingChargePlanPO} for a primary key
   * 
   * @param _key primary key of the wanted object
   * @return the object if it exists, otherwise null. No exception will be thrown if no object is found
   */
  public ValueBasedShippingChargePlanPO getObjectByPrimaryKey(ValueBasedShippingChargePlanPOKey _key, FindMode _mode)
  {
    return (ValueBasedShippingChargePlanPO)super.getObjectByPrimaryKeyObject(_key, _mode);
  }

  /**
   * Try to get the object of type {@link ValueBasedShippingChargePlanPO} for a alternate key
   * 
   * @param _key alternate key of the search object
   * @return the object if it exists, otherwise null. No exception will be thrown if no object is found
   */
  public ValueBasedShippingChargePlanPO getObjectByAlternateKey(ValueBasedShippingChargePlanPOAlternateKey _key)
  {
    // Looks up by the id and domainID pair; returns null when not found.
    return (ValueBasedShippingChargePlanPO)super.getObjectByAlternateKeyObject(_key);
  }

  /**
   * Try to get the object of type {@link ValueBasedShippingChargePlanPO} for a alternate key
   * 
   * @param _key alternate key of the search object
   * @return the object if it exists, otherwise null. No exception will be thrown if no object is found
   */
  public ValueBasedShippingChargePlanPO getObjectByAlternateKey(ValueBasedShippingChargePlanPOAlternateKey _key, FindMode _mode)
  {
    return (ValueBasedShippingChargePlanPO)super.getObjectByAlternateKeyObject(_key, _mode);
  }

  /**
   * returns all object for the given Domain Id.
   * 
   * @param _domainID the value of the Domain Id
   * @return Enumeration of type ValueBasedShippingChargePlanPO
   */
  public Enumeration findByDomainID(String _domainID)
  {
    // Wraps the collection from getObjectsByDomainID as a raw Enumeration.
    return Collections.enumeration(getObjectsByDomainID(_domainID));
  }

  /**
   * Returns all object for the given Domain Id.
   * 
   * @param _domainID the value of the Domain Id
   * @return collection of type ValueBasedShippingChargePlanPO
   */
  public ORMObjectCollection getObjectsByDomainID(String _domainID)
  {
    return getEngine().getPersistenceManager().getObjectsByAttribute(_domainID, ValueBasedShippingChargePlanPO.domainIDAttribute, getClassDescription());
  }

  /**
   * Returns all object for the given Domain Id.
   * 
   * @param _domainID the value of the Domain Id
   * @return collection of type ValueBasedShippingChargePlanPO
   */
  public ORMObjectCollection getObjectsByDomainID(String _domainID, CacheMode _cacheMode)
  {
    return getEngine().getPersistenceManager().getObjectsByAttribute(_domainID, ValueBasedShippingChargePlanPO.domainIDAttribute, getClassDescription(), _cacheMode);
  }
}
