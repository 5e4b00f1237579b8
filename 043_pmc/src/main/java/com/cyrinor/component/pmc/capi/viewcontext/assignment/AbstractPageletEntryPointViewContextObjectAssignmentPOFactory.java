package com.cyrinor.component.pmc.capi.viewcontext.assignment;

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
 * The factory for creating {@link AbstractPageletEntryPointViewContextObjectAssignmentPO}-instances.
 */
public class AbstractPageletEntryPointViewContextObjectAssignmentPOFactory extends Factory
{
    /**
     * The factory name used for lookup via the Naming Manager.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.capi.viewcontext.assignment.AbstractPageletEntryPointViewContextObjectAssignmentPO";

    /**
     * Creates a new instance of this factory.
     * 
     * @param engine The ORM engine
     * @param classDescription ORMClass description
     */
    public AbstractPageletEntryPointViewContextObjectAssignmentPOFactory(ORMEngine engine,
                    ClassDescription classDescription)
    {
        // The static descriptors on the persistent object are set only here, so a new factory
        // instance replaces the ones held by every existing persistent object. The string names
        // have to match the attribute and relation names in the ORM class description, or the
        // lookup gives no usable descriptor.
        super(engine, classDescription);
        AbstractPageletEntryPointViewContextObjectAssignmentPO.definitionQualifiedNameAttribute = classDescription
                        .getAttributeDescription("definitionQualifiedName");
        AbstractPageletEntryPointViewContextObjectAssignmentPO.viewContextIDAttribute = classDescription
                        .getAttributeDescription("viewContextID");
        AbstractPageletEntryPointViewContextObjectAssignmentPO.pageletEntryPointIDAttribute = classDescription
                        .getAttributeDescription("pageletEntryPointID");
        AbstractPageletEntryPointViewContextObjectAssignmentPO.resourceSetIdAttribute = classDescription
                        .getAttributeDescription("resourceSetId");
        AbstractPageletEntryPointViewContextObjectAssignmentPO.viewContextPORelation = classDescription
                        .getRelationDescription("viewContextPO");
        AbstractPageletEntryPointViewContextObjectAssignmentPO.pageletEntryPointPORelation = classDescription
                        .getRelationDescription("pageletEntryPointPO");
    }

    /**
     * The find variants declare FinderException, while the get variants come from the inherited
     * getObjectByPrimaryKeyObject.
     */
    public AbstractPageletEntryPointViewContextObjectAssignmentPO findByPrimaryKey(AbstractPageletEntryPointViewContextObjectAssignmentPOKey primaryKey)
                    throws FinderException
    {
        return (AbstractPageletEntryPointViewContextObjectAssignmentPO) super.findByPrimaryKeyObject(primaryKey);
    }

    public AbstractPageletEntryPointViewContextObjectAssignmentPO getObjectByPrimaryKey(AbstractPageletEntryPointViewContextObjectAssignmentPOKey primaryKey)
    {
        return (AbstractPageletEntryPointViewContextObjectAssignmentPO) super.getObjectByPrimaryKeyObject(primaryKey);
    }

    public AbstractPageletEntryPointViewContextObjectAssignmentPO findByPrimaryKey(AbstractPageletEntryPointViewContextObjectAssignmentPOKey primaryKey,
                    FindMode findMode) throws FinderException
    {
        return (AbstractPageletEntryPointViewContextObjectAssignmentPO) super.findByPrimaryKeyObject(primaryKey,
                        findMode);
    }

    public AbstractPageletEntryPointViewContextObjectAssignmentPO getObjectByPrimaryKey(AbstractPageletEntryPointViewContextObjectAssignmentPOKey primaryKey,
                    FindMode findMode)
    {
        return (AbstractPageletEntryPointViewContextObjectAssignmentPO) super.getObjectByPrimaryKeyObject(primaryKey,
                        findMode);
    }

    /**
     * Returns an enumeration of property AbstractPageletEntryPointViewContextObjectAssignmentPO objects, which have
     * the requested domain-id
     * 
     * @param value the property value
     * @return an enumeration of objects with the given DomainID
     */
    public Enumeration findByDomainID(String value)
    {
        // Wraps the same attribute query as getObjectsByDomainID as a legacy Enumeration.
        return Collections.enumeration(getObjectsByDomainID(value));
    }

    /**
     * Returns a collection of property AbstractPageletEntryPointViewContextObjectAssignmentPO objects, which have the
     * requested domain-id
     * 
     * @param value the property value
     * @return a collection of objects with the given DomainID
     */
    public ORMObjectCollection getObjectsByDomainID(String value)
    {
        // This queries the inherited domain id attribute with this factory's class description, so
        // results are limited to this ORM class.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value,
                        AbstractPageletEntryPointViewContextObjectAssignmentPO.domainIDAttribute, getClassDescription());
    }

    /**
     * Returns a collection of property AbstractPageletEntryPointViewContextObjectAssignmentPO objects, which have the
     * requested domain-id
     * 
     * @param value the property value
     * @param cacheMode the caching strategy
     * @return a collection of objects with the given DomainID
     */
    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
        // This is the same query as above with an explicit cache mode for the persistence manager.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value,
                        AbstractPageletEntryPointViewContextObjectAssignmentPO.domainIDAttribute, getClassDescription(),
                        cacheMode);
    }
}
