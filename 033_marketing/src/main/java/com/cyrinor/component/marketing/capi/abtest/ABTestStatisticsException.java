package com.cyrinor.component.marketing.capi.abtest;

/**
 * Unchecked, so methods such as collectEvents may declare it without forcing callers to catch it.
 */
public class ABTestStatisticsException extends java.lang.RuntimeException
{
    /**
     * Fixed so that serialized instances stay compatible across builds of this class.
     */
    private static final long serialVersionUID = -12816458440555748L;

    /**
     * ABTestStatisticsException constructor comment.
     */
    public ABTestStatisticsException()
    {
        super();
    }

    /**
     * ABTestStatisticsException constructor comment.
     */
    public ABTestStatisticsException(String s)
    {
        super(s);
    }

    /**
     * ABTestStatisticsException constructor comment.
     */
    public ABTestStatisticsException(Throwable cause)
    {
        super(cause);
    }

    /**
     * ABTestStatisticsException constructor comment.
     *
     * @param message String - the detail message.
     * @param cause Throwable - the cause.
     */
    public ABTestStatisticsException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * ABTestStatisticsException constructor comment.
     *
     * @param message String - the detail message.
     * @param cause Throwable - the cause.
     * @param enableSuppression boolean - whether or not suppression is enabled or disabled.
     * @param writableStackTrace boolean - whether or not the stack trace should be writable.
     */
    public ABTestStatisticsException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace)
    {
        // Passes suppression and stack-trace settings unchanged to RuntimeException.
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
