/*
 * Exercises the profanity-check jobs by running one shared pipeline file before all tests and
 * asserting on the dictionary it leaves, while the fault and edge cases each run a short pipeline
 * built from step strings. The list helper yields the steps that set up a domain with a "Default"
 * word list for en_US, assign it, fill its words and create a service; steps appends a case's own
 * steps after those. The server is booted once, so every pipeline, shared or per test, runs on the
 * same booted server. One test binds ImpEx and object-statistics XML through JAXB without any
 * pipeline.
 */
package com.cyrinor.component.profanitycheck;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.profanitycheck.binding.impex.ComplexTypeCustomAttribute;
import com.cyrinor.component.profanitycheck.binding.impex.Enfinity;
import com.cyrinor.component.profanitycheck.binding.impex.ShortLinkType;
import com.cyrinor.component.profanitycheck.binding.objectstatistics.ObjectstatisticsConfiguration;
import com.cyrinor.component.profanitycheck.binding.objectstatistics.StatisticsQuery;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckConfiguration;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckConfigurationAssignment;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.io.StringReader;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of 054_profanitycheck as the start runs them: examples/ProfanityCheckJobs.pipeline. */
class ProfanityCheckJobsTest
{
    /**
     * Step prefix for the profanity-configuration pipelets: the leading "pipelet " is the step
     * keyword and the trailing dot lets a bare class name be appended, as in PIPELET +
     * "CreateProfanityCheckConfiguration".
     */
    private static final String PIPELET = "pipelet com.cyrinor.component.profanitycheck.pipelet.profanityconfiguration.";
    /**
     * Used in "create Seeded dbinit" steps, followed by a resource directory and the name of the
     * domain to seed.
     */
    private static final String PREPARER = "com.cyrinor.component.profanitycheck.dbinit.preparer.ProfanityCheckPreparer";
    /**
     * Dictionary left by the single run of examples/ProfanityCheckJobs.pipeline; it is null until
     * run() has finished, and every test that reads it sees the results of that same run.
     */
    private static PipelineDictionary dict;

    /**
     * Booting must come before any Server.run call, so the shared pipeline runs here, once, rather
     * than in each test.
     */
    @BeforeAll
    static void run() throws Exception
    {
        Server.boot(System.out);
        dict = Server.run(Pipeline.read(Path.of("examples/ProfanityCheckJobs.pipeline")), null);
    }

    /**
     * Runs the given steps, in order, as a pipeline named "test" and returns its dictionary; a
     * failing pipelet initialization propagates as an exception, which one test relies on.
     */
    private static PipelineDictionary run(String... steps) throws Exception
    {
        return Server.run(new Pipeline("test", List.of(steps)), null);
    }

    /** Steps that make a domain of that name and type and a list "Default" of it for en_US with the words. */
    private static String[] list(String domain, int typeCode, String words)
    {
        // The step order matters: the domain must exist before a configuration is created in it,
        // and creation must come before assigning and updating, which act on the configuration the
        // create step puts into the dictionary; later steps refer to it as
        // ProfanityCheckConfiguration. The words go into the "set Words" step unquoted, e.g.
        // "idiot;a.b;@na.com".
        return new String[] { "create DomainMgr instance com.cyrinor.beehive.core.capi.domain.DomainMgr",
            "eval Domain DomainMgr:createDomain(\"" + domain + "\", " + typeCode + ")", "set LocaleID en_US",
            "set ProfanityCheckConfigurationID Default", PIPELET + "CreateProfanityCheckConfiguration",
            PIPELET + "AssignProfanityCheckConfiguration", "set Words " + words, PIPELET + "UpdateProfanityCheckWords",
            "create Service instance com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckService" };
    }

    private static String[] steps(String[] first, String... more)
    {
        // Keeps first's steps ahead of the extra ones; for example, the nine steps of list(...)
        // plus three more give twelve steps, in that order.
        return Stream.concat(Stream.of(first), Stream.of(more)).toArray(String[]::new);
    }

    private static <T> List<T> list(Iterator<T> iterator)
    {
        // Drains the iterator so that its contents can be compared with List.of(...); the iterator
        // is consumed, so a second call on the same one returns an empty list.
        List<T> result = new ArrayList<>();
        iterator.forEachRemaining(result::add);
        return result;
    }

    @Test
    void checksTextsWithTheServiceAndTheFormValidator()
    {
        // A list, not a set, so the assertion also fixes the order in which the matches are
        // reported.
        assertEquals(List.of("stupid", "fool"), dict.get("Found"));
        assertFalse((Boolean)dict.get("FormValid"));
        assertFalse((Boolean)dict.get("CommentValid"));
        assertTrue((Boolean)dict.get("GreetingValid"));
        assertTrue((Boolean)dict.get("FormValidAfterCorrection"), "a validation reports its own findings only");
        assertFalse((Boolean)dict.get("ChannelFormValid"), "the channel checks with the list of its organization");
    }

    @Test
    void refusesTextsThatTheFormValidatorCannotCheckForWantOfADomain() throws Exception
    {
        // Passed as text into a "call" step, where the pipeline evaluates it as the validator's
        // class literal.
        String validator = "com.cyrinor.component.profanitycheck.capi.webform.ProfanityCheckValidator.class";
        // Three parameters: one with clean text whose key names the dictionary's Domain entry, one
        // whose key names an entry that is absent, and one with no key at all; only the first may
        // come out valid.
        PipelineDictionary result = run(steps(list("Fault-Validator", 2, "idiot"),
                        "create Form instance com.cyrinor.beehive.core.capi.webform.Form",
                        "eval Checked Form:addParameter(\"Checked\", \"Hello there\")",
                        "call Checked:addValidator(" + validator + ", \"ProfanityCheckConfigurationDomainDictionaryKey\", \"Domain\")",
                        "eval NoDomain Form:addParameter(\"NoDomain\", \"What an idiot\")",
                        "call NoDomain:addValidator(" + validator + ", \"ProfanityCheckConfigurationDomainDictionaryKey\", \"Missing\")",
                        "eval NoKey Form:addParameter(\"NoKey\", \"What an idiot\")", "call NoKey:addValidator(" + validator + ")",
                        "call Form:validate", "eval CheckedValid Checked:Valid", "eval NoDomainValid NoDomain:Valid",
                        "eval NoKeyValid NoKey:Valid"));
        assertTrue((Boolean)result.get("CheckedValid"));
        assertFalse((Boolean)result.get("NoDomainValid"), "the dictionary lacks the domain that the key names");
        assertFalse((Boolean)result.get("NoKeyValid"), "no domain key is configured");
    }

    @Test
    void createsReadsReplacesAndClearsWordLists()
    {
        // The configuration created by the shared run; the later assertions compare assignments
        // and iterators against it.
        ProfanityCheckConfiguration list = dict.get("DefaultList");
        assertEquals("Forbidden words", dict.get("DefaultListName"));
        assertEquals(3, (int)dict.get("WordCount"));
        // The stored words come back joined by CRLF, in the order they were given.
        assertEquals("idiot\r\nstupid\r\nfool", dict.get("ProfanityWordsString"));
        // The domain holds exactly this one configuration, so the drained iterator equals a
        // one-element list.
        assertEquals(List.of(list), list(dict.<Iterator<ProfanityCheckConfiguration>> get("ProfanityCheckConfigurations")));
        assertEquals(List.of("dumb"), dict.get("FoundAfterUpdate"), "the list's pattern is made anew after its words changed");
        assertEquals(0, (int)dict.get("WordCountAfterRemoval"));
    }

    @Test
    void assignsListsToDomainsAndTellsWhetherAChannelSharesItsOrganizationsList()
    {
        ProfanityCheckConfigurationAssignment channelAssignment = dict.get("ChannelAssignment");
        // The shared-list check reports its answer as the text "false", not as a Boolean.
        assertEquals("false", dict.get("SharedBeforeAssignment"));
        assertEquals(((ProfanityCheckConfiguration)dict.get("DefaultList")).getUUID(), channelAssignment.getProfanityCheckConfigurationUUID());
        assertEquals(List.of(channelAssignment), list(dict.<Iterator<?>> get("ChannelAssignments")));
        assertEquals(2, list(dict.<Iterator<?>> get("ListAssignments")).size(), "the organization's and the channel's");
        List<ProfanityCheckConfigurationAssignment> both = list(dict.get("DefaultAndCustom"));
        // Both assignments of the domain come back in this order, which the index 1 used below
        // relies on to pick the "Reviews" one.
        assertEquals(List.of("Default", "Reviews"), both.stream().map(a -> a.getProfanityCheckConfigurationID()).toList());
        assertEquals(List.of(both.get(1)), list(dict.<Iterator<?>> get("Custom")));
        assertEquals(List.of(both.get(1)), list(dict.<Iterator<?>> get("ByConfigID")));
        assertFalse((Boolean)dict.get("CustomAfterRemoval"), "a removed list takes its assignments along");
        assertEquals("false", dict.get("SharedAfterRemoval"));
    }

    @Test
    void seedsOrganizationsFromWordFiles()
    {
        assertTrue((Boolean)dict.get("Seeded"));
        // "ScamCo" is matched only in the case in which it was listed, whereas "Damn" and "crap"
        // come from the seeded word files.
        assertEquals(List.of("Damn", "crap", "ScamCo"), dict.get("CyberdyneFound"), "ScamCo is case sensitive");
        assertEquals(List.of("Mist"), dict.get("CyberdyneFoundGerman"));
        assertEquals(List.of("Bloody", "damn"), dict.get("SoylentFound"));
    }

    @Test
    void bindsImpexAndObjectStatisticsDocuments() throws Exception
    {
        // The root element must carry exactly this namespace for the unmarshaller to map it to
        // Enfinity.
        String ns = "http://www.cyrinor.com/xml/ns/enfinity/6.3/bc_profanitycheck/impex";
        String impex = "<enfinity xmlns='" + ns + "'><link enabled='true' status-code='301'><short-url>/sale</short-url>"
                        + "<target-url>/catalog/sale</target-url><valid-from>20240101120000</valid-from>"
                        + "<custom-attributes><custom-attribute name='Campaign'>Spring</custom-attribute></custom-attributes>"
                        + "</link></enfinity>";
        Enfinity enfinity = (Enfinity)JAXBContext.newInstance(Enfinity.class).createUnmarshaller().unmarshal(new StringReader(impex));
        ShortLinkType link = enfinity.getLink().get(0);
        assertEquals("/catalog/sale", link.getTargetUrl());
        assertEquals(301, (int)link.getStatusCode());
        // The expected value is parsed with the same yyyyMMddHHmmss pattern in the default time
        // zone, so the binding must produce the same instant.
        assertEquals(new SimpleDateFormat("yyyyMMddHHmmss").parse("20240101120000"), link.getValidFrom());
        ComplexTypeCustomAttribute attribute = link.getCustomAttributes().getCustomAttribute().get(0);
        assertEquals("Campaign", attribute.getName());
        // The content is a list; here it holds the single text node "Spring".
        assertEquals(List.of("Spring"), attribute.getContent());
        // Unlike the ImpEx document, this one has no namespace.
        String statistics = "<objectstatistics-configuration><statistics-group name='Products'>"
                        + "<statistics-query queryFileName='CountProducts' loopLocales='true'/></statistics-group>"
                        + "</objectstatistics-configuration>";
        Object configuration = JAXBContext.newInstance(ObjectstatisticsConfiguration.class).createUnmarshaller()
                        .unmarshal(new StringReader(statistics));
        // JAXB returns a JAXBElement wrapper when the root is bound through an element declaration
        // rather than a root-element annotation; unwrapping covers both cases.
        configuration = configuration instanceof JAXBElement ? ((JAXBElement<?>)configuration).getValue() : configuration;
        StatisticsQuery query = ((ObjectstatisticsConfiguration)configuration).getStatisticsGroup().get(0).getStatisticsQuery().get(0);
        assertEquals("CountProducts", query.getQueryFileName());
    }

    @Test
    void findsWholeWordsOnlyAndTakesEntriesLiterally() throws Exception
    {
        PipelineDictionary result = run(steps(list("Fault-Words", 2, "idiot;a.b;@na.com"),
                        "eval Found Service:validateProfanityCheckWords(Domain, \"en_US\", \"Default\", \"idiots and axb mail me@na.com\")",
                        "eval FoundBlank Service:validateProfanityCheckWords(Domain, \"en_US\", \"\", \"An idiot\")",
                        "eval FoundOtherLocale Service:validateProfanityCheckWords(Domain, \"de_DE\", \"Default\", \"An idiot\")"));
        // The third check uses de_DE, for which no list was created, so it finds nothing.
        assertEquals(List.of("@na.com"), result.get("Found"));
        assertEquals(List.of("idiot"), result.get("FoundBlank"), "a blank list ID is the list Default");
        assertEquals(List.of(), result.get("FoundOtherLocale"));
    }

    @Test
    void checksAgainstTheWordsOfTheAssignedListWhoseOwnDomainNoLongerHasIt() throws Exception
    {
        // The list is created in Fault-Owner, also assigned to Fault-User, and then unassigned
        // from its owner; checking through Fault-User must still find "idiot".
        PipelineDictionary result = run(steps(list("Fault-Owner", 2, "idiot"),
                        "eval Other DomainMgr:createDomain(\"Fault-User\", 2)", "eval ListUUID ProfanityCheckConfiguration:UUID",
                        "call Service:assignProfanityCheckConfigurationToDomain(Other, ListUUID, \"en_US\", \"Default\")",
                        "call Service:removeProfanityCheckConfigurationAssignment(Domain, \"en_US\", \"Default\")",
                        "eval Found Service:validateProfanityCheckWords(Other, \"en_US\", \"Default\", \"An idiot\")"));
        assertEquals(List.of("idiot"), result.get("Found"));
    }

    @Test
    void keepsTheWordsWhenNoneAreGivenAndRefusesASecondAssignment() throws Exception
    {
        // The new words are only spaces and separators, so the count stays at 1; "Reached" is set
        // just before the second assign, so its being present shows the pipeline got that far and
        // stopped there.
        PipelineDictionary result = run(steps(list("Fault-Update", 2, "idiot"), "set Words  ,; ",
                        PIPELET + "UpdateProfanityCheckWords", "eval Count ProfanityCheckConfiguration:ProfanityCheckEntryCount",
                        "set Reached yes", PIPELET + "AssignProfanityCheckConfiguration", "set AfterSecondAssignment yes"));
        assertEquals(1, (int)result.get("Count"));
        assertEquals("yes", result.get("Reached"));
        assertNull(result.get("AfterSecondAssignment"), "an existing assignment leaves through the error connector");
    }

    @Test
    void refusesAnUnknownLocaleAndAssignmentType() throws Exception
    {
        // With the locale xx_XX, creation leaves through a path that sets neither "Created" nor a
        // configuration in the dictionary.
        PipelineDictionary result = run("create Domain domain ExampleOrg", "set LocaleID xx_XX", "set ProfanityCheckConfigurationID Other",
                        PIPELET + "CreateProfanityCheckConfiguration", "set Created yes");
        assertNull(result.get("Created"));
        assertNull(result.get("ProfanityCheckConfiguration"));
        // Without an AssignmentType the pipelet fails at initialization, while the next run, whose
        // only change is AssignmentType=default, does not throw but stops before "set Found".
        assertThrows(PipelineInitializationException.class,
                        () -> run("create Domain domain ExampleOrg", PIPELET + "GetProfanityCheckConfigurationAssignmentsByDomainAndConfigID"));
        PipelineDictionary unknownType = run("create Domain domain ExampleOrg",
                        PIPELET + "GetProfanityCheckConfigurationAssignmentsByDomainAndConfigID AssignmentType=default", "set Found yes");
        assertNull(unknownType.get("Found"));
    }

    @Test
    void seedsOnlyChannelsAndOrganizationsOfTheirTypes() throws Exception
    {
        // The domain name is appended to this prefix, so each seeding step names one domain under
        // profanitycheck/dbinit.
        String seed = "create Seeded dbinit " + PREPARER + " profanitycheck/dbinit ";
        // An organization is given a channel and a repository, related to it through "REPOSITORY",
        // plus a supplier organization of type 40; each is then seeded, as are an unknown domain
        // name and a directory that does not exist.
        PipelineDictionary result = run("create DomainMgr instance com.cyrinor.beehive.core.capi.domain.DomainMgr",
                        "create Org domain ExampleOrg", "eval Channel DomainMgr:createDomain(\"Fault-Channel\", 52)",
                        "call DomainMgr:addToRelatedDomains(\"REPOSITORY\", 1, Org, Channel)",
                        "eval OrgRepository DomainMgr:createDomain(\"Fault-Repository\", 21)",
                        "call DomainMgr:addToRelatedDomains(\"REPOSITORY\", 1, Org, OrgRepository)",
                        "create Site domain ExampleSite", "set OrganizationID Fault-Supplier", "create OrganizationType int 40",
                        "pipelet com.cyrinor.component.organization.pipelet.organization.CreateOrganization",
                        "create Service instance com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckService",
                        seed + "Fault-Channel", "eval ChannelSeeded Seeded",
                        "eval ChannelFound Service:validateProfanityCheckWords(Channel, \"en_US\", \"Default\", \"crap\")",
                        seed + "Fault-Repository", "eval RepositorySeeded Seeded",
                        "eval RepositoryLists Service:ProfanityCheckConfigurationsByDomain(OrgRepository):hasNext",
                        seed + "Fault-Supplier", "eval SupplierSeeded Seeded", seed + "NoSuchDomain", "eval UnknownSeeded Seeded",
                        "create Seeded dbinit " + PREPARER + " profanitycheck/nosuchdirectory Fault-Channel",
                        "eval MissingDirectorySeeded Seeded");
        assertTrue((Boolean)result.get("ChannelSeeded"));
        assertEquals(List.of("crap"), result.get("ChannelFound"));
        // Seeding reports success for the repository, yet the next assertion shows that no list
        // was created in it.
        assertTrue((Boolean)result.get("RepositorySeeded"), "a repository of another type is left as it is");
        assertFalse((Boolean)result.get("RepositoryLists"));
        assertFalse((Boolean)result.get("SupplierSeeded"), "an organization of type 40 is not seeded");
        // Both an unknown domain name and a missing directory make the seeding report false.
        assertFalse((Boolean)result.get("UnknownSeeded"));
        assertFalse((Boolean)result.get("MissingDirectorySeeded"));
    }
}
