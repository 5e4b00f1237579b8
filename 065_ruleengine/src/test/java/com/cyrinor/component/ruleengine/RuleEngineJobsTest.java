/*
 * Checks the rule engine end to end: a server is booted once, and each scenario runs as a pipeline
 * of text steps. Every pipeline begins with steps that fetch the ExampleSite rule repository,
 * create an engine and two domains, and then appends the scenario's own steps. notingRule builds
 * one package holding one rule, its bindings, a name constraint and an add action, and RUNTIME
 * compiles a runtime from that package's id. Each test reads its results back from the returned
 * dictionary, using the names the steps stored them under. Every test uses its own rule ids, since
 * all tests run against the one server booted for the class.
 */
package com.cyrinor.component.ruleengine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.staging.StagingProcessComponent;
import com.cyrinor.beehive.core.capi.staging.process.BasicStagingProcessor;
import com.cyrinor.beehive.core.capi.staging.process.StagingContext;
import com.cyrinor.component.ruleengine.capi.LoadRuleException;
import com.cyrinor.component.ruleengine.capi.RuleRuntime;
import com.cyrinor.component.ruleengine.capi.RuleRuntimeProvider;
import com.cyrinor.component.ruleengine.capi.loader.DirectoryRuleLoader;
import com.cyrinor.component.ruleengine.capi.loader.TemplateRuleLoader;
import com.cyrinor.component.ruleengine.capi.repository.Binding;
import com.cyrinor.component.ruleengine.capi.repository.BoundObject;
import com.cyrinor.component.ruleengine.capi.repository.ComplexRuleExpression;
import com.cyrinor.component.ruleengine.capi.repository.EvalExpression;
import com.cyrinor.component.ruleengine.capi.repository.RHSAction;
import com.cyrinor.component.ruleengine.capi.repository.Rule;
import com.cyrinor.component.ruleengine.capi.repository.RuleLHS;
import com.cyrinor.component.ruleengine.capi.repository.RulePackage;
import com.cyrinor.component.ruleengine.capi.repository.RuleRepository;
import com.cyrinor.component.ruleengine.capi.repository.RuleRepositoryException;
import com.cyrinor.component.ruleengine.capi.staging.RuleRepositoryStagingProcessorDecorator;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.RuleBase;
import com.cyrinor.standin.RuleEngine;
import com.cyrinor.standin.Server;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RuleEngineJobsTest
{
    /**
     * Runs once before any test, so every test shares this booted server and its repositories.
     */
    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
    }

    /** Runs the steps after those that put the site's rule repository under RuleRepository. */
    private static PipelineDictionary run(String... steps) throws Exception
    {
        // These prefix steps resolve the RuleRepository extension of the ExampleSite repository
        // business object, create the rule runtime provider under Engine, and create the Site and
        // Organization domains that scenarios use as facts and arguments.
        List<String> lines = new ArrayList<>(List.of("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval BOContext ApplicationBO:Context",
                        "eval Repositories BOContext:Engine:RepositoryFactory(com.cyrinor.component.repository.capi.RepositoryBORepository.class):createRepository(BOContext)",
                        "eval RuleRepository Repositories:RepositoryBOByName(\"ExampleSite\"):Extension(\"RuleRepository\")",
                        "create Engine instance com.cyrinor.component.ruleengine.capi.RuleRuntimeProvider",
                        "create Site domain ExampleSite", "create Organization domain ExampleOrg"));
        // Scenario steps come after the prefix, so they can refer to RuleRepository, Repositories,
        // Engine, Site and Organization.
        lines.addAll(Arrays.asList(steps));
        // Returns the dictionary the pipeline filled, which tests read by the names the steps
        // stored.
        return Server.run(new Pipeline("test", lines), null);
    }

    /**
     * Flattens step arrays in argument order, e.g. steps({a, b}, {c}) gives {a, b, c}.
     */
    private static String[] steps(String[]... parts)
    {
        return Stream.of(parts).flatMap(Stream::of).toArray(String[]::new);
    }

    /** Steps that store the package id (under Package) with the rule id (Rule): "when the domain ExampleSite and a
        list of notes are given, add the rule's ID to the notes". */
    private static String[] notingRule(String id)
    {
        // The id names the package and the rule, prefixes the constraint id, and is the literal
        // the action adds, so notingRule("J2") adds "J2" to the notes. SitePattern gets the
        // constraint domainName == "ExampleSite", while NotesPattern stays unconstrained. The
        // action does not update working memory. The last two steps wrap the id in the one-element
        // array PackageIDs.
        return new String[] { "eval Package RuleRepository:createRulePackage(\"test\", \"" + id + "\")",
            "eval Rule RuleRepository:createRule(Package, \"" + id + "\")",
            "eval SiteBinding RuleRepository:createBinding(\"com.cyrinor.beehive.core.capi.domain.Domain\", \"site\")",
            "eval NotesBinding RuleRepository:createBinding(\"java.util.List\", \"notes\")",
            "eval LHS RuleRepository:createLHS(Rule)", "eval SitePattern RuleRepository:createBoundObject(LHS, SiteBinding)",
            "eval SiteName RuleRepository:createSimpleRuleExpression(SitePattern, \"" + id + "-name\")",
            "call SiteName:setAttribute(\"domainName\")", "call SiteName:setOperator(\"==\")",
            "call SiteName:setExpressionValue(\"ExampleSite\", \"java.lang.String\")",
            "eval NotesPattern RuleRepository:createBoundObject(LHS, NotesBinding)", "eval RHS RuleRepository:createRHS(Rule)",
            "eval Action RuleRepository:createRHSActionNotUpdating(RHS, NotesBinding)",
            "eval Operation RuleRepository:createRHSOperation(Action, \"add\")",
            "eval Parameter RuleRepository:createOperationParameter(Operation)",
            "call Parameter:setLiteral(\"" + id + "\", \"java.lang.String\")", "set PackageID " + id,
            "eval PackageIDs PackageID:split(\",\")" };
    }

    /**
     * Compiles a runtime for the packages in PackageIDs and stores it under Runtime. It has to
     * follow notingRule, which defines PackageIDs.
     */
    private static final String[] RUNTIME = { "eval Runtime Engine:RuleRuntime(RuleRepository, PackageIDs)" };

    @Test
    void storesRuleDefinitionsPerDomain() throws Exception
    {
        // Creating rule J1 a second time in the same package is expected to return the stored
        // rule. The ExampleOrg repository is asked for the same package id to show that packages
        // belong to one domain.
        PipelineDictionary dict = run(steps(notingRule("J1"),
                        new String[] { "eval ByID RuleRepository:RulePackagesByIdentifier(\"J1\")",
                            "eval Stored RuleRepository:Rule(\"J1\")", "eval Again RuleRepository:createRule(Package, \"J1\")",
                            "eval OrgPackages Repositories:RepositoryBOByName(\"ExampleOrg\"):Extension(\"RuleRepository\"):RulePackagesByIdentifier(\"J1\")" }));
        RulePackage rulePackage = dict.get("Package");
        // Copies into a list so that equality compares elements, not collection types.
        assertEquals(List.of(rulePackage), new ArrayList<>((Collection<?>)dict.get("ByID")));
        assertSame(dict.get("Rule"), dict.get("Stored"));
        assertSame(dict.get("Rule"), dict.get("Again"));
        assertEquals(1, rulePackage.getRulesCount());
        // Counts two bound objects: the site pattern and the notes pattern from notingRule.
        assertEquals(2, ((RuleRepository)dict.get("RuleRepository")).getRule("J1").getLhs().getBoundObjectsCount());
        // The simple expression created on the pattern becomes its constraint.
        assertSame(dict.get("SiteName"), ((BoundObject)dict.get("SitePattern")).getConstraint());
        // Follows the first action to its first operation, which notingRule named add.
        assertEquals("add", dict.<Rule> get("Rule").getRhs()
                        .createActionsIterator().next().createRhsOperationsIterator().next().getOperationName());
        assertTrue(((Collection<?>)dict.get("OrgPackages")).isEmpty(), "another domain's repository holds other packages");
    }

    @Test
    void runsStoredRulesOverFacts() throws Exception
    {
        // The facts hold both domains and the notes list. The rule matches only a Domain named
        // ExampleSite, so exactly one note, J2, is expected. The last steps ask for a runtime for
        // a package id that was never created.
        PipelineDictionary dict = run(steps(notingRule("J2"), RUNTIME,
                        new String[] { "create Facts instance java.util.ArrayList", "create Notes instance java.util.ArrayList",
                            "call Facts:add(Organization)", "call Facts:add(Site)", "call Facts:add(Notes)",
                            "eval Session Runtime:createStatelessRuleSession", "call Session:executeRules(Facts)",
                            "set UnknownID J2-none", "eval UnknownIDs UnknownID:split(\",\")",
                            "eval NoRuntime Engine:RuleRuntime(RuleRepository, UnknownIDs)" }));
        assertEquals(List.of("J2"), dict.get("Notes"), "the rule fires for the site, not for the organization");
        // An unknown package id yields no runtime instead of failing the pipeline.
        assertNull(dict.get("NoRuntime"));
    }

    @Test
    void loadsRulePackagesAndRuleFiles(@TempDir Path dir) throws Exception
    {
        // Cartridge rules go under the cartridge's resources/rules/<purpose> and site rules under
        // sites/<site>/rules/<purpose>; the purpose here is j3.
        Path cartridgeRules = Files.createDirectories(dir.resolve("065_ruleengine/src/main/resources/rules/j3"));
        Path siteRules = Files.createDirectories(dir.resolve("sites/ExampleSite/rules/j3"));
        Files.writeString(cartridgeRules.resolve("a.drl"), "rule \"a\" end");
        // The upper-case DRL extension still counts as a rule file, as the expected FileIDs show,
        // while c.txt does not.
        File b = Files.writeString(siteRules.resolve("b.DRL"), "rule \"b\" end").toFile();
        Files.writeString(siteRules.resolve("c.txt"), "no rule");
        // These properties point file lookup at the temporary directory. They are cleared in
        // finally so later tests do not inherit them.
        System.setProperty("standin.cartridgesDirectory", dir.toString());
        System.setProperty("standin.sitesDirectory", dir.resolve("sites").toString());
        try
        {
            PipelineDictionary dict = run(steps(notingRule("J3"), RUNTIME,
                            new String[] { "eval Files Engine:loadRuleFiles(\"j3\", Site)", "eval FileIDs Files:RuleIds" }));
            // Reads the generated source text stored under source-1 to check the translated
            // condition and action.
            String source = ((RuleBase)dict.get("Runtime")).getSource("source-1");
            assertTrue(source.contains("site : com.cyrinor.beehive.core.capi.domain.Domain(domainName == \"ExampleSite\")"), source);
            assertTrue(source.contains("notes.add(\"J3\");"), source);
            // Ids are compared as URL strings, so the expected paths also go through
            // toUri().toURL().
            assertEquals(List.of(cartridgeRules.resolve("a.drl").toUri().toURL().toString(), b.toURI().toURL().toString()),
                            dict.get("FileIDs"), "cartridge files first, then the site's; only rule files");

            // the loader tells a change by the clock's millisecond, which must have moved on since the first load
            Thread.sleep(10);
            // Writes new content and moves the modification time 5000 ms ahead, so the change is
            // seen even where file times are stored in whole seconds.
            Files.writeString(b.toPath(), "rule \"b2\" end");
            b.setLastModified(b.lastModified() + 5000);
            // Loads directly through the engine manager rather than the pipeline, with the same
            // purpose and site.
            RuleBase files = NamingMgr.getManager(RuleEngine.class).loadRuleFiles("j3", (Domain)dict.get("Site"));
            assertEquals("rule \"b2\" end", files.getSource(b.toURI().toURL().toString()), "a changed file is loaded again");
        }
        finally
        {
            System.clearProperty("standin.cartridgesDirectory");
            System.clearProperty("standin.sitesDirectory");
        }
    }

    @Test
    void reloadsRuntimesAfterStagingOrARefresh() throws Exception
    {
        // Same must come from the cache. Staging the site through the decorator, and later
        // refreshing a repository set to the site, must each force a new runtime.
        PipelineDictionary dict = run(steps(notingRule("J4"), RUNTIME,
                        new String[] { "eval Same Engine:RuleRuntime(RuleRepository, PackageIDs)",
                            "create Staging instance com.cyrinor.standin.StagingProcess",
                            "call Staging:run(\"" + RuleRepositoryStagingProcessorDecorator.class.getName() + "\", \"ExampleSite\")",
                            "eval AfterStaging Engine:RuleRuntime(RuleRepository, PackageIDs)",
                            "create Repository instance com.cyrinor.component.ruleengine.internal.repository.RuleRepositoryImpl",
                            "call Repository:setDomain(Site)", "call Repository:refreshLocalKnowledgeBase",
                            "eval AfterRefresh Engine:RuleRuntime(RuleRepository, PackageIDs)" }));
        // A second request with the same repository and ids returns the cached runtime.
        assertSame(dict.get("Runtime"), dict.get("Same"));
        // Staging ExampleSite drops the cached runtime.
        assertNotSame(dict.get("Runtime"), dict.get("AfterStaging"));
        // A new repository object bound only to the site's domain is enough to force a reload, so
        // the refresh applies to the domain rather than to one repository instance.
        assertNotSame(dict.get("AfterStaging"), dict.get("AfterRefresh"));
    }

    @Test
    void stagingReloadsTheDomainsItResolves() throws Exception
    {
        PipelineDictionary dict = run(steps(notingRule("J4-S"), RUNTIME));
        RuleRuntimeProvider engine = dict.get("Engine");
        RuleRepository repository = dict.get("RuleRepository");
        String[] ids = dict.get("PackageIDs");
        Domain site = dict.get("Site");
        // The decorator wraps a basic processor, and only its pre-refresh hook is called, directly
        // and without a staging run.
        RuleRepositoryStagingProcessorDecorator decorator = new RuleRepositoryStagingProcessorDecorator(new BasicStagingProcessor());
        // This component carries the organization as its domain, so the site's runtime must
        // survive.
        decorator.onPreRefreshCacheHook(new StagingContext(), List.of(new StagingProcessComponent("other", dict.get("Organization"),
                        null)));
        assertSame(dict.get("Runtime"), engine.getRuleRuntime(repository, ids), "staging another domain keeps the site's rules");
        // The first component has neither a domain nor an id. The second names the site only by
        // its UUID, which the decorator has to resolve to the domain.
        decorator.onPreRefreshCacheHook(new StagingContext(), List.of(new StagingProcessComponent("none", null, null),
                        new StagingProcessComponent("byID", null, site.getUUID())));
        assertNotSame(dict.get("Runtime"), engine.getRuleRuntime(repository, ids),
                        "a component without domain is skipped, one with the domain's ID is staged");
    }

    @Test
    void expressionIdentifiersAreUniqueInADomainAcrossTypes() throws Exception
    {
        // F1-name already exists as a simple expression from notingRule. The other steps add a
        // complex, a function and an eval expression under new ids.
        PipelineDictionary dict = run(steps(notingRule("F1"),
                        new String[] { "eval Again RuleRepository:createSimpleRuleExpression(SitePattern, \"F1-name\")",
                            "eval Complex RuleRepository:createComplexRuleExpression(LHS, \"not\", \"F1-not\")",
                            "eval Function RuleRepository:createRuleFunction(Package, \"F1-f\")",
                            "eval Eval RuleRepository:createEvalExpression(LHS, Function, \"F1-eval\")" }));
        RuleRepository repository = dict.get("RuleRepository");
        // Repeating an existing id with the same kind returns the stored expression.
        assertSame(dict.get("SiteName"), dict.get("Again"));
        // Reusing F1-name for a complex expression is rejected, because ids are unique across
        // expression kinds.
        assertThrows(RuleRepositoryException.class, () -> repository.createComplexRuleExpression(
                        (RuleLHS)dict.get("LHS"), "and", "F1-name"));
        Collection<?> ruleExpressions = repository.getRuleExpressions();
        assertTrue(ruleExpressions.contains(dict.get("SiteName")) && ruleExpressions.contains(dict.get("Complex")));
        assertFalse(ruleExpressions.contains(dict.get("Eval")), "eval expressions are no rule expressions");
        // Looking up an eval id as a rule expression throws, whereas an unknown id returns null.
        assertThrows(RuleRepositoryException.class, () -> repository.getRuleExpression("F1-eval"));
    }

    @Test
    void actionsNeedANamedBinding() throws Exception
    {
        // Unlike createRHSActionNotUpdating in notingRule, createRHSAction makes an action that
        // updates working memory.
        PipelineDictionary dict = run(steps(notingRule("F2"),
                        new String[] { "eval Updating RuleRepository:createRHSAction(RHS, NotesBinding)" }));
        RuleRepository repository = dict.get("RuleRepository");
        // A binding without a name is accepted when created; only using it in an action fails.
        Binding unnamed = repository.createBinding("java.util.List", null);
        assertThrows(RuleRepositoryException.class, () -> repository.createRHSAction(dict.get("RHS"), unnamed));
        assertFalse(dict.<RHSAction> get("Action").isUpdateWorkingMemory());
        assertTrue(dict.<RHSAction> get("Updating").isUpdateWorkingMemory());
    }

    @Test
    void aBoundObjectHasOneConstraintThatCanBeRemoved() throws Exception
    {
        // A second simple expression on SitePattern replaces F3-name as its constraint. The
        // constraint is then removed through the bound object.
        PipelineDictionary dict = run(steps(notingRule("F3"),
                        new String[] { "eval Other RuleRepository:createSimpleRuleExpression(SitePattern, \"F3-other\")",
                            "eval Replaced SitePattern:Constraint", "call RuleRepository:removeRuleExpression(SitePattern)",
                            "eval Removed SitePattern:Constraint" }));
        assertSame(dict.get("Other"), dict.get("Replaced"));
        // Removing by the bound object leaves it with no constraint.
        assertNull(dict.get("Removed"));
    }

    @Test
    void aDeletedRuleTakesTheConstraintsOfItsBoundObjectsAlong() throws Exception
    {
        // Builds an or with children F7-a and F7-b on the notes pattern and deletes the rule. It
        // then recreates the rule, LHS, pattern and or under the same ids, this time with only
        // F7-a.
        PipelineDictionary dict = run(steps(notingRule("F7"),
                        new String[] { "eval Or RuleRepository:createComplexRuleExpression(NotesPattern, \"or\", \"F7-or\")",
                            "call RuleRepository:createSimpleRuleExpression(Or, \"F7-a\")",
                            "call RuleRepository:createSimpleRuleExpression(Or, \"F7-b\")", "call RuleRepository:deleteRule(Rule)",
                            "eval Rule RuleRepository:createRule(Package, \"F7\")", "eval LHS RuleRepository:createLHS(Rule)",
                            "eval NotesPattern RuleRepository:createBoundObject(LHS, NotesBinding)",
                            "eval Or RuleRepository:createComplexRuleExpression(NotesPattern, \"or\", \"F7-or\")",
                            "call RuleRepository:createSimpleRuleExpression(Or, \"F7-a\")" }));
        RuleRepository repository = dict.get("RuleRepository");
        // Deleting the rule removed the site constraint and the children of the or, so their ids
        // no longer resolve.
        assertNull(repository.getRuleExpression("F7-name"));
        assertNull(repository.getRuleExpression("F7-b"));
        // The recreated or counts one child, so F7-b from the deleted rule was not reattached.
        assertEquals(1, dict.<ComplexRuleExpression> get("Or").getExpressionsCount(), "the new rule's own or");
    }

    @Test
    void packagesShareRulesAndKeepThemWhenRemoved() throws Exception
    {
        // Creating F4 in a second package returns the existing rule, so both packages share it.
        // Removing it from the first package, and then deleting the second package, must leave the
        // rule in the repository.
        PipelineDictionary dict = run(steps(notingRule("F4"),
                        new String[] { "eval Second RuleRepository:createRulePackage(\"test\", \"F4-second\")",
                            "eval Shared RuleRepository:createRule(Second, \"F4\")", "call RuleRepository:removeRule(Rule, Package)",
                            "eval RulesOfFirst Package:RulesCount", "call RuleRepository:deleteRulePackage(\"test\", \"F4-second\")",
                            "eval Kept RuleRepository:Rule(\"F4\")", "eval SecondGone RuleRepository:RulePackage(\"test\", \"F4-second\")" }));
        assertSame(dict.get("Rule"), dict.get("Shared"));
        // Removing the rule from the first package empties that package.
        assertEquals(0, (int)dict.get("RulesOfFirst"));
        assertSame(dict.get("Rule"), dict.get("Kept"));
        assertNull(dict.get("SecondGone"));
    }

    @Test
    void functionValuesAndImportsKeepTheirKind() throws Exception
    {
        // Parameter 1 of the function is a List named n. The eval gets a literal Integer 5 at
        // index 0 and the notes binding at index 1.
        PipelineDictionary dict = run(steps(notingRule("F5"),
                        new String[] { "eval Function RuleRepository:createRuleFunction(Package, \"F5-f\")",
                            "call Function:setParameter(1, \"java.util.List\", \"n\")",
                            "eval Eval RuleRepository:createEvalExpression(LHS, Function, \"F5-eval\")",
                            "call Eval:setFunctionValue(0, \"5\", \"java.lang.Integer\")", "call Eval:setFunctionValue(1, NotesBinding)" }));
        EvalExpression eval = dict.get("Eval");
        assertEquals("5", eval.getFunctionValue(0).getValue());
        assertEquals("java.lang.Integer", eval.getFunctionValue(0).getType());
        // A binding argument stores the binding name as its value and the Binding interface name
        // as its type.
        assertEquals("notes", eval.getFunctionValue(1).getValue());
        assertEquals(Binding.class.getName(), eval.getFunctionValue(1).getType());
        eval.setFunctionValue(1, "x", "java.lang.String");
        assertEquals("java.lang.String", eval.getFunctionValue(1).getType(), "a binding is replaced by a literal");
        // An index that was never set returns null.
        assertNull(eval.getFunctionValue(2));
        assertEquals("n", eval.getFunction().getParameterName(1));
        // Imports come only from the types of the two bindings; the Integer and String literals
        // add none.
        assertEquals(List.of("com.cyrinor.beehive.core.capi.domain.Domain", "java.util.List"),
                        new ArrayList<>(dict.<RulePackage> get("Package").getImports()), "literal parameters import nothing");
    }

    @Test
    void loadersNeedAnAdministrator() throws Exception
    {
        // A template loader with no further setup fails even on an empty list.
        assertThrows(LoadRuleException.class, () -> new TemplateRuleLoader()
        {
        }.loadRules(List.of()));
        Domain site = NamingMgr.getManager(DomainMgr.class).getDomainByName("ExampleSite");
        // The instance initializer sets directory and extension; site and purpose follow, and init
        // is called last.
        DirectoryRuleLoader loader = new DirectoryRuleLoader()
        {
            {
                setRuleDirectory("rules");
                setFileExtension("drl");
            }
        };
        loader.setSite(site);
        loader.setPurpose("F6");
        loader.init();
        assertThrows(LoadRuleException.class, () -> loader.loadRules(List.of()));
        // Nothing exists under this directory for purpose F6, so the URL list is empty even though
        // loading still throws.
        assertTrue(loader.getRuleUrls().isEmpty(), "directories that do not exist give no files");
    }
}
