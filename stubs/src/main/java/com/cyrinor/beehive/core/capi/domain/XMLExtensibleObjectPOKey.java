/* Stand-in of the host server's primary key of objects that keep their custom attributes as XML: the UUID. */
package com.cyrinor.beehive.core.capi.domain;

public class XMLExtensibleObjectPOKey extends ExtensibleObjectPOKey
{
    private static final long serialVersionUID = 1L;

    public XMLExtensibleObjectPOKey()
    {
    }

    public XMLExtensibleObjectPOKey(String UUID)
    {
        super(UUID);
    }
}
