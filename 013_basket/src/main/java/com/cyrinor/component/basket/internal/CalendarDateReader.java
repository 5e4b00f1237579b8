package com.cyrinor.component.basket.internal;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.file.FileUtils;
import com.cyrinor.beehive.core.capi.log.Logger;

import java.io.File;
import java.util.Collection;
import java.util.Collections;

/**
 * Reads the excluded delivery dates of a domain from its CSV file: the file named by the setting
 * "cyrinor.excludeddeliverydates.file" (ExcludedDeliveryDates.csv) in the domain's active directory (as a site's).
 */
public class CalendarDateReader
{
    private static final String FILE_NAME = "cyrinor.excludeddeliverydates.file";

    private File getFile(Domain domain)
    {
        // ExcludedDeliveryDates.csv is used when the setting is absent.
        return new File(FileUtils.getActiveSiteBaseDirectory(domain.getDomainName()),
                        ConfigurationMgr.getString(FILE_NAME, "ExcludedDeliveryDates.csv"));
    }

    /**
     * @return the time of the last change of the domain's file, 0 if there is none
     */
    public long getFileLastModified(Domain domain)
    {
        // File.lastModified gives 0 for a missing file, so a file that appears or goes away shows
        // as a change.
        return getFile(domain).lastModified();
    }

    /**
     * @return the excluded dates of the domain's file, none if there is no file or it cannot be read
     */
    public Collection<CalendarDate> getCalendarDates(Domain domain)
    {
        File file = getFile(domain);
        // A missing file, or a directory of that name, gives no dates and logs nothing.
        if (!file.isFile())
        {
            return Collections.emptyList();
        }
        try
        {
            return new CsvReaderImpl<>(CalendarDate.class).readCSVFile(file);
        }
        catch(Exception e)
        {
            // A file that cannot be read is logged and gives no dates, so it looks like a domain
            // without excluded dates.
            Logger.error(this, "Cannot read the excluded delivery dates of " + file, e);
            return Collections.emptyList();
        }
    }
}
