package com.cyrinor.component.giftcard.internal.handlerchain;

import com.google.inject.Inject;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.domain.Extensible;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.foundation.util.StringUtil;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.giftcard.capi.GiftCardCreationResult;
import com.cyrinor.component.giftcard.capi.GiftCardService;
import com.cyrinor.component.handlerchain.capi.Handler;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;
import com.cyrinor.component.mvc.capi.product.ServiceTypeBO;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBORepository;

import java.util.Collection;
import java.util.Objects;

/**
 * Handler to create Gift Card Certificates from order product line items.
 * <br/>
 * The handler checks every order product line item for beeing a digital or
 * physical gift card.
 * If so, determine the attached Gift Card Service, create the Gift Card/Certificate
 * and store it with the order product line item.
 */
@Description("Handler to create Gift Card Certificates from order product line items."
                + "</br>"
                + "The handler checks every order product line item for beeing a digital or physical gift card. If so, determine the attached Gift Card Service, create the Gift Card/Certificate and store it with the order product line item.")
public class GiftCertificateOrderCreationHandler implements Handler<OrderCreationContext>
{
    /**
     * Injected provider used on each invocation to look up the current application's service
     * configuration repository.
     */
    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;

    public static final String ERROR_GIFT_CARD_CREATION_CONTEXT_MISSING =
                    "ErrorGiftCardCreationContextMissing";

    public static final String ERROR_GIFT_CARD_CREATION_NO_SERVICE_FOUND =
                    "ErrorGiftCardCreationNoServiceFound";

    public static final String ERROR_GIFT_CARD_CREATION_REQUIRED_SERVICE_NOT_FOUND =
                    "ErrorGiftCardCreationRequiredServiceNotFound";

    public static final String ERROR_GIFT_CARD_CREATION_SERVICE_REPORTED_FAILURE =
                    "ErrorGiftCardCreationServiceReportedFailure";

    @Override
    public HandlerResult invoke(final OrderCreationContext context)
    {
        HandlerResultImpl result = new HandlerResultImpl(getName(), HandlerResultType.SUCCESS);

        if (context == null)
        {
            result.setResultType(HandlerResultType.FAILURE);
            result.addFailure(ERROR_GIFT_CARD_CREATION_CONTEXT_MISSING);
            return prepareAndReturnResult(result);
        }
        if (!context.getOrder().isPresent())
        {
            result.setResultType(HandlerResultType.FAILURE);
            result.addFailure("OrderMissing");
            return prepareAndReturnResult(result);
        }

        final OrderBO orderBO = context.getOrder().get();
        final Collection<? extends OrderProductLineItemBO> pliBOs = orderBO.getAllProductLineItemBOs();

        final ApplicationBO applicationBO = applicationBOProvider.get();
        final ServiceConfigurationBORepository serviceConfigurationBORepository = (ServiceConfigurationBORepository)applicationBO
                        .getRepository("ServiceConfigurationBORepository");
        final Collection<GiftCardService> giftCardServiceList = serviceConfigurationBORepository
                        .getServiceAdapters(GiftCardService.class);

        for (final OrderProductLineItemBO pliBO : pliBOs)
        {
            final ServiceTypeBO serviceTypeBO = pliBO.getProductBO().getServiceTypeBO();

            // Both digital and physical gift cards are created here, unlike the mail handler,
            // which handles digital gift cards only.
            if ((serviceTypeBO != null) && (serviceTypeBO.isDigitalGiftCard() || serviceTypeBO.isPhysicalGiftCard()))
            {
                // if no service found -> stop here
                if (giftCardServiceList.isEmpty())
                {
                    result.setResultType(HandlerResultType.FAILURE);
                    result.addFailure(ERROR_GIFT_CARD_CREATION_NO_SERVICE_FOUND);
                    return prepareAndReturnResult(result);
                }
                final Extensible customAttributes = pliBO.getCustomAttributes();
                final String serviceID = customAttributes.getString("GC_ORDER_REQUIRED_GiftCardService");
                GiftCardCreationResult gCCResult = null;
                if (serviceID != null)
                {
                    for (final GiftCardService giftCardService : giftCardServiceList)
                    {
                        // determine the gift card service referenced by the line item
                        if (serviceID.equals(giftCardService.getServiceID()))
                        {

                            ProductLineItem pli = (ProductLineItem)((PersistentObjectBOExtension)pliBO
                                            .getExtension(PersistentObjectBOExtension.class))
                                                            .getPersistentObject();

                            // Gift cards are created one line item at a time. Cards created for
                            // earlier line items are not voided when a later line item fails.
                            gCCResult = giftCardService
                                            .createGiftCards(pli);

                            // Any status other than 0 counts as a failure. The cards of this line
                            // item are voided before returning so that no partly created set
                            // remains.
                            if (gCCResult.getStatus() != GiftCardCreationResult.STATUS_OK)
                            {
                                giftCardService
                                                .voidGiftCards(pli);
                                result.setResultType(HandlerResultType.FAILURE);
                                result.addFailure(ERROR_GIFT_CARD_CREATION_SERVICE_REPORTED_FAILURE);
                                return prepareAndReturnResult(result);
                            }

                            // Only the first service with a matching ID creates cards for a line
                            // item.
                            break;
                        }
                    }
                }
                // if no gift card credentials could be created -> stop here
                if (gCCResult == null)
                {
                    result.setResultType(HandlerResultType.FAILURE);
                    result.addFailure(ERROR_GIFT_CARD_CREATION_REQUIRED_SERVICE_NOT_FOUND);
                    return prepareAndReturnResult(result);
                }
            }
        }
        return prepareAndReturnResult(result);
    }

    public boolean isTransactional()
    {
        // Please do not modify transactional behavior of this Handler!
        return true;
    }

    /**
     * Returns every time a success result, although all results has the result
     * type failure. Reason for this behavior is that it is not desired to
     * transition into an error state in the order process if a no gift
     * certificate could be created.
     *
     * This is hacky way to achieve the success transition although any gift card
     * could not be created.
     */
    protected HandlerResultImpl prepareAndReturnResult(final HandlerResultImpl result)
    {
        Objects.requireNonNull(result);
        // Unlike the mail handler, every failure is changed to success, even when no gift card was
        // created at all. The failure codes stay in the result and are logged.
        if (HandlerResultType.FAILURE.equals(result.getResultType()))
        {
            Logger.error(this,
                            "At least one Gift Card/Certificate could not be created due to following reasons '{}'.",
                            new Object[] { StringUtil.toCommaSeparatedString(result.getFailures()) });
            result.setResultType(HandlerResultType.SUCCESS);
        }
        return result;
    }
}
