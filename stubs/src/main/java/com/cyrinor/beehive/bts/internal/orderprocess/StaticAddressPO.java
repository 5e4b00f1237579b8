/* Stand-in of the host's persistent static address (see StaticAddress): an address whose attribute
   lineItemCtnrID names the line item container that holds it. */
package com.cyrinor.beehive.bts.internal.orderprocess;

import com.cyrinor.beehive.bts.capi.orderprocess.StaticAddress;
import com.cyrinor.beehive.core.internal.profile.AddressPO;
import com.cyrinor.beehive.core.internal.profile.AddressPOKey;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

public class StaticAddressPO extends AddressPO implements StaticAddress
{
    public StaticAddressPO(ORMObjectFactory factory, AddressPOKey key)
    {
        super(factory, key);
    }

    @Override
    public void setAddressID(String addressID)
    {
        setAttributeValue(getFactory().getClassDescription().getAttributeDescription("addressID"), addressID);
    }

    /** The UUID of the line item container that holds the address. */
    public String getLineItemCtnrID()
    {
        return (String)getAttributeValueByName("lineItemCtnrID");
    }

    @Override
    public void setAddressNr(String addressNr)
    {
        setAttributeValue(getFactory().getClassDescription().getAttributeDescription("addressNr"), addressNr);
    }
}
