/* Stand-in of the host's static address: an address that a line item container holds as a copy of its own. */
package com.cyrinor.beehive.bts.capi.orderprocess;

import com.cyrinor.beehive.core.capi.profile.Address;

public interface StaticAddress extends Address
{
    void setAddressID(String addressID);

    void setAddressNr(String addressNr);
}
