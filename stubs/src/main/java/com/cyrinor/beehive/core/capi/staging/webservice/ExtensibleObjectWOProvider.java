/* Stand-in of the host server's ExtensibleObjectWOProvider. */
package com.cyrinor.beehive.core.capi.staging.webservice;

public class ExtensibleObjectWOProvider extends BasicWebObjectProvider
{
}
