package com.cyrinor.component.pmc.internal.pagelet;

import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.DomainPredicate;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.emf.core.util.ResourceSetIdentifiableHelper;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotInclusionDefinition;
import com.cyrinor.component.pmc.capi.pagelet.PageletPlaceholderMgr;
import com.cyrinor.component.pmc.internal.definition.pagelet.loader.PageletLoader;
import com.cyrinor.component.pmc.internal.pagelet.template.PlaceholderDefinitionPO;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;

/**
 * Class PageletPOFactory. Factory for the PageletPO object.
 * 
 */
public class PageletPOFactory extends Factory
{

    /**
     * @deprecated There is no FACTORY_NAME available anymore.
     */
    @Deprecated
    static final public String FACTORY_NAME = "com.cyrinor.component.pmc.internal.pagelet.PageletPO";

    /**
     * Creates the factory and initializes the attribute and relation descriptions of PageletPO.
     * 
     * @param engine
     * @param classDescription
     */
    public PageletPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        // The superclass is set up first so the class description is bound before the static
        // descriptors of PageletPO are read from it.
        super(engine, classDescription);

        // These static descriptors are shared by every PageletPO, so each new factory overwrites
        // them; PageletPO accessors depend on them being set before any instance is used.
        PageletPO.validToAttribute = classDescription.getAttributeDescription("validTo");
        PageletPO.validFromAttribute = classDescription.getAttributeDescription("validFrom");
        PageletPO.onlineFlagAttribute = classDescription.getAttributeDescription("onlineFlag");
        PageletPO.authorIDAttribute = classDescription.getAttributeDescription("authorID");
        PageletPO.pageFlagAttribute = classDescription.getAttributeDescription("pageFlag");
        PageletPO.templateFlagAttribute = classDescription.getAttributeDescription("templateFlag");
        PageletPO.idAttribute = classDescription.getAttributeDescription("id");
        PageletPO.parentUUIDAttribute = classDescription.getAttributeDescription("parentUUID");
        PageletPO.childPOsRelation = classDescription.getRelationDescription("childPOs");
        PageletPO.parentPORelation = classDescription.getRelationDescription("parentPO");
        PageletPO.pageletAssignmentPOsRelation = classDescription.getRelationDescription("pageletAssignmentPOs");
        PageletPO.subSlotPOsRelation = classDescription.getRelationDescription("subSlotPOs");
        PageletPO.parentSlotPageletAssignmentPOsRelation = classDescription
                        .getRelationDescription("parentSlotPageletAssignmentPOs");
        PageletPO.pageletConstraintPOsRelation = classDescription.getRelationDescription("pageletConstraintPOs");
        PageletPO.placeholderDefinitionPOsRelation = classDescription.getRelationDescription("placeholderDefinitionPOs");
        PageletPO.overrideDefinitionPOsRelation = classDescription.getRelationDescription("overrideDefinitionPOs");
        PageletPO.placeholderPOsRelation = classDescription.getRelationDescription("placeholderPOs");
        PageletPO.overridingPlaceholderPOsRelation = classDescription.getRelationDescription("overridingPlaceholderPOs");
        PageletPO.pageletUserGroupAssignmentPOsRelation = classDescription.getRelationDescription("pageletUserGroupAssignmentPOs");
        PageletPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
    }

    /**
     * Creates a new PageletPO. Each homogeneous row from the underlying persistence resource
     * is represented as individual object in PageletPO.
     */
    public PageletPO create(Domain domain, String definitionQualifiedName, String resourceSetId, String id)
    {
        // A fresh UUID per call means two calls with the same arguments create two distinct
        // pagelets.
        final String uuid = UUIDMgr.getInstance().createUUIDString();
        return create(uuid, domain.getUUID(), definitionQualifiedName, resourceSetId, id);
    }

    /**
     * Creates a new PageletPO. Each homogeneous row from the underlying persistence resource
     * is represented as individual object in PageletPO.
     */
    public PageletPO create(String uuid, String domainID, String definitionQualifiedName, String resourceSetId, String id,
                    boolean page, boolean template)
    {
        // This overload sets every attribute directly from its arguments and creates no slots or
        // placeholders, unlike the private create method.
        final PageletPOKey key = new PageletPOKey(uuid);
        final PageletPO instance = (PageletPO)getEngine()
                        .getPersistenceManager()
                        .createObject(key, getClassDescription());
        instance.setAttributeValue(PageletPO.domainIDAttribute, domainID);
        instance.setAttributeValue(PageletPO.definitionQualifiedNameAttribute, definitionQualifiedName);
        instance.setAttributeValue(PageletPO.resourceSetIdAttribute, resourceSetId);
        instance.setAttributeValue(PageletPO.idAttribute, id);
        // The flags are stored as Boolean objects, as the persistent attribute values expect
        // objects rather than primitives.
        instance.setAttributeValue(PageletPO.pageFlagAttribute, Boolean.valueOf(page));
        instance.setAttributeValue(PageletPO.templateFlagAttribute, Boolean.valueOf(template));
        return instance;
    }

    /**
     * Creates a new PageletPO. Each homogeneous row from the underlying persistence resource
     * is represented as individual object in PageletPO.
     */
    public PageletPO create(Domain domain, String definitionQualifiedName, String resourceSetId, String id, boolean page,
                    boolean template)
    {
        final String uuid = UUIDMgr.getInstance().createUUIDString();
        return create(uuid, domain.getUUID(), definitionQualifiedName, resourceSetId, id, page, template);
    }

    /**
     * Creates a new PageletPO. Each homogeneous row from the underlying persistence resource
     * is represented as individual object in PageletPO.
     */
    public PageletPO create(String uuid, String domainID, String definitionQualifiedName, String resourceSetId, String id)
    {
        // The arguments are shifted here: definitionQualifiedName is passed in the parent
        // position's neighbour slot and id in the definition position, resourceSetId is dropped,
        // and the template flag is always false.
        return create(uuid, domainID, null, definitionQualifiedName, id, false);
    }

    /**
     * Create child from template
     * 
     * @param template
     * @return
     */
    public PageletPO create(PageletPO template, Domain domain, String id, boolean isTemplate)
    {
        final String uuid = UUIDMgr.getInstance().createUUIDString();
        // Passing the template as parent makes the new pagelet take its definition name, resource
        // set and page flag from it, and copy its placeholders if it is a template.
        return create(uuid, domain.getUUID(), template, template.getDefinitionQualifiedName(), id, isTemplate);
    }

    /**
     * Creates a new PageletPO. Each homogeneous row from the underlying persistence resource
     * is represented as individual object in PageletPO.
     */
    public PageletPO create(Domain domain, String definitionQualifiedName, String id, boolean isTemplate)
    {
        final String uuid = UUIDMgr.getInstance().createUUIDString();
        return create(uuid, domain.getUUID(), null, definitionQualifiedName, id, isTemplate);
    }

    /**
     * Creates a new PageletPO. Each homogeneous row from the underlying persistence resource
     * is represented as individual object in PageletPO.
     */
    public PageletPO create(String uuid, String domainUUID, String definitionQualifiedName, String id, boolean isTemplate)
    {
        // A null parent means the definition name must resolve through PageletLoader, or the
        // pagelet definition lookups below fail.
        return create(uuid, domainUUID, null, definitionQualifiedName, id, isTemplate);
    }

    /**
     * Creates a new PageletPO. Each homogeneous row from the underlying persistence resource
     * is represented as individual object in PageletPO.
     * 
     * @param uuid
     *            Unique Identification Number for the Pagelet
     * @param domainUUID
     *            Unique Identification Number of the Domain
     * @param parentPO
     *            The parent PageletPO, may be null
     * @param definitionQualifiedName
     *            qualified name of the pagelet definition
     * @param id
     *            Pagelet ID
     * @return Created pagelet
     */
    private PageletPO create(String uuid, String domainUUID, PageletPO parentPO, String definitionQualifiedName, String id,
                    boolean isTemplate)
    {
        // create pagelet
        final PageletPOKey key = new PageletPOKey(uuid);
        // The object is created under the given key before attributes are set; the key must not
        // already be in use.
        final PageletPO instance = (PageletPO)getEngine()
                        .getPersistenceManager()
                        .createObject(key, getClassDescription());

        // set attributes
        instance.setAttributeValue(PageletPO.domainIDAttribute, domainUUID);
        instance.setAttributeValue(PageletPO.idAttribute, id);
        instance.setAttributeValue(PageletPO.templateFlagAttribute, Boolean.valueOf(isTemplate));

        // set parent PO
        if(parentPO != null)
        {
            // Linking the parent comes first so the relation is in place before placeholders are
            // copied from it.
            instance.setParentPO(parentPO);
            // set def. name
            instance.setAttributeValue(PageletPO.definitionQualifiedNameAttribute, parentPO.getDefinitionQualifiedName());
            instance.setAttributeValue(PageletPO.resourceSetIdAttribute, parentPO.getResourceSetId());
            // set is page attribute
            instance.setAttributeValue(PageletPO.pageFlagAttribute, Boolean.valueOf(parentPO.isPage()));
        }
        else
        {
            // Without a parent the resource set id is derived from the definition name instead of
            // being copied.
            instance.setAttributeValue(PageletPO.definitionQualifiedNameAttribute, definitionQualifiedName);
            instance.setAttributeValue(PageletPO.resourceSetIdAttribute, ResourceSetIdentifiableHelper.INSTANCE
                            .getResourceSetId(definitionQualifiedName));

            // A definition name that the loader cannot resolve makes pageletDef null and this line
            // throws.
            PageletDefinition pageletDef = PageletLoader.INSTANCE.getPageletDefinition(definitionQualifiedName);
            // set is page attribute
            instance.setAttributeValue(PageletPO.pageFlagAttribute, Boolean.valueOf(pageletDef.isPage()));

        }

        // create slots
        if(parentPO != null && parentPO.isTemplate())
        {
            // copy placeholder
            final PageletPlaceholderMgr phMgr = NamingMgr.getManager(PageletPlaceholderMgr.class);
            // Children of a template get one placeholder per placeholder definition of the
            // template instead of slots from the definition.
            for(PlaceholderDefinitionPO phDef : parentPO.getPlaceholderDefinitionPOs())
            {
                phMgr.createPlaceholder(instance.getDomain(), instance, phDef);
            }
        }
        else
        {
            // create child slots by pagelet definition
            final SlotPOFactory slotPOFactory = (SlotPOFactory)NamingMgr.getInstance().lookupFactory(SlotPO.class);
            // In this branch the definition is looked up again and the page flag is rewritten, so
            // for a non-template parent the definition's page flag wins over the parent's.
            final PageletDefinition pageletDef = PageletLoader.INSTANCE.getPageletDefinition(definitionQualifiedName);
            // set is page attribute
            instance.setAttributeValue(PageletPO.pageFlagAttribute, Boolean.valueOf(pageletDef.isPage()));

            // One slot is created per slot inclusion, each in the new pagelet's domain and owned
            // by it; an empty list leaves the pagelet without slots.
            for(SlotInclusionDefinition sid : pageletDef.getSlotInclusionDefinitions())
            {
                // create slot
                final SlotPO slot = slotPOFactory.create(instance.getDomain(),
                                                         sid.getSlotDefinition().getReferencedName(),
                                                         ResourceSetIdentifiableHelper.INSTANCE.getResourceSetId(sid
                                                                         .getSlotDefinition().getReferencedName()),
                                                         instance);
                // The optional flag is copied per inclusion, so the same slot definition may be
                // optional in one pagelet and required in another.
                slot.setOptional(sid.isOptional());
            }
        }

        return instance;
    }

    /**
     * Removing an unknown key is a silent no-op.
     */
    public void remove(PageletPOKey key)
    {
        final PageletPO object = getObjectByPrimaryKey(key);
        if(object != null)
        {
            object.remove();
        }
    }

    /**
     * Finds a PageletPO by its primary key.
     * 
     * @param key
     *            Primary key of the PageletPO.
     * 
     * @return Primary key mapping to an object of this class or an object that implements
     *         this class.
     * 
     * @throws FinderException
     *             when PageletPO cannot be found by its primary key.
     * 
     */
    @Deprecated
    public PageletPO findByPrimaryKey(PageletPOKey key) throws FinderException
    {
        // Unlike getObjectByPrimaryKey, this throws FinderException rather than returning null
        // when nothing is found.
        return (PageletPO)super.findByPrimaryKeyObject(key);
    }

    /**
     * Gets a PageletPO by its primary key.
     * 
     * @param key
     *            Primary key of the PageletPO.
     * 
     * @return Returns an object of PageletPO by its primary key, or null.
     *  
     */
    public PageletPO getObjectByPrimaryKey(PageletPOKey key)
    {
        return (PageletPO)super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Finds a PageletPO by its primary key.
     * 
     * @param key
     *            Primary key of the PageletPO.
     * 
     * @return Primary key mapping to an object of this class or an object that implements
     *         this class.
     * 
     * @throws FinderException
     *             when PageletPO cannot be found by its primary key.
     * 
     */
    @Deprecated
    public PageletPO findByPrimaryKey(PageletPOKey key, FindMode mode) throws FinderException
    {
        return (PageletPO)super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Gets a PageletPO by its primary key.
     * 
     * @param key
     *            Primary key of the PageletPO.
     * 
     * @return Returns an object of PageletPO by its primary key, or null.
     *  
     */
    public PageletPO getObjectByPrimaryKey(PageletPOKey key, FindMode mode)
    {
        return (PageletPO)super.getObjectByPrimaryKeyObject(key, mode);
    }

    /**
     * @deprecated Use {@link #getObjectsByDomainID(String)} instead. Finds all PageletPO
     *             storing a specific value in the DomainID attribute. The value required
     *             in the persistence resource has to be selected with the <code>value</code>
     *             parameter of the finder method. For a corresponding relation definition,
     *             the Finder method returns all persistent objects in a relation starting
     *             from the persistent object that is referenced by <code>value</code>.
     * 
     * @param value
     *            Value required in the <code>DomainID</code> attribute of the object to
     *            be found.
     */
    @Deprecated
    public Enumeration findByDomainID(String value)
    {
        // Wraps the collection finder to keep the old Enumeration-based signature.
        return Collections.enumeration(getObjectsByDomainID(value));
    }

    /**
     * Finds all PageletPO storing a specific value in the DomainID attribute. The value
     * required in the persistence resource has to be selected with the <code>value</code>
     * parameter of the finder method. For a corresponding relation definition, the Finder
     * method returns all persistent objects in a relation starting from the persistent
     * object that is referenced by <code>value</code>.
     * 
     * @param value
     *            Value required in the <code>DomainID</code> attribute of the object to
     *            be found.
     * 
     * @return An ORMObjectCollection containing all PageletPO return values of the finder
     *         method.
     */
    public ORMObjectCollection getObjectsByDomainID(String value)
    {
        return getEngine().getPersistenceManager()
                        .getObjectsByAttribute(value, PageletPO.domainIDAttribute, getClassDescription());
    }

    /**
     * Finds all PageletPO storing a specific value in the DomainID attribute. The value
     * required in the persistence resource has to be selected with the <code>value</code>
     * parameter of the finder method. For a corresponding relation definition, the Finder
     * method returns all persistent objects in a relation starting from the persistent
     * object that is referenced by <code>value</code>.
     * 
     * @param value
     *            Value required in the <code>DomainID</code> attribute of the object to
     *            be found.
     * @param cacheMode
     *            Cache mode to be used for the finder.
     * 
     * @return An ORMObjectCollection containing all PageletPO return values of the finder
     *         method.
     */
    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager()
                        .getObjectsByAttribute(value, PageletPO.domainIDAttribute, getClassDescription(), cacheMode);
    }

    /**
     * Finds all PageletPO storing a specific value in the DefinitionQualifiedName attribute
     * that belong to the given domain.
     * 
     * @param value
     *            Value required in the <code>DefinitionQualifiedName</code> attribute
     *            of the object to be found.
     * @param domain
     *            Domain the found objects have to belong to.
     * 
     * @return A collection containing all matching PageletPO of the given domain.
     */
    public Collection<PageletPO> getObjectsByDefinitionQualifiedName(String value, Domain domain)
    {
        final Collection<PageletPO> unfiltered = getEngine().getPersistenceManager()
                        .getObjectsByAttribute(value, PageletPO.definitionQualifiedNameAttribute, getClassDescription());
        // The definition name lookup spans all domains, so the result is narrowed to the given
        // domain afterwards; the filtered view is live and reflects changes to the underlying
        // collection.
        return Collections2.filter(unfiltered, new DomainPredicate(domain));
    }

}
