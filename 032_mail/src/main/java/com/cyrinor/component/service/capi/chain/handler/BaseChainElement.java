package com.cyrinor.component.service.capi.chain.handler;

import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.component.service.capi.ServiceException;
import com.cyrinor.component.service.capi.chain.envelope.Envelope;
import com.cyrinor.component.service.capi.config.ConfigurationException;

/**
 * An element of a service chain: it sees the envelope of each call of the service before the service
 * (onRequest), and after it, with the answer (onResponse) or the error (onError).
 */
public abstract class BaseChainElement
{
    private final Configuration configuration;

    /**
     * @param configuration the configuration of the service that the chain belongs to
     * @throws ConfigurationException if a value that the element needs cannot be used
     */
    public BaseChainElement(Configuration configuration) throws ConfigurationException
    {
        // The configuration is only stored here. Subclasses check their values and throw
        // ConfigurationException.
        this.configuration = configuration;
    }

    /**
     * The configuration value of that name, or null.
     */
    protected String getConfigParameter(String name)
    {
        // Null is the default, so a missing name gives null and callers must handle it.
        return configuration.getString(name, null);
    }

    /**
     * Takes a raw Envelope, so an element can serve services of any question and answer types.
     */
    public abstract void onRequest(Envelope envelope) throws ServiceException;

    public abstract void onResponse(Envelope envelope) throws ServiceException;

    public abstract void onError(Envelope envelope) throws ServiceException;
}
