/*
 * Checks a preparer that links back-office applications to their own organization under the
 * relation AccountManagerBORepository. application creates an organization holding one application
 * of a given type. run executes the preparer through a one-step pipeline as dbinit or dbmigrate
 * and returns its result. relation reads the stored relation at a position, so the tests can show
 * that no second entry was written.
 */
package com.cyrinor.component.b2b.dbinit.preparer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.internal.domain.ApplicationDomainRelationPO;
import com.cyrinor.beehive.core.internal.domain.ApplicationDomainRelationPOFactory;
import com.cyrinor.beehive.core.internal.domain.ApplicationDomainRelationPOKey;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AddB2BApplicationDomainRelationsToBackofficeApplicationsPreparerTest
{
    private static final String PREPARER = AddB2BApplicationDomainRelationsToBackofficeApplicationsPreparer.class.getName();
    private static final String RELATION = "AccountManagerBORepository";

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
    }

    /** Makes an organization and an application of the app type in it, as Organization and Application. */
    private static PipelineDictionary application(String organization, String appID) throws Exception
    {
        // Each call passes its own organization name, which also names the application created in
        // it.
        return Server.run(new Pipeline("test", List.of(
                        "create ApplicationMgr instance com.cyrinor.beehive.core.capi.domain.ApplicationMgr",
                        "create DomainMgr instance com.cyrinor.beehive.core.capi.domain.DomainMgr",
                        "create Site domain ExampleSite",
                        "eval Organization DomainMgr:createDomain(\"" + organization + "\", 2)",
                        "create Type apptype " + appID,
                        "eval Application ApplicationMgr:createApplication(Organization, Site, Type, \"" + organization + "\")")), null);
    }

    private static Object run(String kind) throws Exception
    {
        // The preparer's result comes back under Result; the tests expect TRUE from dbmigrate and
        // FALSE from dbinit.
        return Server.run(new Pipeline("test", List.of("create Result " + kind + " " + PREPARER)), null).get("Result");
    }

    private static ApplicationDomainRelationPO relation(Application application, int position)
    {
        // Finds the relation by application UUID, relation name and position, giving null if there
        // is none; the tests query position 1 to show that no entry follows the first.
        return ((ApplicationDomainRelationPOFactory)NamingMgr.getInstance().lookupFactory(ApplicationDomainRelationPO.class))
                        .getObjectByPrimaryKey(new ApplicationDomainRelationPOKey(application.getUUID(), RELATION, position));
    }

    @Test
    void migrationAddsRelationToOwnDomainOnce() throws Exception
    {
        PipelineDictionary backoffice = application("MigrationOrg", "cyrinor.B2CBackoffice");
        PipelineDictionary storefront = application("MigrationShopOrg", "cyrinor.SMBResponsive");
        // Migrating twice must not add a second relation, which the check of position 1 below
        // confirms.
        assertEquals(Boolean.TRUE, run("dbmigrate"));
        assertEquals(Boolean.TRUE, run("dbmigrate"));
        Application application = backoffice.get("Application");
        assertEquals(backoffice.get("Organization"), application.getRelatedDomain(RELATION));
        assertNull(relation(application, 1));
        // An application of another type gets no relation.
        assertNull(((Application)storefront.get("Application")).getRelatedDomain(RELATION));
    }

    @Test
    void existingRelationIsKeptAndDBInitDoesNothing() throws Exception
    {
        PipelineDictionary backoffice = application("KeptOrg", "cyrinor.B2CBackoffice");
        Application application = backoffice.get("Application");
        // dbinit returns FALSE and leaves the application without a relation.
        assertEquals(Boolean.FALSE, run("dbinit"));
        assertNull(application.getRelatedDomain(RELATION));
        Domain other = application("KeptOtherOrg", "cyrinor.SMBResponsive").get("Organization");
        // A relation set beforehand to another organization is kept by the migration, and no
        // second one is added.
        application.addDomainRelation(RELATION, other);
        run("dbmigrate");
        assertEquals(other, application.getRelatedDomain(RELATION));
        assertNull(relation(application, 1));
    }
}
