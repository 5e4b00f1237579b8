/* Stand-in of the host server's primary key of extensible objects: the UUID, as of every persistent object. */
package com.cyrinor.beehive.core.capi.domain;

public class ExtensibleObjectPOKey extends PersistentObjectPOKey
{
    private static final long serialVersionUID = 1L;

    public ExtensibleObjectPOKey()
    {
    }

    public ExtensibleObjectPOKey(String UUID)
    {
        super(UUID);
    }
}
