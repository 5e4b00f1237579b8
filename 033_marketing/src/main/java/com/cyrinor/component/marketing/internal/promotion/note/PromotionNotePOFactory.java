package com.cyrinor.component.marketing.internal.promotion.note;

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
 * Factory for the entity PromotionNotePO providing methods to access and manage instances of this entity.
 */
public class PromotionNotePOFactory extends Factory
{

    /**
     * The name for getting the corresponding factory.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.promotion.note.PromotionNotePO";

    /**
     * Constructor called by PersistenceEngine during build process.
     *
     * @param engine          the corresponding engine
     * @param classDescription the internal description of the entity class
     */
    public PromotionNotePOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);

        // read AttributeDescriptions for each attribute of the entity
        PromotionNotePO.promotionUUIDAttribute = classDescription.getAttributeDescription("promotionUUID");
        PromotionNotePO.basicProfileUUIDAttribute = classDescription.getAttributeDescription("basicProfileUUID");
        PromotionNotePO.noteAttribute = classDescription.getAttributeDescription("note");
        PromotionNotePO.creationDateAttribute = classDescription.getAttributeDescription("creationDate");
    }

    /**
     * Creates a PromotionNotePO instance.
     *
     * @param UUID the id of the new instance
     * @param domainID  the domain ID of the new instance
     * @return the created PromotionNotePO instance
     */
    public PromotionNotePO create(String UUID, String domainID)
    {
        // The object is created with just its key and domain; promotion, profile, note and
        // creation date stay unset until the caller fills them.
        PromotionNotePOKey key = new PromotionNotePOKey(UUID);
        PromotionNotePO instance = (PromotionNotePO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
        instance.setAttributeValue(PromotionNotePO.domainIDAttribute, domainID);
        return instance;
    }

    public PromotionNotePO create(Domain domain)
    {
        // Generates a fresh UUID for every call, so each call creates a separate note.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID());
    }

    /**
     * Removes PromotionNotePO instance
     *
     * @param key the key which identifies the instance to be removed
     */
    public void remove(PromotionNotePOKey key)
    {
        // Removing a key that has no object does nothing.
        PromotionNotePO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * Finds the entity instance with the given primary key.
     * If no object is found, an exception is thrown.
     *
     * @param  key                    the primary key to build internal object id to find instance
     * @return the entity instance with the given primary key
     * @throws FinderException        if no object found with given primary key
     * @see    #getObjectByPrimaryKey(PromotionNotePOKey)
     */
    public PromotionNotePO findByPrimaryKey(PromotionNotePOKey key) throws FinderException
    {
        return (PromotionNotePO) super.findByPrimaryKeyObject(key);
    }

    /**
     * Retrieves the entity instance with the given primary key.
     * If no object is found, null is returned.
     *
     * @param  key the primary key to build internal object id to find instance
     * @return the entity instance with the given primary key, or null
     * @see    #findByPrimaryKey(com.cyrinor.component.marketing.internal.promotion.note.PromotionNotePOKey)
     */
    public PromotionNotePO getObjectByPrimaryKey(PromotionNotePOKey key)
    {
        return (PromotionNotePO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Finds the entity instance with the given primary key using the given find mode.
     * If no object is found, an exception is thrown.
     *
     * @param  key                    the primary key to build internal object id to find instance
     * @param  findMode               find either with attribute data (value mode) or object data (object mode)
     * @return the entity instance with the given primary key
     * @throws FinderException        if no object found with given primary key
     * @see    #getObjectByPrimaryKey(PromotionNotePOKey,FindMode)
     */
    public PromotionNotePO findByPrimaryKey(PromotionNotePOKey key, FindMode findMode) throws FinderException
    {
        return (PromotionNotePO) super.findByPrimaryKeyObject(key, findMode);
    }

    /**
     * Retrieves the entity instance with the given primary key using the given find mode.
     * If no object is found, null is returned.
     *
     * @param  key      the primary key to build internal object id to find instance
     * @param  findMode find either with attribute data (value mode) or object data (object mode)
     * @return the entity instance with the given primary key, or null
     * @see    #findByPrimaryKey(PromotionNotePOKey,FindMode)
     */
    public PromotionNotePO getObjectByPrimaryKey(PromotionNotePOKey key, FindMode findMode)
    {
        return (PromotionNotePO) super.getObjectByPrimaryKeyObject(key, findMode);
    }

    /**
     * Finds an enumeration over all instances assigned to a given
     * domainID.
     *
     * @param  value              the domainID of the instances being searched for
     * @return the enumeration over the selected instances
     * @see    #getObjectsByDomainID(String)
     */
    public Enumeration findByDomainID(String value)
    {
        return Collections.enumeration(getObjectsByDomainID(value));
    }

    /**
     * Retrieves all instances assigned to a given
     * domainID.
     *
     * @param  value   the domainID of the instances being searched for
     * @return the collection with the selected instances
     * @see    #findByDomainID(String)
     */
    public ORMObjectCollection getObjectsByDomainID(String value)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, PromotionNotePO.domainIDAttribute, getClassDescription());
    }

    /**
     * Retrieves all instances assigned to a given
     * domainID.
     *
     * @param  value     the domainID of the instances being searched for
     * @param  cacheMode mode influencing the build of an internal object collection
     * @return the collection with the selected instances
     * @see    #findByDomainID(String)
     */
    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, PromotionNotePO.domainIDAttribute, getClassDescription(), cacheMode);
    }

}
