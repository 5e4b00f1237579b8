package com.cyrinor.component.mail.capi;

import com.cyrinor.component.service.capi.chain.envelope.Envelope;

/**
 * Service for sending mails.
 */
public interface SendMailService
{

    /**
     * Id of the principal method.
     */
    String METHOD_SEND = "sendMail";


    /**
     * Performs the mail sending.
     *
     * @param mail the mail to send.
     * @return the result, the envelope is filled with all expected data.
     */
    Envelope<Mail, MailResult> sendMail(Mail mail);


    /**
     * @return the service id
     */
    String getServiceID();
}
