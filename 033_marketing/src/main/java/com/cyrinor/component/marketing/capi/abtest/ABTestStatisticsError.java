package com.cyrinor.component.marketing.capi.abtest;

/**
 * An Error rather than an exception, so ordinary catch blocks for Exception do not intercept it.
 */
public class ABTestStatisticsError extends java.lang.Error
{
    /**
     * Fixed so that serialized instances stay compatible across builds of this class.
     */
    private static final long serialVersionUID = -5384531550745987807L;

    /**
     * ABTestStatisticsError constructor comment.
     */
    public ABTestStatisticsError()
    {
        super();
    }

    /**
     * ABTestStatisticsError constructor comment.
     *
     * @param s java.lang.String
     */
    public ABTestStatisticsError(String s)
    {
        super(s);
    }

    /**
     * ABTestStatisticsError constructor comment.
     *
     * @param cause Throwable
     */
    public ABTestStatisticsError(Throwable cause)
    {
        super(cause);
    }

    /**
     * ABTestStatisticsError constructor comment.
     *
     * @param message String - the detail message.
     * @param cause Throwable - the cause.
     */
    public ABTestStatisticsError(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * ABTestStatisticsError constructor comment.
     *
     * @param message String - the detail message.
     * @param cause Throwable - the cause.
     * @param enableSuppression boolean - whether or not suppression is enabled or disabled.
     * @param writableStackTrace boolean - whether or not the stack trace should be writable.
     */
    public ABTestStatisticsError(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace)
    {
        // Passes suppression and stack-trace settings unchanged to java.lang.Error.
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
