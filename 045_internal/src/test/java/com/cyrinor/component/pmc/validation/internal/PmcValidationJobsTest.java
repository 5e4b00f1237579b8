/*
 * Checks the validation of pagelet models end to end by running pipelines on a booted server. boot
 * runs an example pipeline once, and its dictionary, shared by the first four tests, holds the raw
 * rule results and the stored results read back. Three further tests build their own page with
 * run, which puts common setup steps before theirs, and with banner, which makes the steps for one
 * banner. Outcomes are compared as short texts made by outcome, with the months of 2030 counted by
 * month.
 */
package com.cyrinor.component.pmc.validation.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.validation.capi.orm.AbstractValidationResultPO;
import com.cyrinor.component.validation.capi.rule.ValidationResult;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PmcValidationJobsTest
{
    /**
     * Prefixes for names in pipeline steps: VALIDATION is a package prefix, and PAGELET is a
     * pipelet step prefix that is followed by the pipelet class name.
     */
    private static final String VALIDATION = "com.cyrinor.component.pmc.validation.internal.";
    private static final String PAGELET = "pipelet com.cyrinor.component.pmc.pipelet.pagelet.";

    /**
     * The dictionary of the example pipeline, filled once in boot and then only read by the tests.
     */
    private static PipelineDictionary jobs;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        jobs = Server.run(Pipeline.read(Path.of("examples/PmcValidationJobs.pipeline")), null);
    }

    /** Whether each result is valid, with its locale or its time span, as the results' texts tell it. */
    private static List<String> outcomes(PipelineDictionary dict, String key)
    {
        Collection<ValidationResult<?>> results = dict.get(key);
        // A result for any locale (null) gives no locale part in its outcome.
        return results.stream().map(r -> outcome(r.isValid(), r.getLocale() == null ? null : r.getLocale().getLocaleID(),
                        r.getStartTime(), r.getEndTime())).collect(Collectors.toList());
    }

    /** The same of the stored results (under the key) of the object under objectKey. */
    private static List<String> stored(PipelineDictionary dict, String key, String objectKey)
    {
        Collection<AbstractValidationResultPO<?>> results = dict.get(key);
        // The list holds the stored results of all objects, so it is filtered by identity with the
        // object stored under objectKey.
        return results.stream().filter(r -> r.getValidatedObject() == dict.get(objectKey))
                        .map(r -> outcome(r.isValid(), r.getLocaleID(), r.getStartTime(), r.getEndTime()))
                        .collect(Collectors.toList());
    }

    private static String outcome(boolean valid, String localeID, Date start, Date end)
    {
        // Invalid, de_DE and no span give "invalid de_DE"; valid, no locale and 2030-03-01 to
        // 2030-06-01 give "valid 3-6"; with a null end the last gives "valid 3-".
        return (valid ? "valid" : "invalid") + (localeID != null ? " " + localeID : "")
                        + (start != null || end != null ? " " + month(start) + "-" + month(end) : "");
    }

    /** The month of a date of 2030 (1-12), 13 for the first of January 2031; nothing for none. */
    @SuppressWarnings("deprecation")
    private static String month(Date date)
    {
        // getYear counts from 1900 and getMonth from 0, so 2030-03-01 gives (130 - 130) * 12 + 2 +
        // 1 = 3, and 2031-01-01 gives 12 + 0 + 1 = 13.
        return date == null ? "" : String.valueOf((date.getYear() - 130) * 12 + date.getMonth() + 1);
    }

    /** Runs the steps after those that put the site, the context of 2030 in en_US and de_DE, and a campaign page
        of that ID with its slot Stage (as Stage) and the rule of empty slots (EmptySlotRule). */
    private static PipelineDictionary run(String id, String... steps) throws Exception
    {
        // In the shared setup, the Context covers 2030 in both locales, and the Banner definition
        // is looked up last, so the caller's steps start with it in place.
        List<String> lines = new ArrayList<>(List.of("create Application application",
                        "new PageletModelRepository com.cyrinor.component.pmc.internal.definition.pagelet.loader.ApplicationBasedPageletModelRepository Application",
                        "create Domain domain ExampleSite", "create English locale en_US", "create German locale de_DE",
                        "create Locales instance java.util.ArrayList", "call Locales:add(English)", "call Locales:add(German)",
                        "create Start date 2030-01-01T00:00", "create End date 2031-01-01T00:00",
                        "new Context com.cyrinor.component.validation.capi.rule.ValidationContext Locales Start End",
                        "set QualifiedName app_example:validation.pagelet2-Campaign",
                        "pipelet com.cyrinor.component.pmc.pipelet.definition.GetPageletDefinitionByQualifiedName", "set ID " + id,
                        PAGELET + "CreatePagelet", "eval Stage Pagelet:SubSlot(\"app_example:validation.pagelet2-Stage\")",
                        "create EmptySlotCheck instance " + VALIDATION + "slot.EmptySlotValidationRuleFactory",
                        "eval EmptySlotRule EmptySlotCheck:createRule(Context)",
                        "set QualifiedName app_example:validation.pagelet2-Banner",
                        "pipelet com.cyrinor.component.pmc.pipelet.definition.GetPageletDefinitionByQualifiedName"));
        // The caller's steps run after the setup in the same dictionary, so they can use Stage,
        // Context, EmptySlotCheck and EmptySlotRule.
        lines.addAll(Arrays.asList(steps));
        return Server.run(new Pipeline("test", lines), null);
    }

    /** Steps that put a banner of that ID, online or not, in the slot Stage for the months (from, to) of 2030. */
    private static String[] banner(String id, boolean online, String from, String to)
    {
        // ValidFrom and ValidTo are removed before UpdatePagelet and set only before
        // UpdateSlotPageletAssignment. The months therefore go to the assignment and not to the
        // pagelet, and a previous banner's dates don't reach the next banner's update.
        return new String[] { "set ID " + id, PAGELET + "CreatePagelet", "create OnlineFlag bool " + online, "remove ValidFrom",
            "remove ValidTo",
            PAGELET + "UpdatePagelet", "eval Slot Stage", PAGELET + "CreateSlotPageletAssignment",
            "create ValidFrom date 2030-" + from + "-01T00:00", "create ValidTo date 2030-" + to + "-01T00:00",
            PAGELET + "UpdateSlotPageletAssignment" };
    }

    @Test
    void checksMandatoryParametersPerLocale()
    {
        // Outcomes are in result order; a missing locale part means the result is for all locales,
        // and a missing span part means both ends are open.
        assertEquals(List.of("invalid de_DE", "invalid"), outcomes(jobs, "BannerResults"));
        assertEquals(List.of("Schlagzeile", "springBanner"), ((List<ValidationResult<?>>)jobs.get("BannerResults")).get(0).getMessageParameters());
        // "1-13" is the whole of 2030, the span of the Context, from 2030-01-01 up to 2031-01-01.
        assertEquals(List.of("invalid", "invalid 1-13"), outcomes(jobs, "SlotResults"));
        assertEquals(List.of("invalid en_US", "invalid de_DE", "invalid 1-13"), outcomes(jobs, "EntryPointResults"));
        assertEquals(List.of("invalid"), outcomes(jobs, "ViewContextResults"));
        assertEquals(List.of("valid en_US", "valid de_DE"), outcomes(jobs, "CompleteBannerResults"));
        assertEquals(List.of("invalid de_DE", "invalid"), stored(jobs, "StoredPageletResults", "Banner"));
        assertEquals(List.of("valid en_US", "valid de_DE"), stored(jobs, "StoredCompletePageletResults", "Banner"));
    }

    @Test
    void checksContentAcrossTheTimeSpan()
    {
        // The year is cut where the slot's content changes: invalid until March, valid from March
        // to June, and invalid from June to the year's end.
        assertEquals(List.of("invalid", "invalid 1-3", "valid 3-6", "invalid 6-13"), outcomes(jobs, "StageResults"));
        assertEquals(List.of("invalid en_US", "invalid de_DE", "valid 1-13"), outcomes(jobs, "LandingResults"));
        assertEquals(List.of("invalid 1-13"), outcomes(jobs, "EmptyPlaceholderResults"));
        assertEquals(List.of("valid 1-13"), outcomes(jobs, "PlaceholderResults"));
        // Stored results print an open end as an empty side, so a null start and a March end give
        // "invalid -3".
        assertEquals(List.of("invalid", "invalid -3", "valid 3-6", "invalid 6-"), stored(jobs, "StoredSlotResults", "Stage"));
    }

    @Test
    void validatesWhatChangesTouchWhenTheyCommit()
    {
        assertEquals(List.of("invalid en_US", "invalid de_DE", "valid"), stored(jobs, "StoredEntryPointResults", "Landing"));
        assertEquals(List.of("invalid"), stored(jobs, "StoredTemplateSlotResults", "TemplateStage"));
        assertEquals(List.of("valid en_US", "valid de_DE"), stored(jobs, "StoredVariantResults", "Variant"));
        Collection<?> before = jobs.get("StoredVariantResults");
        Collection<AbstractValidationResultPO<?>> after = jobs.get("StoredDerivedPageletResults");
        assertEquals(2, after.stream().filter(r -> r.getValidatedObject() == jobs.get("Banner") && !before.contains(r)).count());
    }

    @Test
    void storesResultsOfTheirObjects()
    {
        // assertSame checks that the stored result gives back the very object that was validated,
        // not an equal one.
        assertSame(jobs.get("ViewContext"), jobs.get("ReadViewContextObject"));
        // Read back from the stored text, the parameters come as a list of strings.
        assertEquals(List.of("app_example:validation.pagelet2-CampaignPage-Keyword", "springContext"), jobs.get("ReadViewContextParameters"));
        assertSame(jobs.get("Placeholder"), jobs.get("ReadPlaceholderObject"));
        assertEquals(Boolean.TRUE, jobs.get("ReadPlaceholderValid"));
    }

    @Test
    void removedParametersAreValidatedAgainWhenTheRemovalCommits() throws Exception
    {
        // Appended to the eval steps, so each one reads every pagelet result object of the site's
        // domain at that point.
        String results = " PageletResultPOs:ObjectsByDomainID(SiteID)";
        // Three transactions run in turn: a changed value committed, a removal rolled back, and
        // the removal committed. The results are read after each.
        PipelineDictionary dict = run("removalCampaign", "set ID removalBanner", PAGELET + "CreatePagelet", "eval Banner Pagelet",
                        "eval SiteID Domain:UUID",
                        "create PageletResultPOs instance " + VALIDATION + "result.pagelet.PageletValidationResultPOFactory",
                        "create ORM instance com.cyrinor.beehive.core.capi.environment.ORMMgr",
                        "eval Transaction ORM:CurrentTransaction", "call Transaction:begin",
                        "eval ConfigurationParameter Banner:ConfigurationParameter(\"app_example:validation.pagelet2-Banner-Link\")",
                        "set Value /removal", PAGELET + "UpdateConfigurationParameterValue", "call Transaction:commit",
                        "eval Committed" + results, "call Transaction:begin", PAGELET + "RemoveConfigurationParameter",
                        "call Transaction:rollback", "eval RolledBack" + results, "call Transaction:begin",
                        PAGELET + "RemoveConfigurationParameter", "call Transaction:commit", "eval Results" + results);
        assertEquals(List.of("invalid en_US", "invalid de_DE"), stored(dict, "Committed", "Banner"));
        // The rollback leaves the stored results as they were after the first commit, because
        // ORMValidator validates when a transaction prepares and drops its changes when it rolls
        // back.
        assertEquals(new ArrayList<>((Collection<?>)dict.get("Committed")), dict.get("RolledBack"));
        // After the removal commits, Banner has three stored results, the last one with neither
        // locale nor span.
        assertEquals(List.of("invalid en_US", "invalid de_DE", "invalid"), stored(dict, "Results", "Banner"));
    }

    @Test
    void contentCountsWhileItAndItsAssignmentAreOnline() throws Exception
    {
        List<String> steps = new ArrayList<>();
        // Spring and Easter overlap in March, the offline banner counts for nothing, and Autumn
        // stands alone.
        steps.addAll(Arrays.asList(banner("gapsSpring", true, "02", "04")));
        steps.addAll(Arrays.asList(banner("gapsEaster", true, "03", "05")));
        steps.addAll(Arrays.asList(banner("gapsOffline", false, "05", "09")));
        steps.addAll(Arrays.asList(banner("gapsAutumn", true, "10", "12")));
        steps.add("eval Results EmptySlotRule:validate(Stage)");
        // January is empty (1-2), Spring and Easter cover February to May (2-5), and the offline
        // banner leaves May to October empty (5-10). Autumn covers 10-12, and December is empty up
        // to the Context's end (12-13).
        assertEquals(List.of("invalid 1-2", "valid 2-5", "invalid 5-10", "valid 10-12", "invalid 12-13"),
                        outcomes(run("gapsCampaign", steps.toArray(new String[0])), "Results"));
    }

    @Test
    void rulesApplyToTheirObjectsOnly() throws Exception
    {
        // Checks that checks, listener and handlers decline objects outside their scope: a
        // template pagelet, a slot mapped by a placeholder definition, and a pagelet given where a
        // configuration parameter or an overriding placeholder is expected.
        PipelineDictionary dict = run("applicableCampaign", "set QualifiedName app_example:validation.pagelet2-Campaign",
                        "pipelet com.cyrinor.component.pmc.pipelet.definition.GetPageletDefinitionByQualifiedName",
                        "set ID applicableTemplate", PAGELET + "CreatePageletTemplate",
                        "create BannerCheck instance " + VALIDATION + "pagelet.MandatoryConfigParameterCheckForPageletsFactory",
                        "eval TemplateChecked BannerCheck:isApplicable(Pagelet)", "eval CampaignChecked BannerCheck:isApplicable(Stage)",
                        "eval Slot Pagelet:SubSlot(\"app_example:validation.pagelet2-Stage\")", "set ID applicableStage",
                        "pipelet com.cyrinor.component.pmc.pipelet.pagelet.template.CreatePageletPlaceholderDefinition",
                        "eval MappedSlotChecked EmptySlotCheck:isApplicable(Slot)", "eval StageChecked EmptySlotCheck:isApplicable(Stage)",
                        "create Listener instance " + VALIDATION + "ormvalidator.ConfigurationParameterPOObjectListener",
                        "eval NotAParameter Listener:getValidationObject(Pagelet)",
                        "create Overriding instance " + VALIDATION + "ormvalidator.OverridingPlaceholderHandlerListener",
                        "eval NoOverride Overriding:getObjectsForValidation(Pagelet)",
                        "create Templates instance " + VALIDATION + "ormvalidator.PageletTemplateValidationHandler",
                        "eval OfflineTemplate Templates:isSupported(Pagelet)");
        assertEquals(Boolean.FALSE, dict.get("TemplateChecked"));
        assertEquals(Boolean.FALSE, dict.get("CampaignChecked"));
        assertEquals(Boolean.FALSE, dict.get("MappedSlotChecked"));
        assertEquals(Boolean.TRUE, dict.get("StageChecked"));
        assertNull(dict.get("NotAParameter"));
        assertTrue(((Collection<?>)dict.get("NoOverride")).isEmpty());
        assertEquals(Boolean.FALSE, dict.get("OfflineTemplate"));
    }

    @Test
    void timePeriodsMergeAndKeepOpenEnds()
    {
        // With the deprecated Date constructor, year 130 is 2030 and months count from 0, so 2 is
        // March.
        Date march = new Date(130, 2, 1);
        Date may = new Date(130, 4, 1);
        Date july = new Date(130, 6, 1);
        // Periods given out of order, each touching the next, merge into one period from an open
        // start to July.
        List<TimePeriod> merged = new ArrayList<>(TimePeriodUtils.INSTANCE.mergeOverlapping(
                        List.of(new TimePeriod(may, july), new TimePeriod(march, may), new TimePeriod(null, march))));
        assertEquals(1, merged.size());
        assertNull(merged.get(0).getFrom());
        assertEquals(july, merged.get(0).getTo());
        assertNull(TimePeriodUtils.INSTANCE.getLastEnding(List.of(new TimePeriod(march, may), new TimePeriod(may, null))).getTo());
        // Periods that only touch, one ending in May where the next starts, do not intersect,
        // although they merge.
        assertFalse(TimePeriodUtils.INSTANCE.areIntersecting(new TimePeriod(march, may), new TimePeriod(may, july)));
        // A period that ends before it starts is rejected.
        assertThrows(IllegalArgumentException.class, () -> new TimePeriod(july, march));
    }
}
