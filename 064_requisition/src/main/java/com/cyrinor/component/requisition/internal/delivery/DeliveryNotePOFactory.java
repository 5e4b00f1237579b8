package com.cyrinor.component.requisition.internal.delivery;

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

////-----------------------------------------------------------------------------
/// <p>Persistent object factory for DeliveryNotePO.</p>
////-----------------------------------------------------------------------------
public class DeliveryNotePOFactory extends Factory
{
    /**
     * Factory name matches the persistent class name and is the key this factory is registered and
     * looked up by.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.requisition.internal.delivery.DeliveryNotePO";


    public DeliveryNotePOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);


        // Each attribute and relation description is copied into a static field of DeliveryNotePO;
        // the finders below and the persistent object use those fields, so they are only usable
        // after this constructor has run.
        DeliveryNotePO.lineItemIDAttribute = (com.cyrinor.beehive.orm.capi.description.AttributeDescription)classDescription.getAttributeDescription("lineItemID");

        DeliveryNotePO.representativeIDAttribute = (com.cyrinor.beehive.orm.capi.description.AttributeDescription)classDescription.getAttributeDescription("representativeID");

        DeliveryNotePO.quantityUnitAttribute = (com.cyrinor.beehive.orm.capi.description.AttributeDescription)classDescription.getAttributeDescription("quantityUnit");

        DeliveryNotePO.quantityValueAttribute = (com.cyrinor.beehive.orm.capi.description.AttributeDescription)classDescription.getAttributeDescription("quantityValue");

        DeliveryNotePO.commentAttribute = (com.cyrinor.beehive.orm.capi.description.AttributeDescription)classDescription.getAttributeDescription("comment");

        DeliveryNotePO.documentNoAttribute = (com.cyrinor.beehive.orm.capi.description.AttributeDescription)classDescription.getAttributeDescription("documentNo");

        DeliveryNotePO.timestampAttribute = (com.cyrinor.beehive.orm.capi.description.AttributeDescription)classDescription.getAttributeDescription("timestamp");

        DeliveryNotePO.attributeValuePOsRelation = (com.cyrinor.beehive.orm.capi.description.RelationDescription)classDescription.getRelationDescription("attributeValuePOs");
    }

    /**
     * Creates a persistent object of this type with the specified primary key.
     *
     * @param UUID The UUID used as primary key.
     * @param domainID The ID of the domain the object belongs to.
     *
     * @return The created object.
     */
    public DeliveryNotePO create(java.lang.String UUID, java.lang.String domainID)
    {
        // The caller supplies the UUID, so a duplicate UUID collides with an existing primary key.
        DeliveryNotePOKey key = new DeliveryNotePOKey(UUID);

        DeliveryNotePO readObject =
            (DeliveryNotePO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
        //
        // setuping all mandatory attributes
        //

        readObject.setAttributeValue(DeliveryNotePO.domainIDAttribute, domainID);

        return readObject;
    }

    /**
     * Creates a persistent object of this type with a newly generated primary key.
     *
     * @param domain The domain for which the 'DeliveryNotePO' instance should be created.
     *
     * @return The created object.
     */
    public DeliveryNotePO create(Domain domain)
    {
        // Generates a fresh UUID, so each call yields a new object in the given domain.
        return create(UUIDMgr.getInstance().createUUIDString(),domain.getUUID());
    }

    /**
     * Removes a persistent object of this type from the database.
     *
     * @param key Primary key of the object to be removed.
     */
    public void remove(DeliveryNotePOKey key)
    {
        // Removing a key with no object is a silent no-op.
        DeliveryNotePO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
             object.remove();
        }
    }

    /**
     * Getter method for finding an object by Primary-Key.
     *
     * @param key    The key for the object to find.
     * @return   The object with that Primary-Key.
     * @exception FinderException
     *                Object could not be found.
     */
    public DeliveryNotePO findByPrimaryKey(DeliveryNotePOKey key)
        throws FinderException
    {
        return (DeliveryNotePO) super.findByPrimaryKeyObject(key);
    }

    /**
     * Getter method for finding an object by Primary-Key.
     *
     * @param key    The key for the object to find.
     * @return   The object with that Primary-Key or <code>null</code> if no such
     *           object exists.
     */
    public DeliveryNotePO getObjectByPrimaryKey(DeliveryNotePOKey key)
    {
        return (DeliveryNotePO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Getter method for finding an object by Primary-Key with a certain
     * {@link FindMode}.
     *
     * @param key    The key for the object to find.
     * @param mode   The mode in which the object has to be loaded.
     * @return   The object with that Primary-Key.
     * @exception FinderException
     *                Object could not be found.
     */
    public DeliveryNotePO findByPrimaryKey(DeliveryNotePOKey key, FindMode mode)
        throws FinderException
    {
        return (DeliveryNotePO) super.findByPrimaryKeyObject(key,mode);
    }

    /**
     * Getter method for finding an object by Primary-Key with a certain
     * {@link FindMode}.
     *
     * @param key    The key for the object to find.
     * @param mode   The mode in which the object has to be loaded.
     * @return   The object with that Primary-Key or <code>null</code> if no such
     *           object exists.
     */
    public DeliveryNotePO getObjectByPrimaryKey(DeliveryNotePOKey key, FindMode mode)
    {
        return (DeliveryNotePO) super.getObjectByPrimaryKeyObject(key,mode);
    }


    // ************************************************************************
    //
    // Finder Methods
    //
    // ************************************************************************

    /**
     * Used to get all objects that have the specified value.
     *
     * @param value The value to be used to find all objects.
     *
     * @return An enumeration over all objects that have the specified value.
     */
    public Enumeration  findByDomainID(String value)
    {
        // Wraps the collection in an Enumeration for older callers; an empty result gives an empty
        // enumeration.
        return Collections.enumeration(getObjectsByDomainID(value));
    }

    /**
     * Getter method for finding all objects with a specified value of the attribute 'DomainID'.
     *
     * @param value The value that should be used for finding.
     *
     * @return A collection of all objects with that attribute value.
     */
    public ORMObjectCollection getObjectsByDomainID(String value)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, DeliveryNotePO.domainIDAttribute, getClassDescription());
    }

    /**
     * Getter method for finding all objects with a specified value of the attribute 'DomainID'. The objects are loaded
     * with the specified function for using the cache.
     *
     * @param value The value that should be used for finding.
     * @param cacheMode The cache mode the objects should be loaded with
     *
     * @return A collection of all objects with that attribute value.
     */
    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
        // Same query as the variant without a cache mode, but objects are loaded according to the
        // given cache mode.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, DeliveryNotePO.domainIDAttribute, getClassDescription(), cacheMode);
    }

    /**
     * Used to get all objects that have the specified value.
     *
     * @param value The value to be used to find all objects.
     *
     * @return An enumeration over all objects that have the specified value.
     */
    public Enumeration  findByLineItemID(String value)
    {
        return Collections.enumeration(getObjectsByLineItemID(value));
    }

    /**
     * Getter method for finding all objects with a specified value of the attribute 'LineItemID'.
     *
     * @param value The value that should be used for finding.
     *
     * @return A collection of all objects with that attribute value.
     */
    public ORMObjectCollection getObjectsByLineItemID(String value)
    {
        // Several delivery notes may share a line item ID, so the result is a collection, not a
        // single object.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, DeliveryNotePO.lineItemIDAttribute, getClassDescription());
    }

    /**
     * Getter method for finding all objects with a specified value of the attribute 'LineItemID'. The objects are loaded
     * with the specified function for using the cache.
     *
     * @param value The value that should be used for finding.
     * @param cacheMode The cache mode the objects should be loaded with
     *
     * @return A collection of all objects with that attribute value.
     */
    public ORMObjectCollection getObjectsByLineItemID(String value, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, DeliveryNotePO.lineItemIDAttribute, getClassDescription(), cacheMode);
    }

    /**
     * Used to get all objects that have the specified value.
     *
     * @param value The value to be used to find all objects.
     *
     * @return An enumeration over all objects that have the specified value.
     */
    public Enumeration  findByRepresentativeID(String value)
    {
        return Collections.enumeration(getObjectsByRepresentativeID(value));
    }

    /**
     * Getter method for finding all objects with a specified value of the attribute 'RepresentativeID'.
     *
     * @param value The value that should be used for finding.
     *
     * @return A collection of all objects with that attribute value.
     */
    public ORMObjectCollection getObjectsByRepresentativeID(String value)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, DeliveryNotePO.representativeIDAttribute, getClassDescription());
    }

    /**
     * Getter method for finding all objects with a specified value of the attribute 'RepresentativeID'. The objects are loaded
     * with the specified function for using the cache.
     *
     * @param value The value that should be used for finding.
     * @param cacheMode The cache mode the objects should be loaded with
     *
     * @return A collection of all objects with that attribute value.
     */
    public ORMObjectCollection getObjectsByRepresentativeID(String value, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, DeliveryNotePO.representativeIDAttribute, getClassDescription(), cacheMode);
    }

    /**
     * Used to get all objects that have the specified value.
     *
     * @param value The value to be used to find all objects.
     *
     * @return An enumeration over all objects that have the specified value.
     */
    public Enumeration  findByDocumentNo(String value)
    {
        return Collections.enumeration(getObjectsByDocumentNo(value));
    }

    /**
     * Getter method for finding all objects with a specified value of the attribute 'DocumentNo'.
     *
     * @param value The value that should be used for finding.
     *
     * @return A collection of all objects with that attribute value.
     */
    public ORMObjectCollection getObjectsByDocumentNo(String value)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, DeliveryNotePO.documentNoAttribute, getClassDescription());
    }

    /**
     * Getter method for finding all objects with a specified value of the attribute 'DocumentNo'. The objects are loaded
     * with the specified function for using the cache.
     *
     * @param value The value that should be used for finding.
     * @param cacheMode The cache mode the objects should be loaded with
     *
     * @return A collection of all objects with that attribute value.
     */
    public ORMObjectCollection getObjectsByDocumentNo(String value, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, DeliveryNotePO.documentNoAttribute, getClassDescription(), cacheMode);
    }
}
