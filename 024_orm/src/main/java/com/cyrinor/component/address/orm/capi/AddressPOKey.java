package com.cyrinor.component.address.orm.capi;

/**
 * The primary key of a generic persistent address: its UUID.
 */
public class AddressPOKey extends com.cyrinor.beehive.core.internal.profile.AddressPOKey
{
    /**
     * Fixed, so that serialized keys still match after the class is recompiled.
     */
    private static final long serialVersionUID = 1L;

    public AddressPOKey()
    {
        // A key whose UUID is not yet known.
        super(null);
    }

    public AddressPOKey(String uuid)
    {
        super(uuid);
    }
}
