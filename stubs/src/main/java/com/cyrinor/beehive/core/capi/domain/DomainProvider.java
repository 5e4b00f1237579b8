/* Stand-in of the host's provider of the domain that a repository works in. */
package com.cyrinor.beehive.core.capi.domain;

public interface DomainProvider
{
    Domain getDomain();
}
