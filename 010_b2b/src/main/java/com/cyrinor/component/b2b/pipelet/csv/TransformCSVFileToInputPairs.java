package com.cyrinor.component.b2b.pipelet.csv;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Pipelet parses a comma separated value (CSV) file into pipeline data.<br/>
 * <br/>
 * Input: {@link #DN_CSVFILE} contains the uploaded CSV file.<br/>
 * Each valid line in file must have sku delimiter quantity.<br/>
 * Accepted delimiters: ';', ',', '|' or TAB.<br/>
 * <br/>
 * Quotation marks("") are parsed and removed.<br/>
 * Skipped: a first line with the names of columns, e.g. sku,quantity<br/>
 * 
 * Output:<br/>
 * {@link #DN_SKUS_MAP} map  of order numbers and codes.<br/>
 * {@link #DN_QUANTITIES} map  of order numbers and quantities.<br/>
 * These maps can be used by {@link AddArrayPipelineDictionaryDataToBasket} to add all items to the current basket at once.<br/>
 * {@link #DN_CSV_ERRORS} is in the dictionary in case we have non parsable lines in user input.
 * Map of line numbers and error messages if such errors are present
 * <br/>
 * {@link #DN_ERROR} contains error message if there is invalid stuff in user input.<br/>
 * <br/>
 * Return values:<br/>
 * PIPELET_NEXT normal termination.<br/>
 * PIPELET_ERROR User input is broken. Not acceptable.
 */
public class TransformCSVFileToInputPairs extends Pipelet
{
    /**
     * constant for the csv file
     */
    public static final String DN_CSVFILE = "CSVFile";
    /**
     * constant for the error
     */
    public static final String DN_ERROR = "Error";
    /**
     * constant for csv errors
     */
    public static final String DN_CSV_ERRORS = "CSVErrors";
    /**
     * constant for the sku map
     */
    public static final String DN_SKUS_MAP = "SKUsMap";
    /**
     * constant for the quantities
     */
    public static final String DN_QUANTITIES = "Quantities";
    /**
     * constant for the basket max item size
     */
    public static final String DN_MAX_ITEM_SIZE = "BasketMaxItemSize";
    /**
     * constant for the basket max item quantity
     */
    public static final String DN_MAX_ITEM_QUANTITY = "BasketMaxItemQuantity";

    private static final String DN_ERROR_TYPE_QUANTITY_INVALID = "InvalidQuantity";

    /**
     * Performs some checks on the uploaded csv file and transfers the information to
     * {@link AddArrayPipelineDictionaryDataToBasket}.
     *
     * @param dict pipeline dictionary
     * @return PIPELET_NEXT or PIPELET_ERROR
     * @throws PipeletExecutionException in case of an exception
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Both limits are unboxed with no null check, so the dictionary must contain them or this
        // throws a NullPointerException.
        Integer maxItemSize = ((Integer)dict.get(DN_MAX_ITEM_SIZE)).intValue();
        Integer maxItemQuantity = ((Integer)dict.get(DN_MAX_ITEM_QUANTITY)).intValue();
        File csvFile = (File)dict.getRequired(DN_CSVFILE);

        // Check that this uploaded file is a csv file
        if (!csvFile.getName().endsWith(".csv"))
        {
            dict.put(DN_ERROR, "WrongInput");
            return PIPELET_ERROR;
        }

        Map<String, String> csvErrors = new LinkedHashMap<>();

        // maps which will hold the items
        Map<String, String> skusMap = new HashMap<>();
        Map<String, String> quantitiesMap = new HashMap<>();

        // insure order of items in the csv file. Also merges duplicates
        Map<String, Integer> PLIMap = new LinkedHashMap<>();

        try (final BufferedReader parser = new BufferedReader(new FileReader(csvFile)))
        {
            if (null != parser)
            {
                String line = parser.readLine();
                if (null == line)
                {
                    dict.put(DN_ERROR, "WrongInput");
                    return PIPELET_ERROR;
                }

                // delimiter detection and skip lines with labels
                String delimiter = getLineDelimiter(line);
                if (null == delimiter)
                {
                    dict.put(DN_ERROR, "WrongDelimiter");
                    return PIPELET_ERROR;
                }
                else
                {
                    // A header line is consumed here, so the loop below starts at the first data
                    // line, numbered 1.
                    line = skipLabels(line, delimiter, parser);
                }

                int lineNumber = 1;
                boolean linesContainErrors = false;
                while (null != line)
                {
                    final String[] lineArray = line.split(delimiter);
                    if (lineArray != null)
                    {
                        // this is an acceptable line: There are at least 2 entries and neither should be blank.
                        if (lineArray.length > 1 && lineArray[0] != null && !lineArray[0].equals("") && lineArray[1] != null
                                        && !lineArray[1].equals(""))
                        {
                            // remove double quotes
                            String PLI_sku = lineArray[0].replaceAll("\"", "");
                            try
                            {
                                // capture integer quantity removing double quotes
                                Integer PLI_quantity = Integer.parseInt(lineArray[1].replaceAll("\"", ""));

                                // if such SKU exists - need to add quantities
                                if (PLIMap.containsKey(PLI_sku))
                                {
                                    // Summed duplicates are checked against the maximum quantity
                                    // only after merging, so two lines of 6 fail a limit of 10.
                                    PLI_quantity = PLI_quantity + PLIMap.get(PLI_sku);
                                }
                                PLIMap.put(PLI_sku, PLI_quantity);
                            }
                            catch (NumberFormatException e)
                            {
                                // error when quantity was not a number
                                linesContainErrors = true;
                                // Errors are keyed by data line number, counting from after any
                                // skipped header, and keep file order.
                                csvErrors.put(String.valueOf(lineNumber), DN_ERROR_TYPE_QUANTITY_INVALID);
                            }
                        }
                        else
                        {
                            // non-acceptable line detection
                            dict.put(DN_ERROR, "WrongInput");
                            // Any malformed line fails the whole upload, but parsing continues so
                            // all quantity errors still get collected.
                            linesContainErrors = true;
                        }
                    }

                    // read the next line
                    line = parser.readLine();
                    lineNumber++;
                }
                if (csvErrors.size() > 0)
                {
                    dict.put(DN_CSV_ERRORS, csvErrors);
                }
                if (linesContainErrors)
                {
                    // No SKUs or quantities are written to the dictionary when any line was
                    // rejected.
                    return PIPELET_ERROR;
                }

                int SKUCount = PLIMap.size();

                // The limit counts distinct SKUs after merging duplicates, not lines in the file.
                if (SKUCount > maxItemSize.intValue())
                {
                    dict.put(DN_ERROR, "TooManyProducts");
                    return PIPELET_ERROR;
                }

                String[] SKUArray = PLIMap.keySet().toArray(new String[] {});
                for (int i = 0; i < SKUCount; i++)
                {
                    // Output keys are 1-based positions as strings, e.g. the third distinct SKU
                    // gets key "3" in both maps.
                    String key = Integer.toString(i + 1);
                    skusMap.put(key, SKUArray[i]);
                    if (PLIMap.get(SKUArray[i]).intValue() > maxItemQuantity.intValue())
                    {
                        // Fails on the first SKU over the limit; maps filled so far are discarded
                        // since they are not put in the dictionary.
                        dict.put(DN_ERROR, "TooManyEntries");
                        return PIPELET_ERROR;
                    }

                    quantitiesMap.put(key, PLIMap.get(SKUArray[i]).toString());
                }
            }

        }
        catch (IOException e)
        {
            dict.put(DN_ERROR, "WrongInput");
            return PIPELET_ERROR;
        }
        dict.put(DN_SKUS_MAP, skusMap);
        dict.put(DN_QUANTITIES, quantitiesMap);

        return PIPELET_NEXT;
    }

    /* find out what the field separator is */
    private String getLineDelimiter(String line)
    {
        if (line == null)
        {
            return null;
        }
        String delimiter = null;
        // Precedence is ';', ',', '|', TAB: a line containing both ';' and ',' is split on ';'.
        if (line.indexOf(';') != -1)
        {
            delimiter = ";";
        }
        else if (line.indexOf(',') != -1)
        {
            delimiter = ",";
        }
        else if (line.indexOf('|') != -1)
        {
            // The pipe is escaped because split takes a regular expression, where a bare '|' would
            // split between every character.
            delimiter = "\\|";
        }
        else if (line.indexOf('\t') != -1)
        {
            delimiter = "\t";
        }

        return delimiter;
    }

    private String skipLabels(String line, String delimiter, BufferedReader parser) throws IOException
    {
        String[] lineArray = line.split(delimiter);
        String nextLine = line;
        // A single-field first line is kept as data and later rejected as WrongInput.
        if (lineArray != null && lineArray.length > 1)
        {
            try
            {
                // A non-numeric second field marks a header; only one header line is ever skipped.
                Integer.parseInt(lineArray[1].replaceAll("\"", ""));
            }
            catch (NumberFormatException e)
            {
                // alright: it was obviously a line like "SKU;Quantity"
                // so get the next line and check that
                nextLine = parser.readLine();
            }
        }

        return nextLine;
    }

}
