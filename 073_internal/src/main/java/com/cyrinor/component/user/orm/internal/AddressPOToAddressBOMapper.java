package com.cyrinor.component.user.orm.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.address.capi.AddressBO;

/**
 * This mapper will resolve an appropriate business object for the matching persistent objects.
 */
public class AddressPOToAddressBOMapper implements ObjectMapper<Address, AddressBO>
{
    // final fields
    private final BusinessObjectContext ctx;

    /**
     * Constructs an instance of this mapper.
     * 
     * @param ctx the business object context
     */
    public AddressPOToAddressBOMapper(BusinessObjectContext ctx)
    {
        this.ctx = ctx;
    }

    /**
     * @see com.cyrinor.beehive.core.capi.util.ObjectMapper#resolve(com.cyrinor.beehive.core.capi.domain.ExtensibleObject)
     */
    @Override
    public AddressBO resolve(Address source)
    {
        AddressBO bo = null;
        // A new wrapper is built on every call, so resolving the same address twice yields two
        // distinct objects; equality between them comes from the address data comparison in
        // equals, not identity.
        bo = new ORMAddressBOBasicImpl(source, this.ctx);
        return bo;
    }

}
