package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.marketing.capi.abtest.ABTestCalculator;
import com.cyrinor.component.marketing.capi.abtest.ABTestConfigurationMgr;
import com.cyrinor.component.marketing.capi.abtest.ABTestStatistics;
import com.cyrinor.component.marketing.internal.abtest.collectors.ABTestStatisticsResultEntry;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Handles the resolving of SQL placeholders like {MapKey.productID} to actual database column names. Handles the column
 * position according to the order of SQL columns added to the query.
 */
public class ABTestQueryResolver
{
    /**
     * Query should be tailored to get results for events.
     */
    public static final int FOR_EVENTS = 0;
    /**
     * Query should be tailored to get results for conversions.
     */
    public static final int FOR_CONVERSIONS = 1;

    /**
     * SQL fields helper class for events.
     */
    private final ABTestSQL forEvents = new ABTestSQL();
    /**
     * SQL fields helper class for conversions.
     */
    private ABTestSQL forConversions = new ABTestSQL();
    /**
     * Points to the currently selected SQL helper (for events or for conversions).
     */
    private ABTestSQL actual = null;

    /**
     * Filled by NamingMgr.injectMembers in the constructor, so it is null until that call has run.
     */
    @Inject
    private ABTestConfigurationMgr abTestConfigurationMgr;

    /**
     * SQL helper class. Contains several maps keyed by position: SQL names, calculator registry names and SQL
     * statements. Plus a size holding the current number of SQL fields.
     */
    private static class ABTestSQL
    {
        /**
         * Mapping of position to SQL field name.
         */
        private final Map<Long, String> nameListForSQL = new LinkedHashMap<>();
        /**
         * Mapping of position to calculator registry name.
         */
        private final Map<Long, String> calculatorRegistyName = new LinkedHashMap<>();
        /**
         * Mapping of position to SQL statement.
         */
        private final Map<Long, String> sqlList = new LinkedHashMap<>();
        /**
         * Number of entries in the nameList.
         */
        private long size = 0L;

    }

    /**
     * Constructor.
     * 
     * @param calculatorList
     *            List of calculator Classes that define the SQL statement that should be executed.
     * @param forEvent
     *            the event name used to resolve the field types of the SQL placeholders.
     */
    public ABTestQueryResolver(List<ABTestCalculator> calculatorList, String forEvent)
    {
        // Injection must happen before any calculator is added, because adding one asks
        // abTestConfigurationMgr for registry names and field types.
        NamingMgr.injectMembers(this);
        // Event statements are always built here; conversion statements stay empty until
        // setConversionAtQueryResolver is called.
        setForEvents();
        // add event statements to SQL list
        for (ABTestCalculator abTestCalculator : calculatorList)
        {
            // Calculators that return a field name already present are skipped, so the first
            // calculator in the list wins for a shared SQL name.
            addCalculatorSQLToList(abTestCalculator, forEvent, Boolean.FALSE);
        }
    }

    /**
     * Simple converter for Boolean to Integer.
     * 
     * @param isConversion
     *            Boolean, not null
     * @return 1 if TRUE else 0
     */
    private static Integer getEventConversionInt(Boolean isConversion)
    {
        // Unboxing a null isConversion throws NullPointerException, so callers must pass a
        // non-null value.
        return (isConversion) ? Integer.valueOf(ABTestQueryResolver.FOR_CONVERSIONS) : Integer
                        .valueOf(ABTestQueryResolver.FOR_EVENTS);
    }

    /**
     * Checks the entered position to be in range of the used map of SQL fields. It also switches the focus to the right
     * SQL helper (events or conversions).
     * 
     * @param pos
     *            Position within the range [0..size[
     * @param forEventOrConversions
     *            0 to use the events, 1 for conversions
     * @throws IndexOutOfBoundsException
     *             Thrown if the entered position is '< 0' or '>= size'
     * @throws RuntimeException
     *             Thrown if forEventOrConversions is neither 0 nor 1
     */
    private void validatePositionAndFocus(Long pos, Integer forEventOrConversions) throws IndexOutOfBoundsException,
                                                                                  RuntimeException
    {
        // Focus is switched before the range check, so an invalid position still leaves actual
        // pointing at the requested helper.
        long aktPos = pos.longValue();
        switchFocus(forEventOrConversions);
        // Positions are contiguous from 0 because entries are only ever added at the current size,
        // so the map size is the valid upper bound.
        if ((aktPos >= actual.nameListForSQL.size()) || (aktPos < 0))
        {
            throw new IndexOutOfBoundsException("Parameter 'pos' either '< 0' or '>= size'!");
        }
    }

    /**
     * Sets the focus to use either the events or the conversions helper class.
     * 
     * @param forEventOrConversions
     *            0 to use the events, 1 for conversions
     * @throws RuntimeException
     *             Thrown if forEventOrConversions is neither 0 nor 1
     */
    private void switchFocus(Integer forEventOrConversions) throws RuntimeException
    {
        // A null argument throws NullPointerException on unboxing before the default branch can
        // report it.
        switch (forEventOrConversions.intValue())
        {
            case ABTestQueryResolver.FOR_EVENTS:
                setForEvents();
                break;
            case ABTestQueryResolver.FOR_CONVERSIONS:
                setForConversions();
                break;
            default:
                throw new RuntimeException(
                                "Parameter 'forEventOrConversions' neither 0 (FOR_EVENTS) nor 1 (FOR_CONVERSIONS)!");
        }
    }

    /**
     * Sets the pointer to the event list helper.
     */
    private void setForEvents()
    {
        actual = forEvents;
    }

    /**
     * Sets the pointer to the conversion list helper.
     */
    private void setForConversions()
    {
        actual = forConversions;
    }

    /**
     * returns the number of SQL field names currently in use.
     * 
     * @param forEventOrConversions
     *            0 to use the events, 1 for conversions
     * @return returns the number of columns currently in use.
     */
    public long getSize(int forEventOrConversions)
    {
        switchFocus(Integer.valueOf(forEventOrConversions));
        // Reads the map size rather than the size counter; both match because every added entry
        // increments size exactly once.
        return actual.nameListForSQL.size();
    }

    /**
     * sets focus to conversions and returns the prepared SQL string.
     * 
     * @return prepared SQL string for all conversions
     */
    public String getPreparedConversionSQL()
    {
        setForConversions();
        return getPreparedSQL();
    }

    /**
     * sets focus to events and returns the prepared SQL string.
     * 
     * @return prepared SQL string for all events (clicks/impressions)
     */
    public String getPreparedEventSQL()
    {
        setForEvents();
        return getPreparedSQL();
    }

    /**
     * takes the current focus and returns the prepared SQL string. This is done by combing all SQL statements saved
     * within the list of SQL statements. Every SQL statement is preceded by a ", ".
     * 
     * @return prepared SQL string
     */
    private String getPreparedSQL()
    {
        // An empty list yields an empty string; otherwise each term gets a leading ", " so the
        // result can be appended directly after existing select columns, e.g. two terms give ", a,
        // b".
        StringBuilder sql = new StringBuilder("");
        // LinkedHashMap keeps insertion order, so the column order here matches the positions used
        // to read the result set.
        for (String term : actual.sqlList.values())
        {
            sql.append(", ").append(term);
        }

        return sql.toString();
    }

    /**
     * Returns the value of the nameList at the given position. The parameter 'forEventOrConversions' chooses the focus.
     * 
     * @param pos
     *            position within the range [0..size[
     * @param forEventOrConversions
     *            0 to use the events, 1 for conversions
     * @return the value of the namesForSQL map at the given position.
     * @throws IndexOutOfBoundsException
     *             Thrown if the entered position is '< 0' or '>= size'
     * @throws RuntimeException
     *             Thrown if forEventOrConversions is neither 0 nor 1
     */
    public String getName(long pos, int forEventOrConversions)
    {
        Long position = Long.valueOf(pos);
        Integer fokus = Integer.valueOf(forEventOrConversions);
        validatePositionAndFocus(position, fokus);
        // Positions are stored as Long keys, so the boxed position must be used for the lookup to
        // match.
        return actual.nameListForSQL.get(position);
    }

    /**
     * Returns the value of the calculator registry name map at the given position. The parameter 'forEventOrConversions'
     * chooses the focus.
     * 
     * @param pos
     *            position within the range [0..size[
     * @param forEventOrConversions
     *            0 to use the events, 1 for conversions
     * @return the calculator registry name at the given position.
     * @throws IndexOutOfBoundsException
     *             Thrown if the entered position is '< 0' or '>= size'
     * @throws RuntimeException
     *             Thrown if forEventOrConversions is neither 0 nor 1
     */
    public String getCalculator(long pos, int forEventOrConversions)
    {
        Long position = Long.valueOf(pos);
        Integer fokus = Integer.valueOf(forEventOrConversions);
        validatePositionAndFocus(position, fokus);
        return actual.calculatorRegistyName.get(position);
    }

    /**
     * Sets the focus to events and adds the double value of the result set field at the given offset to the statistic
     * value with the given key.
     * 
     * @param rs
     *            Resultset of the collectors prepared statement.
     * @param fieldOffSet
     *            Position of the field we are looking for.
     * @param abTestStatistic
     *            Statistic Data Object.
     * @param keyRegistryName
     *            Name of the required key.
     * @deprecated use {@link #getFieldType(String, Long, String, Boolean)} and fetch the value according to the field
     *             type.
     */
    @Deprecated
    public void addValueEvents(ResultSet rs, int fieldOffSet, ABTestStatistics abTestStatistic, String keyRegistryName)
    {
        setForEvents();
        // The offset passed is a JDBC column index, which starts at 1.
        addValue(rs, Integer.valueOf(fieldOffSet), abTestStatistic, keyRegistryName);
    }

    /**
     * Sets the focus to conversions and adds the double value of the result set field at the given offset to the
     * statistic value with the given key.
     * 
     * @param rs
     *            Resultset of the collectors prepared statement.
     * @param fieldOffSet
     *            Position of the field we are looking for.
     * @param abTestStatistic
     *            Statistic Data Object.
     * @param keyRegistryName
     *            Name of the required key.
     * @deprecated use {@link #getFieldType(String, Long, String, Boolean)} and fetch the value according to the field
     *             type.
     */
    @Deprecated
    public void addValueConversions(ResultSet rs, int fieldOffSet, ABTestStatistics abTestStatistic,
                                    String keyRegistryName)
    {
        setForConversions();
        addValue(rs, Integer.valueOf(fieldOffSet), abTestStatistic, keyRegistryName);
    }

    /**
     * Adds the double value found at the given offset of the result set to the statistic value with the given key.
     * 
     * @param rs
     *            Resultset of the collectors prepared statement.
     * @param fieldOffSet
     *            Position the Value can be found within the result set.
     * @param abTestStatistic
     *            Statistic Data Object.
     * @param key
     *            Name of the statistic key.
     * @deprecated use {@link #getFieldType(String, Long, String, Boolean)} and fetch the value according to the field
     *             type.
     */
    @Deprecated
    private void addValue(ResultSet rs, Integer fieldOffSet, ABTestStatistics abTestStatistic, String key)
    {
        double value = 0.0;
        try
        {
            // On an SQLException the value stays 0.0, so a failed read adds nothing instead of
            // aborting.
            value = rs.getDouble(fieldOffSet.intValue());
        }
        catch (SQLException e)
        {
            Logger.error(this, "Could not get calculated double value from collectors ResultSet.", e);
        }

        // first check, if Value is already existing, otherwise create a new Double.
        Double statsValue = abTestStatistic.getDouble(key);
        if (statsValue == null)
        {
            statsValue = Double.valueOf(0.0);
        }
        // Adding to the existing value accumulates across calls, e.g. existing 2.5 plus read 1.0
        // stores 3.5.
        statsValue += Double.valueOf(value);
        // if the double value is exactly 0, don't bother.
        if (statsValue.compareTo(Double.valueOf(0.0)) != 0)
        {
            // A zero total is never stored, so a key that sums to zero stays absent rather than
            // being saved as 0.
            abTestStatistic.putDouble(key, statsValue);
        }
    }

    /**
     * Adds all values from the given Set to their AB test statistics.
     * 
     * @param resultSet
     *            the collected result entries
     */
    public static void addValues(Set<ABTestStatisticsResultEntry> resultSet)
    {
        // Each entry updates its own statistics object, so entries for the same key and statistics
        // accumulate in iteration order.
        for (ABTestStatisticsResultEntry abTestStatisticsResultEntry : resultSet)
        {
            ABTestStatistics statistics = abTestStatisticsResultEntry.getAbTestStatistics();
            String key = abTestStatisticsResultEntry.getStatisticsKey();
            Double value = abTestStatisticsResultEntry.getResult();

            Double statsValue = statistics.getDouble(key);
            if (statsValue == null)
            {
                statsValue = value;
            }
            else
            {
                // A null result from the entry would throw NullPointerException on unboxing when a
                // previous value exists; with no previous value a null result is kept and fails at
                // compareTo.
                statsValue += value;
            }
            // if the double value is exactly 0, don't bother.
            if (statsValue.compareTo(Double.valueOf(0.0)) != 0)
            {
                statistics.putDouble(key, statsValue);
            }
            // Timestamp and buffer time are updated even when the summed value is zero and nothing
            // was stored.
            statistics.setLastStatisticUpdate(abTestStatisticsResultEntry.getCollectingTime());
            statistics.getTestGroup().setBufferTime(abTestStatisticsResultEntry.getBufferTime());
        }

    }

    /**
     * This method will call into the calculator registration and depending on the given term of the sql parameter it
     * will return the field type of that parameter. This type is either Double or Monetary.
     * 
     * @param calculator
     *            the event or conversion name
     * @param position
     *            The position within the sql fields
     * @param term
     *            can be strings like MapName.Term or ABTestAttribute.Term
     * @param conversion
     *            whether the term was found at conversion or events
     * @return Returns an Integer that matches the field type defined by the database. Currently 0 for Double and 1
     *         Monetary. If no field type is found (either because no calculator or Term was found) 0 is returned.
     */
    public Integer getFieldType(String calculator, Long position, String term, Boolean conversion)
    {
        return (getFieldTypeImpl(calculator, position, term, conversion));
    }

    /**
     * Implementation of the getFieldType method.
     * 
     * @param calculator
     *            the event or conversion name
     * @param position
     *            The position within the sql fields
     * @param term
     *            the term of the sql parameter
     * @param conversion
     *            whether the term was found at conversion or events
     * @return Returns an Integer that matches the field type defined by the database. Currently 0 for Double and 1
     *         Monetary. If no field type is found (either because no calculator or Term was found) 0 is returned.
     */
    private Integer getFieldTypeImpl(String calculator, Long position, String term, Boolean conversion)
    {
        // Validates the position and also sets focus, so the calculator name below is read from
        // the right helper.
        validatePositionAndFocus(position, getEventConversionInt(conversion));
        Integer dbFieldTypeID = null;
        String fieldNameFromCalculator = null;
        String nameOfCalculator = actual.calculatorRegistyName.get(position);
        // Blank or missing registry names fall through to the default type 0 rather than failing.
        if ((nameOfCalculator != null) && !(nameOfCalculator.trim().isEmpty()))
        {
            fieldNameFromCalculator = abTestConfigurationMgr.getReplaceField(nameOfCalculator, term);
        }
        if ((fieldNameFromCalculator != null) && !(fieldNameFromCalculator.trim().isEmpty()))
        {
            // The calculator name passed in, not the registry name at the position, selects which
            // column-type table is consulted.
            dbFieldTypeID = (conversion) ? abTestConfigurationMgr.getConversionColumnType(calculator,
                            fieldNameFromCalculator) : abTestConfigurationMgr.getEventColumnType(calculator,
                            fieldNameFromCalculator);
        }
        if (dbFieldTypeID == null)
        {
            // Type 0 maps to "doublevalue", so unknown terms are treated as double columns.
            return ABTestConfigurationMgr.EVENT_PROPERTY_DOUBLEVALUE;
        }
        return dbFieldTypeID;

    }

    /**
     * Looks into the SQL parameter at the given position within the sql field list and replaces every occurrence of a
     * placeholder with the column name matching its field type ("doublevalue" or "moneyvalue").
     * 
     * @param position
     *            Position of the SQL parameter within the list of SQL parameter
     * @param calculator
     *            the event or conversion name
     * @param conversion
     *            whether the parameter belongs to conversions or events
     */
    public void replaceSQLPlaceholder(Long position, String calculator, Boolean conversion)
    {
        replaceSQLPlaceholderImpl(position, calculator, conversion);
    }

    /**
     * Implementation of the replaceSQLPlaceholder method.
     * 
     * @param position
     *            Position of the SQL parameter within the list of SQL parameter
     * @param calculator
     *            the event or conversion name
     * @param conversion
     *            whether the parameter belongs to conversions or events
     */
    private void replaceSQLPlaceholderImpl(Long position, String calculator, Boolean conversion)
    {
        validatePositionAndFocus(position, getEventConversionInt(conversion));
        String sqlTerm = actual.sqlList.get(position);
        // Each placeholder found in the term is resolved independently, so one statement may mix
        // double and money columns.
        ParameterHelper para = new ParameterHelper(sqlTerm);
        int paraSize = para.size();
        for (int j = 0; j < paraSize; j++)
        {
            String replacement = para.get(j);
            String newReplacement = null;
            Integer dbFieldTypeID = getFieldTypeImpl(calculator, position, replacement, conversion);
            switch (dbFieldTypeID)
            {
                case ABTestConfigurationMgr.EVENT_PROPERTY_DOUBLEVALUE:
                    newReplacement = "doublevalue";
                    break;
                case ABTestConfigurationMgr.EVENT_PROPERTY_MONEYVALUE:
                    newReplacement = "moneyvalue";
                    break;
                default:
                    Logger.error(this, "FieldType is neither Doublevalue (0), nor Moneyvalue (1): " + dbFieldTypeID,
                                    new Object[] {});
                    // An unknown type leaves that placeholder untouched in the SQL and moves on to
                    // the next one.
                    continue;
            }
            // replaceAll treats the replacement term as a regular expression, so placeholders are
            // expected to hold no regex metacharacters beyond those already present, e.g.
            // {MapKey.productID} becomes doublevalue.
            sqlTerm = sqlTerm.replaceAll("\\{" + replacement + "\\}", newReplacement);
            // Writing back after each replacement keeps the stored statement current for later
            // placeholders and readers.
            actual.sqlList.put(position, sqlTerm);
        }
    }

    /**
     * This sets the internal Queries fields up for the conversions from another event to a registry conversion name.
     * If no conversion is registered, an empty parameter and SQL map is set up and a "get" command will throw an
     * IOOBE.
     * 
     * @param fromEvent
     *            This is the starting point for the conversion measurement.
     * @param toEvent
     *            This is the key of the conversion for which conversions should be gathered
     */
    public void setConversionAtQueryResolver(String fromEvent, String toEvent)
    {
        // Replaces the conversion helper entirely, so each call discards the conversions set up by
        // a previous call.
        forConversions = new ABTestSQL();
        setForConversions();

        List<String> conversions = abTestConfigurationMgr.getConversionRegistryNames(fromEvent, toEvent);
        ABTestCalculator abTestCalculator = null;
        for (String currentConversion : conversions)
        {
            abTestCalculator = abTestConfigurationMgr.getConversionCalculator(currentConversion);
            // The conversion registry name, not the starting event, is passed as the name used to
            // resolve column types.
            addCalculatorSQLToList(abTestCalculator, currentConversion, Boolean.TRUE);
        }
    }

    /**
     * This will call into a calculator and will copy the values to its own place (SQL statement, SQL name, Calculator).
     * If no statements are found or if those statements already exist nothing will be done.
     * 
     * @param abTestCalculator
     *            object
     * @param eventOrConversion
     *            To get the registered key for this calculator.
     * @param conversion
     *            Events or conversions.
     */
    private void addCalculatorSQLToList(ABTestCalculator abTestCalculator, String eventOrConversion, Boolean conversion)
    {
        // Focus must be switched before anything else, since all writes below go through actual.
        switchFocus(getEventConversionInt(conversion));
        Map<String, String> fieldList = abTestCalculator.getSQLFields();
        String simpleName = abTestCalculator.getClass().getSimpleName();

        // A calculator without SQL fields contributes nothing and leaves size unchanged.
        if (fieldList == null)
        {
            return;
        }
        for (Map.Entry<String, String> entry : fieldList.entrySet())
        {
            String sqlName = entry.getKey();
            // Duplicate SQL names are detected against values of the name map, which is a linear
            // scan per field.
            if (actual.nameListForSQL.containsValue(sqlName))
            {
                continue;
            }

            // All three maps use the same position so getName, getCalculator and the SQL term stay
            // aligned.
            actual.nameListForSQL.put(Long.valueOf(actual.size), sqlName);
            actual.calculatorRegistyName.put(Long.valueOf(actual.size),
                            abTestConfigurationMgr.getCalculatorRegistryName(simpleName));
            actual.sqlList.put(Long.valueOf(actual.size), entry.getValue());

            // Placeholders are resolved while the position still equals size, which is within
            // range because the name map already holds the new entry.
            replaceSQLPlaceholderImpl(Long.valueOf(actual.size), eventOrConversion, conversion);
            // Incrementing only after resolution keeps the position valid during
            // validatePositionAndFocus.
            actual.size++;
        }
    }
}
