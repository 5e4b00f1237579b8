package com.cyrinor.component.user.capi;

import com.cyrinor.beehive.core.capi.common.CreateException;

/**
 * The LoginNotUniqueException denotes a problem when creating a UserBO, in particular when trying to use a login name that already exists.
 */
public class LoginNotUniqueException extends CreateException
{
    /**
     * Fixed serial version so serialized instances stay compatible as long as the class shape is
     * kept.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor for LoginNotUniqueException
     * 
     * @see Exception
     */
    public LoginNotUniqueException()
    {
        // Callers can catch CreateException and still tell a duplicate login apart by this
        // subtype.
        super();
    }

    /**
     * Constructor for LoginNotUniqueException taking log output text
     * 
     * @param logOutput logging purpose
     * @see Exception
     */
    public LoginNotUniqueException(String logOutput)
    {
        super(logOutput);
    }
}
