/*
 * Tests the dashboard nodes end to end by booting a server once and running short pipelines of
 * text steps, whose results land in a PipelineDictionary that the assertions read. Each run first
 * makes a new user from a login and binds that user's dashboard extension, so the tests use
 * distinct logins to keep their dashboards apart on the shared server. Steps such as rename and
 * add act on whatever dashboard the last node left under DashboardBO, so the order of the steps
 * decides which dashboard they change.
 */
package com.cyrinor.component.dashboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.dashboard.capi.DashboardBO;
import com.cyrinor.component.dashboard.capi.DashboardBORepository;
import com.cyrinor.component.dashboard.capi.WidgetType;
import com.cyrinor.component.dashboard.capi.WidgetTypeRegistry;
import com.cyrinor.component.dashboard.internal.WidgetTypeImpl;
import com.cyrinor.component.dashboard.internal.orm.WidgetPO;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DashboardJobsTest
{
    /**
     * A node is run by appending its simple class name to this prefix, giving a full pipelet step.
     */
    private static final String PIPELET = "pipelet com.cyrinor.component.dashboard.pipelet.";

    /**
     * The server is booted once for the whole class, so data made by one test stays visible to the
     * next.
     */
    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
    }

    /** Runs the steps after making a user of that login and putting its dashboard extension as the repository. */
    private static PipelineDictionary run(String login, String... steps) throws Exception
    {
        // The login is pasted between quotes into an eval step, so it must not contain a quote;
        // the repository is bound under the key DashboardBORepository, which some tests read back
        // from the returned dictionary.
        List<String> lines = new ArrayList<>(List.of("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval User ApplicationBO:Repository(\"UserBORepository\"):createUserBO(\"" + login + "\")",
                        "eval DashboardBORepository User:Extension(\"UserBODashboardExtension\")"));
        // The caller's steps come after the setup so that User and the repository are already in
        // the dictionary.
        lines.addAll(Arrays.asList(steps));
        return Server.run(new Pipeline("test", lines), null);
    }

    private static List<String> names(Object dashboards)
    {
        // The map keeps the collection's iteration order, so comparing the result with a list also
        // checks the order of the dashboards.
        return ((Collection<?>)dashboards).stream().map(d -> ((DashboardBO)d).getDisplayName()).collect(Collectors.toList());
    }

    private static List<String> ids(Object widgetTypes)
    {
        return ((Collection<?>)widgetTypes).stream().map(t -> ((WidgetType)t).getID()).collect(Collectors.toList());
    }

    @Test
    void createsRenamesListsAndDeletesDashboardsWithTheirWidgets() throws Exception
    {
        // Trace: Start is made and saved as Start, then Work is made and renamed to Office;
        // widgets of types addresses and regions are added to Office and the addresses one is
        // deleted; Office is reloaded by ID and its widgets read; the list is saved as Before;
        // then Start is deleted and the list is read again.
        PipelineDictionary dict = run("db.anna", "set DisplayName Start", PIPELET + "CreateDashboardBO", "eval Start DashboardBO",
                        "set DisplayName Work", PIPELET + "CreateDashboardBO", "set DisplayName Office", PIPELET + "RenameDashboardBO",
                        "set WidgetTypeID addresses", PIPELET + "GetWidgetTypeByID", PIPELET + "AddWidgetToDashboardBO",
                        "eval Addresses WidgetBO", "set WidgetTypeID regions", PIPELET + "GetWidgetTypeByID",
                        PIPELET + "AddWidgetToDashboardBO", "eval WidgetID Addresses:ID", PIPELET + "DeleteWidgetBO",
                        "eval DashboardID DashboardBO:ID", PIPELET + "GetDashboardBOByID", "eval Widgets DashboardBO:WidgetBOs",
                        "eval WidgetType DashboardBO:WidgetBOs:iterator:next:WidgetType:ID", PIPELET + "GetAllDashboardBOs",
                        "eval Before DashboardBOs", "eval DashboardID Start:ID", PIPELET + "DeleteDashboardBO",
                        PIPELET + "GetAllDashboardBOs");
        // Office keeps the position of Work, so renaming does not move a dashboard in the list.
        assertEquals(List.of("Start", "Office"), names(dict.get("Before")));
        // Two widgets were added and one deleted, leaving one.
        assertEquals(1, ((Collection<?>)dict.get("Widgets")).size());
        assertEquals("regions", dict.get("WidgetType"));
        assertEquals(List.of("Office"), names(dict.get("DashboardBOs")));
    }

    @Test
    void displayNamesAreUniqueAmongTheDashboardsOfOneUser() throws Exception
    {
        // The rename acts on Work, the dashboard made last, and asks for Start, a name the same
        // user already has.
        PipelineDictionary taken = run("db.ben", "set DisplayName Start", PIPELET + "CreateDashboardBO",
                        "set DisplayName Work", PIPELET + "CreateDashboardBO", "set DisplayName Start", PIPELET + "RenameDashboardBO");
        assertEquals("Work", ((DashboardBO)taken.get("DashboardBO")).getDisplayName(), "renaming to a taken name is refused");
        // Setting its own name again on the first dashboard is allowed, but the second create with
        // that name adds nothing, so the repository lists one dashboard.
        PipelineDictionary twice = run("db.ben2", "set DisplayName Start", PIPELET + "CreateDashboardBO",
                        "call DashboardBO:setDisplayName(\"Start\")", PIPELET + "CreateDashboardBO");
        assertEquals(List.of("Start"), names(((DashboardBORepository)twice.get("DashboardBORepository")).getDashboardBOs()),
                        "a dashboard keeps its own name, and a second dashboard of that name is refused");
        // A separate login gets its own name space, so the same name is accepted there.
        PipelineDictionary other = run("db.carl", "set DisplayName Start", PIPELET + "CreateDashboardBO");
        assertEquals("Start", ((DashboardBO)other.get("DashboardBO")).getDisplayName(), "another user may use the name");
    }

    @Test
    void aUserReachesOnlyHisOwnDashboards() throws Exception
    {
        PipelineDictionary dora = run("db.dora", "set DisplayName Mine", PIPELET + "CreateDashboardBO", "eval DashboardID DashboardBO:ID");
        String id = (String)dora.get("DashboardID");
        // The second user gets the first user's ID but has a different repository, so the delete
        // and the lookup both miss it.
        PipelineDictionary emil = run("db.emil", "set DashboardID " + id, PIPELET + "DeleteDashboardBO", PIPELET + "GetDashboardBOByID");
        assertNull(emil.get("DashboardBO"), "another user's dashboard is not found");
        // The first run's dictionary still holds the first user's repository, which finds the
        // dashboard unharmed.
        assertNotNull(((DashboardBORepository)dora.get("DashboardBORepository")).getDashboardBOByID(id), "nor deleted");
    }

    @Test
    void deletingADashboardDeletesItsWidgetsAndWidgetsOfUnknownTypesShowAPlaceholder() throws Exception
    {
        // calendar is not among the three registered types listed by a later test, yet a widget of
        // it is still added and its type answers with placeholder values.
        PipelineDictionary dict = run("db.fred", "set DisplayName Gone", PIPELET + "CreateDashboardBO", "set WidgetTypeID calendar",
                        PIPELET + "GetWidgetTypeByID", PIPELET + "AddWidgetToDashboardBO", "eval URI WidgetBO:WidgetType:URI",
                        "eval Name WidgetBO:WidgetType:DisplayName", "eval WidgetID WidgetBO:ID", "eval DashboardID DashboardBO:ID",
                        PIPELET + "DeleteDashboardBO");
        assertEquals("placeholder:calendar", dict.get("URI"));
        assertEquals("Unavailable Widget", dict.get("Name"));
        // The widget row is looked up directly through the ORM factory; null means deleting the
        // dashboard also removed its widget.
        assertNull(NamingMgr.getInstance().lookupFactory(WidgetPO.class)
                        .getObjectByPrimaryKeyObject(new PersistentObjectPOKey((String)dict.get("WidgetID"))));
    }

    @Test
    void findsWidgetTypesByIDAndByTheNameOfTheirCategory() throws Exception
    {
        // The category name is set three times: a display name, the same word in lower case, and
        // an empty value, each followed by the same node.
        PipelineDictionary dict = run("db.gina", PIPELET + "GetAllWidgetTypes", "eval All WidgetTypes", "set categoryName Settings",
                        PIPELET + "GetWidgetTypesByCategory", "eval Settings WidgetTypes", "set categoryName settings",
                        PIPELET + "GetWidgetTypesByCategory", "eval ByCategoryID WidgetTypes", "set categoryName ",
                        PIPELET + "GetWidgetTypesByCategory", "eval NoCategory WidgetTypes", "set WidgetTypeID preferences",
                        PIPELET + "GetWidgetTypeByID");
        // The IDs are not alphabetical here, so this order can only come from sorting by display
        // name.
        assertEquals(List.of("regions", "addresses", "preferences"), ids(dict.get("All")), "sorted by display name");
        assertEquals(List.of("regions", "preferences"), ids(dict.get("Settings")));
        assertTrue(((Collection<?>)dict.get("ByCategoryID")).isEmpty(), "categories are found by their display name");
        // An empty category name filters nothing and yields every type in the same order.
        assertEquals(ids(dict.get("All")), ids(dict.get("NoCategory")));
        WidgetType preferences = (WidgetType)dict.get("WidgetType");
        assertEquals("The user's locale, language, currency and time zone.", preferences.getDescription());
        assertEquals(1, preferences.getConfigurationParameters().size());
    }

    @Test
    void theFirstTypeOfAnIDStaysAndAPropertyGroupIsAddedOnce() throws Exception
    {
        // The registry is the shared one of the object graph, so anything added here is seen by
        // the other tests.
        WidgetTypeRegistry registry = NamingMgr.getObjectGraph().getInstance(WidgetTypeRegistry.class);
        WidgetTypeImpl second = NamingMgr.getObjectGraph().getInstance(WidgetTypeImpl.class);
        second.setId("regions");
        second.addPropertyGroup("com.cyrinor.component.user.capi.UserBOPreferencesExtension");
        second.addPropertyGroup("com.cyrinor.component.user.capi.UserBOPreferencesExtension");
        // A second type with the ID regions is added; the next assertions show that the registry
        // keeps the first, so the other tests are unaffected.
        registry.addWidgetType(second);
        // The same property group was added twice but gives one configuration parameter.
        assertEquals(1, second.getConfigurationParameters().size());
        assertTrue(registry.getWidgetTypeByID("regions").getConfigurationParameters().isEmpty());
        assertEquals("regions", second.getDisplayName(), "without a display name key the ID is shown");
    }
}
