/*
 * Tests content auditing end to end by running pipelines on a booted server. One shared pipeline,
 * run once before all tests, leaves the audit rows and the reference values that the first two
 * tests inspect. The later tests each run a short pipeline of their own that starts by creating a
 * pagelet through the run helper. The test of reference strings parses them directly and needs no
 * pipeline. The shared dictionary is only read, so the order JUnit picks for the tests does not
 * matter.
 */
package com.cyrinor.component.pmc.auditing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayLoadAttributeChange;
import com.cyrinor.component.auditing.orm.internal.AuditItemPO;
import com.cyrinor.component.pmc.auditing.capi.pagelet.ref.objects.AuditPageletRef;
import com.cyrinor.component.pmc.auditing.internal.pagelet.ref.domain.AuditSlotSharingInfoDomainRefProvider;
import com.cyrinor.component.pmc.auditing.internal.pagelet.ref.objects.AuditPlaceholderDefinitionRef;
import com.cyrinor.component.pmc.auditing.internal.pagelet.ref.objects.AuditPlaceholderRef;
import com.cyrinor.component.pmc.auditing.internal.pagelet.ref.objects.AuditSlotRef;
import com.cyrinor.component.pmc.capi.auditing.AuditContentUtils;
import com.cyrinor.component.pmc.capi.auditing.refs.objects.AuditViewContextRef;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PmcAuditJobsTest
{
    /**
     * The producers' package prefix. Pipeline "create ... instance" steps need fully qualified
     * class names, so a simple producer name is appended to it.
     */
    private static final String PRODUCER = "com.cyrinor.component.pmc.auditing.internal.pagelet.messageproducer.";
    /**
     * Prefix for the ActionType constants INSERT, UPDATE and DELETE, as they are written inside
     * "eval" expressions.
     */
    private static final String ACTION = "com.cyrinor.component.auditing.capi.ormauditor.ActionType.";

    /**
     * Filled once by boot and read by the first two tests. Any test that changed it would affect
     * the others.
     */
    private static PipelineDictionary jobs;

    @BeforeAll
    static void boot() throws Exception
    {
        // The server must be booted before any pipeline runs, including those of the run helper.
        Server.boot(System.out);
        // The pipeline path is relative, so the tests must run from the directory that holds
        // examples/.
        jobs = Server.run(Pipeline.read(Path.of("examples/PmcAuditJobs.pipeline")), null);
    }

    private static String text(PipelineDictionary dict, String key)
    {
        // The dictionary's get is generic. The cast to Object selects String.valueOf(Object), so
        // the call cannot infer another overload such as valueOf(char[]), and a missing key gives
        // "null" instead of an exception.
        return String.valueOf((Object)dict.get(key));
    }

    /** Runs the steps after those that put a pagelet of the example model's definition in the site, made by
        the pipelet (CreatePagelet or CreatePageletTemplate). */
    private static PipelineDictionary run(String definition, String pipelet, String id, String... steps) throws Exception
    {
        // The fixed steps create the application, its pagelet model repository, the ExampleSite
        // domain and an empty NoValues map. They then look up the definition
        // app_example:example.pagelet2-<definition> and run the given pipelet with the given ID.
        // For example, definition "Text" with pipelet CreatePagelet creates a Text pagelet with
        // that ID.
        List<String> lines = new ArrayList<>(List.of("create Application application",
                        "new PageletModelRepository com.cyrinor.component.pmc.internal.definition.pagelet.loader.ApplicationBasedPageletModelRepository Application",
                        "create Domain domain ExampleSite", "create NoValues instance java.util.HashMap",
                        "set QualifiedName app_example:example.pagelet2-" + definition,
                        "pipelet com.cyrinor.component.pmc.pipelet.definition.GetPageletDefinitionByQualifiedName", "set ID " + id,
                        "pipelet com.cyrinor.component.pmc.pipelet.pagelet." + pipelet));
        // Caller steps run after the fixed ones. They can therefore use Domain, NoValues and the
        // pagelet the tests read as Pagelet.
        lines.addAll(Arrays.asList(steps));
        // Each call runs a new pipeline named "test" on the already booted server and returns that
        // run's dictionary.
        return Server.run(new Pipeline("test", lines), null);
    }

    /** The editor's audit items (action, object reference and payload), one a line. */
    private static String items()
    {
        // The shared pipeline must leave its audit rows under AuditRows. Otherwise the stream call
        // below fails with a NullPointerException.
        List<AuditItemPO> rows = jobs.get("AuditRows");
        // Joins each row's action, object reference and payload JSON into one line, so a test can
        // look for substrings and print all rows when a check fails.
        return rows.stream().map(row -> row.getActionType() + " " + row.getObjectRef() + " " + row.getPayload()).collect(Collectors.joining("\n"));
    }

    @Test
    void auditsTheContentChangesOfTheEditorsTransactions()
    {
        String items = items();
        // The expected strings match the serialised payload character for character, including
        // quotes and field order. A change in how payloads are serialised breaks these checks even
        // when the content is the same.
        assertTrue(items.contains("\"descriptionParameters\":[\"component\",\"newsTeaser\",\"app_example:example.pagelet2-Text\","
                        + "\"app_example:example.pagelet2-Text-Text\",\"Text\"]"), items);
        // A localized custom value added at creation shows as a change from null to the value,
        // with the value's locale ID.
        assertTrue(items.contains("{\"name\":\"Text\",\"localeID\":\"en_US\",\"oldValue\":null,\"newValue\":\"Welcome\"}"), items);
        assertTrue(items.contains("UPDATE newsLayout@"), items);
        // An unlocalized attribute carries a null localeID. Here the flag goes from none to false.
        assertTrue(items.contains("{\"name\":\"activeFlag\",\"localeID\":null,\"oldValue\":null,\"newValue\":false}"), items);
        // A deleted label assignment is reported under the reference of its pagelet: ID, type,
        // definition and domain joined by "@".
        assertTrue(items.contains("DELETE newsTeaser@component@app_example:example.pagelet2-Text@ExampleSite {\"attributeDataType\":\"PageletLabelAssignmentPO\""), items);
        assertTrue(items.contains("\"refString\":\"NewsReaders@SalePrice@ExampleOrg\""), items);
        // The shape createDomainRefAttributeChange gives for a null old UUID: oldValue is null,
        // and newValue is the reference of the domain the new UUID names.
        assertTrue(items.contains("{\"name\":\"domainRef\",\"localeID\":null,\"oldValue\":null,\"newValue\":{\"refString\":\"ExampleOrg\""), items);
    }

    @Test
    void makesAndReadsTheReferencesOfContentObjects()
    {
        // Selects the slot pagelet assignment insertions by the message key in their payload. At
        // least two rows must match, or get(1) below throws.
        List<AuditItemPO> assignment = jobs.<List<AuditItemPO>> get("AuditRows").stream()
                        .filter(row -> row.getPayload().contains("auditing.message.INSERT.SlotPageletAssignmentPO")).collect(Collectors.toList());
        assertEquals("newsTeaser@component@app_example:example.pagelet2-Text@ExampleSite", assignment.get(0).getObjectRef());
        assertEquals(AuditPageletRef.class.getName(), assignment.get(0).getObjectType());
        // The stored domain reference is the domain's name, not its UUID.
        assertEquals("ExampleSite", assignment.get(0).getDomainRef());
        // A slot reference embeds its parent pagelet's reference, so parsing the second row's
        // reference gives back the pagelet ID "news".
        assertEquals("news", new AuditSlotRef(assignment.get(1).getObjectRef()).getParentPageletRef().getPageletID());
        // A placeholder reference read back from its string must equal the one written, which
        // depends on AuditPlaceholderRef's equals.
        assertEquals((Object)jobs.get("PlaceholderRef"), jobs.get("ReadPlaceholderRef"));
        assertEquals("newsMain", ((AuditPlaceholderRef)jobs.get("ReadPlaceholderRef")).getPlaceholderDefinitionRef().getID());
        // The registry must give the provider registered under purpose "domain" for slot sharing
        // infos.
        assertInstanceOf(AuditSlotSharingInfoDomainRefProvider.class, jobs.get("SharingDomainRefProvider"));
        assertEquals("app_example:example.pagelet2-Main", text(jobs, "ReadSharingSlot"));
        assertEquals("ExampleOrg", text(jobs, "ReadSharingDomain"));
    }

    @Test
    void referenceStringsAreReadBackOrRefused()
    {
        // A view context reference has four parts (ID, pagelet definition, type, domain), and it
        // must come back unchanged from getRefString.
        AuditViewContextRef viewContext = new AuditViewContextRef("home@app:x.pagelet2-Page@page@Site");
        assertEquals("home", viewContext.getId());
        assertEquals("page", viewContext.getViewContextType());
        assertEquals("Site", viewContext.getDomainName());
        assertEquals("home@app:x.pagelet2-Page@page@Site", viewContext.getRefString());
        // "@@" separates the parent pagelet's reference "p@component@app:x@Site" from the slot's
        // own parts "app:x-Main@Site".
        AuditSlotRef slot = new AuditSlotRef("p@component@app:x@Site@@app:x-Main@Site");
        assertEquals("p", slot.getParentPageletRef().getPageletID());
        // A placeholder definition reference is built as the parent pagelet reference, "@@", the
        // ID "d", then the slot's parts.
        AuditPlaceholderDefinitionRef definition = new AuditPlaceholderDefinitionRef(slot.getParentPageletRef().getRefString() + "@@d@app:x-Main@Site");
        assertEquals("d", definition.getID());
        // Parts missing or extra are refused: a pagelet reference with three parts or with no "@",
        // a slot reference with a second "@@" group, and a view context reference with three
        // parts.
        assertThrows(IllegalArgumentException.class, () -> new AuditPageletRef("p@component@Site"));
        assertThrows(IllegalArgumentException.class, () -> new AuditPageletRef("no domain"));
        assertThrows(IllegalArgumentException.class, () -> new AuditSlotRef("p@component@app:x@Site@@a@@b@Site"));
        assertThrows(IllegalArgumentException.class, () -> new AuditViewContextRef("home@page@Site"));
    }

    @Test
    void changesThatAreNotAuditedGiveNoMessage() throws Exception
    {
        // The steps build a configuration parameter, a user group assignment and the producers,
        // then ask each producer for a message. The last steps remove the pagelet and look it up
        // again by UUID.
        PipelineDictionary dict = run("Text", "CreatePagelet", "untracked",
                        "eval Parameter Pagelet:ConfigurationParameter(\"app_example:example.pagelet2-Text-Text\")",
                        "create Groups instance com.cyrinor.beehive.core.capi.user.UserGroupMgr",
                        "eval Group Groups:createUserGroup(\"Readers\", Domain)", "eval DomainID Domain:UUID",
                        "create GroupAssignments instance com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPOFactory",
                        "eval GroupAssignment GroupAssignments:create(Domain, \"Readers\", DomainID, Pagelet)",
                        "create GroupProducer instance " + PRODUCER + "PageletUserGroupAssignmentAuditMessageProducer",
                        "eval UnhandledGroup GroupProducer:createAuditMessage(GroupAssignment, " + ACTION + "INSERT, NoValues)",
                        "create PageletProducer instance " + PRODUCER + "PageletAuditMessageProducer",
                        "eval Unchanged PageletProducer:createAuditMessage(Pagelet, " + ACTION + "UPDATE, NoValues)",
                        "create ParameterProducer instance " + PRODUCER + "ConfigurationParameterAuditMessageProducer",
                        "eval Created ParameterProducer:createAuditMessage(Parameter, " + ACTION + "INSERT, NoValues)",
                        "call Pagelet:remove",
                        "eval WithPagelet ParameterProducer:createAuditMessage(Parameter, " + ACTION + "DELETE, NoValues)",
                        "eval PageletUUID Pagelet:UUID",
                        "create Utils instance " + AuditContentUtils.class.getName(),
                        "eval RemovedPagelet Utils:getCheckedPageletByUUID(PageletUUID)");
        // The message created for the parameter shows that this producer does work, so the null
        // results below come from the cases tested and not from a broken setup.
        assertTrue(dict.get("Created") != null);
        // This producer is created directly, with no user group handler, so the assignment's group
        // is not audited.
        assertNull(dict.get("UnhandledGroup"));
        // An update with no changed values gives no message.
        assertNull(dict.get("Unchanged"));
        // Once the pagelet is removed, deleting one of its parameters gives no message.
        assertNull(dict.get("WithPagelet"));
        // A removed pagelet is no longer found by getCheckedPageletByUUID.
        assertNull(dict.get("RemovedPagelet"));
    }

    @Test
    void parameterValuesAreNamedByTheirDefinition() throws Exception
    {
        PipelineDictionary dict = run("Text", "CreatePagelet", "displayNames", "create English locale en_US",
                        "eval LocaleInformation English", "create Value bool true",
                        "eval ConfigurationParameter Pagelet:ConfigurationParameter(\"app_example:example.pagelet2-Text-Visible\")",
                        "pipelet com.cyrinor.component.pmc.pipelet.pagelet.UpdateConfigurationParameterValue",
                        "create ParameterProducer instance " + PRODUCER + "ConfigurationParameterAuditMessageProducer",
                        "eval Message ParameterProducer:createAuditMessage(ConfigurationParameter, " + ACTION + "INSERT, NoValues)",
                        "eval Changes Message:Message:AttributeChanges");
        // The cast is unchecked, and a message without changes would make get(0) throw.
        AuditMessagePayLoadAttributeChange<?> value = ((List<AuditMessagePayLoadAttributeChange<?>>)dict.get("Changes")).get(0);
        // The change uses the parameter's short name from its definition, not the qualified
        // app_example:example.pagelet2-Text-Visible, and holds the boolean value as the string
        // "true".
        assertEquals("Visible", value.getName());
        assertEquals("true", value.getNewValue());
    }

    @Test
    void placeholderChangesNameTheirKindOfReference() throws Exception
    {
        // Creates a Layout template with the placeholder definition placeholderMain in its Main
        // slot. It then creates the pagelet placeholderVariant from the template, and a
        // placeholder for it whose UUID feeds the change.
        PipelineDictionary dict = run("Layout", "CreatePageletTemplate", "placeholderTemplate", "eval Template Pagelet",
                        "eval Slot Template:SubSlot(\"app_example:example.pagelet2-Main\")", "set ID placeholderMain",
                        "pipelet com.cyrinor.component.pmc.pipelet.pagelet.template.CreatePageletPlaceholderDefinition",
                        "eval PageletTemplate Template", "set ID placeholderVariant",
                        "pipelet com.cyrinor.component.pmc.pipelet.pagelet.CreatePagelet",
                        "pipelet com.cyrinor.component.pmc.pipelet.pagelet.template.CreatePageletPlaceholder",
                        "eval PlaceholderUUID PageletPlaceholder:UUID", "create Utils instance " + AuditContentUtils.class.getName(),
                        "eval Change Utils:createOverridingOrNoneOverridingPlaceholderAttributeChange(\"placeholderRef\", NoUUID, PlaceholderUUID)");
        // NoUUID is never set by the steps, and the change's old value must come out null.
        AuditMessagePayLoadAttributeChange<?> change = (AuditMessagePayLoadAttributeChange<?>)dict.get("Change");
        assertNull(change.getOldValue());
        assertEquals("placeholderVariant", ((AuditPlaceholderRef)change.getNewValue()).getTemplateRef().getPageletID());
        // getPrefixedKey capitalises the first letter of the key after a non-empty prefix ("p"
        // with "x" gives "pX", "target" with "pageletID" gives "targetPageletID"). An empty prefix
        // leaves the key unchanged.
        assertEquals("pX", AuditContentUtils.getPrefixedKey("x", "p"));
        assertEquals("targetPageletID", AuditContentUtils.getPrefixedKey("pageletID", "target"));
        assertEquals("id", AuditContentUtils.getPrefixedKey("id", ""));
    }
}
