package com.cyrinor.component.quote.capi;

/**
 * The state of the quote request.
 *
 */
public enum QuoteRequestState
{
    /**
     * The quote request is new.
     */
    NEW(0),
    /**
     * The quote request has been submitted by the customer.
     */
    SUBMITTED(3);

    /**
     * Numeric code for the state, distinct from the ordinal: NEW is 0 and SUBMITTED is 3, so
     * valueOf(int) must search by this value.
     */
    private final int state;

    private QuoteRequestState(int state)
    {
        this.state = state;
    }

    /**
     * Gets the state.
     *
     * @return the state
     */
    public int getState()
    {
        return state;
    }

    /**
     * Returns the QuoteRequestState whose name matches the given value, ignoring case.
     *
     * The return value may be {@code null}.
     *
     * @param name the value of quote request state
     * @return the state
     */
    public static QuoteRequestState getQuoteState(String name)
    {
        QuoteRequestState state = null;
        for (QuoteRequestState value : values())
        {
            // Compares against the constant name, so "submitted" and "SUBMITTED" both match; a
            // null name never matches and yields null.
            if (value.toString().equalsIgnoreCase(name))
            {
                state = value;
                break;
            }
        }
        return state;
    }

    /**
     * Returns the QuoteRequestState where {@link QuoteRequestState#getState()} matches with the given state parameter.
     *
     * The return value may be {@code null}.
     *
     * @param state the state of quote request
     * @return the QuoteRequestState
     */
    public static QuoteRequestState valueOf(int state)
    {
        QuoteRequestState[] states = QuoteRequestState.values();
        QuoteRequestState s = null;

        // Linear search over the two constants; a code with no match, such as 1 or 2, returns null
        // rather than throwing.
        for (QuoteRequestState candidate : states)
        {
            if (candidate.getState() == state)
            {
                s = candidate;
                break;
            }
        }

        return s;
    }
}
