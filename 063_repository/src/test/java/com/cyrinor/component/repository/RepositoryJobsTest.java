/*
 * Boots a server once for the class, then runs short pipelines of text steps ("pipelet", "eval",
 * "create", "call") and checks the values those steps left in the returned pipeline dictionary.
 * REPOSITORIES is a shared prefix: it gets the application business object, its context, a
 * repository factory for RepositoryBORepository, and from that the repositories. concat appends
 * each test's own steps to that prefix. The tests cover lookup by name, by ID and of all
 * repositories, the repository ID of a domain-scoped extension, and the mapper from persistent
 * objects to business objects, including its refusal of an extension that is no object mapper.
 */
package com.cyrinor.component.repository;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.repository.capi.PersistentObjectToBusinessObjectMapper;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RepositoryJobsTest
{
    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
    }

    private static PipelineDictionary run(String... steps) throws Exception
    {
        // Wraps the steps in a pipeline named "test", passes null as Server.run's second argument
        // and returns the dictionary that the run filled.
        return Server.run(new Pipeline("test", List.of(steps)), null);
    }

    /**
     * The order of these steps matters because each eval reads names set by earlier steps: Factory
     * needs BOContext, and Repositories needs both Factory and BOContext.
     */
    private static final String[] REPOSITORIES = {
        "pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
        "eval BOContext ApplicationBO:Context",
        "eval Factory BOContext:Engine:RepositoryFactory(com.cyrinor.component.repository.capi.RepositoryBORepository.class)",
        "eval Repositories Factory:createRepository(BOContext)" };

    @Test
    void looksUpRepositoriesByNameIDAndAll() throws Exception
    {
        // The last step checks that an unknown name yields null instead of failing the run.
        PipelineDictionary dict = run(concat(REPOSITORIES, "eval Org Repositories:RepositoryBOByName(\"ExampleOrg\")",
                        "eval OrgID Org:ID", "eval ByID Repositories:RepositoryBOByID(OrgID)",
                        "eval All Repositories:AllRepositoryBOs",
                        "eval Unknown Repositories:RepositoryBOByName(\"NoSuchDomain\")"));
        RepositoryBO org = dict.get("Org");
        assertEquals("ExampleOrg", org.getName());
        // assertSame requires the lookup by ID to return the very instance found by name, not
        // merely an equal one.
        assertSame(org, dict.get("ByID"));
        assertTrue(((Collection<?>)dict.get("All")).contains(org));
        assertNull(dict.get("Unknown"));
    }

    @Test
    void domainScopedExtensionUsesTheRepositoryDomain() throws Exception
    {
        PipelineDictionary dict = run(concat(REPOSITORIES, "eval Org Repositories:RepositoryBOByName(\"ExampleOrg\")",
                        "eval TimeZones Org:Extension(\"TimeZoneBORepository\")", "eval ID TimeZones:RepositoryID"));
        // The extension's RepositoryID must equal the repository's own ID, which shows the
        // extension is scoped to that repository's domain.
        assertEquals(((RepositoryBO)dict.get("Org")).getID(), dict.get("ID"));
    }

    @Test
    void mapsPersistentObjectThroughRepositoryContext() throws Exception
    {
        PipelineDictionary dict = run("create Mapper instance " + PersistentObjectToBusinessObjectMapper.class.getName(),
                        "call Mapper:setBoToPOmapperExtensionID(\"ApplicationBORepository\")",
                        "create Application application", "eval BO Mapper:resolve(Application)");
        assertEquals(Server.getApplication().getUUID(), ((BusinessObject)dict.get("BO")).getID());

        // a repository that is no object mapper is refused
        Exception e = assertThrows(IllegalStateException.class, () -> run(
                        "create Mapper instance " + PersistentObjectToBusinessObjectMapper.class.getName(),
                        "call Mapper:setBoToPOmapperExtensionID(\"TimeZoneBORepository\")",
                        "create Application application", "eval BO Mapper:resolve(Application)"));
        // run reports the failure as an IllegalStateException, and the IllegalArgumentException
        // from the mapper arrives as its cause.
        assertTrue(e.getCause() instanceof IllegalArgumentException);
    }

    private static String[] concat(String[] head, String... tail)
    {
        // The head comes first and the tail follows it, so the 4 REPOSITORIES steps plus 5 test
        // steps give a 9-step array.
        String[] all = new String[head.length + tail.length];
        System.arraycopy(head, 0, all, 0, head.length);
        System.arraycopy(tail, 0, all, head.length, tail.length);
        return all;
    }
}
