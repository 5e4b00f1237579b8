package com.cyrinor.component.transport.internal;

import com.google.inject.Inject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.transport.capi.config.TransportConfiguration;
import com.cyrinor.component.transport.capi.config.TransportProcessConfigBO;
import com.cyrinor.component.transport.capi.provider.TransportProvider;
import com.cyrinor.component.transport.internal.config.AbstractTransportProcessConfigImpl;
import com.cyrinor.component.transport.ormdata.TransportConfigurationPO;
import com.cyrinor.component.transport.ormdata.TransportConfigurationPOAlternateKey;
import com.cyrinor.component.transport.ormdata.TransportConfigurationPOFactory;

import org.apache.commons.lang3.StringUtils;

/**
 * Base class for transport providers.
 * Intended for internal use only.
 */
public abstract class AbstractTransportProvider implements TransportProvider
{
    /**
     * Instance of TransportConfigurationPOFactory
     */
    @Inject
    private TransportConfigurationPOFactory factory;
    
    /**
     * create instance of this class and inject factory
     */    
    public AbstractTransportProvider()
    {
        // Fills the injected factory. Every method below uses it, so subclasses must not bypass
        // this constructor.
        NamingMgr.injectMembers(this);
    }

    /**
     * Returns a TransportProcessConfigBO instance for the given configuration.
     * 
     * @param aProcessID the process id
     * @param someContext the business object context
     * @param  aConfigPO  the transport configuration
     * @return instance of TransportProcessConfigBO
     */    
    public abstract TransportProcessConfigBO getTransportProcessConfigBO(String aProcessID,
                                                                            BusinessObjectContext someContext,
                                                                            TransportConfiguration aConfigPO);
    
    /**
     * Returns the config type.
     * 
     * @return config type a string
     */
    public abstract String getConfigType();
       
    /**
     * create a unique process id
     * 
     * @param displayName the displayName
     * @return unique process id
     */
    protected String createFreeProcessID(String displayName, Domain aDomain)
    {
        // A null display name yields a null process ID.
        if(displayName == null)
        {
            return null;
        }
        
        StringBuilder sb = new StringBuilder(displayName.length());
        // All whitespace is removed, so "Daily Export" becomes "DailyExport".
        displayName.chars().forEach(i->
        {
            if(!Character.isWhitespace(i)) sb.append((char)i);
        });
        String result = sb.toString(); 
        
        boolean found = false;
        int index = 1;
        // Loops until no configuration with this ID exists in the domain. Suffixes accumulate on
        // the previous result: if "A" and "A_1" are taken, the next try is "A_1_2".
        while(!found)
        {
            final TransportConfigurationPO transportConfigurationPO = factory
                            .getObjectByAlternateKey(new TransportConfigurationPOAlternateKey(result, aDomain.getUUID()));
            found = (transportConfigurationPO == null); 
            if(!found)
            {
                result = result + '_' + index;
                index++;
            }
        }
        return result;
    }
    
    /**
     * A new transport model object is created from the handed over parameter.
     * 
     * @param aProcessID the process id
     * @param aDomain the domain
     * @param someContext the business object context
     * @return instance of TransportProcessConfigBO or null if the process id is null, empty or used by another config type
     */
    public TransportProcessConfigBO createTransportProcessConfigBO(String aProcessID, 
                                                                          Domain aDomain,
                                                                          BusinessObjectContext someContext)
    {
        // Blank IDs are rejected before any lookup.
        if (StringUtils.isBlank(aProcessID))
        {
            return null;
        }
        TransportProcessConfigBO config = getTransportProcessConfigBOByProcessID(aProcessID, 
                                                                                 getConfigType(),
                                                                                 aDomain, 
                                                                                 someContext);
        // A new configuration is created only when none of this type exists and the ID is also
        // unused by any other type. An ID held by another type therefore returns null.
        if(config == null && factory.getObjectByAlternateKey(
                        new TransportConfigurationPOAlternateKey(aProcessID, aDomain.getUUID())) == null)
        {
            // Type and ID are set on the new persistent object before it is wrapped, so the
            // business object sees both.
            final TransportConfigurationPO transportConfigurationPO = factory.create(aDomain);
            transportConfigurationPO.setConfigType(getConfigType());
            transportConfigurationPO.setID(aProcessID);
            config = getTransportProcessConfigBO(aProcessID, someContext, transportConfigurationPO);
        }
        return config;
    }
    /**
     * get a transport process configuartion object by process ID
     * 
     * @param aProcessID the process id
     * @param aDomain the domain
     * @param someContext the context
     * @return instance of TransportProcessConfigBO
     */
    private TransportProcessConfigBO getTransportProcessConfigBOByProcessID(String aProcessID, 
                                                                           String someConfigType, 
                                                                           Domain aDomain,
                                                                           BusinessObjectContext someContext)
    {
        TransportProcessConfigBO config = getTransportProcessConfigBO(aProcessID, aDomain, someContext);
        // A configuration of a different type is treated as not found.
        if(config != null && someConfigType.equals(config.getConfigType()))
        {
            return config;
        }        
        return null;
    }

    /**
     * get a transport process configuartion object
     * 
     * @param aProcessID the process id
     * @param aDomain the domain
     * @param someContext the context
     * @return instance of TransportProcessConfigBO
     */
    private TransportProcessConfigBO getTransportProcessConfigBO(String aProcessID, 
                                                                Domain aDomain,
                                                                BusinessObjectContext someContext)
    {
        if (StringUtils.isBlank(aProcessID))
        {
            return null;
        }

        final TransportConfigurationPO transportConfigurationPO = factory
                        .getObjectByAlternateKey(new TransportConfigurationPOAlternateKey(aProcessID, aDomain.getUUID()));
        if (transportConfigurationPO == null)
            return null;

        // The context cache is keyed by the persistent object's UUID. A new business object is
        // built only on a cache miss.
        TransportProcessConfigBO config = (TransportProcessConfigBO)someContext
                                        .getCachedInstance(transportConfigurationPO.getUUID(),
                                                           AbstractTransportProcessConfigImpl.class);
        if (config == null)
        {
            config = getTransportProcessConfigBO(aProcessID, someContext, transportConfigurationPO);
        }
        return config;
    }
}
