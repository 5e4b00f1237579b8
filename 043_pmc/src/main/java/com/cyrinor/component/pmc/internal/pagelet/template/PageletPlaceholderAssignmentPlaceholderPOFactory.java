/*
 * Creates, looks up and removes assignment placeholder objects through the ORM engine's
 * persistence manager. Its constructor copies the attribute and relation descriptions into
 * PageletPlaceholderAssignmentPlaceholderPO's static fields, so the placeholder's assignment
 * accessors only work once this factory has been built. create stores the domain ID and links
 * template, target definition and assignment; the other methods narrow the base Factory's primary
 * key, alternate key and domain ID lookups to this placeholder type. FACTORY_NAME equals the
 * placeholder's class name, which is also what the placeholder's getFactoryName returns.
 */
package com.cyrinor.component.pmc.internal.pagelet.template;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.template.assignment.PageletPlaceholderAssignmentPO;

import java.util.Collections;
import java.util.Enumeration;

public class PageletPlaceholderAssignmentPlaceholderPOFactory extends Factory
{
    /**
     * Same string as getClass().getName() on a PageletPlaceholderAssignmentPlaceholderPO instance,
     * matching its getFactoryName.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.internal.pagelet.template.PageletPlaceholderAssignmentPlaceholderPO";

    public PageletPlaceholderAssignmentPlaceholderPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);

        // Overwrites the shared statics each time a factory is constructed, so the last factory's
        // class description wins.
        PageletPlaceholderAssignmentPlaceholderPO.placeholderAssignmentIDAttribute = classDescription.getAttributeDescription("placeholderAssignmentID");
        PageletPlaceholderAssignmentPlaceholderPO.assignmentRelation = classDescription.getRelationDescription("assignment");
    }


    /**
     * The persistence manager creates the object under the given UUID; then the inherited
     * domainIDAttribute, templatePORelation and targetPlaceholderDefinitionPORelation plus this
     * class's assignmentRelation are set.
     */
    public PageletPlaceholderAssignmentPlaceholderPO create(String UUID, String domainID,
                    PageletPlaceholderAssignmentPO assignment,
                    PlaceholderDefinitionPO targetPlaceholderDefinitionPO, PageletPO templatePO)
    {
        PageletPlaceholderAssignmentPlaceholderPOKey key = new PageletPlaceholderAssignmentPlaceholderPOKey(UUID);
        PageletPlaceholderAssignmentPlaceholderPO instance = (PageletPlaceholderAssignmentPlaceholderPO) getEngine().getPersistenceManager()
                        .createObject(key, getClassDescription());
        instance.setAttributeValue(PageletPlaceholderAssignmentPlaceholderPO.domainIDAttribute, domainID);
        instance.setRelatedObject(PageletPlaceholderAssignmentPlaceholderPO.templatePORelation, templatePO);
        instance.setRelatedObject(PageletPlaceholderAssignmentPlaceholderPO.targetPlaceholderDefinitionPORelation, targetPlaceholderDefinitionPO);
        instance.setRelatedObject(PageletPlaceholderAssignmentPlaceholderPO.assignmentRelation, assignment);
        return instance;
    }

    /**
     * Generates a fresh UUID string and takes the domain's UUID as the domain ID, then delegates
     * to the full create.
     */
    public PageletPlaceholderAssignmentPlaceholderPO create(Domain domain, PageletPlaceholderAssignmentPO assignment,
                    PlaceholderDefinitionPO targetPlaceholderDefinitionPO, PageletPO templatePO)
    {
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), assignment, targetPlaceholderDefinitionPO, templatePO);
    }

    /**
     * Uses the non-throwing lookup, so a key with no object does nothing instead of failing.
     */
    public void remove(PageletPlaceholderAssignmentPlaceholderPOKey key)
    {
        PageletPlaceholderAssignmentPlaceholderPO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }



    /**
     * Unlike getObjectByPrimaryKey, declares FinderException.
     */
    public PageletPlaceholderAssignmentPlaceholderPO findByPrimaryKey(PageletPlaceholderAssignmentPlaceholderPOKey primaryKey) throws FinderException
    {
        return (PageletPlaceholderAssignmentPlaceholderPO) super.findByPrimaryKeyObject(primaryKey);
    }

    public PageletPlaceholderAssignmentPlaceholderPO getObjectByPrimaryKey(PageletPlaceholderAssignmentPlaceholderPOKey primaryKey)
    {
        return (PageletPlaceholderAssignmentPlaceholderPO) super.getObjectByPrimaryKeyObject(primaryKey);
    }

    public PageletPlaceholderAssignmentPlaceholderPO findByPrimaryKey(PageletPlaceholderAssignmentPlaceholderPOKey primaryKey, FindMode findMode) throws FinderException
    {
        return (PageletPlaceholderAssignmentPlaceholderPO) super.findByPrimaryKeyObject(primaryKey, findMode);
    }

    public PageletPlaceholderAssignmentPlaceholderPO getObjectByPrimaryKey(PageletPlaceholderAssignmentPlaceholderPOKey primaryKey, FindMode findMode)
    {
        return (PageletPlaceholderAssignmentPlaceholderPO) super.getObjectByPrimaryKeyObject(primaryKey, findMode);
    }



    public PageletPlaceholderAssignmentPlaceholderPO getObjectByAlternateKey(PageletPlaceholderAssignmentPlaceholderPOAlternateKey alternateKey)
    {
        return (PageletPlaceholderAssignmentPlaceholderPO) super.getObjectByAlternateKeyObject(alternateKey);
    }

    public PageletPlaceholderAssignmentPlaceholderPO getObjectByAlternateKey(PageletPlaceholderAssignmentPlaceholderPOAlternateKey alternateKey, FindMode findMode)
    {
        return (PageletPlaceholderAssignmentPlaceholderPO) super.getObjectByAlternateKeyObject(alternateKey, findMode);
    }



    /**
     * Wraps the same collection getObjectsByDomainID returns in a raw Enumeration.
     */
    public Enumeration findByDomainID(String domainID)
    {
        return Collections.enumeration(getObjectsByDomainID(domainID));
    }

    /**
     * Matches every object of this class whose domain ID attribute equals the given value.
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, PageletPlaceholderAssignmentPlaceholderPO.domainIDAttribute, getClassDescription());
    }

    /**
     * Same query, with a caller-chosen CacheMode passed to the persistence manager.
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, PageletPlaceholderAssignmentPlaceholderPO.domainIDAttribute, getClassDescription(), cacheMode);
    }
}
