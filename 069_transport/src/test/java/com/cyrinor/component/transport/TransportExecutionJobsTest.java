/*
 * Runs the transport pipelets end to end as text-step pipelines on a booted server and checks what
 * they leave behind. Each test starts an FTP, SFTP or HTTP peer, or uses the mail outbox. It then
 * creates and updates a transport configuration for an organization, runs ExecuteTransport, and
 * compares the files left in the local and remote temporary folders. run adds the shared opening
 * steps and a closing "set Reached yes" marker, so a null Reached means a step left through its
 * error connector. Organizations are remembered in a static set, so a later run for the same name
 * looks up the domain made by an earlier one.
 */
package com.cyrinor.component.transport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.mail.capi.Mail;
import com.cyrinor.component.transport.capi.config.EmailTransportProcessConfigBO;
import com.cyrinor.component.transport.capi.config.FTPTransportProcessConfigBO;
import com.cyrinor.component.transport.capi.config.HTTPTransportProcessConfigBO;
import com.cyrinor.standin.OutboxMailService;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;
import com.cyrinor.standin.TransferPeers;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.KeyPair;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TransportExecutionJobsTest
{
    /**
     * Step prefix to which a config pipelet's simple name is appended, for example CONFIG +
     * "GetTransportConfiguration".
     */
    private static final String CONFIG = "pipelet com.cyrinor.component.transport.pipelet.config.";
    private static final String EXECUTE = "pipelet com.cyrinor.component.transport.pipelet.transport.ExecuteTransport";
    /**
     * Organizations whose configuration domain already exists. ExampleOrg is in it from the start,
     * so runs for it look the domain up by name. The set is static and grows as run meets new
     * names, so it lasts across tests.
     */
    private static final Set<String> ORGANIZATIONS = new HashSet<>(Set.of("ExampleOrg"));

    /**
     * JUnit gives each test a fresh folder here; tests use it as the transport's local location,
     * while remote is the root that the started peer serves.
     */
    @TempDir
    Path local;

    @TempDir
    Path remote;

    @BeforeAll
    static void boot() throws Exception
    {
        // Boots the server once for the whole class, with its output on standard out.
        Server.boot(System.out);
    }

    /** Runs the steps with the transport configuration repository of the organization (made on first use) and
        the peers, which it stops at the end. */
    private static PipelineDictionary run(String organization, String... steps) throws Exception
    {
        // The opening steps put the peers into Peers, copy their host into HostName and set the
        // user and password that the tests start their peers with. Set.add returns true only for a
        // name not yet seen. So the first run for an organization creates its domain with
        // createDomain, and later runs take the existing domain by name.
        List<String> lines = new ArrayList<>(List.of("create Peers instance " + TransferPeers.class.getName(), "eval HostName Peers:Host",
                        "set UserName shop", "set Password secret", "pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "create Domains instance com.cyrinor.beehive.core.capi.domain.DomainMgr",
                        ORGANIZATIONS.add(organization) ? "eval ConfigDomain Domains:createDomain(\"" + organization + "\", 2)"
                                        : "create ConfigDomain domain " + organization,
                        CONFIG + "GetTransportProcessConfigBORepository"));
        lines.addAll(Arrays.asList(steps));
        // This step is reached only if every step before it completed, which is why tests assert
        // Reached is null after a failed transport.
        lines.add("set Reached yes");
        PipelineDictionary dict = Server.run(new Pipeline("test", lines), null);
        ((TransferPeers)dict.get("Peers")).stop();
        return dict;
    }

    /** Steps that make a configuration of the type and process ID, with the local location. */
    private String[] create(String type, String processID)
    {
        // LocalLocation is set after CreateTransportConfiguration, so it reaches the configuration
        // through the Update step that the caller adds later.
        return new String[] { "set Type " + type, "set ProcessID " + processID, CONFIG + "CreateTransportConfiguration",
            "set LocalLocation " + local };
    }

    /**
     * Joins the step arrays in order, so a server start, the create steps and a test's own steps
     * become one varargs list for run.
     */
    private static String[] steps(String[]... parts)
    {
        List<String> result = new ArrayList<>();
        for (String[] part : parts)
        {
            result.addAll(Arrays.asList(part));
        }
        return result.toArray(new String[0]);
    }

    private static void write(Path file, int size) throws Exception
    {
        // Creating the parent folders first lets paths such as inbox/a.csv be written into an
        // empty temp folder.
        Files.createDirectories(file.getParent());
        Files.write(file, new byte[size]);
    }

    private static List<String> files(Path folder) throws Exception
    {
        // Lists the files under the folder as relative paths with forward slashes, as the
        // assertions compare them, for example inbox/done/a.csv.
        return new TransferPeers().getFiles(folder.toString());
    }

    @Test
    void ftpPullTakesTheMatchingFilesAndMovesThemToTheRemoteArchive() throws Exception
    {
        // Only a.csv matches the include pattern .*\.csv, so b.txt must stay in the remote inbox.
        write(remote.resolve("inbox/a.csv"), 10);
        write(remote.resolve("inbox/b.txt"), 10);
        PipelineDictionary dict = run("T1", steps(new String[] { "eval Port Peers:startFtp(\"" + remote + "\", \"shop\", \"secret\")" },
                        create("FTP", "pull"), new String[] { "set Protocol ftp", "set RemoteLocation inbox", "set Archive done",
                            "create Delete bool true", "set TransferDirection PULL", "set FileTransferType AUTO",
                            "set FileIncludePattern .*\\.csv", CONFIG + "UpdateFTPTransportConfiguration", EXECUTE }));
        assertEquals("yes", dict.get("Reached"));
        assertEquals(List.of("a.csv"), files(local));
        // With Delete true and Archive "done", the pulled a.csv is moved to inbox/done on the
        // server instead of staying in the inbox.
        assertEquals(List.of("inbox/b.txt", "inbox/done/a.csv"), files(remote));
    }

    @Test
    void sftpPushLogsInWithAKeyAndLeavesOutTheExcludedFiles() throws Exception
    {
        Path keys = Files.createDirectories(remote.resolve("keys"));
        // The private key is written encrypted with the passphrase keypass, which is why the
        // configuration's Password is set to keypass. The public key goes into the authorized_keys
        // file the SFTP server is given.
        KeyPair pair = KeyPair.genKeyPair(new JSch(), KeyPair.RSA, 2048);
        pair.writePrivateKey(keys.resolve("id_rsa").toString(), "keypass".getBytes());
        pair.writePublicKey(keys.resolve("authorized_keys").toString(), "shop");
        Path root = Files.createDirectories(remote.resolve("root/in"));
        write(local.resolve("a.csv"), 10);
        write(local.resolve("b.tmp"), 10);
        // the server knows another password: only the key lets the transport in
        PipelineDictionary dict = run("T2", steps(new String[] { "eval Port Peers:startSftp(\"" + root.getParent() + "\", \"shop\", \"other\", \""
                        + keys.resolve("authorized_keys") + "\")" }, create("SFTP", "push"), new String[] { "set Protocol sftp",
                            "set Password keypass", "set AuthenticationMethod KEY", "set KeyFilePath " + keys.resolve("id_rsa"),
                            "set RemoteLocation in", "create Delete bool true", "set TransferDirection PUSH",
                            "set FileExcludePattern .*\\.tmp", CONFIG + "UpdateSFTPTransportConfiguration", EXECUTE }));
        assertEquals("yes", dict.get("Reached"));
        // a.csv lands under in/ and is removed locally because Delete is true. b.tmp matches the
        // exclude pattern, so it is neither sent nor deleted.
        assertEquals(List.of("in/a.csv"), files(root.getParent()));
        assertEquals(List.of("b.tmp"), files(local));
    }

    @Test
    void ftpPushStopsAtTheTransferLimitAndKeepsWhatTheServerRefuses() throws Exception
    {
        // Each large file has 700,000 bytes. With the 1 MB limit of 1,048,576 bytes, a.bin alone
        // fits, while a.bin plus b.bin would need 1,400,000 bytes.
        write(local.resolve("a.bin"), 700_000);
        write(local.resolve("b.bin"), 700_000);
        write(local.resolve("c.bin"), 10);
        // Setting an early modification time makes a.bin the oldest file, the one the assertion
        // expects to be sent within the limit.
        local.resolve("a.bin").toFile().setLastModified(1_000_000_000_000L);
        // A 20-byte file already sits under c.bin's remote name. The assertions expect it to keep
        // its 20 bytes and the local c.bin to stay.
        write(remote.resolve("out/c.bin"), 20);
        PipelineDictionary dict = run("T3", steps(new String[] { "eval Port Peers:startFtp(\"" + remote + "\", \"shop\", \"secret\")" },
                        create("FTP", "limited"), new String[] { "set Protocol ftp", "set RemoteLocation out", "create Delete bool true",
                            "set TransferDirection PUSH", "set FileTransferType BINARY", "create TransferLimitInMB decimal 1",
                            CONFIG + "UpdateFTPTransportConfiguration", EXECUTE }));
        assertEquals("yes", dict.get("Reached"));
        assertEquals(List.of("out/a.bin", "out/c.bin"), files(remote), "the oldest file fits into the limit of 1 MB");
        assertEquals(20, Files.size(remote.resolve("out/c.bin")));
        assertEquals(List.of("b.bin", "c.bin"), files(local), "a file that could not be stored under its name stays");
    }

    @Test
    void failedFtpRunsTakeTheErrorConnector() throws Exception
    {
        PipelineDictionary dict = run("T4", steps(new String[] { "eval Port Peers:startFtp(\"" + remote + "\", \"shop\", \"secret\")" },
                        create("FTP", "wrong"), new String[] { "set Protocol ftp", "set Password wrong", "set TransferDirection PULL",
                            "set FileTransferType ASCII", CONFIG + "UpdateFTPTransportConfiguration", EXECUTE }));
        // The peer accepts only the password secret, so the run stops at ExecuteTransport before
        // the Reached marker.
        assertNull(dict.get("Reached"));
        assertTrue(((String)dict.get("ErrorMessage")).endsWith("Login was incorrect!"));
        // The second run for T4 finds the existing domain and loads the stored "wrong"
        // configuration. It then points the local location at a folder that does not exist, which
        // ExecuteTransport reports as an invalid configuration.
        dict = run("T4", "set Type FTP", "set ProcessID wrong", CONFIG + "GetTransportConfiguration",
                        "set LocalLocation " + local.resolve("missing"), CONFIG + "UpdateFTPTransportConfiguration", EXECUTE);
        assertTrue(((String)dict.get("ErrorMessage")).contains("Configuration is invalid"));
    }

    @Test
    void failedSftpRunsTakeTheErrorConnector() throws Exception
    {
        write(remote.resolve("inbox/a.csv"), 10);
        // The server step is kept in an array because each run stops its peers, so every run must
        // start the server again. The null argument gives the server no authorized key file.
        String[] server = { "eval Port Peers:startSftp(\"" + remote + "\", \"shop\", \"secret\", null)" };
        PipelineDictionary dict = run("T11", steps(server, create("SFTP", "wrong"), new String[] { "set Protocol sftp",
            "set Password wrong", "set AuthenticationMethod PASSPHRASE", "set RemoteLocation inbox", "set TransferDirection PULL",
            CONFIG + "UpdateSFTPTransportConfiguration", EXECUTE }));
        assertNull(dict.get("Reached"), "a pull that the server refuses to log in");
        assertEquals(List.of(), files(local));
        write(local.resolve("b.csv"), 10);
        // Reloads the stored configuration and switches it to PUSH with the same wrong password.
        // The remote side must still hold only its original file, so b.csv was not uploaded.
        dict = run("T11", steps(server, new String[] { "set Type SFTP", "set ProcessID wrong", CONFIG + "GetTransportConfiguration",
            "set Password wrong", "set TransferDirection PUSH", CONFIG + "UpdateSFTPTransportConfiguration", EXECUTE }));
        assertNull(dict.get("Reached"), "a push that the server refuses to log in");
        assertEquals(List.of("inbox/a.csv"), files(remote));
    }

    @Test
    void httpDownloadStoresTheFileUnderTheNameThatTheServerGives() throws Exception
    {
        write(remote.resolve("feeds/catalog.xml"), 10);
        PipelineDictionary dict = run("T5", steps(new String[] { "eval Port Peers:startHttp(\"" + remote + "\", \"shop\", \"secret\")" },
                        create("HTTP", "feed"), new String[] { "set Protocol http", "set RemoteLocation feeds/catalog.xml",
                            "set HTTPMethod GET", "set AuthenticationMethod BASIC", "set LocalFileName feed.xml",
                            CONFIG + "UpdateHTTPTransportConfiguration", EXECUTE }));
        assertEquals("yes", dict.get("Reached"));
        // The configured LocalFileName is feed.xml, yet the file is expected under catalog.xml,
        // the name the HTTP peer delivers.
        assertEquals(List.of("catalog.xml"), files(local));
    }

    @Test
    void httpAnswersADigestConfigurationsChallengeAndFailsOnAnErrorStatus() throws Exception
    {
        write(remote.resolve("feed.xml"), 10);
        String[] server = { "eval Port Peers:startHttp(\"" + remote + "\", \"shop\", \"secret\")" };
        PipelineDictionary dict = run("T6", steps(server, create("HTTP", "digest"), new String[] { "set Protocol http",
            "set RemoteLocation /feed.xml", "set HTTPMethod POST", "set AuthenticationMethod DIGEST",
            CONFIG + "UpdateHTTPTransportConfiguration", EXECUTE }));
        assertEquals("yes", dict.get("Reached"), "credentials of a DIGEST configuration answer the server's challenge");
        HTTPTransportProcessConfigBO config = dict.get("HTTPTransportProcessConfigBO");
        assertTrue(config.getEffectiveURL().toString().matches("http://[^/]+:\\d+/feed\\.xml"));
        assertEquals(List.of("feed.xml"), files(local));
        // Reuses the stored DIGEST configuration and changes only the remote location, so the peer
        // answers 404 for a file it does not have.
        dict = run("T6", steps(server, new String[] { "set ProcessID digest", CONFIG + "GetTransportConfiguration",
            "set RemoteLocation missing.xml", CONFIG + "UpdateHTTPTransportConfiguration", EXECUTE }));
        assertNull(dict.get("Reached"), "404");
        dict = run("T6", steps(server, new String[] { "set ProcessID digest", CONFIG + "GetTransportConfiguration",
            "set Password wrong", CONFIG + "UpdateHTTPTransportConfiguration", EXECUTE }));
        assertNull(dict.get("Reached"), "401");
        assertEquals(List.of("feed.xml"), files(local), "an error status stores no page");
        // The 10-byte check shows the earlier download was not overwritten by the error response.
        assertEquals(10, Files.size(local.resolve("feed.xml")), "nor replaces the download");
    }

    @Test
    void emailSendsTheFilesAsAttachmentsAndRemovesThem() throws Exception
    {
        write(local.resolve("report.csv"), 100);
        PipelineDictionary dict = run("T7", steps(create("EMAIL", "mail"), new String[] { "set MailFrom shop@example.com",
            "set MailTo ops@example.com;sales@example.com", "set MailSubject Daily report", "create Delete bool true",
            CONFIG + "UpdateEmailTransportConfiguration", EXECUTE }));
        assertEquals("yes", dict.get("Reached"));
        // The last mail in the outbox is taken as the one this run sent.
        Mail mail = OutboxMailService.getOutbox().get(OutboxMailService.getOutbox().size() - 1);
        assertEquals("Daily report", mail.getSubject());
        assertEquals("report.csv", mail.createAttachmentsIterator().next().getName());
        // Delete true removes the attached file from the local folder after sending.
        assertEquals(List.of(), files(local));
    }

    @Test
    void aMailThatTheMailServiceRefusesFailsTheTransport() throws Exception
    {
        write(local.resolve("setup.exe"), 100);
        PipelineDictionary dict = run("T8", steps(create("EMAIL", "refused"), new String[] { "set MailFrom shop@example.com",
            "set MailTo ops@example.com", "create Delete bool true", CONFIG + "UpdateEmailTransportConfiguration", EXECUTE }));
        assertTrue(((String)dict.get("ErrorMessage")).endsWith("The result is ERROR!"));
        // Even with Delete true, the file stays local when the mail service's result is an error.
        assertEquals(List.of("setup.exe"), files(local));
    }

    @Test
    void configurationsAreKeptPerOrganization() throws Exception
    {
        // The FTP configuration "gone" is created and then deleted in the same run, so a later
        // listing should count only "kept".
        run("T9", steps(create("EMAIL", "kept"), new String[] { "set MailTo a@example.com;b@example.com", "create TransferLimitInMB decimal 2",
            CONFIG + "UpdateEmailTransportConfiguration", "set Type FTP", "set ProcessID gone", CONFIG + "CreateTransportConfiguration",
            CONFIG + "DeleteTransportConfiguration" }));
        PipelineDictionary dict = run("T9", "set ProcessID kept", CONFIG + "GetTransportConfiguration", CONFIG + "GetAllTransportConfigurations");
        EmailTransportProcessConfigBO mail = dict.get("EmailTransportProcessConfigBO");
        // The MailTo value separated by ";" comes back as two addresses.
        assertEquals(List.of("a@example.com", "b@example.com"), mail.getMailToAddresses());
        // A limit of 2 MB is held in bytes: 2 × 1024 × 1024 = 2,097,152.
        assertEquals(2L * 1024 * 1024, mail.getTransferLimitInBytes().longValue());
        assertEquals(local.toFile(), mail.getEffectiveLocalLocation());
        assertEquals(1, ((Set<?>)dict.get("TransportProcessConfigBOs")).size(), "the deleted configuration is gone");
        // T10 is a new organization, so its domain is created empty and GetTransportConfiguration
        // fails before Reached.
        assertNull(run("T10", "set ProcessID kept", CONFIG + "GetTransportConfiguration").get("Reached"), "another organization has none");
    }

    @Test
    void dbInitAndMigrationMakeConfigurationsFromTheirBundles() throws Exception
    {
        // ExampleOrg is already in the organization set, so the run looks its domain up. Each
        // create step stores under its key whether the bundle produced a configuration.
        PipelineDictionary dict = run("ExampleOrg",
                        "create Prepared dbinit com.cyrinor.component.transport.dbinit.PrepareTransportConfiguration transport/dbinit/OrderExport",
                        "create Migrated dbmigrate com.cyrinor.component.transport.dbmigrate.AddTransportConfiguration transport/dbmigrate/CatalogFeed",
                        "set ProcessID OrderExport", CONFIG + "GetTransportConfiguration", "set ProcessID CatalogFeed",
                        CONFIG + "GetTransportConfiguration");
        assertEquals(true, dict.get("Prepared"));
        assertEquals(true, dict.get("Migrated"));
        // The two Get steps put their results under type-specific keys, so the FTP result and the
        // HTTP result are both still in the dictionary.
        FTPTransportProcessConfigBO export = dict.get("FTPTransportProcessConfigBO");
        assertEquals(new File("examples/share/transport/ExampleOrg/export"), export.getEffectiveLocalLocation());
        assertEquals(2121, export.getPort().intValue());
        // The bundle's limit of 10 MB is expected as 10 × 1024 × 1024 = 10,485,760 bytes.
        assertEquals(10L * 1024 * 1024, export.getTransferLimitInBytes().longValue());
        assertFalse(export.isDelete());
        assertEquals("https://localhost/feeds/catalog?format=xml&lang=en",
                        ((HTTPTransportProcessConfigBO)dict.get("HTTPTransportProcessConfigBO")).getEffectiveURL().toString());
    }

    @Test
    void dbInitMakesNothingOfABundleWithAnUnknownDomainOrABadNumber() throws Exception
    {
        PipelineDictionary dict = run("ExampleOrg",
                        "create BadPort dbinit com.cyrinor.component.transport.dbinit.PrepareTransportConfiguration transport/test/BadPort",
                        "create NoDomain dbinit com.cyrinor.component.transport.dbinit.PrepareTransportConfiguration transport/test/NoDomain",
                        "set ProcessID BadPort", CONFIG + "GetTransportConfiguration");
        // Both bundles report false, and no BadPort configuration is found afterwards, so the
        // marker is never reached.
        assertEquals(false, dict.get("BadPort"));
        assertEquals(false, dict.get("NoDomain"));
        assertNull(dict.get("Reached"));
    }
}
