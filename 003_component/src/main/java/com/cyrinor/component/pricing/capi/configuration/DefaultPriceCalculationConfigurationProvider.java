/*
 * Decides the price-calculation online date from Java extensions registered under
 * "PriceCalculationConfiguration.OnlineDateParameterActive". Each lookup builds an
 * ExtensionContext from the current application's cartridge names and ID, then asks the
 * ExtensionEngine for PriceCalculationOnlineDateConfiguration implementations. The first active
 * implementation decides the result. When none is active, the date falls back to the current time
 * and the flag to false.
 */
package com.cyrinor.component.pricing.capi.configuration;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.domain.ApplicationTypeImpl;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.platform.extension.capi.ExtensionContext;
import com.cyrinor.platform.extension.capi.ExtensionEngine;
import com.cyrinor.platform.extension.capi.ExtensionPoint;

import java.util.Date;
import java.util.List;

public final class DefaultPriceCalculationConfigurationProvider implements PriceCalculationConfigurationProvider
{
    private ExtensionEngine engine;


    public DefaultPriceCalculationConfigurationProvider()
    {
        // Looks up the global "ExtensionEngine" component; the other constructor lets a caller
        // supply the engine directly.
        engine = (ExtensionEngine) ((ComponentMgr)NamingMgr.getManager(ComponentMgr.class))
                        .getGlobalComponentInstance("ExtensionEngine");
    }

    public DefaultPriceCalculationConfigurationProvider(ExtensionEngine engine)
    {
        this.engine = engine;
    }

    @Override
    public Date getPriceCalculationOnlineDate()
    {
        List<PriceCalculationOnlineDateConfiguration> configs = getJavaExtensions(PriceCalculationOnlineDateConfiguration.class, "PriceCalculationConfiguration.OnlineDateParameterActive");
        if (configs != null)
        {
            for (PriceCalculationOnlineDateConfiguration config : configs)
            {
                // Only the first active configuration in list order counts; later ones are never
                // consulted, even when its value is null.
                if (config.isPriceCalculationOnlineDateConfigurationActive())
                {
                    Date priceCalculationOnlineDate = config.getPriceCalculationOnlineDateConfigurationValue();
                    // An active configuration whose value is null still yields the current time.
                    return priceCalculationOnlineDate != null ? priceCalculationOnlineDate : new Date();
                }
            }
        }
        // Reached when the engine returns null or no configuration is active.
        return new Date();
    }

    @Override
    @ExtensionPoint(type = PriceCalculationOnlineDateConfiguration.class,
                    id = "PriceCalculationConfiguration.OnlineDateParameterActive")
    public boolean isPriceCalculationOnlineDateParameterActive()
    {
        // Uses the same active check as getPriceCalculationOnlineDate, so true here means that
        // method takes its date from a configuration.
        List<PriceCalculationOnlineDateConfiguration> configs = getJavaExtensions(PriceCalculationOnlineDateConfiguration.class, "PriceCalculationConfiguration.OnlineDateParameterActive");
        if (configs != null)
        {
            for (PriceCalculationOnlineDateConfiguration config : configs)
            {
                if (config.isPriceCalculationOnlineDateConfigurationActive())
                {
                    return true;
                }
            }
        }
        return false;
    }

    private <T> List<T> getJavaExtensions(Class<T> extensionClass, String extensionPointID)
    {
        // A current AppContext is required, and its app must be an ApplicationTypeImpl or the cast
        // fails. The context is rebuilt on every call, without caching.
        AppContext appContext = AppContextUtil.getCurrentAppContext();
        ApplicationTypeImpl app = (ApplicationTypeImpl) (Object) appContext.getApp();
        ExtensionContext context = new ExtensionContext(app.getCartridgeNamesList(), app.getID());
        return engine.getJavaExtensions(extensionClass, extensionPointID, context);
    }
}
