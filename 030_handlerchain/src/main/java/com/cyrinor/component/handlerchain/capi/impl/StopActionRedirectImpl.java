/*
 * Describes a stop action that carries a redirect target, stored as a URL and converted to a URI
 * each time it is requested.
 */
package com.cyrinor.component.handlerchain.capi.impl;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.handlerchain.capi.StopActionRedirect;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Objects;

/**
 * 
 * Default implementation of {@link StopActionRedirect}.
 */
public class StopActionRedirectImpl extends StopActionImpl implements StopActionRedirect
{
    /**
     * Null until setRedirectUrl is called, which rejects null.
     */
    private URL url;
    
    @Override
    public URL getRedirectURL()
    {
        return url;
    }
    
    @Override
    public URI getRedirectURI()
    {
        try
        {
            return url.toURI();
        }
        catch (URISyntaxException e)
        {
            // URL.toURI fails for URLs that are not valid URIs, such as ones with unescaped
            // spaces; the error is logged and null is returned, so callers must handle null.
            Logger.error(this, "Unable to get URI from given URL '{}', since exception '{}' was thrown.", new Object[] { url, e.getMessage() });
        }
        return null;
    }
    
    /**
     * Sets the redirect URL.
     */
    public void setRedirectUrl(URL url)
    {
        Objects.requireNonNull(url);
        this.url = url;
    }
}
