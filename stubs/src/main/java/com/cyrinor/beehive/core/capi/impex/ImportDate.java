/* Stand-in of the host server's import dates: the timestamps that SQL loader data files hold. */
package com.cyrinor.beehive.core.capi.impex;

import java.sql.Timestamp;
import java.util.Date;

public final class ImportDate
{
    private ImportDate()
    {
    }

    public static Timestamp formatImportDate(Date date)
    {
        return date == null ? null : new Timestamp(date.getTime());
    }
}
