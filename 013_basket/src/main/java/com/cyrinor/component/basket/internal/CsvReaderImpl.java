package com.cyrinor.component.basket.internal;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.basket.capi.GenericCsvRecord;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;
import org.apache.commons.lang3.NotImplementedException;
import org.apache.commons.lang3.StringUtils;

public class CsvReaderImpl<T extends GenericCsvRecord<T>> implements CsvReader<T>
{
    /**
     * The first placeholder is the repeated column name and the second is the record class name.
     */
    private static final String ERROR_DUPLICATE_HEADER_NAME = "Duplicate CSV column header name ('%s') detected. "
            + "Fix the annotations in the class '%s'";
    private static final String ERROR_WHILE_PARSING_DATE = "Error while parsing the date '%s' with format pattern '%s'";
    private final Class<T> clazz;
    /**
     * Fields are appended on every prepareGenericDataContainer call and never cleared, so each
     * later read of the same instance processes every field again.
     */
    private Collection<Field> dataFields = new ArrayList<>();
    private String[] csvFileHeader = null;
    /**
     * When false, a value that cannot be parsed is only logged, and the field keeps whatever value
     * the new instance gave it.
     */
    private boolean throwExceptionOnInvalidCsvData; // If true, exception will be thrown if invalid data has been found in CSV

    public CsvReaderImpl(Class<T> clazz)
    {
        this(clazz, false);
    }

    public CsvReaderImpl(Class<T> clazz, boolean throwExceptionOnParseError)
    {
        this.clazz = clazz;
        this.throwExceptionOnInvalidCsvData = throwExceptionOnParseError;
    }

    /**
     * Read a CSV file based on the CSV file annotation of the {@link GenericCsvRecord} classes that are passed
     * to the {@link CsvReaderImpl}'s constructor
     *
     * @param csvFile File to be read
     * @return List of generic CSV records as a collection
     * @throws GenericCsvRecord.DuplicateColumnNameException
     * @throws GenericCsvRecord.GenericCsvRecordImplException
     * @throws IOException
     * @throws ParseException
     */
    @Override
    public Collection<T> readCSVFile(File csvFile)
            throws GenericCsvRecord.DuplicateColumnNameException, GenericCsvRecord.GenericCsvRecordImplException,
            IOException, ParseException
    {
        // Must run before the format is built, because it fills csvFileHeader, which the format
        // needs.
        prepareGenericDataContainer();

        // Prepare the Csv file format
        CSVFormat csvFileFormat = CSVFormat.DEFAULT.withHeader(csvFileHeader).withSkipHeaderRecord();

        // Read the Csv File
        try (FileReader fileReader = new FileReader(csvFile);
             CSVParser csvFileParser = new CSVParser(fileReader, csvFileFormat))
        {
            final List<CSVRecord> parsedCsvRecords = csvFileParser.getRecords();
            Collection<T> genericRecords = new ArrayList<>();

            for (CSVRecord record : parsedCsvRecords)
            {
                // Create a new instance of object
                T genericCsvRecord;
                try
                {
                    // Requires an accessible no-argument constructor on the record class.
                    genericCsvRecord = clazz.newInstance();
                }
                catch (InstantiationException | IllegalAccessException ex)
                {
                    Logger.error(this, "Error while creating a new instance of the generic csv record");
                    throw new GenericCsvRecord.GenericCsvRecordImplException(ex);
                }

                // Read the column value from the CSV file
                for (Field field : dataFields)
                {
                    String colName = field.getAnnotation(GenericCsvRecord.Column.class).columnName();

                    try
                    {
                        // record.get by name throws IllegalArgumentException if the column is not
                        // in the header; that exception is not caught here.
                        setFieldValue(field, genericCsvRecord, record.get(colName));
                    }
                    catch (IllegalAccessException ex)
                    {
                        Logger.error(this, "Field is either inaccessible or final", ex);
                        throw new GenericCsvRecord.GenericCsvRecordImplException(ex);
                    }
                    catch (ParseException ex)
                    {
                        Logger.error(this, "Error while converting the string value: '{}'", ex.getMessage());
                        if (this.throwExceptionOnInvalidCsvData)
                        {
                            throw ex;
                        }
                    }
                }

                // Call the on init life cycle method and if the method returns true, then add it to the list
                if (genericCsvRecord.onInit())
                {
                    genericRecords.add(genericCsvRecord);
                }
            }

            return genericRecords;
        }
        catch (IOException e)
        {
            Logger.error(this, "Error while opening CSVFile " + csvFile.getAbsolutePath() + ".", e);
            throw e;
        }
    }

    @Override
    public Collection<T> readCSVCalendarFile(String csvCalendarfile)
    {
        throw new NotImplementedException("TBD");
    }

    // Method prepares the header of the csv file and also initializes the field location map.
    private void prepareGenericDataContainer() throws GenericCsvRecord.DuplicateColumnNameException
    {
        Set<String> duplicateCheck = new HashSet<>();
        // A TreeMap sorts entries by columnPosition, so the header order follows the positions and
        // not the order fields are declared. Two fields sharing a position keep only the later
        // name.
        Map<Integer, String> csvHeader = new TreeMap<>();

        for (Field field : clazz.getDeclaredFields())
        {
            if (field.isAnnotationPresent(GenericCsvRecord.Column.class))
            {
                String colHeaderName = field.getAnnotation(GenericCsvRecord.Column.class).columnName();
                // Set.add returns false for a name that is already present, which detects the
                // duplicate.
                if (!duplicateCheck.add(colHeaderName))
                {
                    String errorMsg = String.format(ERROR_DUPLICATE_HEADER_NAME, colHeaderName, clazz.getCanonicalName());
                    Logger.error(this, errorMsg);
                    throw new GenericCsvRecord.DuplicateColumnNameException(errorMsg);
                }

                csvHeader.put(field.getAnnotation(GenericCsvRecord.Column.class).columnPosition(), colHeaderName);
                this.dataFields.add(field);
            }
        }

        // Sorted positions become the column order; for example, positions {2,0,1} produce headers
        // ordered 0,1,2.
        this.csvFileHeader = csvHeader.values().toArray(new String[0]);
    }

    /**
     * Method set's the field's value.
     * Supported data types in substitution fields are currently String and Date.
     *
     * @param field             Field whose value needs to be initialized
     * @param genericCsvRecord  Object for which field is being initialized
     * @param value             Value that needs to be set
     * @throws IllegalAccessException
     * @throws ParseException
     */
    private void setFieldValue(Field field, T genericCsvRecord, String value)
            throws IllegalAccessException, ParseException
    {
        Class<?> fieldType = field.getType();

        // If the field type is of string type
        if (fieldType == String.class)
        {
            // Uses Field.set, so a private field without setAccessible throws
            // IllegalAccessException, which the caller reports as an implementation error.
            field.set(genericCsvRecord, value);
        }

        // The type of the field is of date type
        else if (fieldType == Date.class)
        {
            String dateFormat = field.getAnnotation(GenericCsvRecord.Column.class).dateFormat();

            // A date format is available
            DateFormat formatter;
            if (StringUtils.isNotBlank(dateFormat))
            {
                // A new formatter for each value, since SimpleDateFormat is not thread-safe.
                // Parsing is lenient by default, so an out-of-range value like month 13 rolls over
                // instead of failing.
                formatter = new SimpleDateFormat(dateFormat);
            }
            // A date format is not available, default date format is used
            else
            {
                // With no pattern, this uses the default locale's short date/time pattern.
                formatter = new SimpleDateFormat();
            }

            try
            {
                Date date = formatter.parse(value);
                field.set(genericCsvRecord, date);
            }
            catch (ParseException e)
            {
                Logger.error(this, String.format(ERROR_WHILE_PARSING_DATE, value, dateFormat), e);
                throw e;
            }
        }
    }
}
