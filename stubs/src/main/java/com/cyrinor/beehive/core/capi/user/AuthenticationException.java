/* Stand-in of the host server's authentication exception: a password or password reminder is not accepted. */
package com.cyrinor.beehive.core.capi.user;

public class AuthenticationException extends Exception
{
    private static final long serialVersionUID = 1L;

    public AuthenticationException(String message)
    {
        super(message);
    }
}
