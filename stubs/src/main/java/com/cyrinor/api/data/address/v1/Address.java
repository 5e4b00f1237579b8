/* Stand-in of the host's API address, as a payment provider hands it back (e.g. after a fast checkout). */
package com.cyrinor.api.data.address.v1;

import com.cyrinor.api.data.common.v1.Attributes;

public interface Address
{
    String getLine1();

    String getLine2();

    String getLine3();

    String getPostalCode();

    String getCity();

    String getCountryCode();

    String getMainDivision();

    String getSubDivision();

    Contact getContact();

    Attributes getAdditionalAttributes();
}
