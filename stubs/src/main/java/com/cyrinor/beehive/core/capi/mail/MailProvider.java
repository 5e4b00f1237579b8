/* Stand-in of the host server's core mail provider, handed on to the mail component (032_mail): a template
   (templates/<directory>/<name>.isml, the name given with or without ".isml") makes a mail of the mail
   manager; a mail goes, with its receivers (each list separated by ";" or ",") and attachments (files by
   path), to the application's send-mail service (the stand-in's outbox). Its result is the core result of
   the component's result (CoreMailResultWrapper); a mail that the service refuses has the result ERROR (1). */
package com.cyrinor.beehive.core.capi.mail;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.template.TemplateIdentifier;
import com.cyrinor.component.mail.capi.MailConstants;
import com.cyrinor.component.mail.capi.MailMgr;
import com.cyrinor.component.mail.capi.SendMailService;
import com.cyrinor.component.mail.internal.CoreMailResultWrapper;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;

import javax.inject.Inject;
import javax.servlet.ServletException;

public class MailProvider
{
    @Inject
    private MailMgr mailMgr;

    public Mail processTemplate(TemplateIdentifier template)
    {
        TemplateIdentifier identifier = new TemplateIdentifier(template.getName().replaceFirst("\\.isml$", ""));
        identifier.setLanguage(template.getLanguage());
        try
        {
            return new Mail(mailMgr.createMail(identifier));
        }
        catch(ServletException | IOException e)
        {
            throw new SystemException(e);
        }
    }

    public MailResult sendMail(Mail aMail, String subject, String to, String cc, String bcc, String from,
                    Iterator<String> attachments)
    {
        com.cyrinor.component.mail.capi.Mail mail = aMail.getMail();
        mail.setSubject(subject);
        addReceivers(mail, MailConstants.ADDRESS_TYPE_FROM, from);
        addReceivers(mail, MailConstants.ADDRESS_TYPE_TO, to);
        addReceivers(mail, MailConstants.ADDRESS_TYPE_CC, cc);
        addReceivers(mail, MailConstants.ADDRESS_TYPE_BCC, bcc);
        while (attachments.hasNext())
        {
            String path = attachments.next();
            mail.addToAttachments(mailMgr.createAttachment(path, new File(path).getName(), null));
        }
        SendMailService service = mailMgr.getSendMailService();
        try
        {
            return new CoreMailResultWrapper(service.sendMail(mail).get());
        }
        catch(Exception e)
        {
            Logger.warn(this, "The mail {} was not sent: {}", subject, e.getMessage());
            return new Refused();
        }
    }

    private static void addReceivers(com.cyrinor.component.mail.capi.Mail mail, String type, String addresses)
    {
        for (String address : addresses == null ? new String[0] : addresses.split("[;,]"))
        {
            if (!address.isBlank())
            {
                mail.addReceiver(type, address.trim());
            }
        }
    }

    /** The result of a mail that the send-mail service refused: ERROR, for no address. */
    private static class Refused implements MailResult
    {
        @Override
        public int getAggregatedResult()
        {
            return 1;
        }

        @Override
        public int getResultCodeForAddress(String aMailAddress)
        {
            return -1;
        }

        @Override
        public boolean isPermanentErrorForAddress(String aMailAddress)
        {
            return true;
        }

        @Override
        public boolean isTemporaryErrorForAddress(String aMailAddress)
        {
            return false;
        }

        @Override
        public boolean isOKForAddress(String aMailAddress)
        {
            return false;
        }

        @Override
        public Iterator<String> getAdresses()
        {
            return Collections.emptyIterator();
        }
    }
}
