package com.cyrinor.component.organization.internal.channel;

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
 * The factory class for persistent objects of {@link com.cyrinor.component.organization.internal.channel.ChannelTypePO ChannelTypePO}.
 */
public class ChannelTypePOFactory extends Factory
{
 /**
     * This is the unique name of the object factory for which the factory is
     * responsible. This name can used to obtain the factory from the {@link
     * ORMEngine ORMEngine}: 
     *  
     * <CODE>
     *  engine.getFactory(ChannelTypePOFactory.FACTORY_NAME)
     * </CODE>
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.organization.internal.channel.ChannelTypePO";


    /**
     * Creates a new instance of this factory class.
     *
     * @param engine           the engine this factory is to be associated with
     * @param classDescription the description of the different ORM types this
     *                         ORM object class for which the factory is to be
     *                         created maps to
     */
    public ChannelTypePOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        // The superclass is set up first, so the engine and class description are in place before
        // any lookups run on this factory.
        super(engine, classDescription);

        // These descriptions are stored in static fields of ChannelTypePO, so every ChannelTypePO
        // accessor depends on this constructor having run once; creating a second factory
        // overwrites them for all instances.
        ChannelTypePO.channelTypeCodeAttribute = classDescription.getAttributeDescription("channelTypeCode");
        ChannelTypePO.defaultApplicationTypeIDAttribute = classDescription.getAttributeDescription("defaultApplicationTypeID");
        ChannelTypePO.cartridgeAttribute = classDescription.getAttributeDescription("cartridge");
        ChannelTypePO.applicationTypeAssignmentsRelation = classDescription.getRelationDescription("applicationTypeAssignments");
        ChannelTypePO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
    }

    /**
     * Creates a new uninitialized persistent object and returns it.
     *
     * @param UUID unique identifier for the object to be created
     * @param domainID the identifier of the domain to which the object
     * belongs
     * @return the new, uninitialized persistent object
     */
    public ChannelTypePO create(String UUID, String domainID)
    {
        ChannelTypePOKey key = new ChannelTypePOKey(UUID);
        // The persistence manager builds the instance from the key and class description; no
        // attribute other than the domain ID is set here, so callers must fill the rest.
        ChannelTypePO instance = (ChannelTypePO)getEngine().getPersistenceManager().createObject(key, getClassDescription());

        // Sets the default attributes.
        instance.setAttributeValue(ChannelTypePO.domainIDAttribute, domainID);

        // The object is returned uninitialized apart from its domain, as the method contract
        // states.
        return instance;
    }

    /**
     * Creates a new uninitialized persistent object and returns it.
     *
     * @param domain the domain to which the created object belongs
     * @return the new, uninitialized persistent object
     */
    public ChannelTypePO create(Domain domain)
    {
        // A fresh UUID is generated for every call, so two calls with the same domain always
        // create two distinct objects.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID());
    }

    /**
     * Removes the persistent object selected by the specified object ID from
     * the persistent data store. If the object cannot be found nothing happens.
     *
     * @param key the object ID for which the remove operation should be
     *            performed
     */
    public void remove(ChannelTypePOKey key)
    {
        // The lookup returns null instead of throwing, which lets a missing key pass silently.
        ChannelTypePO object = getObjectByPrimaryKey(key);
        if(object != null)
        {
            object.remove();
        }
    }

    /**
     * Finds the persistent object selected by the specified object ID from the
     * persistent data store. If the object cannot be found this method
     * throws a {@link FinderException FinderException}.
     *
     * @param key the object ID for which the find operation should be
     *            performed
     * @return the found persistent object
     * @throws FinderException if the object cannot be found.
     */
    public ChannelTypePO findByPrimaryKey(ChannelTypePOKey key) throws FinderException
    {
        // Unlike getObjectByPrimaryKey, this variant throws FinderException when nothing matches.
        return (ChannelTypePO)super.findByPrimaryKeyObject(key);
    }

    /**
     * Tries to find the persistent object selected by the specified object ID
     * from the persistent data store. If the object cannot be found this method
     * returns a <code>null</code> value.
     *
     * @param key the object ID for which the find operation should be
     *            performed
     * @return the found persistent object
     */
    public ChannelTypePO getObjectByPrimaryKey(ChannelTypePOKey key)
    {
        return (ChannelTypePO)super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Finds the persistent object selected by the specified object ID from the
     * persistent data store using the specific find mode. (The find mode
     * contains a cache mode for the search operation and a lock mode for the
     * result object). If the object cannot be found this method
     * throws a {@link FinderException FinderException}.
     *
     * @param key the object ID for which the find operation should be
     *            performed
     * @param mode the find mode for the search operation
     * @return the found persistent object
     * @throws FinderException if the object cannot be found.
     */
    public ChannelTypePO findByPrimaryKey(ChannelTypePOKey key, FindMode mode) throws FinderException
    {
        return (ChannelTypePO)super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Tries to find the persistent object selected by the specified object ID
     * from the persistent data store using the specific find mode. (The find
     * mode contains a cache mode for the search operation and a lock mode for
     * the result object). If the object cannot be found this method
     * returns a <code>null</code> value.
     *
     * @param key the object ID for which the find operation should be
     *            performed
     * @param mode the find mode for the search operation
     * @return the found persistent object
     */
    public ChannelTypePO getObjectByPrimaryKey(ChannelTypePOKey key, FindMode mode)
    {
        return (ChannelTypePO)super.getObjectByPrimaryKeyObject(key, mode);
    }


    /**
     * Uses the domainID attribute to retrieve a collection of persistent objects.
     * @param value the attribute value for which search will be performed
     * @return the matched result objects
     */
    public Enumeration findByDomainID(String value)
    {
        // The enumeration wraps the collection returned by getObjectsByDomainID, so it reflects
        // that query's result set.
        return Collections.enumeration(this.getObjectsByDomainID(value));
    }

    /**
     * Uses the domainID attribute to retrieve a collection of persistent objects.
     * @param value the attribute value for which search will be performed
     * @return the matched result objects
     */
    public ORMObjectCollection getObjectsByDomainID(String value)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, ChannelTypePO.domainIDAttribute, getClassDescription());
    }

    /**
     * Uses the domainID attribute to retrieve a collection of persistent objects.
     * @param value the attribute value for which search will be performed
     * @param cacheMode the cache mode used for retrieving the objects
     * @return the matched result objects
     */
    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, ChannelTypePO.domainIDAttribute, getClassDescription(), cacheMode);
    }

    /**
     * Uses the channelTypeCode attribute to retrieve a collection of channelTypePO objects.
     * @param value the attribute value for which search will be performed
     * @return the matched result objects
     */
    public Enumeration findByChannelTypeCode(int value)
    {
        return Collections.enumeration(this.getObjectsByChannelTypeCode(value));
    }

    /**
     * Uses the channelTypeCode attribute to retrieve a collection of channelTypePO objects.
     * @param value the attribute value for which search will be performed
     * @return the matched result objects
     */
    public ORMObjectCollection getObjectsByChannelTypeCode(int value)
    {
        // The int code is boxed because the attribute lookup takes an object value; a search for
        // code 3 passes Integer 3.
        return getEngine().getPersistenceManager().getObjectsByAttribute(Integer.valueOf(value), ChannelTypePO.channelTypeCodeAttribute, getClassDescription());
    }

    /**
     * Uses the channelTypeCode attribute to retrieve a collection of channelTypePO objects.
     * @param value the attribute value for which search will be performed
     * @param cacheMode the cache mode used for retrieving the objects
     * @return the matched result objects
     */
    public ORMObjectCollection getObjectsByChannelTypeCode(int value, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(Integer.valueOf(value), ChannelTypePO.channelTypeCodeAttribute, getClassDescription(), cacheMode);
    }
}
