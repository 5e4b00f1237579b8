/*
 * Boots the server and runs the whole GDPR example pipeline once before any test, keeping its
 * dictionary in a static field that the first group of tests only reads. The later tests build
 * their own short pipelines, each prefixed with the lookup of the request repository and of a
 * request type, and check the refusals and rules of the request, export and deletion nodes. All
 * runs share one server, so requests, IDs and users made in one run stay for the next.
 */
package com.cyrinor.component.gdpr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestBO;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestBODeleteAccountExtension;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestBODoubleOptInExtension;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of 027_gdpr as the start runs them (examples/GdprJobs.pipeline), then the rules they rest on. */
class GdprJobsTest
{
    /**
     * A node step is this prefix plus the node's simple class name, with optional configuration
     * after a space.
     */
    private static final String NODES = "pipelet com.cyrinor.component.gdpr.pipelet.";

    /**
     * Filled once by the setup and never changed, so tests that read it do not depend on each
     * other's order.
     */
    private static PipelineDictionary jobs;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        // Path.of with a relative path resolves against the working directory, so the tests must
        // be run from the module directory.
        jobs = Server.run(Pipeline.read(Path.of("examples/GdprJobs.pipeline")), null);
    }

    private static String text(String key)
    {
        // The dictionary's get is generic; the cast to Object picks String.valueOf(Object), so an
        // absent key gives the text null and any other value its toString.
        return String.valueOf((Object)jobs.get(key));
    }

    /** Runs the steps after the lookup of the application's request repository and the request type. */
    private static PipelineDictionary run(String requestType, String... steps) throws Exception
    {
        // The request type name is pasted between quotes into an eval step and resolved through a
        // new enum provider instance, so RequestType is set before the caller's steps run.
        List<String> all = new ArrayList<>(List.of("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval PersonalDataRequestBORepository ApplicationBO:Repository(\"PersonalDataRequestBORepository\")",
                        "create Types instance com.cyrinor.component.gdpr.internal.RequestTypeEnumProvider",
                        "eval RequestType Types:ByName(\"" + requestType + "\")"));
        all.addAll(Arrays.asList(steps));
        // Each call runs a new pipeline with a fresh dictionary; only what the nodes persisted
        // carries over between runs.
        return Server.run(new Pipeline("test", all), null);
    }

    @Test
    void recordsTheRequestsOfUsersAndAnonymousOnes()
    {
        // Request IDs are eight digits with leading zeros; the anonymous request made later in the
        // job run gets the next number.
        assertEquals("00000001", text("DataRequestID"));
        assertEquals("Eve Adams", text("DataRequester"));
        assertEquals("eve@example.test", text("DataRequestEmail"));
        assertEquals("INITIAL", text("DataRequestStatus"));
        assertEquals("true", text("Registered"));
        // The customer is held in an Optional, so its text starts with Optional and the customer
        // class name.
        assertTrue(text("DataRequestCustomer").startsWith("Optional[ORMCustomerBOImpl"), "Hooli, Eve's customer");
        assertEquals("true", text("PendingDataRequest"));
        assertEquals("false", text("PendingDeleteRequest"));
        assertEquals("OPEN", text("FoundStatus"));
        assertEquals("00000002", text("AnonymousRequestID"));
        assertEquals("Dan Doe", text("AnonymousRequester"));
        assertEquals("false", text("AnonymousRegistered"));
        assertEquals("false", text("DeleteRequestAfterDeletion"));
    }

    @Test
    void confirmsRequestsByALinkThatExpires()
    {
        // Only the length of the hash is checked, as its value is not fixed by the job run.
        assertEquals(36, text("LinkHash").length());
        assertEquals("false", text("LinkExpired"));
        // After removal the dictionary holds no value for the hash, so get returns null.
        assertNull(jobs.get("LinkHashRemoved"));
        assertEquals("true", text("LinkExpiredNow"));
    }

    @Test
    void exportsTheRowsThatNameTheUserAsJsonInAZipFile() throws Exception
    {
        assertEquals("true", text("Exported"));
        // The name joins an organization part, the requester's first and last name and the request
        // ID with underscores, and ends in .zip.
        assertEquals("ExampleOrg_Eve_Adams_00000001.zip", text("ExportFileName"));
        assertEquals("true", text("ExportFileExists"));
        assertEquals("false", text("ExportFileExistsAfterDeletion"), "deleted with its request");
        Map<String, String> entries = new TreeMap<>();
        // The zip is closed by try-with-resources once its entries are read.
        try (ZipFile zip = new ZipFile(jobs.<File>get("AnonymousExportFile")))
        {
            // Collections.list turns the Enumeration of entries into a list that the for-each loop
            // can walk.
            for (ZipEntry entry : java.util.Collections.list(zip.entries()))
            {
                // Each entry is read whole as UTF-8 into a TreeMap, so the key list is sorted and
                // does not depend on the order inside the zip.
                entries.put(entry.getName(), new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        assertEquals(List.of("BASICPROFILE.json", "BASKET.json"), new ArrayList<>(entries.keySet()), "Bob's, whose basket notifies Dan");
        // The JSON keys name a table and a column joined by a slash and are written with a space
        // on each side of the colon.
        assertTrue(entries.get("BASKET.json").contains("\"BASKET_AV/value\" : \"dan@example.test\""));
        assertTrue(entries.get("BASKET.json").contains("\"BASKET/purchaseCurrencyCode\" : \"USD\""), "the row's own column");
        // Lower-casing the text first catches the column name in any casing.
        assertFalse(entries.get("BASKET.json").toLowerCase().contains("ownerid"), "a filtered column");
    }

    @Test
    void deletesTheAccountThroughTheCustomerDeletionChain()
    {
        assertEquals("true", text("DeleteAllowed"));
        assertEquals("true", text("PendingDeleteRequestNow"));
        assertEquals("true", text("DeletionSuccessful"));
        assertEquals("false", text("DeleteAllowedAfter"));
        // After the deletion chain the user can no longer be found, while the customer keeps one
        // user.
        assertNull(jobs.get("EveAfterDeletion"));
        assertEquals(1, jobs.<Collection<?>>get("HooliUsers").size());
        // The requester's name and email stay on requests made before the deletion.
        assertEquals("Eve Adams", text("DataRequesterAfterDeletion"), "kept on her requests before the deletion");
        assertEquals("eve@example.test", text("DataRequestEmailAfterDeletion"));
        assertEquals("NotReristeredUser", text("Error"));
    }

    @Test
    void findsAUserByBusinessPartnerNumber()
    {
        assertEquals("eve.adams", text("FoundLogin"));
    }

    @Test
    void exportNeedsAnOpenRequestWithData() throws Exception
    {
        // A request of status INITIAL is refused for export, and its export extension has no file
        // before any export.
        PipelineDictionary initial = run("REQUEST_DATA", "set Email nobody@example.test",
                        NODES + "CreatePersonalDataRequestBOForAnonymousUser RequestStatus=INITIAL",
                        "eval Export PersonalDataRequestBO:Extension(com.cyrinor.component.gdpr.capi.PersonalDataRequestBOExportExtension.class)",
                        "eval FileBeforeExport Export:ExportFile", NODES + "GeneratePersonalDataZip");
        assertNull(initial.get("FileBeforeExport"), "no file before an export");
        assertEquals("ERROR_ExportNotAllowed", initial.get("Error"));
        // An open data request for an address that no data names gets a different error from a
        // refused one.
        PipelineDictionary open = run("REQUEST_DATA", "set Email nobody@example.test",
                        NODES + "CreatePersonalDataRequestBOForAnonymousUser RequestStatus=OPEN", NODES + "GeneratePersonalDataZip");
        assertEquals("ERROR_ExportDataNotAvailable", open.get("Error"), "no basket notifies the address");
        // A delete request is refused for export even when open, so only data requests export.
        PipelineDictionary delete = run("DELETE_DATA", "set Email nobody@example.test",
                        NODES + "CreatePersonalDataRequestBOForAnonymousUser RequestStatus=OPEN", NODES + "GeneratePersonalDataZip");
        assertEquals("ERROR_ExportNotAllowed", delete.get("Error"), "a request to delete data");
    }

    @Test
    void aFailedAccountDeletionMayBeRetriedAndOnlyOpenDeleteRequestsMayDelete() throws Exception
    {
        // An anonymous delete request has no registered user, so the deletion node sets an error
        // instead of deleting.
        PipelineDictionary dict = run("DELETE_DATA", "set Email nobody@example.test",
                        NODES + "CreatePersonalDataRequestBOForAnonymousUser RequestStatus=OPEN", NODES + "DeleteCustomerAccount");
        assertEquals("NotReristeredUser", dict.get("Error"));
        PersonalDataRequestBO request = dict.get("PersonalDataRequestBO");
        PersonalDataRequestBODeleteAccountExtension deletion = request.getExtension(PersonalDataRequestBODeleteAccountExtension.class);
        // The extension records that the deletion started but did not succeed, which keeps it
        // allowed for a retry.
        assertTrue(deletion.isDeletionStarted());
        assertFalse(deletion.isDeletionSuccessful());
        assertTrue(deletion.isDeleteAccountAllowed(), "a failed deletion may be retried");
        // Only the status of the request object is changed here; once it is COMPLETED, deletion is
        // no longer allowed.
        request.setRequestStatus(com.cyrinor.component.gdpr.capi.RequestStatus.COMPLETED);
        assertFalse(deletion.isDeleteAccountAllowed());
    }

    @Test
    void requestIDsSkipTakenOnesAndOnlyUnfinishedRequestsArePending() throws Exception
    {
        // These steps make a customer of type SMB with a group extension, a user in it and the
        // user's personal data extension, then take NextID from the generator before any request
        // of this test is made.
        String[] user = { "eval CustomerBORepository ApplicationBO:Repository(\"CustomerBORepository\")",
                        "eval Business CustomerBORepository:CustomerTypeProvider:CustomerTypeByID(\"SMB\")",
                        "eval Users CustomerBORepository:createCustomerBO(\"GDPR-2001\", Business):Extension(\"GroupCustomer\")",
                        "eval UserBO Users:createUserBO(\"ray.gdpr\")",
                        "eval PersonalData UserBO:Extension(com.cyrinor.component.gdpr.capi.user.UserBOPersonalDataExtension.class)",
                        "create Generator instance com.cyrinor.component.gdpr.capi.PersonalDataRequestIDGenerator",
                        "eval NextID Generator:generateRequestID(PersonalDataRequestBORepository)" };
        List<String> steps = new ArrayList<>(Arrays.asList(user));
        // Three requests are made with the statuses COMPLETED, CANCELLED and IN_PROGRESS, and the
        // pending check runs after each, so each answer reflects the requests made so far.
        steps.addAll(List.of(NODES + "CreatePersonalDataRequestBOForUser RequestStatus=COMPLETED",
                        "eval Completed PersonalData:hasPendingPersonalDataRequest(RequestType)",
                        "eval CompletedHash PersonalDataRequestBO:Extension(com.cyrinor.component.gdpr.capi.PersonalDataRequestBODoubleOptInExtension.class):ConfirmationLinkHash",
                        NODES + "CreatePersonalDataRequestBOForUser RequestStatus=CANCELLED",
                        "eval Cancelled PersonalData:hasPendingPersonalDataRequest(RequestType)",
                        NODES + "CreatePersonalDataRequestBOForUser RequestStatus=IN_PROGRESS",
                        "eval InProgress PersonalData:hasPendingPersonalDataRequest(RequestType)"));
        PipelineDictionary dict = run("REQUEST_DATA", steps.toArray(new String[0]));
        assertEquals(Boolean.FALSE, dict.get("Completed"));
        // The completed request got no confirmation link hash, since only requests of status
        // INITIAL get one.
        assertNull(dict.get("CompletedHash"), "only initial requests get a confirmation link");
        assertEquals(Boolean.FALSE, dict.get("Cancelled"));
        assertEquals(Boolean.TRUE, dict.get("InProgress"));
        PersonalDataRequestBO inProgress = dict.get("PersonalDataRequestBO");
        // Assigning a hash to an in-progress request throws, matching the rule above.
        assertThrows(IllegalStateException.class,
                        () -> inProgress.getExtension(PersonalDataRequestBODoubleOptInExtension.class).assignConfirmationLinkHash());

        // Trace: generating NextID used the value n, and the three requests took n+1 to n+3; the
        // next run takes n+4 by hand, so the generator has to skip it and return n+5.
        int next = Integer.parseInt(dict.get("NextID"));
        // String.format with %08d pads with zeros to eight digits, so for example n+4 = 12 gives
        // 00000012, the form the generator returns.
        PipelineDictionary taken = run("REQUEST_DATA", "create Status instance com.cyrinor.component.gdpr.internal.RequestStatusEnumProvider",
                        "eval Open Status:ByName(\"OPEN\")",
                        "eval Taken PersonalDataRequestBORepository:createPersonalDataRequestBO(\"" + String.format("%08d", next + 4) + "\", RequestType, Open)",
                        "create Generator instance com.cyrinor.component.gdpr.capi.PersonalDataRequestIDGenerator",
                        "eval Following Generator:generateRequestID(PersonalDataRequestBORepository)");
        assertEquals(String.format("%08d", next + 5), taken.get("Following"), "3 requests took IDs, the next is taken");
    }

    @Test
    void theRequestNodesRefuseWhatTheyCannotDo() throws Exception
    {
        // The node is run with no RequestStatus configuration and fails with a
        // PipeletExecutionException.
        assertThrows(PipeletExecutionException.class, () -> run("REQUEST_DATA", "eval UserBO ApplicationBO:Repository(\"UserBORepository\"):UserBOByID(\"none\")",
                        NODES + "CreatePersonalDataRequestBOForUser"), "no status configured");
        // A lookup of an unknown ID leaves the result empty, while a delete of the same ID throws.
        PipelineDictionary notFound = run("REQUEST_DATA", "set PersonalDataRequestID none", NODES + "GetPersonalDataRequestBOByID");
        assertNull(notFound.get("PersonalDataRequestBO"));
        assertThrows(PipeletExecutionException.class,
                        () -> run("REQUEST_DATA", "set PersonalDataRequestID none", NODES + "DeletePersonalDataRequestBOByID"));
    }
}
