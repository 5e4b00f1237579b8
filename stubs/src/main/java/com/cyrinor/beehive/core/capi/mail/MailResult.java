/* Stand-in of the host server's core mail result: the SMTP result code of each address of a sent mail and
   what they add up to. */
package com.cyrinor.beehive.core.capi.mail;

import java.util.Iterator;

public interface MailResult
{
    int getAggregatedResult();

    int getResultCodeForAddress(String aMailAddress);

    boolean isPermanentErrorForAddress(String aMailAddress);

    boolean isTemporaryErrorForAddress(String aMailAddress);

    boolean isOKForAddress(String aMailAddress);

    /** The addresses that the mail was sent to. */
    Iterator<String> getAdresses();
}
