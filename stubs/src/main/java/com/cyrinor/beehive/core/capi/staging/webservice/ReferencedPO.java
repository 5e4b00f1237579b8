/* Stand-in of the host server's staging reference to a persistent object that a replicated object refers to. */
package com.cyrinor.beehive.core.capi.staging.webservice;

public interface ReferencedPO<T>
{
    T getReferencedPO();
}
