package com.cyrinor.component.mail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.mail.capi.Mail;
import com.cyrinor.component.mail.capi.MailResult;
import com.cyrinor.component.mail.internal.CoreMailResultWrapper;
import com.cyrinor.component.service.capi.chain.envelope.Envelope;
import com.cyrinor.standin.OutboxMailService;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * All tests run on one server booted for the class. The outbox is shared across tests, so checks
 * use the last mail or a count taken beforehand.
 */
class MailJobsTest
{
    private static final String PIPELET = "pipelet com.cyrinor.component.mail.pipelet.";

    @BeforeAll
    static void boot() throws Exception
    {
        // Boot output goes to standard out.
        Server.boot(System.out);
    }

    private static PipelineDictionary run(String... steps) throws Exception
    {
        // Each step is one pipeline line: set or create a dictionary value, or run a pipelet with
        // Key=Value arguments.
        return Server.run(new Pipeline("test", List.of(steps)), null);
    }

    private static Mail lastSent()
    {
        List<Mail> outbox = OutboxMailService.getOutbox();
        // Throws IndexOutOfBoundsException when nothing has been sent yet.
        return outbox.get(outbox.size() - 1);
    }

    @Test
    void composesAndUpdatesMails() throws Exception
    {
        // The bare set EmailFrom before UpdateMail leaves the sender that the mail got at
        // creation, as the log string below shows.
        PipelineDictionary dict = run("set EmailFrom shop@example.com", "create EmailTo iterator a@example.com b@example.com",
                        "set Content Plain text", "create EmailAttachments iterator examples/MailAttachment.txt",
                        PIPELET + "CreateMail EmailType=invoice DefaultEmailSubject=Invoice", "set EmailFrom",
                        "set EmailReply help@example.com", "create EmailCC iterator c@example.com",
                        PIPELET + "UpdateMail DefaultEmailEncoding=ISO-8859-1");
        Mail mail = dict.get("Email");
        // Subject first, then sender, then receivers in the given order with TO before CC, and
        // REPLY last.
        assertEquals("Subject: Invoice\nFROM: shop@example.com\nTO: a@example.com\nTO: b@example.com\nCC: c@example.com\n"
                        + "REPLY: help@example.com", ((com.cyrinor.component.service.capi.chain.message.Logable)mail).getLogString());
        assertEquals("Plain text", mail.getContent(), "content without a DOCTYPE is the plain text");
        assertNull(mail.getContentHTML());
        assertEquals("invoice", mail.getType());
        assertEquals("ISO-8859-1", mail.getEncoding());
        assertEquals(1, mail.getAttachmentsCount());
        assertEquals("MailAttachment.txt", mail.createAttachmentsIterator().next().getName());
        // With only a sender set, CreateMail fails with PipeletExecutionException.
        assertThrows(PipeletExecutionException.class, () -> run("set EmailFrom shop@example.com", PIPELET + "CreateMail"));
    }

    @Test
    void rendersMailsFromTemplatesAndSendsThem() throws Exception
    {
        PipelineDictionary dict = run("set MailFrom shop@example.com", "set MailTo a@example.com,b@example.com",
                        "set MailTemplate mail/OrderConfirmation", "set OrderNo 17", "set CustomerName Bea",
                        PIPELET + "ProcessMail WaitForResult=true");
        Mail mail = lastSent();
        assertEquals("Your order 17 is confirmed", mail.getSubject());
        assertTrue(mail.getContentHTML().startsWith("<!DOCTYPE html>\n<html><body><p>Dear Bea,"), mail.getContentHTML());
        assertEquals("text/html", mail.getContentType());
        assertEquals(3, mail.getReceiversCount());
        assertEquals("ok", dict.get("MailResult"));
        // 0 means every address was accepted; the last test shows the other aggregated values.
        assertEquals(0, (int)dict.get("AggregatedResult"));

        dict = run("set MailFrom shop@example.com", "set MailTo a@example.com;nobody", "set MailTemplate mail/OrderConfirmation",
                        PIPELET + "ProcessMail WaitForResult=true UseErrorConnector=true");
        // 300 is one address accepted and one refused for good. With the error connector taken,
        // MailResult stays unset.
        assertEquals(300, (int)dict.get("AggregatedResult"), "one address OK, one refused for good");
        assertNull(dict.get("MailResult"));

        dict = run("set MailFrom shop@example.com", "set MailTo a@example.com", "set MailTemplate mail/OrderConfirmation",
                        PIPELET + "ProcessMail");
        assertEquals("ok", dict.get("MailResult"), "without WaitForResult the pipelet waits for the result, its default");
    }

    @Test
    void sendsMailsThroughTheConfiguredService() throws Exception
    {
        PipelineDictionary dict = run("set EmailFrom shop@example.com", "create EmailTo iterator a@example.com",
                        "set EmailSubject Hello", PIPELET + "CreateMail", PIPELET + "SendMail");
        Envelope<Mail, MailResult> envelope = dict.get("MailResultEnvelope");
        // get waits for the result that SendMail put in the envelope. 250 is the SMTP code for an
        // accepted address.
        assertEquals(MailResult.RESULT_OK, envelope.get().getAggregatedResult());
        assertEquals(250, envelope.get().getResultForAddress("a@example.com"));
        assertEquals("Hello", lastSent().getSubject());
    }

    @Test
    void serviceChainRefusesLargeMailsAndBlackListedAttachments() throws Exception
    {
        // Counted first because other tests add to the shared outbox.
        int sent = OutboxMailService.getOutbox().size();
        // One attachment too large for the chain and one with a black-listed extension. Both end
        // with a validation ServiceException in the envelope.
        for (String attachment : new String[] { "README.md", "examples/setup.EXE" })
        {
            PipelineDictionary dict = run("set EmailFrom shop@example.com", "create EmailTo iterator a@example.com",
                            "create EmailAttachments iterator " + attachment, PIPELET + "CreateMail", PIPELET + "SendMail");
            Envelope<Mail, MailResult> envelope = dict.get("MailResultEnvelope");
            assertTrue(envelope.getServiceException().getMessage().contains("VALIDATION_ERROR"), attachment);
        }
        // ProcessMail goes through the same chain, so run.bat is refused as well.
        PipelineDictionary dict = run("set MailFrom shop@example.com", "set MailTo a@example.com", "set MailTemplate mail/OrderConfirmation",
                        "create MailAttachments iterator run.bat", PIPELET + "ProcessMail WaitForResult=true UseErrorConnector=true");
        assertNull(dict.get("MailResult"));
        assertEquals(sent, OutboxMailService.getOutbox().size(), "no refused mail reaches the outbox");
    }

    @Test
    void processMailReportsMissingData() throws Exception
    {
        PipelineDictionary dict = run("set MailFrom shop@example.com", "set MailTo a@example.com",
                        PIPELET + "ProcessMail UseErrorConnector=true", "set Reached yes");
        assertEquals("missingData", dict.get("MailResult"));
        assertNull(dict.get("Reached"), "the error connector ends the pipeline");
    }

    /** A mail result of the given SMTP codes for the addresses a0, a1, ... */
    private static CoreMailResultWrapper wrapper(Integer... codes)
    {
        // The wrapped result always reports 0, so the asserted values come from the wrapper's own
        // aggregation of the per-address codes.
        return new CoreMailResultWrapper(new MailResult()
        {
            @Override
            public int getAggregatedResult()
            {
                return 0;
            }

            @Override
            public java.util.Iterator<String> getAddresses()
            {
                // Addresses a0, a1, ...; the number after "a" indexes the codes.
                return java.util.stream.IntStream.range(0, codes.length).mapToObj(i -> "a" + i).iterator();
            }

            @Override
            public int getResultForAddress(String address)
            {
                return codes[Integer.parseInt(address.substring(1))];
            }

            @Override
            public boolean addException(Exception e)
            {
                return false;
            }
        });
    }

    @Test
    void coreMailResultAggregatesTheCodesOfTheAddresses()
    {
        // Worked values: only 2xx gives 0; 2xx with 4xx gives 100; only 4xx gives 200; 2xx with
        // 4xx and 5xx gives 300; 4xx with 5xx gives 400; no address, or code -1 alone, gives -1.
        assertEquals(0, wrapper(250, 251).getAggregatedResult());
        assertEquals(100, wrapper(250, 451).getAggregatedResult());
        assertEquals(200, wrapper(451).getAggregatedResult());
        assertEquals(300, wrapper(451, 250, 550).getAggregatedResult());
        assertEquals(400, wrapper(451, 550).getAggregatedResult());
        assertEquals(-1, wrapper().getAggregatedResult());
        assertEquals(-1, wrapper(-1).getAggregatedResult());
        CoreMailResultWrapper unknown = wrapper(-1, 250);
        // Code -1 counts as permanent error, temporary error and OK at once. Code 250 is OK but
        // not temporary.
        assertTrue(unknown.isPermanentErrorForAddress("a0") && unknown.isTemporaryErrorForAddress("a0") && unknown.isOKForAddress("a0"));
        assertTrue(unknown.isOKForAddress("a1") && !unknown.isTemporaryErrorForAddress("a1"));
    }
}
