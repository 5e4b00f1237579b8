/*
 * Drives the promotion pipelets and repositories through small generated pipelines on one server
 * booted for the whole class. Each run() prefixes the test's steps with the shared repository
 * steps and executes them as a pipeline of its own, while the objects it persists stay visible to
 * later runs. A marker set after a lookup that stays null shows that the lookup left through its
 * error connector. Each test's IDs carry their own prefix, J1- to J4-, so objects of different
 * tests never share IDs.
 */
package com.cyrinor.component.promotion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.preference.DomainPreferenceMgr;
import com.cyrinor.component.foundation.capi.action.ActionDescriptor;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.promotion.capi.PromotionBORepository;
import com.cyrinor.component.promotion.capi.PromotionCodeBO;
import com.cyrinor.component.promotion.capi.PromotionCodeGroupBO;
import com.cyrinor.component.promotion.capi.RebateBO;
import com.cyrinor.component.promotion.capi.action.PromotionActionPriorityHandler;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The jobs of 055_promotion, run by the start's pipelines on the repositories of 033_marketing that the start joins.
 */
class PromotionJobsTest
{
    /**
     * Pipelet steps are written as this prefix plus sub-package and class, e.g.
     * promotion.CreatePromotionBO.
     */
    private static final String PIPELET = "pipelet com.cyrinor.component.promotion.pipelet.";
    /**
     * Run before every test's steps: puts the application business object and four repositories
     * into the dictionary under the names the steps use, and sets EUR as currency code, which a
     * later set step in the same run replaces.
     */
    private static final String[] REPOSITORIES = { "pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
        "eval PromotionBORepository ApplicationBO:Repository(\"PromotionBORepository\")",
        "eval RebateBORepository ApplicationBO:Repository(\"RebateBORepository\")",
        "eval PromotionCodeBORepository ApplicationBO:Repository(\"PromotionCodeBORepository\")",
        "eval CodeGroups ApplicationBO:Repository(\"PromotionCodeGroupBORepository\")", "set CurrencyCode EUR" };

    /**
     * Runs once for the class; the current app context is set for the direct calls the tests make
     * outside pipelines.
     */
    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        AppContextUtil.setCurrentAppContext(Server.getAppContext(Server.getApplication()));
    }

    /** Runs the steps after those that put the repositories; the dictionary as the pipeline leaves it. */
    private static PipelineDictionary run(String... steps) throws Exception
    {
        // List.of is immutable, so the shared steps are copied into an ArrayList before the test's
        // steps are appended.
        List<String> all = new ArrayList<>(List.of(REPOSITORIES));
        all.addAll(List.of(steps));
        return Server.run(new Pipeline("test", all), null);
    }

    /**
     * Fails unless exactly one promotion is present, then returns its ID.
     */
    private static String id(Collection<PromotionBO> promotions)
    {
        assertEquals(1, promotions.size());
        return promotions.iterator().next().getPromotionID();
    }

    @Test
    void createsFindsAndDeletesPromotionsAndRefusesATakenID() throws Exception
    {
        // Creates J1-Spring and J1-Summer, gives only Summer the single code J1-CODE, then looks
        // promotions up by ID, by that code, by Summer's target group and all at once.
        PipelineDictionary dict = run("set ID J1-Spring", PIPELET + "promotion.CreatePromotionBO", "eval Spring Promotion",
                        "set ID J1-Summer", PIPELET + "promotion.CreatePromotionBO", "eval Summer Promotion",
                        "call Summer:PersistentObject:setUseSingleCode(true)",
                        "call Summer:PersistentObject:setSingleCode(\"J1-CODE\")", "set ID J1-Spring",
                        PIPELET + "promotion.GetPromotionBOByID", "eval Found Promotion", "set SingleCode J1-CODE",
                        PIPELET + "promotion.GetPromotionBOsBySingleCode", "eval BySingleCode Promotions",
                        "eval UserGroup Summer:TargetGroup", PIPELET + "promotion.GetPromotionBOsByUserGroup",
                        "eval ByTargetGroup Promotions", PIPELET + "promotion.GetAllPromotionBOs", "eval All Promotions");
        PromotionBO spring = dict.get("Spring");
        assertSame(spring, dict.get("Found"));
        // Only Summer carries the single code, so the code lookup must yield exactly Summer.
        assertEquals("J1-Summer", id(dict.get("BySingleCode")));
        assertEquals("J1-Summer", id(dict.get("ByTargetGroup")));
        assertTrue(dict.<Collection<PromotionBO>>get("All").contains(spring));

        // A new run finds J1-Summer from the first run and deletes it; the lookup after the delete
        // must fail, so Reached is never set.
        PipelineDictionary deleted = run("set ID J1-Summer", PIPELET + "promotion.GetPromotionBOByID",
                        PIPELET + "promotion.DeletePromotionBO", PIPELET + "promotion.GetPromotionBOByID", "set Reached yes");
        assertNull(deleted.get("Reached"), "a deleted promotion is not found: the error connector");
        // Creating an ID that already exists reports PromotionAlreadyExists in ERROR_Promotion.
        assertEquals("PromotionAlreadyExists", run("set ID J1-Spring", PIPELET + "promotion.CreatePromotionBO").get("ERROR_Promotion"));
        assertEquals("PromotionIdEmpty", run("set ID  ", PIPELET + "promotion.CreatePromotionBO").get("ERROR_Promotion"));
    }

    @Test
    void findsAPromotionCodeByItsCodeAndMakesEachCodeOnce() throws Exception
    {
        // The same code is requested twice in one group; the second request must give null, and
        // the lookup by code must find the first together with its group.
        PipelineDictionary dict = run("eval Group CodeGroups:createPromotionCodeGroupBO(\"J2-Codes\")",
                        "eval Made PromotionCodeBORepository:createPromotionCodeBO(\"J2-1\", Group)",
                        "eval Again PromotionCodeBORepository:createPromotionCodeBO(\"J2-1\", Group)",
                        "set PromotionCode J2-1", PIPELET + "promotion.GetPromotionCodeBOByCode");
        PromotionCodeBO code = dict.get("PromotionCodeBO");
        assertEquals("J2-1", code.getCode());
        assertEquals("J2-Codes", code.getPromotionCodeGroupBO().getPromotionCodeGroupID());
        assertNull(dict.get("Again"), "a code that exists in the domain is not made again");
        // A code never made must leave through the error connector before Reached.
        assertNull(run("set PromotionCode J2-none", PIPELET + "promotion.GetPromotionCodeBOByCode", "set Reached yes")
                        .get("Reached"), "an unknown code leaves through the error connector");
    }

    @Test
    void copiesARebateRightAfterItsSourceInItsCurrencyAndDeletesIt() throws Exception
    {
        // This USD step follows the shared EUR step, so USD is the currency code the pipelets see;
        // the copy is made from First, looked up by its ID and deleted in the same run.
        PipelineDictionary dict = run("set ID J3-Spring", "set CurrencyCode USD", PIPELET + "promotion.CreatePromotionBO",
                        PIPELET + "rebate.CreateRebateBO", "eval First Rebate", "eval SourceRebate Rebate",
                        PIPELET + "rebate.CreateRebateBOBySourceRebate CopyRebate=true", "eval Copy Rebate",
                        "eval ID Copy:ID", PIPELET + "rebate.GetRebateBOByID", "eval Found Rebate",
                        PIPELET + "rebate.DeleteRebateBO");
        RebateBO first = dict.get("First");
        RebateBO copy = dict.get("Copy");
        assertEquals(copy.getID(), dict.<RebateBO>get("Found").getID());
        assertEquals(new Currency("USD"), copy.getCurrency());
        // The copy sits right behind its source: a source at position 0 puts the copy at 1.
        assertEquals(first.getPosition() + 1, copy.getPosition());
        // The delete must hold in a later run, where the lookup by the copy's ID fails.
        assertNull(run("set ID " + copy.getID(), PIPELET + "rebate.GetRebateBOByID", "set Reached yes").get("Reached"));
    }

    @Test
    void examplesMakeRebatesAtSuccessivePositionsInARequestAndInALaterOne() throws Exception
    {
        // The second example file depends on rebates the first one persisted; the expected values
        // are, in order, 0, 1, 1, 2 for the four positions and 3 for SpringRebates.
        PipelineDictionary first = Server.run(Pipeline.read(Path.of("examples/PromotionJobs.pipeline")), null);
        assertEquals(List.of(0, 1, 1, 2, 3), List.of(first.get("SourcePosition"), first.get("CopyPosition"), first.get("SecondPosition"),
                        first.get("ThirdPosition"), first.get("SpringRebates")));
        // Only the IDs of the first three descriptors in priority order are compared.
        assertEquals("[OrderValueOffDiscount, FreeGiftDiscount, ItemValueOffDiscount]", first.<List<ActionDescriptor>>get(
                        "RankedPriorities").stream().limit(3).map(ActionDescriptor::getID).toList().toString());
        assertEquals(1300, (int)first.get("AutumnRank"), "the first of 033_marketing's 13 action descriptors");
        PipelineDictionary later = Server.run(Pipeline.read(Path.of("examples/PromotionRebates.pipeline")), null);
        // The later run puts its new rebate at position 3, behind the three left before, and
        // SpringRebates grows from 3 to 4.
        assertEquals(List.of(3, 4), List.of(later.get("NewPosition"), later.get("SpringRebates")));
    }

    @Test
    void aLaterRequestSeesTheRebatesThatTheRebateManagerMade() throws Exception
    {
        // One run makes J3-Autumn and a rebate through the pipelets, the next adds a rebate
        // directly through a RebateMgr, and a third run must count both.
        run("set ID J3-Autumn", PIPELET + "promotion.CreatePromotionBO", PIPELET + "rebate.CreateRebateBO");
        run("set ID J3-Autumn", PIPELET + "promotion.GetPromotionBOByID", "eval PO Promotion:PersistentObject",
                        "create Rebates instance com.cyrinor.component.marketing.capi.rebate.RebateMgr",
                        "create App application", "eval Domain App:Domain", "call Rebates:createRebate(Domain, PO, \"USD\")");
        assertEquals(2, (int)run("set ID J3-Autumn", PIPELET + "promotion.GetPromotionBOByID", "eval Count Promotion:RebateBOs:size")
                        .get("Count"), "each request has a business object context of its own");
    }

    @Test
    void decidesWhetherPromotionsAndCodesAreActiveExpiredOrAccessible() throws Exception
    {
        // Running is enabled with an end far ahead, Ended is enabled with an end already past, and
        // Off has the far end but is never enabled; the test relies on the current time lying
        // between the shared start and the far end. Group gets the same range, is enabled,
        // assigned Running and given code J4-1, while IdleGroup is enabled with only Off assigned.
        PipelineDictionary dict = run("create From date 2020-01-01T00:00", "create Until date 2099-12-31T23:59",
                        "create Past date 2021-01-01T00:00", "set ID J4-Running", PIPELET + "promotion.CreatePromotionBO",
                        "eval Running Promotion", "call Running:setStartDate(From)", "call Running:setEndDate(Until)",
                        "call Running:enable()", "set ID J4-Ended", PIPELET + "promotion.CreatePromotionBO",
                        "eval Ended Promotion", "call Ended:setStartDate(From)", "call Ended:setEndDate(Past)",
                        "call Ended:enable()", "set ID J4-Off", PIPELET + "promotion.CreatePromotionBO", "eval Off Promotion",
                        "call Off:setStartDate(From)", "call Off:setEndDate(Until)",
                        "eval Group CodeGroups:createPromotionCodeGroupBO(\"J4-Codes\")", "call Group:setStartDate(From)",
                        "call Group:setEndDate(Until)", "call Group:enable()", "call Group:assignPromotions(Running)",
                        "eval Code PromotionCodeBORepository:createPromotionCodeBO(\"J4-1\", Group)",
                        "eval IdleGroup CodeGroups:createPromotionCodeGroupBO(\"J4-Idle\")", "call IdleGroup:enable()",
                        "call IdleGroup:assignPromotions(Off)");
        PromotionBO running = dict.get("Running");
        PromotionBO ended = dict.get("Ended");
        assertTrue(running.isActive());
        assertFalse(running.hasExpired());
        assertFalse(ended.isActive());
        assertTrue(ended.hasExpired());
        assertFalse(dict.<PromotionBO>get("Off").isActive(), "a promotion that is not enabled is not active");
        assertTrue(dict.<PromotionCodeGroupBO>get("Group").isActive());
        assertTrue(dict.<PromotionCodeBO>get("Code").isActive());
        assertFalse(dict.<PromotionCodeGroupBO>get("IdleGroup").isActive(), "no active promotion of the group");
        assertFalse(running.isAccessible(), "not assigned to the application");

        PromotionActionPriorityHandler priorities = dict.<PromotionBORepository>get("PromotionBORepository")
                        .getPromotionActionPriorityHandler();
        // The empty entry is dropped and the others are stored in list order, joined by a vertical
        // bar, as the domain preference read below shows.
        priorities.updateDescriptorPriorities(List.of("ItemDiscount", "", "OrderDiscount").iterator());
        assertEquals("ItemDiscount|OrderDiscount", NamingMgr.getManager(DomainPreferenceMgr.class)
                        .getPreference(PromotionActionPriorityHandler.PROMOTION_ACTION_PRIORITIES_PREFERENCE,
                                        priorities.getSite().getDomain()).getStringValue());
        // The first ID is not registered, so the sorted descriptors must start with
        // ItemValueOffDiscount.
        priorities.updateDescriptorPriorities(List.of("Gone", "ItemValueOffDiscount").iterator());
        assertEquals("ItemValueOffDiscount", priorities.getSortedDescriptorsByPriority().get(0).getID(),
                        "an ID that is no longer registered takes no place");
    }
}
