package com.cyrinor.component.pmc.internal.migration.cms.pageletentrypoint;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.emf.core.util.ResourceSetIdentifiableHelper;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPOAlternateKey;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPOKey;

/**
 * Helper class, used to create different types of page entry points
 * objects. Essentially does the following:
 * <ul>
 *   <li>initialize all the required attributes
 * </ul>
 *
 */
public class PageEntryPointCreator
{
    /**
     * The factory is looked up once, when the class loads, and shared by all calls.
     */
    private static PageletEntryPointPOFactory pageletEntryPointFactory = NamingMgr.getInstance().lookupFactory(PageletEntryPointPO.class);
    
    /**
     * Creates a new system (sys ) page entry point, unless it is
     * already existing.
     * 
     * @param domain in which the entry point should be created
     * @param definitionQualifiedName of the entry point
     */
    public static void createSystemPageEntryPoint(Domain domain, String definitionQualifiedName)
    {
        Logger.debug(PageEntryPointCreator.class, "Creating system page entry point {} in domain {}.", definitionQualifiedName, domain.getDomainName());
        
        // System entry points use the definition qualified name as their ID and are never dynamic.
        create(domain, definitionQualifiedName, definitionQualifiedName, false);
    }

    
    /**
     * Creates a new (managed) page entry point, unless it is
     * already existing.
     * 
     * @param domain in which the entry point should be created
     * @param definitionQualifiedName of the entry point
     * @param ID the managed page entry point id, provided by the managed page
     */
    public static void createPageEntryPoint(Domain domain, String definitionQualifiedName, String ID)
    {
        Logger.debug(PageEntryPointCreator.class, "Creating page entry point {} in domain {}.", definitionQualifiedName, domain.getDomainName());
        
        // Managed entry points keep a separate ID and are flagged dynamic.
        create(domain, definitionQualifiedName, ID, true);
    }
    
    
    /**
     * Creates a new page entry point, whose id and definition qualified
     * name may differ (used in case of user managed entry point).
     * Exits the function early if an entry point with the same resource set,
     * id and domain is found. 
     * 
     * @param domain in which the entry point should be created
     * @param definitionQualifiedName of the entry point
     * @param ID the entry point id. 
     * @param dynaminc flag indicating a user managed entry point
     */
    private static void create(Domain domain, String definitionQualifiedName, String ID, boolean dynaminc)
    {
        // The lookup key is (resource set, ID, domain UUID). Two definition names in the same
        // resource set with the same ID count as one existing entry point.
        String resourceSet = ResourceSetIdentifiableHelper.INSTANCE.getResourceSetId(definitionQualifiedName);
        
        PageletEntryPointPOAlternateKey pageletEntryPointAlternateKey = new PageletEntryPointPOAlternateKey(resourceSet, ID, domain.getUUID());
        PageletEntryPointPO pageletEntryPoint = pageletEntryPointFactory.getObjectByAlternateKey(pageletEntryPointAlternateKey);
        // If an entry point already exists it is left as it is. Its flags and definition name are
        // not updated to the requested values.
        if (pageletEntryPoint == null)
        {
            PageletEntryPointPOKey pageletEntryPointKey = new PageletEntryPointPOKey(UUIDMgr.getInstance().createUUIDString());
            // The object is created through the persistence manager with a fresh UUID key; the
            // attributes below are set right after.
            pageletEntryPoint = (PageletEntryPointPO)pageletEntryPointFactory.getEngine().getPersistenceManager().createObject(pageletEntryPointKey, pageletEntryPointFactory.getClassDescription());
           
            pageletEntryPoint.setAttributeValue(PageletEntryPointPO.domainIDAttribute, domain.getUUID());
            pageletEntryPoint.setAttributeValue(PageletEntryPointPO.definitionQualifiedNameAttribute, definitionQualifiedName);
            pageletEntryPoint.setAttributeValue(PageletEntryPointPO.idAttribute, ID);
            // Every entry point created here is a page. Turning one into a component is done
            // separately by PageEntryPointUpdater.convertToComponent.
            pageletEntryPoint.setAttributeValue(PageletEntryPointPO.pageFlagAttribute, true);
            pageletEntryPoint.setAttributeValue(PageletEntryPointPO.dynamicFlagAttribute, dynaminc);
        }
    }
}
