/* Stand-in of the host server's cardinality violation: a domain relation holds more or fewer domains than
   it allows. */
package com.cyrinor.beehive.core.capi.domain;

public class CardinalityViolationException extends Exception
{
    private static final long serialVersionUID = 1L;

    public CardinalityViolationException(String message)
    {
        super(message);
    }
}
