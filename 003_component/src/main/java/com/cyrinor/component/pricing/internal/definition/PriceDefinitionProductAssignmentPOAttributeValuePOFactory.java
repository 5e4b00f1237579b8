/*
 * Creates, finds and removes attribute value POs owned by a price definition product assignment
 * PO. The constructor publishes the owner relation description into a static field that getOwner()
 * on every such PO reads, so a factory must be constructed before owners can be resolved. Each key
 * joins the owner's UUID with the attribute name and language, so an owner has one key per name
 * and language pair. create() makes the object through the engine's persistence manager and then
 * fills in its type and owner.
 */
package com.cyrinor.component.pricing.internal.definition;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * Factory class for persistent objects of type {@link PriceDefinitionProductAssignmentPOAttributeValuePO PriceDefinitionProductAssignmentPOAttributeValuePO}.
 */
public class PriceDefinitionProductAssignmentPOAttributeValuePOFactory extends Factory
{
    /**
     * This is the name of the factory. It is defined relative to the
     * domain of names used in this application. All naming is
     * done in a URL like structure.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.pricing.internal.definition.PriceDefinitionProductAssignmentPOAttributeValuePO";

/**
* Constructor.
*/
    public PriceDefinitionProductAssignmentPOAttributeValuePOFactory(ORMEngine anEngine, ClassDescription aDescription)
{
    super(anEngine, aDescription);
    // The field is static and shared by all instances; constructing another factory overwrites it
    // with that factory's description.
    PriceDefinitionProductAssignmentPOAttributeValuePO.ownerRelation = aDescription.getRelationDescription("owner" );
}

/**
 * @see com.cyrinor.beehive.orm.capi.common.ORMObjectFactory#create(PersistentObjectKey)
 */
    public PriceDefinitionProductAssignmentPOAttributeValuePO create(String attributeName, String attributeLang, int attributeType, PriceDefinitionProductAssignmentPO owner)
{
    // The owner must not be null. For an owner with UUID "A1", name "note" and language "en", the
    // key is (A1, note, en).
    String attributeOwner = owner.getUUID();
    PriceDefinitionProductAssignmentPOAttributeValuePOKey key = new PriceDefinitionProductAssignmentPOAttributeValuePOKey(attributeOwner, attributeName, attributeLang);
    // Only the key and class description go to the persistence manager; the type and owner link
    // are set on the returned object afterwards.
    PriceDefinitionProductAssignmentPOAttributeValuePO value = (PriceDefinitionProductAssignmentPOAttributeValuePO)this.getEngine().getPersistenceManager().createObject(key, this.getClassDescription());
    // typeAttribute is inherited from AttributeValuePO; the int type code is stored boxed.
    value.setAttributeValue(PriceDefinitionProductAssignmentPOAttributeValuePO.typeAttribute, new Integer(attributeType));
    // Linking the owner here is what lets getOwner() return it later.
    value.setRelatedObject(PriceDefinitionProductAssignmentPOAttributeValuePO.ownerRelation, owner);
    return value;
}

/**
 * Removes the persistent object related to the given primary key.
 */
    public void remove(PriceDefinitionProductAssignmentPOAttributeValuePOKey priceDefinitionProductAssignmentPOAttributeValuePOKey)
{
    // The non-throwing lookup is used, and a null result skips the removal, so removing a key with
    // no object does nothing.
    PriceDefinitionProductAssignmentPOAttributeValuePO object = getObjectByPrimaryKey(priceDefinitionProductAssignmentPOAttributeValuePOKey);
    if (object != null)
    {
        object.remove();
    }
}

/**
 * @see com.cyrinor.beehive.orm.capi.common.ORMObjectFactory#findByPrimaryKey(
 * com.cyrinor.beehive.orm.capi.common.PersistentObjectKey)
 */
    public PriceDefinitionProductAssignmentPOAttributeValuePO findByPrimaryKey(PriceDefinitionProductAssignmentPOAttributeValuePOKey key) throws FinderException
{
    // This variant reports a missing object through FinderException, unlike the
    // getObjectByPrimaryKey variants.
    return (PriceDefinitionProductAssignmentPOAttributeValuePO)super.findByPrimaryKeyObject(key);
}

/**
 * @see com.cyrinor.beehive.orm.capi.common.ORMObjectFactory#getObjectByPrimaryKey(
 * com.cyrinor.beehive.orm.capi.common.PersistentObjectKey)
 */
    public PriceDefinitionProductAssignmentPOAttributeValuePO getObjectByPrimaryKey(PriceDefinitionProductAssignmentPOAttributeValuePOKey key)
{
    return (PriceDefinitionProductAssignmentPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key);
}

/**
 * @see com.cyrinor.beehive.orm.capi.common.ORMObjectFactory#findByPrimaryKey(
 * com.cyrinor.beehive.orm.capi.common.PersistentObjectKey, int)
 */
    public PriceDefinitionProductAssignmentPOAttributeValuePO findByPrimaryKey(PriceDefinitionProductAssignmentPOAttributeValuePOKey key, FindMode mode) throws FinderException
{
    // Same lookup as the one-argument finder, with the given FindMode passed through to the base
    // factory.
    return (PriceDefinitionProductAssignmentPOAttributeValuePO)super.findByPrimaryKeyObject(key, mode);
}

/**
 * @see com.cyrinor.beehive.orm.capi.common.ORMObjectFactory#getObjectByPrimaryKey(
 * com.cyrinor.beehive.orm.capi.common.PersistentObjectKey, int)
 */
    public PriceDefinitionProductAssignmentPOAttributeValuePO getObjectByPrimaryKey(PriceDefinitionProductAssignmentPOAttributeValuePOKey key, FindMode mode)
{
    // FindMode overload of the non-throwing lookup, casting the base factory's result to the
    // concrete PO type.
    return (PriceDefinitionProductAssignmentPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key, mode);
}
}
