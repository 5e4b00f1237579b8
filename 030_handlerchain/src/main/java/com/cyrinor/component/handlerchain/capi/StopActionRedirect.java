package com.cyrinor.component.handlerchain.capi;

import java.net.URI;
import java.net.URL;

/**
 * Interface for redirection on stopped chains.
 */
public interface StopActionRedirect extends StopAction {

    /**
     * Contains a redirect URL.
     * 
     * @return instance of {@link URL}
     */
    public URL getRedirectURL();

    /**
     * Contains a redirect URI.
     * 
     * @return instance of {@link URI}
     */
    public URI getRedirectURI();
}
