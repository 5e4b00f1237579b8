/*
 * Persistence factory for pagelet-to-A/B-test-group assignments. It builds new rows, removes them,
 * and finds them by primary key, by the pagelet-and-group alternate key, or by domain. Its
 * constructor also publishes the attribute and relation descriptions that
 * PageletABTestGroupAssignmentPO reads through static fields. An instance must therefore exist
 * before any assignment's group ID or group is accessed. The typed lookup methods only cast the
 * results of the inherited generic lookups.
 */
package com.cyrinor.component.marketing.internal.abtest.assignment;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.component.marketing.internal.abtest.ABTestGroupPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;

import java.util.Collections;
import java.util.Enumeration;

/**
 * PageletABTestGroupAssignmentPOFactory declaration.
 * 
 */
@SuppressWarnings("javadoc")
public class PageletABTestGroupAssignmentPOFactory extends Factory
{
    /**
     * Equals the fully qualified name of the persistent class, which is also what getFactoryName
     * on the assignment returns.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.abtest.assignment.PageletABTestGroupAssignmentPO";

    /**
     * Delegate the constructor to super class.
     */
    public PageletABTestGroupAssignmentPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);

        // The static fields are overwritten on each construction, so the class description of the
        // most recently created factory is the one in effect.
        PageletABTestGroupAssignmentPO.abTestGroupIDAttribute =
                        classDescription.getAttributeDescription("abTestGroupID");
        PageletABTestGroupAssignmentPO.testGroupPORelation =
                        classDescription.getRelationDescription("testGroupPO");
    }

    /**
     * Creates a object (persistent or transient). PersistentType="persistent"
     */
    public PageletABTestGroupAssignmentPO create(String UUID, String domainID, double position,
                    PageletPO pageletPO, ABTestGroupPO testGroupPO)
    {
        // The caller supplies the UUID here, while the Domain overload generates a fresh one.
        PageletABTestGroupAssignmentPOKey key = new PageletABTestGroupAssignmentPOKey(UUID);
        PageletABTestGroupAssignmentPO instance =
                        (PageletABTestGroupAssignmentPO)getEngine().getPersistenceManager().createObject(key,
                                                                                                         getClassDescription());
        // Domain and position are stored as attributes, with the position boxed as a Double. The
        // pagelet and the group are attached as relations.
        instance.setAttributeValue(PageletABTestGroupAssignmentPO.domainIDAttribute, domainID);
        instance.setAttributeValue(PageletABTestGroupAssignmentPO.positionAttribute, new Double(position));

        instance.setRelatedObject(PageletABTestGroupAssignmentPO.pageletPORelation, pageletPO);
        instance.setRelatedObject(PageletABTestGroupAssignmentPO.testGroupPORelation, testGroupPO);
        return instance;
    }

    public PageletABTestGroupAssignmentPO create(Domain domain, double position, PageletPO pageletPO,
                    ABTestGroupPO testGroupPO)
    {
        // For example, domain D with position 4.0 gives a new assignment with a newly generated
        // UUID, D's UUID as its domain ID, and position 4.0.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), position, pageletPO, testGroupPO);
    }

    /**
     * Remove a object (persistent or transient).
     */
    public void remove(PageletABTestGroupAssignmentPOKey key)
    {
        // Removing a key that finds no object does nothing.
        PageletABTestGroupAssignmentPO object = getObjectByPrimaryKey(key);
        if (object != null)
            object.remove();
    }

    /**
     * Finds the object (persistent or transient) that belongs to a given primary key. PersistentType="persistent"
     */
    public PageletABTestGroupAssignmentPO findByPrimaryKey(PageletABTestGroupAssignmentPOKey key)
                    throws FinderException
    {
        // The find variants declare FinderException, while the get variants do not.
        return (PageletABTestGroupAssignmentPO)super.findByPrimaryKeyObject(key);
    }

    public PageletABTestGroupAssignmentPO getObjectByPrimaryKey(PageletABTestGroupAssignmentPOKey key)
    {
        return (PageletABTestGroupAssignmentPO)super.getObjectByPrimaryKeyObject(key);
    }

    public PageletABTestGroupAssignmentPO findByPrimaryKey(PageletABTestGroupAssignmentPOKey key, FindMode mode)
                    throws FinderException
    {
        return (PageletABTestGroupAssignmentPO)super.findByPrimaryKeyObject(key, mode);
    }

    public PageletABTestGroupAssignmentPO getObjectByPrimaryKey(PageletABTestGroupAssignmentPOKey key,
                    FindMode mode)
    {
        return (PageletABTestGroupAssignmentPO)super.getObjectByPrimaryKeyObject(key, mode);
    }

    public PageletABTestGroupAssignmentPO getObjectByAlternateKey(PageletABTestGroupAssignmentPOAlternateKey key)
    {
        // The lookup uses this to fetch the single assignment for a given pagelet and group.
        return (PageletABTestGroupAssignmentPO)super.getObjectByAlternateKeyObject(key);
    }

    public PageletABTestGroupAssignmentPO getObjectByAlternateKey(PageletABTestGroupAssignmentPOAlternateKey key,
                    FindMode mode)
    {
        return (PageletABTestGroupAssignmentPO)super.getObjectByAlternateKeyObject(key, mode);
    }

    /**
     * Finds all objects that have the same value for the attribute domainID.
     */
    public Enumeration findByDomainID(String value)
    {
        // Wraps the domain query in an Enumeration over the same collection.
        return Collections.enumeration(getObjectsByDomainID(value));
    }

    /**
     * Queries the persistence manager by the domain ID attribute that the assignment class
     * inherits.
     */
    public ORMObjectCollection getObjectsByDomainID(String value)
    {
        return (ORMObjectCollection)getEngine().getPersistenceManager().getObjectsByAttribute(value,
                                                                                              PageletABTestGroupAssignmentPO.domainIDAttribute,
                                                                                              getClassDescription());
    }

    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
        // Runs the same query as above with an explicit cache mode.
        return (ORMObjectCollection)getEngine().getPersistenceManager().getObjectsByAttribute(value,
                                                                                              PageletABTestGroupAssignmentPO.domainIDAttribute,
                                                                                              getClassDescription(),
                                                                                              cacheMode);
    }
}
