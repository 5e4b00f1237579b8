/* Stand-in of the host server's error of a user import. */
package com.cyrinor.beehive.core.internal.user.impex;

import com.cyrinor.beehive.core.capi.impex.ImportException;

public class UserImportException extends ImportException
{
    private static final long serialVersionUID = 1L;

    public UserImportException(String message)
    {
        super(message);
    }
}
