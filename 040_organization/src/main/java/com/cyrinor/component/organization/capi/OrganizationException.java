package com.cyrinor.component.organization.capi;

/**
 * This exception may be thrown by the {@link com.cyrinor.component.organization.capi.OrganizationUserMgr
 * OrganizationUserMgr}
 * Class.
 */
public class OrganizationException extends Exception
{

    /**
     * The wrapped cause is kept in its own field instead of being passed to the superclass, so
     * getCause() does not return it.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Null unless the Throwable constructor was used; getMessage() builds its text from this field
     * when it is set.
     */
    private final Throwable throwable;

    /**
     * Constructs an exception
     */
    public OrganizationException()
    {
        super();
        throwable = null;
    }

    /**
     * Constructs an exception with the specified details
     * 
     * @param s
     *            details
     */
    public OrganizationException(String s)
    {
        super(s);
        throwable = null;
    }

    /**
     * Leaves the superclass message null, so getMessage() returns only the wrapped throwable's
     * message.
     */
    public OrganizationException(Throwable e)
    {
        super();
        throwable = e;
    }

    /**
     * With a wrapped throwable the result is the throwable's message followed by this message,
     * joined with no separator, e.g. "timeout" and "x" give "timeoutx".
     */
    @Override
    public String getMessage()
    {
        if (throwable != null)
        {
            String message = super.getMessage();
            return message != null ? throwable.getMessage() + message : throwable.getMessage();
        }
        else
        {
            return super.getMessage();
        }
    }
}
