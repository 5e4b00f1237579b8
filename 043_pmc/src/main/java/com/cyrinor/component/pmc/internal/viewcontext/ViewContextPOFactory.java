package com.cyrinor.component.pmc.internal.viewcontext;

import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.DomainPredicate;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinitionInclusion;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelation;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.AbstractPageletEntryPointPO;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointMgr;
import com.cyrinor.component.pmc.capi.viewcontext.assignment.AbstractPageletEntryPointViewContextObjectAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPO;
import com.cyrinor.component.pmc.internal.viewcontext.assignment.PageletEntryPointViewContextAssignmentPO;
import com.cyrinor.component.pmc.internal.viewcontext.assignment.PageletEntryPointViewContextAssignmentPOFactory;

import java.util.Collection;
import java.util.Iterator;

/**
* Factory for ViewContextPO
* 
* @generated
*/
public class ViewContextPOFactory extends Factory
{
    /**
     * This method initializes the factory.
     * 
     * @generated
     * 
     * @param engine
     *            the ORM engine
     * 
     * @param classDescription
     *            the {@link ClassDescription}
     */
    public ViewContextPOFactory(com.cyrinor.beehive.orm.capi.engine.ORMEngine engine, com.cyrinor.beehive.orm.capi.description.ClassDescription classDescription)
    {
        super(engine, classDescription);
        ViewContextPO.idAttribute = classDescription.getAttributeDescription("id");
        ViewContextPO.pageFlagAttribute = classDescription.getAttributeDescription("pageFlag");
        ViewContextPO.systemManagedFlagAttribute = classDescription.getAttributeDescription("systemManagedFlag");
        ViewContextPO.fallbackPageletEntryPointAssignmentPOsRelation = classDescription.getRelationDescription("fallbackPageletEntryPointAssignmentPOs");
        ViewContextPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
    }
    
    /**
     * The static name of the factory in the factory list file of the component.
     * 
     * @deprecated
     */
    @Deprecated
    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.internal.viewcontext.ViewContextPO";

    /**
     * This method creates a new instance of the PersistentObject with the specified key.
     * 
     * @generated
     * 
     * @param UUID UUID
     * 
     * @param domainID domainID
     * 
     * @param definitionQualifiedName definitionQualifiedName
     * 
     * @param resourceSetId resourceSetId
     * 
     * @param id id
     * 
     * @param page page
     * 
     * @param systemManaged systemManaged
     * 
     * @return the new ViewContextPO instance
     */
    public ViewContextPO create(java.lang.String UUID, java.lang.String domainID, java.lang.String definitionQualifiedName, java.lang.String resourceSetId, java.lang.String id, boolean page, boolean systemManaged)
    {
        ViewContextPOKey key = new ViewContextPOKey(UUID);        
        ViewContextPO instance = (ViewContextPO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
        instance.setAttributeValue(ViewContextPO.domainIDAttribute, domainID);
        instance.setAttributeValue(ViewContextPO.definitionQualifiedNameAttribute, definitionQualifiedName);
        instance.setAttributeValue(ViewContextPO.resourceSetIdAttribute, resourceSetId);
        instance.setAttributeValue(ViewContextPO.idAttribute, id);
        instance.setAttributeValue(ViewContextPO.pageFlagAttribute, page);
        instance.setAttributeValue(ViewContextPO.systemManagedFlagAttribute, systemManaged);
        return instance;
    }
    
    /**
     * This method creates a new instance of the PersistentObject.
     * 
     * @generated
     * 
     * @param domain domain
     * 
     * @param definitionQualifiedName definitionQualifiedName
     * 
     * @param resourceSetId resourceSetId
     * 
     * @param id id
     * 
     * @param page page
     * 
     * @param systemManaged systemManaged
     * 
     * @return the new ViewContextPO instance
     */
    public ViewContextPO create(com.cyrinor.beehive.core.capi.domain.Domain domain, java.lang.String definitionQualifiedName, java.lang.String resourceSetId, java.lang.String id, boolean page, boolean systemManaged)
    {
        return create(com.cyrinor.beehive.core.capi.util.UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), definitionQualifiedName, resourceSetId, id, page, systemManaged);
    }
    
    /**
     * This method creates a new instance of the PersistentObject.
     * 
     * @generated
     * 
     * @param domain
     *            the {@link Domain}
     * @param id
     *            the view context id
     * @param page
     *            is this a page view context or a component
     * 
     * @return the new ViewContextPO instance
     */
    private ViewContextPO create(com.cyrinor.beehive.core.capi.domain.Domain domain, java.lang.String definitionQualifiedName, java.lang.String id, boolean page, boolean systemManaged)
    {
        String rId = com.cyrinor.beehive.emf.core.util.ResourceSetIdentifiableHelper.INSTANCE.getResourceSetId(definitionQualifiedName);
        return create(domain, definitionQualifiedName, rId, id, page, systemManaged);
    }
    
    /**
    * This method creates a new instance of the PersistentObject.
    * 
    * @generated
    * 
    * @param domain              the {@link Domain}
    * @param cor                 the {@link ContextObjectRelation}
    * @param id                  the view context id
    * @param filter              the {@link PageletModelRepository} to use to
    *                            find the entry point definitions
    * 
    * @return the new ViewContextPO instance
    */
    public ViewContextPO create(Domain domain, ContextObjectRelation<?> cor, String id, PageletModelRepository filter)
    {
        ViewContextPO instance = create(domain, cor.getQualifiedName(),
                        id, cor.isPage(), ViewContextPOPredicates.INSTANCE.isSystemManaged(id, cor));
        return createFallbackEntryPoints(instance, cor, filter);
    }

    /**
    * This method creates fallback pagelet entry points from a context object
    * relation.
    * 
    * @param instance              View context instance to which to add the
    *                              pagelet entry points to
    * @param cor              the {@link ContextObjectRelation}
    * @param filter           the {@link PageletModelRepository} to use to
    *                         find the entry point definitions
    * 
    * @return the new ViewContextPO instance
    */
    public ViewContextPO createFallbackEntryPoints(ViewContextPO instance,
                                                   ContextObjectRelation<?> cor, PageletModelRepository filter)
    {
        // create the pagelet entry points and assign them to the viewcontext
        boolean isPage = cor.isPage();
        
        PageletEntryPointMgr pepMgr = (PageletEntryPointMgr)NamingMgr.getManager(PageletEntryPointMgr.class);
        final PageletEntryPointViewContextAssignmentPOFactory pepvcFactory = (PageletEntryPointViewContextAssignmentPOFactory)
                                                                             NamingMgr.getInstance().lookupFactory(PageletEntryPointViewContextAssignmentPO.class);

        for(ContentEntryPointDefinitionInclusion<?> cepdi : cor.getContentEntryPointDefinitionInclusions())
        {
            String qName = cepdi.getContentEntryPointDefinition().getReferencedName();
            
            ContentEntryPointDefinition cepd = isPage ? 
                        filter.getPageEntryPointDefinition(qName) : 
                        filter.getComponentEntryPointDefinition(qName);
            
            if(cepd == null)
            {
                // Should never happen, at least logging to fire a warning as this is an invalid configuration
                Logger.warn(this,
                            "Could not find content-entry-point-definition with qualified name '{}'. " +
                            "Ignoring inclusion.",new Object[]{qName});
                continue;
            }
            
            PageletEntryPoint pep = pepMgr.createPageletEntryPoint(instance.getDomain(),
                                                                   cepd.getQualifiedName(),
                                                                   instance.getId() + "/" + cepdi.getName());
            PageletEntryPointPO pepPO = (PageletEntryPointPO)pep;
            if(!pep.isDynamic())
            {
                pepPO.setAttributeValue(PageletEntryPointPO.dynamicFlagAttribute, Boolean.TRUE);
            }
            pepvcFactory.create(instance.getDomain(), cepdi.getQualifiedName(), pepPO, instance);            
        }

        return instance;
    }

    /**
    * This method creates a new instance of the PersistentObject.
    * 
    * @generated
    * 
    * @param UUID
    *            the UUID value
    * 
    * @param domainID
    *            the {@link Domain} UUID
    * @param cor
    *            the {@link ContextObjectRelation}
    * @param id
    *            the view context id
    * @param filter
    *            the {@link PageletModelRepository} to use to find the entry point definitions
    * 
    * @return the new ViewContextPO instance
    */
    public ViewContextPO create(String UUID, String domainID, ContextObjectRelation<?> cor, String id, PageletModelRepository filter)
    {
        String rId = com.cyrinor.beehive.emf.core.util.ResourceSetIdentifiableHelper.INSTANCE.getResourceSetId(cor);

        ViewContextPO instance = create(UUID, domainID, cor.getQualifiedName(), rId, id, cor.isPage(),
                        ViewContextPOPredicates.INSTANCE.isSystemManaged(id, cor));
        
        return createFallbackEntryPoints(instance, cor, filter);
    }

    /**
     * This method deletes the ViewContextPO.
     * 
     * @generated
     * 
     * @param vc vc
     */
    public void remove(ViewContextPO vc)
    {
        PageletEntryPointMgr pepMgr = (PageletEntryPointMgr)NamingMgr.getManager(PageletEntryPointMgr.class);
        
        Iterator<PageletEntryPointViewContextAssignmentPO> i = vc.createFallbackPageletEntryPointAssignmentPOsIterator();
        while (i.hasNext()) 
        {
            PageletEntryPointViewContextAssignmentPO assignment = i.next();
            PageletEntryPointPO pep = assignment.getPageletEntryPointPO();
            pepMgr.removePageletEntryPoint(pep);
        }
        Iterator<AbstractPageletEntryPointViewContextObjectAssignmentPO<? extends PersistentObject>> i2 = vc.createPageletEntryPointViewContextObjectAssignmentPOsIterator();
        while (i2.hasNext()) 
        {
            AbstractPageletEntryPointViewContextObjectAssignmentPO<? extends PersistentObject> assignment = i2.next();
            AbstractPageletEntryPointPO pep = assignment.getPageletEntryPointPO();
            pepMgr.removePageletEntryPoint(pep);
        }
        vc.remove();
    }
    
    /**
     * This method deletes the instance of the PersistentObject with the specified key.
     * 
     * @generated
     * 
     * @param key the PersistentObjectKey
     */
    public void remove(ViewContextPOKey key)
    {
        ViewContextPO vc = getObjectByPrimaryKey(key);
        if (vc == null)
        {
            return;
        }
        remove(vc);
    }
    
    // Provided methods for the support of legacy finders and legacy finder smartlinks.
    
    /**
     * This is a legacy finder method which finds the PersistentObject with the specified key.
     * 
     * @generated
     * 
     * @deprecated
     * 
     * @param key the ViewContextPOKey
     * 
     * @return the ViewContextPO
     */
    @Deprecated
    public ViewContextPO findByPrimaryKey(ViewContextPOKey key) throws com.cyrinor.beehive.core.capi.common.FinderException
    {
        return (ViewContextPO) super.findByPrimaryKeyObject(key);
    }
    
    /**
     * This method finds the PersistentObject with the specified key.
     * 
     * @generated
     * 
     * @param key the ViewContextPOKey
     * 
     * @return the ViewContextPO
     */
    public ViewContextPO getObjectByPrimaryKey(ViewContextPOKey key)
    {
        return (ViewContextPO) super.getObjectByPrimaryKeyObject(key);
    }
    
    /**
     * This is a legacy finder method which finds the PersistentObject with the specified key.
     * 
     * @generated
     * 
     * @deprecated
     * 
     * @param key the ViewContextPOKey
     * 
     * @param mode the FindMode
     * 
     * @return the ViewContextPO
     */
    @Deprecated
    public ViewContextPO findByPrimaryKey(ViewContextPOKey key, FindMode mode) throws com.cyrinor.beehive.core.capi.common.FinderException
    {
        return (ViewContextPO) super.findByPrimaryKeyObject(key, mode);
    }
    
    /**
     * This method finds the PersistentObject with the specified key.
     * 
     * @generated
     * 
     * @param key the ViewContextPOKey
     * 
     * @param mode the FindMode
     * 
     * @return the ViewContextPO
     */
    public ViewContextPO getObjectByPrimaryKey(ViewContextPOKey key, FindMode mode)
    {
        return (ViewContextPO) super.getObjectByPrimaryKeyObject(key, mode);
    }

    

    /**
     * This method retrieves the PersistentObjects which match the specified alternate
     * finder key.
     * 
     * @generated
     * 
     * @param key the finder key as specialized ORMObjectKey
     * 
     * @return the matching PersistentObject
     */
    public ViewContextPO getObjectByAlternateKey(ViewContextPOAlternateKey key)
    {
        return (ViewContextPO) super.getObjectByAlternateKeyObject(key);
    }
    
    /**
     * This method retrieves the PersistentObjects which match the specified alternate
     * finder key.
     * 
     * @generated
     * 
     * @param key the finder key as specialized ORMObjectKey
     * 
     * @param mode the FindMode
     * 
     * @return the matching PersistentObject
     */
    public ViewContextPO getObjectByAlternateKey(ViewContextPOAlternateKey key, FindMode mode)
    {
        return (ViewContextPO) super.getObjectByAlternateKeyObject(key, mode);
    }
    

    
    // Provided methods for the support of legacy finders and legacy finder smartlinks.
    
    /**
     * This is a legacy finder method which retrieves the PersistentObjects which match the
     * specified attribute value.
     * 
     * @generated
     * 
     * @deprecated
     * 
     * @param value the value of the attribute which is used for the retrieval
     * 
     * @return the matching PersistentObjects
     */
    @Deprecated
    public java.util.Enumeration findByDomainID(java.lang.String value)
    {
        return java.util.Collections.enumeration(getObjectsByDomainID(value));
    }
    
    /**
     * This method retrieves the PersistentObjects which match the specified attribute value.
     * 
     * @generated
     * 
     * @param value the value of the attribute which is used for the retrieval
     * 
     * @return the matching PersistentObjects
     */
    public ORMObjectCollection getObjectsByDomainID(java.lang.String value)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(
            value, ViewContextPO.domainIDAttribute, getClassDescription());
    }
    
    /**
     * This method retrieves the PersistentObjects which match the specified attribute value.
     * 
     * @generated
     * 
     * @param value the value of the attribute which is used for the retrieval
     * 
     * @param cacheMode the CacheMode
     * 
     * @return the matching PersistentObjects
     */
    public ORMObjectCollection getObjectsByDomainID(java.lang.String value, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(
            value, ViewContextPO.domainIDAttribute, getClassDescription(), cacheMode);
    }
    
   /**
     * This method retrieves the View contexts for a given definition qualified name and {@link Domain}.
     * 
     * @param value 
     *          data for search
     * @param domain 
     *          search only in the context of this domain
     * @return
     *          the matching PersistentObjects
     */
    public Collection<ViewContextPO> getObjectsByDefinitionQualifiedName(final String value, final Domain domain)
    {
        @SuppressWarnings("unchecked")
        final Collection<ViewContextPO> unfiltered = (Collection<ViewContextPO>) getEngine().getPersistenceManager()
                        .getObjectsByAttribute(value, SlotPO.definitionQualifiedNameAttribute, getClassDescription());

        return Collections2.filter(unfiltered, new DomainPredicate(domain));
    }
    
}
