/* Stand-in of the host server's e-mail address check: an address is well formed when it has one "@" between
   a local part and a domain with a dot, and no white space. */
package com.cyrinor.beehive.core.capi.mail;

public class EMailCheckProvider
{
    public boolean verifyEMailAddress(String address)
    {
        return address != null && address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }
}
