package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.internal.impex.orm.ElementBulkerORM;
import com.cyrinor.beehive.emf.core.util.ResourceSetIdentifiableHelper;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterCtnrPO;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPO;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPOFactory;

/**
 * Base class of the bulkers of configuration parameter containers: writes the configuration
 * parameters of an imported container into its persistent object.
 */
public abstract class ElementBulkerORMConfigurationParameterCtnr extends ElementBulkerORM
{
    /**
     * Writes each configuration parameter of the element into the container: the parameter of its
     * definition, made if the container has none, takes the parameter's values.
     */
    protected void bulkConfigurationParameters(ElementConfigurationParameterCtnr element, ConfigurationParameterCtnrPO ctnr)
    {
        // The factory is looked up once per call, not once per parameter.
        ConfigurationParameterPOFactory factory = (ConfigurationParameterPOFactory)NamingMgr.getInstance()
                        .lookupFactory(ConfigurationParameterPO.class);
        Domain domain = ctnr.getDomain();
        for (ElementConfigurationParameter parameterElement : element.getConfigurationParameters())
        {
            // The lookup goes by definition name, not parameter name, so two elements of one
            // definition write into the same parameter.
            ConfigurationParameterPO parameter = (ConfigurationParameterPO)ctnr.getConfigurationParameter(parameterElement.getDefinitionName());
            if (parameter == null)
            {
                // A new parameter lives in the container's domain; its resource set ID is derived
                // from the definition name.
                parameter = factory.create(domain, parameterElement.getDefinitionName(),
                                ResourceSetIdentifiableHelper.INSTANCE.getResourceSetId(parameterElement.getDefinitionName()), ctnr);
            }
            // The element carries the UUID of the persistent parameter, found or created, before
            // its custom attributes are written.
            parameterElement.setUUID(parameter.getUUID());
            bulkCustomAttributes(parameterElement, parameter);
        }
    }
}
