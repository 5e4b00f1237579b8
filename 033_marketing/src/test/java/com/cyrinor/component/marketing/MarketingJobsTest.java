/*
 * Runs marketing pipelets and managers end to end on a booted server: each test builds a list of
 * pipeline step strings, runs them as one pipeline, and checks the values the steps leave in the
 * returned dictionary. Steps pass data only through that dictionary, so a later step reads names
 * such as Promotion, Domain or Session that earlier steps put there, and the order inside each
 * list matters. The server is booted and its application context made current once, before any
 * test runs. Some tests read whole example pipelines from files instead. Two tests take objects
 * out of the dictionary and call the calculation manager directly inside a transaction they begin
 * and roll back.
 */
package com.cyrinor.component.marketing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The jobs of 033_marketing that the start runs by its pipelines (JOBS.md, section 033_marketing).
 */
class MarketingJobsTest
{
    /**
     * Prefix for a pipelet step; the trailing dot lets a test append a class name relative to the
     * marketing pipelet package, so PIPELET + "affiliate.CreateAffiliatePartner" names the step
     * "pipelet com.cyrinor.component.marketing.pipelet.affiliate.CreateAffiliatePartner".
     */
    private static final String PIPELET = "pipelet com.cyrinor.component.marketing.pipelet.";

    /**
     * Runs once before all tests. The server must be booted before its application is asked for,
     * and the context is made current so that code reaching AppContextUtil during the pipelines
     * finds this application.
     */
    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        AppContextUtil.setCurrentAppContext(Server.getAppContext(Server.getApplication()));
    }

    /**
     * Wraps the steps, in the given order, in one pipeline named "test" and returns the dictionary
     * it leaves behind, which is what every assertion reads.
     */
    private static PipelineDictionary run(String... steps) throws Exception
    {
        return Server.run(new Pipeline("test", List.of(steps)), null);
    }

    /**
     * Compares numbers by BigDecimal.compareTo, so the scale is ignored: "100" passes against 100,
     * 100.0 or a BigDecimal 100.00. The value goes through String.valueOf first, so a null value
     * becomes "null", and the BigDecimal constructor throws NumberFormatException instead of
     * failing the assertion; the value's text is the failure message.
     */
    private static void assertValue(String expected, Object value)
    {
        assertEquals(0, new BigDecimal(expected).compareTo(new BigDecimal(String.valueOf(value))), String.valueOf(value));
    }

    @Test
    void countsTheSessionsAndRegistrationsThatAnAffiliateProgramBrings() throws Exception
    {
        // One partner and one program are created, one session is tied to the program, and a
        // registered user is attached through UpdateAffiliateSession before the statistics are
        // read, so each count should be exactly 1. AffiliatePartnerID is set again before the
        // lookup by ID, which needs that separate name.
        PipelineDictionary dict = run("create Domain domain ExampleOrg", "set ID T-AFF-PARTNER",
                        PIPELET + "affiliate.CreateAffiliatePartner", "set ProgramID T-AFF-PROGRAM",
                        PIPELET + "affiliate.CreateAffiliateProgram", "create Session session",
                        PIPELET + "affiliate.CreateAffiliateSession", "eval SessionProgram AffiliateSession:Program:Id",
                        "create RegisteredUser user T-AFF-USER", PIPELET + "affiliate.UpdateAffiliateSession",
                        PIPELET + "affiliate.GetAffiliateStatisticByPartner",
                        "eval PartnerSessions AffiliatePartnerStatistic:SessionCount",
                        "eval PartnerRegistrations AffiliatePartnerStatistic:ProfileCount",
                        PIPELET + "affiliate.GetAffiliateStatisticByProgram",
                        "eval ProgramSessions AffiliateProgramStatistic:SessionCount",
                        "set AffiliatePartnerID T-AFF-PARTNER", PIPELET + "affiliate.GetAffiliatePartnerByID",
                        "eval FoundPartner AffiliatePartner:Id", PIPELET + "affiliate.GetAffiliatePrograms",
                        "eval FirstProgram AffiliatePrograms:next():Id");
        // The session's program ID is read straight after CreateAffiliateSession, which shows that
        // the program created just before is the one linked to the session.
        assertEquals("T-AFF-PROGRAM", dict.get("SessionProgram"));
        assertEquals(1, ((Number)dict.get("PartnerSessions")).intValue());
        assertEquals(1, ((Number)dict.get("PartnerRegistrations")).intValue());
        assertEquals(1, ((Number)dict.get("ProgramSessions")).intValue());
        assertEquals("T-AFF-PARTNER", dict.get("FoundPartner"));
        assertEquals("T-AFF-PROGRAM", dict.get("FirstProgram"));
    }

    @Test
    void grantsRedeemsAndGivesBackBonusPoints() throws Exception
    {
        // The account's redeemable value is traced step by step: grant 100 gives 100, grant 50
        // more (after ExpirationDate is removed, so this grant runs without one) gives 150, redeem
        // 120 leaves 30, and undoing a redemption of 30 gives back 60. Points is re-created before
        // each pipelet because each one reads the current Points value.
        PipelineDictionary dict = run("create Owner domain ExampleOrg", PIPELET + "bonuspoint.CreateBonusPointAccount",
                        "create Points decimal 100", "create ExpirationDate date 2099-12-31T00:00",
                        PIPELET + "bonuspoint.GrantRedeemableBonusPoints", "eval AfterGrant BonusPointAccount:RedeemableValue",
                        "remove ExpirationDate", "create Points decimal 50",
                        PIPELET + "bonuspoint.GrantRedeemableBonusPoints", "eval AfterSecond BonusPointAccount:RedeemableValue",
                        "create Points decimal 120", PIPELET + "bonuspoint.RedeemBonusPoints",
                        "eval AfterRedeem BonusPointAccount:RedeemableValue", "create Points decimal 30",
                        PIPELET + "bonuspoint.UndoRedeemBonusPoints", "eval AfterUndo BonusPointAccount:RedeemableValue");
        assertValue("100", dict.get("AfterGrant"));
        assertValue("150", dict.get("AfterSecond"));
        assertValue("30", dict.get("AfterRedeem"));
        assertValue("60", dict.get("AfterUndo"));
    }

    @Test
    void booksAFractionalDoubleOfPointsAsItsDecimalAmount() throws Exception
    {
        // Points is made from the decimal 0.1 turned into a double, so the entry pipelet gets a
        // binary double rather than a decimal.
        PipelineDictionary dict = run("create Owner domain ExampleOrg", PIPELET + "bonuspoint.CreateBonusPointAccount",
                        "create Tenth decimal 0.1", "eval Points Tenth:doubleValue()",
                        PIPELET + "bonuspoint.CreateBonusPointAccountEntry", "eval Booked BonusPointAccountEntry:Value");
        // BigDecimal.equals also checks the scale, so this needs exactly 0.1 with scale one, not
        // the long binary expansion that new BigDecimal(0.1) would give
        // (0.1000000000000000055511...), nor 0.10.
        assertEquals(new BigDecimal("0.1"), dict.get("Booked"));
    }

    @Test
    void writesTheBonusPointsOfABasketsItemsAndTheirTotalsAndRefusesAnUnknownMode() throws Exception
    {
        // The example pipeline prices a basket of lamp, rug, vase and cup items and stores each
        // item's points and totals, and an exception for an unknown calculation mode, under the
        // names checked below.
        PipelineDictionary dict = Server.run(Pipeline.read(Path.of("examples/MarketingBonusPointCalculation.pipeline")), null);
        // The numbers fit each other: the lamp's 15 points and 400 price triple to 45 and 1200,
        // the rug's 40 and 900 double to 80 and 1800, the vase's 25 doubles to 50. The basket
        // points are 45 + 15 + 80 + 50 = 190. The basket price is 1200 + 400 + 1800 = 3400, which
        // has no vase price because the vase has no price total. Each value must be a Double to
        // equal its list entry.
        assertEquals(List.of(15.0, 45.0, 400.0, 1200.0, 15.0, 400.0, 40.0, 80.0, 900.0, 1800.0, 25.0, 50.0, 190.0, 3400.0),
                        Stream.of("LampPoints", "LampPointsTotal", "LampPrice", "LampPriceTotal", "SecondLampPointsTotal",
                                        "SecondLampPriceTotal", "RugPoints", "RugPointsTotal", "RugPrice", "RugPriceTotal",
                                        "VasePoints", "VasePointsTotal", "BasketPoints", "BasketPrice").map(dict::get).toList());
        // The cup gets neither a points total nor a price total, so both names stay unset.
        assertNull(dict.get("CupPointsTotal"));
        assertNull(dict.get("CupPriceTotal"));
        assertNull(dict.get("VasePriceTotal"), "the vase is not in the merge group of the point prices");
        // The unknown mode is stored as a PipelineInitializationException under Refused, not
        // thrown, so the run finishes and its message can be checked.
        assertEquals("Invalid value for attribute 'Calculation Mode'.", ((PipelineInitializationException)dict.get("Refused")).getMessage());
    }

    @Test
    void generatesCouponCodesAndRefusesMoreThanTheCharactersAllow() throws Exception
    {
        // Parameters is a HashMap filled by put calls because the generator reads its prefix,
        // length and character set from it. With six distinct characters and length 6 there are
        // 6^6 = 46656 possible codes, plenty for 5. The second run cuts the length to 2, which
        // gives only 36, fewer than the 40 asked for, so the run is expected to set ErrorCode.
        PipelineDictionary dict = run("create Parameters instance java.util.HashMap",
                        "call Parameters:put(\"Prefix\", \"T-\")", "call Parameters:put(\"Length\", \"6\")",
                        "call Parameters:put(\"CharacterSet\", \"ABC123\")", "create NumberOfCoupons int 5",
                        PIPELET + "coupon.GenerateCouponCodes", "eval First CouponCode", "eval Codes CouponCodes",
                        "call Parameters:put(\"Length\", \"2\")", "create NumberOfCoupons int 40",
                        PIPELET + "coupon.GenerateCouponCodes");
        // CouponCodes is an iterator, so it is drained once into a list before size, uniqueness
        // and pattern are checked.
        List<String> codes = new java.util.ArrayList<>();
        ((java.util.Iterator<?>)dict.get("Codes")).forEachRemaining(code -> codes.add((String)code));
        assertEquals(5, codes.size());
        // The set has the same size as the list only if all five generated codes differ.
        assertEquals(5, new java.util.HashSet<>(codes).size());
        // The single CouponCode result must be the first code of the iterator.
        assertEquals(codes.get(0), dict.get("First"));
        // Each code must be the "T-" prefix followed by exactly six characters from ABC123.
        codes.forEach(code -> assertEquals(true, code.matches("T-[ABC123]{6}"), code));
        assertEquals("NotEnoughPossibleCodes", dict.get("ErrorCode"));
        // Calls the provider's validate directly. "AAB" has only two distinct characters, so at
        // length 1 just two codes are possible, fewer than the 3 asked for, even though the string
        // is three characters long. The Map.of entries are copied into a HashMap before the call.
        assertEquals("NotEnoughPossibleCodes", new com.cyrinor.component.marketing.internal.coupon.StandardCouponCodeProviderImpl()
                        .validate(new java.util.HashMap<>(java.util.Map.of("CharacterSet", "AAB", "Length", "1")), 3),
                        "a repeated character makes no more codes");
    }

    @Test
    void makesCodeGroupsAndCodesAndSetsApartCodesTakenBySingleCodes() throws Exception
    {
        // Three codes are created in one group and T-CODE-3 is looked up to show it belongs to
        // that group. A promotion then gets the single code T-CODE-SINGLE. The new list T-CODE-7,
        // T-CODE-SINGLE, T-CODE-7 is checked against single codes, and the application BO is
        // fetched just before that check because it needs it in the dictionary.
        PipelineDictionary dict = run("set GroupID T-CODE-GROUP", PIPELET + "code.CreatePromotionCodeGroup",
                        "set DisplayName Test codes", "create ReusesPerCustomer int 2", "create Locale locale en_US",
                        PIPELET + "code.UpdatePromotionCodeGroup", "create CodeLevel4Commit int 2",
                        "create Codes iterator T-CODE-1 T-CODE-2 T-CODE-3", PIPELET + "code.CreatePromotionCodes",
                        "set Code T-CODE-3", PIPELET + "code.GetPromotionCodeByCode",
                        "eval CodeGroup PromotionCode:PromotionCodeGroup:ID",
                        "eval GroupCodes PromotionCodeGroup:PromotionCodesCount", "create Domain domain ExampleOrg",
                        "set PromotionID T-CODE-PROMO", "set CurrencyCode USD", PIPELET + "rebate.CreatePromotion",
                        "create UseSingleCode bool true", "set SingleCode T-CODE-SINGLE",
                        "create SingleCodeTotal int 5", "create SingleCodeCustomerUnlimited bool true",
                        PIPELET + "rebate.UpdatePromotionCodeConfiguration",
                        "pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "create NewCodes iterator T-CODE-7 T-CODE-SINGLE T-CODE-7",
                        PIPELET + "code.CheckCodesForUsageInSingleCodes");
        assertEquals("T-CODE-GROUP", dict.get("CodeGroup"));
        // Cast to Object so assertEquals compares the Integer 3 with the stored value as objects
        // rather than choosing the long overload.
        assertEquals((Object)3, dict.get("GroupCodes"));
        // T-CODE-7 was given twice but shows up once among the valid codes, and T-CODE-SINGLE is
        // set apart because the promotion already uses it as its single code.
        assertEquals(List.of("T-CODE-7"), list(dict.get("ValidCodesIterator")));
        assertEquals(List.of("T-CODE-SINGLE"), list(dict.get("DuplicateCodesIterator")));
    }

    @Test
    void dropsEveryCopyOfADuplicateCodeFromTheValidCodes() throws Exception
    {
        // ValidCodesVector is filled in advance with T-DUP-A, T-DUP-B, T-DUP-A. The new code
        // T-DUP-A counts as a duplicate here, and both copies of it are taken out of the valid
        // codes, leaving only T-DUP-B.
        PipelineDictionary dict = run("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "create ValidCodesVector instance java.util.Vector", "call ValidCodesVector:add(\"T-DUP-A\")",
                        "call ValidCodesVector:add(\"T-DUP-B\")", "call ValidCodesVector:add(\"T-DUP-A\")",
                        "create NewCodes iterator T-DUP-A", PIPELET + "code.CheckCodesForUsageInSingleCodes");
        assertEquals(List.of("T-DUP-B"), list(dict.get("ValidCodesIterator")));
        assertEquals(List.of("T-DUP-A"), list(dict.get("DuplicateCodesIterator")));
    }

    @Test
    void createsOnlyTheCodesThatDoNotExistYet() throws Exception
    {
        // The first CreatePromotionCodes makes T-CODE2-1. The second is given T-CODE2-1 again
        // together with T-CODE2-2, so only T-CODE2-2 is new and the group ends with 2 codes.
        PipelineDictionary dict = run("set GroupID T-CODE2-GROUP", PIPELET + "code.CreatePromotionCodeGroup",
                        "create CodeLevel4Commit int 5", "create Codes iterator T-CODE2-1", PIPELET + "code.CreatePromotionCodes",
                        "create Codes iterator T-CODE2-1 T-CODE2-2", PIPELET + "code.CreatePromotionCodes",
                        "eval GroupCodes PromotionCodeGroup:PromotionCodesCount");
        assertEquals((Object)2, dict.get("GroupCodes"));
        // The repeated T-CODE2-1 is skipped without being reported, so ErrorPromotionCodes stays
        // unset.
        assertNull((Object)dict.get("ErrorPromotionCodes"));
    }

    /** J11 as the start runs it: examples/MarketingCodeRedemption.pipeline. */
    @Test
    void redeemsCodesInTheBasketAndAnonymizesThemWithTheCustomer() throws Exception
    {
        // Every name asserted below is set by the example pipeline file. The code is counted in
        // the basket before and after it is removed (1 then 0). Of the two codes in the check,
        // only the valid one is left. The customer's email reads as the literal text "NULL" once
        // anonymized.
        PipelineDictionary dict = Server.run(Pipeline.read(java.nio.file.Path.of("examples/MarketingCodeRedemption.pipeline")), null);
        assertEquals("Promotion Code: CODE-MK-R1", dict.get("ItemName"));
        assertEquals((Object)1, dict.get("CountInBasket"));
        assertEquals("1", dict.get("PromotionCodeGroupUsed"));
        assertEquals((Object)0, dict.get("CountAfterRemoval"));
        assertEquals((Object)1, dict.get("StatusRedemptions"));
        assertEquals((Object)null, dict.get("ExpiredLeft"));
        assertEquals("CODE-MK-GONE-2", dict.get("ValidLeft"));
        assertEquals("NULL", dict.get("AnonymizedEmail"));
    }

    /**
     * Drains an iterator that a pipelet left in the dictionary into a list that can be compared
     * with List.of. The iterator is used up after this call, and anything that is not an Iterator
     * fails on the cast.
     */
    private static List<Object> list(Object iterator)
    {
        List<Object> values = new java.util.ArrayList<>();
        ((java.util.Iterator<?>)iterator).forEachRemaining(values::add);
        return values;
    }

    @Test
    void makesAFixDiscountRebateByItsTemplateAndFilterGroupsOfObjects() throws Exception
    {
        // A promotion BO is created through the repository read from the application BO, then its
        // persistent object replaces it under Promotion, because the template pipelet works on
        // that. A filter group is then given T-SKU-1 and T-SKU-2, and given T-SKU-2 a second time,
        // which must not add another assignment.
        PipelineDictionary dict = run("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval PromotionBORepository ApplicationBO:Repository(\"PromotionBORepository\")",
                        "set CurrencyCode EUR", "set ID T-PROMO-MC-FIX",
                        "pipelet com.cyrinor.component.promotion.pipelet.promotion.CreatePromotionBO",
                        "eval Promotion Promotion:PersistentObject", "create MinOrderValue money EUR 100",
                        "create GrantedDiscountValue money EUR 10", PIPELET + "promotion.template.CreateFixDiscountRebate",
                        "eval Rebate Promotion:createRebatesIterator:next",
                        "eval ConditionType Rebate:Condition:ConditionDescriptorID",
                        "eval MinOrder Rebate:Condition:getMoney(\"Money\")",
                        "eval Discount Rebate:createActionsIterator:next:getMoney(\"Money\")",
                        "create Domain domain ExampleOrg", "create Exclusion bool true", "set FilterObjectType PRODUCT",
                        "set Scope ACTION", PIPELET + "rebate.CreateRebateFilterGroup",
                        "create ObjectIDs iterator T-SKU-1 T-SKU-2", PIPELET + "rebate.AssignObjectIDsToRebateFilterGroup",
                        "create ObjectIDs iterator T-SKU-2", PIPELET + "rebate.AssignObjectIDsToRebateFilterGroup",
                        "eval Assigned RebateFilterGroup:FilterObjectAssignmentPOsCount");
        // The fix discount template builds an order minimum value condition that holds the 100
        // minimum, and its first action holds the 10 discount.
        assertEquals("OrderMinValueCondition", dict.get("ConditionType"));
        assertValue("100", ((com.cyrinor.beehive.foundation.quantity.Money)dict.get("MinOrder")).getValue());
        assertValue("10", ((com.cyrinor.beehive.foundation.quantity.Money)dict.get("Discount")).getValue());
        // Two assignments for three assigned IDs shows that the repeated T-SKU-2 is stored once.
        assertEquals(2, ((Number)dict.get("Assigned")).intValue());
    }

    @Test
    void compilesAPromotionIntoItsCalculationClassOnce() throws Exception
    {
        // The same promotion is compiled twice with one manager instance, and both results are
        // kept for comparison.
        PipelineDictionary dict = run("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval PromotionBORepository ApplicationBO:Repository(\"PromotionBORepository\")",
                        "set CurrencyCode EUR", "set ID T-PROMO-MC-CALC",
                        "pipelet com.cyrinor.component.promotion.pipelet.promotion.CreatePromotionBO",
                        "eval Promotion Promotion:PersistentObject", "create MinOrderValue money EUR 100",
                        "create GrantedDiscountValue money EUR 10", PIPELET + "promotion.template.CreateFixDiscountRebate",
                        "create Mgr instance com.cyrinor.component.marketing.capi.promotion.calculation.compiler.PromotionCalculationMgr",
                        "eval Calculation Mgr:compilePromotion(Promotion)", "eval Again Mgr:compilePromotion(Promotion)");
        // The class name is compared exactly, so the package under which compiled promotions are
        // generated, and the way the domain and promotion ID are written into it, are fixed by
        // this test.
        assertEquals("ish.cartridges.bc_marketing.compiled.promotion.exampleorg.t_2dpromo_2dmc_2dcalc",
                        dict.get("Calculation").getClass().getName());
        // Equal results from the two calls show that the second call returns the first compilation
        // rather than making a new one.
        assertEquals((Object)dict.get("Calculation"), dict.get("Again"));
    }

    @Test
    void recompilesAChangedPromotionWithoutCommittingTheCallersTransaction() throws Exception
    {
        PipelineDictionary dict = run("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval PromotionBORepository ApplicationBO:Repository(\"PromotionBORepository\")",
                        "set CurrencyCode EUR", "set ID T-PROMO-MC-TXN",
                        "pipelet com.cyrinor.component.promotion.pipelet.promotion.CreatePromotionBO",
                        "eval Promotion Promotion:PersistentObject", "create MinOrderValue money EUR 100",
                        "create GrantedDiscountValue money EUR 10", PIPELET + "promotion.template.CreateFixDiscountRebate",
                        "create Mgr instance com.cyrinor.component.marketing.capi.promotion.calculation.compiler.PromotionCalculationMgr",
                        "eval Calculation Mgr:compilePromotion(Promotion)");
        com.cyrinor.component.marketing.capi.rebate.Promotion promotion = (com.cyrinor.component.marketing.capi.rebate.Promotion)dict.get("Promotion");
        com.cyrinor.beehive.orm.capi.transaction.Transaction transaction = com.cyrinor.beehive.core.capi.naming.NamingMgr
                        .getManager(com.cyrinor.beehive.core.capi.environment.ORMMgr.class).getCurrentTransaction();
        Thread.sleep(50); // the promotion is changed after it was compiled
        // The transaction is begun before the rank change so that the rollback undoes it.
        // compilePromotion runs inside this open transaction, and a rank of 0 after the rollback
        // shows that compiling did not commit the caller's change.
        transaction.begin();
        promotion.setRank(7);
        Object again = ((com.cyrinor.component.marketing.capi.promotion.calculation.compiler.PromotionCalculationMgr)dict.get("Mgr"))
                        .compilePromotion(promotion);
        transaction.rollback();
        // A different object shows that the change made after the first compilation made the
        // manager compile again.
        org.junit.jupiter.api.Assertions.assertNotSame(dict.get("Calculation"), again, "compiled again");
        assertEquals(0, promotion.getRank(), "the caller's change is rolled back");
    }

    @Test
    void compilesANewPromotionWithoutCommittingTheCallersTransaction() throws Exception
    {
        // No rebate is created here, so the promotion has never been compiled before the manager's
        // first call inside the open transaction.
        PipelineDictionary dict = run("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval PromotionBORepository ApplicationBO:Repository(\"PromotionBORepository\")",
                        "set CurrencyCode EUR", "set ID T-PROMO-MC-TXN2",
                        "pipelet com.cyrinor.component.promotion.pipelet.promotion.CreatePromotionBO",
                        "eval Promotion Promotion:PersistentObject",
                        "create Mgr instance com.cyrinor.component.marketing.capi.promotion.calculation.compiler.PromotionCalculationMgr");
        com.cyrinor.component.marketing.capi.rebate.Promotion promotion = (com.cyrinor.component.marketing.capi.rebate.Promotion)dict.get("Promotion");
        com.cyrinor.beehive.orm.capi.transaction.Transaction transaction = com.cyrinor.beehive.core.capi.naming.NamingMgr
                        .getManager(com.cyrinor.beehive.core.capi.environment.ORMMgr.class).getCurrentTransaction();
        // Same order as in the recompile test: begin, change the rank, compile, roll back. A rank
        // of 0 afterwards shows that compiling a promotion for the first time does not commit the
        // caller's work either.
        transaction.begin();
        promotion.setRank(7);
        ((com.cyrinor.component.marketing.capi.promotion.calculation.compiler.PromotionCalculationMgr)dict.get("Mgr"))
                        .compilePromotion(promotion);
        transaction.rollback();
        assertEquals(0, promotion.getRank(), "the caller's change is rolled back");
    }

    @Test
    void findsThePromotionsOfTheShoppersUserGroups() throws Exception
    {
        // The promotion gets an end date and is enabled, then assigned to the application. The
        // filter date falls before the end date. The user groups passed in hold only the
        // promotion's own target group, so it is the first promotion found.
        PipelineDictionary dict = run("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval PromotionBORepository ApplicationBO:Repository(\"PromotionBORepository\")",
                        "set CurrencyCode EUR", "set ID T-PROMO-MC-UG",
                        "pipelet com.cyrinor.component.promotion.pipelet.promotion.CreatePromotionBO",
                        "eval Promotion Promotion:PersistentObject", "create EndDate date 2099-12-31T00:00",
                        "call Promotion:setEndDate(EndDate)", "call Promotion:setEnabled(true)",
                        "create Application application", PIPELET + "promotion.AssignPromotionToApplication",
                        "eval ApplicationID Application:UUID", "create FilterDate date 2030-01-01T00:00",
                        "eval TargetGroup Promotion:TargetGroup", "new Groups java.util.ArrayList",
                        "call Groups:add(TargetGroup)", "eval CurrentUserUserGroups Groups:iterator",
                        PIPELET + "promotion.calculation.GetPossiblePromotions", "eval Found Promotions:next():ID");
        assertEquals("T-PROMO-MC-UG", dict.get("Found"));
    }

    @Test
    void findsAPromotionAssignedToTheApplicationOnceItsCacheIsCleared() throws Exception
    {
        // The first search runs before the promotion is assigned to the application, so Before is
        // false. After the assignment, the application's entry in UserGroupPromotionCache is
        // cleared by its ApplicationPOKey. A new iterator is made from Groups because the first
        // one may have been drained by the first search. Only then does the second search find the
        // promotion.
        PipelineDictionary dict = run("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval PromotionBORepository ApplicationBO:Repository(\"PromotionBORepository\")",
                        "set CurrencyCode EUR", "set ID T-PROMO-APP-1",
                        "pipelet com.cyrinor.component.promotion.pipelet.promotion.CreatePromotionBO",
                        "eval Promotion Promotion:PersistentObject", "create EndDate date 2099-12-31T00:00",
                        "call Promotion:setEndDate(EndDate)", "call Promotion:setEnabled(true)",
                        "create Application application", "eval ApplicationID Application:UUID",
                        "create FilterDate date 2030-01-01T00:00", "eval TargetGroup Promotion:TargetGroup",
                        "new Groups java.util.ArrayList", "call Groups:add(TargetGroup)",
                        "eval CurrentUserUserGroups Groups:iterator",
                        PIPELET + "promotion.calculation.GetPossiblePromotions", "eval Before Promotions:hasNext()",
                        PIPELET + "promotion.AssignPromotionToApplication",
                        "eval Cache Application:App:NamedObject(\"UserGroupPromotionCache\")",
                        "new Key com.cyrinor.beehive.core.internal.domain.ApplicationPOKey ApplicationID",
                        "new Keys java.util.HashSet", "call Keys:add(Key)", "call Cache:clearCache(Keys)",
                        "eval CurrentUserUserGroups Groups:iterator",
                        PIPELET + "promotion.calculation.GetPossiblePromotions", "eval After Promotions:hasNext()");
        assertEquals(Boolean.FALSE, dict.get("Before"));
        assertEquals(Boolean.TRUE, dict.get("After"));
    }

    @Test
    void registersTheDescriptorsAndGivesTheDynamicPlaceholdersOfARebate() throws Exception
    {
        // After a fix discount rebate is built, the condition and action descriptor registries and
        // the dynamic message handler are read as named objects of the application. The
        // placeholders are taken for the rebate's condition.
        PipelineDictionary dict = run("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval PromotionBORepository ApplicationBO:Repository(\"PromotionBORepository\")",
                        "set CurrencyCode EUR", "set ID T-PROMO-MC2-MSG",
                        "pipelet com.cyrinor.component.promotion.pipelet.promotion.CreatePromotionBO",
                        "eval Promotion Promotion:PersistentObject", "create MinOrderValue money EUR 100",
                        "create GrantedDiscountValue money EUR 10", PIPELET + "promotion.template.CreateFixDiscountRebate",
                        "eval RebateCondition Promotion:createRebatesIterator:next:Condition", "create App application",
                        "eval Conditions App:App:getNamedObject(\"promotionConditionDescriptorRegistry\")",
                        "eval Selectable Conditions:SelectableDescriptorsCount",
                        "eval Actions App:App:getNamedObject(\"promotionActionDescriptorRegistry\")",
                        "eval Action Actions:getDescriptor(\"OrderValueOffDiscount\"):ID",
                        "eval Messages App:App:getNamedObject(\"dynamicMessageHandler\")",
                        "eval Placeholder Messages:getDynamicPlaceholders(RebateCondition):values:iterator:next");
        // The exact number of selectable condition descriptors is fixed here, so registering or
        // removing one changes this test.
        assertEquals(16, ((Number)dict.get("Selectable")).intValue());
        assertEquals("OrderValueOffDiscount", dict.get("Action"));
        // The first dynamic placeholder of the condition is the Money holding the 100 minimum
        // order value.
        assertValue("100", ((com.cyrinor.beehive.foundation.quantity.Money)dict.get("Placeholder")).getValue());
    }

    @Test
    void takesTheFixDiscountOffABasketInTheBasketCalculation() throws Exception
    {
        // A shopper's basket holds two mugs at 50 each. The shopper is put in the promotion's
        // target group and made the session's user, which is what lets the promotion apply during
        // the basket calculation.
        PipelineDictionary dict = run("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval PromotionBORepository ApplicationBO:Repository(\"PromotionBORepository\")",
                        "set CurrencyCode EUR", "set ID T-PROMO-MC3-FIX",
                        "pipelet com.cyrinor.component.promotion.pipelet.promotion.CreatePromotionBO",
                        "eval Promotion Promotion:PersistentObject", "create MinOrderValue money EUR 100",
                        "create GrantedDiscountValue money EUR 10", PIPELET + "promotion.template.CreateFixDiscountRebate",
                        "create EndDate date 2099-12-31T00:00", "call Promotion:setEndDate(EndDate)",
                        "call Promotion:setEnabled(true)", "create Application application",
                        PIPELET + "promotion.AssignPromotionToApplication",
                        "pipelet com.cyrinor.component.basket.pipelet.GetBasketBORepositoryFromAppContext",
                        "eval UserBO ApplicationBO:Repository(\"UserBORepository\"):createUserBO(\"t.promo.mc3\")",
                        "eval ProductBO ApplicationBO:Repository(\"ProductBORepository\"):createProductBO(\"T-PROMO-MC3-MUG\")",
                        "eval BasketBO BasketBORepository:createBasketBO(UserBO)", "call BasketBO:setPurchaseCurrencyCode(\"EUR\")",
                        "create Quantity quantity 2", "create FixedSingleBasePrice money EUR 50.00",
                        "pipelet com.cyrinor.component.basket.pipelet.CreateAddToBasketRecord",
                        "eval AddRecord AddToBasketRecords:Records:iterator:next", "call BasketBO:addProduct(AddRecord)",
                        "eval TargetGroup Promotion:TargetGroup", "eval ShopperID UserBO:ID",
                        "new Shopper com.cyrinor.beehive.core.capi.user.User ShopperID",
                        "create UserGroups instance com.cyrinor.beehive.core.capi.user.UserGroupMgr",
                        "call UserGroups:addUserToUserGroup(Shopper, TargetGroup)", "create Session session",
                        "call Session:setUser(Shopper)",
                        "create Handler instance com.cyrinor.component.basket.internal.BasketCalculationHandler",
                        "call Handler:calculate(BasketBO)", "eval BasketTotal BasketBO:GrandTotalGross");
        // 2 x 50 = 100 reaches the 100 minimum order value, so the 10 discount applies and the
        // gross total is 100 - 10 = 90.
        assertValue("90", ((com.cyrinor.beehive.foundation.quantity.Money)dict.get("BasketTotal")).getValue());
    }

    @Test
    void ordersTheSessionsPromotionsIndexesThemAndTimesTheProductPageCache() throws Exception
    {
        // PromotionBO is saved before Promotion is overwritten with the persistent object, because
        // the cache time pipelet later needs the BO list. The same shopper, session and target
        // group make the promotion applicable. The product then goes through the active promotion
        // products pipelet, the search index data provider and the promotion product mapping.
        // Promotions is finally replaced with the list of BOs for the cache time step.
        PipelineDictionary dict = run("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval PromotionBORepository ApplicationBO:Repository(\"PromotionBORepository\")",
                        "set CurrencyCode EUR", "set ID T-PROMO-MR-ORD",
                        "pipelet com.cyrinor.component.promotion.pipelet.promotion.CreatePromotionBO",
                        "eval PromotionBO Promotion", "eval Promotion Promotion:PersistentObject",
                        "create EndDate date 2099-12-31T00:00", "call Promotion:setEndDate(EndDate)",
                        "call Promotion:setEnabled(true)", "create Application application",
                        PIPELET + "promotion.AssignPromotionToApplication", "eval ApplicationUUID Application:UUID",
                        "create Shopper user t.promo.mr.shopper", "create Session session", "call Session:setUser(Shopper)",
                        "create UserGroups instance com.cyrinor.beehive.core.capi.user.UserGroupMgr",
                        "eval TargetGroup Promotion:TargetGroup", "call UserGroups:addUserToUserGroup(Shopper, TargetGroup)",
                        "create FilterDate date 2030-01-01T00:00",
                        PIPELET + "promotion.calculation.GetOrderedApplicablePromotions",
                        "eval Ordered Promotions:next():ID", "create Org domain ExampleOrg",
                        "create ProductMgr instance com.cyrinor.beehive.xcs.capi.product.ProductMgr",
                        "eval Product ProductMgr:createProduct(\"T-PROMO-MR-LAMP\", Org)", "new List java.util.ArrayList",
                        "call List:add(Product)", "eval Products List:iterator",
                        PIPELET + "promotion.evaluation.CreateActivePromoProducts", "set Name Promotions",
                        "new Attribute com.cyrinor.component.search.capi.Attribute Name", "new Attributes java.util.ArrayList",
                        "call Attributes:add(Attribute)",
                        "new Context com.cyrinor.component.search.capi.dataprovider.AbstractSearchIndexDataProvider$Context Attributes",
                        "new Provider com.cyrinor.component.marketing.internal.searchindex.dataprovider.ProductPromotionDataProvider",
                        "call Provider:init(Context)", "new Data java.util.HashMap", "call Provider:getData(Product, Data)",
                        "eval Indexed Data:get(\"Promotions\"):next", "eval User Shopper",
                        PIPELET + "promotion.evaluation.GetPromotionProductMapping", "new BOs java.util.ArrayList",
                        "call BOs:add(PromotionBO)", "eval Promotions BOs", "create CurrentDate date 2099-12-30T21:15",
                        PIPELET + "promotion.cache.GetPromotionRelatedCacheTime");
        assertEquals("T-PROMO-MR-ORD", dict.get("Ordered"));
        // The index data provider stores the promotion's UUID, not its ID, as the first value
        // under the Promotions attribute.
        assertEquals(((com.cyrinor.component.marketing.capi.rebate.Promotion)dict.get("Promotion")).getUUID(), dict.get("Indexed"));
        // The current date is set two hours and forty-five minutes before the promotion's end
        // date, which is at midnight, so the product page cache time comes out as 2 hours and 45
        // minutes.
        assertEquals(Integer.valueOf(2), dict.get("CacheHour"));
        assertEquals(Integer.valueOf(45), dict.get("CacheMinute"));
    }

    /**
     * Shared pagelet setup. Domain is the site while the definition is looked up and the pagelet
     * created, and then it is set back to the organization, so steps appended afterwards create
     * promotions and campaigns in that domain.
     */
    private static final String[] PAGELET = {"create Application application",
                    "new PageletModelRepository com.cyrinor.component.pmc.internal.definition.pagelet.loader.ApplicationBasedPageletModelRepository Application",
                    "create Site domain ExampleSite", "create Org domain ExampleOrg", "eval Domain Site", "create Locale locale en_US",
                    "set QualifiedName app_example:example.pagelet2-Layout",
                    "pipelet com.cyrinor.component.pmc.pipelet.definition.GetPageletDefinitionByQualifiedName",
                    "pipelet com.cyrinor.component.pmc.pipelet.pagelet.CreatePagelet", "eval Domain Org"};

    /**
     * Puts "set ID" with the given value first, then the pagelet setup, then the test's own steps,
     * so the ID is already in the dictionary when the setup pipelets run.
     */
    private static PipelineDictionary runOnPagelet(String id, String... steps) throws Exception
    {
        return run(java.util.stream.Stream.concat(java.util.stream.Stream.of("set ID " + id),
                        java.util.stream.Stream.concat(java.util.Arrays.stream(PAGELET), java.util.Arrays.stream(steps)))
                        .toArray(String[]::new));
    }

    @Test
    void showsAPageletOfAnEnabledPromotionOnlyWhileItIsEnabled() throws Exception
    {
        // The promotion is enabled and assigned to the application, the pagelet is assigned to the
        // promotion, and the shopper is put in its target group. The visibility filter is asked
        // once while the promotion is enabled and once after setEnabled(false), with nothing else
        // changed in between.
        PipelineDictionary dict = runOnPagelet("tMvPromotion", "set PromotionID T-PROMO-MV", "set CurrencyCode USD",
                        PIPELET + "rebate.CreatePromotion", "create StartDate date 2020-01-01T00:00",
                        "create EndDate date 2099-12-31T00:00", "create Enabled bool true", PIPELET + "rebate.UpdatePromotion",
                        PIPELET + "promotion.AssignPromotionToApplication",
                        "new Assignments com.cyrinor.component.marketing.internal.promotion.assignment.PageletPromotionAssignmentFactory Pagelet Promotion",
                        "call Assignments:create(Site)", "create Shopper user t.mv.shopper", "create Session session",
                        "call Session:setUser(Shopper)", "create UserGroups instance com.cyrinor.beehive.core.capi.user.UserGroupMgr",
                        "eval TargetGroup Promotion:TargetGroup", "call UserGroups:addUserToUserGroup(Shopper, TargetGroup)",
                        "new Filter com.cyrinor.component.marketing.internal.promotion.assignment.PageletPromotionVisibilityFilter",
                        "eval Enabled Filter:decide(Pagelet)", "call Promotion:setEnabled(false)", "eval Disabled Filter:decide(Pagelet)");
        // The decisions are compared by their text, so the test depends only on their string form,
        // not on their type.
        assertEquals("ACCEPT", String.valueOf((Object)dict.get("Enabled")));
        assertEquals("DENY", String.valueOf((Object)dict.get("Disabled")));
    }

    @Test
    void showsAPageletUnderAnABTestGroupOnlyToThatGroup() throws Exception
    {
        // The test starts with a 100 participant ratio, two groups and ratios normalized to 100,
        // and the pagelet is assigned to group B only. The session's current group list holds B
        // for the first decision and A for the second. The test mode is then switched on in the
        // session before the provider counts the active groups.
        PipelineDictionary dict = runOnPagelet("tMvABTest", "set ABTestId T-AB-MV",
                        "pipelet com.cyrinor.component.abtest.pipelet.CreateABTest participantRatio=100",
                        "create StartDate date 2020-01-01T00:00", "create EndDate date 2099-12-31T00:00",
                        "create Enabled bool true", "pipelet com.cyrinor.component.abtest.pipelet.UpdateABTest",
                        "pipelet com.cyrinor.component.abtest.pipelet.CreateABTestGroup", "eval GroupA ABTestGroup",
                        "pipelet com.cyrinor.component.abtest.pipelet.CreateABTestGroup", "eval GroupB ABTestGroup",
                        "pipelet com.cyrinor.component.abtest.pipelet.NormalizeABTestGroupRatios FixedRatioSum=100",
                        "remove ABTestGroup", "create Session session", "create Request request",
                        "pipelet com.cyrinor.component.abtest.pipelet.AssignABTestToSession",
                        "new Assignments com.cyrinor.component.marketing.internal.abtest.assignment.PageletABTestGroupAssignmentFactory Pagelet GroupB",
                        "call Assignments:create(Site)", "new Groups java.util.ArrayList", "eval Group GroupB:UUID",
                        "call Groups:add(Group)", "call Session:putObject(\"T_CurrentABTestGroupUUIDs\", Groups)",
                        "new Filter com.cyrinor.component.marketing.internal.abtest.assignment.PageletABTestGroupVisibilityFilter",
                        "eval InB Filter:decide(Pagelet)", "call Groups:clear()", "eval Group GroupA:UUID",
                        "call Groups:add(Group)", "eval InA Filter:decide(Pagelet)",
                        "call Session:putObject(\"T_ABTestMode\", \"Enabled\")",
                        "create Provider instance com.cyrinor.component.marketing.capi.abtest.ABTestGroupProvider",
                        "eval Active Provider:ActiveABTestGroups:size()");
        assertEquals("ACCEPT", String.valueOf((Object)dict.get("InB")));
        assertEquals("DENY", String.valueOf((Object)dict.get("InA")));
        // One active group is expected from the provider once the test mode is set in the session.
        assertEquals((Object)1, dict.get("Active"));
    }

    @Test
    void givesTheCalculatorOfEachGroupsStatisticsThatGroupsValues() throws Exception
    {
        // Each group gets its own statistics object. The count is stored as a double (1 for A, 2
        // for B) after a decimal-to-double conversion, and a count calculator is read from each
        // statistics object.
        PipelineDictionary dict = run("create Domain domain ExampleOrg", "set ABTestId T-AB-CALC",
                        "pipelet com.cyrinor.component.abtest.pipelet.CreateABTest",
                        "pipelet com.cyrinor.component.abtest.pipelet.CreateABTestGroup", "eval StatsA ABTestGroup:TestStatistics",
                        "pipelet com.cyrinor.component.abtest.pipelet.CreateABTestGroup", "eval StatsB ABTestGroup:TestStatistics",
                        "create Count decimal 1", "eval Count Count:doubleValue()",
                        "call StatsA:putDouble(\"ShoppingCartEvent-Count\", Count)", "create Count decimal 2",
                        "eval Count Count:doubleValue()", "call StatsB:putDouble(\"ShoppingCartEvent-Count\", Count)",
                        "eval CalculatorA StatsA:Calculation:Formula(\"count\")",
                        "eval CalculatorB StatsB:Calculation:Formula(\"count\")",
                        "eval CountA CalculatorA:Absolute(\"ShoppingCartEvent\", \"Count\")",
                        "eval CountB CalculatorB:Absolute(\"ShoppingCartEvent\", \"Count\")");
        // Each calculator returns its own group's count, 1.0 and 2.0, so neither one reads the
        // other group's values.
        assertEquals(1.0, dict.get("CountA"));
        assertEquals(2.0, dict.get("CountB"));
    }

    @Test
    void assignsAPageletToACampaignsTargetGroupAndGivesTheCampaignsPageCacheClearKey() throws Exception
    {
        // Creating the campaign assignment gives the pagelet a user group assignment to the
        // campaign's group, whose ID is the campaign UUID after "CAMPAIGN_". Deleting it brings
        // the pagelet's assignment count from 1 back to 0. The page cache clear key provider is
        // then asked for the campaign's key and keywords.
        PipelineDictionary dict = runOnPagelet("tMvCampaign", "set CampaignUUID T-CAMP-MV", PIPELET + "campaign.CreateCampaign",
                        "new Assignments com.cyrinor.component.marketing.internal.campaign.PageletCampaignAssignmentFactory Pagelet Campaign",
                        "eval Assignment Assignments:create(Site)",
                        "eval Group Assignment:PageletUserGroupAssignment:UserGroup:ID",
                        "eval Before Pagelet:PageletUserGroupAssignmentPOs:size()", "call Assignments:delete(Assignment, Site)",
                        "eval After Pagelet:PageletUserGroupAssignmentPOs:size()",
                        "new Keys com.cyrinor.component.marketing.capi.cache.CampaignPageCacheClearKeyProvider",
                        "eval ClearKey Keys:provideCacheClearKey(Campaign)", "eval Keywords Keys:getKeywords(Campaign)");
        assertEquals("CAMPAIGN_T-CAMP-MV", dict.get("Group"));
        assertEquals(List.of(1, 0), List.of(dict.get("Before"), dict.get("After")));
        assertEquals("[T-CAMP-MV]", String.valueOf(((com.cyrinor.beehive.core.capi.pagecache.PageCacheClearKey)dict.get("ClearKey")).getKeywords()));
        // getKeywords must return two entries, while the clear key itself carries only the
        // campaign UUID.
        assertEquals(2, ((java.util.Collection<?>)dict.get("Keywords")).size());
    }

    @Test
    void refusesTheDisabledPromotionOfABasketsValueRebate() throws Exception
    {
        // The example pipeline builds a basket value rebate on a disabled promotion and stores the
        // rebate's promotion UUID and the invalid adjustment reasons.
        PipelineDictionary dict = Server.run(Pipeline.read(Path.of("examples/MarketingBasketPromotion.pipeline")), null);
        assertEquals(((com.cyrinor.component.marketing.capi.rebate.Promotion)dict.get("Promotion")).getUUID(),
                        dict.get("BasketValueRebate"));
        // The reasons are copied into an ArrayList so the string form is the list's bracketed form
        // whatever collection the pipeline left.
        assertEquals("[PromotionInvalid]", String.valueOf(new java.util.ArrayList<>(
                        (java.util.Collection<?>)dict.get("InvalidAdjustments"))));
    }

    @Test
    void movesARestrictedDescriptorToAForcedDefinitionAndDropsTheEmptiedOne() throws Exception
    {
        // The first half checks the counts left by the example file. The second half, in a fresh
        // pipeline, creates an order restriction definition for OrderValueOffDiscount with 1
        // application, without forcing creation. It then updates the definition with that same
        // descriptor and 3 applications, and reads it back by descriptor and object type.
        PipelineDictionary dict = Server.run(Pipeline.read(Path.of("examples/MarketingRebateConditions.pipeline")), null);
        assertEquals(Integer.valueOf(2), dict.get("ItemApplications"));
        assertEquals(Integer.valueOf(1), dict.get("ItemDescriptorsLeft"));
        assertEquals(Integer.valueOf(1), dict.get("OrderApplications"));
        dict = run("new DescriptorIDs java.util.ArrayList", "call DescriptorIDs:add(\"OrderValueOffDiscount\")",
                        "set ObjectType Order", "create MaxNumberOfApplications int 1",
                        "create ForceRestrictionCreation bool false", PIPELET + "restriction.CreateRebateRestrictionDefinition",
                        "set NewDescriptorID OrderValueOffDiscount", "create MaxNumberOfApplications int 3",
                        PIPELET + "restriction.UpdateRebateRestrictionDefinition", "set DescriptorID OrderValueOffDiscount",
                        "set ObjectTypeID Order", PIPELET + "restriction.GetRebateRestrictionDefinition",
                        "eval Applications RebateRestrictionDefinition:PossibleApplications");
        // Reading back 3 shows that updating a definition with its own descriptor keeps the
        // definition and takes the new number of applications.
        assertEquals(Integer.valueOf(3), dict.get("Applications"), "a definition given its own descriptor again stays");
    }

    @Test
    void readsTheFilterGroupsObjectsAndTheRebatesProductsWithoutTheExcludedOne() throws Exception
    {
        PipelineDictionary dict = Server.run(Pipeline.read(Path.of("examples/MarketingFilterGroups.pipeline")), null);
        // The products and categories are compared by their string form, so both their order and
        // their text format are fixed by the example file.
        assertEquals("[Product(FG-CHAIR-1), Product(FG-SOFA-1)]", String.valueOf((Object)dict.get("GroupProducts")));
        assertEquals("[CatalogCategory(FG-Lights)]", String.valueOf((Object)dict.get("GroupCategories")));
        assertEquals(3, ((List<?>)dict.get("ConditionGroups")).size());
        // Three products are expected in this order for the rebate, and the excluded product is
        // not among them.
        assertEquals("[Product(FG-CHAIR-1), Product(FG-BULB-1), Product(FG-LAMP-1)]", String.valueOf((Object)dict.get("RebateProducts")));
    }
}
