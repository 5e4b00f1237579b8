package com.cyrinor.component.foundation.capi.syndication;

/**
 * A syndication could not be written.
 */
public class SyndicationException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    /**
     * Unchecked, so it passes through process without being declared.
     */
    public SyndicationException(Throwable cause)
    {
        super(cause);
    }
}
