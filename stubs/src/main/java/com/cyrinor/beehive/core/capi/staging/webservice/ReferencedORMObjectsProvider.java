/* Stand-in of the host server's ReferencedORMObjectsProvider. */
package com.cyrinor.beehive.core.capi.staging.webservice;

public interface ReferencedORMObjectsProvider
{
}
