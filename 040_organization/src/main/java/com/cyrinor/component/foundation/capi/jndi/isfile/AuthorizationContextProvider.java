package com.cyrinor.component.foundation.capi.jndi.isfile;

import com.cyrinor.beehive.core.capi.security.AuthorizationObject;

/**
 * Resolves the authorization context of a domain: the object on which the permissions of a request in that
 * domain are checked.
 */
public interface AuthorizationContextProvider
{
    /**
     * Takes the domain's name, not a Domain, so callers need only the name.
     */
    AuthorizationObject getAuthorizationObject(String domainName);
}
