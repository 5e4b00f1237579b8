/*
 * Runs pipelines on a booted server against preview contexts and checks the dictionary each run
 * returns. Every test appends its own steps to a shared prefix, which puts the manager Contexts,
 * the domains Site and Org, the repository Previews, the model Model, the preference manager
 * Preferences and an empty list Dates under those names. The assertions then read named entries
 * back from the dictionary. Together the tests cover domain-scoped lookup, stored and reloaded
 * selections, fresh defaults, purging, the DisablePreviewForPastDates preference, and the
 * rejection of unknown attributes and wrongly typed values.
 */
package com.cyrinor.component.preview.orm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttributeValue;
import com.cyrinor.component.preview.capi.context.PreviewContextBO;
import com.cyrinor.component.preview.orm.capi.context.PreviewContext;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PreviewJobsTest
{
    @BeforeAll
    static void boot() throws Exception
    {
        // The server is booted once for the whole class, with its output on standard out.
        Server.boot(System.out);
    }

    /** Runs the steps after those that put the manager, the site, the repository and the model. */
    private static PipelineDictionary run(String... steps) throws Exception
    {
        // The order of the prefix matters: GetApplicationBO must run before the eval lines that
        // read ApplicationBO. The names it defines are the ones that every test step refers to.
        List<String> lines = new ArrayList<>(List.of(
                        "create Contexts instance com.cyrinor.component.preview.orm.capi.context.PreviewContextMgr",
                        "create Site domain ExampleSite", "create Org domain ExampleOrg",
                        "pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval Previews ApplicationBO:Repository(\"PreviewContextBORepository\")",
                        "eval Model ApplicationBO:NamedObject(\"PreviewConfigurationModel\")",
                        "create Preferences instance com.cyrinor.beehive.core.capi.preference.DomainPreferenceMgr",
                        "new Dates java.util.ArrayList"));
        lines.addAll(Arrays.asList(steps));
        return Server.run(new Pipeline("test", lines), null);
    }

    private static Date date(PreviewConfigurationAttributeValue value)
    {
        return value.getValueObject();
    }

    private static Date onlyDate(Collection<? extends PreviewConfigurationAttributeValue> values)
    {
        // Fails unless there is exactly one value, since the date attribute is single-valued.
        assertEquals(1, values.size());
        return date(values.iterator().next());
    }

    @Test
    void contextsAreKeptPerDomainWithCustomAttributes() throws Exception
    {
        // One context is made in Site and then looked up three ways: by ID and Site, by UUID, and
        // by the same ID in Org. It is then deleted and looked up once more.
        PipelineDictionary dict = run("eval Context Contexts:createPreviewContext(\"j1\", Site)",
                        "call Context:putText(\"Note\", \"spring\")", "eval UUID Context:UUID",
                        "eval ByID Contexts:PreviewContext(\"j1\", Site)", "eval ByUUID Contexts:PreviewContext(UUID)",
                        "eval InOrg Contexts:PreviewContext(\"j1\", Org)", "call Contexts:deletePreviewContext(ByID)",
                        "eval Deleted Contexts:PreviewContext(\"j1\", Site)");
        PreviewContext context = (PreviewContext)dict.get("ByID");
        // Lookups by ID and by UUID return the very instance that was created, with the custom
        // text attribute it was given.
        assertSame(dict.get("Context"), context);
        assertSame(context, dict.get("ByUUID"));
        assertEquals("spring", context.getText("Note"));
        // The same ID finds nothing in Org, so context IDs are kept per domain.
        assertNull(dict.get("InOrg"));
        assertNull(dict.get("Deleted"));
    }

    @Test
    void contextSelectionIsStoredAndReadBackByID() throws Exception
    {
        // The preference is set to false so that the past date is read back as stored rather than
        // replaced.
        PipelineDictionary dict = run("call Preferences:setStringPreference(\"DisablePreviewForPastDates\", \"false\", Site)",
                        "new AttributeContext com.cyrinor.component.preview.capi.configuration.PreviewConfigurationAttributeContext",
                        "call AttributeContext:put(\"CurrentChannel\", \"ExampleSite\")",
                        "eval Preview Previews:createPreviewContextBO(Model, \"j2\", AttributeContext)",
                        "eval Defaults Preview:DefaultValues(\"PreviewDate\")",
                        "create Past date 2020-01-01T09:00", "call Dates:add(Past)",
                        "call Preview:setSelectedValueObjects(\"PreviewDate\", Dates)",
                        "eval Again Previews:PreviewContextBOByID(\"j2\")",
                        "eval AgainContext Again:PreviewConfigurationAttributeContext",
                        "call Previews:deletePreviewContextBO(\"j2\")", "eval Gone Previews:PreviewContextBOByID(\"j2\")");
        Date now = onlyDate((Collection<? extends PreviewConfigurationAttributeValue>)dict.get("Defaults"));
        // The default is the creation time; the 60-second window tolerates a slow run.
        assertTrue(Math.abs(now.getTime() - System.currentTimeMillis()) < 60_000);
        PreviewContextBO again = (PreviewContextBO)dict.get("Again");
        // The selection is read from a freshly looked-up context, so it must have been stored, not
        // only held in memory.
        assertEquals(dict.get("Past"), onlyDate(again.getSelectedValues("PreviewDate")));
        // The attribute context given at creation is stored with the preview and read back with
        // its single entry.
        assertEquals("{CurrentChannel=ExampleSite}", dict.get("AgainContext").toString());
        // After the default selection is replaced, the preview no longer counts as the default
        // configuration.
        assertFalse(again.isDefaultPreviewConfiguration());
        assertNull(dict.get("Gone"));
    }

    @Test
    void aFreshContextShowsItsDefaultSelected() throws Exception
    {
        // Creates the preview without an attribute context, using the two-argument form.
        PipelineDictionary dict = run("eval Preview Previews:createPreviewContextBO(Model, \"fresh\")",
                        "eval Selected Preview:SelectedValues(\"PreviewDate\")", "eval IsDefault Preview:DefaultPreviewConfiguration");
        Date now = onlyDate((Collection<? extends PreviewConfigurationAttributeValue>)dict.get("Selected"));
        assertTrue(Math.abs(now.getTime() - System.currentTimeMillis()) < 60_000);
        // An untouched preview reports the default configuration.
        assertTrue((Boolean)dict.get("IsDefault"));
    }

    @Test
    void purgeDeletesTheGivenContextsOnly() throws Exception
    {
        // Purge holds only A, and its iterator is put under PreviewContexts, where the purge
        // pipelet reads it.
        PipelineDictionary dict = run("eval A Contexts:createPreviewContext(\"j3a\", Site)",
                        "eval B Contexts:createPreviewContext(\"j3b\", Site)", "new Purge java.util.ArrayList",
                        "call Purge:add(A)", "eval PreviewContexts Purge:iterator",
                        "pipelet com.cyrinor.component.preview.orm.pipelet.context.PurgePersistentPreviewContexts",
                        "eval PurgedA Contexts:PreviewContext(\"j3a\", Site)", "eval KeptB Contexts:PreviewContext(\"j3b\", Site)");
        assertNull(dict.get("PurgedA"));
        // B is still found, and as the same instance.
        assertSame(dict.get("B"), dict.get("KeptB"));
    }

    @Test
    void pastDatesReadAsNowOnlyWhenThePreferenceDisablesThem() throws Exception
    {
        // With the preference true, a selected past date reads back as the current time while a
        // future date is kept. Once the preference is set to false, the same stored context yields
        // the original past date. The stored value is therefore unchanged, and the substitution
        // happens only when it is read.
        PipelineDictionary dict = run("call Preferences:setStringPreference(\"DisablePreviewForPastDates\", \"true\", Site)",
                        "eval Preview Previews:createPreviewContextBO(Model, \"past\")",
                        "create Past date 2020-01-01T09:00", "call Dates:add(Past)",
                        "call Preview:setSelectedValueObjects(\"PreviewDate\", Dates)",
                        "eval Past1 Previews:PreviewContextBOByID(\"past\"):SelectedValues(\"PreviewDate\")",
                        "eval Future Previews:createPreviewContextBO(Model, \"future\")",
                        "create Later date 2031-05-01T10:00", "call Dates:set(0, Later)",
                        "call Future:setSelectedValueObjects(\"PreviewDate\", Dates)",
                        "eval Future1 Previews:PreviewContextBOByID(\"future\"):SelectedValues(\"PreviewDate\")",
                        "call Preferences:setStringPreference(\"DisablePreviewForPastDates\", \"false\", Site)",
                        "eval Past2 Previews:PreviewContextBOByID(\"past\"):SelectedValues(\"PreviewDate\")");
        Date now = onlyDate((Collection<? extends PreviewConfigurationAttributeValue>)dict.get("Past1"));
        // Past1 was read while past dates were disabled, so it holds the current time.
        assertTrue(Math.abs(now.getTime() - System.currentTimeMillis()) < 60_000);
        assertEquals(dict.get("Later"), onlyDate((Collection<? extends PreviewConfigurationAttributeValue>)dict.get("Future1")));
        // Past2 is read after the preference is switched off and shows the stored 2020 date.
        assertEquals(dict.get("Past"), onlyDate((Collection<? extends PreviewConfigurationAttributeValue>)dict.get("Past2")));
    }

    @Test
    void selectionTakesOnlyKnownAttributesAndValuesOfTheirClass() throws Exception
    {
        // Dates holds the String "tomorrow" before the Date Later; the selection must keep only
        // the Date.
        PipelineDictionary dict = run("eval Preview Previews:createPreviewContextBO(Model, \"select\")",
                        "create Later date 2031-05-01T10:00", "call Dates:add(\"tomorrow\")", "call Dates:add(Later)",
                        "call Preview:setSelectedValueObjects(\"PreviewDate\", Dates)",
                        "eval Selected Previews:PreviewContextBOByID(\"select\"):SelectedValues(\"PreviewDate\")",
                        "eval Unknown Preview:SelectedValues(\"PreviewColour\")");
        assertEquals(dict.get("Later"), onlyDate((Collection<? extends PreviewConfigurationAttributeValue>)dict.get("Selected")));
        // Reading an unknown attribute gives null.
        assertNull(dict.get("Unknown"));
        PreviewContextBO preview = (PreviewContextBO)dict.get("Preview");
        // Setting a selection on an unknown attribute throws instead of being ignored.
        assertThrows(IllegalArgumentException.class, () -> preview.setSelectedValueObjects("PreviewColour", List.of("red")));
        assertNotNull(preview.getPreviewConfigurationAttribute("PreviewDate"));
    }
}
