/* Stand-in of the host server's staging exception: a hook of a staging processor failed. */
package com.cyrinor.beehive.core.capi.staging.process;

public class PublicationException extends Exception
{
    private static final long serialVersionUID = 1L;

    public PublicationException(String message)
    {
        super(message);
    }
}
