/* Stand-in of the host server's exception of a domain name that is taken. */
package com.cyrinor.beehive.core.capi.domain;

public class DomainNameNotUniqueException extends Exception
{
    private static final long serialVersionUID = 1L;

    public DomainNameNotUniqueException(String message)
    {
        super(message);
    }
}
