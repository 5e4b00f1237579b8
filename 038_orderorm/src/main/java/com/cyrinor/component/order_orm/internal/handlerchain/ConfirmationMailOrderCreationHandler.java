/*
 * Sends an order confirmation email while an order is created, optionally with product files
 * attached. invoke first reads a flag from the configuration of the order's domain and stops early
 * unless it is enabled. It then builds an EmailContext from the template, purchase locale and
 * currency, a sender address from the same configuration and the order's notification address, and
 * hands it to the inherited processMail. With includeProductAttachments set, attachment files from
 * every product line item are collected once each, summed against maxProductAttachmentSize, then
 * resolved to files on disk. Files that cannot be resolved are reported on the result as a warning
 * plus a parameter.
 */
package com.cyrinor.component.order_orm.internal.handlerchain;

import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.foundation.capi.upload.FileUtil;
import com.cyrinor.component.foundation.capi.upload.MVCFile;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.annotation.ConfigurableProperty;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.handlerchain.capi.annotation.Parameter;
import com.cyrinor.component.handlerchain.capi.annotation.Warning;
import com.cyrinor.component.handlerchain.capi.impl.AbstractEmailHandler;
import com.cyrinor.component.handlerchain.capi.impl.EmailContext;
import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationHelper;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.attachment.ProductAttachmentBO;
import com.cyrinor.component.product.capi.attachment.ProductBOAttachmentsExtension;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Handler for sending order confirmation mails.
 * Optionally also sends product attachments with the mail.
 *
 */
@Description("Handler for sending order confirmation mails. Optionally also sends product attachments with the mail.")
public class ConfirmationMailOrderCreationHandler extends
                AbstractEmailHandler<OrderCreationContext>
{

    /**
     * Mails go out only when the domain configuration value for this key equals exactly "yes"; any
     * other value, null included, turns confirmation off.
     */
    public static final String PREF_CONFIRMATION_ENABLED = "OrderNotificationSendNotification";
    public static final String PREF_CONFIRMATION_ENABLED_VALUE = "yes";
    /**
     * Configuration key for the sender address; when it has no value, the sender already held by
     * the EmailContext is left as it is.
     */
    public static final String PREF_EMAIL_FROM = "OrderNotificationEmailFrom";

    /**
     * Added together with PARAM_INVALID_EMAIL_ATTACHMENTS, and only when at least one collected
     * descriptor resolved to no existing file.
     */
    @Warning("Returned if a file attachment could not be found.")
    public static final String WARNING_EMAIL_ATTACHMENT_NOT_FOUND = "EmailAttachmentNotFound";

    @Parameter("Contains list of email attachment content descriptors that could not be resolved.")
    public static final String PARAM_INVALID_EMAIL_ATTACHMENTS = "InvalidEmailAttachments";

    @Inject
    private DomainMgr domainMgr;

    @Inject
    private ConfigurationMgr configurationMgr;

    private String mailTemplate;

    /**
     * Off by default; updateEmailAttachments is only called when this is true.
     */
    private boolean includeProductAttachments = false;

    /**
     * The limit applies to the summed size of the unique attachments: 10 * 1024 * 1024 = 10485760
     * bytes. A total above it, not one equal to it, drops every attachment.
     */
    private long maxProductAttachmentSize = 10 * 1024 * 1024; // 10 MiB

    @ConfigurableProperty("the template used for rendering the mail")
    public String getMailTemplate()
    {
        return mailTemplate;
    }

    /**
     * Sets the template name.
     */
    public void setMailTemplate(final String mailTemplate)
    {
        this.mailTemplate = mailTemplate;
    }

    @ConfigurableProperty("flag specifying whether product attachments will be included in the mail")
    public boolean isIncludeProductAttachments()
    {
        return includeProductAttachments;
    }

    /**
     * Sets the value of include product attachments.
     */
    public void setIncludeProductAttachments(final Boolean includeProductAttachments)
    {
        // The Boolean is auto-unboxed, so passing null throws a NullPointerException here.
        this.includeProductAttachments = includeProductAttachments;
    }

    @ConfigurableProperty("the maximum attachment total file size in byte; if this is exceeded, no files will be attached to the mail")
    public long getMaxProductAttachmentSize()
    {
        return maxProductAttachmentSize;
    }

    /**
     * Sets the value of the maximum product attachment size.
     */
    public void setMaxProductAttachmentSize(final Long maxProductAttachmentSize)
    {
        // The Long is auto-unboxed, so passing null throws a NullPointerException here.
        this.maxProductAttachmentSize = maxProductAttachmentSize;
    }


    @Override
    public HandlerResult invoke(OrderCreationContext context)
    {
        // This result is handed on to attachment handling, which can add warnings to it, and then
        // to processMail.
        HandlerResultImpl result = OrderCreationHelper.prepareHandlerResult(this, context, true);

        OrderBO orderBO = context.getOrder().get();
        if (!isOrderConfirmationEnabled(orderBO))
        {
            return result;
        }
        EmailContext emailContext = prepareEmailContext(context, result);
        // processMail comes from AbstractEmailHandler; the result it returns replaces the local
        // one.
        result = processMail(emailContext, result);
        return result;
    }

    protected EmailContext prepareEmailContext(OrderCreationContext context, HandlerResultImpl result)
    {
        OrderBO orderBO = context.getOrder().get();
        EmailContext emailContext = new EmailContext(getMailTemplate(), orderBO.getPurchaseLocale(), orderBO.getPurchaseCurrency());
        // Templates can reach the whole creation context, not just the order, under this key.
        emailContext.addToTemplateDictionary("OrderCreationContext", context);

        String senderAddress = getConfiguration(orderBO).getString(PREF_EMAIL_FROM);
        if (senderAddress != null)
        {
            emailContext.setSenderAddress(senderAddress);
        }

        // An empty or null notification address adds no To recipient.
        updateRecipientToAddresses(emailContext, orderBO);

        if (includeProductAttachments)
        {
            updateEmailAttachments(emailContext, orderBO, result);
        }

        return emailContext;
    }

    /**
     * Connects order's e-mail address with the email context
     */
    protected void updateRecipientToAddresses(EmailContext emailContext, OrderBO orderBO)
    {
        String email = orderBO.getNotificationEmailAddress();
        if (email != null && !email.isEmpty())
        {
            emailContext.addRecipientToAddress(email);
        }
    }

    /**
     * Updates the email context with product attachments.
     * If the maximum file size is exceeded, no attachment will be added.
     */
    protected void updateEmailAttachments(EmailContext emailContext, OrderBO orderBO, HandlerResultImpl result)
    {
        Collection<? extends OrderProductLineItemBO> pliBOs = orderBO.getAllProductLineItemBOs();
        LocaleInformation purchaseLocale = orderBO.getPurchaseLocale();

        // A list with a contains check keeps descriptors in first-seen order and counts a file
        // shared by several line items only once, both in the list and in the size total.
        Collection<String> contentDescriptors = new ArrayList<String> ();
        long attachmentSize = 0;
        for (OrderProductLineItemBO pliBO : pliBOs)
        {
            Collection<ProductAttachmentBO> productAttachmentBOs = getEmailAttachments(pliBO, purchaseLocale);
            for (ProductAttachmentBO productAttachmentBO : productAttachmentBOs)
            {
                String contentDescriptor = productAttachmentBO.getFile();
                if (!contentDescriptors.contains(contentDescriptor))
                {
                    contentDescriptors.add(contentDescriptor);
                    Long productAttachmentSize = productAttachmentBO.getAttachmentSize();
                    // A null size counts as zero, so such an attachment can never push the total
                    // over the limit.
                    if (productAttachmentSize != null)
                    {
                        attachmentSize += productAttachmentSize.longValue();
                    }

                    // The total is checked after each new descriptor. Example: with the 10 MiB
                    // limit, files of 6 MiB and 5 MiB give 11 MiB after the second, so the method
                    // returns before any file is attached or any warning is recorded, and the mail
                    // is sent without attachments.
                    if (attachmentSize > maxProductAttachmentSize)
                    {
                        return;
                    }
                }
            }
        }

        // Files are only resolved once the whole set is known to fit within the size limit.
        Collection<String> invalidContentDescriptors = new ArrayList<>();
        for (String contentDescriptor : contentDescriptors)
        {
            File file = resolveFile(contentDescriptor, purchaseLocale);
            // An unresolved file does not stop the mail; it is logged, left out and reported
            // through the result.
            if (file != null && file.exists())
            {
                emailContext.addAttachment(file.getAbsolutePath());
            }
            else
            {
                Logger.warn(this, "File attachment with content descriptor '{}' could not be resolved for confirmation mail for order '{}'.",
                                contentDescriptor, orderBO.getID());
                invalidContentDescriptors.add(contentDescriptor);
            }
        }

        // add invalid content descriptors as parameter, if any
        if (!invalidContentDescriptors.isEmpty())
        {
            result.addWarning(WARNING_EMAIL_ATTACHMENT_NOT_FOUND);
            result.addParameter(PARAM_INVALID_EMAIL_ATTACHMENTS, invalidContentDescriptors);
        }
    }

    /**
     * Provides the e-mail attachments for the product line item.
     */
    protected Collection<ProductAttachmentBO> getEmailAttachments(OrderProductLineItemBO pliBO, LocaleInformation locale)
    {
        ProductBO productBO = pliBO.getProductBO();
        if (productBO == null)
        {
            // A line item whose product no longer exists adds no attachments but does not stop the
            // others.
            Logger.warn(this, "Could not add attachments of product '{}' to order confirmation mail for order '{}' because product is not available anymore.", pliBO.getProductRef(), pliBO.getOrderBO().getID());
            return Collections.<ProductAttachmentBO> emptyList();
        }

        ProductBOAttachmentsExtension ext = productBO.getExtension(ProductBOAttachmentsExtension.class);
        if (ext == null)
        {
            return Collections.<ProductAttachmentBO> emptyList();
        }

        // From the attachments returned for "All" in the purchase locale, only those whose
        // getInEmail is true are kept.
        return ext.getProductAttachmentBOs("All", locale).stream()
                        .filter(ProductAttachmentBO::getInEmail)
                        .collect(Collectors.toList());
    }

    /**
     * Provides the file for a given content descriptor and locale.
     */
    protected File resolveFile(String contentDescriptor, LocaleInformation locale)
    {
        // A null here, or an unknown domain below, makes the descriptor count as unresolved in
        // updateEmailAttachments.
        MVCFile mvcFile = FileUtil.getFile(contentDescriptor);
        if (mvcFile == null)
        {
            return null;
        }
        Domain domain = domainMgr.getDomainByName(mvcFile.getUnitDomainName());
        if (domain == null)
        {
            return null;
        }
        String relativeFilePath = mvcFile.getFullName();
        String directoryPath = mvcFile.getDirectoryPath();
        if (directoryPath != null)
        {
            // Example: directory "docs" and name "manual.pdf" give "docs/manual.pdf" with a Unix
            // file separator.
            relativeFilePath = directoryPath + File.separator + relativeFilePath;
        }

        // The file is looked up in the "secureStaticContent" area of that domain, for the purchase
        // locale's ID.
        return FileUtil.resolveFile(domain, "secureStaticContent", locale.getLocaleID(), relativeFilePath);
    }

    /**
     * Gets the configuration.
     */
    protected Configuration getConfiguration(OrderBO orderBO)
    {
        // The configuration comes from the domain of the persistent order; one invocation reads it
        // up to twice, once for the enabled flag and once for the sender.
        Order orderPO = (Order) ((PersistentObjectBOExtension) orderBO.getExtension(PersistentObjectBOExtension.class))
                        .getPersistentObject();
        Domain domain = orderPO.getDomain();
        return configurationMgr.getConfiguration(domain);
    }

    /**
     * Is order confirmation enabled.
     */
    protected boolean isOrderConfirmationEnabled(OrderBO orderBO)
    {
        Configuration configuration = getConfiguration(orderBO);
        String enabled = configuration.getString(PREF_CONFIRMATION_ENABLED);
        return PREF_CONFIRMATION_ENABLED_VALUE.equals(enabled);
    }

    @Override
    public boolean isTransactional()
    {
        // Mail sending runs outside the chain's transaction, unlike the handlers here that return
        // true.
        return false;
    }
}
