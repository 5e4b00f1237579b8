package com.cyrinor.component.transport.internal;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.component.transport.capi.TransportExecutorBO;
import com.cyrinor.component.transport.capi.TransportExecutorBORepository;
import com.cyrinor.component.transport.capi.config.EmailTransportProcessConfigBO;
import com.cyrinor.component.transport.capi.config.FTPTransportProcessConfigBO;
import com.cyrinor.component.transport.capi.config.HTTPTransportProcessConfigBO;
import com.cyrinor.component.transport.capi.config.SFTPTransportProcessConfigBO;
import com.cyrinor.component.transport.capi.config.TransportProcessConfigBO;
import com.cyrinor.component.transport.capi.provider.TransportProvider;

import java.util.Map;

import javax.inject.Inject;

/**
 * Extension for a repository to access TransportExecutorBOs.
 *
 */
public class TransientTransportExecutorBORepositoryImpl extends AbstractDomainRepositoryBOExtension implements
                TransportExecutorBORepository
{
    private static final String EXTENSION_ID = "TransportExecutorBORepository";

    @Inject
    private Map<String, TransportProvider> transportProviders;

    /**
     * Constructor - calls super constructor and initialize injections.
     *
     * @param anExtensionID ID of concrete/technical repository extension
     * @param aRepository repository business object within
     */
    public TransientTransportExecutorBORepositoryImpl(String anExtensionID, RepositoryBO aRepository)
    {
        // Injection runs after the super constructor so the provider map is filled before any
        // create call.
        super(anExtensionID, aRepository);
        // initialize injected
        NamingMgr.injectMembers(this);
    }

    /**
     * @see com.cyrinor.component.transport.capi.TransportExecutorBORepository#createTransportExecutorBO
     *     (com.cyrinor.component.transport.capi.config.TransportProcessConfigBO)
     */
    public TransportExecutorBO createTransportExecutorBO(TransportProcessConfigBO aConfig)
    {
        // A null config returns null without logging.
        if (aConfig == null)
        {
            return null;
        }

        TransportExecutorBO executor = null;
        // Built-in types are matched by exact string; the cast in each case relies on the config
        // type matching the config class, or a ClassCastException is thrown.
        switch (aConfig.getConfigType())
        {
            case "EMAIL":
                executor = createTransportExecutorBOByEmailConfig((EmailTransportProcessConfigBO)aConfig);
                break;
            case "HTTP":
                executor = createTransportExecutorBOByHTTPConfig((HTTPTransportProcessConfigBO)aConfig);
                break;
            case "FTP":
                executor = createTransportExecutorBOByFTPConfig((FTPTransportProcessConfigBO)aConfig);
                break;
            case "SFTP":
                executor = createTransportExecutorBOBySFTPConfig((SFTPTransportProcessConfigBO)aConfig);
                break;
            default:
                // Any other type is looked up among injected providers, keyed by the config type
                // string.
                TransportProvider provider = transportProviders.get(aConfig.getConfigType());

                if (provider != null)
                {
                    executor = provider.createTransportExecutorBO(EXTENSION_ID, getContext(), aConfig);
                }
                break;
        }

        // Null is returned both for unknown types and for a provider or email executor that could
        // not be created; each case is logged here.
        if (executor == null)
        {
            Logger.error(this, "Unhandled transport process configuration type: {}", new Object[] {aConfig.getConfigType()});
        }

        return executor;
    }

    /**
     * Returns a new email transport executor by given config.
     *
     * @param aConfig import config object
     *
     * @return a new transport executor
     */
    protected TransportExecutorBO createTransportExecutorBOByEmailConfig(EmailTransportProcessConfigBO aConfig)
    {
        try
        {
            // An IllegalStateException from the email executor constructor is turned into null so
            // the caller sees the same result as an unhandled type.
            return new EmailTransportImpl(EXTENSION_ID, getContext(), aConfig);
        }
        catch (IllegalStateException ex)
        {
            Logger.error(this, "Could not create email transport executor", ex);
            return null;
        }
    }

    /**
     * Returns a new http transport executor by given config.
     *
     * @param aConfig import config object
     *
     * @return a new transport executor
     */
    protected TransportExecutorBO createTransportExecutorBOByHTTPConfig(HTTPTransportProcessConfigBO aConfig)
    {
        return new HTTPTransportImpl(EXTENSION_ID, getContext(), aConfig);
    }

    /**
     * Returns a new transport executor by given config.
     *
     * @param aConfig import config object
     *
     * @return a new transport executor
     */
    protected TransportExecutorBO createTransportExecutorBOByFTPConfig(FTPTransportProcessConfigBO aConfig)
    {
        return new FTPTransportImpl(EXTENSION_ID, getContext(), aConfig);
    }

    /**
     * Returns a new transport executor by given config.
     *
     * @param aConfig import config object
     *
     * @return a new transport executor
     */
    protected TransportExecutorBO createTransportExecutorBOBySFTPConfig(SFTPTransportProcessConfigBO aConfig)
    {
        return new SFTPTransportJschImpl(EXTENSION_ID, getContext(), aConfig);
    }

}
