/*
 * Deletes configuration parameters through PageletMgr, either one at a time or all parameters of a
 * container, logging each removal with its definition qualified name and UUID.
 */
package com.cyrinor.component.pmc.internal.migration.cms.configurationparameter;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterCtnrPO;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPO;

import java.util.Iterator;

public class ConfigurationParameterRemover
{
    /**
     * Looked up once at class loading and shared by every removal.
     */
    private static PageletMgr pageletMgr = NamingMgr.getManager(PageletMgr.class);

    /**
     * Walks the container's parameter iterator and hands each parameter to remove, so every
     * deletion goes through the same logging and PageletMgr call.
     */
    public static void removeContainerParameters(ConfigurationParameterCtnrPO configurationParameterContainer)
    {
        Iterator<ConfigurationParameterPO> configurationParameters = configurationParameterContainer.createConfigurationParameterPOsIterator();
        while (configurationParameters.hasNext())
        {
            remove(configurationParameters.next());
        }
    }

    public static void remove(ConfigurationParameterPO configurationParameter)
    {
        Logger.debug(ConfigurationParameterRemover.class,
                     "Removing configuration parameter {}/{}.",
                     configurationParameter.getDefinitionQualifiedName(),
                     configurationParameter.getUUID());

        pageletMgr.removeConfigurationParameter(configurationParameter);
    }
}
