package com.cyrinor.component.pmc.capi.pagelet;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Collections;
import java.util.Enumeration;

/**
 * Factory for 'AbstractPageletEntryPointPO' instances.
 */
public class AbstractPageletEntryPointPOFactory extends Factory
{
    /**
     * The name of the factory AbstractPageletEntryPointPOFactory.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.capi.pagelet.AbstractPageletEntryPointPO";

    /**
     * Constructor with parameters.
     * 
     * @param anEngine an instance of the engine 'ORMEngine'.
     * @param classDescription an instance of the description 'ClassDescription'.
     */
    public AbstractPageletEntryPointPOFactory(final ORMEngine anEngine, final ClassDescription classDescription)
    {
        // The superclass registers engine and class description before the static relation is set
        // below.
        super(anEngine, classDescription);

        // Writes a static field shared by every instance of every subclass; a second factory
        // construction overwrites it with its own class description's relation.
        AbstractPageletEntryPointPO.pageletEntryPointViewContextObjectAssignmentPOsRelation = classDescription
                        .getRelationDescription("pageletEntryPointViewContextObjectAssignmentPOs");

    }

    /**
     * This method returns either the ORM object with the given primary key
     * or throws an exception, if no object is found.<br/>
     * The instance is loaded from the persistence store, if it is not
     * loaded already.
     * 
     * @param primaryKey the primary key of the object.
     * 
     * @return the ORM object with the given primary key.
     * 
     * @throws FinderException This exception is thrown if no object can be found
     * with the given primary key.
     */
    public AbstractPageletEntryPointPO findByPrimaryKey(final AbstractPageletEntryPointPOKey primaryKey)
                    throws FinderException
    {
        // The cast holds because this factory only produces AbstractPageletEntryPointPO instances
        // for this class description.
        return (AbstractPageletEntryPointPO)super.findByPrimaryKeyObject(primaryKey);
    }

    /**
     * This method returns the ORM object with the given primary key.
     * 
     * @param primaryKey the primary key of the object.
     * 
     * @return the ORM object with the given primary key.
     */
    public AbstractPageletEntryPointPO getObjectByPrimaryKey(final AbstractPageletEntryPointPOKey primaryKey)
    {
        // Unlike findByPrimaryKey this variant throws no FinderException, so callers must handle
        // whatever the superclass returns for a missing key.
        return (AbstractPageletEntryPointPO)super.getObjectByPrimaryKeyObject(primaryKey);
    }

    /**
     * This method returns either the ORM object with the given primary key
     * or throws an exception, if no object is found.<br/>
     * The instance is loaded from the persistence store, if it is not
     * loaded already.
     * 
     * @param primaryKey the primary key of the object.
     * @param findMode   the FindMode used to find the object.
     * 
     * @return the ORM object with the given primary key.
     * 
     * @throws FinderException  This exception is thrown if no object can be found
     * with the given primary key.
     */
    public AbstractPageletEntryPointPO findByPrimaryKey(final AbstractPageletEntryPointPOKey primaryKey,
                                                        final FindMode findMode)
                    throws FinderException
    {
        // Same as the one-argument find, but the caller chooses how the lookup consults cache and
        // store through findMode.
        return (AbstractPageletEntryPointPO)super.findByPrimaryKeyObject(primaryKey, findMode);
    }

    /**
     * This method returns the ORM object with the given primary key.
     * 
     * @param primaryKey the primary key of the object.
     * @param findMode   the FindMode used to find the object.
     * 
     * @return the ORM object with the given primary key.
     */
    public AbstractPageletEntryPointPO getObjectByPrimaryKey(final AbstractPageletEntryPointPOKey primaryKey,
                                                             final FindMode findMode)
    {
        // Non-throwing lookup with an explicit find mode.
        return (AbstractPageletEntryPointPO)super.getObjectByPrimaryKeyObject(primaryKey, findMode);
    }

    /**
     * Returns an Enumeration containing the ORM objects with the given attribute value.
     * 
     * @param domainID is the attribute value of the attribute 'domainID'.
     * 
     * @return a Enumeration of ORM objects of the found 'AbstractPageletEntryPointPO' instances.
     */
    public Enumeration findByDomainID(final String domainID)
    {
        // Wraps the collection for callers that still expect the legacy Enumeration type; the
        // result is unparameterized.
        return Collections.enumeration(getObjectsByDomainID(domainID));
    }

    /**
     * Returns an ORMObjectCollection containing the ORM objects with the given attribute value.
     * 
     * @param domainID is the attribute value of the attribute 'domainID'.
     * 
     * @return a collection of ORM objects of the found 'AbstractPageletEntryPointPO' instances.
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID)
    {
        // Matches on the domainID attribute declared by the persistent superclass, using the
        // default cache mode.
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID,
                                                                         AbstractPageletEntryPointPO.domainIDAttribute,
                                                                         getClassDescription());
    }

    /**
     * Returns an ORMObjectCollection containing the ORM objects with the given attribute value.
     * 
     * @param domainID is the attribute value of the attribute 'domainID'.
     * @param cacheMode is the cache mode used to load objects.
     * 
     * @return a collection of ORM objects of the found 'AbstractPageletEntryPointPO' instances.
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode cacheMode)
    {
        // Same query as above with the caller's cache mode passed through.
        return getEngine().getPersistenceManager()
                          .getObjectsByAttribute(domainID, AbstractPageletEntryPointPO.domainIDAttribute,
                                                 getClassDescription(), cacheMode);
    }

}
