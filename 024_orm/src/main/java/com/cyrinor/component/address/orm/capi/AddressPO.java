package com.cyrinor.component.address.orm.capi;

import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

/**
 * The generic persistent address that an owner's address class extends: the host's address, whose usages are
 * the bits of its column USAGE (invoice-to, ship-to, ship-from, service-to, install-to), which its type code
 * gives.
 */
public class AddressPO extends com.cyrinor.beehive.core.internal.profile.AddressPO
{
    public AddressPO(ORMObjectFactory factory, AddressPOKey key)
    {
        super(factory, key);
    }

    /** Whether the address has no name. */
    public boolean getAddressNameNull()
    {
        return getAddressName() == null;
    }

    @Override
    public int getTypeCode()
    {
        // Read as Number so that any numeric column type will do; a null column means no usage,
        // type code 0.
        Number usage = (Number)getAttributeValueByName("usage");
        return usage == null ? 0 : usage.intValue();
    }

    @Override
    public void setTypeCode(int value)
    {
        // Writes the same "usage" column that getTypeCode() reads.
        setAttributeValue(getFactory().getClassDescription().getAttributeDescription("usage"), value);
    }
}
