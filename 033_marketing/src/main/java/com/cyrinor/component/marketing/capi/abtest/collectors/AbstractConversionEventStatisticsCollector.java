package com.cyrinor.component.marketing.capi.abtest.collectors;

import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.jdbc.JDBCUtils;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.internal.jdbc.DateAttributeHandler;
import com.cyrinor.component.marketing.capi.abtest.ABTest;
import com.cyrinor.component.marketing.capi.abtest.ABTestCalculator;
import com.cyrinor.component.marketing.capi.abtest.ABTestConstants;
import com.cyrinor.component.marketing.capi.abtest.ABTestEventStatisticsCollector;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;
import com.cyrinor.component.marketing.capi.abtest.ABTestMgr;
import com.cyrinor.component.marketing.capi.abtest.ABTestStatistics;
import com.cyrinor.component.marketing.capi.abtest.ABTestStatisticsException;
import com.cyrinor.component.marketing.internal.abtest.ABTestGroupPOFactory;
import com.cyrinor.component.marketing.internal.abtest.ABTestPOFactory;
import com.cyrinor.component.marketing.internal.abtest.ABTestQueryResolver;
import com.cyrinor.component.marketing.internal.abtest.collectors.ABTestStatisticsResultEntry;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Collects the event and conversion statistics for the a/b test processing.
 */
public abstract class AbstractConversionEventStatisticsCollector implements ABTestEventStatisticsCollector
{
    /** the array with all conversion preconditions */
    private String[] preconditions = new String[0];


    /** the time when the buffer time starts */
    private Date bufferTime;

    /** the time when the collecting starts */
    private Date collectingTime;


    /** the helper objects that stores the a/b test data */
    @Inject
    private ABTestPOFactory testFactory;
    @Inject
    private ABTestGroupPOFactory groupFactory;
    @Inject
    private ABTestMgr abMgr;
    @Inject
    private ORMMgr ormMgr;

    protected AbstractConversionEventStatisticsCollector()
    {
        // Injection has to come first because readOldBufferTimes below uses groupFactory.
        NamingMgr.injectMembers(this);
        bufferTime = new Date();
        collectingTime = new Date();
        // Field initializers run before this body whatever their place in the source, so the later
        // "= null" initializer of oldBufferTimes is already applied here. The map must be assigned
        // before readOldBufferTimes fills it.
        oldBufferTimes = new HashMap<String, Date>(16, 0.75f);
        // Any group that has a stored buffer time gets an extra NOT EXISTS filter in every later
        // query. Events of sessions that started before that time are then skipped.
        readOldBufferTimes();
    }

    @Override
    public String getEventTypeName()
    {
        return eventTypeName;
    }

    @Override
    public void setEventTypeName(String newEventTypeName)
    {
        eventTypeName = newEventTypeName;
    }

    @Override
    public void storePreconditions(String[] conversionPreconditions)
    {
        // The array is copied in both directions so callers cannot change it afterwards. A null
        // argument throws here.
        preconditions = conversionPreconditions.clone();
    }

    @Override
    public String[] getPreCondition()
    {
        return preconditions.clone();
    }

    @Override
    public void setCollectingTime(Date newCollectingTime)
    {
        // The Date is copied so that later changes by the caller do not shift the time window of
        // queries that were already composed.
        collectingTime = (Date)newCollectingTime.clone();
    }

    @Override
    public Date getCollectingTime()
    {
        return (Date)collectingTime.clone();
    }

    @Override
    public void setBufferTime(Date newBufferTime)
    {
        bufferTime = (Date)newBufferTime.clone();
    }

    @Override
    public Date getBufferTime()
    {
        return (Date)bufferTime.clone();
    }

    @Override
    public Map<String, Date> getOldBufferTimes()
    {
        // This returns the live map, not a copy. Changes made by a caller alter which groups get
        // the old-buffer-time filter.
        return oldBufferTimes;
    }

    @Override
    public void readOldBufferTimes()
    {
        try
        {
            // Entries are only ever added, never cleared. Calling this again keeps stale keys and
            // overwrites times that changed.
            Collection<ABTestGroup> abTestGroups = groupFactory.getAllObjects();
            for (ABTestGroup group : abTestGroups)
            {
                Date oldBufferTime = group.getBufferTime();
                if (null != oldBufferTime)
                {
                    oldBufferTimes.put(group.getUUID(), oldBufferTime);
                }
            }
        }
        catch (Exception ex)
        {
            Logger.error(this, "could not collect old BufferTime values for ABTest Groups", ex);
        }
    }

    /**
     * This method collect Events from ABTest Event table and add their values to given result set.
     * 
     * @param calculators List of calculators
     * @param resultSet Set that contains ABTestStatisticsResultEntry
     * @return resultSet that contains ABTestStatisticsResultEntry
     * @throws ABTestStatisticsException 
     */
    @Override
    public Set<ABTestStatisticsResultEntry> collectEvents(final List<ABTestCalculator> calculators, Set<ABTestStatisticsResultEntry> resultSet)
                    throws ABTestStatisticsException
    {
        // prepare SQL
        abTestQueryResolver = new ABTestQueryResolver(calculators, eventTypeName);
        final String preparedSQL = abTestQueryResolver.getPreparedEventSQL();
        // the size of the calculators for check the result row
        final long sqlCount = abTestQueryResolver.getSize(0);

        // the main select statement for collectEvents
        final String sql1 =
            "Select distinct ABTestGroupUUID  "
                            + "From ABTestEvent  "
                            + "Where type= ?";

        // main part of the SQL, that is always the same
        StringBuilder sqlBase = new StringBuilder(900)
                        .append("Select MoneyCode ")
                        .append(preparedSQL)
                        .append(" From   ABTestEvent ev ")
                        .append(" Where  ev.ABTestGroupUUID = ? ")
                        .append("   AND  ev.type            = ? ");

        // add parts of code for the SQL
        final String[] addSQL =
        {
            "",
            "   AND  NOT exists (Select 1 "
                            + "                    From   ABTestEvent pre "
                            + "                    Where  pre.ABTestGroupUUID  = ? "
                            + "                      AND  ev.sessionID         = pre.sessionID "
                            + "                      AND  pre.lastmodified     < ?) ",
            "   AND      exists (Select 1 "
                            + "                    From   ABTestEvent post "
                            + "                    Where  post.ABTestGroupUUID = ? "
                            + "                      AND  ev.sessionID         = post.sessionID "
                            + "                      AND  post.lastmodified    < ?)  group by MoneyCode"
        };

        PreparedStatement stmt1 = null;
        ResultSet res1 = null;
        try
        {
            PreparedStatement stmt = null;
            ResultSet res = null;

            // get connection
            Connection con = ormMgr.getORMEngine().getJDBCManager().getCurrentConnection();
            int idx = 1;
            stmt1 = con.prepareStatement(sql1);
            // The only parameter is the event type.
            stmt1.setString(idx, eventTypeName);

            // get all ABTestGroupUUIDs matches in Event table
            res1 = stmt1.executeQuery();
            // iterate over all ABTestGroupUUIDs (= all tests)
            while (res1.next())
            {
                // get current ABTestGroupUUID
                final String abTestGroupUUID = res1.getString(1);
                // Rows with a null group UUID, or with a UUID that no longer resolves to a group,
                // are skipped silently.
                if (abTestGroupUUID != null)
                {
                    final ABTestGroup group = abMgr.getABTestGroup(abTestGroupUUID);
                    if (group != null)
                    {
                        ABTestStatistics abTestStatistic = group.getTestStatistics();
                        // Statistics are created on first use, so entries are always bound to a
                        // non-null statistics object.
                        if(abTestStatistic == null)
                        {
                            // abtest statistic dont exist, so create a new one
                            abTestStatistic = abMgr.createTestStatistics(group);
                        }

                        // adapt the base SQL for this ABTestGroupUUID
                        final String sql = composeFinalSQL(sqlBase, addSQL, null, abTestGroupUUID);

                        try
                        {
                            stmt = prepareEventStatement(con, sql, abTestGroupUUID);

                            res = stmt.executeQuery();
                            // iterate over the result of all orders for this ABTestGroupUUID
                            while (res.next())
                            {
                                // The resolver's index 0 set of columns is used here.
                                // storeConversion then switches the same resolver to conversion
                                // mode for this group and currency, once per result row.
                                String currency = retrieveEventValues(res, sqlCount, abTestStatistic, resultSet);
                                // get the preconditions for the current event and check them
                                storeConversion(abTestGroupUUID, currency, abTestStatistic, resultSet);
                            }
                        }
                        catch (SQLException | NullPointerException ex)
                        {
                            handleCollectingException(calculators, abTestGroupUUID, ex);
                        }
                        finally
                        {
                            closeRessources(res, stmt);
                        }
                    }
                }
            }
        }
        catch (SQLException ex)
        {
            // Only failures while listing or iterating the group UUIDs come through here. Failures
            // for a single group are handled by the inner catch.
            throw new ABTestStatisticsException("SQLException while receiving ABTestGroupUUIDs.", ex);
        }
        finally
        {
            closeRessources(res1, stmt1);
        }

        return resultSet;
    }

    /**
     * This method retrieves event saved in instance of ResultSet and add (values and their keys) them to resultSet
     * @param res ResultSet that contains result for prepared SQL query
     * @param sqlCount maximum result row count
     * @param abTestStatistic the abTestStatistic instance
     * @param resultSet Set that contains ABTestStatisticsResultEntry
     * @return moneycode used in res
     * @throws SQLException
     */
    private String retrieveEventValues(final ResultSet res, final long sqlCount, final ABTestStatistics abTestStatistic,
                    Set<ABTestStatisticsResultEntry> resultSet) throws SQLException
    {
        final String currency = res.getString(1);
        // Column 1 is MoneyCode, so calculator values start at column 2.
        int fieldOffset = 2;
        // check the single fields of the current order
        for (int j = 0; j < sqlCount; j++)
        {
            // get value for the current calculator
            final Double calculatedValue = res.getDouble(fieldOffset);
            String key = eventTypeName + "-" + abTestQueryResolver.getName(j, 0);
            resultSet.add(new ABTestStatisticsResultEntry(abTestStatistic, calculatedValue, key, collectingTime, bufferTime));
            // if result contains moneycode also add result to key with currency
            if (currency != null)
            {
                // Each value is stored twice: once under "type-name" and once under
                // "type-currency-name". For example, type "Order", currency "USD" and calculator
                // name "Sum" give the keys "Order-Sum" and "Order-USD-Sum".
                key = eventTypeName + "-" + currency + "-" + abTestQueryResolver.getName(j, 0);
                resultSet.add(new ABTestStatisticsResultEntry(abTestStatistic, calculatedValue, key, collectingTime, bufferTime));

            }
            fieldOffset++;
        }
        
        return currency;
    }

    /**
     * This methos prepare thrown exeption and throw ABTestStatisticsException
     * 
     * @param calculators List of calculators
     * @param abTestGroupUUID String that contains UUID of the ABTestGroup that was processed
     * @param ex Reference to an Exception instance
     * @throws ABTestStatisticsException
     */
    private void handleCollectingException(final List<ABTestCalculator> calculators, final String abTestGroupUUID, final Exception ex)
                    throws ABTestStatisticsException
    {
        // Error code 979 gets a message that lists the simple class names of all calculators.
        // Every other failure names the event type and the group.
        if (ex instanceof SQLException && ((SQLException)ex).getErrorCode() == 979)
        {
            // list of calculators
            final int size = calculators.size();
            // The capacity is only a size estimate of about 27 characters per calculator name.
            final StringBuilder calcs = new StringBuilder(size * 27);
            for (int i = 0; i < size; i++)
            {
                // write name of the calculator into the message
                if (calcs.length() > 0)
                {
                    calcs.append(", ");
                }
                calcs.append(calculators.get(i).getClass().getSimpleName());
            }

            throw new ABTestStatisticsException("one of / the calculator(s) [" + calcs.toString()
                            + "] has to be more than one row result!", ex);
        }
        else
        {
            throw new ABTestStatisticsException(
                            "Could not process event '" + eventTypeName + "' for ABTestGroupUUID '" + abTestGroupUUID + "'!", ex);
        }

    }

    /**
     * This method collect Events from ABTest Event table and add their values to statistical tables.
     * 
     * @deprecated use
     *             {@link AbstractConversionEventStatisticsCollector#collectEvents(List, Set)}
     *             instead
     * @param calculators List of calculators
     */
    @Override
    @Deprecated
    public void collectEvents(final List<ABTestCalculator> calculators)
    {
        // The resolver's addValues writes the collected entries. Collecting and writing happen
        // together in this one call.
        Set<ABTestStatisticsResultEntry> resultSet = new HashSet<>(60, 0.91f);
        resultSet = collectEvents(calculators, resultSet);
        ABTestQueryResolver.addValues(resultSet);
    }

    /**
     * This method removes Events from ABTest Event table.
     * For each group found in the event table, the events are removed
     * by the old buffer time of that group.
     */
    @Override
    public void removeEvents() throws RuntimeException
    {
        PreparedStatement stmt = null;
        ResultSet res = null;
        try
        {
            // get connection
            final Connection con = ormMgr.getORMEngine().getJDBCManager().getCurrentConnection();

            // select all ABTestGroups from ABTestEvent
            final String sql =
                " Select distinct ABTestGroupUUID  "
                                + " From   ABTestEvent ";

            stmt = con.prepareStatement(sql);

            // get all ABTestGroupUUIDs
            res = stmt.executeQuery();

            // iterate over all ABTestGroupUUIDs (= all tests)
            while (res.next())
            {
                // get current ABTestGroupUUID
                final String abTestGroupUUID = res.getString(1);

                if (abTestGroupUUID != null)
                {
                    final ABTestGroup group = abMgr.getABTestGroup(abTestGroupUUID);
                    if (group != null)
                    {
                        // A group with no stored old buffer time passes null as the date.
                        abMgr.removeABTestEventsForGroupByDate(group, oldBufferTimes.get(abTestGroupUUID));
                    }
                }
            }
        }
        catch (final SQLException ex)
        {
            throw new RuntimeException(ex.getClass().getSimpleName() + " while removing events", ex);
        }
        finally
        {
            // The result set is closed before its statement.
            closeRessources(res, stmt);
        }
    }


    /**
     * This method removes Events from ABTest Event table without corresponding
     * configured events.
     * @param existingEventNames the configured event names
     */
    @Override
    public void removeOrphanEvents(final String[] existingEventNames) throws RuntimeException
    {
        abMgr.removeOrphanEvents(existingEventNames);
    }

    /**
     * This set the ABTestMgr status of all uncompleted abtest to completed if no more collecting is needed.
     */
    @Override
    public void setABTestStatusToCompleted()
    {
        // Only tests with status 2 are considered. Those that are not tied to a group with recent
        // qualifying events are set to status 3.
        final Collection<ABTest> abTests = testFactory.getObjectsBySQLWhere(
                        " status = ?", new Integer[]
        {
            Integer.valueOf(2)
        });

        // if no running test found
        if (abTests.isEmpty())
        {
            return;
        }

        // These groups have events at or after bufferTime in a session that has no event before
        // bufferTime. The same bufferTime binds both placeholders.
        final Collection<ABTestGroup> abTestGroups = groupFactory.getObjectsBySQLWhere(
            " uuid in (" 
                            + "Select distinct ev.ABTestGroupUUID "
                            + "         From   ABTestEvent ev "
                            + "         Where  ev.lastmodified >= ? "
                            + "           AND  not exists (Select 1 "
                            + "                             From   ABTestEvent post "
                            + "                             Where  ev.ABTestGroupUUID   = post.ABTestGroupUUID "
                            + "                               AND  ev.sessionID         = post.sessionID "
                            + "                               AND  post.lastmodified    < ?)"
                            + ") ",
                        new Date[]
        {
            bufferTime, bufferTime
        });


        // If no such group exists, every selected test gets the new status.
        if (!abTestGroups.isEmpty())
        {
            final List<ABTest> remainingABTests = new ArrayList<ABTest>();
            remainingABTests.addAll(abTests);
            for (final ABTestGroup currentABGroup : abTestGroups)
            {

                for (final ABTest currentABTest : abTests)
                {
                    // Only the first test in iteration order that contains the group is removed
                    // from the remaining list. The loop then stops for that group.
                    if (currentABTest.isInTestGroups(currentABGroup))
                    {
                        // Every occurrence is removed, not just the first one.
                        while (remainingABTests.contains(currentABTest))
                        {
                            remainingABTests.remove(currentABTest);
                        }
                        break;
                    }
                }
            }

            for (final ABTest abTest : remainingABTests)
            {
                abTest.setStatus(ABTestConstants.COMPLETED);
            }
        }
        else
        {
            for (final ABTest currentABTest : abTests)
            {
                currentABTest.setStatus(ABTestConstants.COMPLETED);
            }
        }
    }


    /**
     * This method collects Conversions and adds their values to the result set.
     * @param testGroupUUID
     * @param statistics 
     * @throws SQLException 
     */
    private Set<ABTestStatisticsResultEntry> storeConversion(final String testGroupUUID, String currency,
                    ABTestStatistics statistics, Set<ABTestStatisticsResultEntry> resultSet)
                    throws SQLException
    {
        // if any conversion exists
        if (null == preconditions)
        {
            return resultSet;
        }
        for (int i = 0; i < preconditions.length; i++)
        {
            final String preCond = preconditions[i];
            // collect all conversions at once
            resultSet.addAll(collectConversions(testGroupUUID, eventTypeName, preCond, currency, statistics));
        }
        return resultSet;
    }

    /**
     * This method processes conversions
     * @param abTestGroupUUID
     * @param eventTo the current conversion event to filter for
     * @param eventFrom the start event 
     * @param statistics
     * @throws SQLException
     */

    private Set<ABTestStatisticsResultEntry> collectConversions(final String abTestGroupUUID, final String eventTo,
                    final String eventFrom, String currency, ABTestStatistics statistics)
                    throws SQLException
    {
        // prepare SQL
        PreparedStatement stmt = null;
        ResultSet res = null;
        abTestQueryResolver.setConversionAtQueryResolver(eventFrom, eventTo);
        final long sqlCount = abTestQueryResolver.getSize(1);

        // //////////////////////
        // PREPARE SQL
        // //////////////////////

        // the main part of the SQL, that is always the same
        final StringBuilder sqlBase = new StringBuilder(1200)
                        .append("Select 1 as One ")
                        .append(abTestQueryResolver.getPreparedConversionSQL())
                        .append(" From   ABTestEvent followup ")
                        .append(" Where  followup.ABTestGroupUUID = ? ")
                        .append("   AND  followup.Type            = ? ");

        // add parts of code for the SQL

        final String[] addSQL = {   "   AND  followup.Moneycode       = ? ",
                        "   AND  NOT exists (Select 1 "
                                + "                    From   ABTestEvent pre "
                                + "                    Where  pre.ABTestGroupUUID    = ? "
                                + "                      AND  followup.sessionID     = pre.sessionID "
                                + "                      AND  pre.lastmodified       < ?) ",
                        "   AND      exists (Select 1 "
                                + "                    From   ABTestEvent post "
                                + "                    Where  post.ABTestGroupUUID   = ? "
                                + "                      AND  followup.sessionID     = post.sessionID "
                                + "                      AND  post.lastmodified      < ?)  "
                                + "  AND      exists (Select 1 "
                                + "                    From   ABTestEvent preCon "
                                + "                    Where  preCon.ABTestGroupUUID = ? "
                                + "                      AND  followup.sessionID     = preCon.sessionID "
                                + "                      AND  preCon.Type            = ? "
                                + "                      AND  preCon.lastmodified    < followup.lastmodified) "
                                + " group by 1" };

        // get SQL
        final String sql = composeFinalSQL(sqlBase, addSQL, currency, abTestGroupUUID);

        // This set is new for each call. storeConversion merges it into the caller's set.
        final Set<ABTestStatisticsResultEntry> resultSet = new HashSet<ABTestStatisticsResultEntry>(8, 0.74f);
        try
        {
			stmt = prepareConversionStatement(sql, abTestGroupUUID, eventFrom, eventTo, currency);

            res = stmt.executeQuery();

            // check the single fields of the current order
            while (res.next())
            {
                // The offset restarts at 2 for each row because column 1 is the constant "One".
                int fieldOffset = 2;
                // check the single fields of the current order
                for (int j = 0; j < sqlCount; j++)
                {
                    Double calculatedValue = res.getDouble(fieldOffset);
                    String key = eventFrom + "-" + eventTo + "-" + abTestQueryResolver.getName(j, 1);
                    resultSet.add(new ABTestStatisticsResultEntry(statistics, calculatedValue, key, collectingTime, bufferTime));
                    if (currency != null)
                    {
                        // The key layout is "from-to-name", plus "from-to-currency-name" when a
                        // currency is known.
                        key = eventFrom + "-" + eventTo + "-" + currency + "-" + abTestQueryResolver.getName(j, 1);
                        resultSet.add(new ABTestStatisticsResultEntry(statistics, calculatedValue, key, collectingTime, bufferTime));
                    }
                    fieldOffset++;
                }
            }
        }
        catch (final SQLException ex)
        {
            // This rethrow adds the event pair, the currency and the group to the message.
            // collectEvents then passes it to handleCollectingException.
            throw new SQLException(String.format("Could not process conversion '%s'-'%s' " + "(%s) for ABTestGroupUUID '%s'!", eventFrom, eventTo, currency,
                            abTestGroupUUID), ex);
        }
        finally
        {
            // close result set of orders
            closeRessources(res, stmt);
        }
        return resultSet;
    }

    /**
     * This method compose finel SQL for collectEvents and collectEventsconversion
     * 
     * @param currency a money code
     * @param abTestGroupUUID the uuid of the time shift group
     * @param addSQL the array of Strings for finel SQL
     * @param sqlBase the main SQL
     * @return finel SQL
     */
    private String composeFinalSQL(final StringBuilder sqlBase, final String[] addSQL, final String currency, final String abTestGroupUUID)
    {
        final StringBuilder resultSQL = new StringBuilder(sqlBase);
        // and moneycode
        if (currency != null)
        {
            // A non-null currency adds addSQL[0]. collectEvents always passes null, so its empty
            // first fragment is never used.
            resultSQL.append(addSQL[0]);
        }
        // and already processed/ Buffertime?
        if (oldBufferTimes.containsKey(abTestGroupUUID))
        {
            // The key is checked with containsKey, not by value, so a group is filtered exactly
            // when the prepare methods bind its old time.
            resultSQL.append(addSQL[1]);
        }
        // and not being processes at the moment
        resultSQL.append(addSQL[2]);

        return resultSQL.toString();
    }

	/**
	 * The method must inject values to events select statement.
	 * 
	 * @param con instance of connection
	 * @param sql the sql for the prepare of statement
	 * @param abTestGroupUUID the uuid of the AB Group test (time shift group)
	 * @return the prepared statement
	 * @throws SQLException
	 */
    private PreparedStatement prepareEventStatement(final Connection con, final String sql, final String abTestGroupUUID) throws SQLException
    {
        // inject values in statement
        final PreparedStatement stmt = con.prepareStatement(sql);
        // Parameters are numbered from 1 as JDBC requires.
        int idx = 1;
        stmt.setString(idx++, abTestGroupUUID);
        stmt.setString(idx++, eventTypeName);
        if (oldBufferTimes.containsKey(abTestGroupUUID))
        {
            stmt.setString(idx++, abTestGroupUUID);
            // The bind order here must match the fragment order in composeFinalSQL exactly. With
            // an old buffer time there are 6 parameters: uuid, type, uuid, old time, uuid, buffer
            // time. Without one there are 4. Any fragment added to or reordered in the SQL needs
            // the same change here.
            dateAttrHandler.setAttributeValue(stmt, idx++, oldBufferTimes.get(abTestGroupUUID));
        }
        stmt.setString(idx++, abTestGroupUUID);
        dateAttrHandler.setAttributeValue(stmt, idx, bufferTime);
        return stmt;
    }

	/**
	 * The method must inject values to conversion select statement.
	 * 
	 * @param sql the sql for the prepare of statement
	 * @param abTestGroupUUID the uuid of the time shift group
	 * @param eventFrom the caused event
	 * @param eventTo the causing event
	 * @param currency the moneycode of the current analyzed AB Group Test
	 * @return the prepared statement
	 * @throws SQLException
	 */
    private PreparedStatement prepareConversionStatement(final String sql, final String abTestGroupUUID, final String eventFrom, final String eventTo,
                    final String currency) throws SQLException
    {
        // get current DB connection
        final Connection con = ormMgr.getORMEngine().getJDBCManager().getCurrentConnection();
        final PreparedStatement stmt = con.prepareStatement(sql);

        int idx = 1;

        stmt.setString(idx++, abTestGroupUUID);
        stmt.setString(idx++, eventTo);
        // and moneycode
        if (currency != null)
        {
            stmt.setString(idx++, currency);
        }
        // and already processed/ Buffertime?
        if (oldBufferTimes.containsKey(abTestGroupUUID))
        {
            stmt.setString(idx++, abTestGroupUUID);
            // This bind sequence mirrors composeFinalSQL for conversions. With a currency and an
            // old buffer time the parameters are uuid, eventTo, currency, uuid, old time, uuid,
            // buffer time, uuid, eventFrom, which is 9 in all. With neither, the currency and
            // old-time pair are dropped and 6 remain.
            dateAttrHandler.setAttributeValue(stmt, idx++, oldBufferTimes.get(abTestGroupUUID));
        }

        // from until now()
        stmt.setString(idx++, abTestGroupUUID);
        dateAttrHandler.setAttributeValue(stmt, idx++, bufferTime);

        // but exists conversion
        stmt.setString(idx++, abTestGroupUUID);
        // The final pair fills the preCon subquery. It requires an eventFrom event in the same
        // session that is earlier than the followup event.
        stmt.setString(idx++, eventFrom);
        
        return stmt;
    }

	/**
     * Closes the resources 
     * @param res result set
     * @param stmt statement
     */
    static private void closeRessources(final ResultSet res, final PreparedStatement stmt)
    {
        // Both values are passed on to JDBCUtils whether or not an earlier step failed.
        JDBCUtils.close(res);
        JDBCUtils.close(stmt);
    }

    /**
     * the hash map that contains the already processes AB groups with their
     * buffer times <ABTestGroupUUID, Buffertime>
     */
    private Map<String, Date> oldBufferTimes = null;


    /** the type of the current events */
    private String eventTypeName = null;

    /** the helper object that composes the desired sql operation */
    private ABTestQueryResolver abTestQueryResolver = null;

    /** the instance for writing the date values to the preparedStatement */
    private DateAttributeHandler dateAttrHandler = new DateAttributeHandler();
}
