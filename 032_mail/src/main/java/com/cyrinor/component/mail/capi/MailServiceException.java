/*
 * Carries a MailResult together with the cause when a mail service fails, so a catcher can read
 * per-address results from the exception.
 */
package com.cyrinor.component.mail.capi;

import com.cyrinor.component.service.capi.ServiceException;

/**
 * Exception for mail services.
 */
public class MailServiceException extends ServiceException
{

    private static final long serialVersionUID = -3135019955696765692L;

    private final MailResult mailResult;


    public MailServiceException(MailResult mailResult, Exception e)
    {
        // The message is fixed; the detail lives in the cause and the result.
        super("FAILED", e);

        this.mailResult = mailResult;
    }


    public MailResult getMailResult()
    {

        return mailResult;
    }
}
