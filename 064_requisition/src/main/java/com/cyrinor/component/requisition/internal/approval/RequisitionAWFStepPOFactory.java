package com.cyrinor.component.requisition.internal.approval;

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
 * This class extends a predefined factory for {@link RequisitionAWFStepPO} business
 * objects. It maps the <code>getXXX()</code> and <code>setXXX()</code> methods of
 * RequisitionAWFStepPO to the attributes in the underlying database table. A DB-transaction
 * (<code>commit()</code> and <code>rollback()</code>) on these attributes triggers the database
 * interaction.
 * 
 */
public class RequisitionAWFStepPOFactory extends Factory {

    /**
     * The Factory name.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.requisition.internal.approval.RequisitionAWFStepPO";

    /**
     * Constructs a factory object with an underlying ORM engine and a class description object
     * given. The method is called by {@link com.cyrinor.beehive.orm.capi.common.ORMObjectMapFactory ORMObjectMapFactory}.
     *
     * @param engine the ORM engine
     * @param classDescription the class description of persistent class
     */
    public RequisitionAWFStepPOFactory(ORMEngine engine, ClassDescription classDescription) {
        // The attribute and relation descriptions are static fields on RequisitionAWFStepPO, so
        // they stay null until this constructor has run; building the factory first is what makes
        // every accessor and finder below work.
        super(engine, classDescription);
        // Each lookup uses a fixed attribute name, and these names must match the class
        // description exactly or the field is left without a usable description.
        RequisitionAWFStepPO.stepAttribute = classDescription.getAttributeDescription("step");
        RequisitionAWFStepPO.typeCodeAttribute = classDescription.getAttributeDescription("typeCode");
        RequisitionAWFStepPO.userIDAttribute = classDescription.getAttributeDescription("userID");
        RequisitionAWFStepPO.userGroupIDAttribute = classDescription.getAttributeDescription("userGroupID");
        RequisitionAWFStepPO.userGroupDomainIDAttribute = classDescription.getAttributeDescription("userGroupDomainID");
        RequisitionAWFStepPO.relativePathExprAttribute = classDescription.getAttributeDescription("relativePathExpr");
        RequisitionAWFStepPO.sequenceIDAttribute = classDescription.getAttributeDescription("sequenceID");
        RequisitionAWFStepPO.aspectAttribute = classDescription.getAttributeDescription("aspect");
        // Relations are looked up by name like attributes; a renamed relation in the class
        // description breaks only the matching getter.
        RequisitionAWFStepPO.sequencePORelation = classDescription.getRelationDescription("sequencePO");
        RequisitionAWFStepPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
    }


    /**
     * Creates an object of type {@link RequisitionAWFStepPO RequisitionAWFStepPO}
     * with the values of the parameters.
     *
     * @param UUID the UUID
     * @param domainID the domain ID
     * @param step the step
     * @param typeCode the type code
     *
     * @return the created object instance
     */
    public RequisitionAWFStepPO create(java.lang.String UUID, java.lang.String domainID, int step, int typeCode) {
        // The key wraps only the UUID, so passing a UUID that already exists gives a second object
        // under the same primary key.
        RequisitionAWFStepPOKey key = new RequisitionAWFStepPOKey(UUID);
        // The persistence manager builds the instance; the attributes are written only after it
        // exists, through setAttributeValue.
        RequisitionAWFStepPO instance = (RequisitionAWFStepPO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
        // domainIDAttribute is not assigned in this constructor, so this line relies on it being
        // set elsewhere before create is called.
        instance.setAttributeValue(RequisitionAWFStepPO.domainIDAttribute, domainID);
        // The int values are boxed because the ORM attribute values are objects.
        instance.setAttributeValue(RequisitionAWFStepPO.stepAttribute, new Integer(step));
        instance.setAttributeValue(RequisitionAWFStepPO.typeCodeAttribute, new Integer(typeCode));
        return instance;
    }
    /**
     * Creates an object of type {@link RequisitionAWFStepPO RequisitionAWFStepPO}
     * with the values of the parameters.
     *
     * @param domain the domain
     * @param step the step
     * @param typeCode the type code
     *
     * @return the created object instance
     */
    public RequisitionAWFStepPO create(Domain domain, int step, int typeCode) {
        // A fresh UUID is made on every call, so two calls with equal arguments always produce two
        // distinct step objects.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), step, typeCode);
    }

    /**
     * Removes the database row that is mapped to the persistent object
     * given by the key.
     *
     * @param key the key belonging to instance, which have to be removed
     */
    public void remove(RequisitionAWFStepPOKey key) {
        // Removing a key with no matching row does nothing and throws nothing, so remove may be
        // called twice for the same key.
        RequisitionAWFStepPO object = getObjectByPrimaryKey(key);
        if (object != null) {
            object.remove();
        }
    }

    /**
     * Calls the super method and casts the returned ORMObject to the specific ORMObject.
     *
     * @param key the persistent object identification to find the object
     *
     * @return the found persistent object, otherwise <code>null</code>
     * @throws FinderException In case of errors.
     */
    public RequisitionAWFStepPO findByPrimaryKey(RequisitionAWFStepPOKey key) throws FinderException {
        // The cast assumes the super class returns an instance of this persistent class for this
        // factory's key type.
        return (RequisitionAWFStepPO) super.findByPrimaryKeyObject(key);
    }

    /**
     * Calls the super method and casts the returned ORMObject to the specific ORMObject.
     *
     * @param key the persistent object identification to find the object
     *
     * @return the found persistent object, otherwise <code>null</code>
     */
    public RequisitionAWFStepPO getObjectByPrimaryKey(RequisitionAWFStepPOKey key) {
        // Unlike findByPrimaryKey, this variant declares no FinderException; a missing object
        // gives null.
        return (RequisitionAWFStepPO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Calls the super method and casts the returned ORMObject to the specific ORMObject.
     *
     * @param key the persistent object identification to find the object
     * @param findMode the FindMode to get the object
     *
     * @return the found persistent object, otherwise <code>null</code>
     * @throws FinderException In case of errors.
     */
    public RequisitionAWFStepPO findByPrimaryKey(RequisitionAWFStepPOKey key, FindMode findMode) throws FinderException {
        return (RequisitionAWFStepPO) super.findByPrimaryKeyObject(key, findMode);
    }

    /**
     * Calls the super method and casts the returned ORMObject to the specific ORMObject.
     *
     * @param key the persistent object identification to find the object
     * @param findMode the FindMode to get the object
     *
     * @return the found persistent object, otherwise <code>null</code>
     */
    public RequisitionAWFStepPO getObjectByPrimaryKey(RequisitionAWFStepPOKey key, FindMode findMode) {
        return (RequisitionAWFStepPO) super.getObjectByPrimaryKeyObject(key, findMode);
    }

    /**
     * Returns the business domain object by attribute domainID.
     *
     * @param attributeValue value of attribute domainID to find object
     *
     * @return the persistent objects found
     */
    public Enumeration findByDomainID(String attributeValue) {
        // The Enumeration wraps the collection from getObjectsByDomainID, so it sees the same
        // objects and ordering.
        return Collections.enumeration(getObjectsByDomainID(attributeValue));
    }

    /**
     * Returns the business domain object by attribute domainID.
     *
     * @param attributeValue value of attribute domainID to find object
     *
     * @return the persistent objects found
     */
    public ORMObjectCollection getObjectsByDomainID(String attributeValue) {
        // Lookup by attribute value can return many steps; an unmatched value gives an empty
        // collection.
        return getEngine().getPersistenceManager().getObjectsByAttribute(attributeValue, RequisitionAWFStepPO.domainIDAttribute, getClassDescription());
    }

    /**
     * Returns the business domain object by attribute domainID.
     *
     * @param attributeValue value of attribute domainID to find object
     * @param cacheMode the CacheMode to get the objects
     *
     * @return the persistent objects found
     */
    public ORMObjectCollection getObjectsByDomainID(String attributeValue, CacheMode cacheMode) {
        return getEngine().getPersistenceManager().getObjectsByAttribute(attributeValue, RequisitionAWFStepPO.domainIDAttribute, getClassDescription(), cacheMode);
    }


    /**
     * Returns the business domain object by attribute sequenceID.
     *
     * @param attributeValue value of attribute sequenceID to find object
     *
     * @return the persistent objects found
     */
    public Enumeration findBySequenceID(String attributeValue) {
        // Same wrapping as findByDomainID, but keyed on the sequence the steps belong to.
        return Collections.enumeration(getObjectsBySequenceID(attributeValue));
    }

    /**
     * Returns the business domain object by attribute sequenceID.
     *
     * @param attributeValue value of attribute sequenceID to find object
     *
     * @return the persistent objects found
     */
    public ORMObjectCollection getObjectsBySequenceID(String attributeValue) {
        // All steps sharing one sequenceID are returned together, with no ordering by step applied
        // here.
        return getEngine().getPersistenceManager().getObjectsByAttribute(attributeValue, RequisitionAWFStepPO.sequenceIDAttribute, getClassDescription());
    }

    /**
     * Returns the business domain object by attribute sequenceID.
     *
     * @param attributeValue value of attribute sequenceID to find object
     * @param cacheMode the CacheMode to get the objects
     *
     * @return the persistent objects found
     */
    public ORMObjectCollection getObjectsBySequenceID(String attributeValue, CacheMode cacheMode) {
        return getEngine().getPersistenceManager().getObjectsByAttribute(attributeValue, RequisitionAWFStepPO.sequenceIDAttribute, getClassDescription(), cacheMode);
    }

}
