/* Stand-in of the host server's import dates: the date of an import run and the timestamps that SQL loader data
   files hold. */
package com.cyrinor.beehive.core.capi.impex;

import java.sql.Timestamp;
import java.util.Date;

public final class ImportDate
{
    private final Date date;

    ImportDate(Date date)
    {
        this.date = date;
    }

    /** The date as SQL loader data files write timestamps. */
    public String getImportDateAsString()
    {
        return formatImportDate(date).toString();
    }

    public static Timestamp formatImportDate(Date date)
    {
        return date == null ? null : new Timestamp(date.getTime());
    }
}
