package com.cyrinor.component.quote.capi;

/**
 * Provides the state for a quote.
 *
 */
public enum QuoteState
{
    /**
     * The quote has been responded by the vendor.
     */
    RESPONDED(4),
    /**
     * The quote has been rejected by the customer.
     */
    REJECTED(9);

    /**
     * Numeric code kept apart from the ordinal: RESPONDED is 4 and REJECTED is 9, so lookups by
     * code cannot use values()[index].
     */
    private final int state;

    /**
     * Instantiates a new quote state.
     *
     * @param state the state
     */
    private QuoteState(int state)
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
     * Returns the QuoteState whose name matches the given value, ignoring case.
     *
     * The return value may be {@code null}.
     *
     * @param name the value of quote state
     * @return the state
     */
    public static QuoteState getQuoteState(String name)
    {
        QuoteState state = null;
        for (QuoteState value : values())
        {
            // Case-insensitive match on the constant name; null or an unknown name leaves the
            // result null.
            if (value.toString().equalsIgnoreCase(name))
            {
                state = value;
                break;
            }
        }
        return state;
    }

    /**
     * Returns the QuoteState where {@link QuoteState#getState()} matches with the given state parameter.
     *
     * The return value may be {@code null}.
     *
     * @param state the state
     * @return the quote state
     */
    public static QuoteState valueOf(int state)
    {
        QuoteState[] states = QuoteState.values();
        QuoteState s = null;

        // First constant whose code equals the argument wins; codes 0 or 5, for example, return
        // null.
        for (QuoteState candidate : states)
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
