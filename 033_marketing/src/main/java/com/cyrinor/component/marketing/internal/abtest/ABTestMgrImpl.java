/*
 * Manages A/B tests, their test groups and the event records they produce, using persistent-object
 * factories, the user-group manager and direct JDBC on the ORM's current connection. A test
 * created here owns a target user group keyed by getObjectsKey, and a test group created here owns
 * its own user group, a statistics object and optionally pagelet and promotion assignments.
 * Removal tears these down with the groups first and the test last. Raw events are inserted into
 * the ABTestEvent table by logEvent and pruned by date, by orphaned group or by unknown type;
 * OR-joined predicates and their bind values are collected in a WhereStmt. Participant counts
 * combine aggregated statistics with a live count of recent events, and admission of new
 * participants runs through a per-test sequence that can close the test.
 */
package com.cyrinor.component.marketing.internal.abtest;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.common.LoopException;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.jdbc.JDBCUtils;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pgid.DynamicPGID;
import com.cyrinor.beehive.core.capi.request.RequestInformation;
import com.cyrinor.beehive.core.capi.request.RequestMgr;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.beehive.core.capi.request.SessionMgr;
import com.cyrinor.beehive.core.capi.series.BasicSeriesGenerator;
import com.cyrinor.beehive.core.capi.series.BasicSeriesGeneratorFactory;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.internal.pgid.DynamicPGID_PO;
import com.cyrinor.beehive.core.internal.pgid.DynamicPGID_POFactory;
import com.cyrinor.beehive.core.internal.pgid.DynamicPGID_POKey;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.orm.internal.jdbc.DateAttributeHandler;
import com.cyrinor.component.foundation.capi.id.NameOrIdGenerator;
import com.cyrinor.component.marketing.capi.abtest.ABTest;
import com.cyrinor.component.marketing.capi.abtest.ABTestConfigurationMgr;
import com.cyrinor.component.marketing.capi.abtest.ABTestConstants;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;
import com.cyrinor.component.marketing.capi.abtest.ABTestMgr;
import com.cyrinor.component.marketing.capi.abtest.ABTestSequenceProvider;
import com.cyrinor.component.marketing.capi.abtest.ABTestStatistics;
import com.cyrinor.component.marketing.capi.abtest.assignment.PageletABTestGroupAssignment;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;
import com.cyrinor.component.marketing.internal.abtest.assignment.PageletABTestGroupAssignmentPO;
import com.cyrinor.component.marketing.internal.abtest.assignment.PageletABTestGroupAssignmentPOAlternateKey;
import com.cyrinor.component.marketing.internal.abtest.assignment.PageletABTestGroupAssignmentPOFactory;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletUserGroupAssignment;
import com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPOKey;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Implementation of AB-testing business manager.
 */
public class ABTestMgrImpl implements ABTestMgr
{
    /** Random generator used to select test groups. */
    private static final Random RANDOMIZER_USERSEGMENTATION = new Random();

    /** Name of series generator for participant tracking. */
    private static final String MAX_PART_SEQU = "maxParticipantsSequence";
    /**
     * Supplies the buffer time used as a test's initial deactivation time and as the cut-off in
     * isABTestDeletable.
     */
    @Inject
    private ABTestConfigurationMgr abTestConfigMgr;
    @Inject
    private ORMMgr ormMgr;
    @Inject
    private UserGroupMgr userGroupMgr;
    @Inject
    private ABTestPOFactory abTestFactory;
    @Inject
    private ABTestGroupPOFactory abTestGroupFactory;
    @Inject
    private PageletABTestGroupAssignmentPOFactory pageletAssignmentFactory;
    @Inject
    private PageletUserGroupAssignmentPOFactory pageletUserGroupAssignmentPOFactory;
    /**
     * Owns the per-test participant sequences and also produces the UUID strings for new dynamic
     * PGIDs.
     */
    @Inject
    private ABTestSequenceProvider abTestSequenceProvider;
    /**
     * Used only to look up the global "abTestNameOrIdGenerator" that issues IDs for new tests.
     */
    @Inject
    private ComponentMgr componentMgr;
    /**
     * Gives access to the current request's pipeline and start node, which logEvent falls back to
     * when no pipeline is passed.
     */
    @Inject
    private Provider<RequestInformation> requestInformationProvider;
    @Inject
    private DynamicPGID_POFactory dynamicPGIDFactory;
    @Inject
    private ABTestStatisticsPOFactory abTestStatisticsFactory;
    @Inject
    private RequestMgr requestMgr;
    @Inject
    private SessionMgr sessionMgr;
    /**
     * Creates the "CreateABTestEventID" series that numbers ABTestEvent rows.
     */
    @Inject
    private BasicSeriesGeneratorFactory sequenceFactory;
    @Inject
    private RebateMgr rebateMgr;

    /**
     * Created lazily by the two methods that bind a Date to a prepared statement, then kept for
     * later calls on this instance.
     */
    private DateAttributeHandler dateAttrHandler = null;

    @Override
    public ABTest createABTest(final Domain domain)
    {
        // The domain is checked here as well as in the three-argument overload, so a null domain
        // fails before the ID generator is consumed.
        Objects.requireNonNull(domain);

        // 100.0 is the participant ratio used when the caller gives none.
        return createABTest(domain, 100.0);
    }

    @Override
    public ABTest createABTest(final Domain domain, final double participantRatio)
    {
        // Unchecked cast: the component registry returns an untyped instance, and only getNextId
        // is used from it.
        NameOrIdGenerator<Object> idGenerator = (NameOrIdGenerator<Object>) componentMgr
                        .getGlobalComponentInstance("abTestNameOrIdGenerator");

        return createABTest(domain, participantRatio, idGenerator.getNextId());
    }

    @Override
    public ABTest createABTest(final Domain domain, final double participantRatio, final String abTestId)
    {

        Objects.requireNonNull(domain);

        // Start and end date both become the same instant one day from now, so a new test needs
        // its dates set before it can run for any length of time.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, 1);

        ABTestPO abtest = abTestFactory.create(domain, abTestId, participantRatio, cal.getTime(), cal.getTime());
        // New tests start disabled; updateDynamicPGIDInformation and isABTestDeletable treat a
        // disabled test differently from an enabled one.
        abtest.setEnabled(false);

        abtest.setDeactivationTime(abTestConfigMgr.determineBufferTime(new Date()));

        // Create an user group to specify the targeted user group.
        UserGroup targetGroup = userGroupMgr.createUserGroup(getObjectsKey(abtest), abtest.getDomain(), true);
        // Marks the target group with the A/B test user-group type.
        targetGroup.setUserGroupType(ABTestUserGroupType.INSTANCE);

        // Keep the created usergroup
        abtest.setTargetGroupID(targetGroup.getID());
        // Both ID and domain ID are stored because isUserGroupInABTestTargetGroup matches groups
        // on that pair.
        abtest.setTargetGroupDomainID(targetGroup.getDomainID());

        return abtest;
    }

    @Override
    public ABTest getABTest(final String uuid)
    {
        Objects.requireNonNull(uuid);

        return abTestFactory.getObjectByPrimaryKey(new ABTestPOKey(uuid));
    }

    @Override
    public void removeABTest(final ABTest abTest)
    {
        Objects.requireNonNull(abTest);

        // Remove all correlated test-groups
        Iterator<ABTestGroup> groupsIter = abTest.createTestGroupsIterator();
        while (groupsIter.hasNext())
        {
            // false skips control-group reassignment, since every group of this test is removed
            // anyway.
            removeABTestGroup(groupsIter.next(), false);
        }

        // Remove user group of the test scope
        userGroupMgr.removeUserGroup(abTest.getTargetGroup());

        // Remove maximum participants sequence
        String sequenceId = abTest.getString(MAX_PART_SEQU);
        // The sequence ID is whatever getNextParticipantNumber stored under MAX_PART_SEQU; it is
        // absent for a test that never admitted a participant.
        abTestSequenceProvider.removeSequence(sequenceId);

        // Remove obsolete dynamic PGID
        DynamicPGID dynPGID = abTest.getDynamicPGID();
        if (dynPGID != null)
        {
            // The PGID is removed by UUID through its own factory, because the test only
            // references it.
            dynamicPGIDFactory.remove(new DynamicPGID_POKey(dynPGID.getUUID()));
        }

        // Remove the test itself
        abTestFactory.remove(new ABTestPOKey(abTest.getUUID()));
    }

    @Override
    public void addUserGroupToABtestTargetGroup(final ABTest abTest, final UserGroup userGroup)
    {
        Objects.requireNonNull(abTest);
        Objects.requireNonNull(userGroup);

        // Is the usergroup already a the children
        if (!isUserGroupInABTestTargetGroup(abTest, userGroup))
        {
            try
            {
                userGroupMgr.addUserGroupToUserGroup(userGroup, ((ABTestPO)abTest).getTargetGroup());
            }
            catch (LoopException ex)
            {
                // A LoopException means the user group already contains the target group somewhere
                // below it; it is rethrown unchecked with that cause.
                throw new RuntimeException("A circular usergroup relation was found!", ex);
            }
        }
    }

    @Override
    public Iterator<UserGroup> getABTestTargetGroupUserGroups(final ABTest abTest)
    {
        Objects.requireNonNull(abTest);

        // Returns only the direct children of the target group as the user-group manager reports
        // them.
        Iterator<UserGroup> groupsIterator = userGroupMgr.createChildUserGroupsIterator(
                        ((ABTestPO)abTest).getTargetGroup());

        return groupsIterator;

    }

    @Override
    public void removeUserGroupFromABTestTargetGroup(final ABTest abTest, final UserGroup userGroup)
    {
        Objects.requireNonNull(abTest);
        Objects.requireNonNull(userGroup);

        // Is the user already child of the test scope
        if (isUserGroupInABTestTargetGroup(abTest, userGroup))
        {
            // Only removes the link between the two groups; the user group itself stays.
            userGroupMgr.removeUserGroupFromUserGroup(userGroup, ((ABTestPO)abTest).getTargetGroup());
        }
    }

    /*
     * Returns true if the given userGroup is a child of the in the argument test scope.
     */
    private boolean isUserGroupInABTestTargetGroup(final ABTest abTest, final UserGroup userGroup)
    {
        Objects.requireNonNull(abTest);
        Objects.requireNonNull(userGroup);

        boolean exist = false;

        // Is the user already child of the test scope
        UserGroup targetGroup = ((ABTestPO)abTest).getTargetGroup();
        // Searches upward from the candidate rather than downward from the target group. Groups
        // are compared by ID plus domain ID, so two instances of the same stored group still
        // match.
        Iterator<UserGroup> parents = userGroupMgr.createParentUserGroupsIterator(userGroup);
        while (parents.hasNext())
        {
            UserGroup parent = parents.next();
            if (parent.getID().equals(targetGroup.getID()) && parent.getDomainID().equals(targetGroup.getDomainID()))
            {
                exist = true;
                break;
            }
        }

        return exist;
    }

    @Override
    public ABTestGroup createABTestGroup(final ABTest abTest)
    {
        Objects.requireNonNull(abTest);

        // Create test group
        ABTestGroupPO group = abTestGroupFactory.create(abTest.getDomain(), (ABTestPO)abTest);

        // Handling the control group assignment. If no control group existing, assign it to newly created test group
        if (abTest.getControlGroup() == null)
        {
            // The first group created for a test becomes its control group; later groups leave it
            // unchanged.
            abTest.setControlGroup(group);
        }

        // Create statistics tracker for the test group
        abTestStatisticsFactory.create(group.getDomain(), group);

        // Create a user group for the test group
        UserGroup userGroup = userGroupMgr.createUserGroup("AB_" + group.getUUID(), group.getDomain(), false);
        group.setUserGroup(userGroup);

        return group;
    }

    @Override
    public ABTestGroup getABTestGroup(final String uuid)
    {
        Objects.requireNonNull(uuid);

        return abTestGroupFactory.getObjectByPrimaryKey(new ABTestGroupPOKey(uuid));
    }

    @Override
    public void removeABTestGroup(final ABTestGroup abTestGroup)
    {
        // The public path always asks for control-group reassignment.
        removeABTestGroup(abTestGroup, Boolean.TRUE);
    }

    private void removeABTestGroup(final ABTestGroup abTestGroup, final boolean updateControlGroup)
    {
        Objects.requireNonNull(abTestGroup);
        Objects.requireNonNull(Boolean.valueOf(updateControlGroup));

        // Do not remove content that is assigned to the control group
        if (! abTestGroup.isControlGroup())
        {
            // Only non-control groups lose their pagelet user-group assignments, so control-group
            // content keeps being shown after its group is removed.
            removePageletUserGroupAssignmentsBy(abTestGroup);
        }

        // Remove the test groups usergroup
        userGroupMgr.removeUserGroup(abTestGroup.getUserGroup());

        // Reassignment picks the first other group the iterator yields; if the removed group was
        // the only one, the control group is left as it was.
        if (Boolean.valueOf(updateControlGroup) && abTestGroup.isControlGroup())
        {
            ABTest test = abTestGroup.getTest();

            Iterator<ABTestGroup> groupsIter = test.createTestGroupsIterator();
            // The iterator is read before this group is removed, so it may still return the group
            // being deleted. That group is skipped.
            while (groupsIter.hasNext())
            {
                ABTestGroup nextGroup = groupsIter.next();
                if (!nextGroup.getUUID().equals(abTestGroup.getUUID()))
                {
                    // Change control group
                    test.setControlGroup(nextGroup);
                    break;
                }
            }
        }

        // Remove statistics of test group
        abTestStatisticsFactory.remove(new ABTestStatisticsPOKey(abTestGroup.getTestStatistics().getUUID()));

        // Now remove the test group itself
        abTestGroupFactory.remove(new ABTestGroupPOKey(abTestGroup.getUUID()));
    }

    /**
     * For each pagelet linked to the test group, deletes those of the pagelet's user-group
     * assignments that target the test group's own user group; assignments to other user groups
     * stay.
     */
    private void removePageletUserGroupAssignmentsBy(ABTestGroup abTestGroup)
    {

        Objects.requireNonNull(abTestGroup);

        final UserGroup userGroup = abTestGroup.getUserGroup();
        Predicate<? super PageletUserGroupAssignment> predicate = new Predicate<PageletUserGroupAssignment>()
        {
            @Override
            public boolean apply(PageletUserGroupAssignment assignment)
            {
                // Null assignments never match; matching uses equals on the user group.
                return assignment == null ? false : userGroup.equals(assignment.getUserGroup());
            }
        };

        Iterator<PageletABTestGroupAssignment> testGroupPAs = abTestGroup.createPageletAssignmentsIterator();
        while (testGroupPAs.hasNext())
        {
            Pagelet pagelet = testGroupPAs.next().getPagelet();
            // Collections2.filter gives a filtered view over the pagelet's assignments, holding
            // just those the predicate accepts.
            for (PageletUserGroupAssignment userGroupAssignment : Collections2.filter(pagelet.getUserGroupAssignments(), predicate))
            {
                pageletUserGroupAssignmentPOFactory.remove(new PageletUserGroupAssignmentPOKey(userGroupAssignment.getUUID()));
            }
        }
    }

    @Override
    public void logEvent(ABTestGroup abTestGroup, String eventType, Double doubleValue, Money moneyValue, String sessionID,
                    String objectType, String objectValue, String aPipeline, String userID)
    {
        // An explicit pipeline wins. Otherwise it becomes "pipeline-startNode" from the current
        // request, and it stays null when there is no request information.
        String pipeline = aPipeline;
        if (aPipeline == null)
        {
            RequestInformation requestInfo = requestInformationProvider.get();
            if (requestInfo != null)
            {
                pipeline = requestInfo.getPipeline() + "-" + requestInfo.getStartNode();
            }
        }

        try
        {
            BasicSeriesGenerator seriesGenerator = sequenceFactory.createGenerator("CreateABTestEventID");
            // Column order must match the params array below: ID, type, group UUID, domain,
            // timestamp, double, money value, currency, session, object type, object value,
            // pipeline, user.
            String sql = "insert into ABTestEvent (ID, Type, ABTestGroupUUID, DomainID, LastModified, DoubleValue, MoneyValue, MoneyCode, SessionID, ObjectType, ObjectValue, Pipeline, UserID) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            Object[] params = {
                            seriesGenerator.getNextSeriesNumber(),
                            eventType,
                            abTestGroup.getUUID(),
                            abTestGroup.getDomainID(),
                            Calendar.getInstance().getTime(),
                            doubleValue,
                            (moneyValue == null ? null : moneyValue.getValue()),
                            (moneyValue == null ? null : moneyValue.getCurrencyMnemonic()),
                            sessionID,
                            objectType,
                            objectValue,
                            pipeline,
                            userID };

            // Runs on the ORM's current connection, so the insert takes part in whatever
            // transaction that connection is in.
            Connection con = ormMgr.getORMEngine().getJDBCManager().getCurrentConnection();

            JDBCUtils.execute(con, sql, params);
        }
        catch (SQLException ex)
        {
            // SQL failures are rethrown unchecked, so callers need no SQLException handling.
            throw new RuntimeException("There was a Problem with the database while logging an ABTest Event.", ex);
        }
    }

    @Override
    public void removeABTestEventsForGroup(final ABTestGroup abTestGroup)
    {
        Objects.requireNonNull(abTestGroup);
        try
        {
            Connection con = ormMgr.getORMEngine().getJDBCManager().getCurrentConnection();
            // Deletes every event of the group regardless of type or age.
            String sql = "delete from ABTestEvent where ABTestGroupUUID = ?";
            String[] params = { abTestGroup.getUUID() };

            JDBCUtils.execute(con, sql, params);

        }
        catch (SQLException ex)
        {
            throw new RuntimeException("There was a problem with the database while deleting ABTestEvents.", ex);
        }
    }

    @Override
    public void removeABTestEventsForGroupByDate(final ABTestGroup group, final Date date)
    {
        // Null group or date is a silent no-op rather than an error.
        if ((group == null) || (date == null))
        {
            return;
        }

        if (dateAttrHandler == null)
        {
            dateAttrHandler = new DateAttributeHandler();
        }

        PreparedStatement stmt = null;
        try
        {
            Connection con = ormMgr.getORMEngine().getJDBCManager().getCurrentConnection();

            // Removes every event of the group whose session has at least one event of the same
            // group older than the date, newer events of that session included. Example: session S
            // has events on day 1 and day 5 and the cut-off is day 3; the day-1 event qualifies S,
            // so both rows go. A session whose events all fall on or after day 3 keeps all of
            // them.
            String sql = "Delete From   ABTestEvent ev"
                    + "  Where  ev.ABTestGroupUUID = ? "
                    + "   AND  exists (Select 1 "
                    + "                From   ABTestEvent pre "
                    + "                Where  pre.ABTestGroupUUID  = ? "
                    + "                  AND  ev.sessionID         = pre.sessionID "
                    + "                  AND  pre.lastmodified     < ?) ";

            stmt = con.prepareStatement(sql);
            int idx = 1;
            // The group UUID is bound twice, once for the outer delete and once for the inner
            // subquery.
            stmt.setString(idx++, group.getUUID());
            stmt.setString(idx++, group.getUUID());
            // idx is 3 here, the lastmodified placeholder; the date handler performs the
            // Date-to-SQL conversion.
            dateAttrHandler.setAttributeValue(stmt, idx, date);

            stmt.execute();
        }
        catch (SQLException ex)
        {
            throw new RuntimeException("There was a problem with the database while deleting old ABTestEvents.", ex);
        }
        finally
        {
            // The statement is closed whether the delete succeeded or failed.
            JDBCUtils.close(stmt);
        }
    }

    /**
     * Searches for Events referencing a non-existing ABTestGroup
     *
     * @param currentWhereStmt The current WhereStatement for the DeleteStatement, or null
     * @param resSet the ResultSet with distinct ABTestGroupUUIDs
     * @throws SQLException
     * @throws NullPointerException
     * @return The (new created or) expanded WhereStatement as WhereStmt
     */
    private WhereStmt resolveOrphanABTestGroups(final WhereStmt currentWhereStmt, final ResultSet resSet) throws SQLException, NullPointerException
    {
        WhereStmt whereStmt = currentWhereStmt;
        try
        {
            Objects.requireNonNull(resSet);

            if (whereStmt == null)
            {
                whereStmt = new WhereStmt();
            }

            while (resSet.next())
            {
                String abTestGroupUUID = resSet.getString(1);

                // A group is orphaned when getABTestGroup finds nothing for its UUID. A null UUID
                // in the result makes getABTestGroup throw NullPointerException, which is logged
                // and rethrown below.
                if (getABTestGroup(abTestGroupUUID) == null)
                {
                    // no ABTestGroup existing for the Event
                    if (whereStmt.whereStatement.length() != 0)
                    {
                        // Predicates are OR-joined, so an event matching any of them is selected.
                        // Example: missing groups g2 and g3 give "ABTestGroupUUID = ? OR
                        // ABTestGroupUUID = ?" with args [g2, g3].
                        whereStmt.whereStatement.append(" OR ");
                    }

                    whereStmt.whereStatement.append("ABTestGroupUUID = ?");
                    // Args are appended in the same order as the placeholders, which
                    // removeOrphanEvents relies on when binding by position.
                    whereStmt.args.add(abTestGroupUUID);
                }
            }
        }
        catch (SQLException | NullPointerException e)
        {
            Logger.error(this, "{} while reading ResultSet of ABTestEvents with missing ABTestGroup.",
                         new Object[] { e.getClass().getName() });
            // Only the exception's class name is logged; the exception itself is rethrown
            // unchanged.
            throw e;
        }

        return whereStmt;
    }

    /**
     * Searches for Events about non-existing ABTest-Type-Definitions
     *
     * @pre eventNames not null!
     *
     * @param currentWhereStmt The current WhereStatement for the DeleteStatement, or null
     * @param resSet  the ResultSet with distinct ABTestEvent.Type-Attributes
     * @param eventNames the Array of valid ABTestEvent Names
     * @throws SQLException
     * @throws NullPointerException
     * @return The (new created or) expanded WhereStatement as WhereStmt
     */
    private WhereStmt resolveOrphanABTestTypes(final WhereStmt currentWhereStmt,
                                               final ResultSet resSet,
                                               final String[] eventNames)
                    throws SQLException, NullPointerException
    {
        WhereStmt whereStmt = currentWhereStmt;
        try
        {
            Objects.requireNonNull(resSet);
            Objects.requireNonNull(eventNames);

            if (whereStmt == null)
            {
                whereStmt = new WhereStmt();
            }

            while (resSet.next())
            {
                String type = resSet.getString(1);
                boolean eventExists = false;

                // Linear search over the valid names; with an empty array every stored type counts
                // as orphaned.
                for (int i = 0; i < eventNames.length; i++)
                {
                    // EventNames must exactly be the same.
                    eventExists = eventNames[i].equals(type);

                    if (eventExists)
                    {
                        break;
                    }
                }

                if (!eventExists)
                {
                    // event is not anymore a valid ABTest Definition
                    if (whereStmt.whereStatement.length() != 0)
                    {
                        // Continues the same OR chain the group pass may already have started, so
                        // one delete covers both kinds of orphan.
                        whereStmt.whereStatement.append(" OR ");
                    }

                    whereStmt.whereStatement.append("Type = ?");
                    whereStmt.args.add(type);
                }
            }
        }
        catch (SQLException | NullPointerException e)
        {
            Logger.error(this, "{} while reading ResultSet of ABTestEvents with missing type-defionitions.",
                         new Object[] { e.getClass().getName() });
            throw e;
        }

        return whereStmt;
    }

    @Override
    public void removeOrphanEvents(final String[] existingEventNames) throws RuntimeException
    {
        PreparedStatement stmt       = null;
        ResultSet         res        = null;
        // The ev alias is not referenced by the generated conditions, which use bare column names.
        StringBuilder     orphanedEventSQL = new StringBuilder("DELETE FROM ABTestEvent ev WHERE ");
        WhereStmt         whereStmt = null;

        try
        {
            Connection con = ormMgr.getORMEngine().getJDBCManager().getCurrentConnection();

            // evaluate events referencing unknown ABTestGroups
            String sql = "Select distinct ABTestGroupUUID "
                       + "From   ABTestEvent ";

            // First pass: every distinct group UUID in the event table, checked against stored
            // groups.
            stmt = con.prepareStatement(sql);
            res = stmt.executeQuery();

            whereStmt = resolveOrphanABTestGroups(whereStmt, res);

            // Both objects are closed before the variables are reused, so the first query's
            // statement and result set are released before the second query runs.
            JDBCUtils.close(res);
            JDBCUtils.close(stmt);

            // evaluate events of unknown event types
            sql = "Select distinct Type "
                + "From   ABTestEvent ";

            // Second pass: every distinct event type, checked against existingEventNames.
            stmt = con.prepareStatement(sql);
            res = stmt.executeQuery();

            whereStmt = resolveOrphanABTestTypes(whereStmt, res, existingEventNames);

            JDBCUtils.close(res);
            JDBCUtils.close(stmt);

            // if necessary: delete the relevant events
            if ((whereStmt == null) || (whereStmt.whereStatement.length() == 0))
            {
                // nothing to delete
                return;
            }

            orphanedEventSQL.append(whereStmt.whereStatement);

            // The combined SQL reads, for example, "DELETE FROM ABTestEvent ev WHERE
            // ABTestGroupUUID = ? OR Type = ?".
            stmt = con.prepareStatement(orphanedEventSQL.toString());

            final int argsLength = whereStmt.args.size();

            for (int i = 0; i < argsLength; i++)
            {
                // JDBC parameters are 1-based, hence i + 1.
                stmt.setString(i + 1, whereStmt.args.get(i));
            }

            stmt.execute();
        }
        catch (SQLException | NullPointerException ex)
        {
            Logger.error(this, "{} while deleting orphaned ABTest Events from the database: {}",
                         new Object[] { ex.getClass().getName(), ex.getMessage() });
            // Both SQL and null-pointer failures are logged with their message and rethrown
            // unchecked.
            throw new RuntimeException(ex);
        }
        finally
        {
            JDBCUtils.close(res);
            JDBCUtils.close(stmt);
        }
    }

    @Override
    public void updateAllABTestsStatus(final Date date)
    {
        // Loads every test through the factory and updates each one against the same date.
        Collection<ABTest> allABTests = abTestFactory.getAllObjects();

        for (ABTest currentABTest : allABTests)
        {
            updateABTestStatus(currentABTest, date);
        }
    }

    @Override
    public void updateABTestStatus(final ABTest abTest, final Date date)
    {
        Objects.requireNonNull(abTest);
        Objects.requireNonNull(date);

        // The two checks run in sequence, so a pending test whose end date has already passed
        // moves to IN_PROGRESS and then straight to CLOSED in one call. The start boundary is
        // inclusive; the end boundary is exclusive, because CLOSED requires a date strictly after
        // the end date.
        if (abTest.getStatus() == ABTestConstants.PENDING_START &&
            date.compareTo(abTest.getStartDate()) >= 0)
        {
            abTest.setStatus(ABTestConstants.IN_PROGRESS);
        }

        if (abTest.getStatus() == ABTestConstants.IN_PROGRESS && date.after(abTest.getEndDate()))
        {
            abTest.setStatus(ABTestConstants.CLOSED);
        }
    }

    @Override
    public boolean isPageletUnderABTest(final Pagelet pagelet, final Iterator<ABTestGroup> abTestGroups)
    {
        // Stops at the first group that has the pagelet assigned; the iterator is left partly
        // consumed.
        while (abTestGroups.hasNext())
        {
            if (isPageletUnderABTest(pagelet, abTestGroups.next()))
            {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isPageletUnderABTest(final Pagelet pagelet, final ABTestGroup abTestGroup)
    {
        if ((pagelet == null) || (abTestGroup == null))
        {
            return false;
        }

        // Membership is a lookup by the alternate key (pagelet UUID, group UUID); any stored
        // assignment row counts.
        PageletABTestGroupAssignmentPO assignment = pageletAssignmentFactory.getObjectByAlternateKey(
                        new PageletABTestGroupAssignmentPOAlternateKey(pagelet.getUUID(), abTestGroup.getUUID()));

        return assignment != null;
    }

    @Override
    public boolean isPromotionUnderABTest(final Promotion promotion, final Iterator<ABTestGroup> abTestGroups)
    {
        // Unlike the pagelet variant, this variant rejects a null iterator up front.
        Objects.requireNonNull(abTestGroups);

        while (abTestGroups.hasNext())
        {
            if (isPromotionUnderABTest(promotion, abTestGroups.next()))
            {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isPromotionUnderABTest(final Promotion promotion, final ABTestGroup abTestGroup)
    {
        Objects.requireNonNull(promotion);
        Objects.requireNonNull(abTestGroup);

        final UserGroup group = abTestGroup.getUserGroup();

        // A promotion counts as under test when the group's user group is among its targets, as
        // reported by the rebate manager; contains relies on Promotion equality.
        if (rebateMgr.getPromotionsByUserGroup(group).contains(promotion))
        {
            return true;
        }

        return false;
    }

    @Override
    public boolean isUnderABTest(final PersistentObject persObj, final Iterator<ABTestGroup> abTestGroups)
    {
        Objects.requireNonNull(persObj);
        Objects.requireNonNull(abTestGroups);

        // Dispatches on runtime type; objects that are neither pagelets nor promotions are never
        // under test.
        if (persObj instanceof Pagelet)
        {
            return isPageletUnderABTest((Pagelet)persObj, abTestGroups);
        }

        if (persObj instanceof Promotion)
        {
            return isPromotionUnderABTest((Promotion)persObj, abTestGroups);
        }

        return false;
    }

    @Override
    public boolean isUnderABTest(final PersistentObject persObj, final ABTestGroup abTestGroup)
    {
        // The single-group variant answers false for null arguments, while the iterator variant
        // throws.
        if ((persObj == null) || (abTestGroup == null))
        {
            return false;
        }
        if (persObj instanceof Pagelet)
        {
            return isPageletUnderABTest((Pagelet)persObj, abTestGroup);
        }

        if (persObj instanceof Promotion)
        {
            return isPromotionUnderABTest((Promotion)persObj, abTestGroup);
        }

        return false;
    }

    @Override
    public HashSet<String> getTargetURLs(final Iterator<ABTestGroup> abTestGroups)
    {
        Objects.requireNonNull(abTestGroups);

        // A set, so URLs shared by several groups are returned once.
        HashSet<String> targetURLs = new HashSet<String>(5, (float)0.75);

        while (abTestGroups.hasNext())
        {
            ABTestGroup abTestGroup = abTestGroups.next();
            targetURLs.addAll(getTargetURLs(abTestGroup));
        }

        return targetURLs;
    }

    @Override
    public HashSet<String> getTargetURLs(final ABTestGroup abTestGroup)
    {
        Objects.requireNonNull(abTestGroup);

        HashSet<String> targetURLs = new HashSet<String>(5, (float)0.75);

        // Target URLs are stored as the multi-valued string attribute "TargetURLs" on the group.
        Iterator<String> multipleURLs = abTestGroup.getMultipleStrings("TargetURLs");
        while (multipleURLs.hasNext())
        {
            targetURLs.add(multipleURLs.next());
        }

        return targetURLs;
    }

    @Override
    public ABTestGroup randomSelectABTestGroup(final ABTest abTest)
    {
        Objects.requireNonNull(abTest);

        // Groups are copied into a list so the second pass walks the same order the ratios were
        // summed in.
        List<ABTestGroup> groups = new ArrayList<>(abTest.getTestGroupsCount());
        double sum = 0.0;
        double rand;

        Iterator<ABTestGroup> groupsIter = abTest.createTestGroupsIterator();
        while (groupsIter.hasNext())
        {
            ABTestGroup group = groupsIter.next();

            groups.add(group);

            sum += group.getRatio();
        }

        // A test without groups yields null rather than an error.
        if (groups.isEmpty())
        {
            return null;
        }

        // fill random with values from 0.0 to sum
        rand = RANDOMIZER_USERSEGMENTATION.nextDouble() * sum;

        // summarize the ratios until the sum exceeds the random number
        sum = 0.0;

        // select the group
        groupsIter = groups.iterator();
        while (groupsIter.hasNext())
        {
            ABTestGroup group = groupsIter.next();

            sum += group.getRatio();

            // Strict comparison means a group with ratio 0 never gets selected. When all ratios
            // are 0, rand and sum are both 0, no group qualifies and the warning path returns
            // null.
            if (sum > rand)
            {
                return group;
            }
        }

        Logger.warn("Random select AB-test group doesn't work correctly. (sum='{}', random='{}').", Double.toString(sum),
                        new Object[] { Double.toString(rand) });

        // Group should always be found
        return null;
    }

    @Override
    public double getNumberOfParticipants(final ABTest abTest)
    {
        Objects.requireNonNull(abTest);

        double participantsSum = 0.0;
        Iterator<? extends ABTestGroup> testGroups = abTest.createTestGroupsIterator();
        Date currentBufferTime;
        ABTestGroup testGroup;

        // Both the event type and the statistics key are derived from this name; the statistics
        // key is "ABTestSessionCreatedEvent-Count".
        final String eventTypeName = "ABTestSessionCreatedEvent";
        final String avMarker = "-Count";

        WhereStmt whereStmt = new WhereStmt();

        // A LinkedHashMap keeps insertion order, and prepareCountStmt binds parameters in that
        // order. The type entry goes first with a null date because "TYPE=?" is the first
        // placeholder of the count query.
        Map<String, Date> sqlEventArgs = new LinkedHashMap<>(5, (float)0.79);

        // Rule: ABTestEvent.type = ABTestSessionCreatedEvent
        sqlEventArgs.put(eventTypeName, null);

        while (testGroups.hasNext())
        {
            testGroup = testGroups.next();

            // calculate aggregated ABTestSessionCreatedEvents
            participantsSum += getStatisticsDouble(testGroup, eventTypeName + avMarker);

            // calculate last events
            currentBufferTime = testGroup.getBufferTime();

            if (whereStmt.whereStatement.length() != 0)
            {
                whereStmt.whereStatement.append(" OR ");
            }

            // Builds one clause per group. Example: g1 with buffer time b1 and g2 without one give
            // "(ABTESTGROUPUUID=? AND   lastmodified >= ?) OR (ABTESTGROUPUUID=? )", bound as
            // type, g1, b1, g2.
            whereStmt.whereStatement.append("(ABTESTGROUPUUID=?")
                            .append((currentBufferTime != null) ? " AND   lastmodified >= ?)" : " )");

            // A group without a buffer time is stored with a null date, so no date parameter is
            // bound for it, matching its clause.
            sqlEventArgs.put(testGroup.getUUID(), currentBufferTime);
        }

        // Adds the live count of events at or after each group's buffer time, i.e. those not yet
        // aggregated.
        participantsSum += getUncalculatedParticipants(whereStmt, sqlEventArgs);

        return participantsSum;
    }

    /**
     * Returns the <code>ABTestEvent</code> SessionCreatedEvent currently
     * <code>not</code> aggregated in the <code>ABTestStatistics</code>.
     *
     * So the returnvalue = summarized last session in all <code>ABTestGroup</code>s
     * of the <code>ABTest</code>.
     *
     * @param whereStmt
     * @param sqlEventArgs
     */
    private Double getUncalculatedParticipants(final WhereStmt whereStmt,
                                               final Map<String, Date> sqlEventArgs)
    {
        Objects.requireNonNull(whereStmt);
        Objects.requireNonNull(sqlEventArgs);

        double participants = 0.0;

        // No groups means an empty clause; 0 is returned without querying, since the SQL would be
        // invalid.
        if (whereStmt.whereStatement.length() == 0)
        {
            return participants;
        }

        StringBuilder countSQL = new StringBuilder("Select count(*) ")
            .append(" From   ABTestEvent ")
            .append(" Where  TYPE=? ")
            .append("   AND ( ")
            .append(whereStmt.whereStatement)
            .append("        )");

        PreparedStatement stmt = null;
        ResultSet         res  = null;

        // Must be initialized before prepareCountStmt, which binds dates through this handler.
        if (dateAttrHandler == null)
        {
            dateAttrHandler = new DateAttributeHandler();
        }

        try
        {
            stmt = prepareCountStmt(countSQL, sqlEventArgs);

            res = stmt.executeQuery();

            // count(*) yields one row; the loop simply sums whatever rows arrive.
            while (res.next())
            {
                participants += res.getDouble(1);
            }
        }
        catch (SQLException | NullPointerException ex)
        {
            throw new RuntimeException(ex.getClass().getName() + " while getting ABTestEvent counts", ex);
        }
        finally
        {
            JDBCUtils.close(res);
            // Both are closed even when the query fails.
            JDBCUtils.close(stmt);
        }

        return participants;
    }

    private PreparedStatement prepareCountStmt(final StringBuilder countSQL,
                                               final Map<String, Date> sqlEventArgs) throws SQLException
    {
        Connection con = ormMgr.getORMEngine().getJDBCManager().getCurrentConnection();
        PreparedStatement stmt = con.prepareStatement(countSQL.toString());
        int idx = 1;

        for (Map.Entry<String, Date> entry: sqlEventArgs.entrySet())
        {
            // Every key is bound as a string: first the event type, then group UUIDs. The date
            // follows only when non-null, mirroring the placeholders that getNumberOfParticipants
            // wrote.
            stmt.setString(idx++, entry.getKey());

            if (entry.getValue() != null)
            {
                dateAttrHandler.setAttributeValue(stmt, idx++, entry.getValue());
            }
        }

        // The statement is returned open; the caller executes and closes it.
        return stmt;
    }

    /*
     * Safe returns the <code>DoubleValue</code> of the <code>ABTestStatistics</code>.
     */
    private static Double getStatisticsDouble(final ABTestGroup testGroup, final String entryName)
    {
        // Statistics are assumed present; only a missing entry value is replaced by 0.0.
        ABTestStatistics stats = testGroup.getTestStatistics();

        Double doubleValue = stats.getDouble(entryName);

        if (doubleValue == null)
        {
            doubleValue = 0.0;
        }

        return doubleValue;
    }

    @Override
    public boolean nextParticipant(final ABTest abTest)
    {
        Objects.requireNonNull(abTest);

        // Only running tests admit participants; the sequence is not advanced otherwise.
        if (abTest.getStatus() != ABTestConstants.IN_PROGRESS)
        {
            return false;
        }

        long maxParticipants = abTest.getMaxParticipants();
        long participants = getNextParticipantNumber(abTest);

        // A maxParticipants of 0 or less means no limit. Example with max 100: participant 100
        // closes the test and is still admitted (true); a participant number of 101 or more
        // returns false. Later calls stop at the status check because the test is now CLOSED.
        if (maxParticipants > 0 && maxParticipants <= participants)
        {
            abTest.setStatus(ABTestConstants.CLOSED);

            if (maxParticipants < participants)
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns the next participant number of this <code>ABTest</code>.
     */
    private long getNextParticipantNumber(final ABTest abTest)
    {
        Objects.requireNonNull(abTest);

        // The sequence ID is kept in the test's MAX_PART_SEQU string attribute.
        String sequenceId = abTest.getString(MAX_PART_SEQU);

        if (sequenceId == null)
        {
            // The sequence is named by the same "ABTest_" plus UUID key as the target user group
            // and the session marker.
            sequenceId = getObjectsKey(abTest);

            abTestSequenceProvider.createSequence(sequenceId);

            abTest.putString(MAX_PART_SEQU, sequenceId);
        }
        else
        {
            // A stored ID whose sequence has disappeared is recreated under the same ID, so
            // numbering restarts from the provider's initial value.
            if (! abTestSequenceProvider.existsSequence(sequenceId))
            {
                abTestSequenceProvider.createSequence(sequenceId);

                abTest.putString(MAX_PART_SEQU, sequenceId);
            }
        }

        return abTestSequenceProvider.unformattedNextValue(sequenceId);
    }

    @Override
    public void updateDynamicPGIDInformation(final ABTest abTest)
    {
        Objects.requireNonNull(abTest, "Could not update DynamicPGID values! The Parameter 'abTest' is 'null'!");

        DynamicPGID dynamicPGID = abTest.getDynamicPGID();
        if (dynamicPGID == null)
        {
            String siteID = abTest.getDomain().getSiteID();
            // A missing PGID is created for the test domain's site with a new UUID and linked to
            // the test; its origin description names the test UUID.
            DynamicPGID_PO dynamicPGIDPO = dynamicPGIDFactory.create(abTestSequenceProvider.createUUIDString(), siteID);
            ((ABTestPO)abTest).setDynamicPGID_PO(dynamicPGIDPO);
            dynamicPGID = dynamicPGIDPO;
            dynamicPGID.setOriginDescription("by ABTest: " + abTest.getUUID());
        }

        // If the PGID has no dates yet, they are copied only for an open, enabled test; otherwise
        // it stays dateless.
        if (dynamicPGID.getStartDateNull())
        {
            // Relies on status values below CLOSED meaning not yet closed.
            if (abTest.getStatus() < ABTestConstants.CLOSED && abTest.isEnabled())
            {
                dynamicPGID.setStartDate(abTest.getStartDate());
                dynamicPGID.setEndDate(abTest.getEndDate());
            }
        }
        else
        {
            if (abTest.getStatus() < ABTestConstants.CLOSED && abTest.isEnabled())
            {
                // Each date is written only when it differs from the stored one.
                if (abTest.getStartDate().compareTo(dynamicPGID.getStartDate()) != 0)
                {
                    dynamicPGID.setStartDate(abTest.getStartDate());
                }
                if (abTest.getEndDate().compareTo(dynamicPGID.getEndDate()) != 0)
                {
                    dynamicPGID.setEndDate(abTest.getEndDate());
                }
            }
            else
            {
                // A closed or disabled test clears both PGID dates.
                dynamicPGID.setStartDateNull(true);
                dynamicPGID.setEndDateNull(true);
            }
        }

        return;
    }

    @Override
    public String getObjectsKey(final ABTest abTest)
    {
        Objects.requireNonNull(abTest, "Could not return the Objects key for the ABTest! The Parameter 'abTest' is 'null'!");

        // Example: UUID "u1" gives "ABTest_u1". This key names the target user group, the
        // participant sequence and the session attribute read by isABTestActive.
        return "ABTest_" + abTest.getUUID();
    }

    /**
     * Structure for WhereStatements used for prepared SQL-Statements.
     * The WhereStatement holds the Template for the where-Clause of
     * the query and the values for the place-holders of the Prepared Statement.
     */
    private static final class WhereStmt
    {
        /**
         * OR-joined predicate text without the WHERE keyword; an empty builder means no predicate
         * was added.
         */
        private final StringBuilder whereStatement = new StringBuilder(300);
        /**
         * Bind values in the same order as the ? placeholders in whereStatement.
         */
        private final List<String>  args           = new ArrayList<>();
    }

    @Override
    public ABTestStatistics createTestStatistics(final ABTestGroup abTestGroup)
    {
        ABTestStatistics testStatistics = null;


        if (abTestGroup != null)
        {
            testStatistics = abTestGroup.getTestStatistics();
            // Existing statistics are returned as they are; new ones are created only when
            // missing. A null group gives null.
            if (testStatistics == null)
            {
                testStatistics = abTestStatisticsFactory.create(abTestGroup.getDomain(), (ABTestGroupPO)abTestGroup);
            }
        }

        return testStatistics;
    }

    @Override
    public Iterator<UserGroup> calculateExcludedPromotionUserGroups(final Iterator<ABTestGroup> aBTestGroups)
    {
        Set<UserGroup> excludedPromoUGs = new HashSet<>();
        Set<UserGroup> includedPromoUGs = new HashSet<>();

        while (aBTestGroups.hasNext())
        {
            ABTestGroup group = aBTestGroups.next();

            // Promotion user groups are recognized by the "Promotion_" ID prefix among the parents
            // of the group's user group.
            Iterator<UserGroup> groupUGs = userGroupMgr.createParentUserGroupsIterator(group.getUserGroup());

            while (groupUGs.hasNext())
            {
                UserGroup ug = groupUGs.next();
                if (ug.getID().startsWith("Promotion_"))
                {
                    includedPromoUGs.add(ug);
                }
            }

            // Control groups only contribute to the included set.
            if (group.isControlGroup())
            {
                continue;
            }

            // For a non-control group, promotions targeting its test's control group become
            // exclusion candidates.
            Iterator<UserGroup> controlGroupUGs = userGroupMgr.createParentUserGroupsIterator(group.getTest().getControlGroup().getUserGroup());

            while (controlGroupUGs.hasNext())
            {
                UserGroup ug = controlGroupUGs.next();
                if (ug.getID().startsWith("Promotion_"))
                {
                    excludedPromoUGs.add(ug);
                }
            }
        }

        // The result is the exclusion candidates minus every included promotion group. Example: a
        // non-control group with parent Promotion_1 whose control group has parents Promotion_1
        // and Promotion_2 gives excluded {P1, P2} minus included {P1}, leaving {P2}.
        if (excludedPromoUGs.size() > 0 && includedPromoUGs.size() > 0)
        {
            excludedPromoUGs.removeAll(includedPromoUGs);
        }

        return excludedPromoUGs.iterator();
    }

    @Override
    public ABTest getABTestByID(final String id, final String domainid)
    {
        // Looks up by the alternate key of test ID and domain ID.
        return abTestFactory.getObjectByAlternateKey(new ABTestPOAlternateKey(id, domainid));
    }


    @Override
    public Collection<ABTestGroup> getAssignedABTestGroupsFromSession()
    {
        Session session = sessionMgr.getCurrentSession();
        // The session attribute "T_CurrentABTestGroupUUIDs" holds the UUIDs of the visitor's
        // assigned groups; the unchecked cast assumes a collection of strings.
        @SuppressWarnings("unchecked")
        Collection<ABTestGroup> abTestGroups = getABTestGroupsFromIDs((Collection<String>)session.getObject("T_CurrentABTestGroupUUIDs"));
        return abTestGroups;
    }

    @Override
    public Collection<ABTestGroup> getABTestGroupsNotAssignedToSession()
    {
        Collection<ABTestGroup> assignedABTestGroups = getAssignedABTestGroupsFromSession();

        ArrayList<ABTestGroup> notAssignedABTestGroups = new ArrayList<ABTestGroup>();

        // For each assigned group, walks all groups of its test and keeps those not in the
        // assigned collection, which is compared with contains.
        for (ABTestGroup assignedABTestGroup : assignedABTestGroups)
        {
            ABTest abTest = assignedABTestGroup.getTest();

            Iterator<ABTestGroup> testGroups = abTest.createTestGroupsIterator();
            while (testGroups.hasNext())
            {
                ABTestGroup abTestGroup = testGroups.next();

                if (!assignedABTestGroups.contains(abTestGroup))
                {
                    notAssignedABTestGroups.add(abTestGroup);
                }
            }
        }

        return notAssignedABTestGroups;
    }

    /**
     * Gets a list of {@link ABTestGroup}s from a Collection of ABTestGroup UUIDs
     *
     * @param abTestGroupUUIDs A Collection of ABTestGroup UUIDs to search for
     *
     * @return a List of the existing ABTestGroups of the Collection
     */
    private Collection<ABTestGroup> getABTestGroupsFromIDs(final Collection<String> abTestGroupUUIDs)
    {
        List<ABTestGroup> abTestGroups = new ArrayList<>();

        // A missing attribute or an empty collection yields an empty list, never null.
        if (abTestGroupUUIDs == null || abTestGroupUUIDs.isEmpty())
        {
            return abTestGroups;
        }

        for (String abTestGroupUUID : abTestGroupUUIDs)
        {
            ABTestGroup abTestGroup = getABTestGroup(abTestGroupUUID);
            // UUIDs whose group no longer exists are dropped silently.
            if (abTestGroup != null)
            {
                abTestGroups.add(abTestGroup);
            }
        }

        return abTestGroups;
    }

    @Override
    public boolean isABTestActive(final ABTest abTest)
    {
        Session session = sessionMgr.getCurrentSession();
        // A test counts as active for this session when any object is stored under the test's
        // getObjectsKey attribute.
        return session.getObject(getObjectsKey(abTest)) != null;
    }

    @Override
    public boolean isABTestDeletable(final ABTest abTest)
    {
        // Pending and completed tests are always deletable.
        if (abTest.getStatus() == ABTestConstants.PENDING_START || abTest.getStatus() == ABTestConstants.COMPLETED)
        {
            return true;
        }

        if (!abTest.isEnabled())
        {
            Date deactivationTime = abTest.getDeactivationTime();
            Date bufferTime = abTestConfigMgr.determineBufferTime(new Date());
            // A disabled test becomes deletable once its deactivation time is at or before the
            // current buffer time; a test without a deactivation time is not.
            if (deactivationTime != null && (deactivationTime.before(bufferTime) || deactivationTime.equals(bufferTime)))
            {
                return true;
            }
        }

        return false;
    }

    @Override
    public void assignPromotionsToABTestGroup(final ABTestGroup abTestGroup, final Iterator<String> promotionUUIDs)
    {
        while (promotionUUIDs.hasNext())
        {
            String promotionUUID = promotionUUIDs.next();
            Promotion promotion = rebateMgr.getPromotion(promotionUUID);
            if (promotion == null)
            {
                // Unknown promotion UUIDs are logged and skipped; the remaining ones are still
                // processed.
                Logger.error(this, "Can not find promotion with uuid {}.", new Object[] { promotionUUID });
            }
            else
            {
                // The group's user group is added to the promotion's target group, which is the
                // link isPromotionUnderABTest later finds.
                rebateMgr.addUserGroupToPromotionTargetGroup(promotion, abTestGroup.getUserGroup());
            }
        }
    }

    @Override
    public void approveTestGroupContent(final ABTestGroup abTestGroup, final User approver)
    {
        ABTest abTest = abTestGroup.getTest();
        // Approval data is recorded on the owning test, not the group, so approving another group
        // of the same test overwrites it.
        abTest.setApprovalDate(new Date());
        abTest.setApprover(approver);
        // The approver's first and last names are copied from the profile's data sheet.
        abTest.setApproverFirstName(approver.getProfile().getDataSheet().getFirstName());
        abTest.setApproverLastName(approver.getProfile().getDataSheet().getLastName());
        abTest.setApprovedTestGroup(abTestGroup);
    }
}
