package com.cyrinor.component.pmc.internal.pagelet;

import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.DomainPredicate;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.emf.core.util.ResourceSetIdentifiableHelper;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.LifeCycleDefinition;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.internal.definition.pagelet.loader.PageletLoader;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;

/**
 * A persistency factory for the specified class. The create, remove and find
 * operations of PageletEntryPointPOs are encapsulated by invoking the methods
 * of this factory.
 */
public class PageletEntryPointPOFactory extends Factory
{

    /**
     * The name equals the fully qualified class name of the persistent object, used to look the
     * factory up.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO";

    /**
     * Simple constructor to create an instance of this class.
     * 
     * @param engine The ORMEngine the enclosed class belongs to.
     * @param classDesc ClassDescription, describing the class (to be) handled by
     *            this factory.
     */
    public PageletEntryPointPOFactory(ORMEngine engine, ClassDescription classDesc)
    {
        super(engine, classDesc);

        // Attribute and relation handles are static fields on the persistent object. They are set
        // once per factory construction, and accessors read them.
        PageletEntryPointPO.idAttribute = classDesc.getAttributeDescription("id");
        PageletEntryPointPO.pageFlagAttribute = classDesc.getAttributeDescription("pageFlag");
        PageletEntryPointPO.dynamicFlagAttribute = classDesc.getAttributeDescription("dynamicFlag");
        PageletEntryPointPO.readOnlyFlagAttribute = classDesc.getAttributeDescription("readOnlyFlag");

        PageletEntryPointPO.pageletAssignmentPOsRelation = classDesc.getRelationDescription("pageletAssignmentPOs");
        PageletEntryPointPO.entryPointSharingInfoPOsRelation = classDesc.getRelationDescription("entryPointSharingInfoPOs");
        PageletEntryPointPO.pageletEntryPointViewContextAssignmentPOsRelation = classDesc
                        .getRelationDescription("pageletEntryPointViewContextAssignmentPOs");
        PageletEntryPointPO.parentPageletEntryPointAssignmentPOsRelation = classDesc
                        .getRelationDescription("parentPageletEntryPointAssignmentPOs");
        PageletEntryPointPO.subPageletEntryPointAssignmentPOsRelation = classDesc
                        .getRelationDescription("subPageletEntryPointAssignmentPOs");
        PageletEntryPointPO.attributeValuePOsRelation = classDesc.getRelationDescription("attributeValuePOs");
    }


    /**
     * Routine for creating a new instance of class PageletEntryPointPO.
     * 
     * @param UUID Proposed UUID for the new object. For the standard of custom ID
     *            generator strategy this should be null.
     * @param domainID
     * @param definitionQualifiedName
     * @param resourceSetId
     * @param id
     */
    public PageletEntryPointPO create(java.lang.String UUID, java.lang.String domainID,
                    java.lang.String definitionQualifiedName, java.lang.String resourceSetId, java.lang.String id)
    {

        PageletEntryPointPOKey ser_key = new PageletEntryPointPOKey(UUID);

        // The UUID passed in becomes the primary key unchanged. The domain-based overloads always
        // pass a freshly generated one.
        final PageletEntryPointPO instance = getEngine().getPersistenceManager().createObject(ser_key, getClassDescription());

        // Initialize mandatory fields (from the instance's class and ancestors)

        instance.setAttributeValue(PageletEntryPointPO.domainIDAttribute, domainID);
        instance.setAttributeValue(PageletEntryPointPO.definitionQualifiedNameAttribute, definitionQualifiedName);
        instance.setAttributeValue(PageletEntryPointPO.resourceSetIdAttribute, resourceSetId);
        instance.setAttributeValue(PageletEntryPointPO.idAttribute, id);

        // derive flags
        boolean page = false;
        // Component definitions are tried first. Only when none matches is the name treated as a
        // page definition, and the page flag set.
        ContentEntryPointDefinition cepd = PageletLoader.INSTANCE.getComponentEntryPointDefinition(definitionQualifiedName);
        if (cepd == null)
        {
            page = true;
            // If neither loader knows the name, cepd stays null and the cast-and-call below throws
            // NullPointerException after the object is already created.
            cepd = PageletLoader.INSTANCE.getPageEntryPointDefinition(definitionQualifiedName);
        }
        instance.setAttributeValue(PageletEntryPointPO.pageFlagAttribute, page);
        // Dynamic means not system managed. The definition is cast to LifeCycleDefinition, so both
        // definition kinds must implement it.
        instance.setAttributeValue(PageletEntryPointPO.dynamicFlagAttribute, !((LifeCycleDefinition) cepd).isSystemManaged());

        return instance;
    }


    /**
     * Routine for creating a new instance of class PageletEntryPointPO for the
     * given object owner.
     * 
     * @param domain the domain that will own this object
     * @param definitionQualifiedName the qualified name of the corresponding
     *            pagelet entry point definition
     * @param resourceSetId the id of the resource set within the given domain
     * @param id the id for the entry point
     * @return the newly created entry point
     */
    public PageletEntryPointPO create(Domain domain, String definitionQualifiedName, String resourceSetId, String id)
    {
        // A new UUID is generated for every call, so repeated calls create distinct entry points.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), definitionQualifiedName, resourceSetId, id);
    }


    /**
     * Routine for creating a new instance of class PageletEntryPointPO.
     * 
     * @param UUID Proposed UUID for the new object. For the standard of custom ID
     *            generator strategy this should be null.
     * @param domainID
     * @param definitionQualifiedName
     * @param resourceSetId
     * @param id
     * @param isPage
     * @param isDynamic
     */
    public PageletEntryPointPO create(java.lang.String UUID, java.lang.String domainID,
                    java.lang.String definitionQualifiedName, java.lang.String resourceSetId, java.lang.String id,
                    boolean isPage, boolean isDynamic)
    {

        // This variant takes the page and dynamic flags from the caller and does not consult the
        // pagelet loader.
        PageletEntryPointPOKey ser_key = new PageletEntryPointPOKey(UUID);

        final PageletEntryPointPO instance = getEngine().getPersistenceManager().createObject(ser_key, getClassDescription());

        // Initialize mandatory fields (from the instance's class and ancestors)

        instance.setAttributeValue(PageletEntryPointPO.domainIDAttribute, domainID);
        instance.setAttributeValue(PageletEntryPointPO.definitionQualifiedNameAttribute, definitionQualifiedName);
        instance.setAttributeValue(PageletEntryPointPO.resourceSetIdAttribute, resourceSetId);
        instance.setAttributeValue(PageletEntryPointPO.idAttribute, id);
        instance.setAttributeValue(PageletEntryPointPO.pageFlagAttribute, isPage);
        instance.setAttributeValue(PageletEntryPointPO.dynamicFlagAttribute, isDynamic);

        return instance;
    }


    /**
     * Routine for creating a new instance of class PageletEntryPointPO for the
     * given object owner.
     * 
     * @param domain the domain that will own this object
     * @param definitionQualifiedName the qualified name of the corresponding
     *            pagelet entry point definition
     * @param resourceSetId the id of the resource set within the given domain
     * @param id the id for the entry point
     * @param isPage flag whether the entry point is a page
     * @param isDynamic flag whether the entry point is dynamic
     * @return the newly created entry point
     */
    public PageletEntryPointPO create(Domain domain, String definitionQualifiedName, String resourceSetId, String id, boolean isPage,
                    boolean isDynamic)
    {
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), definitionQualifiedName, resourceSetId, id, isPage, isDynamic);
    }


    /**
     * Routine for creating a new instance of class PageletEntryPointPO.
     * 
     * @param UUID Proposed UUID for the new object. For the standard of custom ID
     *            generator strategy this should be null.
     * @param domainID
     * @param definitionQualifiedName
     * @param id
     */
    public PageletEntryPointPO create(java.lang.String UUID, java.lang.String domainID,
                    java.lang.String definitionQualifiedName, java.lang.String id)
    {
        // The resource set ID is derived from the qualified definition name instead of being
        // passed in.
        String resourceSetId = ResourceSetIdentifiableHelper.INSTANCE.getResourceSetId(definitionQualifiedName);

        return create(UUID, domainID, definitionQualifiedName, resourceSetId, id);
    }


    /**
     * Routine for creating a new instance of class PageletEntryPointPO for the
     * given object owner.
     * 
     * @param domain the domain that will own this object
     * @param definitionQualifiedName the qualified name of the corresponding
     *            pagelet entry point definition
     * @param id the id for the entry point
     * @return the newly created entry point
     */
    public PageletEntryPointPO create(Domain domain, String definitionQualifiedName, String id)
    {
        // It delegates through the UUID-based overload, so the resource set is derived and the
        // flags come from the definition lookup.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), definitionQualifiedName, id);
    }


    /**
     * Removes the persistent representation for the object denoted by the
     * primary key.
     * 
     * @param key A key object serving as a reference to the removed object.
     */
    public void remove(PageletEntryPointPOKey key)
    {
        // A missing object makes remove a no-op.
        PageletEntryPointPO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }


    /**
     * Routine for finding the persistent object using the primary key.
     * 
     * @param key The primary key uniquely denoting the object to be found
     */
    public PageletEntryPointPO findByPrimaryKey(PageletEntryPointPOKey key) throws FinderException
    {
        return (PageletEntryPointPO) super.findByPrimaryKeyObject(key);
    }


    /**
     * Routine for finding the persistent object using the primary key.
     * 
     * @param key The primary key uniquely denoting the object to be found
     */
    public PageletEntryPointPO getObjectByPrimaryKey(PageletEntryPointPOKey key)
    {
        return (PageletEntryPointPO) super.getObjectByPrimaryKeyObject(key);
    }


    /**
     * Returns a singular value identified by the unique primary key.
     * 
     * @param key The unique primary key of the object to find
     * @param mode The default mode for find operations for all attributes and
     *            relations (eager/lazy)
     */
    public PageletEntryPointPO findByPrimaryKey(PageletEntryPointPOKey key, FindMode mode) throws FinderException
    {
        return (PageletEntryPointPO) super.findByPrimaryKeyObject(key, mode);
    }


    /**
     * Returns a singular value identified by the unique primary key.
     * 
     * @param key The unique primary key of the object to find
     * @param mode The default mode for find operations for all attributes and
     *            relations (eager/lazy)
     */
    public PageletEntryPointPO getObjectByPrimaryKey(PageletEntryPointPOKey key, FindMode mode)
    {
        return (PageletEntryPointPO) super.getObjectByPrimaryKeyObject(key, mode);
    }


    /**
     * Returns a singular value identified by the unique alternate key.
     * 
     * @param key The unique alternate key of the object to find
     */
    public PageletEntryPointPO getObjectByAlternateKey(PageletEntryPointPOAlternateKey key)
    {
        // The alternate key lookup returns null when nothing matches, as the primary key getters
        // do.
        return (PageletEntryPointPO) super.getObjectByAlternateKeyObject(key);
    }


    /**
     * Returns a singular value identified by the unique alternate key.
     * 
     * @param key The unique alternate key of the object to find
     * @param mode The default mode for find operations for all attributes and
     *            relations (eager/lazy)
     */
    public PageletEntryPointPO getObjectByAlternateKey(PageletEntryPointPOAlternateKey key, FindMode mode)
    {
        return (PageletEntryPointPO) super.getObjectByAlternateKeyObject(key, mode);
    }


    /**
     * Locates multiple domainID attribute values using the prepared value. The
     * attribute is described with an index.
     * 
     * @param value The value - identifying instances of the enclosed class - to
     *            find
     * @return An enumeration with all instances matching the prepared value.
     */
    public Enumeration findByDomainID(java.lang.String value)
    {
        // It wraps the collection from getObjectsByDomainID. The enumeration is not typed.
        return Collections.enumeration(getObjectsByDomainID(value));
    }


    /**
     * Locates multiple domainID attribute values using the prepared value. The
     * attribute is described with an index.
     * 
     * @param value The value - identifying instances of the enclosed class - to
     *            find
     * @return An ORMObjectCollection with all instances matching the prepared
     *         value or an empty ORMObjectCollection if there are no matching
     *         entries found
     */
    public ORMObjectCollection getObjectsByDomainID(java.lang.String value)
    {
        return (ORMObjectCollection) getEngine().getPersistenceManager().getObjectsByAttribute(value,
                        PageletEntryPointPO.domainIDAttribute, getClassDescription());
    }


    /**
     * This method retrieves multiple ORMObjects using a predefined query that
     * compares <b>domainIDs</b>. The retrieved instances are placed into a
     * {@link ORMObjectCollection}, each object loaded using the specified cache
     * mode.
     * <p>
     * 
     * @param value The search vector.
     * @param cacheMode The cache mode to be used for all non-primary-key
     *            attributes of the included objects. This overrides the default
     *            cache mode.
     * @return An {@link ORMObjectCollection} with all instances matching the
     *         <code>value</code>.
     */
    public ORMObjectCollection getObjectsByDomainID(java.lang.String value, CacheMode cacheMode)
    {
        return (ORMObjectCollection) getEngine().getPersistenceManager().getObjectsByAttribute(value,
                        PageletEntryPointPO.domainIDAttribute, getClassDescription(), cacheMode);
    }


    /**
     * Routine for finding all PageletEntryPointPOs which match the definition
     * qualified name and domain
     * 
     * @param definitionQualifiedName the definition qualified name
     * @param domain the domain
     * @return a collection of PageletEntryPoints
     */
    public Collection<PageletEntryPoint> getObjectsByDefinitionQualifiedName(String definitionQualifiedName, Domain domain)
    {
        // All entry points with this definition name are loaded across every domain, then filtered
        // in memory.
        Collection<PageletEntryPoint> componentEntryPoints = getEngine().getPersistenceManager()
                        .getObjectsByAttribute(definitionQualifiedName, PageletEntryPointPO.definitionQualifiedNameAttribute,
                                        getClassDescription());
        // Collections2.filter returns a live filtered view of the loaded collection, not a copy.
        return Collections2.filter(componentEntryPoints, new DomainPredicate(domain));
    }

}
