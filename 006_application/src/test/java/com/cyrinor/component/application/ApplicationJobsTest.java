/*
 * Boots the server once, then each test builds a short pipeline of text steps and checks the
 * dictionary it returns. Every pipeline starts with a pipelet that puts the current application
 * into the dictionary as ApplicationBO, so the steps that follow can address it by that name. The
 * tests cover an application's display name per locale, its allowed and default currencies, and
 * its default time zone. They also create, look up and delete applications, check that the
 * different ways of reaching a repository agree, read the date extension, and continue a pipeline
 * inside another application. Steps run in the order given, and each step may read entries that
 * earlier steps wrote.
 */
package com.cyrinor.component.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineExecutor;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.i18n.capi.timezone.TimeZoneBO;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ApplicationJobsTest
{
    /**
     * Runs once for the whole class, so all tests share one booted server, and applications
     * created by one test are not removed before the next.
     */
    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
    }

    private static PipelineDictionary run(String... steps) throws Exception
    {
        // The lookup pipelet goes first so that ApplicationBO is already in the dictionary when
        // the caller's first step refers to it.
        List<String> all = new ArrayList<>(List.of("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO"));
        all.addAll(List.of(steps));
        // The pipeline is named AppTest, and jump targets such as AppTest-Target in the render
        // test point back into this same pipeline.
        return Server.run(new Pipeline("AppTest", all), null);
    }

    @Test
    void applicationBusinessObject() throws Exception
    {
        // TimeZoneBORepository and TimeZoneID are written before GetTimeZoneBOByID runs so that
        // the pipelet finds them in the dictionary. The TimeZoneBO it leaves behind is then passed
        // to setDefaultTimeZoneBO.
        PipelineDictionary dict = run("create Locale locale de_DE", "create CHF currency CHF",
                        "call ApplicationBO:setDisplayName(\"Testshop\", Locale)", "eval Name ApplicationBO:DisplayName(Locale)",
                        "eval CHFAllowed ApplicationBO:isCurrencyAllowed(CHF)",
                        "call ApplicationBO:Extension(\"CurrenciesManageable\"):setDefaultCurrency(CHF)",
                        "eval Default ApplicationBO:DefaultCurrency", "eval CHFAllowedNow ApplicationBO:isCurrencyAllowed(CHF)",
                        "call ApplicationBO:Extension(\"CurrenciesManageable\"):removeCurrency(CHF)",
                        "eval DefaultAfterRemove ApplicationBO:DefaultCurrency",
                        "eval TimeZoneBORepository ApplicationBO:Repository(\"TimeZoneBORepository\")", "set TimeZoneID Asia/Tokyo",
                        "pipelet com.cyrinor.component.i18n.pipelet.timezone.GetTimeZoneBOByID",
                        "call ApplicationBO:setDefaultTimeZoneBO(TimeZoneBO)", "eval Zone ApplicationBO:DefaultTimeZoneBO");
        assertEquals("Testshop", dict.get("Name"));
        // CHF is not allowed at first but is allowed once it becomes the default, so
        // setDefaultCurrency also adds the currency to the allowed ones.
        assertFalse((Boolean)dict.get("CHFAllowed"));
        assertTrue((Boolean)dict.get("CHFAllowedNow"));
        assertEquals("CHF", ((Currency)dict.get("Default")).getMnemonic());
        // without its own default the application falls back to the lead currency
        assertEquals("USD", ((Currency)dict.get("DefaultAfterRemove")).getMnemonic());
        assertEquals("Asia/Tokyo", ((TimeZoneBO)dict.get("Zone")).getID());
        // The object is taken out of the dictionary and changed directly, which shows that null is
        // accepted and clears the default time zone.
        ApplicationBO application = dict.get("ApplicationBO");
        application.setDefaultTimeZoneBO(null);
        assertNull(application.getDefaultTimeZoneBO());
    }

    @Test
    void createsLooksUpAndDeletesApplications() throws Exception
    {
        // GetApplicationBOByID reads ApplicationID and overwrites ApplicationBO, so Found is the
        // created application's URL identifier. The same lookup after the deletion leaves the
        // marker gone in place, and the pipeline stops before Reached is set, without throwing.
        PipelineDictionary dict = run("eval ApplicationBORepository ApplicationBO:Repository(\"ApplicationBORepository\")",
                        "create Type apptype cyrinor.B2CBackoffice",
                        "eval Created ApplicationBORepository:createApplicationBO(Type, \"bo-test\", \"ExampleSite\")",
                        "eval ApplicationID Created:ID", "pipelet com.cyrinor.component.application.pipelet.GetApplicationBOByID",
                        "eval Found ApplicationBO:UrlIdentifier", "eval All ApplicationBORepository:ApplicationBOs",
                        "call ApplicationBORepository:deleteApplicationBO(ApplicationID)",
                        "set ApplicationBO gone", "pipelet com.cyrinor.component.application.pipelet.GetApplicationBOByID",
                        "set Reached yes");
        assertEquals("bo-test", dict.get("Found"));
        assertTrue(((Collection<ApplicationBO>)dict.get("All")).stream().anyMatch(a -> a.getID().equals(dict.get("ApplicationID"))));
        assertEquals("gone", dict.get("ApplicationBO"));
        assertNull(dict.get("Reached"));
        // An unknown site makes createApplicationBO throw, and the exception comes out of run
        // rather than being kept in the dictionary.
        assertThrows(IllegalStateException.class, () -> run("eval R ApplicationBO:Repository(\"ApplicationBORepository\")",
                        "create Type apptype cyrinor.B2CBackoffice", "eval X R:createApplicationBO(Type, \"x\", \"NoSuchSite\")"));
    }

    @Test
    void currentApplicationAndRepositoryContext() throws Exception
    {
        PipelineDictionary dict = run("eval Owned ApplicationBO:OwnedRepositoryBO",
                        "eval ViaContext Owned:Extension(\"RepositoryBORepositories\"):Repository(\"ApplicationBORepository\")",
                        "eval Direct ApplicationBO:Repository(\"ApplicationBORepository\")",
                        "eval Executor ApplicationBO:Context:Variable(\"PipelineExecutor\")");
        // The application that the pipelet supplies is the server's own application, matched by
        // UUID.
        assertEquals(Server.getApplication().getUUID(), ((ApplicationBO)dict.get("ApplicationBO")).getID());
        // Going through the owned repository's extension returns the very same repository instance
        // as the direct lookup, not merely an equal one.
        assertSame(dict.get("Direct"), dict.get("ViaContext"));
        assertTrue(dict.get("Executor") instanceof PipelineExecutor);
        // Asking for a repository name that does not exist throws instead of returning null.
        assertThrows(IllegalStateException.class, () -> run("eval X ApplicationBO:Repository(\"NoSuchRepository\")"));
    }

    @Test
    void datesOfApplicationSessionAndRequest() throws Exception
    {
        PipelineDictionary dict = run("eval Now ApplicationBO:Extension(\"DateTime\"):CurrentDate",
                        "eval Request ApplicationBO:Extension(\"DateTime\"):RequestDate",
                        "eval Session ApplicationBO:Extension(\"DateTime\"):SessionDate");
        assertNotNull(dict.get("Now"));
        // All three dates come from one run, so the request date is not after the current date,
        // and the session date equals the request date.
        assertFalse(((Date)dict.get("Request")).after(dict.get("Now")));
        assertEquals((Date)dict.get("Request"), (Date)dict.get("Session"));
    }

    @Test
    void rendersJumpTargetInAnotherApplication() throws Exception
    {
        // RenderInApplication reads TargetApplicationBO and JumpTarget and continues at the start
        // node Target. There the lookup pipelet yields the target application, so RenderedIn is
        // render-test rather than the current application's identifier.
        PipelineDictionary dict = run("eval Repository ApplicationBO:Repository(\"ApplicationBORepository\")",
                        "create Type apptype cyrinor.B2CBackoffice",
                        "eval TargetApplicationBO Repository:createApplicationBO(Type, \"render-test\", \"ExampleSite\")",
                        "set JumpTarget AppTest-Target", "pipelet com.cyrinor.component.application.pipelet.RenderInApplication",
                        "start Target", "pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval RenderedIn ApplicationBO:UrlIdentifier");
        assertEquals("render-test", dict.get("RenderedIn"));
        // A jump target whose start node does not exist throws, even when the target is the
        // current application.
        assertThrows(IllegalArgumentException.class, () -> run("eval Repository ApplicationBO:Repository(\"ApplicationBORepository\")",
                        "eval TargetApplicationBO Repository:ApplicationBOByID(\"" + Server.getApplication().getUUID() + "\")",
                        "set JumpTarget AppTest-NoSuchStart", "pipelet com.cyrinor.component.application.pipelet.RenderInApplication"));
    }
}
