/* Stand-in of the host server's AffectedDomainsProvider. */
package com.cyrinor.beehive.core.capi.domain;

public interface AffectedDomainsProvider
{
}
