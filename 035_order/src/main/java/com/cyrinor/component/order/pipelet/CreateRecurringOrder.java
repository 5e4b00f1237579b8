/*
 * Turns a recurring basket into a recurring order through the injected remote client, as a
 * pipeline step. It reads the site, basket and application from the pipeline dictionary, checks
 * that the basket is flagged recurring and has recurrence information, then sends all four to the
 * client. Only after a successful response does it mark the basket as the origin basket and
 * release its promotion code reservations. Every earlier failure returns PIPELET_ERROR and leaves
 * the basket untouched.
 */
package com.cyrinor.component.order.pipelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.RecurrenceInformation;
import com.cyrinor.component.basket.capi.extension.BasketBOPromotionCodeExtension;
import com.cyrinor.component.basket.capi.extension.BasketBORecurringExtension;
import com.cyrinor.component.order.capi.remote.client.RecurringOrderServiceClient;
import com.cyrinor.component.order.capi.remote.client.response.CreateRecurringOrderResponse;

import javax.inject.Inject;

public class CreateRecurringOrder extends Pipelet
{
    /**
     * Performs the remote creation; it is supplied by injection and never assigned in this class.
     */
    @Inject
    private RecurringOrderServiceClient recurringOrderServiceClient;

    @Override
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        final Domain site = (Domain)aPipelineDictionary.getRequired("Site");
        final BasketBO basketBO = (BasketBO)aPipelineDictionary.getRequired("BasketBO");
        final ApplicationBO applicationBO = (ApplicationBO)aPipelineDictionary.getRequired("ApplicationBO");

        // Fetched by string key, unlike the promotion code extension, which is fetched by class.
        final BasketBORecurringExtension recurringExtension =
                        (BasketBORecurringExtension)basketBO.getExtension("RecurringBasket");

        final BasketBOPromotionCodeExtension promotionCodeExt =
                        (BasketBOPromotionCodeExtension)basketBO.getExtension(BasketBOPromotionCodeExtension.class);

        // A basket not flagged as recurring stops here, before any remote call is made.
        if (!recurringExtension.isRecurring())
        {
            return PIPELET_ERROR;
        }

        RecurrenceInformation recurrenceInformation = recurringExtension.getRecurrenceInformation();

        // for a recurring order a recurrenceInformation must be set
        if (recurrenceInformation == null)
        {
            return PIPELET_ERROR;
        }

        CreateRecurringOrderResponse response;
        try
        {
            response = recurringOrderServiceClient.createRecurringOrder(site, applicationBO, basketBO,
                            recurrenceInformation);

            // if the call is not successful, indicate error
            if (!response.isSuccess())
            {
                return PIPELET_ERROR;
            }
        }
        catch (Exception ex)
        {
            // Client exceptions are logged and mapped to the same error result as an unsuccessful
            // response.
            Logger.error(this, "Error while creating recurring order " + ex);
            return PIPELET_ERROR;
        }

        // set status on basket to origin, since creation was successful
        recurringExtension.setRecurringStatusOriginBasket();

        // unreserve promotion codes of recurring basket
        promotionCodeExt.getPromotionCodeBOs().forEach(p -> promotionCodeExt.removePromotionCodeReservation(p));

        // Reached only after a successful call, once the basket has been marked as origin and its
        // promotion code reservations released.
        return PIPELET_NEXT;
    }
}
