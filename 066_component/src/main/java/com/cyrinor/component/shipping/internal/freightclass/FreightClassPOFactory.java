package com.cyrinor.component.shipping.internal.freightclass;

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
 * The factory for {@link FreightClassPO} objects.
 */
public class FreightClassPOFactory extends Factory
{
    /**
     * The factory name of this factory.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.shipping.internal.freightclass.FreightClassPO";

    /**
     * This is the constructor of {@link FreightClassPOFactory}. It calls the super class constructor and
     * initializes the attribute and relation descriptions of {@link FreightClassPO}.
     * 
     * @param engine The ORM engine which loads the class via run time.
     * @param classDescription The corresponding class description for information job.
     */
    public FreightClassPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        // The static attribute descriptions on FreightClassPO are shared by all instances; they
        // are only set here, so no FreightClassPO accessor works before this factory exists.
        super(engine, classDescription);

        // initialize some attributeDescriptions
        FreightClassPO.idAttribute = classDescription.getAttributeDescription("id");
        FreightClassPO.defaultFreightClassFlagAttribute = classDescription.getAttributeDescription("defaultFreightClassFlag");
        FreightClassPO.activeFlagAttribute = classDescription.getAttributeDescription("activeFlag");
        FreightClassPO.shipAloneFlagAttribute = classDescription.getAttributeDescription("shipAloneFlag");
        FreightClassPO.serviceFlagAttribute = classDescription.getAttributeDescription("serviceFlag");
        FreightClassPO.digitalFlagAttribute = classDescription.getAttributeDescription("digitalFlag");

        // initialize some RelationDescriptions
        FreightClassPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
    }

    /**
     * This method is used to create an instance of {@link FreightClassPO}.
     * 
     * @param UUID The ID of the new {@link FreightClass}.
     * @param domainID The domain ID.
     * @param id The code of the new {@link FreightClass}.
     * @return The new {@link FreightClassPO} with the attributes from the API.
     */
    public FreightClassPO create(String UUID, String domainID, String id)
    {
        FreightClassPOKey key = new FreightClassPOKey(UUID);

        // The new object has only its domain ID and id set; flags read as false and strings as
        // empty until assigned.
        FreightClassPO instance = (FreightClassPO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
        instance.setAttributeValue(FreightClassPO.domainIDAttribute, domainID);
        instance.setAttributeValue(FreightClassPO.idAttribute, id);

        return instance;
    }

    /**
     * Creates a new {@link FreightClassPO} with a generated UUID in the given domain.
     * 
     * @param domain The {@link Domain}.
     * @param id The code of the new {@link FreightClass}.
     * @return The new {@link FreightClassPO}.
     */
    public FreightClassPO create(Domain domain, String id)
    {
        // A new UUID is generated each call, so calling twice with the same domain and id makes
        // two objects with the same alternate key.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), id);
    }

    /**
     * Removes the {@link FreightClassPO} with the given key, if it exists.
     * 
     * @param key The primary key of the object to remove.
     */
    public void remove(FreightClassPOKey key)
    {
        // Does nothing when no object has this key.
        FreightClassPO object = getObjectByPrimaryKey(key);

        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * Finders FactoryMethod - Generated for attribute 'primaryKey'
     * 
     * @param key PO-Key
     * @see com.cyrinor.component.shipping.internal.freightclass.FreightClassPO
     * @return com.cyrinor.component.shipping.internal.freightclass.FreightClassPO
     * @throws FinderException
     */
    public FreightClassPO findByPrimaryKey(FreightClassPOKey key) throws FinderException
    {
        return (FreightClassPO) super.findByPrimaryKeyObject(key);
    }

    /**
     * @see com.cyrinor.component.shipping.internal.freightclass.FreightClassPO
     * @param key PO-Key
     * @return com.cyrinor.component.shipping.internal.freightclass.FreightClassPO
     */
    public FreightClassPO getObjectByPrimaryKey(FreightClassPOKey key)
    {
        return (FreightClassPO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * @see com.cyrinor.component.shipping.internal.freightclass.FreightClassPO
     * @param key PO-Key
     * @param mode FindMode
     * @return com.cyrinor.component.shipping.internal.freightclass.FreightClassPO
     * @throws FinderException
     */
    public FreightClassPO findByPrimaryKey(FreightClassPOKey key, FindMode mode) throws FinderException
    {
        return (FreightClassPO) super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * @see com.cyrinor.component.shipping.internal.freightclass.FreightClassPO
     * @param key PO-Key
     * @param mode FindMode
     * @return com.cyrinor.component.shipping.internal.freightclass.FreightClassPO
     */
    public FreightClassPO getObjectByPrimaryKey(FreightClassPOKey key, FindMode mode)
    {
        return (FreightClassPO) super.getObjectByPrimaryKeyObject(key, mode);
    }

    /**
     * Finder FactoryMethod - Generated for attribute 'alternateKey'
     * 
     * @see com.cyrinor.component.shipping.internal.freightclass.FreightClassPO
     * @param key Alternate-Key
     * @return com.cyrinor.component.shipping.internal.freightclass.FreightClassPO
     */
    public FreightClassPO getObjectByAlternateKey(FreightClassPOAlternateKey key)
    {
        // Looks the object up by id and domain ID rather than by UUID.
        return (FreightClassPO) super.getObjectByAlternateKeyObject(key);
    }

    /**
     * @see com.cyrinor.component.shipping.internal.freightclass.FreightClassPO
     * @param key Alternate-Key
     * @param mode FindMode
     * @return com.cyrinor.component.shipping.internal.freightclass.FreightClassPO
     */
    public FreightClassPO getObjectByAlternateKey(FreightClassPOAlternateKey key, FindMode mode)
    {
        return (FreightClassPO) super.getObjectByAlternateKeyObject(key, mode);
    }

    /**
     * @param value String
     * @return java.util.Enumeration
     */
    public Enumeration findByDomainID(String value)
    {
        // Wraps the collection of the domain in an Enumeration; an unknown domain ID gives an
        // empty one.
        return Collections.enumeration(getObjectsByDomainID(value));
    }

    /**
     * @param value String
     * @return ORMObjectCollection
     */
    public ORMObjectCollection getObjectsByDomainID(String value)
    {
        // Matches on the domain ID attribute, so only freight classes stored in exactly that
        // domain are returned.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value,
                        FreightClassPO.domainIDAttribute, getClassDescription());
    }

    /**
     * @param value String
     * @param cacheMode CacheMode
     * @return ORMObjectCollection
     */
    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value,
                        FreightClassPO.domainIDAttribute, getClassDescription(), cacheMode);
    }

}
