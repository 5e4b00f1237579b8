/*
 * Drives the transport pipelets through short pipelines built from step lines and checks the
 * dictionary each one leaves: creating, merging, replacing and deleting configurations, the error
 * connector, running an email transport, the key file validator, the domains a transport may
 * target, and protocol names and text file filters. run adds a last step that sets Reached, so a
 * null Reached means the pipeline left early. repository puts a new domain and its configuration
 * repository ahead of the given steps, so no two pipelines share configurations.
 */
package com.cyrinor.component.transport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.transport.capi.ASCIIFileNameFilter;
import com.cyrinor.component.transport.capi.FileTransferType;
import com.cyrinor.component.transport.capi.TransportProtocol;
import com.cyrinor.component.transport.capi.config.EmailTransportProcessConfigBO;
import com.cyrinor.component.transport.capi.config.FTPTransportProcessConfigBO;
import com.cyrinor.component.transport.capi.config.SFTPTransportProcessConfigBO;
import com.cyrinor.standin.OutboxMailService;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TransportJobsTest
{
    /**
     * Prefix of a step that runs a pipelet of the config package; the class name follows, and a
     * step may add arguments after a space, as in UpdateMode=Replace.
     */
    private static final String CONFIG = "pipelet com.cyrinor.component.transport.pipelet.config.";
    /**
     * Counts the domains made so far by every test of the class; each repository call raises it
     * first, so the third call names its domain TransportJobs3 and no two pipelines get the same
     * domain.
     */
    private static int organizations;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
    }

    private static PipelineDictionary run(String... steps) throws Exception
    {
        // Copied into an ArrayList because Arrays.asList gives a fixed-size list, and the add
        // below would throw UnsupportedOperationException on it.
        List<String> lines = new ArrayList<>(Arrays.asList(steps));
        // Reached only if no earlier step left the pipeline, for example through an error
        // connector; tests read Reached to tell the two cases apart.
        lines.add("set Reached yes");
        return Server.run(new Pipeline("test", lines), null);
    }

    /** Steps that put the transport configuration repository (069_transport's) of a new organization, as the
        application gives it. */
    private static String[] repository(String... steps)
    {
        // The domain is made after the application is fetched and before
        // GetTransportProcessConfigBORepository runs, so the repository that pipelet puts belongs
        // to the new domain and the caller's steps start on an empty repository.
        List<String> lines = new ArrayList<>(List.of("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "create Domains instance com.cyrinor.beehive.core.capi.domain.DomainMgr",
                        "eval ConfigDomain Domains:createDomain(\"TransportJobs" + (++organizations) + "\", 2)",
                        CONFIG + "GetTransportProcessConfigBORepository"));
        lines.addAll(Arrays.asList(steps));
        return lines.toArray(new String[0]);
    }

    @Test
    void maintainsTransportConfigurationsByMergeOrReplace() throws Exception
    {
        // Trace: the first update stores FTPS, the host, port 2121, BINARY and the archive; the
        // second, without a mode, brings gopher, an empty host and archive, and TEXT; the evals
        // record what survived before the last update replaces.
        PipelineDictionary dict = run(repository("set Type FTP", "set ProcessID ftp-export", CONFIG + "CreateTransportConfiguration",
                        "set DisplayName Order export", "set Protocol FTPS", "set HostName transfer.local", "create Port int 2121",
                        "set LocalLocation var\\export", "set TransferDirection PUSH", "set FileTransferType BINARY",
                        "create Delete bool true", "set Archive done", CONFIG + "UpdateFTPTransportConfiguration",
                        "set Protocol gopher", "set HostName", "set Archive", "set FileTransferType TEXT",
                        CONFIG + "UpdateFTPTransportConfiguration", "eval MergedArchive FTPTransportProcessConfigBO:Archive",
                        "eval MergedHost FTPTransportProcessConfigBO:HostName", "eval MergedProtocol FTPTransportProcessConfigBO:Protocol",
                        "eval MergedType FTPTransportProcessConfigBO:FileTransferType",
                        CONFIG + "UpdateFTPTransportConfiguration UpdateMode=Replace"));
        FTPTransportProcessConfigBO ftp = dict.get("FTPTransportProcessConfigBO");
        assertSame(ftp, dict.get("TransportProcessConfigBO"));
        assertEquals("transfer.local", dict.get("MergedHost"), "merge keeps what an empty value does not replace");
        assertEquals(TransportProtocol.FTPS, dict.get("MergedProtocol"), "an unknown protocol is ignored");
        // TEXT does not replace BINARY under merge and becomes null under replace, so the update
        // treats it like an invalid value.
        assertEquals(FileTransferType.BINARY, dict.get("MergedType"));
        assertEquals("done", dict.get("MergedArchive"));
        // Under replace the emptied archive and host come back as empty text but the protocol and
        // transfer type as null; the display name, never emptied, keeps its first value.
        assertEquals("", ftp.getArchive(), "replace sets what is empty or invalid to null (an empty text, for a column)");
        assertNull(ftp.getProtocol());
        assertEquals("", ftp.getHostName());
        assertNull(ftp.getFileTransferType());
        assertEquals("Order export", ftp.getDisplayName());
        // The step gave a backslash as the separator; the stored location uses a forward slash.
        assertEquals("var/export", ftp.getLocalLocation());
        assertEquals(2121, ftp.getPort().intValue());
        assertTrue(ftp.isDelete());

        // An email configuration is made by display name and an SFTP one by process ID; then the
        // email one is fetched again by its derived ID.
        dict = run(repository("set Type EMAIL", "set DisplayName Daily reports", CONFIG + "CreateTransportConfigurationByName",
                        "set MailTo a@example.com;b@example.com", "set MailSubject Reports", CONFIG + "UpdateEmailTransportConfiguration",
                        "set Type SFTP", "set ProcessID sftp-import", CONFIG + "CreateTransportConfiguration", "set AuthenticationMethod KEY",
                        "set KeyFilePath keys/id_rsa", CONFIG + "UpdateSFTPTransportConfiguration", "set ProcessID Dailyreports",
                        CONFIG + "GetTransportConfiguration", CONFIG + "GetAllTransportConfigurations"));
        EmailTransportProcessConfigBO mail = dict.get("EmailTransportProcessConfigBO");
        // MailTo is split at the semicolon into two addresses, in their given order.
        assertEquals(List.of("a@example.com", "b@example.com"), mail.getMailToAddresses());
        // The process ID is the display name Daily reports without its space.
        assertEquals("Dailyreports", mail.getProcessID());
        // GetTransportConfiguration ran after the SFTP steps, so the generic key holds the fetched
        // email configuration again.
        assertSame(mail, dict.get("TransportProcessConfigBO"));
        assertEquals("keys/id_rsa", ((SFTPTransportProcessConfigBO)dict.get("SFTPTransportProcessConfigBO")).getKeyFilePath());
        assertEquals(2, ((Collection<?>)dict.get("TransportProcessConfigBOs")).size());
        PageableIterator<?> pageable = dict.get("PageableTransportProcessConfigs");
        assertEquals(15, pageable.getPageSize());
        assertEquals(2, pageable.getElementCount());
        dict = run(repository("set Type EMAIL", "set ProcessID reports", CONFIG + "CreateTransportConfiguration",
                        "set MailTo a@example.com", "set BCCAddresses b@example.com", CONFIG + "UpdateEmailTransportConfiguration",
                        "remove BCCAddresses", CONFIG + "UpdateEmailTransportConfiguration UpdateMode=Replace"));
        assertEquals("yes", dict.get("Reached"));
        assertEquals(List.of(), ((EmailTransportProcessConfigBO)dict.get("EmailTransportProcessConfigBO")).getBCCAddresses(),
                        "replace without a list clears it");

        dict = run(repository("set Type SFTP", "set ProcessID sftp", CONFIG + "CreateTransportConfiguration",
                        CONFIG + "DeleteTransportConfiguration", "eval Left TransportProcessConfigBORepository:TransportProcessConfigBOs"));
        assertNull(dict.get("TransportProcessConfigBO"), "the deleted configuration leaves the dictionary");
        assertNull(dict.get("SFTPTransportProcessConfigBO"));
        // Zero, since the repository belongs to this pipeline's own new domain and held only the
        // deleted configuration.
        assertEquals(0, ((Collection<?>)dict.get("Left")).size());
    }

    @Test
    void sftpKeyFileOnlyWithKeyAuthentication() throws Exception
    {
        // Trace: under PASSPHRASE the key path is not stored, and the eval writes that null back
        // into KeyFilePath, so the KEY update has no path to store; replacing with no method then
        // leaves both fields null.
        PipelineDictionary dict = run(repository("set Type SFTP", "set ProcessID s1", CONFIG + "CreateTransportConfiguration",
                        "set AuthenticationMethod PASSPHRASE", "set KeyFilePath keys/id_rsa", "set TransferDirection sideways",
                        CONFIG + "UpdateSFTPTransportConfiguration", "eval KeyFilePath SFTPTransportProcessConfigBO:KeyFilePath",
                        "set AuthenticationMethod KEY", CONFIG + "UpdateSFTPTransportConfiguration", "set AuthenticationMethod",
                        CONFIG + "UpdateSFTPTransportConfiguration UpdateMode=Replace"));
        SFTPTransportProcessConfigBO sftp = dict.get("SFTPTransportProcessConfigBO");
        assertNull(dict.get("KeyFilePath"), "a passphrase login takes no key file");
        // sideways matches no direction, so the direction stays unset rather than failing the
        // pipeline, as Reached shows.
        assertNull(sftp.getTransportDirection(), "an unknown direction is ignored");
        assertEquals("yes", dict.get("Reached"));
        assertNull(sftp.getAuthenticationMethod(), "replace without a method clears it");
        assertNull(sftp.getKeyFilePath());
    }

    @Test
    void unknownConfigurationTypesAndProcessIDsTakeTheErrorConnector() throws Exception
    {
        // Each of these pipelines must stop before the Reached step.
        assertNull(run(repository("set Type GOPHER", "set ProcessID g", CONFIG + "CreateTransportConfiguration")).get("Reached"));
        assertNull(run(repository("set ProcessID none", CONFIG + "GetTransportConfiguration")).get("Reached"));
        assertNull(run(repository("set Type FTP", "set ProcessID taken", CONFIG + "CreateTransportConfiguration", "set Type SFTP",
                        CONFIG + "CreateTransportConfiguration")).get("Reached"), "a process ID that another type has");
    }

    @Test
    void runsConfiguredTransports(@TempDir Path reports) throws Exception
    {
        // Mails already in the outbox are counted first, so the check below looks only for the one
        // this transport sends.
        int sent = OutboxMailService.getOutbox().size();
        // GetTransportTypes runs first; the email configuration points its local location at the
        // temporary directory and gets a sender and one recipient before ExecuteTransport runs it.
        PipelineDictionary dict = run(repository("pipelet com.cyrinor.component.transport.pipelet.transport.GetTransportTypes",
                        "set Type EMAIL", "set ProcessID reports", CONFIG + "CreateTransportConfiguration", "set LocalLocation " + reports,
                        "set MailFrom shop@example.com", "set MailTo ops@example.com", CONFIG + "UpdateEmailTransportConfiguration",
                        "pipelet com.cyrinor.component.transport.pipelet.transport.ExecuteTransport"));
        assertEquals(List.of("EMAIL", "HTTP", "FTP", "SFTP"), new ArrayList<>((Collection<?>)dict.get("TransportConfigurationTypes")));
        assertEquals("yes", dict.get("Reached"));
        assertEquals(sent + 1, OutboxMailService.getOutbox().size());
        // An email configuration with no recipient, so ExecuteTransport reports an invalid
        // configuration through ErrorMessage.
        dict = run(repository("set Type EMAIL", "set ProcessID nobody", CONFIG + "CreateTransportConfiguration",
                        "pipelet com.cyrinor.component.transport.pipelet.transport.ExecuteTransport"));
        assertTrue(((String)dict.get("ErrorMessage")).contains("Configuration is invalid"), "a mail to nobody");
    }

    @Test
    void keyFileIsRequiredForKeyAuthentication() throws Exception
    {
        // Step text that attaches the key file validator to the KeyFilePath parameter held in Key.
        String validator = "call Key:addValidator(com.cyrinor.component.transport.internal.validators.TransportKeyFilePathValidator.class)";
        // Trace: with KEY and a blank path the form fails, with id_rsa it passes, and with both
        // values null it passes, since no method asks for a key file.
        PipelineDictionary dict = run("create Form instance com.cyrinor.beehive.core.capi.webform.Form",
                        "eval Method Form:addParameter(\"AuthenticationMethod\", \"KEY\")", "eval Key Form:addParameter(\"KeyFilePath\", \" \")",
                        validator, "eval WithoutKey Form:validate", "call Key:setValue(\"id_rsa\")", "eval WithKey Form:validate",
                        "call Key:setValue(null)", "call Method:setValue(null)", "eval NoMethod Form:validate");
        assertFalse((Boolean)dict.get("WithoutKey"));
        assertTrue((Boolean)dict.get("WithKey"));
        assertTrue((Boolean)dict.get("NoMethod"));
    }

    @Test
    void listsTheTargetsOfTransportRelations() throws Exception
    {
        // A channel gets REPOSITORY relations to a repository, a recycle bin and the site, and a
        // BUYING relation to a buyer; only the plain repository should be listed.
        PipelineDictionary dict = run("create Domains instance com.cyrinor.beehive.core.capi.domain.DomainMgr", "create Site domain ExampleSite",
                        "eval Channel Domains:createAttachedUnit(\"T4-Channel\", Site)",
                        "eval Repository Domains:createAttachedUnit(\"T4-Repository\", Site)",
                        "eval Recycled Domains:createAttachedUnit(\"T4-RecycleBin\", Site)",
                        "eval Buyer Domains:createAttachedUnit(\"T4-Buyer\", Site)",
                        "call Domains:addToRelatedDomains(\"REPOSITORY\", 1, Channel, Repository)",
                        "call Domains:addToRelatedDomains(\"REPOSITORY\", 1, Channel, Recycled)",
                        "call Domains:addToRelatedDomains(\"BUYING\", 1, Channel, Buyer)",
                        "call Domains:addToRelatedDomains(\"REPOSITORY\", 1, Channel, Site)",
                        "pipelet com.cyrinor.component.transport.pipelet.config.GetTransportDomains");
        Collection<?> domains = dict.get("TransportDomains");
        List<String> names = domains.stream().map(d -> ((com.cyrinor.beehive.core.capi.domain.Domain)d).getDomainName())
                        .filter(n -> n.startsWith("T4-")).collect(Collectors.toList());
        assertEquals(List.of("T4-Repository"), names, "not a recycle bin, a site or the target of another relation");
    }

    @Test
    void protocolsAndTextFileTypes()
    {
        // forName ignores case and accepts the text that toString gives.
        assertSame(TransportProtocol.SFTP, TransportProtocol.forName("Sftp"));
        assertSame(TransportProtocol.FTPS, TransportProtocol.forName(TransportProtocol.FTPS.toString()));
        assertEquals(990, TransportProtocol.FTPS.getDefaultPort().intValue());
        assertThrows(IllegalArgumentException.class, () -> TransportProtocol.forName(" "));
        assertThrows(IllegalArgumentException.class, () -> TransportProtocol.forName("gopher"));
        // Without the property, the filter accepts a TXT extension in capitals and rejects a name
        // whose .txt is not at the end, and a blank name.
        ASCIIFileNameFilter filter = new ASCIIFileNameFilter();
        assertTrue(filter.accept(null, "LOG.TXT"));
        assertFalse(filter.accept(null, "log.txt.bak"));
        assertFalse(filter.accept(null, " "));
        // A filter made while this list is set accepts .edi in any case and rejects .txt, so the
        // list takes the place of the default.
        System.setProperty("TransportFileTypes", ".csv;.edi");
        try
        {
            ASCIIFileNameFilter configured = new ASCIIFileNameFilter();
            assertTrue(configured.accept(null, "orders.EDI"));
            assertFalse(configured.accept(null, "orders.txt"));
        }
        finally
        {
            System.clearProperty("TransportFileTypes");
        }
    }
}
