package com.cyrinor.component.pmc.internal.migration.cms.pageletentrypoint;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.pmc.internal.migration.cms.configurationparameter.ConfigurationParameterUpdater;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;

import java.util.Iterator;

/**
 * Helper class, used to update certain pagelet entry point attributes.
 *
 */
public class PageEntryPointUpdater
{
    /**
     * Updates the provided pagelet entry point definition qualified name
     * attribute value.
     * Also updates the ID of the system managed entry point.
     * 
     * @param pageletEntryPoint to be migrated
     * @param definitionQualifiedName to be set
     */
    public static void setDefinitionQualifiedName(PageletEntryPointPO pageletEntryPoint, String definitionQualifiedName)
    {
        Logger.debug(PageEntryPointUpdater.class, "Updating definition qualified name of pagelet entry point {}/{} to {}.", 
                        pageletEntryPoint.getDefinitionQualifiedName(),  pageletEntryPoint.getUUID(), definitionQualifiedName);
        
        // special handling: also update the container parameters
        Iterator<ConfigurationParameterPO> configurationParameters = pageletEntryPoint.createConfigurationParameterPOsIterator();
        // The new parameter name is built from the new definition qualified name.
        // For example, "a.b" with parameter "x" gives "a.b_x".
        while (configurationParameters.hasNext())
        {
            ConfigurationParameterPO configurationParameter = configurationParameters.next();
            
            String configurationParameterDefinitionQualifiedName = definitionQualifiedName + "_" + configurationParameter.getName();
            ConfigurationParameterUpdater.setDefinitionQualifiedName(configurationParameter, configurationParameterDefinitionQualifiedName);
        }
        
        // The entry point's own definition qualified name is set after its parameters.
        pageletEntryPoint.setAttributeValue(PageletEntryPointPO.definitionQualifiedNameAttribute, definitionQualifiedName);
        
        // system managed entry points use the definition qualified name as id
        if (!pageletEntryPoint.isDynamic())
        {
            // For system managed entry points the ID must equal the definition qualified name, so
            // the ID is updated too.
            pageletEntryPoint.setAttributeValue(PageletEntryPointPO.idAttribute, definitionQualifiedName);
        }
    }
    
    /**
     * Updates the provided pagelet entry point managed flag
     * attribute value.
     * It is necessary to set also the ID of the system managed
     * entry point.
     * 
     * @param pageletEntryPoint to be migrated
     * @param systemManaged flag
     */
    public static void setSystemManaged(PageletEntryPointPO pageletEntryPoint, boolean systemManaged)
    {
        Logger.debug(PageEntryPointUpdater.class, "Updating page entry point {}/{} to be {}.", 
                        pageletEntryPoint.getDefinitionQualifiedName(),  pageletEntryPoint.getUUID(), (systemManaged) ? "system managed" : "user managed");
        
        // The stored dynamic flag is the inverse of systemManaged.
        pageletEntryPoint.setAttributeValue(PageletEntryPointPO.dynamicFlagAttribute, !systemManaged);
        if (systemManaged)
        {
            // Switching to system managed resets the ID to the definition name. Switching to user
            // managed keeps the existing ID.
            pageletEntryPoint.setAttributeValue(PageletEntryPointPO.idAttribute, pageletEntryPoint.getDefinitionQualifiedName());
        }
    }
    
    /**
     * Updates the ID of the page entry point. Only dynamic(user managed) entry points
     * shall have an ID different than the definition qualified name.
     * 
     * @param pageletEntryPoint to be migrated
     * @param ID to be set
     */
    public static void setID(PageletEntryPointPO pageletEntryPoint, String ID)
    {
        // On a system managed entry point the call is ignored, so the ID stays equal to the
        // definition name.
        if (pageletEntryPoint.isDynamic())
        {
            Logger.debug(PageEntryPointUpdater.class, "Updating page entry point {}/{} ID to {}.", 
                            pageletEntryPoint.getDefinitionQualifiedName(),  pageletEntryPoint.getUUID(), ID);
            
            pageletEntryPoint.setAttributeValue(PageletEntryPointPO.idAttribute, ID);
        }
    }

    /**
     * Updates the provided pagelet entry point page flag
     * attribute value, turning it into a component.
     * 
     * @param pageletEntryPoint to be migrated
     */
    public static void convertToComponent(PageletEntryPointPO pageletEntryPoint)
    {
        Logger.debug(PageEntryPointUpdater.class, "Updating page entry point {}/{} to be component.", 
                        pageletEntryPoint.getDefinitionQualifiedName(),  pageletEntryPoint.getUUID());
        
        // This clears only the page flag; nothing here sets it back.
        pageletEntryPoint.setAttributeValue(PageletEntryPointPO.pageFlagAttribute, false);
    }

}
