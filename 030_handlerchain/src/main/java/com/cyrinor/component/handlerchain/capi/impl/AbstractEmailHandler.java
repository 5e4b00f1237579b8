package com.cyrinor.component.handlerchain.capi.impl;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.request.RequestMgr;
import com.cyrinor.beehive.core.capi.template.TemplateIdentifier;
import com.cyrinor.beehive.core.capi.template.TemplateIdentifierFactory;
import com.cyrinor.component.handlerchain.capi.Context;
import com.cyrinor.component.handlerchain.capi.Handler;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.annotation.Failure;
import com.cyrinor.component.handlerchain.capi.annotation.Parameter;
import com.cyrinor.component.mail.capi.Mail;
import com.cyrinor.component.mail.capi.MailAttachment;
import com.cyrinor.component.mail.capi.MailMgr;
import com.cyrinor.component.mail.capi.MailResult;
import com.cyrinor.component.mail.capi.MailServiceException;
import com.cyrinor.component.mail.capi.SendMailService;
import com.cyrinor.component.service.capi.ServiceException;
import com.cyrinor.component.service.capi.chain.envelope.Envelope;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.StringJoiner;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;

import javax.inject.Inject;
import javax.servlet.ServletException;

/**
 * The class 'AbstractEmailHandler' is a base class for different handlers sending emails.
 */
public abstract class AbstractEmailHandler<C extends Context> implements Handler<C> {

    /**
     * No mail recipient has been specified.
     */
    @Failure("If no mail recipient is specified")
    public static final String ERROR_NO_MAIL_RECIPIENT = "EMailRecipientMissing";

    /**
     * No mail sender has been specified.
     */
    @Failure("If no mail subject is specified")
    public static final String ERROR_NO_MAIL_SENDER = "EMailSenderMissing";

    /**
     * Failure text key if email cannot be created.
     */
    @Failure("If mail template could not be rendered")
    @Deprecated
    public static final String ERROR_MAIL_NOT_CREATED = "EMailCreationFailed";

    /**
     * Failure text key if email cannot be sent.
     */
    @Failure("If an exception occurs during mail sending")
    @Deprecated
    public static final String ERROR_MAIL_SEND_EXCEPTION = "EMailSendingFailed";

    /**
     * Final failure text key, also returned if a more specific {@link #ERROR_MAIL_SEND_EXCEPTION} was contained.
     */
    @Failure("If an exception occurs during mail processing")
    public static final String ERROR_MAIL_PROCESSING_EXCEPTION = "EMailProcessingFailed";

    /**
     * Parameter to contain collection of recipients that permanently failed.
     */
    @Parameter("Collection of mail recipients that permanently failed")
    public static final String PARAM_ADDRESSES_WITH_PERMANENT_ERROR = "AddressesWithPermanentError";

    /**
     * Parameter to contain collection of recipients that temporarily failed.
     */
    @Parameter("Collection of mail recipients that temporarily failed")
    public static final String PARAM_ADDRESSES_WITH_TEMPORARY_ERROR = "AddressesWithTemporaryError";

    /**
     * Parameter to contain error code retrieved from mail service.
     */
    @Parameter("Error code retrieved from mail service")
    public static final String PARAM_MAIL_ERROR_CODE = "MailErrorCode";

    /**
     * Parameter for Mail Envelope.
     */
    @Parameter("Service envelope for subsequent retrieval of mail result")
    public static final String PARAM_MAIL_ENVELOPE = "MailEnvelope";

    /**
     * Field injection, so these four stay null in an instance not built by the injector, and
     * processMail then throws NullPointerException.
     */
    @Inject
    private MailMgr mailMgr;

    @Inject
    private RequestMgr requestMgr;

    @Inject
    private ORMMgr ormMgr;

    @Inject
    private TemplateIdentifierFactory templateIdentifierFactory;

    /**
     * Processes the email based on the given parameters, processes it within subthread if wished.
     *
     * @param <R>
     *            result
     * @param emailContext
     *            parameters necessary for email processing
     * @param result
     *            instance to put processing log and errors to
     * @return result instance with added information
     */
    protected <R extends HandlerResultImpl> R processMail(EmailContext emailContext, R result) {
        try {
            // check necessary recipients and sender
            Collection<String> recipients = emailContext.getRecipientToAddresses();
            // A null recipient collection is not checked here and throws NullPointerException,
            // which none of the catch clauses below handles.
            if (recipients.isEmpty()) {
                result.addFailure(ERROR_NO_MAIL_RECIPIENT);
                result.setResultType(HandlerResultType.FAILURE);
                return result;
            }

            // An empty sender is treated like a missing one, so both give ERROR_NO_MAIL_SENDER.
            String sender =  emailContext.getSenderAddress();
            if (sender == null || sender.isEmpty()) {
                result.addFailure(ERROR_NO_MAIL_SENDER);
                result.setResultType(HandlerResultType.FAILURE);
                return result;
            }

            // This must run on the calling thread, because the async steps below may have no
            // current request; createMail uses this application to build a temporary one.
            emailContext.setApplication(requestMgr.getCurrentRequest().getExecutionApplication());

            // send email
            CompletableFuture<Envelope<Mail, MailResult>> future = CompletableFuture
                        // create Mail
                        .supplyAsync(() -> createMail(emailContext))
                        // send Mail
                        .thenApplyAsync(mail -> {
                            // The ServiceException is wrapped in a CompletionException so the
                            // future completes exceptionally and the exceptionally step below sees
                            // it.
                            try {
                                return sendMail(mail);
                            } catch (ServiceException e) {
                                // propagate exception to transform to exceptionally
                                throw new CompletionException(e);
                            } finally {
                                // This runs on the pool thread that sent the mail, so ORM
                                // resources opened there are closed even when sending fails.
                                ormMgr.closeCurrentResources();
                            }
                        })
                        // handle exceptions
                        .exceptionally(ex -> {
                            // Every creation or sending error, including a CreateException from
                            // createMail, ends here and becomes a null envelope; the caller only
                            // sees the failure as null.
                            Logger.error(this, "Mail processing failed.", ex);
                            return null;
                        });

            // store mail envelope when desired
            if (!emailContext.isWaitForResult()) {
                // The future is stored as the envelope parameter, not an Envelope itself; the
                // handler reports success before the mail is even created.
                result.addParameter(PARAM_MAIL_ENVELOPE, future);
                return result;
            }

            // retrieve result when desired
            Envelope<Mail, MailResult> envelope = future.get();

            // if no envelope was generated, assume an exception occurred
            if (envelope == null) {
                // Both the specific and the general key are added so callers that check either one
                // see the failure.
                result.setResultType(HandlerResultType.FAILURE);
                result.addFailure(ERROR_MAIL_SEND_EXCEPTION);
                result.addFailure(ERROR_MAIL_PROCESSING_EXCEPTION);
                return result;
            }

            MailResult mailResult = parseMailResult(envelope);

            // check if we got errors; aggregated result 2 means the mail was sent
            int mailErrorCode = mailResult.getAggregatedResult();
            // Aggregated result 2 means sent; any other code, including ones that are neither 4
            // nor 8, falls through and is reported as a failure.
            if (mailErrorCode == 2) {
                return result;
            }

            // store details about failure (4: temporary error, 8: permanent error)
            result.addParameter(PARAM_MAIL_ERROR_CODE, mailErrorCode);
            // The result of an address is its SMTP reply code: 4xx is a temporary error, 5xx a
            // permanent one; an address with any other code appears in neither list.
            Collection<String> addressesWithTemporaryError = new ArrayList<>();
            Collection<String> addressesWithPermanentError = new ArrayList<>();
            mailResult.getAddresses().forEachRemaining(address -> {
                if (mailResult.getResultForAddress(address) / 100 == 4) {
                    addressesWithTemporaryError.add(address);
                }
                if (mailResult.getResultForAddress(address) / 100 == 5) {
                    addressesWithPermanentError.add(address);
                }
            });

            // Empty lists are not stored, so a missing parameter means no address had that kind of
            // error.
            if (!addressesWithTemporaryError.isEmpty()) {
                result.addParameter(PARAM_ADDRESSES_WITH_TEMPORARY_ERROR, addressesWithTemporaryError);
            }
            if (!addressesWithPermanentError.isEmpty()) {
                result.addParameter(PARAM_ADDRESSES_WITH_PERMANENT_ERROR, addressesWithPermanentError);
            }

            result.setResultType(HandlerResultType.FAILURE);
            result.addFailure(ERROR_MAIL_SEND_EXCEPTION);
            result.addFailure(ERROR_MAIL_PROCESSING_EXCEPTION);

            return result;
        } catch (CreateException ex) {
            // unable to create mail
            StringJoiner sj = new StringJoiner(", ");
            // Recipients are joined only for the log line, for example "a@x, b@y".
            emailContext.getRecipientToAddresses().forEach(r -> {
                sj.add(r);
            });
            // The exception is the last array element so the logger can take it as the throwable.
            Logger.error(this, "Mail could not be created for recipients '{}'.", new Object[] { sj.toString(), ex });

            result.addFailure(ERROR_MAIL_NOT_CREATED);
            result.addFailure(ERROR_MAIL_PROCESSING_EXCEPTION);
            result.setResultType(HandlerResultType.FAILURE);
            return result;
        } catch (ExecutionException | InterruptedException | CompletionException ex) {
            // unable to send or process mail
            StringJoiner sj = new StringJoiner(", ");
            emailContext.getRecipientToAddresses().forEach(r -> {
                sj.add(r);
            });
            Logger.error(this, "Mail could not be sent to recipients '{}'.", new Object[] { sj.toString(), ex });

            // Some exceptions never get here, because the exceptionally step turns them into a
            // null envelope first. InterruptedException also lands here, and the thread's
            // interrupt flag is not restored.
            result.addFailure(ERROR_MAIL_SEND_EXCEPTION);
            result.addFailure(ERROR_MAIL_PROCESSING_EXCEPTION);
            result.setResultType(HandlerResultType.FAILURE);
            return result;
        }
    }

    /**
     * Creates a mail instance from context.
     *
     * @param context
     *            parameters neccessary for mail creation
     * @return instance of type Mail
     * @throws CreateException
     *             if creation of mail fails
     */
    protected Mail createMail(EmailContext context) throws CreateException {
        // This records whether this call created the request, so it only removes a request it
        // created itself.
        boolean requestCreated = false;
        Request request = requestMgr.getCurrentRequest();

        // worst case: in subthreads a request is needed
        if (request == null) {
            // On a pool thread there may be no current request, and template rendering needs one.
            requestCreated = true;
            request = requestMgr.createTemporaryRequest(context.getApplication(), null);
        }

        try {
            // create and fill mail instance from template
            TemplateIdentifier templateIdentifier = templateIdentifierFactory.create(context.getTemplate());
            // The template language must match the locale given to createMail.
            templateIdentifier.setLanguage(context.getLocale().getLocaleID());
            Mail mail;
            try {
                mail = mailMgr.createMail(templateIdentifier, context.getLocale(), context.getCurrency(),
                                context.getTemplateDictionary());
            } catch (SystemException | ServletException | IOException e) {
                Logger.error(this, "Mail could not be created from template '{}' with locale '{}' and currency '{}'.",
                                new Object[] { context.getTemplate(), context.getLocale().getLocaleID(),
                                                context.getCurrency().getMnemonic() });
                // The original exception is not attached and is lost; only the template name goes into
                // the message.
                throw new CreateException("Mail could not be created from template '" + context.getTemplate() + "'.");
            }

            // default subject from context
            if (mail.getSubject() == null || mail.getSubject().isEmpty()) {
                // The template subject wins; the subject from the context is used only when the
                // rendered one is null or empty.
                mail.setSubject(context.getSubject());
            }

            // add addresses
            mail.addReceiver("FROM", context.getSenderAddress());
            context.getRecipientToAddresses().forEach(address -> {
                mail.addReceiver("TO", address);
            });
            context.getRecipientCcAddresses().forEach(address -> {
                mail.addReceiver("CC", address);
            });
            context.getRecipientBccAddresses().forEach(address -> {
                mail.addReceiver("BCC", address);
            });

            context.getAttachments().forEach(attachment -> {
                MailAttachment mailAttachment = mailMgr.createAttachment(attachment, null, null);
                mail.addToAttachments(mailAttachment);
            });

            return mail;
        } finally {
            // remove temporary request, if needed, also when the mail could not be created
            if (requestCreated && requestMgr.getCurrentRequest() != null) {
                requestMgr.removeCurrentRequest();
            }
        }
    }

    /**
     * Sends a mail instance, asynchronous call.
     * 
     * @param mail
     *            mail instance
     * @return a service envelope with handle to retrieve mail send {@link MailResult}
     * @throws ServiceException
     *             thrown if no mail service is available or call fails
     * 
     * @see SendMailService
     */
    @SuppressWarnings("javadoc")
    protected Envelope<Mail, MailResult> sendMail(Mail mail) throws ServiceException {
        SendMailService service = mailMgr.getSendMailService();
        // A missing service is reported as a ServiceException, which processMail turns into a send
        // failure.
        if (service == null) {
            Logger.error(this, "No service of class '{}' available.", new Object[] { SendMailService.class.getName() });
            throw new ServiceException("ERROR", "No mail service available.");
        }
        return service.sendMail(mail);
    }

    /**
     * Retrieves the {@link MailResult} from an envelope, either by return or via exception.
     * 
     * @param envelope
     *            service envelope
     * @return retrieved {@link MailResult}
     * @throws ServiceException
     *             thrown if unknown error occurs
     */
    @SuppressWarnings("javadoc")
    protected MailResult parseMailResult(Envelope<Mail, MailResult> envelope) throws ServiceException {
        // mail service architecture retrieves its result indirectly
        try {
            MailResult result = envelope.get();
            return result;
        } catch (InterruptedException | ExecutionException ex) {
            // ExecutionException and InterruptedException are not MailServiceException types, so
            // this check matches only if the shown catch types are subclassed that way; otherwise
            // every exception goes to the throw below.
            if (ex instanceof MailServiceException) {
                MailResult result = ((MailServiceException) ex).getMailResult();
                // A MailServiceException with no MailResult is handled like any other error and
                // rethrown.
                if (result != null) {
                    return result;
                }
            }
            // propagate exception in original state, do not special-handle unexpected behavior
            throw new ServiceException(ex);
        }
    }
}
