/* Stand-in of the host server's exception of a domain relation used against the cardinality of its definition. */
package com.cyrinor.beehive.core.capi.domain;

public class CardinalityViolationException extends Exception
{
    private static final long serialVersionUID = 1L;

    public CardinalityViolationException(String message)
    {
        super(message);
    }
}
