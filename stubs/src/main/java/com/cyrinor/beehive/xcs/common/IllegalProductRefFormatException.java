/* Stand-in of the host's exception of a text that is no product reference. */
package com.cyrinor.beehive.xcs.common;

public class IllegalProductRefFormatException extends Exception
{
    private static final long serialVersionUID = 1L;

    public IllegalProductRefFormatException(String message)
    {
        super(message);
    }
}
