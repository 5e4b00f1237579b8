/*
 * Drives the A/B test pipelets through pipelines and checks what they leave in the dictionary. The
 * checks cover test and group creation with ratio normalisation, lookups and filtering, assigning
 * a session to a group through a cookie, and target user groups, promotions, approval and
 * pagelets. They also cover event logging with statistics collection, order events and tagged
 * URLs. boot starts the server and makes its application the current app context once, before any
 * run. Most tests list their steps inline through run and use their own test IDs, and the event
 * queries filter by a group external ID set in the same test; two tests run example pipeline
 * files.
 */
package com.cyrinor.component.abtest.pipelet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.component.marketing.capi.abtest.ABTest;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The jobs of 004_pipelet that the start runs (JOBS.md, section 004_pipelet), through 033_marketing's A/B test
 * manager (033_marketing J1).
 */
class ABTestJobsTest
{
    /**
     * Prefix for pipelet steps; the class name under the A/B test pipelet package follows it.
     */
    private static final String PIPELET = "pipelet com.cyrinor.component.abtest.pipelet.";

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        // The application of the booted server becomes the current app context for the pipelets
        // run below.
        AppContextUtil.setCurrentAppContext(Server.getAppContext(Server.getApplication()));
    }

    private static PipelineDictionary run(String... steps) throws Exception
    {
        // Runs the steps as one pipeline named test, with null as the second argument.
        return Server.run(new Pipeline("test", List.of(steps)), null);
    }

    @Test
    void makesATestWhoseGroupRatiosAreNormalizedAroundTheControlGroup() throws Exception
    {
        // The control group is fixed at 20 and the ratio sum at 100, so the other groups share the
        // remaining 80. With two of them each gets 40; after the group held in ABTestGroup, the
        // last one created, is removed, the one left gets 80. Ratio is made as a decimal and
        // turned into a double before UpdateABTestGroup. Once the test is removed and the ABTest
        // entry dropped, GetABTestByUUID finds nothing for the old UUID.
        PipelineDictionary dict = run("create Domain domain ExampleOrg", "set ABTestId T-AB-1",
                        PIPELET + "CreateABTest participantRatio=50", PIPELET + "CreateABTestGroup",
                        "eval Control ABTestGroup", "create IsControlGroup bool true", "create Ratio decimal 20",
                        "eval Ratio Ratio:doubleValue()", PIPELET + "UpdateABTestGroup", "remove IsControlGroup",
                        PIPELET + "CreateABTestGroup", "eval Other ABTestGroup", PIPELET + "CreateABTestGroup",
                        PIPELET + "NormalizeABTestGroupRatios FixedRatioSum=100", "eval OtherRatio Other:Ratio",
                        "eval ControlRatio Control:Ratio", PIPELET + "RemoveABTestGroup",
                        PIPELET + "NormalizeABTestGroupRatios FixedRatioSum=100", "eval LeftRatio Other:Ratio",
                        PIPELET + "IsABTestDeletable", "eval UUID ABTest:UUID", PIPELET + "RemoveABTest", "remove ABTest",
                        PIPELET + "GetABTestByUUID");
        // Ratios come back as Double, so the expected values are double literals.
        assertEquals(20.0, dict.get("ControlRatio"));
        assertEquals(40.0, dict.get("OtherRatio"));
        assertEquals(80.0, dict.get("LeftRatio"));
        assertNull(dict.get("SessionTTL"));
        assertNull(dict.get("ABTest"));
    }

    @Test
    void findsTestsByDomainUUIDAndTargetGroup() throws Exception
    {
        // ABTestGroup is removed before GetABTestGroupByUUID, so the group read through GroupTest
        // comes from the UUID lookup. GetAllABTests runs for CurrentDomain and its result becomes
        // an iterator, and FilterABTestsByTargetGroup gets the test's own target group in a
        // one-element iterator.
        PipelineDictionary dict = run("create Domain domain ExampleOrg", "set ABTestId T-AB-2",
                        PIPELET + "CreateABTest", "eval Test ABTest", PIPELET + "CreateABTestGroup",
                        "eval UUID ABTestGroup:UUID", "remove ABTestGroup", PIPELET + "GetABTestGroupByUUID",
                        "eval GroupTest ABTestGroup:Test:Id", "eval CurrentDomain Domain",
                        PIPELET + "GetAllABTests", "eval ABTests ABTests:iterator()",
                        "eval TargetGroup Test:TargetGroup", "new TargetGroupList java.util.ArrayList",
                        "call TargetGroupList:add(TargetGroup)", "eval TargetGroups TargetGroupList:iterator()",
                        PIPELET + "FilterABTestsByTargetGroup", "eval Filtered FilteredABTests:next():Id",
                        "eval Left FilteredABTests:hasNext()");
        assertEquals("T-AB-2", dict.get("GroupTest"));
        assertEquals("T-AB-2", dict.get("Filtered"));
        // Exactly one test, this one, passes the filter.
        assertEquals(false, dict.get("Left"));
    }

    @Test
    void assignsASessionToAGroupKeepsItsCookieAndCountsItsLoggedCreation() throws Exception
    {
        // The test is enabled with participant ratio 100, a locale and a date range around the
        // run, and has one group normalized to the full sum, so the new session has only that
        // group to join. ABTestGroup is removed so that AssignABTestToSession picks the group
        // itself and leaves it in ABTestGroup.
        PipelineDictionary dict = run("create Domain domain ExampleOrg", "set ABTestId T-AB-3",
                        PIPELET + "CreateABTest participantRatio=100", "create Locale locale en_US",
                        "create StartDate date 2020-01-01T00:00", "create EndDate date 2099-12-31T00:00",
                        "create Enabled bool true", PIPELET + "UpdateABTest", PIPELET + "CreateABTestGroup",
                        PIPELET + "NormalizeABTestGroupRatios FixedRatioSum=100",
                        "remove ABTestGroup", "create Session session", "create Request request",
                        PIPELET + "AssignABTestToSession", "eval Cookie Request:ServletRequest:Cookies",
                        "eval CurrentSession Session", PIPELET + "LogABTestEvent Type=ABTestSessionCreatedEvent",
                        PIPELET + "LogABTestEvent Type=ShoppingCartEvent",
                        PIPELET + "GetNumberOfParticipantsForABTest", "set CurrentPipelineName ViewHomepage",
                        "set CurrentStartNodeName Start", "set abTestObjectID AB-T", "set abTestGroupID AB-G",
                        PIPELET + "RenderABTestClickEvent");
        // The status text shows the session joined as a new participant.
        assertEquals("NEW_PARTICIPANT", dict.get("ParticipantStatus").toString());
        // The first cookie of the request holds the UUID of the group the session joined.
        assertEquals(((ABTestGroup)dict.get("ABTestGroup")).getUUID(),
                        ((javax.servlet.http.Cookie[])dict.get("Cookie"))[0].getValue());
        // Two events logged for the same session count as one participant. RenderABTestClickEvent
        // turns the object and group IDs set before it into ClickedABTestGroupID.
        assertEquals(1.0, dict.get("NumberOfParticipants"));
        assertEquals("AB-G", dict.get("ClickedABTestGroupID"));
    }

    @Test
    void movesTheCookieOfTheRequestToTheGroupThatAParameterAssigns() throws Exception
    {
        // Creates two groups, A and B, and assigns the session twice: first with
        // TestGroupUUIDParams naming A, then with a new iterator naming B. Params and UUID are
        // rebuilt so the second call sees only B's UUID.
        PipelineDictionary dict = run("create Domain domain ExampleOrg", "set ABTestId T-AB-7",
                        PIPELET + "CreateABTest participantRatio=100", "create Locale locale en_US",
                        "create StartDate date 2020-01-01T00:00", "create EndDate date 2099-12-31T00:00",
                        "create Enabled bool true", PIPELET + "UpdateABTest", PIPELET + "CreateABTestGroup",
                        "eval GroupA ABTestGroup", PIPELET + "CreateABTestGroup", "eval GroupB ABTestGroup",
                        "remove ABTestGroup", "create Session session", "create Request request",
                        "new Params java.util.ArrayList", "eval UUID GroupA:UUID", "call Params:add(UUID)",
                        "eval TestGroupUUIDParams Params:iterator()", PIPELET + "AssignABTestToSession",
                        "new Params java.util.ArrayList", "eval UUID GroupB:UUID", "call Params:add(UUID)",
                        "eval TestGroupUUIDParams Params:iterator()", PIPELET + "AssignABTestToSession",
                        "eval Cookie Request:ServletRequest:Cookies");
        // After both calls the group in ABTestGroup and the first cookie both name B, so a later
        // parameter moves the session away from the cookie's earlier group.
        String groupB = ((ABTestGroup)dict.get("GroupB")).getUUID();
        assertEquals(groupB, ((ABTestGroup)dict.get("ABTestGroup")).getUUID());
        assertEquals(groupB, ((javax.servlet.http.Cookie[])dict.get("Cookie"))[0].getValue());
    }

    @Test
    void managesTargetUserGroupsPromotionsApprovalAndAPageletUnderAGroupWhoseClickIsLogged() throws Exception
    {
        // Adds a user group to the test's target group and removes it again, assigns a new
        // promotion to group A by UUID, and has the approver approve the group's content. Domain
        // is then switched to Site, where a pagelet gets a group-A assignment and a user group
        // assignment for A's user group. A click on the pagelet is logged in a session whose
        // current groups contain A, then read back from the session object under T_ABTestGroup_
        // plus A's UUID plus _TestObjectClickedEvent.
        PipelineDictionary dict = run("create Domain domain ExampleOrg", "set ABTestId T-AB2-4",
                        PIPELET + "CreateABTest", PIPELET + "CreateABTestGroup", "eval GroupA ABTestGroup",
                        "create UserGroupMgr instance com.cyrinor.beehive.core.capi.user.UserGroupMgr",
                        "eval UserGroup UserGroupMgr:createUserGroup(\"T-AB2-Buyers\", Domain)",
                        PIPELET + "AddUserGroupToABTestTargetGroup", PIPELET + "GetABTestTargetGroupUserGroups",
                        "eval Added UserGroups:next():ID", PIPELET + "RemoveUserGroupFromABTestTartgetGroup",
                        PIPELET + "GetABTestTargetGroupUserGroups", "eval Left UserGroups:hasNext()",
                        "set PromotionID T-AB2-PROMO", "set CurrencyCode USD",
                        "pipelet com.cyrinor.component.marketing.pipelet.rebate.CreatePromotion",
                        "new UUIDs java.util.ArrayList", "eval PromotionUUID Promotion:UUID",
                        "call UUIDs:add(PromotionUUID)", "eval PromotionUUIDs UUIDs:iterator()",
                        PIPELET + "AssignPromotionsToABTestGroup", PIPELET + "IsABTestGroupAssignedToObject",
                        "create Approver user T-AB2-APPROVER", PIPELET + "ApproveABTestGroupContent",
                        "eval Approved ABTest:ApprovedTestGroup:UUID", "create Application application",
                        "new PageletModelRepository com.cyrinor.component.pmc.internal.definition.pagelet.loader."
                                        + "ApplicationBasedPageletModelRepository Application",
                        "create Site domain ExampleSite", "eval Domain Site",
                        "set QualifiedName app_example:example.pagelet2-Layout",
                        "pipelet com.cyrinor.component.pmc.pipelet.definition.GetPageletDefinitionByQualifiedName",
                        "set ID t-ab2-teaser", "pipelet com.cyrinor.component.pmc.pipelet.pagelet.CreatePagelet",
                        "new Assignments com.cyrinor.component.marketing.internal.abtest.assignment."
                                        + "PageletABTestGroupAssignmentFactory Pagelet GroupA",
                        "call Assignments:create(Site)", "eval UserGroup GroupA:UserGroup",
                        "pipelet com.cyrinor.component.pmc.pipelet.pagelet.CreatePageletUserGroupAssignment",
                        "eval CurrentDomain Site", "eval UserGroupID UserGroup:ID", "eval PageletUUID Pagelet:UUID",
                        PIPELET + "GetPageletAssignmentUUID", "create Session session", "eval CurrentSession Session",
                        "new CurrentABTestGroups java.util.Vector", "eval ABTestGroupID GroupA:UUID",
                        "call CurrentABTestGroups:add(ABTestGroupID)", "eval ABTestObjectID PageletUUID",
                        PIPELET + "LogABTestClickEvents", "set Prefix T_ABTestGroup_",
                        "set Suffix _TestObjectClickedEvent", "eval Key Prefix:concat(ABTestGroupID):concat(Suffix)",
                        "eval Clicked Session:getObject(Key)");
        assertEquals("T-AB2-Buyers", dict.get("Added"));
        // The removal leaves the target group without user groups.
        assertEquals(false, dict.get("Left"));
        // The approved test group must be A.
        assertEquals(((ABTestGroup)dict.get("GroupA")).getUUID(), dict.get("Approved"));
        // GetPageletAssignmentUUID must return the UUID of the pagelet's first user group
        // assignment.
        assertEquals(((com.cyrinor.component.pmc.internal.pagelet.PageletPO)dict.get("Pagelet"))
                        .getPageletUserGroupAssignmentPOs().iterator().next().getUUID(), dict.get("AssignmentUUID"));
        // The logged click sets that session key to true.
        assertEquals(true, dict.get("Clicked"));
    }

    @Test
    void collectsTheSessionsOfEventsAndConversionsOfAnEndedSessionPerGroup() throws Exception
    {
        // Template taking the event type and a further condition; group limits it to events of the
        // group with external ID T-AB3-6-A.
        String ofGroup = "Events:ObjectsBySQLWhere(\"type = '%s' and %s\")";
        String group = "abtestgroupUUID in (select UUID from ABTestGroup where externalID = 'T-AB3-6-A')";
        // Logs a session-created event and an items-ordered event, then loops over the matching
        // events to give each a fixed last-modified time, with the order one hour after the
        // session event. The collectors then run and the statistics are read, and a second run
        // with toRemove=true deletes what was collected.
        PipelineDictionary dict = run("create Domain domain ExampleOrg", "set ABTestId T-AB3-6",
                        PIPELET + "CreateABTest participantRatio=100", "create Locale locale en_US",
                        "create StartDate date 2020-01-01T00:00", "create EndDate date 2099-12-31T00:00",
                        "create Enabled bool true", PIPELET + "UpdateABTest", PIPELET + "CreateABTestGroup",
                        "call ABTestGroup:setExternalID(\"T-AB3-6-A\")", "create Session session",
                        "eval CurrentSession Session", PIPELET + "LogABTestEvent Type=ABTestSessionCreatedEvent",
                        PIPELET + "LogABTestEvent Type=ItemsOrderedEvent",
                        "create Events instance com.cyrinor.component.marketing.internal.abtest.ABTestEventPOFactory",
                        "create At date 2020-01-02T00:00",
                        "loop Event " + String.format(ofGroup, "ABTestSessionCreatedEvent", group),
                        "call Event:setLastModified(At)", "end", "create At date 2020-01-02T01:00",
                        "loop Event " + String.format(ofGroup, "ItemsOrderedEvent", group),
                        "call Event:setLastModified(At)", "end", PIPELET + "ExecuteABTestStatisticsCollectors",
                        "eval Statistics ABTestGroup:TestStatistics",
                        "eval Carts Statistics:Double(\"ShoppingCartEvent-Count\")",
                        "eval Orders Statistics:Double(\"ItemsOrderedEvent-Count\")",
                        "eval Converted Statistics:Double(\"ABTestSessionCreatedEvent-ItemsOrderedEvent-Count\")",
                        PIPELET + "GetNumberOfParticipantsForABTest", PIPELET + "ExecuteABTestStatisticsCollectors toRemove=true",
                        "eval Left Events:ObjectsBySQLWhere(\"" + group + "\"):size");
        // No shopping cart event was logged, so its count is absent rather than zero.
        assertNull(dict.get("Carts"));
        assertEquals(1.0, dict.get("Orders"));
        // The one session with an order counts as one conversion.
        assertEquals(1.0, dict.get("Converted"));
        assertEquals(1.0, dict.get("NumberOfParticipants"));
        // size comes back boxed, so the expected zero is an Integer for equals; the removing run
        // left no events of the group.
        assertEquals(Integer.valueOf(0), dict.get("Left"));
    }

    @Test
    void completesAnEndedTestOnceNoSessionOfItsGroupsIsRunning() throws Exception
    {
        // The example pipeline leaves a sessions-to-orders ratio and two tests whose status codes
        // are expected to be 3 and 2.
        PipelineDictionary dict = Server.run(Pipeline.read(Path.of("examples/ABTestStatistics.pipeline")), null);
        assertEquals(1.0, dict.get("SessionsToOrders"));
        assertEquals(3, dict.<ABTest> get("Legacy").getStatus());
        assertEquals(2, dict.<ABTest> get("Closing").getStatus());
    }

    @Test
    void logsTheOrderOfASessionInATestGroupInTheOrderCreationChain() throws Exception
    {
        // Finds the first event of a type with an object type set for group T-AB-MR-1-A; the
        // order-created lookup drops the object type condition through replace.
        String ofGroup = "Events:ObjectsBySQLWhere(\"type = '%s' and objectType is not null and abtestgroupUUID in "
                        + "(select UUID from ABTestGroup where externalID = 'T-AB-MR-1-A')\"):iterator:next";
        // The session carries the group's UUID under T_CurrentABTestGroupUUIDs and the user of a
        // new SMB customer. Three mugs at USD 12.00 go into the basket, its net and gross totals
        // are written back, and CreateOrder places the order. The order-created event must then
        // hold the money value 36, that is 3 times 12.00, and the items-ordered event the item
        // count 3.
        PipelineDictionary dict = run("create Domain domain ExampleOrg", "set ABTestId T-AB-MR-1",
                        PIPELET + "CreateABTest participantRatio=100", "create Locale locale en_US",
                        "create StartDate date 2020-01-01T00:00", "create EndDate date 2099-12-31T00:00",
                        "create Enabled bool true", PIPELET + "UpdateABTest", PIPELET + "CreateABTestGroup",
                        "call ABTestGroup:setExternalID(\"T-AB-MR-1-A\")", "new UUIDs java.util.ArrayList",
                        "eval GroupUUID ABTestGroup:UUID", "call UUIDs:add(GroupUUID)", "create Session session",
                        "call Session:putObject(\"T_CurrentABTestGroupUUIDs\", UUIDs)",
                        "pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval Customers ApplicationBO:Repository(\"CustomerBORepository\")",
                        "eval Type Customers:CustomerTypeProvider:CustomerTypeByID(\"SMB\")",
                        "eval Buyer Customers:createCustomerBO(\"T-CUST-MR-AB\", Type):Extension(\"GroupCustomer\")"
                                        + ":createUserBO(\"t.mr.ab.buyer\")",
                        "call Buyer:setEmail(\"t.mr.ab.buyer@example.com\")", // the recipient, if a test has confirmation mails sent
                        "eval BuyerID Buyer:ID", "new User com.cyrinor.beehive.core.capi.user.User BuyerID",
                        "call Session:setUser(User)", "create ProductMgr instance com.cyrinor.beehive.xcs.capi.product.ProductMgr",
                        "eval Mug ProductMgr:createProduct(\"T-MUG-MR-AB\", Domain)", "create Price money USD 12.00",
                        "call Mug:setPrice(Price)", "eval MugRef Mug:ProductRef", "create Request request",
                        "call Request:setCurrencyCode(\"USD\")", "create Basket basket USD",
                        "pipelet com.cyrinor.component.basket.pipelet.GetBasketBORepositoryFromAppContext",
                        "pipelet com.cyrinor.component.basket.pipelet.GetBasketBO",
                        "create BasketMgr instance com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr",
                        "create Amount decimal 3", "call BasketMgr:addProduct(MugRef, Amount, Basket)",
                        "eval Total Basket:GrandTotalNetPricePC", "call Basket:setGrandTotalNetPricePC(Total)",
                        "eval Total Basket:GrandTotalGrossPricePC", "call Basket:setGrandTotalGrossPricePC(Total)",
                        "pipelet com.cyrinor.component.order.pipelet.CreateOrder",
                        "create Events instance com.cyrinor.component.marketing.internal.abtest.ABTestEventPOFactory",
                        "eval OrderTotal " + String.format(ofGroup.replace(" and objectType is not null", ""), "OrderCreatedEvent")
                                        + ":MoneyValue",
                        "eval Items " + String.format(ofGroup, "ItemsOrderedEvent") + ":DoubleValue");
        // compareTo ignores scale, so 36.00 matches 36 here where equals would not.
        assertEquals(0, new java.math.BigDecimal("36").compareTo((java.math.BigDecimal)dict.get("OrderTotal")));
        assertEquals(3.0, dict.get("Items"));
    }

    @Test
    void testPageletsTagTheirTargetURLsAndRemoteIncludes() throws Exception
    {
        // The example pipeline renders a product URL from nested pagelets, a basket URL and a
        // remote include URL.
        PipelineDictionary dict = Server.run(Pipeline.read(Path.of("examples/ABTestURLs.pipeline")), null);
        String groupA = dict.<ABTestGroup> get("GroupA").getUUID();
        String product = dict.get("ProductURL");
        // The outer pagelet's object ID and group A's UUID end the product URL. The inner
        // pagelet's click travels in nestedABTestClick, encoded twice, so %253D is an equals sign
        // encoded two times.
        assertTrue(product.endsWith("&abTestObjectID=OJ4-PAGELET-OUTER&abTestGroupID=" + groupA), product);
        assertTrue(product.contains("nestedABTestClick=abTestObjectID%253DOJ4-PAGELET-INNER"), product);
        // The basket link carries no A/B parameters.
        assertEquals("https://shop.example:443/ExampleSite/example/en_US/ViewCart-View", dict.get("BasketURL"));
        String include = dict.get("RemoteIncludeURL");
        // In a remote include the same values go under names with the RemoteInclude prefix.
        assertTrue(include.contains("?RemoteIncludeABTestObjectID=OJ4-PAGELET-OUTER&RemoteIncludeABTestGroupID=" + groupA
                        + "&RemoteIncludeNestedABTestClick=RemoteIncludeABTestObjectID%253DOJ4-PAGELET-INNER"), include);
    }
}
