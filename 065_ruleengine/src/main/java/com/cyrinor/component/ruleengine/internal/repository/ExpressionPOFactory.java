/*
 * Builds and looks up persisted ExpressionPO objects through the ORM engine's persistence manager.
 * The constructor resolves each ExpressionPO attribute and relation descriptor by name and stores
 * it in static fields of ExpressionPO, so those descriptors are shared by every ExpressionPO
 * instance and must be filled before the entity's accessors use them. Creation wraps a UUID in an
 * ExpressionPOKey, asks the persistence manager for a new object of this class description and
 * stamps the domain, id and expression type on it. Key lookups delegate to the base Factory and
 * cast the result, while domain queries match on the domain ID attribute.
 */
package com.cyrinor.component.ruleengine.internal.repository;

/**
 * Factory class for ExpressionPO objects.
 */
public class ExpressionPOFactory extends com.cyrinor.beehive.core.capi.common.Factory
{
   /**
    * The value is the class name of ExpressionPO, not of this factory.
    */
   public static final String FACTORY_NAME = "com.cyrinor.component.ruleengine.internal.repository.ExpressionPO";

public ExpressionPOFactory( final com.cyrinor.beehive.orm.capi.engine.ORMEngine anEngine,
                            final com.cyrinor.beehive.orm.capi.description.ClassDescription aClassDescription )
{
    // The base class is set up first; the static assignments below then overwrite ExpressionPO's
    // shared descriptors, so building a second factory replaces them for all instances.
    super(anEngine, aClassDescription);
    
    // get fields
    ExpressionPO.idAttribute = aClassDescription.getAttributeDescription("id");
    // Names are looked up exactly as written, leading underscores included, so they must match the
    // names in the class description.
    ExpressionPO._expressionValueAttribute = aClassDescription.getAttributeDescription("_expressionValue");
    ExpressionPO._expressionValueTypeAttribute = aClassDescription.getAttributeDescription("_expressionValueType");
    ExpressionPO.operatorAttribute = aClassDescription.getAttributeDescription("operator");
    ExpressionPO.attributeAttribute = aClassDescription.getAttributeDescription("attribute");
    ExpressionPO.conditionTypeAttribute = aClassDescription.getAttributeDescription("conditionType");
    ExpressionPO.ruleLhsIdAttribute = aClassDescription.getAttributeDescription("ruleLhsId");
    ExpressionPO.bindingIdAttribute = aClassDescription.getAttributeDescription("bindingId");
    ExpressionPO.expressionIdAttribute = aClassDescription.getAttributeDescription("expressionId");
    ExpressionPO.ruleFunctionIdAttribute = aClassDescription.getAttributeDescription("ruleFunctionId");
    ExpressionPO.expressionTypeAttribute = aClassDescription.getAttributeDescription("expressionType");
    
    
    // get relations
    ExpressionPO.ruleLhsPORelation = aClassDescription.getRelationDescription("ruleLhsPO");
    ExpressionPO.bindingPORelation = aClassDescription.getRelationDescription("bindingPO");
    ExpressionPO.boundObjectPORelation = aClassDescription.getRelationDescription("boundObjectPO");
    ExpressionPO.expressionPOsRelation = aClassDescription.getRelationDescription("expressionPOs");
    ExpressionPO.expressionPORelation = aClassDescription.getRelationDescription("expressionPO");
    ExpressionPO.ruleFunctionPORelation = aClassDescription.getRelationDescription("ruleFunctionPO");
    ExpressionPO.attributeValuePOsRelation = aClassDescription.getRelationDescription("attributeValuePOs");

   
}


/**
 * Only the domain ID, id and expression type are set here; every other attribute and relation
 * starts unset on the new object.
 */
public ExpressionPO create(String aUUID, final String aDomainID, final String _id, final String expressionType)
{
    // create an identifier object for the new instance
    ExpressionPOKey anOid = new ExpressionPOKey(aUUID);

    // create new instance
    final com.cyrinor.beehive.orm.capi.common.PersistenceManager aPersistenceManager = getEngine().getPersistenceManager();
    // The cast holds only while this factory's class description maps to ExpressionPO.
    ExpressionPO anInstance = (ExpressionPO)aPersistenceManager.createObject(anOid,getClassDescription());

    // initialize attributes
    anInstance.setAttributeValue(ExpressionPO.domainIDAttribute, aDomainID);
    anInstance.setAttributeValue(ExpressionPO.idAttribute, _id);
    anInstance.setAttributeValue(ExpressionPO.expressionTypeAttribute, expressionType);

    return anInstance;
}


public ExpressionPO create(final com.cyrinor.beehive.core.capi.domain.Domain aDomain, final String _id, final String expressionType)
{
    // A fresh UUID is made on each call, so two calls with the same _id give two objects with
    // different keys.
    String aUUID = com.cyrinor.beehive.core.capi.util.UUIDMgr.getInstance().createUUIDString();

    // aDomain is dereferenced here, so passing null throws a NullPointerException.
    return create(aUUID, aDomain.getUUID(), _id, expressionType);
}


public void remove(ExpressionPOKey anOid)
{
    // Uses the null-checked lookup rather than findByPrimaryKey, so removing a key with no object
    // does nothing instead of throwing.
    ExpressionPO anObject = getObjectByPrimaryKey(anOid);

    if (anObject != null)
    {
        anObject.remove();
    }
}


@SuppressWarnings("deprecation")
public ExpressionPO findByPrimaryKey(ExpressionPOKey anOid) throws com.cyrinor.beehive.core.capi.common.FinderException
{
    // A FinderException from the base lookup reaches the caller unchanged.
    return (ExpressionPO)super.findByPrimaryKeyObject(anOid);
}


public ExpressionPO getObjectByPrimaryKey(ExpressionPOKey anOid)
{
    return (ExpressionPO)super.getObjectByPrimaryKeyObject(anOid);
}


public ExpressionPO findByPrimaryKey(ExpressionPOKey anOid, com.cyrinor.beehive.orm.capi.common.FindMode aFindMode) throws com.cyrinor.beehive.core.capi.common.FinderException
{
    // aFindMode is passed through as given and is not checked here.
    return (ExpressionPO)super.findByPrimaryKeyObject(anOid, aFindMode);
}


public ExpressionPO getObjectByPrimaryKey(ExpressionPOKey anOid, com.cyrinor.beehive.orm.capi.common.FindMode aFindMode)
{
    return (ExpressionPO)super.getObjectByPrimaryKeyObject(anOid, aFindMode);
}


public ExpressionPO getObjectByAlternateKey(ExpressionPOAlternateKey anOid)
{
    // Lookup goes by the alternate key type instead of ExpressionPOKey; the result is cast the
    // same way.
    return (ExpressionPO)super.getObjectByAlternateKeyObject(anOid);
}


public ExpressionPO getObjectByAlternateKey(ExpressionPOAlternateKey anOid, com.cyrinor.beehive.orm.capi.common.FindMode aFindMode)
{
    return (ExpressionPO)super.getObjectByAlternateKeyObject(anOid, aFindMode);
}


public java.util.Enumeration findByDomainID(String aDomainID)
{
    // The enumeration walks the collection returned by getObjectsByDomainID.
    return java.util.Collections.enumeration(getObjectsByDomainID(aDomainID));
}


public com.cyrinor.beehive.orm.capi.common.ORMObjectCollection getObjectsByDomainID(String aDomainID)
{
    final com.cyrinor.beehive.orm.capi.common.PersistenceManager aPersistenceManager = getEngine().getPersistenceManager();
    // The domain ID is the value to match and domainIDAttribute the attribute it is compared with.
    return aPersistenceManager.getObjectsByAttribute(aDomainID, ExpressionPO.domainIDAttribute, getClassDescription());
}


public com.cyrinor.beehive.orm.capi.common.ORMObjectCollection getObjectsByDomainID(String aDomainID, com.cyrinor.beehive.orm.capi.common.CacheMode aCacheMode)
{
    final com.cyrinor.beehive.orm.capi.common.PersistenceManager aPersistenceManager = getEngine().getPersistenceManager();
    // Same query as above, with aCacheMode passed on to the persistence manager.
    return aPersistenceManager.getObjectsByAttribute(aDomainID, ExpressionPO.domainIDAttribute, getClassDescription(), aCacheMode);
}


} // ExpressionPOFactory
