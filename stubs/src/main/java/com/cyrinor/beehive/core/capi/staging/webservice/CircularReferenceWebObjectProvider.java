/* Stand-in of the host server's CircularReferenceWebObjectProvider. */
package com.cyrinor.beehive.core.capi.staging.webservice;

public abstract class CircularReferenceWebObjectProvider extends BasicWebObjectProvider
{
}
