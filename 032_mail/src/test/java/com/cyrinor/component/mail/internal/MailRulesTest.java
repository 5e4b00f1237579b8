/*
 * Checks three mail rules against a booted server: how a subject tag is cut out of the content,
 * how the validator handler rejects mails by total size or attachment extension, and which
 * arguments an attachment needs.
 */
package com.cyrinor.component.mail.internal;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.component.mail.capi.Mail;
import com.cyrinor.component.mail.internal.chain.handler.MailValidatorHandler;
import com.cyrinor.component.service.capi.ServiceException;
import com.cyrinor.component.service.capi.chain.envelope.Envelope;
import com.cyrinor.component.service.capi.config.ConfigurationException;
import com.cyrinor.standin.Server;

import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MailRulesTest
{
    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
    }

    /**
     * Builds a validator from only the two settings under test: the size limit and the
     * comma-separated extension blacklist.
     */
    private static MailValidatorHandler validator(String maxSize, String blackList) throws ConfigurationException
    {
        Properties values = new Properties();
        values.setProperty("Mail.maxSize", maxSize);
        values.setProperty("Mail.blackListExtensions", blackList);
        return new MailValidatorHandler(new Configuration(values));
    }

    @Test
    void subjectIsTakenFromTheTagsAtTheStartOfTheContent()
    {
        MailMgrImpl mgr = new MailMgrImpl();
        Mail mail = mgr.createMail();
        mail.setContentType("text/html");
        // The opening tag is lowercase and the closing one capitalized, yet both match; the
        // subject is removed, leaving the HTML content as abcd.
        mgr.setMailContentAndSubject(mail, "ab<subject>Hi</Subject>cd");
        assertEquals("Hi", mail.getSubject());
        assertEquals("abcd", mail.getContentHTML());
        Mail late = mgr.createMail();
        late.setContentType("text/plain");
        // With 1000 characters ahead of it, the tag is not read as a subject and the text stays
        // whole.
        String text = "x".repeat(1000) + "<SUBJECT>late</SUBJECT>";
        mgr.setMailContentAndSubject(late, text);
        assertNull(late.getSubject());
        assertEquals(text, late.getContent());
    }

    @Test
    void validatorChecksSizeAndExtensions() throws Exception
    {
        Mail mail = new MailImpl();
        mail.setContent("12345");
        mail.addToAttachments(new MailAttachmentImpl("abc".getBytes(), "tool.Exe", "c1"));
        // Size 10 is 5 content characters, 3 attachment bytes and the 2 characters of c1.
        assertEquals(10, mail.getSize().intValue(), "content, attachment bytes and content ID");
        assertDoesNotThrow(() -> validator("10", "bat").onRequest(new Envelope<>(mail)));
        // A limit of 10 passes and 9 fails, so a mail exactly at the limit is accepted.
        assertThrows(ServiceException.class, () -> validator("9", "bat").onRequest(new Envelope<>(mail)));
        // The blacklisted exe matches the attachment's Exe ending regardless of case.
        assertThrows(ServiceException.class, () -> validator("100", "bat,exe").onRequest(new Envelope<>(mail)));
        Mail noExtension = new MailImpl();
        // A name without a dot has no extension, so even a blacklisted exe is not blocked.
        noExtension.addToAttachments(new MailAttachmentImpl("abc".getBytes(), "exe", null));
        assertDoesNotThrow(() -> validator("100", "exe").onRequest(new Envelope<>(noExtension)));
        assertThrows(ConfigurationException.class, () -> validator("ten", "exe"));
    }

    @Test
    void attachmentNeedsALocationOrNamedContent()
    {
        assertThrows(IllegalArgumentException.class, () -> new MailAttachmentImpl((byte[])null, "a.txt", null));
        assertThrows(IllegalArgumentException.class, () -> new MailAttachmentImpl("abc".getBytes(), null, null));
        assertEquals("a.txt", new MailAttachmentImpl("dir/a.txt", null, null).getName());
    }
}
