package com.cyrinor.component.foundation.capi.syndication;

import java.util.Map;

/**
 * The target format of a syndication (a sitemap, a feed, a data feed) with the parameters of its marshaller.
 */
public interface SyndicationTarget
{
    /**
     * The marshaller's parameters, by name.
     */
    public Map<String, Object> getParameters();
}
