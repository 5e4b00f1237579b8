/* Stand-in of the send-mail service adapter that a mail server's service cartridge provides (not in the
   repository), as a service configuration names it (032_mail's services/SendMail.properties). A mail runs
   through the chain of the configuration, then goes to the outbox, which prints it. Like a mail server, the
   outbox answers each recipient (TO, CC, BCC) with an SMTP code: 250 for a well-formed address, 553 for any
   other; the aggregated result combines the MailResult bits of the codes (no recipient: RESULT_NOT_SEND). */
package com.cyrinor.standin;

import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.component.mail.capi.Mail;
import com.cyrinor.component.mail.capi.MailReceiver;
import com.cyrinor.component.mail.capi.MailResult;
import com.cyrinor.component.mail.capi.SendMailService;
import com.cyrinor.component.service.capi.chain.ServiceChainMgr;
import com.cyrinor.component.service.capi.chain.envelope.Envelope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class OutboxMailService implements SendMailService
{
    private static final List<Mail> OUTBOX = Collections.synchronizedList(new ArrayList<>());

    private final Configuration configuration;

    @Inject
    private ServiceChainMgr serviceChainMgr;

    public OutboxMailService(Configuration configuration)
    {
        this.configuration = configuration;
    }

    /** The mails delivered so far, the latest last. */
    public static List<Mail> getOutbox()
    {
        return OUTBOX;
    }

    @Override
    public Envelope<Mail, MailResult> sendMail(Mail mail)
    {
        return serviceChainMgr.invoke(configuration, new Envelope<Mail, MailResult>(mail), envelope -> envelope.receive(deliver(mail)));
    }

    @Override
    public String getServiceID()
    {
        return configuration.getString("ServiceID", null);
    }

    private static MailResult deliver(Mail mail)
    {
        Result result = new Result();
        StringBuilder text = new StringBuilder("outbox: mail " + mail.getSubject());
        for (Iterator<MailReceiver> it = mail.createReceiversIterator(); it.hasNext(); )
        {
            MailReceiver receiver = it.next();
            String type = receiver.getType();
            String address = receiver.getAddress();
            text.append("\n    ").append(type).append(": ").append(address);
            if (type.equals("TO") || type.equals("CC") || type.equals("BCC"))
            {
                // Only 250 or 553 ever comes back, because the address is judged by its form
                // alone; a mail server can also answer 4xx for a passing failure or refuse a
                // mailbox it does not know.
                result.codes.put(address, address != null && address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? 250 : 553);
                text.append(" -> ").append(result.codes.get(address));
            }
        }
        text.append("\n    ").append(mail.getContentType()).append(", ").append(mail.getEncoding())
                        .append(", ").append(mail.getAttachmentsCount()).append(" attachments");
        text.append("\n    ").append(mail.getContentNull() ? mail.getContentHTML() : mail.getContent());
        OUTBOX.add(mail);
        System.out.println(text);
        return result;
    }

    /** The result of a delivery: the SMTP code of each recipient. */
    private static class Result implements MailResult
    {
        private final Map<String, Integer> codes = new LinkedHashMap<>();
        private final List<Exception> exceptions = new ArrayList<>();

        @Override
        public int getAggregatedResult()
        {
            int result = codes.isEmpty() ? RESULT_NOT_SEND : 0;
            for (int code : codes.values())
            {
                result |= code < 300 ? RESULT_OK : code < 500 ? RESULT_ERROR_TEMPORARY : RESULT_ERROR_PERMANENT;
            }
            return result;
        }

        @Override
        public Iterator<String> getAddresses()
        {
            return codes.keySet().iterator();
        }

        @Override
        public int getResultForAddress(String address)
        {
            return codes.getOrDefault(address, -1);
        }

        @Override
        public boolean addException(Exception e)
        {
            return exceptions.add(e);
        }

        @Override
        public String toString()
        {
            return "MailResult" + codes;
        }
    }
}
