/* Stand-in of the host server's XMLExtensibleObjectPOKey. */
package com.cyrinor.beehive.core.capi.domain;

public class XMLExtensibleObjectPOKey extends ExtensibleObjectPOKey
{
}
