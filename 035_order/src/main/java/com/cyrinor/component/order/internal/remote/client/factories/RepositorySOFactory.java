package com.cyrinor.component.order.internal.remote.client.factories;

import com.cyrinor.component.order.capi.remote.client.entities.RepositorySO;

public class RepositorySOFactory
{
    /**
     * Creates Repository Service Object for given site
     * @param siteName site name
     * @return repositorySO for site
     */
    public RepositorySO create(String siteName)
    {
        // A new object is built on every call and wraps the given site name unchanged.
        return new RepositorySO(siteName);
    }
}
