/* Stand-in of the host server's exception for a URL rewrite rule whose properties cannot be read. */
package com.cyrinor.beehive.core.internal.urlrewrite;

public class RuleParseException extends Exception
{
    private static final long serialVersionUID = 1L;

    public RuleParseException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
