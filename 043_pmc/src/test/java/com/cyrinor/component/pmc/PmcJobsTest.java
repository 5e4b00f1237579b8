/*
 * Tests the pagelet management component by running scripted pipelines on a server that is booted
 * once for the whole class. Each test builds a list of text step lines: keys are set, evaluated or
 * created, and pipelets or manager methods are called. It runs them through runIn or run and
 * checks the values left in the returned PipelineDictionary. runIn prepends the same setup lines
 * to every pipeline, and pagelet bundles a definition lookup with pagelet creation. Later steps
 * read keys that earlier pipelets wrote, so step order is significant. Objects persist on the
 * shared server across pipelines and tests, which the duplicate-ID checks rely on.
 */
package com.cyrinor.component.pmc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.preference.DomainPreferenceMgr;
import com.cyrinor.beehive.core.capi.staging.webservice.WebAttribute;
import com.cyrinor.beehive.core.capi.staging.webservice.WebObject;
import com.cyrinor.beehive.emf.capi.loader.EMFEngine;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.SlotPageletAssignment;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletVisibilityFilterReply;
import com.cyrinor.component.pmc.internal.impex.PageletImportTransactionListener;
import com.cyrinor.component.pmc.internal.loader.PageletEMFEngineContextFactory;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;
import com.cyrinor.standin.StagingProcess;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Every test shares the single booted server, so each one creates its pagelets, entry points and
 * view contexts under IDs that no other test uses. A few tests make their own domains instead of
 * using ExampleSite.
 */
class PmcJobsTest
{
    /**
     * Pipelet steps are written as "pipelet " followed by the full class name, so this prefix plus
     * a package-relative name such as "definition.GetPageletDefinitionByQualifiedName" forms one
     * complete step line.
     */
    private static final String PIPELET = "pipelet com.cyrinor.component.pmc.pipelet.";
    /**
     * Qualified-name prefix of the example model's definitions. Appending "Text" names the Text
     * pagelet definition, and appending "Text-Text" names a configuration parameter of that
     * definition.
     */
    private static final String EXAMPLE = "app_example:example.pagelet2-";
    /**
     * Two-line step that leaves the Layout definition under the PageletDefinition key, which the
     * template-creating pipelets read afterwards.
     */
    private static final String[] LAYOUT = { "set QualifiedName " + EXAMPLE + "Layout", PIPELET + "definition.GetPageletDefinitionByQualifiedName" };
    /**
     * Same lookup for the Text definition. As an array it travels as one step and is flattened by
     * runIn.
     */
    private static final String[] TEXT = { "set QualifiedName " + EXAMPLE + "Text", PIPELET + "definition.GetPageletDefinitionByQualifiedName" };

    /**
     * Booting once before all tests makes the server's state shared by every test method, whatever
     * order JUnit picks.
     */
    @BeforeAll
    static void boot() throws Exception
    {
        // Server messages go to standard output.
        Server.boot(System.out);
    }

    /** Runs the steps after those that put the application, its model repository, the site (or the domain of
        that name) and the locale en_US. */
    private static PipelineDictionary runIn(String domain, Object... steps) throws Exception
    {
        // The six setup lines leave the keys Application, PageletModelRepository, PageletModel,
        // Domain, Locale and LocaleInformation, with LocaleInformation the same en_US locale.
        // List.of is wrapped in an ArrayList because the steps are appended to it.
        List<String> lines = new ArrayList<>(List.of("create Application application",
                        "new PageletModelRepository com.cyrinor.component.pmc.internal.definition.pagelet.loader.ApplicationBasedPageletModelRepository Application",
                        "eval PageletModel PageletModelRepository", "create Domain domain " + domain, "create Locale locale en_US",
                        "eval LocaleInformation Locale"));
        // Steps are kept in argument order. A String is one line and a String[] contributes all
        // its lines in order; any other type fails with ClassCastException.
        for (Object step : steps)
        {
            // For example, pagelet("Text", "x") adds four lines here, while "eval Home Pagelet"
            // adds one.
            lines.addAll(step instanceof String[] ? Arrays.asList((String[])step) : List.of((String)step));
        }
        // Every call builds and runs a fresh pipeline named "test", so no dictionary keys carry
        // over between calls; only persisted objects do.
        return Server.run(new Pipeline("test", lines), null);
    }

    /**
     * Shorthand for the common case; tests needing another domain call runIn directly.
     */
    private static PipelineDictionary run(Object... steps) throws Exception
    {
        // ExampleSite is the default domain for the setup's Domain key.
        return runIn("ExampleSite", steps);
    }

    /**
     * Returns the four lines that create one pagelet: look up the definition, set ID, then
     * CreatePagelet. They leave both PageletDefinition and Pagelet in the dictionary, and a later
     * call overwrites both keys.
     */
    private static String[] pagelet(String definition, String id)
    {
        // With ("Layout", "j2Home") the lines set QualifiedName to EXAMPLE + "Layout", fetch that
        // definition, set ID j2Home and create the pagelet from them.
        return new String[] { "set QualifiedName " + EXAMPLE + definition, PIPELET + "definition.GetPageletDefinitionByQualifiedName",
            "set ID " + id, PIPELET + "pagelet.CreatePagelet" };
    }

    /**
     * Checks lookups of pagelet and page-entry-point definitions, including a name the model does
     * not hold.
     */
    @Test
    void modelDefinitionsAreFoundByQualifiedName() throws Exception
    {
        // The cast makes TEXT a single varargs element. Without it the String[] would itself be
        // taken as the Object[] of steps.
        PipelineDictionary dict = run((Object)TEXT);
        PageletDefinition definition = (PageletDefinition)dict.get("PageletDefinition");
        // The found definition reports exactly the name it was looked up by.
        assertEquals(EXAMPLE + "Text", definition.getQualifiedName());
        // Parameter definitions come back in model order, and the test compares their type
        // references: Text, then Boolean, then Html.
        assertEquals(List.of("bc_pmc:types.pagelet2-Text", "bc_pmc:types.pagelet2-Boolean", "bc_pmc:types.pagelet2-Html"),
                        definition.getConfigurationParameterDefinitions().stream()
                                        .map(ConfigurationParameterDefinition::getTypeReference).collect(Collectors.toList()));
        // An unknown name leaves PageletDefinition null instead of making the pipeline fail.
        assertNull(run("set QualifiedName " + EXAMPLE + "Missing", PIPELET + "definition.GetPageletDefinitionByQualifiedName")
                        .get("PageletDefinition"));
        // Page entry point definitions have their own lookup pipelet and result key.
        assertNotNull(run("set QualifiedName " + EXAMPLE + "Homepage", PIPELET + "definition.GetPageEntryPointDefinitionByQualifiedName")
                        .get("PageEntryPointDefinition"));
    }

    /**
     * Compares the model's relations filtered by object type with all of them.
     */
    @Test
    void contextObjectRelationsAreFoundByTheirObjectType() throws Exception
    {
        // The filter argument is a fully qualified class name given as a string literal in the
        // eval expression.
        PipelineDictionary dict = run("eval All PageletModelRepository:ContextObjectRelations",
                        "eval OfDomains PageletModelRepository:ContextObjectRelations(\"com.cyrinor.beehive.core.capi.domain.Domain\")",
                        "eval OfUsers PageletModelRepository:ContextObjectRelations(\"com.cyrinor.beehive.core.capi.user.User\")");
        // Equal lists mean that every relation of the model has Domain as its object type, in the
        // same order as the unfiltered ones.
        assertEquals(new ArrayList<>((Collection<?>)dict.get("All")), new ArrayList<>((Collection<?>)dict.get("OfDomains")));
        // A type with no relations gives an empty collection. A null result would throw in the
        // ArrayList copy rather than fail the assertion.
        assertEquals(List.of(), new ArrayList<>((Collection<?>)dict.get("OfUsers")));
    }

    /**
     * Covers creation from a definition, creation from a template, update, a derived pagelet in
     * another domain, the duplicate-ID refusal and removal.
     */
    @Test
    void pageletsAreMadeFromDefinitionsAndTemplatesOnceInADomain() throws Exception
    {
        // Order matters. Pagelet is saved as Home, then replaced by the template, which is stored
        // as PageletTemplate so the next CreatePagelet builds j2FromTemplate from it. Home is put
        // back under Pagelet for UpdatePagelet. Domain is switched to ExampleOrg only at the end,
        // so every earlier object belongs to ExampleSite.
        PipelineDictionary dict = run(pagelet("Layout", "j2Home"), "eval Home Pagelet", "set ID j2Template",
                        PIPELET + "pagelet.CreatePageletTemplate", "eval PageletTemplate Pagelet", "set ID j2FromTemplate",
                        PIPELET + "pagelet.CreatePagelet", "eval FromTemplate Pagelet", "eval Pagelet Home", "set DisplayName Home page",
                        PIPELET + "pagelet.UpdatePagelet", "eval BasePagelet Home", "create Domain domain ExampleOrg",
                        PIPELET + "pagelet.CreateDerivedPagelet");
        // Home keeps the object created first, even though later steps overwrote the Pagelet key.
        Pagelet home = (Pagelet)dict.get("Home");
        // A Layout pagelet gets one sub slot from the original model.
        assertEquals(1, home.getSubSlotsCount());
        // The display name set by UpdatePagelet is read back for the setup's en_US locale.
        assertEquals("Home page", home.getDisplayName(dict.get("Locale")));
        // A pagelet made while PageletTemplate was set reports the template as its parent.
        assertEquals("j2Template", ((Pagelet)dict.get("FromTemplate")).getParent().getId());
        // CreateDerivedPagelet reads BasePagelet and the switched Domain and writes
        // DerivedPagelet.
        assertNotNull(dict.get("DerivedPagelet"));
        // A new pipeline creating j2Home again in ExampleSite gets ErrorCode "1" instead of a
        // second pagelet.
        assertEquals("1", run(pagelet("Layout", "j2Home")).get("ErrorCode"));
        // RemovePagelet acts on the Pagelet key just created, so looking up its ID afterwards
        // yields null.
        assertNull(run(pagelet("Text", "j2Removed"), PIPELET + "pagelet.RemovePagelet",
                        "create Pagelets instance com.cyrinor.component.pmc.capi.pagelet.PageletMgr",
                        "eval Found Pagelets:getPageletByID(\"j2Removed\", Domain)").get("Found"));
    }

    /**
     * The first run checks ordering and the offline case; the second run checks lookup of an
     * online assignment.
     */
    @Test
    void slotAssignmentsAreOrderedAndFoundWhenOnlineOnTheDate() throws Exception
    {
        // Slot is the first sub slot of the Layout. Each pagelet() call replaces Pagelet, so each
        // CreateSlotPageletAssignment assigns the newest Text. The Up move acts on the
        // SlotPageletAssignment key, which still holds the second assignment. To is the slot and
        // Date is now for the lookup.
        PipelineDictionary dict = run(pagelet("Layout", "j3Home"), "eval Slot Pagelet:createSubSlotsIterator:next",
                        pagelet("Text", "j3Text1"), PIPELET + "pagelet.CreateSlotPageletAssignment", "eval First SlotPageletAssignment",
                        pagelet("Text", "j3Text2"), PIPELET + "pagelet.CreateSlotPageletAssignment", "eval Second SlotPageletAssignment",
                        "set MoveDirection Up", PIPELET + "pagelet.MoveSlotPageletAssignment",
                        "new AssignmentLookupStrategy com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentLookup", "eval To Slot",
                        "new Date java.util.Date", PIPELET + "pagelet.GetPageletAssignmentByDate");
        // After moving up, the later-created assignment has the smaller position, so it sorts
        // first.
        assertTrue(((SlotPageletAssignment)dict.get("Second")).getPosition() < ((SlotPageletAssignment)dict.get("First")).getPosition());
        // offline pagelets are not shown on any date
        assertNull(dict.get("PageletAssignment"));
        // OnlineFlag true is set before UpdatePagelet, so j3Online is online. It remains in the
        // dictionary while the assignment is created and updated.
        dict = run(pagelet("Layout", "j3Home2"), "eval Slot Pagelet:createSubSlotsIterator:next", pagelet("Text", "j3Online"),
                        "create OnlineFlag bool true", PIPELET + "pagelet.UpdatePagelet", PIPELET + "pagelet.CreateSlotPageletAssignment",
                        PIPELET + "pagelet.UpdateSlotPageletAssignment",
                        "new AssignmentLookupStrategy com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentLookup", "eval To Slot",
                        "new Date java.util.Date", PIPELET + "pagelet.GetPageletAssignmentByDate");
        // The lookup finds the assignment whose source pagelet is j3Online.
        assertEquals("j3Online", ((SlotPageletAssignment)dict.get("PageletAssignment")).getFrom().getId());
    }

    /**
     * Stores a value per locale, removes one locale's value and copies parameters to another
     * pagelet.
     */
    @Test
    void configurationParameterValuesAreKeptByLocaleAndCopied() throws Exception
    {
        // The first value is stored under LocaleInformation en_US from the setup.
        // LocaleInformation is then replaced by de_DE, so Willkommen and the following removal
        // both apply to German only. The copy reads Source and Pagelet as the two containers, and
        // Pagelet is j4Copy at that point.
        PipelineDictionary dict = run(pagelet("Text", "j4Text"), "eval Source Pagelet", "eval ConfigurationParameterCtnr Pagelet",
                        "eval ConfigurationParameterDefinition PageletDefinition:ConfigurationParameterDefinitions:iterator:next",
                        PIPELET + "pagelet.CreateConfigurationParameter", "set Value Welcome", PIPELET + "pagelet.UpdateConfigurationParameterValue",
                        "create LocaleInformation locale de_DE", "set Value Willkommen", PIPELET + "pagelet.UpdateConfigurationParameterValue",
                        PIPELET + "pagelet.RemoveConfigurationParameterValue", "eval German ConfigurationParameter:Value(LocaleInformation)",
                        "eval English ConfigurationParameter:Value(Locale)", pagelet("Text", "j4Copy"), "eval SourceContainer Source",
                        "eval TargetContainer Pagelet", PIPELET + "pagelet.CopyConfigurationParameters",
                        "eval Copied TargetContainer:ConfigurationParameter(\"" + EXAMPLE + "Text-Text\"):Value(Locale)");
        // Read with Locale, which is still en_US.
        assertEquals("Welcome", dict.get("English"));
        // The German value was removed after it was set, so reading it gives null.
        assertNull(dict.get("German"));
        // The copy carries the en_US value over to the same parameter of j4Copy.
        assertEquals("Welcome", dict.get("Copied"));
    }

    /**
     * Walks an entry point from creation through assignment, read-only marking and removal of its
     * assignments.
     */
    @Test
    void entryPointsAreMadeAssignedMadeReadOnlyAndEmptied() throws Exception
    {
        // The factory is built from the Pagelet and Homepage keys and creates the assignment in
        // Domain. ContentEntryPoint, Site and RepositoryDomain are filled from existing keys
        // because the later pipelets read those names.
        PipelineDictionary dict = run("set DefinitionQualifiedName " + EXAMPLE + "Homepage", "set ID j5Homepage",
                        PIPELET + "pagelet.entrypoint.CreatePageletEntryPoint IsPage=true", "eval Homepage PageletEntryPoint",
                        pagelet("Layout", "j5Layout"),
                        "new AssignmentFactory com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment.PageletPageletEntryPointAssignmentFactory Pagelet Homepage",
                        "eval PageletAssignment AssignmentFactory:create(Domain)", "eval Assigned Homepage:PageletAssignmentPOs:size",
                        "create ReadOnly bool true", "eval ContentEntryPoint Homepage", PIPELET + "pagelet.entrypoint.UpdateContentEntryPointReadOnly",
                        "eval Site Domain", "eval RepositoryDomain Domain", PIPELET + "pagelet.entrypoint.RemoveAllContentEntryPointAssignments",
                        "eval Left Homepage:PageletAssignmentPOs:size");
        // The object created first in the run; isReadOnly is checked after all steps.
        PageletEntryPoint homepage = (PageletEntryPoint)dict.get("Homepage");
        // Counted right after the factory created the single assignment.
        assertEquals(1, (Integer)dict.get("Assigned"));
        // Counted after RemoveAllContentEntryPointAssignments.
        assertEquals(0, (Integer)dict.get("Left"));
        // Set by UpdateContentEntryPointReadOnly from ReadOnly true.
        assertTrue(homepage.isReadOnly());
        // Recreating j5Homepage in the same domain gives ErrorCode "1".
        assertEquals("1", run("set DefinitionQualifiedName " + EXAMPLE + "Homepage", "set ID j5Homepage",
                        PIPELET + "pagelet.entrypoint.CreatePageletEntryPoint IsPage=true").get("ErrorCode"));
    }

    /**
     * Two entry points are assigned to one view context under different extension IDs, then the
     * orphan-cleanup pipelet runs.
     */
    @Test
    void anOrphanedEntryPointAssignmentLosesItsEntryPoint() throws Exception
    {
        // The factory is constructed from the current PageletEntryPoint and ViewContext keys.
        // Reusing the line after each CreatePageletEntryPoint binds it to the entry point just
        // made.
        String factory = "new Factory com.cyrinor.component.pmc.internal.viewcontext.assignment.PageletEntryPointViewContextAssignmentFactory PageletEntryPoint ViewContext";
        // Qualified name of the context object relation; the extension IDs are formed by appending
        // "-" and a name to it.
        String relation = EXAMPLE + "DomainPage";
        // j5Kept is assigned with extension ID relation-DomainHomepage and j5Orphan with
        // relation-Vanished. The iterator passes both extension IDs to
        // DetermineAndDeleteOrphanedPEPAs, and afterwards both entry points are looked up in the
        // "app_example" resource set.
        PipelineDictionary dict = run("set QualifiedName " + relation, PIPELET + "definition.GetContextObjectRelationByQualifiedName",
                        "set ID j5View", PIPELET + "viewcontext.CreateViewContext", "set DefinitionQualifiedName " + EXAMPLE + "Homepage",
                        "set ID j5Kept", PIPELET + "pagelet.entrypoint.CreatePageletEntryPoint IsPage=true", factory,
                        "call Factory:setDefinitionQualifiedName(\"" + relation + "-DomainHomepage\")", "call Factory:create(Domain)",
                        "set ID j5Orphan", PIPELET + "pagelet.entrypoint.CreatePageletEntryPoint IsPage=true", factory,
                        "call Factory:setDefinitionQualifiedName(\"" + relation + "-Vanished\")", "call Factory:create(Domain)",
                        "create ContextObjectRelationExtensionIDs iterator " + relation + "-Vanished " + relation + "-DomainHomepage",
                        "eval RepositoryDomain Domain", PIPELET + "pagelet.entrypoint.DetermineAndDeleteOrphanedPEPAs",
                        "create EntryPoints instance com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointMgr",
                        "eval Kept EntryPoints:PageletEntryPointByID(Domain, \"j5Kept\", \"app_example\")",
                        "eval Orphan EntryPoints:PageletEntryPointByID(Domain, \"j5Orphan\", \"app_example\")");
        // The entry point assigned under relation-DomainHomepage is still found.
        assertNotNull(dict.get("Kept"));
        // The entry point assigned under relation-Vanished is gone after the pipelet.
        assertNull(dict.get("Orphan"));
    }

    /**
     * A template with one placeholder definition yields a page with one placeholder, and a
     * placeholder definition ID cannot be used twice in the domain.
     */
    @Test
    void pagesOfATemplateGetAPlaceholderForEachPlaceholderDefinition() throws Exception
    {
        // Template is kept because Pagelet is overwritten later. Putting it under PageletTemplate
        // makes CreatePagelet build j6Page from it. GetPlaceholdersByPagelet writes Placeholders,
        // whose first element is then updated with HideDefaultContent true.
        PipelineDictionary dict = run(LAYOUT, "set ID j6Template", PIPELET + "pagelet.CreatePageletTemplate", "eval Template Pagelet",
                        "eval Slot Template:createSubSlotsIterator:next", "set ID j6Area",
                        PIPELET + "pagelet.template.CreatePageletPlaceholderDefinition", "eval PageletTemplate Template",
                        "set ID j6Page", PIPELET + "pagelet.CreatePagelet", PIPELET + "pagelet.template.GetPlaceholdersByPagelet",
                        "eval PageletPlaceholder Placeholders:iterator:next", "create HideDefaultContent bool true",
                        PIPELET + "pagelet.template.UpdatePageletPlaceholder", "eval Hidden PageletPlaceholder:HideTargetContent");
        // One placeholder definition on the template gives exactly one placeholder on the page.
        assertEquals(1, ((Collection<?>)dict.get("Placeholders")).size());
        // The update stores HideDefaultContent as the placeholder's HideTargetContent.
        assertEquals(Boolean.TRUE, dict.get("Hidden"));
        // A second template in ExampleSite reuses ID j6Area for its placeholder definition and
        // gets ErrorCode "1".
        assertEquals("1", run("create Domain domain ExampleSite", LAYOUT, "set ID j6Template2", PIPELET + "pagelet.CreatePageletTemplate",
                        "eval Slot Pagelet:createSubSlotsIterator:next", "set ID j6Area", PIPELET + "pagelet.template.CreatePageletPlaceholderDefinition")
                                        .get("ErrorCode"));
    }

    /**
     * Creates overriding placeholders for the slots of two Layout pagelets and reads the display
     * name after the target slot is removed from the dictionary.
     */
    @Test
    void anOverrideMappedToAnotherOverridingPlaceholderIsNamedByIt() throws Exception
    {
        // Placeholder overrides the slot of j6Overriding; Overriding overrides the slot of
        // j6Overridden. Slot is removed before UpdatePageletPlaceholderDefinition, so that pipelet
        // runs with PlaceholderDefinition and Placeholder present but without Slot.
        PipelineDictionary dict = run(pagelet("Layout", "j6Overridden"), "eval Slot Pagelet:createSubSlotsIterator:next",
                        pagelet("Layout", "j6Overriding"), "eval Other Pagelet:createSubSlotsIterator:next",
                        "create Mgr instance com.cyrinor.component.pmc.capi.pagelet.PageletPlaceholderMgr",
                        "eval Placeholder Mgr:createSlotOverridingPlaceholder(Other, Domain)",
                        "eval Overriding Mgr:createSlotOverridingPlaceholder(Slot, Domain)",
                        "eval PlaceholderDefinition Overriding:TargetPlaceholderDefinition", "remove Slot",
                        PIPELET + "pagelet.template.UpdatePageletPlaceholderDefinition",
                        "eval Name PlaceholderDefinition:DisplayName(Locale)", "eval OverridingName Overriding:DisplayName(Locale)",
                        "eval Description PlaceholderDefinition:Description(Locale)");
        // no target slot: the name is that of the target placeholder, an overriding one of the slot Main (which has no description)
        assertEquals("Main content", dict.get("Name"));
        // The overriding placeholder reports the same name as its target definition.
        assertEquals("Main content", dict.get("OverridingName"));
        // Description is null because the slot Main has none.
        assertNull(dict.get("Description"));
    }

    /**
     * Adds a pagelet constraint and then a definition constraint to one container, assigns it to a
     * placeholder definition and counts what is left.
     */
    @Test
    void aDefinitionConstraintReplacesThePageletConstraintsOfItsPagelets() throws Exception
    {
        // When the definition constraint is added, PageletDefinition holds the Text definition,
        // because pagelet("Text", "j7Text") overwrote the Layout one. The container is found again
        // through the placeholder definition it was assigned to.
        PipelineDictionary dict = run(LAYOUT, "set ID j7Template", PIPELET + "pagelet.CreatePageletTemplate",
                        "eval Slot Pagelet:createSubSlotsIterator:next", "set ID j7Area", PIPELET + "pagelet.template.CreatePageletPlaceholderDefinition",
                        pagelet("Text", "j7Text"), "create Mgr instance com.cyrinor.component.pmc.capi.constraint.PageletConstraintMgr",
                        "eval Constraints Mgr:create(Domain)", "call Mgr:addPageletConstraint(Constraints, Pagelet)",
                        "eval PageletsBefore Constraints:Pagelets:size", "call Mgr:addPageletDefinitionConstraint(Constraints, PageletDefinition)",
                        "new Factory com.cyrinor.component.pmc.internal.constraint.assignment.PageletConstraintCtnrPlaceholderDefinitionAssignmentFactory Constraints PlaceholderDefinition",
                        "call Factory:create(Domain)", "eval Found Mgr:getPageletConstrainCtnrByPlaceholderDefinition(Domain, PlaceholderDefinition)",
                        "eval PageletsAfter Found:Pagelets:size", "eval Definitions Found:PageletDefinitions:size");
        // Before the definition constraint the container holds the single pagelet j7Text.
        assertEquals(1, (Integer)dict.get("PageletsBefore"));
        // After adding the Text definition, the container found again holds no pagelets.
        assertEquals(0, (Integer)dict.get("PageletsAfter"));
        // The definition constraint is the only one that remains.
        assertEquals(1, (Integer)dict.get("Definitions"));
    }

    /**
     * Creates a view context with an entry point assignment, then checks the duplicate-ID refusal
     * and removal.
     */
    @Test
    void viewContextsAreMadeOnceAndGetEntryPointAssignments() throws Exception
    {
        // Reused as a step so the exact same creation can be repeated later in a new pipeline.
        String[] create = { "set QualifiedName " + EXAMPLE + "DomainPage", PIPELET + "definition.GetContextObjectRelationByQualifiedName",
            "set ID j8View", PIPELET + "viewcontext.CreateViewContext" };
        // After the view creation, QualifiedName still holds the relation name, which the factory
        // takes as its definition qualified name. ContextObject is set to the view so the
        // assignments lookup pipelet reads it.
        PipelineDictionary dict = run(create, "set DefinitionQualifiedName " + EXAMPLE + "Homepage", "set ID j8Homepage",
                        PIPELET + "pagelet.entrypoint.CreatePageletEntryPoint IsPage=true",
                        "new Factory com.cyrinor.component.pmc.internal.viewcontext.assignment.PageletEntryPointViewContextAssignmentFactory PageletEntryPoint ViewContext",
                        "call Factory:setDefinitionQualifiedName(QualifiedName)", "call Factory:create(Domain)", "eval ContextObject ViewContext",
                        PIPELET + "pagelet.entrypoint.GetPageletEntryPointAssignments", "eval Count Assignments:size");
        // One factory create gives one assignment.
        assertEquals(1, (Integer)dict.get("Count"));
        // A second view context with ID j8View in ExampleSite gets ErrorCode "1".
        assertEquals("1", run((Object)create).get("ErrorCode"));
        // The view is fetched, removed by RemoveViewContext, then looked up again and comes back
        // null.
        assertNull(run("create Views instance com.cyrinor.component.pmc.capi.viewcontext.ViewContextMgr",
                        "eval ViewContext Views:getViewContextByID(\"j8View\", Domain)", PIPELET + "viewcontext.RemoveViewContext",
                        "eval Found Views:getViewContextByID(\"j8View\", Domain)").get("Found"));
    }

    /**
     * Synchronizes system objects into a fresh domain, then re-registers changed models to add
     * slots and delete pagelets of a definition.
     */
    @Test
    void contentWhoseDefinitionVanishedIsCleanedUpAndNewSlotsAreMade() throws Exception
    {
        // A new site keeps the synchronized entry points and view contexts apart from ExampleSite.
        NamingMgr.getManager(DomainMgr.class).createDomain("PmcSyncSite", Server.SITE);
        // Fetched before the try so the finally block can restore the models.
        EMFEngine engine = NamingMgr.getManager(EMFEngine.class);
        // Synchronization needs RepositoryDomain. The synchronized objects are found by IDs
        // without the "app_example:" resource-set prefix. j9Layout and j9Text are created while
        // the original models are still registered.
        PipelineDictionary dict = runIn("PmcSyncSite", "eval RepositoryDomain Domain", PIPELET + "pagelet.SynchronizeSystemEntryPoints",
                        PIPELET + "viewcontext.SynchronizeSystemViewContexts",
                        "create EntryPoints instance com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointMgr",
                        "eval Teaser EntryPoints:getPageletEntryPointByID(Domain, \"example.pagelet2-Teaser\")",
                        "create Views instance com.cyrinor.component.pmc.capi.viewcontext.ViewContextMgr",
                        "eval SitePage Views:getViewContextByID(\"example.pagelet2-SitePage\", Domain)", pagelet("Layout", "j9Layout"),
                        "eval Layout Pagelet", pagelet("Text", "j9Text"), "eval Text Pagelet");
        // Created by SynchronizeSystemEntryPoints.
        assertNotNull(dict.get("Teaser"));
        // Created by SynchronizeSystemViewContexts.
        assertNotNull(dict.get("SitePage"));
        // Changed models are active only inside this block.
        try
        {
            // Registers the models under the examples/changed directory for the same resource set.
            engine.registerModels("app_example", new File("examples/changed/app_example/release/pagelets"),
                            PageletEMFEngineContextFactory.INSTANCE.createRegistrationContext(false));
            // CreateSlots runs on j9Layout looked up again, and DeleteUndefined runs on the Text
            // definition name. Each processor's finish is called after its execute.
            runIn("PmcSyncSite", "create Pagelets instance com.cyrinor.component.pmc.capi.pagelet.PageletMgr",
                            "eval Layout Pagelets:getPageletByID(\"j9Layout\", Domain)",
                            "new CreateSlots com.cyrinor.component.pmc.capi.batch.CreateSlotsBatchProcessor PageletModel Domain",
                            "call CreateSlots:execute(Layout)", "call CreateSlots:finish",
                            "new DeleteUndefined com.cyrinor.component.pmc.capi.batch.DeleteUndefinedPageletsBatchProcessor PageletModel Domain",
                            "set Definition " + EXAMPLE + "Text", "call DeleteUndefined:execute(Definition)", "call DeleteUndefined:finish");
        }
        finally
        {
            // Always registers the original models again, even if a step throws, so the remaining
            // tests see the original definitions.
            engine.registerModels("app_example", new File("examples/app_example/release/pagelets"),
                            PageletEMFEngineContextFactory.INSTANCE.createRegistrationContext(false));
        }
        // The Layout object from the first run now reports two sub slots, compared with one under
        // the original models.
        assertEquals(2, ((Pagelet)dict.get("Layout")).getSubSlotsCount());
        // DeleteUndefined removed the pagelet of the Text definition.
        assertTrue(((ORMObject)dict.get("Text")).isRemoved());
        // The Layout pagelet survives; only the Text pagelet was removed.
        assertFalse(((ORMObject)dict.get("Layout")).isRemoved());
    }

    /**
     * Uses the synchronizer created directly with new to make and then remove one system entry
     * point.
     */
    @Test
    void aSynchronizerMadeWithoutInjectionCreatesAndRemovesEntryPoints() throws Exception
    {
        // The element is created for the qualified name EXAMPLE + "Teaser" and removed using the
        // object returned.
        PipelineDictionary dict = run("new Synchronizer com.cyrinor.component.pmc.internal.synchronization.SystemPageletEntryPointSynchronizer",
                        "eval Created Synchronizer:createElement(Domain, \"" + EXAMPLE + "Teaser\", PageletModel)",
                        "call Synchronizer:removeElement(Created)",
                        "create EntryPoints instance com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointMgr",
                        "eval Found EntryPoints:getPageletEntryPointByID(Domain, \"example.pagelet2-Teaser\")");
        // The entry point ID is the qualified name without its "app_example:" prefix.
        assertEquals("example.pagelet2-Teaser", ((PageletEntryPoint)dict.get("Created")).getId());
        // After removeElement the ID is no longer found.
        assertNull(dict.get("Found"));
    }

    /**
     * Checks the sharing path, the shared objects of a pagelet, and the user-group filter for an
     * anonymous user and then for a group member.
     */
    @Test
    void sharedContentAndUserGroupVisibility() throws Exception
    {
        // The preference makes ExampleSite the sharing parent of the organization before
        // getSharingPath is evaluated. The filter is decided on the j10Home pagelet after its
        // user-group assignment exists. The first decision runs without a session user; the second
        // runs with j10insider in the session after being added to the group.
        PipelineDictionary dict = run("create Organization domain ExampleOrg", PIPELET + "pagelet.GetContentSharingProvider",
                        "create Preferences instance com.cyrinor.beehive.core.capi.preference.DomainPreferenceMgr",
                        "call Preferences:setStringPreference(\"ContentSharingParent\", \"ExampleSite\", Organization)",
                        "eval Path ContentSharingProvider:getSharingPath(Organization)", pagelet("Layout", "j10Home"), "eval Object Pagelet",
                        PIPELET + "pagelet.util.GetSharedCmsObjects",
                        "create Groups instance com.cyrinor.beehive.core.capi.user.UserGroupMgr",
                        "eval UserGroup Groups:createUserGroup(\"j10Insiders\", Domain)", PIPELET + "pagelet.CreatePageletUserGroupAssignment",
                        "create Request request", "call Request:setChannelSite(Domain)",
                        "new Filter com.cyrinor.component.pmc.internal.pagelet.assignment.PageletUserGroupVisibilityFilter",
                        "eval Anonymous Filter:decide(Pagelet)", "create Insider user j10insider", "call Groups:addUserToUserGroup(Insider, UserGroup)",
                        "create Session session", "call Session:setUser(Insider)", "eval ForInsider Filter:decide(Pagelet)");
        // The sharing path of the organization has two entries.
        assertEquals(2, ((Collection<?>)dict.get("Path")).size());
        // GetSharedCmsObjects fills ObjectsMap with two entries for the Layout pagelet.
        assertEquals(2, ((Map<?, ?>)dict.get("ObjectsMap")).size());
        // Once a user-group assignment exists, a request without a member is denied.
        assertEquals(PageletVisibilityFilterReply.DENY, dict.get("Anonymous"));
        // A session user in the assigned group is accepted.
        assertEquals(PageletVisibilityFilterReply.ACCEPT, dict.get("ForInsider"));
    }

    /**
     * Derives a pagelet into an organization that shares a site's content, and looks up a view ID
     * present in both domains.
     */
    @Test
    void aDomainSharingTheSiteContentSeesItThroughItsOwnRecordsFirst() throws Exception
    {
        // Set up through the managers directly instead of pipeline steps, with a site and an
        // organization of their own.
        DomainMgr domains = NamingMgr.getManager(DomainMgr.class);
        // The site whose content the organization shares.
        domains.createDomain("BoutiqueSite", Server.SITE);
        // Sets the organization's ContentSharingParent preference to BoutiqueSite.
        NamingMgr.getManager(DomainPreferenceMgr.class).setStringPreference("ContentSharingParent", "BoutiqueSite",
                        domains.createDomain("BoutiqueOrg", Server.ORGANIZATION));
        // Used once in the site and once after Domain becomes BoutiqueOrg, so both domains get a
        // view with ID localView.
        String[] view = { "set QualifiedName " + EXAMPLE + "DomainPage", PIPELET + "definition.GetContextObjectRelationByQualifiedName",
            "set ID localView", PIPELET + "viewcontext.CreateViewContext" };
        // springPage is made online in the site, then derived into BoutiqueOrg. setOnline(false)
        // is called on the view of the derived pagelet, and Online is read from both pagelets. The
        // second view creation succeeds because it runs in the other domain. ViewContext is then
        // removed so that Found comes only from GetViewContextByID.
        PipelineDictionary dict = runIn("BoutiqueSite", pagelet("Layout", "springPage"), "create OnlineFlag bool true",
                        PIPELET + "pagelet.UpdatePagelet", view, "eval BasePagelet Pagelet", "create Domain domain BoutiqueOrg",
                        PIPELET + "pagelet.CreateDerivedPagelet", "eval ContextDomain Domain", PIPELET + "pagelet.GetPageletView",
                        "eval Derived PageletView:isDerived", "call PageletView:setOnline(false)", "eval DerivedOnline DerivedPagelet:Online",
                        "eval SiteOnline BasePagelet:Online", view, "remove ViewContext", "set ResourceSet app_example",
                        PIPELET + "viewcontext.GetViewContextByID", "eval Found ViewContext:Domain:DomainName");
        // the view in the organization is derived there and goes offline there only
        assertEquals(Boolean.TRUE, dict.get("Derived"));
        // Reading Online from the derived pagelet after setOnline(false) gives false.
        assertEquals(Boolean.FALSE, dict.get("DerivedOnline"));
        // The base pagelet in the site stays online.
        assertEquals(Boolean.TRUE, dict.get("SiteOnline"));
        // the organization's own view context comes before the site's
        assertEquals("BoutiqueOrg", dict.get("Found"));
    }

    /**
     * Stores a parameterized greeting and renders it with a value taken from the dictionary.
     */
    @Test
    void parametersForRenderingResolveParameterizedStringsFromTheRequest() throws Exception
    {
        // The parameter is taken by qualified name from the container j11Text. UserName Ann is set
        // before PutConfigurationParameters, which writes the resolved values as keys.
        // GetConfigurationParametersAsMap writes ConfigurationParameterMap.
        PipelineDictionary dict = run(pagelet("Text", "j11Text"), "eval ConfigurationParameterCtnr Pagelet",
                        "eval ConfigurationParameter Pagelet:ConfigurationParameter(\"" + EXAMPLE + "Text-Greeting\")", "set Value Hello {0}!",
                        PIPELET + "pagelet.UpdateConfigurationParameterValue", "set UserName Ann", PIPELET + "rendering.PutConfigurationParameters",
                        PIPELET + "rendering.GetConfigurationParametersAsMap");
        // "Hello {0}!" comes out as "Hello Ann!" under the parameter's short name Greeting.
        assertEquals("Hello Ann!", dict.get("Greeting"));
        // The map holds the same resolved string under the same short name.
        assertEquals("Hello Ann!", ((Map<?, ?>)dict.get("ConfigurationParameterMap")).get("Greeting"));
    }

    /**
     * Exports one pagelet to XML, then imports a content file and reads back its objects and
     * localized names.
     */
    @Test
    void contentIsExportedAndImported() throws Exception
    {
        // The serializer writes to the StringWriter Out, and Exported is its text. The import of
        // examples/PmcImport.xml runs in INITIAL mode, and the names are read for Locale en_US and
        // for German de_DE.
        PipelineDictionary dict = run(pagelet("Text", "j12Text"), "new Out java.io.StringWriter", "set Mode xml",
                        "new Serializer com.cyrinor.component.pmc.internal.impex.export.XmlSerializer PageletModelRepository Domain Out Mode",
                        "call Serializer:printPagelet(Pagelet, Nothing)", "eval Exported Out:toString",
                        "create Impex instance com.cyrinor.standin.ImpexImport",
                        "eval Imported Impex:run(\"Content\", \"examples/PmcImport.xml\", \"INITIAL\")",
                        "create Pagelets instance com.cyrinor.component.pmc.capi.pagelet.PageletMgr",
                        "eval ImportedText Pagelets:getPageletByID(\"importedText\", Domain)",
                        "eval Home Pagelets:getPageletByID(\"importedHome\", Domain)", "create German locale de_DE",
                        "create EntryPoints instance com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointMgr",
                        "create Views instance com.cyrinor.component.pmc.capi.viewcontext.ViewContextMgr",
                        "eval Homepage EntryPoints:getPageletEntryPointByID(Domain, \"importedHomepage\")",
                        "eval View Views:getViewContextByID(\"importedView\", Domain)",
                        "eval HomeName Home:DisplayName(Locale)", "eval GermanName Home:DisplayName(German)",
                        "eval HomepageName Homepage:DisplayName(Locale)", "eval ViewName View:DisplayName(Locale)");
        // The export contains an element for the pagelet's ID.
        assertTrue(((String)dict.get("Exported")).contains("<pagelet-component id=\"j12Text\">"));
        // The import result text must not contain "failed", and it serves as the failure message.
        assertFalse(((String)dict.get("Imported")).contains("failed"), (String)dict.get("Imported"));
        // the display names of the page, in two locales, of the entry point and of the view context are imported
        assertEquals(List.of("Imported home", "Importierte Startseite", "Imported homepage", "Imported view"),
                        Arrays.asList(dict.get("HomeName"), dict.get("GermanName"), dict.get("HomepageName"), dict.get("ViewName")));
        // The imported text pagelet's parameter holds its en_US value.
        assertEquals("Imported text", ((Pagelet)dict.get("ImportedText")).getConfigurationParameter(EXAMPLE + "Text-Text")
                        .getValue(dict.get("Locale")));
    }

    /**
     * Imports two files one after the other and checks which pagelet the import listener reports
     * as new.
     */
    @Test
    void aPageletOfAnEarlierImportIsNotNewInTheNextOne() throws Exception
    {
        // Collects one pagelet from each import, in import order.
        List<Pagelet> imported = new ArrayList<>();
        // Each ID gets its own file and its own pipeline, so the imports are separate.
        for (String id : List.of("j12First", "j12Second"))
        {
            // A temporary file named after the ID holds the XML.
            String file = File.createTempFile(id, ".xml").getPath();
            // The minimal document declares one online pagelet of the Text definition.
            java.nio.file.Files.writeString(java.nio.file.Path.of(file), "<enfinity xmlns=\"http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex\">"
                            + "<pagelet-component id=\"" + id + "\"><definition-name>" + EXAMPLE + "Text</definition-name><online>true</online></pagelet-component></enfinity>");
            // Each run imports its file in INITIAL mode and looks up the pagelet by its ID.
            imported.add(run("create Impex instance com.cyrinor.standin.ImpexImport", "set File " + file,
                            "eval Imported Impex:run(\"Content\", File, \"INITIAL\")",
                            "create Pagelets instance com.cyrinor.component.pmc.capi.pagelet.PageletMgr",
                            "eval Pagelet Pagelets:getPageletByID(\"" + id + "\", Domain)").get("Pagelet"));
        }
        // both imports committed: only the pagelet of the second, the current one, is new
        assertFalse(PageletImportTransactionListener.isNew(imported.get(0)));
        // Only the second pagelet is still reported as new.
        assertTrue(PageletImportTransactionListener.isNew(imported.get(1)));
    }

    /**
     * Runs a whole pipeline from a file and checks the audit block in its export.
     */
    @Test
    void anExportedPageCarriesTheAuditInformationOfItsCreation() throws Exception
    {
        // The pipeline is read from examples/PmcExportAudit.pipeline instead of being built by
        // runIn.
        PipelineDictionary dict = Server.run(Pipeline.read(java.nio.file.Path.of("examples/PmcExportAudit.pipeline")), null);
        // The generic get is assigned to a String without a cast.
        String exported = dict.get("Exported");
        // The export carries an audit record of the insert of a PageletPO, as a JSON CDATA
        // section.
        assertTrue(exported.contains("<audit-information><![CDATA[{\"attributeDataType\":\"PageletPO\","
                        + "\"descriptionKey\":\"auditing.message.INSERT.PageletPO"), exported);
    }

    /**
     * Publishes a pagelet, removes it, replicates it back and checks what returns.
     */
    @Test
    void pageletsArePublishedAndReplicatedWithTheirSlots() throws Exception
    {
        // SearchWords is read before RemovePagelet. Replicate then restores the object from the
        // published WebObject, and the lookup by ID finds it again.
        PipelineDictionary dict = run(pagelet("Layout", "j13Home"), "set DisplayName Staged", PIPELET + "pagelet.UpdatePagelet",
                        "create Staging instance com.cyrinor.standin.StagingProcess", "eval WebObject Staging:publish(Pagelet, Domain)",
                        "eval SearchWords Staging:searchWords(Pagelet)", PIPELET + "pagelet.RemovePagelet",
                        "eval Replicated Staging:replicate(WebObject, Domain)",
                        "create Pagelets instance com.cyrinor.component.pmc.capi.pagelet.PageletMgr",
                        "eval Restored Pagelets:getPageletByID(\"j13Home\", Domain)");
        // The pagelet rebuilt by replicate from the WebObject.
        Pagelet restored = dict.get("Restored");
        // The display name set before publishing survives replication.
        assertEquals("Staged", restored.getDisplayName(dict.get("Locale")));
        // The restored Layout keeps its single sub slot.
        assertEquals(1, restored.getSubSlotsCount());
        // The search words are keyed by domain name.
        assertTrue(((Map<?, ?>)dict.get("SearchWords")).containsKey("ExampleSite"));
    }

    /**
     * Corrupts one published attribute and expects replicate to fail.
     */
    @Test
    void aReplicationWithAMalformedPositionOfASiblingAssignmentFails() throws Exception
    {
        // Two Text pagelets are assigned to the Layout slot. Only the first assignment is saved as
        // A, and publishing happens after both exist.
        PipelineDictionary dict = run(pagelet("Layout", "mergeHome"), "eval Slot Pagelet:createSubSlotsIterator:next",
                        pagelet("Text", "mergeA"), PIPELET + "pagelet.CreateSlotPageletAssignment", "eval A SlotPageletAssignment",
                        pagelet("Text", "mergeB"), PIPELET + "pagelet.CreateSlotPageletAssignment",
                        "create Staging instance com.cyrinor.standin.StagingProcess", "eval WebObject Staging:publish(Pagelet, Domain)");
        // The published object whose attribute is changed below.
        WebObject webObject = dict.get("WebObject");
        // Looks for the attribute that carries the sibling assignments' positions.
        for (WebAttribute attribute : webObject.getAttributes())
        {
            // Attribute matched by its exact name.
            if (attribute.getName().equals("PAGELET_PARENTSLOTPA_PARENTSLOT_SUBSLOTPA"))
            {
                // the sibling's position written with a decimal comma
                attribute.setValue(((SlotPageletAssignment)dict.get("A")).getUUID() + "=1,5;");
            }
        }
        // replicate is called directly instead of through a pipeline, so the application's context
        // is made current first and the previous one is kept.
        AppContext before = AppContextUtil.setCurrentAppContext(Server.getAppContext(Server.getApplication()));
        // The previous context is restored whether or not the assertion holds.
        try
        {
            // Parsing "1,5" as a number fails with NumberFormatException.
            assertThrows(NumberFormatException.class, () -> new StagingProcess().replicate(webObject, (Domain)dict.get("Domain")));
        }
        finally
        {
            // Restores the context saved before the call.
            AppContextUtil.setCurrentAppContext(before);
        }
    }

    /**
     * Runs two migration preparers against a site of its own and checks the pagelets and parameter
     * names they change.
     */
    @Test
    void aContentMigrationChangesAndRemovesThePageletsOfItsDefinitions() throws Exception
    {
        // A separate site limits the migration to the pagelets created here.
        NamingMgr.getManager(DomainMgr.class).createDomain("PmcMigrationSite", Server.SITE);
        // Migrated is the result of PageletPreparer applied with the properties file. Text is read
        // after it and still holds j14Text. The Caption values are then set for en_US and de_DE.
        // ConfigurationParameterPreparer runs after that, and the values are read under the name
        // Tagline.
        PipelineDictionary dict = runIn("PmcMigrationSite", pagelet("Layout", "j14Home"), "eval Home Pagelet", pagelet("Text", "j14Text"),
                        "create Migrated dbmigrate com.cyrinor.component.pmc.dbmigrate.preparer.cms.PageletPreparer bc_pmc/dbmigrate/ExampleChanges.properties PmcMigrationSite",
                        "eval Text Pagelet", pagelet("Banner", "j14Banner"),
                        "eval ConfigurationParameter Pagelet:ConfigurationParameter(\"" + EXAMPLE + "Banner-Caption\")", "eval LocaleInformation Locale",
                        "set Value Rain jackets", PIPELET + "pagelet.UpdateConfigurationParameterValue", "create LocaleInformation locale de_DE",
                        "set Value Regenjacken", PIPELET + "pagelet.UpdateConfigurationParameterValue",
                        "create Renamed dbmigrate com.cyrinor.component.pmc.dbmigrate.preparer.cms.ConfigurationParameterPreparer bc_pmc/dbmigrate/ExampleChanges.properties PmcMigrationSite",
                        "eval English ConfigurationParameter:LocalizedString(\"Tagline\", Locale)",
                        "eval German ConfigurationParameter:LocalizedString(\"Tagline\", LocaleInformation)");
        // The first preparer reports true.
        assertEquals(Boolean.TRUE, dict.get("Migrated"));
        // After the migration, j14Text is online.
        assertTrue(((Pagelet)dict.get("Text")).isOnline());
        // The migration removed the Layout pagelet j14Home.
        assertTrue(((ORMObject)dict.get("Home")).isRemoved());
        // the parameter renamed from Caption to Tagline keeps its values in both locales
        assertEquals(EXAMPLE + "Banner-Tagline", ((ConfigurationParameter)dict.get("ConfigurationParameter")).getDefinitionQualifiedName());
        // The en_US value is read under the new name.
        assertEquals("Rain jackets", dict.get("English"));
        // The de_DE value is read under the new name.
        assertEquals("Regenjacken", dict.get("German"));
    }

    /**
     * Serializes a pagelet, and then a list holding it, and deserializes both again.
     */
    @Test
    void objectsAreSerializedForTransportAndBack() throws Exception
    {
        // Each object is deserialized with the class it is read as: Pagelet for the single object,
        // Collection for the list.
        PipelineDictionary dict = run(pagelet("Text", "j15Text"), "create Transfer instance com.cyrinor.component.pmc.capi.transfer.TransferableObjectMgr",
                        "eval Serialized Transfer:getObjectSerialized(Pagelet)",
                        "eval Again Transfer:getDeserializedObject(com.cyrinor.component.pmc.capi.pagelet.Pagelet.class, Serialized)",
                        "new List java.util.ArrayList", "call List:add(Pagelet)", "eval SerializedList Transfer:getObjectSerialized(List)",
                        "eval ListAgain Transfer:getDeserializedObject(java.util.Collection.class, SerializedList)");
        // The deserialized pagelet equals the original.
        assertEquals((Object)dict.get("Pagelet"), dict.get("Again"));
        // The list comes back with the same single pagelet.
        assertEquals(List.of((Object)dict.get("Pagelet")), new ArrayList<>((Collection<?>)dict.get("ListAgain")));
    }

    /**
     * Imports an assignment of a Layout pagelet into a slot and expects it to be refused.
     */
    @Test
    void importRefusesASlotAssignmentOfAPageletWhoseDefinitionDoesNotExtendTheSlot() throws Exception
    {
        // This run creates refusedHome with its slot and the inner Layout refusedInner, and saves
        // the slot as Slot.
        PipelineDictionary dict = run(pagelet("Layout", "refusedHome"), "eval Slot Pagelet:createSubSlotsIterator:next",
                        pagelet("Layout", "refusedInner"),
                        "create Impex instance com.cyrinor.standin.ImpexImport");
        // a page layout does not extend the slot Main: its assignment is refused, the text's is taken
        String file = File.createTempFile("refused", ".xml").getPath();
        // The assignment names the Main slot of refusedHome and the pagelet refusedInner, at
        // position 1 and online.
        java.nio.file.Files.writeString(java.nio.file.Path.of(file), "<enfinity xmlns=\"http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex\">"
                        + "<pagelet-slot-assignment id=\"refused\"><slot definition-name=\"" + EXAMPLE + "Main\" parent-pagelet-id=\"refusedHome\" "
                        + "domain=\"ExampleSite\"/><pagelet id=\"refusedInner\" domain=\"ExampleSite\"/><position>1</position><online>true</online>"
                        + "</pagelet-slot-assignment>"
                        + "</enfinity>");
        // The import runs in a pipeline of its own, and its text result is kept.
        String result = run("create Impex instance com.cyrinor.standin.ImpexImport", "set File " + file,
                        "eval Imported Impex:run(\"Content\", File, \"INITIAL\")").get("Imported");
        // The result names the refusal message key.
        assertTrue(result.contains("bc_pmc.impex.PageletSlotAssignmentNotAllowed"), result);
        // The slot still has no sub-pagelet assignments.
        assertEquals(0, ((com.cyrinor.component.pmc.capi.pagelet.Slot)dict.get("Slot")).getSlotSubPageletAssignmentsCount());
    }

    /**
     * Checks that the filter is neutral before any user-group assignment and after the only one is
     * removed.
     */
    @Test
    void visibilityIsNeutralWithoutUserGroupAssignmentsAndAfterTheirRemoval() throws Exception
    {
        // The assignment's UUID is taken from the pagelet's first user-group assignment and used
        // to remove it.
        PipelineDictionary dict = run(pagelet("Text", "neutralText"), "create Request request", "call Request:setChannelSite(Domain)",
                        "new Filter com.cyrinor.component.pmc.internal.pagelet.assignment.PageletUserGroupVisibilityFilter",
                        "eval Before Filter:decide(Pagelet)", "create Groups instance com.cyrinor.beehive.core.capi.user.UserGroupMgr",
                        "eval UserGroup Groups:createUserGroup(\"neutralGroup\", Domain)", PIPELET + "pagelet.CreatePageletUserGroupAssignment",
                        "eval AssignmentUUID Pagelet:PageletUserGroupAssignmentPOs:iterator:next:UUID",
                        PIPELET + "pagelet.RemovePageletUserGroupAssignmentByAssignmentUUID", "eval After Filter:decide(Pagelet)");
        // With no assignments, the filter gives NEUTRAL.
        assertEquals(PageletVisibilityFilterReply.NEUTRAL, dict.get("Before"));
        // After removing the only assignment, the filter is NEUTRAL again.
        assertEquals(PageletVisibilityFilterReply.NEUTRAL, dict.get("After"));
    }

    /**
     * Moves assignments down, to the bottom and to a numbered position, and checks the resulting
     * order.
     */
    @Test
    void movingAnAssignmentDownAndToAPositionReordersTheSlot() throws Exception
    {
        // Starting from A, B, C: Down on A gives B, A, C. Bottom on C leaves that order, and
        // Bottom on B gives A, C, B. Position 2 for A then gives the order checked below. Each
        // move acts on whichever assignment is under SlotPageletAssignment at that moment.
        PipelineDictionary dict = run(pagelet("Layout", "moveHome"), "eval Slot Pagelet:createSubSlotsIterator:next",
                        pagelet("Text", "moveA"), PIPELET + "pagelet.CreateSlotPageletAssignment", "eval A SlotPageletAssignment",
                        pagelet("Text", "moveB"), PIPELET + "pagelet.CreateSlotPageletAssignment", "eval B SlotPageletAssignment",
                        pagelet("Text", "moveC"), PIPELET + "pagelet.CreateSlotPageletAssignment", "eval C SlotPageletAssignment",
                        "eval SlotPageletAssignment A", "set MoveDirection Down", PIPELET + "pagelet.MoveSlotPageletAssignment",
                        "eval PositionA A:Position", "eval PositionB B:Position", "eval SlotPageletAssignment C", "set MoveDirection Bottom",
                        PIPELET + "pagelet.MoveSlotPageletAssignment", "eval SlotPageletAssignment B", "set MoveDirection Bottom",
                        PIPELET + "pagelet.MoveSlotPageletAssignment", "eval LastB B:Position", "eval LastC C:Position",
                        "eval SlotPageletAssignment A", "set MoveDirection Position", "set Position 2",
                        PIPELET + "pagelet.MoveSlotPageletAssignment", "eval MovedA A:Position", "eval MovedB B:Position",
                        "eval MovedC C:Position");
        // Positions are doubles. After A moves down, B sorts before A.
        assertTrue((Double)dict.get("PositionB") < (Double)dict.get("PositionA"));
        // After both Bottom moves, B is last, after C.
        assertTrue((Double)dict.get("LastC") < (Double)dict.get("LastB"));
        // the first of A, C, B moved to the second position: C moves up before it
        assertEquals(List.of(1.0, 2.0, 3.0), List.of(dict.get("MovedC"), dict.get("MovedA"), dict.get("MovedB")));
    }
}
