package com.cyrinor.component.mail.pipelet;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.mail.capi.Mail;
import com.cyrinor.component.mail.capi.MailMgr;
import com.cyrinor.component.mail.capi.MailResult;
import com.cyrinor.component.mail.capi.SendMailService;
import com.cyrinor.component.service.capi.chain.envelope.Envelope;

import javax.inject.Inject;

/**
 * This pipelet sends the email which is taken from the dictionary key
 * <em>Email</em> via the registered send mail service.
 * The result envelope is stored in the dictionary key <em>MailResultEnvelope</em>.
 * <P>
 */
public class SendMail extends Pipelet
{
    /**
     * The manager is injected, unlike the other pipelets, which look it up through NamingMgr.
     */
    @Inject
    private MailMgr mailMgr;

    /** 'Email'-dictionary item.*/
    public static final String DN_EMAIL = "Email";

    /** Dictionary-item 'Domain'.*/
    public static final String DN_DOMAIN = "Domain";

    /** Dictionary-item 'MailResultEnvelope'.*/
    public static final String DN_MAIL_RESULT_ENVELOPE = "MailResultEnvelope";

    /** Dictionary-item 'EmailServiceName'.*/
    public static final String DN_EMAIL_SERVICE_NAME = "EmailServiceName";

    /**
     * Input parameter:
     * <dl>
     * <dt>Email</dt>
     * <dd>Mandatory. </dd>
     * </dl>
     * 
     * Node Connector: 'next' node, 'error' node
     * Output Parameter:
     * <dl>
     * <dt>MailResultEnvelope</dt>
     * <dd>The envelope returned by the send mail service.</dd>
     * </dl>
     * 
     * @throws PipeletExecutionException the exception thrown.
     */
    @Override
    public int execute(PipelineDictionary dict)
                    throws PipeletExecutionException
    {
        // read mail content
        Mail email = (Mail)dict.get("Email");
        if (null == email)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_EMAIL
                            + "' not available in pipeline dictionary.");
        }

        // get the send mail service
        SendMailService mailService = mailMgr.getSendMailService();

        // A missing service takes the error connector without setting MailResultEnvelope.
        if (mailService == null)
        {
            Logger.warn(this, "Mail service not found");
            return PIPELET_ERROR;
        }
        else
        {
            Envelope<Mail, MailResult> envelope = mailService.sendMail(email);
            // The envelope is stored before the check so callers can inspect it on both
            // connectors.
            dict.put(DN_MAIL_RESULT_ENVELOPE, envelope);
            // already finished with an exception
            if (envelope.isDone() && envelope.getServiceException() != null)
            {
                // Only a failure already known at this point takes the error connector; a pending
                // envelope may still fail later.
                return PIPELET_ERROR;
            }
            return PIPELET_NEXT;
        }
    }
}
