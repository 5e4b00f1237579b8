/* Stand-in of the host's API contact of an address. */
package com.cyrinor.api.data.address.v1;

public interface Contact
{
    String getFirstName();

    String getLastName();

    String getTitle();

    String getHonorific();

    String getEMail();

    String getPhoneHome();

    String getPhoneBusiness();

    String getPhoneMobile();
}
