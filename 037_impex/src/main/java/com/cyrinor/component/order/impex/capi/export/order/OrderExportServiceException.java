package com.cyrinor.component.order.impex.capi.export.order;

import com.cyrinor.component.service.capi.push.UserNotificationException;

/**
 * Exception marks that an error occurred during export of an Order using a {@link OrderExportService}.
 */
public class OrderExportServiceException extends UserNotificationException
{
    private static final long serialVersionUID = 1L;

    private final String reason;
    private String reasonDescription;
    private final Throwable cause;

    /**
     * Creates the export exception which provides a programmatically message about the problem. With the reason
     * it is possible to handle the problem differently in dependence of the situation or to show a localized
     * message to the user if available.
     *
     * @param reason
     *            an identifiable reason.
     * @param exceptionMessage
     *            a useful technical message.
     */
    public OrderExportServiceException(String reason, String exceptionMessage)
    {
        // A null cause is passed on here, so getCause returns null for exceptions built with this
        // constructor.
        this(reason, exceptionMessage, null);
    }

    /**
     * Creates the export exception which provides a programmatically message about the problem.
     *
     * @param reason
     *            an idetifiable reason.
     * @param cause
     *            the original cause of the Exception.
     */
    public OrderExportServiceException(String reason, Throwable cause)
    {
        // Reads the message from the cause before delegating, so a null cause throws
        // NullPointerException here; use the three-argument constructor when there is no cause.
        this(reason, cause.getMessage(), cause);
    }

    /**
     * Creates the export exception which provides a programmatically message about the problem. With the reason
     * it is possible to handle the problem differently in dependence of the situation or to show a localized
     * message to the user if available.
     *
     * @param reason
     *            an identifiable reason.
     * @param exceptionMessage
     *            a useful technical message.
     * @param throwable
     *            the original cause of the Exception.
     */
    public OrderExportServiceException(String reason, String exceptionMessage, Throwable throwable)
    {
        // Only the message goes to the superclass; the cause is kept in this class's own field,
        // and getCause is overridden to return it.
        super(exceptionMessage);
        this.reason = reason;
        this.cause = throwable;
    }


    /**
     * Get the reason of this exception.
     *
     * @return the reason.
     */
    public String getReason()
    {
        return reason;
    }

    /**
     * Get a description for the reason.
     *
     * @return the description or null if no set.
     */
    public String getReasonDescription()
    {
        return reasonDescription;
    }

    /**
     * Sets a description for the reason. Optional.
     *
     * @param description
     *            the description to set.
     */
    public void setReasonDescription(String description)
    {
        // The description is the only mutable state; it stays null unless this setter is called
        // after construction.
        this.reasonDescription = description;
    }

    /**
     * Get the original cause of this exception.
     *
     * @return the original cause or null if no set.
     */
    public Throwable getCause()
    {
        // Returns the field set by the constructor instead of the superclass cause, so initCause
        // on this exception does not change what this method returns.
        return this.cause;
    }
}
