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
 *  Factory class for RequisitionAWFSequencePO object.
 */
public class RequisitionAWFSequencePOFactory
                extends Factory
{
    /**
     * Specifies the name of this factory. The BEConfiguration uses this information to map the factory implementation
     * to the factory interface.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.requisition.internal.approval.RequisitionAWFSequencePO";

    /**
     * Constructs an instance of the factory.
     * @param ormEngine the engine which provides access to the framework services
     * @param classDescription the class description of the associated persistent class
     */
    public RequisitionAWFSequencePOFactory(final ORMEngine ormEngine, final ClassDescription classDescription)
    {
        super(ormEngine, classDescription);
        // These descriptors are static fields on RequisitionAWFSequencePO. Accessors that read
        // them before this factory is constructed see null.
        RequisitionAWFSequencePO.minimumPriceCodeAttribute = classDescription.getAttributeDescription("minimumPriceCode");
        RequisitionAWFSequencePO.minimumPriceValueAttribute = classDescription.getAttributeDescription("minimumPriceValue");
        RequisitionAWFSequencePO.definitionIDAttribute = classDescription.getAttributeDescription("definitionID");
        RequisitionAWFSequencePO.stepPOsRelation = classDescription.getRelationDescription("stepPOs");
        RequisitionAWFSequencePO.definitionPORelation = classDescription.getRelationDescription("definitionPO");
        // Each name must match the class description exactly, otherwise the field ends up holding
        // whatever that lookup returns for an unknown name.
        RequisitionAWFSequencePO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
    }

    /**
     * Creates a new instance of the RequisitionAWFSequencePO class and stores it to the database.
     * @param UUID UUID of the newly created instance of RequisitionAWFSequencePO
     * @param domainID domain ID of the newly created instance of RequisitionAWFSequencePO
     * @return the new instance of the RequisitionAWFSequencePO
     */
    public RequisitionAWFSequencePO create(String UUID, String domainID)
    {
        // The UUID is the whole primary key. Passing a UUID that is already in use collides with
        // the existing row.
        RequisitionAWFSequencePOKey key = new RequisitionAWFSequencePOKey(UUID);
        RequisitionAWFSequencePO instance = (RequisitionAWFSequencePO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
        // domainIDAttribute is not assigned in this constructor. It comes from the superclass side
        // of RequisitionAWFSequencePO.
        instance.setAttributeValue(RequisitionAWFSequencePO.domainIDAttribute, domainID);
        return instance;
    }

    /**
     * Creates a new instance of the RequisitionAWFSequencePO class and stores it to the database.
     * @param businessObject domain
     * @return the new instance of the RequisitionAWFSequencePO
     */
    public RequisitionAWFSequencePO create(Domain businessObject)
    {
        // Generates a new UUID on each call, so two calls always give two distinct sequences in
        // the same domain.
        return create(UUIDMgr.getInstance().createUUIDString(), businessObject.getUUID());
    }

    /**
     * Removes a RequisitionAWFSequencePO object, identified by the given RequisitionAWFSequencePOKey,
     * from the database.
     * @param key the primary key of the object to remove
     */
    public void remove(RequisitionAWFSequencePOKey key)
    {
        // A missing key is silently ignored.
        final RequisitionAWFSequencePO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * Returns an instance of the RequisitionAWFSequencePO class, identified by the given RequisitionAWFSequencePOKey.
     * @param key the primary key of the object
     * @throws FinderException if the given object could not be found
     * @return the instance of the RequisitionAWFSequencePO
     */
    public RequisitionAWFSequencePO findByPrimaryKey(RequisitionAWFSequencePOKey key) throws FinderException
    {
        // Throws FinderException when the key is not found, unlike getObjectByPrimaryKey.
        return (RequisitionAWFSequencePO) super.findByPrimaryKeyObject(key);
    }

    /**
     * Returns an instance of the RequisitionAWFSequencePO class, identified by the given RequisitionAWFSequencePOKey.
     * @param key the primary key of the object
     * @return the instance of the RequisitionAWFSequencePO or null if object could not be found
     */
    public RequisitionAWFSequencePO getObjectByPrimaryKey(RequisitionAWFSequencePOKey key)
    {
        return (RequisitionAWFSequencePO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Returns an instance of the RequisitionAWFSequencePO class, identified by the given RequisitionAWFSequencePOKey.
     * @param key the primary key of the object
     * @param mode the FindMode that defines whether the returned object contains all data or not
     * @throws FinderException if the given object could not be found
     * @return the instance of the RequisitionAWFSequencePO
     */
    public RequisitionAWFSequencePO findByPrimaryKey(RequisitionAWFSequencePOKey key, FindMode mode) throws FinderException
    {
        return (RequisitionAWFSequencePO) super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Returns an instance of the RequisitionAWFSequencePO class, identified by the given RequisitionAWFSequencePOKey.
     * @param key the primary key of the object
     * @param mode the FindMode that defines whether the returned object contains all data or not
     * @return the instance of the RequisitionAWFSequencePO or null if object could not be found
     */
    public RequisitionAWFSequencePO getObjectByPrimaryKey(RequisitionAWFSequencePOKey key, FindMode mode)
    {
        return (RequisitionAWFSequencePO) super.getObjectByPrimaryKeyObject(key, mode);
    }

    /**
     * Retrieves enumeration of instances of RequisitionAWFSequencePO with the specified DomainID.
     * @param domainID the DomainID Enumeration will contain all instances of Sequences
     * which belongs to specified DomainID
     * @return an enumeration of instances of RequisitionAWFSequencePO
     */
    public Enumeration findByDomainID(String domainID)
    {
        // Wraps the collection in a legacy Enumeration. An empty result gives an empty
        // enumeration, not null.
        return Collections.enumeration(getObjectsByDomainID(domainID));
    }

    /**
     * Retrieves objects of RequisitionAWFSequencePO with the specified domain ID.
     * @return a collection of RequisitionAWFSequencePO objects
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID)
    {
        // Attribute lookup without a cache mode. The overload below lets the caller choose one.
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, RequisitionAWFSequencePO.domainIDAttribute,
                        getClassDescription());
    }

    /**
     * Retrieves objects of RequisitionAWFSequencePO with the specified domain ID.
     * @param cacheMode Cache mode for retrieving objects
     * @return a collection of RequisitionAWFSequencePO objects
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, RequisitionAWFSequencePO.domainIDAttribute,
                        getClassDescription(), cacheMode);
    }

    /**
     * Retrieves enumeration of instances of RequisitionAWFSequencePO with the specified DefinitionID.
     *
     * @param definitionID String definitionID
     * @return an enumeration of instances of RequisitionAWFSequencePO
     */
    public Enumeration findByDefinitionID(String definitionID)
    {
        return Collections.enumeration(getObjectsByDefinitionID(definitionID));
    }

    /**
     * Retrieves objects of RequisitionAWFSequencePO with the specified definition ID.
     * @return a collection of RequisitionAWFSequencePO objects
     */
    public ORMObjectCollection getObjectsByDefinitionID(String definitionID)
    {
        // Matches on the stored definitionID attribute rather than going through the definitionPO
        // relation.
        return getEngine().getPersistenceManager().getObjectsByAttribute(definitionID, RequisitionAWFSequencePO.definitionIDAttribute,
                        getClassDescription());
    }

    /**
     * Retrieves objects of RequisitionAWFSequencePO with the specified definition ID.
     * @param cacheMode Cache mode for retrieving objects
     * @return a collection of RequisitionAWFSequencePO objects
     */
    public ORMObjectCollection getObjectsByDefinitionID(String definitionID, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(definitionID, RequisitionAWFSequencePO.definitionIDAttribute,
                        getClassDescription(), cacheMode);
    }
}
