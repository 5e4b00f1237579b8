/* Stand-in of the host server's XMLExtensibleObjectPO. */
package com.cyrinor.beehive.core.capi.domain;

public abstract class XMLExtensibleObjectPO extends ExtensibleObjectPO
{
}
