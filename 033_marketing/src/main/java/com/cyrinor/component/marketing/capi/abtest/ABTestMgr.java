package com.cyrinor.component.marketing.capi.abtest;

import com.cyrinor.beehive.core.capi.common.Manager;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

/**
 * The functionalities of the A/B Test component.
 */
public interface ABTestMgr extends Manager
{
    /** The registry name to find the {@code ABTestMgr} via PropertyRegistry. */
    public static final String REGISTRY_NAME = "com.cyrinor.component.marketing.capi.abtest.ABTestMgr";

    /** Key of the session attribute storing the list of the current AbTest Group UUIDs. */
    public static final String ASSIGNED_AB_TEST_GROUPS_SESSION_KEY = "T_CurrentABTestGroupUUIDs";

    /** Key of the session attribute storing the list of the current assigned AbTest Group UUIDs. */
    public static final String ASSIGNED_AB_TEST_GROUPS_WITH_CONTENT_SESSION_KEY = "T_CurrentAssignedABTestGroupUUIDs";

    /** Prefix of the AbTest Id. */
    public static final String ABTEST_PREFIX = "ABTest_";

    /** Prefix of the UserGroup Id. */
    public static final String PROMOTION_UGID_PREFIX = "Promotion_";

    /** Prefix of the session key of an AbTest group */
    public static final String ABTEST_GROUP_SESSION_PREFIX = "T_ABTestGroup_";

    /** Key indicating that a user was assigned to no AB Test group, but has been checked */
    public static final String NO_ASSIGNED_AB_TEST_GROUP_KEY = "-";

    /**
     * Retrieve the ABTest with the given ABTestID (String).
     *
     * @param abTestID The databse UUID for the given AbTest.
     * @return The requested AbTest as persistent object
     */
    public ABTest getABTest(String abTestID);

    /**
     * Returns the ABTest with the abTestID unique in the domain.
     *
     * @param abTestID The databse UUID for the given AbTest.
     * @param domainUUID The database UUID of the Domain holding the AbTest
     * @return The requested AbTest as persistent object
     */
    public ABTest getABTestByID(String abTestID, String domainUUID);

    /**
     * Removes the ABTest.
     * @param theElement -the AB Test we want to remove
     */
    public void removeABTest(ABTest theElement);

    /**
     * This method creates the ABTest within the current storefront.
     * @param theDomain - the Domain where we want to create the new AB Test
     * @return a new AB Test
     */
    public ABTest createABTest(Domain theDomain);

    /**
     * This method will create a new AB Test
     * @param theDomain the domain for which the AB Test is created
     * @param theParticipantRatio the participant ratio of the AB Test to be created
     * @return a new AB Test
     */
    public ABTest createABTest(Domain theDomain, double theParticipantRatio);

    /**
     * This method will create a new AB Test
     * @param theDomain the domain for which the AB Test is created
     * @param theParticipantRatio the participant ratio of the AB Test to be created
     * @param theProgressFormula the progress formula of the AB Test to be created
     * @return a new AB Test
     */
    public ABTest createABTest(Domain theDomain, double theParticipantRatio, String theProgressFormula);

    //////////////////////////////////////
    //Methods for the Target Group//
    /////////////////////////////////
    /**
     * <p>
     * Adds the given UserGroup to the target group of the AbTest.
     */
    public void addUserGroupToABtestTargetGroup(ABTest theRefelement, UserGroup ug);

    /**
     * Return a iterator over all related UserGroup objects.
     */
    public Iterator<UserGroup> getABTestTargetGroupUserGroups(ABTest theRefelement);

    /**
     * This method removes the UserGroup from the Target Group of the AB Test.
     * @param theAbTest -AbTest from which we remove
     * @param ug -the UserGroup we wants to remove from the Target Group of the given AB Test
     */
    public void removeUserGroupFromABTestTargetGroup(ABTest theAbTest, UserGroup ug);

    //////////////////////////////////////
    //Methods for the Test Groups//
    /////////////////////////////////
    /**
     * Creates an A/B Test group within the current storefront.
     * @param theAbTest The AbTest where to create the group
     * @return The new group
     */
    public ABTestGroup createABTestGroup(ABTest theAbTest);

    /**
     * Retrieves the AbTest Group with the given ID.
     * This ID is created by createABTestGroup.
     * @param groupID The UUID of the group
     * @return The requested AbTest Group
     */
    public ABTestGroup getABTestGroup(String groupID);

    /**
     * Removes an A/B Test group within the current storefront.
     *
     * @param theElement The AbTest group to delete
     */
    public void removeABTestGroup(ABTestGroup theElement);

    /**
     * Determines the AB Test group, an user is assigned to and stores the group's UUID in the user's session.
     *
     * @param it AB Test groups to assign to.
     * @return true, if user is assigned to a ab test group with PageletAssignments, false otherwise.
     */
    public boolean isUnderABTest(PersistentObject persistentObject, Iterator<ABTestGroup> it);

    /**
     * Checks whether the user is assigned to an ab test group, by comparing the given group with his
     * current assigned one. In the case of a mismatch, the method returns false.
     *
     * @param ag AB Test group to check.
     *
     * @return true, if user is assigned to a ab test group with PageletAssignments, false otherwise.
     */
    public boolean isUnderABTest(PersistentObject persistentObject, ABTestGroup ag);

    /**
     * Returns true when the given pagelet is part of pageletAssignments of one of the testGroups; false otherwise
     */
    public boolean isPageletUnderABTest(Pagelet pagelet, Iterator<ABTestGroup> testGroups);

    /**
     * Returns true when the given pagelet is part of the pageletAssignments of the testGroups; false otherwise
     */
    public boolean isPageletUnderABTest(Pagelet pagelet, ABTestGroup testGroup);

    /**
     * Returns true when the given promotion is part of promotion assigments or when the promotion is excluded by the target groups of one of the testGroups.
     */
    public boolean isPromotionUnderABTest(Promotion promotion, Iterator<ABTestGroup> testGroups);

    /**
     * Returns true when the given promotion is part of promotion assigments or when the promotion is excluded by the target groups of the testGroups.
     */
    public boolean isPromotionUnderABTest(Promotion promotion, ABTestGroup testGroup);

    /**
     * Calculates the user groups, which should not get a certain promotion.
     * This is the case when an A/B Test is running and this promotion is not assigned to the test group.
     *
     * @param abTestGroups
     * @return a list of all user groups, which must not get a certain promotion
     */
    public Iterator<UserGroup> calculateExcludedPromotionUserGroups(Iterator<ABTestGroup> abTestGroups);

    /**
     * Returns a HashSet with all target URL's of the pagelet assignments of the given ABTestGroups.
     */
    public HashSet<String> getTargetURLs(Iterator<ABTestGroup> testGroups);

    /**
     * Returns a HashSet with all target URL's of the pagelet assignments of the given ABTestGroup.
     */
    public HashSet<String> getTargetURLs(ABTestGroup testGroup);

    /**
     * Logs an event for the given test group.
     */
    public void logEvent(ABTestGroup testGroup, String eventType, Double eventValueDouble,
    		Money eventValueMoney, String eventObjectType, String eventObjectValue,
    		String eventPipeline, String eventSessionID, String eventUserID);

    /**
     * Removes all events of a given testgroup (by the test-group-uuid).
     */
    public void removeABTestEventsForGroup(ABTestGroup testGroup);

    /**
     * Removes all events of a given testgroup using the dates (by the test-group-uuid).
     */
    public void removeABTestEventsForGroupByDate(ABTestGroup testGroup, Date startDate);

    /**
     * Removes the orphan events given by the event names in the given array.
     * @param eventNames
     */
    public void removeOrphanEvents(String[] eventNames);

    /**
     * Checks all ab tests and updates the status depending on the period of the ab test.
     */
    public void updateAllABTestsStatus(Date currentDate);

    /**
     * Updates the status of an ab test.
     */
    public void updateABTestStatus(ABTest test, Date currentDate);

    /**
     * This method randomly selects one of the AbTest groups, considering the ratios.
     *
     * @param theAbTest -the given AbTest which contains all AbTest groups
     * @return a random chosen AbTest group
      */
    public ABTestGroup randomSelectABTestGroup(ABTest theAbTest);

    /**
     * This method calculates how many particants previously sent to the testGroup.
     *
     * @param theAbTest -the given AbTest we want to calculate the participants for
     * @return the number of participants
     */
    public double getNumberOfParticipants(ABTest theAbTest);

    /**
     * This method checks whether another user is eligible to see the content of this parameter.
     *  -<b>Special Case 1:</b> if there is no maximum number -> Thereby simply true returned.
     *  -<b>Special Case 2:</b> if there is already the maximum number of participants -> Thereby false returned.
     * @param theAbTest -the given AbTest we want to check
     * @return  true - if the user should see the AbTest
     *          false - if the user should not see the AbTest
     */
    public boolean nextParticipant(ABTest theAbTest);

    /**
     * updateDynamicPGIDInformation(...) will generate the dynamic PGID of given AbTest.
     *  @param theAbTest -the given AbTest for which the dynamicPGID will be generated
     */
    public void updateDynamicPGIDInformation(ABTest theAbTest);

    /**
     * This method will return particulars of given Object
     * @param obj -the given AbTest
     * @return The name of the object
     */
    public String getObjectsKey(ABTest obj);


    /**
     * This method generates a new statistic object and returns it.
     * @return a new statistic with test group referenced
     */
    public ABTestStatistics createTestStatistics(ABTestGroup testGroup);

    /**
     * Getter for the current assigned ABTestGroups stored in the session of the current user.
     */
    public Collection<ABTestGroup> getAssignedABTestGroupsFromSession();

    /**
     * Getter for all ABTestGroups assigned in enabled and active tests which are currently not assigned to the current session.
     *
     * @return the <code>Collection</code> of ABTestGroups
     */
    public Collection<ABTestGroup> getABTestGroupsNotAssignedToSession();

    /**
     * Checks whether an ab test is active, i.e. it is enabled, its start date is in the past and its end date is in the future.
     */
    public boolean isABTestActive(ABTest abtest);

    /**
     * Checks whether an ab test can be deleted, i.e. currently no users are participating or it is not enabled any more.
     *
     * @param abtest
     * @return true, if the test can be deleted, false otherwise
     */
    public boolean isABTestDeletable(ABTest abtest);

    /**
     * Assigns the promotions with the given IDs to the ABTestGroup.
     *
     * @param theABTestGroup the {@code ABTestGroup} to assign the promotions for
     * @param promotionIds the {@code Iterator} with the promotions IDs to assign
     */
    public void assignPromotionsToABTestGroup(ABTestGroup theABTestGroup, Iterator<String> promotionIds);

    /**
     * Persists the given user as the approver of the content in the given test group and the test group as approved.
     *
     * @param theABTestGroup
     * @param theApprover
     */
    public void approveTestGroupContent(ABTestGroup theABTestGroup, User theApprover);
}
