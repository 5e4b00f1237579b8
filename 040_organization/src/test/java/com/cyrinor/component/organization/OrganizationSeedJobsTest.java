/*
 * Boots Server once, runs the seed pipeline and then the migration pipeline, and keeps each run's
 * dictionary for the tests to read by key. The migration builds on what the seed left:
 * TravelSiteCartridges is app_sf_b2b_v2:bc_organization after the seed and
 * bc_budget:app_sf_b2b_v2:bc_organization after the migration. Other tests run one preparer at a
 * time through Server.create and check its Boolean result, or drive ApplicationMgr directly.
 */
package com.cyrinor.component.organization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.organization.capi.channel.ApplicationMgr;
import com.cyrinor.component.organization.capi.channel.ApplicationType;
import com.cyrinor.component.organization.capi.channel.ChannelType;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.math.BigDecimal;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs J8, J11 and J12 of 040_organization as the start runs them: examples/OrganizationSeedJobs.pipeline, then
    examples/OrganizationMigration.pipeline. */
class OrganizationSeedJobsTest
{
    /**
     * Package prefix that, joined with a simple class name, gives the preparer class Server.create
     * is asked to run.
     */
    private static final String INIT = "com.cyrinor.component.organization.dbinit.preparer.";

    private static PipelineDictionary seed;
    private static PipelineDictionary migration;

    /**
     * Runs once for the class, before any test, and is the only place the static dictionaries are
     * assigned, so every test reads the same two results.
     */
    @BeforeAll
    static void run() throws Exception
    {
        Server.boot(System.out);
        // The second argument is null here, whereas PaymentJobsTest passes a PrintStream for the
        // runs whose printed text it inspects.
        seed = Server.run(Pipeline.read(Path.of("examples/OrganizationSeedJobs.pipeline")), null);
        migration = Server.run(Pipeline.read(Path.of("examples/OrganizationMigration.pipeline")), null);
    }

    @Test
    void registersChannelAndApplicationTypesWithTheirCartridges()
    {
        assertEquals("B2B-Kanal", seed.get("ChannelName"));
        assertEquals("B2B-Shop", seed.get("ApplicationName"));
        // assertSame rather than assertEquals: the default application must be the very instance
        // registered as the application type.
        assertSame(seed.get("ApplicationType"), seed.get("DefaultApplication"));
        // These are the same two cartridges as SiteCartridges in the opposite order, and the
        // string comparison makes that order part of the check.
        assertEquals("app_sf_b2b_v2:bc_organization", seed.get("AppCartridges"), "renamed with the channel type's cartridge");
        assertEquals("bc_organization:app_sf_b2b_v2", seed.get("SiteCartridges"));
    }

    @Test
    void mergesTheCartridgesOfAnApplicationTypeIntoTheSitesOfItsOrganizations()
    {
        assertEquals("app_sf_b2b_v2:bc_organization", seed.get("TravelSiteCartridges"), "Meridian's site, after the channel type's rename");
        assertEquals("bc_budget:app_sf_b2b_v2:bc_organization", migration.get("TravelSiteCartridges"), "after UpdateChannelCartridgeList");
    }

    @Test
    void seedsOrganizationDataAtDBInit()
    {
        assertEquals("Umbrella AG", seed.get("UmbrellaName"));
        assertNotNull(seed.get("Admin"), "the administrator of Organization-Create");
        assertEquals("ERP-200", seed.get("CostCenterERPID"));
        assertSame(seed.get("CostCenter"), seed.get("ResearchCostCenter"));
        assertSame(seed.get("Research"), seed.get("LabsParent"));
        // assertTrue takes a boolean, so a missing key unboxes into a NullPointerException instead
        // of an assertion failure.
        assertTrue((Boolean)seed.get("AdminIsLabManager"));
        assertTrue((Boolean)seed.get("AdminIsApprover"));
        assertEquals(new Money("EUR", new BigDecimal("2000")), seed.get("AdminBudgetAmount"));
        assertEquals(new Money("EUR", new BigDecimal("10000")), seed.get("ResearchBudgetAmount"));
        assertEquals("Headquarters", seed.get("HeadquartersName"));
        assertEquals("Bremen", seed.get("LabAddressCity"));
        // IDs are compared, so Buyer and Delegate need only denote the same user, not be the same
        // object.
        assertEquals(seed.<User> get("Buyer").getID(), seed.<User> get("Delegate").getID());
        assertNotNull(seed.get("Reporter"));
        assertEquals(1, (int)seed.get("ChannelStatus"));
        assertEquals("Umbrella channel", seed.get("ChannelDisplayName"));
    }

    @Test
    void migratesOrganizationData()
    {
        assertNotNull(migration.get("AddedAppType"));
        assertNotNull(migration.get("StarkReporter"), "the role given to an organization of the type that lacked it");
        // Only the prefix of the condition's text is fixed, and whatever follows "days" is not
        // checked.
        assertTrue(migration.get("StarkJobCondition").toString().startsWith("days"));
        assertEquals("bc_organization", migration.get("SiteCartridges"));
        assertTrue((Boolean)migration.get("CartridgeListsUpdated"));
        // The deletion removes one organization and one application type and leaves the other
        // organization in place.
        assertNull(migration.get("StarkAfterDeletion"));
        assertNotNull(migration.get("UmbrellaAfterDeletion"));
        assertNull(migration.get("AppTypeAfterDeletion"));
    }

    @Test
    void refusesPreparerRunsWithoutTheirParametersOrFiles()
    {
        // Each call passes the job kind, the preparer class and its string arguments, and false
        // means the preparer refused to run. This call lacks the third argument, the site
        // ExampleSite that the password test passes.
        assertFalse((Boolean)Server.create("dbinit", INIT + "OrganizationPreparer", "organization/dbinit/Organizations",
                        "organization/dbinit/OrganizationTexts"), "the execution site is missing");
        assertFalse((Boolean)Server.create("dbinit", INIT + "DepartmentPreparer", "organization/dbinit/Departments"));
        assertFalse((Boolean)Server.create("dbinit", INIT + "CostCenterPreparer", "organization/dbinit/Nothing", "x"));
        assertFalse((Boolean)Server.create("dbmigrate", "com.cyrinor.component.organization.dbmigrate.preparer.OrganizationJobPreparer",
                        "30", "organization/dbmigrate/Nothing"));
    }

    @Test
    void stopsAtAnUnacceptableAdministratorPassword()
    {
        // A digits-only password rule makes the administrator's password unacceptable, and it must
        // be set before the call to take effect.
        System.setProperty("user.password.regexp", "[0-9]+");
        try
        {
            assertFalse((Boolean)Server.create("dbinit", INIT + "OrganizationPreparer", "organization/dbinit/Organizations",
                            "organization/dbinit/OrganizationTexts", "ExampleSite"));
        }
        finally
        {
            // The rule is cleared in finally, so a failed assertion cannot leave it in place for
            // the next call or for other tests.
            System.clearProperty("user.password.regexp");
        }
        // With the rule cleared, this identical call succeeds, which shows the earlier false came
        // from the password and not from the data.
        assertTrue((Boolean)Server.create("dbinit", INIT + "OrganizationPreparer", "organization/dbinit/Organizations",
                        "organization/dbinit/OrganizationTexts", "ExampleSite"), "an organization that exists is skipped");
    }

    @Test
    void keepsTypeCodesUniqueAndMovesTheDefaultApplicationOfARemovedType() throws Exception
    {
        ApplicationMgr mgr = NamingMgr.getManager(ApplicationMgr.class);
        Domain domain = NamingMgr.getManager(DomainMgr.class).getDomainByName("ExampleOrg");
        ChannelType channel = mgr.createChannelType(domain, 90, "app_test");
        // Channel type codes are unique, so a second type with code 90 is refused even though it
        // has another cartridge.
        assertThrows(IllegalArgumentException.class, () -> mgr.createChannelType(domain, 90, "app_other"));
        assertThrows(IllegalArgumentException.class, () -> mgr.createChannelType(domain, 91, ""));
        // Application type 90 is accepted although channel type 90 exists, so the two kinds keep
        // their codes apart.
        ApplicationType first = mgr.createApplicationType(domain, 90);
        ApplicationType second = mgr.createApplicationType(domain, 91);
        assertThrows(IllegalArgumentException.class, () -> mgr.createApplicationType(domain, 91));
        mgr.setDefaultChannelApplication(channel, first);
        // Registering second twice must not add it twice: the count of 2 is first, as the default,
        // plus second.
        mgr.registerChannelApplication(channel, second);
        mgr.registerChannelApplication(channel, second);
        assertEquals(2, channel.getChannelApplicationsCount(), "registered once");
        // Removing the default's type hands the default to second, the one application left, and
        // lookup by code 90 then returns null.
        mgr.removeApplicationType(first);
        assertSame(second, channel.getDefaultChannelApplication());
        assertNull(mgr.getApplicationTypeByID(90));
    }
}
