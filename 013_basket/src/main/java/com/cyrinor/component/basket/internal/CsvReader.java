package com.cyrinor.component.basket.internal;

import com.cyrinor.component.basket.capi.GenericCsvRecord;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.Collection;

/**
 * Interface that definies reading of CSV files.
 *
 */

public interface CsvReader<T extends GenericCsvRecord<T>>
{
    /**
    *  Reads the passed CSV file.
    *
    * @param csvFile          The file to read.
    * @return   Returns one record for each csv entry in the file that was accepted by the record.
    */

    Collection<T> readCSVFile(File csvFile)
            throws GenericCsvRecord.DuplicateColumnNameException, GenericCsvRecord.GenericCsvRecordImplException, IOException, ParseException;

    /**
     * Takes a file name rather than a File and declares no checked exceptions; callers receive one
     * record per accepted entry.
     */
    Collection<T> readCSVCalendarFile(String csvCalendarfile);
}
