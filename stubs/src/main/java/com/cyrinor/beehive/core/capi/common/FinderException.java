/* Stand-in of the host server's finder exception: no persistent object has the key asked for. */
package com.cyrinor.beehive.core.capi.common;

public class FinderException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public FinderException(String message)
    {
        super(message);
    }
}
