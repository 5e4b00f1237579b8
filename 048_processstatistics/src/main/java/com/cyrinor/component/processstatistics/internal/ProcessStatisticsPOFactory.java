package com.cyrinor.component.processstatistics.internal;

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
 * Creates, finds and removes ProcessStatisticsPO objects; the constructor also fills the PO's
 * static attribute descriptions.
 */
public class ProcessStatisticsPOFactory extends Factory
{

    /**
     * Name of the Factory
     */
    public final static String FACTORY_NAME = "com.cyrinor.component.processstatistics.internal.ProcessStatisticsPO";

    /**
     * Constructor for ProcessStatisticsPOFactory
     */
    public ProcessStatisticsPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        // The static attribute fields are set only once this factory is built, so PO attribute
        // access depends on the factory existing first.
        super(engine, classDescription);

        // init classDescription
        ProcessStatisticsPO.typeAttribute = classDescription.getAttributeDescription("type");
        // Each lookup uses the attribute name as declared in the class description; a renamed
        // attribute yields a different description here.
        ProcessStatisticsPO.nameAttribute = classDescription.getAttributeDescription("name");
        ProcessStatisticsPO.startDateAttribute = classDescription.getAttributeDescription("startDate");
        ProcessStatisticsPO.endDateAttribute = classDescription.getAttributeDescription("endDate");
        ProcessStatisticsPO.resultAttribute = classDescription.getAttributeDescription("result");

        // The process is stored by its UUID, not by object reference.
        ProcessStatisticsPO.processUUIDAttribute = classDescription.getAttributeDescription("processUUID");

    }

    /**
     * Creates and returns a new ProcessStatisticsPO
     *
     * @return the created ProcessStatisticsPO
     */
    public ProcessStatisticsPO create(String UUID, String domainID)
    {
        // The caller supplies the UUID, so duplicates are not checked here.
        ProcessStatisticsPOKey key = new ProcessStatisticsPOKey(UUID);
        ProcessStatisticsPO procpo = ((ProcessStatisticsPO) getEngine().getPersistenceManager().createObject(key, this.getClassDescription()));
        // The domain ID is set right after creation; domainIDAttribute is not set in this
        // factory's constructor.
        procpo.setAttributeValue(ProcessStatisticsPO.domainIDAttribute, domainID);

        return procpo;
    }

    /**
     * Creates and returns a new ProcessStatisticsPO
     *
     * @param domain
     *            the domain to get the domainID
     *
     * @return the created ProcessStatisticsPO
     */
    public ProcessStatisticsPO create(Domain domain)
    {
        // A fresh UUID is generated for every call, so each call creates a distinct object.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID());
    }

    /**
     * Removes a ProcessStatisticsPO
     *
     * @param key
     *            the primary key of the object
     */
    public void remove(ProcessStatisticsPOKey key)
    {
        // Uses the non-throwing lookup, so removing an unknown key does nothing.
        ProcessStatisticsPO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * finds a ProcessStatisticsPO by primary key
     *
     * @param key
     *            the primary key of the object
     *
     * @return the found ProcessStatisticsPO
     *
     * @exception FinderException
     *                if no ProcessStatisticsPO exists for this primary key
     */
    public ProcessStatisticsPO findByPrimaryKey(ProcessStatisticsPOKey key) throws FinderException
    {
        // Unlike getObjectByPrimaryKey, this reports a missing object with a FinderException.
        return (ProcessStatisticsPO) super.findByPrimaryKeyObject(key);
    }

    /**
     * find the ProcessStatisticsPO by key
     *
     * @param key
     *            the primary key of the object
     *
     * @return the found ProcessStatisticsPO
     */
    public ProcessStatisticsPO getObjectByPrimaryKey(ProcessStatisticsPOKey key)
    {
        return (ProcessStatisticsPO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * finds a ProcessStatisticsPO by primary key in a specific find mode
     *
     * @param key
     *            the primary key of the object
     * @param findMode
     *            the find mode to find the object in
     *
     * @return the found ProcessStatisticsPO
     *
     * @exception FinderException
     *                if no ProcessStatisticsPO exists for this primary key
     */
    public ProcessStatisticsPO findByPrimaryKey(ProcessStatisticsPOKey key, FindMode findMode) throws FinderException
    {
        return (ProcessStatisticsPO) super.findByPrimaryKeyObject(key, findMode);
    }

    /**
     * find the ProcessStatisticsPO by key in a specific find mode
     *
     * @param key
     *            the primary key of the object
     * @param findMode
     *            the find mode to find the object in
     *
     * @return the found ProcessStatisticsPO
     */
    public ProcessStatisticsPO getObjectByPrimaryKey(ProcessStatisticsPOKey key, FindMode findMode)
    {
        return (ProcessStatisticsPO) super.getObjectByPrimaryKeyObject(key, findMode);
    }

    /**
     * Gets the ProcessStatisticsPO by DomainID
     *
     * @param domainID
     *            the domainID
     *
     * @return the ProcessStatisticsPO by DomainID
     */
    public Enumeration findByDomainID(String domainID)
    {
        // Wraps the collection lookup so callers that expect an Enumeration can use it.
        return Collections.enumeration(this.getObjectsByDomainID(domainID));
    }

    /**
     * Gets the ProcessStatisticsPO by DomainID
     *
     * @param domainID
     *            the domainID
     *
     * @return the ProcessStatisticsPO by DomainID
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID)
    {
        // Returns every object whose domain ID attribute matches the given domain ID.
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, ProcessStatisticsPO.domainIDAttribute,
                        this.getClassDescription());
    }

    /**
     * Gets the ProcessStatisticsPO by DomainID
     *
     * @param domainID
     *            the domainID
     * @param cacheMode
     *            the cacheMode for this objects
     *
     * @return the ProcessStatisticsPO by DomainID
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode cacheMode)
    {
        // Same lookup, with the caller choosing how the results are cached.
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, ProcessStatisticsPO.domainIDAttribute,
                        this.getClassDescription(), cacheMode);
    }
}
