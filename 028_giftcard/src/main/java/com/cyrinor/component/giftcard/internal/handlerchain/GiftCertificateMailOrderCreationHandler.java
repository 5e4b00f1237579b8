package com.cyrinor.component.giftcard.internal.handlerchain;

import com.google.inject.Inject;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.Extensible;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.foundation.util.StringUtil;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.giftcard.capi.GiftCardService;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.handlerchain.capi.annotation.Failure;
import com.cyrinor.component.handlerchain.capi.impl.AbstractEmailHandler;
import com.cyrinor.component.handlerchain.capi.impl.EmailContext;
import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;
import com.cyrinor.component.mvc.capi.product.ServiceTypeBO;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBORepository;

import java.util.Collection;
import java.util.Collections;
import java.util.Objects;

/**
 * Handler for sending Gift Certificate mails.
 */
@Description("Handler for sending Gift Certificate mails to their recipients.")
public class GiftCertificateMailOrderCreationHandler extends AbstractEmailHandler<OrderCreationContext>
{
    /** The mail subject preference key */
    public static final String PREF_EMAIL_SUBJECT = "GiftCertificateEmailSubject";

    /** The mail template preference key */
    public static final String PREF_EMAIL_TEMPLATE = "GiftCertificateEmailTemplate";

    /** The parameter name for the template dictionary which will receive the gift card credentials. */
    public static final String PARAM_GIFTCARD_CREDENTIALS = "GiftCardCredentials";

    /** The parameter name for the template dictionary which will receive the mail body. */
    public static final String PARAM_MAIL_BODY = "MailBody";

    /** The parameter name for the template dictionary which will receive the sender name. */
    public static final String PARAM_SENDER_NAME = "SenderName";

    /** The parameter name for the template dictionary which will receive the receiver name. */
    public static final String PARAM_RECEIVER_NAME = "ReceiverName";

    /** The parameter name for the template dictionary which will receive the sender email. */
    public static final String PARAM_SENDER_EMAIL = "MailFrom";

    /** The parameter name for the template dictionary which will receive the PLI. */
    public static final String PARAM_PLI = "PLI";

    /**
     * CustomAttribute for Gift Certificate sender email. The email address which will
     * appear in mail template as PARAM_SENDER_EMAIL variable.
     */
    public static final String CA_GIFTCARD_SENDER_EMAIL = "GIFTCARD_SenderEmail";

    /**
     * CustomAttribute for Gift Certificate sender name. A free value which will appear
     * in mail template as PARAM_SENDER_NAME variable.
     */
    public static final String CA_GIFTCARD_SENDER_NAME = "GIFTCARD_SenderName";

    /**
     * CustomAttribute for the GiftCertificate greeting message. A free text which will
     * appear in mail template as PARAM_MAIL_BODY variable.
     */
    public static final String CA_GIFTCARD_GREETING_MSG = "GIFTCARD_GreetingMessage";

    /**
     * Failure code for a null context passed to invoke; reported before any order or service
     * lookup happens.
     */
    @Failure("If no context was given into the handler.")
    public static final String ERROR_GIFT_CERTIFICATE_MAIL_CONTEXT_MISSING =
                    "GiftCertificateMailContextMissing";

    @Failure("If no gift card service could be found in the system.")
    public static final String ERROR_GIFT_CERTIFICATE_MAIL_NO_SERVICE_FOUND =
                    "GiftCertificateMailNoServiceFound";

    @Failure("If the assigned gift card service could be found in the system.")
    public static final String ERROR_GIFT_CERTIFICATE_MAIL_REQUIRED_SERVICE_NOT_FOUND =
                    "GiftCertificateMailRequiredServiceNotFound";

    @Failure("If the credentials to be send could not be read.")
    public static final String ERROR_GIFT_CERTIFICATE_MAIL_READING_CREDENTIALS_FAILED =
                    "GiftCertificateMailReadingCredentialsFailed";

    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;

    @Inject
    private ConfigurationMgr configurationMgr;

    /**
     * Returns every time a success result, if the changes are persisted, although
     * all results has the result type failure. Reason for this behavior is that
     * it is not desired to transition into an error state in the order process if a single
     * email could not be sent.
     *
     * This is hacky way to achieve the success transition although any mail could not be sent.
     */
    protected HandlerResultImpl prepareAndReturnResult(final HandlerResultImpl result,
                    final boolean changesPersisted)
    {
        Objects.requireNonNull(result);
        // The failure is turned into success only after at least one mail was sent and a line item
        // was marked delivered. If nothing was persisted, the failure is passed on to the chain
        // unchanged.
        if (changesPersisted && HandlerResultType.FAILURE.equals(result.getResultType()))
        {
            Logger.error(this,
                            "Mail for GiftCertificate could not be sent (for all certifaciates) due to following reasons '{}'.",
                            new Object[] { StringUtil.toCommaSeparatedString(result.getFailures()) });
            result.setResultType(HandlerResultType.SUCCESS);
        }
        return result;
    }

    @Override
    public HandlerResult invoke(final OrderCreationContext context)
    {
        // This is set only after a mail is sent successfully and the line item's fulfillment
        // status changes. It decides whether prepareAndReturnResult may turn a failure into
        // success.
        boolean changesPersisted = false;
        HandlerResultImpl result = new HandlerResultImpl(getName(), HandlerResultType.SUCCESS);

        if (context == null)
        {
            result.setResultType(HandlerResultType.FAILURE);
            result.addFailure(ERROR_GIFT_CERTIFICATE_MAIL_CONTEXT_MISSING);
            // No line item has been touched yet, so changesPersisted is false and the failure goes
            // to the chain as is.
            return prepareAndReturnResult(result, changesPersisted);
        }
        if (!context.getOrder().isPresent())
        {
            result.setResultType(HandlerResultType.FAILURE);
            result.addFailure("OrderMissing");
            return prepareAndReturnResult(result, changesPersisted);
        }

        final OrderBO orderBO = context.getOrder().get();
        final Collection<? extends OrderProductLineItemBO> pliBOs = orderBO.getAllProductLineItemBOs();

        final ApplicationBO applicationBO = applicationBOProvider.get();
        final ServiceConfigurationBORepository serviceConfigurationBORepository = (ServiceConfigurationBORepository)applicationBO
                        .getRepository("ServiceConfigurationBORepository");
        // The adapter list is fetched once per invocation and shared by all line items. An empty
        // list stops the handler only when a digital gift card line item is found.
        final Collection<GiftCardService> giftCardServiceList = serviceConfigurationBORepository
                        .getServiceAdapters(GiftCardService.class);

        for (final OrderProductLineItemBO pliBO : pliBOs)
        {
            final ServiceTypeBO serviceTypeBO = pliBO.getProductBO().getServiceTypeBO();

            // Only digital gift cards are mailed. Physical gift cards are created by the creation
            // handler but never get a mail here.
            if ((serviceTypeBO != null) && (serviceTypeBO.isDigitalGiftCard()))
            {
                // if no service found -> stop here
                if (giftCardServiceList.isEmpty())
                {
                    result.setResultType(HandlerResultType.FAILURE);
                    result.addFailure(ERROR_GIFT_CERTIFICATE_MAIL_NO_SERVICE_FOUND);
                    // The return happens at the first digital gift card line item. Mails already
                    // sent for earlier line items stay sent, and changesPersisted tells whether
                    // the failure is hidden.
                    return prepareAndReturnResult(result, changesPersisted);
                }
                final boolean failedBefore = HandlerResultType.FAILURE.equals(result.getResultType());
                result.setResultType(HandlerResultType.SUCCESS);
                final Collection<?> giftCardCredentials = getGiftCardCredentials(pliBO, giftCardServiceList, result);
                // The result is shared across all line items and collects their failures. Its type
                // is reset for each line item and an earlier failure is restored afterwards, so
                // every line item gets its own attempt.
                if (result.getResultType() == HandlerResultType.SUCCESS)
                {
                    final EmailContext emailContext = prepareEmailContext(pliBO, giftCardCredentials,
                                    context, result);
                    if (emailContext != null)
                    {
                        // The result from processMail replaces the shared result.
                        result = processMail(emailContext, result);
                        if (result.getResultType() == HandlerResultType.SUCCESS)
                        {
                            // A line item is marked DELIVERED only when its own mail succeeded,
                            // and that success enables the failure masking at the end.
                            pliBO.setFulfillmentStatus("DELIVERED");
                            changesPersisted = true;
                        }
                    }
                }
                if (failedBefore)
                {
                    result.setResultType(HandlerResultType.FAILURE);
                }
            }
        }
        return prepareAndReturnResult(result, changesPersisted);
    }

    /**
     * Determines the assigned gift card service and return the credentials to be send.
     */
    protected Collection<?> getGiftCardCredentials(final OrderProductLineItemBO pliBO,
                    final Collection<GiftCardService> giftCardServiceList, final HandlerResultImpl result)
    {
        Collection<?> giftCardCredentials = Collections.emptyList();
        final Extensible customAttributes = pliBO.getCustomAttributes();
        // This holds the ID of the gift card service chosen for the line item. It must match a
        // GiftCardService service ID, or no credentials are returned.
        final String serviceID = customAttributes.getString("GC_ORDER_REQUIRED_GiftCardService");
        if (serviceID != null)
        {
            for (final GiftCardService giftCardService : giftCardServiceList)
            {
                if (serviceID.equals(giftCardService.getServiceID()))
                {
                    // The service works on the persistent ProductLineItem, so the business object
                    // is unwrapped through its PersistentObjectBOExtension.
                    giftCardCredentials = giftCardService.getAssociatedGiftCardCredentials(
                                    (ProductLineItem)((PersistentObjectBOExtension)pliBO
                                                    .getExtension(PersistentObjectBOExtension.class))
                                                                    .getPersistentObject());
                    // The service matched but returned no credentials. This is reported as a read
                    // failure rather than a missing service, and the method returns early so that
                    // only one failure code is added.
                    if (giftCardCredentials.isEmpty())
                    {
                        result.setResultType(HandlerResultType.FAILURE);
                        result.addFailure(ERROR_GIFT_CERTIFICATE_MAIL_READING_CREDENTIALS_FAILED);
                        return giftCardCredentials;
                    }
                    // Only the first service with a matching ID is used.
                    break;
                }
            }
        }
        // Credentials are empty here only when the service ID is null or no service matched. The
        // matched-but-empty case has already returned.
        if (giftCardCredentials.isEmpty())
        {
            result.setResultType(HandlerResultType.FAILURE);
            result.addFailure(ERROR_GIFT_CERTIFICATE_MAIL_REQUIRED_SERVICE_NOT_FOUND);
        }
        return giftCardCredentials;
    }

    /**
     * Prepares the email context which will be sent by the generic email handler.
     */
    protected EmailContext prepareEmailContext(final OrderProductLineItemBO pliBO,
                    final Collection<?> giftCardCredentials,
                    final OrderCreationContext context, final HandlerResultImpl result)
    {
        final OrderBO orderBO = context.getOrder().get();
        final LocaleInformation locale = orderBO.getPurchaseLocale();
        final Currency currency = orderBO.getPurchaseCurrency();
        // The template and subject come from the configuration of the order's domain, not from the
        // current application.
        final Configuration configuration = getConfiguration(orderBO);
        final String template = configuration.getString(PREF_EMAIL_TEMPLATE);
        final EmailContext emailContext = new EmailContext(template, locale, currency);

        final String mailTo = pliBO.getShipToAddressBO().getEMail();
        // Without a recipient no mail can be sent. The method returns null, so invoke skips
        // processMail, and the FAILURE type is kept for the overall result.
        if ((mailTo == null) || mailTo.isEmpty())
        {
            result.addFailure("EMailRecipientMissing");
            result.setResultType(HandlerResultType.FAILURE);
            return null;
        }
        else
        {
            emailContext.addRecipientToAddress(mailTo);
        }

        final Extensible customAttributes = pliBO.getCustomAttributes();
        final String sender = customAttributes.getString(CA_GIFTCARD_SENDER_EMAIL);
        // A sender address is required and comes only from the line item custom attribute, with no
        // fallback to a configured sender.
        if ((sender == null) || (sender.isEmpty()))
        {
            result.addFailure("EMailSenderMissing");
            result.setResultType(HandlerResultType.FAILURE);
            return null;
        }

        emailContext.setSenderAddress(sender);
        emailContext.addToTemplateDictionary(PARAM_GIFTCARD_CREDENTIALS, giftCardCredentials);
        // The greeting is read with getText rather than getString, so it can hold free text longer
        // than a plain string attribute.
        emailContext.addToTemplateDictionary(PARAM_MAIL_BODY,
                        customAttributes.getText(CA_GIFTCARD_GREETING_MSG));
        emailContext.addToTemplateDictionary(PARAM_SENDER_NAME,
                        customAttributes.getString(CA_GIFTCARD_SENDER_NAME));
        emailContext.addToTemplateDictionary(PARAM_SENDER_EMAIL, customAttributes.getString(CA_GIFTCARD_SENDER_EMAIL));
        emailContext.addToTemplateDictionary(PARAM_RECEIVER_NAME,
                        pliBO.getShipToAddressBO().getFirstName());
        emailContext.addToTemplateDictionary(PARAM_PLI, pliBO);
        emailContext.addToTemplateDictionary("OrderCreationContext", context);
        emailContext.setSubject(configuration.getString(PREF_EMAIL_SUBJECT));
        emailContext.setWaitForResult(waitForResult(context));
        return emailContext;
    }

    /**
     * Returns the configuration valid for the specific order.
     *
     * @param orderBO   the business object holding the domain information.
     * @return the configuration valid for the specific order.
     */
    protected Configuration getConfiguration(final OrderBO orderBO)
    {
        // The domain is held by the persistent order, so the business object is unwrapped to reach
        // it.
        Order orderPO = (Order)((PersistentObjectBOExtension)orderBO
                        .getExtension(PersistentObjectBOExtension.class)).getPersistentObject();
        Domain domain = orderPO.getDomain();
        return configurationMgr.getConfiguration(domain);
    }

    public boolean isTransactional()
    {
        // Please do not modify transactional behavior of this Handler!
        return true;
    }

    /**
     * Returns, if the handler chain should be blocked until the handler has finished
     * work.
     *
     * @return whether to wait for the mail sending result
     */
    protected boolean waitForResult(final OrderCreationContext context)
    {
        // The default is to block until sending finishes, so the result type reflects the real
        // send outcome before the line item is marked delivered. Subclasses may override this per
        // context.
        return true;
    }
}
