package com.cyrinor.component.organization.capi.jndi.isfile;

import com.cyrinor.component.foundation.capi.jndi.isfile.AuthorizationContextProvider;

/**
 * Provides services resolving and checking Authorization Management Service contexts. Contexts relevant to this
 * service are: Organizations.
 * 
 */
public interface OrganizationAuthorizationContextProvider extends AuthorizationContextProvider {

}
