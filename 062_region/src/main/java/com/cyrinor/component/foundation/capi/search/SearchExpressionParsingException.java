package com.cyrinor.component.foundation.capi.search;

/**
 * Thrown for a search text that is no search expression: an empty one or one with an unclosed quote.
 */
public class SearchExpressionParsingException extends Exception
{
    /**
     * Exception is Serializable. A fixed ID keeps serialized instances readable after the class is
     * recompiled.
     */
    private static final long serialVersionUID = 1L;

    public SearchExpressionParsingException(String message)
    {
        super(message);
    }
}
