/* Stand-in of the host server's address: a persistent, extensible object holding the postal, e-mail and
   type data of an address, and when it was last modified. */
package com.cyrinor.beehive.core.capi.profile;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;

import java.util.Date;

public interface Address extends ExtensibleObject
{
    String getStreet();

    String getStreet2();

    String getStreet3();

    String getCity();

    String getPostalCode();

    String getState();

    String getProvince();

    String getCounty();

    String getRegion();

    String getPrefecture();

    String getCountryCode();

    String getEMail();

    /** The kind of address, bits of a type code (0x20 marks a store). */
    int getTypeCode();

    Date getLastModified();
}
