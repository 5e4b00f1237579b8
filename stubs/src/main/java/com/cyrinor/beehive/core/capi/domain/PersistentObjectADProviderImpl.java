/* Stand-in of the host server's PersistentObjectADProviderImpl. */
package com.cyrinor.beehive.core.capi.domain;

public class PersistentObjectADProviderImpl implements AffectedDomainsProvider
{
}
