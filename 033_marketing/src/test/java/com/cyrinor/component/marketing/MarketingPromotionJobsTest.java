/*
 * Checks promotion and campaign jobs by running pipelines built from step strings against one
 * server that is booted once for the whole class. Each test lists its steps (create, set, eval,
 * remove, call and pipelet lines) and reads the resulting values from the pipeline dictionary.
 * Each test uses its own promotion and campaign IDs, because they all share the one booted server.
 */
package com.cyrinor.component.marketing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.auditing.orm.internal.AuditItemPO;
import com.cyrinor.component.marketing.capi.campaign.Campaign;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The jobs J4, J5, J7 and J15 of 033_marketing that the start runs by its pipelines (JOBS.md, section 033_marketing).
 */
class MarketingPromotionJobsTest
{
    /**
     * A step is this prefix followed by the subpackage and class of the pipelet, e.g. PIPELET +
     * "rebate.CreatePromotion", optionally followed by parameters such as Direction=Up.
     */
    private static final String PIPELET = "pipelet com.cyrinor.component.marketing.pipelet.";

    /**
     * Booting and setting the current application context happen once, before any test runs.
     */
    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        AppContextUtil.setCurrentAppContext(Server.getAppContext(Server.getApplication()));
    }

    /**
     * Wraps the steps in a pipeline named "test" and runs it, passing null as the second argument,
     * as the order test also does.
     */
    private static PipelineDictionary run(String... steps) throws Exception
    {
        return Server.run(new Pipeline("test", List.of(steps)), null);
    }

    @Test
    void alignsThePromotionsOfACampaignToItsDatesAndState() throws Exception
    {
        // The campaign runs from 2020 to 2099 and the promotion from 2019 to 2100; after the
        // assignment, the promotion's dates are read into Start and End. The dates are then
        // removed from the dictionary, so the second UpdateCampaign receives only the enabled
        // flag.
        PipelineDictionary dict = run("create Domain domain ExampleOrg", "set CampaignUUID T-CAMP-MP",
                        PIPELET + "campaign.CreateCampaign", "create StartDate date 2020-01-01T00:00",
                        "create EndDate date 2099-12-31T00:00", PIPELET + "campaign.UpdateCampaign", "remove StartDate",
                        "remove EndDate", "set PromotionID T-PROMO-MP-CAMP", "set CurrencyCode USD",
                        PIPELET + "rebate.CreatePromotion", "create StartDate date 2019-06-01T00:00",
                        "create EndDate date 2100-06-01T00:00", PIPELET + "rebate.UpdatePromotion",
                        PIPELET + "promotion.AssignPromotionToCampaign", "eval Start Promotion:StartDate",
                        "eval End Promotion:EndDate", "remove StartDate", "remove EndDate",
                        "create EnabledFlag bool true", PIPELET + "campaign.UpdateCampaign", "eval Enabled Promotion:Enabled",
                        "pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval BO ApplicationBO:Repository(\"CampaignBORepository\"):getCampaignBOByID(\"T-CAMP-MP\")",
                        "eval Active BO:Active", "eval Assigned BO:AssignedPromotions:iterator():next():PromotionID",
                        PIPELET + "UnassignPromotionsFromCampaign", "eval EnabledAfter Promotion:Enabled");
        // The promotion's dates must equal the campaign's, not the 2019 and 2100 dates it was
        // given.
        Campaign campaign = (Campaign)dict.get("Campaign");
        assertEquals(campaign.getStartDate(), dict.get("Start"));
        assertEquals(campaign.getEndDate(), dict.get("End"));
        // Enabling the campaign enabled the promotion, and the campaign business object reports
        // itself active.
        assertEquals(true, dict.get("Enabled"));
        assertEquals(true, dict.get("Active"));
        assertEquals("T-PROMO-MP-CAMP", dict.get("Assigned"));
        // Once it is unassigned from the campaign, the promotion is disabled.
        assertEquals(false, dict.get("EnabledAfter"));
    }

    @Test
    void copiesAPromotionWithItsRebatesAndRefusesToRemoveAnEnabledOne() throws Exception
    {
        // Two rebates are created and the second is moved up. The source promotion (rank 7,
        // enabled) is copied into a new promotion. The copy is then removed with
        // RemoveOnlyIfNoRebates=false, and removing the source is attempted with the default.
        PipelineDictionary dict = run("create Domain domain ExampleOrg", "set PromotionID T-PROMO-MP-SRC",
                        "set CurrencyCode USD", PIPELET + "rebate.CreatePromotion", "create Rank int 7",
                        "create Enabled bool true", PIPELET + "rebate.UpdatePromotion", PIPELET + "rebate.CreateRebate",
                        "eval SourceRebate Rebate", PIPELET + "rebate.CreateRebate", "remove SourceRebate",
                        PIPELET + "rebate.MoveRebate Direction=Up", "eval Moved Rebate:Position",
                        "eval SourcePromotion Promotion", "set PromotionID T-PROMO-MP-COPY",
                        PIPELET + "rebate.CreatePromotion", "eval TargetPromotion Promotion",
                        PIPELET + "promotion.CopyPromotion", "eval CopyRank TargetPromotion:Rank",
                        "eval CopyRebates TargetPromotion:RebatesCount", "eval CopyEnabled TargetPromotion:Enabled",
                        PIPELET + "rebate.RemovePromotion RemoveOnlyIfNoRebates=false", "eval Promotion SourcePromotion", PIPELET + "rebate.RemovePromotion");
        // Moving the second rebate up puts it at position 0.
        assertEquals((Object)0, dict.get("Moved"));
        assertEquals((Object)7, dict.get("CopyRank"));
        assertEquals((Object)2, dict.get("CopyRebates"));
        // The copy keeps the rank and both rebates but is not enabled, although the source was.
        assertEquals(false, dict.get("CopyEnabled"));
        // The copy is gone although it had two rebates, because removal was not limited to
        // promotions without rebates.
        assertNull(NamingMgr.getManager(RebateMgr.class).getPromotionByID("T-PROMO-MP-COPY", (Domain)dict.get("Domain")));
        // The source is still enabled, so removing it fails with this error.
        assertEquals("PROMOTION_NOT_DISABLED", dict.get("ERROR_Promotion"));
    }

    @Test
    void keepsTheDescriptionOfAPromotionWhenAnUpdateGivesNone() throws Exception
    {
        // The second update has a rank but no Description in the dictionary; the description set
        // in en_US must survive it.
        PipelineDictionary dict = run("create Domain domain ExampleOrg", "set PromotionID T-PROMO-MP-DESC",
                        "set CurrencyCode USD", PIPELET + "rebate.CreatePromotion", "create Locale locale en_US",
                        "set Description Spring sale", PIPELET + "rebate.UpdatePromotion", "remove Description",
                        "create Rank int 4", PIPELET + "rebate.UpdatePromotion",
                        "eval Kept Promotion:getDescription(Locale)");
        assertEquals("Spring sale", dict.get("Kept"));
    }

    @Test
    void takesAPromotionOfflineAtItsBudgetThresholdAndWhenItsBudgetIsExhausted() throws Exception
    {
        // The budget is 100 USD with a 20 percent threshold, and Percent is converted to a double
        // for the BudgetNotificationThreshold key. A booking of -85 leaves 15; after re-enabling,
        // a further -20 brings the bookings to -105, past the budget.
        PipelineDictionary dict = run("create Domain domain ExampleOrg", "set PromotionID T-PROMO-MP-BUDGET",
                        "set CurrencyCode USD", PIPELET + "rebate.CreatePromotion", "create Enabled bool true",
                        PIPELET + "rebate.UpdatePromotion",
                        "create Accounts instance com.cyrinor.component.organization.capi.account.AccountMgr",
                        "create Budgets instance com.cyrinor.component.organization.capi.budget.BudgetMgr",
                        "eval Account Accounts:createAccount(Promotion, 80)", "eval Budget Budgets:createBudget(Account, 1)",
                        "create From date 2020-01-01T00:00", "create To date 2099-12-31T00:00",
                        "eval Period Budgets:createBudgetPeriod(Budget, From, To)", "create Unlimited bool false",
                        "eval BudgetID Budget:UUID", "create DisableByBudget bool true",
                        "create SendMailIfThresholdReached bool true", "create Percent decimal 20",
                        "eval BudgetNotificationThreshold Percent:doubleValue()", "create BudgetAmount money USD 100",
                        PIPELET + "rebate.UpdatePromotionBudget",
                        "pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval PromotionBO ApplicationBO:Repository(\"PromotionBORepository\"):getPromotionBOByID(\"T-PROMO-MP-BUDGET\")",
                        "eval Booking Accounts:createTransaction(Domain, 0)", "create Discount money USD -85",
                        "call Booking:setAmount(Discount)", "call Accounts:bind(Account, Booking)",
                        PIPELET + "promotion.DisablePromotionByBudgetEvent BudgetEvent=BudgetReached",
                        "eval AfterBudgetEvent Promotion:Enabled",
                        PIPELET + "promotion.DisablePromotionByBudgetEvent BudgetEvent=ThresholdReached",
                        "eval AfterThreshold Promotion:Enabled", "call Promotion:setEnabled(true)",
                        "eval Booking Accounts:createTransaction(Domain, 0)", "create Discount money USD -20",
                        "call Booking:setAmount(Discount)", "call Accounts:bind(Account, Booking)",
                        PIPELET + "promotion.DisablePromotionByBudgetEvent BudgetEvent=BudgetReached",
                        "eval AfterExhausted Promotion:Enabled", "eval Exceeded Period:ExceededDate");
        // After -85 the budget is not yet exhausted, so the BudgetReached event leaves the
        // promotion enabled.
        assertEquals(true, dict.get("AfterBudgetEvent"));
        // The ThresholdReached event takes it offline with 15 of 100 left.
        assertEquals(false, dict.get("AfterThreshold"));
        // At -105 the BudgetReached event disables the re-enabled promotion and records the date
        // on which the budget period was exceeded.
        assertEquals(false, dict.get("AfterExhausted"));
        assertNotNull(dict.get("Exceeded"));
    }

    @Test
    void replicatesAStagedPromotionAndAuditsItsChanges() throws Exception
    {
        // The promotion (rank 3, one rebate) is published, removed and replicated back, and then
        // looked up again. Afterwards a promotion and its rebate are created by the auditor user
        // within one transaction, and the audit items of that user that have a payload type are
        // queried.
        PipelineDictionary dict = run("create Domain domain ExampleOrg", "set PromotionID T-PROMO-MP-STAGED",
                        "set CurrencyCode USD", PIPELET + "rebate.CreatePromotion", "create Rank int 3",
                        PIPELET + "rebate.UpdatePromotion", PIPELET + "rebate.CreateRebate",
                        "create Staging instance com.cyrinor.standin.StagingProcess",
                        "eval WebObject Staging:publish(Promotion, Domain)",
                        PIPELET + "rebate.RemovePromotion RemoveOnlyIfNoRebates=false",
                        "eval Replicated Staging:replicate(WebObject, Domain)", PIPELET + "rebate.GetPromotionByID",
                        "eval Rank Promotion:Rank", "eval Rebates Promotion:RebatesCount",
                        "create Auditor user T-PROMO-MP-AUDITOR", "create Session session", "call Session:setUser(Auditor)",
                        "create ORM instance com.cyrinor.beehive.core.capi.environment.ORMMgr",
                        "eval Transaction ORM:CurrentTransaction", "call Transaction:begin",
                        "set PromotionID T-PROMO-MP-AUDITED", PIPELET + "rebate.CreatePromotion",
                        PIPELET + "rebate.CreateRebate", "call Transaction:commit",
                        "create AuditItems instance com.cyrinor.component.auditing.orm.internal.AuditItemPOFactory",
                        "eval Audited AuditItems:ObjectsBySQLWhere(\"userref = 'T-PROMO-MP-AUDITOR' and payloadtype is not null\")");
        // Replication restores both the rank and the rebate of the removed promotion.
        assertEquals((Object)3, dict.get("Rank"));
        assertEquals((Object)1, dict.get("Rebates"));
        List<String> refs = new java.util.ArrayList<>();
        ((java.util.Collection<?>)dict.get("Audited")).forEach(item -> refs.add(((AuditItemPO)item).getObjectRef()));
        // Exactly two audit items are expected, both under the audited promotion's reference.
        assertEquals(List.of("T-PROMO-MP-AUDITED@ExampleOrg", "T-PROMO-MP-AUDITED@ExampleOrg"), refs);
    }
}
