/* Stand-in of the host server's authorization object: an object (a domain, an organization, ...) on which
   permissions are granted to users. A marker; the authorization manager keeps the grants. */
package com.cyrinor.beehive.core.capi.security;

public interface AuthorizationObject
{
}
