package com.cyrinor.component.basket.internal;

import com.cyrinor.component.basket.capi.GenericCsvRecord;

import java.util.Date;

/**
 * An excluded delivery date of a region: a row (Region, Date) of the excluded delivery dates CSV file.
 */
public class CalendarDate implements GenericCsvRecord<CalendarDate>
{
    @Column(columnPosition = 0, columnName = "Region")
    String region;

    @Column(columnPosition = 1, columnName = "Date", dateFormat = "yyyy-MM-dd")
    Date date;

    /**
     * A row without a region or a date is left out.
     */
    @Override
    public boolean onInit()
    {
        // A region of only white space counts as none.
        return region != null && !region.trim().isEmpty() && date != null;
    }

    public String getRegion()
    {
        return region;
    }

    public Date getDate()
    {
        return date;
    }

    @Override
    public String toString()
    {
        // %tF prints yyyy-MM-dd, the same format as the Date column.
        return region + " " + String.format("%tF", date);
    }
}
