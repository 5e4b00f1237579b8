package com.cyrinor.component.marketing.pipelet.code;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.internal.promotion.assignment.PromotionBasketReservationPO;
import com.cyrinor.component.marketing.internal.promotion.assignment.PromotionBasketReservationPOFactory;

import java.util.Collection;

import javax.inject.Inject;

/**
 * This pipelet removes all promotion basket reservations from a given promotion.
 */
public class RemovePromotionBasketReservations extends Pipelet
{

    /**
     * Promotion to remove the basket reservations for
     */
    public static final String DN_PROMOTION = "Promotion";

    /**
     * Injected through javax.inject, unlike the Guice annotation in the other reservation pipelet.
     * Both work only under an injector.
     */
    @Inject
    private PromotionBasketReservationPOFactory promotionBasketReservationPOFactory;

    /**
     * This default pipelet method will be called from within the workflow while we have
     * the context of a currently open transaction for the current pipeline thread and
     * application context.
     * You can start sub-transaction from this point if required (e.g. for use cases where
     * this pipelet should continue working in case of back-office or proxy user access
     * violations).
     *
     * @param dict
     *     the {@link PipelineDictionary} passed to the pipelet
     * @return the status code to be returned
     * @throws PipeletExecutionException
     *     an exception which leads the workflow engine to
     *     stop immediately the executing workflow call stack
     */
    @Override
    public int execute( PipelineDictionary dict ) throws PipeletExecutionException
    {
        Promotion promotion = ( Promotion ) dict.getRequired( DN_PROMOTION );

        // Reservations are selected by promotion UUID through an SQL where clause, so only this
        // promotion's reservations are affected.
        Collection<PromotionBasketReservationPO> reservations = promotionBasketReservationPOFactory.getObjectsBySQLWhere( "PromotionUUID=?", new String[] { promotion.getUUID() } );
        for( PromotionBasketReservationPO promotionBasketReservationPO : reservations )
        {
            promotionBasketReservationPO.remove();
            // The same message is logged for every reservation, since it only names the promotion.
            Logger.debug( this, "Promotion basket reservation for promotion '{}' has been removed.", promotion.getUUID() );
        }

        // Returns next even when no reservation matched.
        return PIPELET_NEXT;
    }

}
