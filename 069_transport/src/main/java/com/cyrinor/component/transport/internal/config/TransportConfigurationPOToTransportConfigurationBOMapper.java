/*
 * Turns a stored transport configuration PO into a business object chosen by the PO's config-type
 * string. The four built-in type names build their implementation directly from the PO's ID and
 * the repository's context. Any other name is passed to the transport provider registered under
 * that name in the injected provider map. The repository uses this mapper both for its full
 * listing and for single lookups that miss the cache.
 */
package com.cyrinor.component.transport.internal.config;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.transport.capi.config.TransportProcessConfigurationBORepository;
import com.cyrinor.component.transport.capi.provider.TransportProvider;
import com.cyrinor.component.transport.ormdata.TransportConfigurationPO;

import java.util.Map;

import javax.inject.Inject;

/**
 * Mapper for TransportConfigurationPO -> TransportConfigurationBO
 *
 */
public class TransportConfigurationPOToTransportConfigurationBOMapper
            implements ObjectMapper<TransportConfigurationPO, AbstractTransportProcessConfigImpl>
{
    /**
     * Supplies the business object context that every created configuration is bound to.
     */
    private TransportProcessConfigurationBORepository repository;
    
    @Inject
    private Map<String, TransportProvider> transportProviders;

    public TransportConfigurationPOToTransportConfigurationBOMapper(TransportProcessConfigurationBORepository repository)
    {
        super();
        this.repository = repository;
        // Fills the transportProviders map, which the default branch of resolve needs.
        NamingMgr.injectMembers(this);
    }

    @Override
    public AbstractTransportProcessConfigImpl resolve(TransportConfigurationPO o)
    {
        AbstractTransportProcessConfigImpl impl = null;
        // Switching on a String throws NullPointerException if the PO has no config type. The case
        // labels match the enum names the repository stores on creation.
        switch(o.getConfigType())
        {
            case "EMAIL":
                impl = new EmailTransportProcessConfigImpl(o.getID(), repository.getContext() ,o);
                break;
            case "FTP":
                impl =  new FTPTransportProcessConfigImpl(o.getID(), repository.getContext() ,o);
                break;
            case "SFTP":
                impl = new SFTPTransportProcessConfigImpl(o.getID(), repository.getContext() ,o) ;
                break;
            case "HTTP":
                impl = new HTTPTransportProcessConfigImpl(o.getID(), repository.getContext() ,o);
                break;
            default:
                // A type with no registered provider leaves impl null, so resolve returns null.
                TransportProvider provider = transportProviders.get(o.getConfigType());
                if(provider != null)
                {
                    //may be null
                    impl = (AbstractTransportProcessConfigImpl) provider.getTransportProcessConfigBO(o.getID(), repository.getContext() ,o);
                }
                break;
        }
        return impl;
    }
}
