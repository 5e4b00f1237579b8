package com.cyrinor.component.marketing.pipelet.code;

import com.google.inject.Inject;
import com.cyrinor.beehive.bts.internal.orderprocess.basket.BasketPO;
import com.cyrinor.beehive.bts.internal.orderprocess.basket.BasketPOFactory;
import com.cyrinor.beehive.bts.internal.orderprocess.basket.BasketPOKey;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.internal.code.PromotionCodeBasketReservationPO;
import com.cyrinor.component.marketing.internal.code.PromotionCodeBasketReservationPOFactory;
import com.cyrinor.component.marketing.internal.promotion.assignment.PromotionBasketReservationPO;
import com.cyrinor.component.marketing.internal.promotion.assignment.PromotionBasketReservationPOFactory;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Collection;
import java.util.Date;

/**
 * This pipelet removes all expired promotion and promotion code basket reservations.
 * Only reservations for transient baskets or no longer existing baskets will be removed.
 */
public class RemoveBasketPromotionCodeReservation extends Pipelet
{

    /**
     * The factories are supplied by injection, so execute relies on the pipelet being created by
     * the injector.
     */
    @Inject
    private PromotionBasketReservationPOFactory promotionBasketReservationPOFactory;

    @Inject
    private PromotionCodeBasketReservationPOFactory promotionCodeBasketReservationPOFactory;

    @Inject
    private BasketPOFactory basketPOFactory;

    /**
     * This default pipelet method will be called from within the workflow while we have
     * the context of a currently open transaction for the current pipeline thread and
     * application context.
     * You can start sub-transaction from this point if required (e.g. for use cases where
     * this pipelet should continue working in case of back-office or proxy user access
     * violations).
     *
     * @param dict     the {@link PipelineDictionary} passed to the pipelet
     * @return the status code to be returned
     * @throws PipeletExecutionException
     *                                   an exception which leads the workflow engine to
     *                                   stop immediately the executing workflow call stack
     */
    @Override
    public int execute( PipelineDictionary dict ) throws PipeletExecutionException
    {
        // first process promotion reservations
        Collection<PromotionBasketReservationPO> promotionBasketReservationPOs = promotionBasketReservationPOFactory.getAllObjects();
        // Every reservation of this type is loaded and checked, not just expired ones, so the cost
        // grows with the total number of reservations. A basket lookup runs for each entry before
        // its date is looked at.
        for( PromotionBasketReservationPO promotionBasketReservationPO : promotionBasketReservationPOs )
        {
            // check basket first for parked oder saved baskets
            if( checkBasket( promotionBasketReservationPO.getBasketUUID() ) )
            {
                // check expiration date
                Date expirationDate = promotionBasketReservationPO.getExpirationDate();
                // The stored Date is turned into local date-time in the server's default zone and
                // compared with LocalDateTime.now() in that same zone, so both sides of the
                // comparison use one zone. A null expiration date would throw a
                // NullPointerException here.
                LocalDateTime expirationDateLDT = LocalDateTime.ofInstant( expirationDate.toInstant(), ZoneId.systemDefault() );

                // if expiration date is in the past, delete basket reservation
                if( expirationDateLDT.isBefore( LocalDateTime.now() ) )
                {
                    // Only reservations whose expiration time lies strictly before now are
                    // removed. One that expires at exactly the current instant is kept until the
                    // next run.
                    promotionBasketReservationPO.remove();
                }
            }
        }

        // then after that process code reservations
        Collection<PromotionCodeBasketReservationPO> promotionCodeBasketReservationPOs = promotionCodeBasketReservationPOFactory.getAllObjects();
        // Code reservations get the same basket check and expiry rule as the promotion
        // reservations above, and the two loops do not depend on each other.
        for( PromotionCodeBasketReservationPO promotionCodeBasketReservationPO : promotionCodeBasketReservationPOs )
        {
            // check basket first for parked oder saved baskets
            if( checkBasket( promotionCodeBasketReservationPO.getBasketUUID() ) )
            {
                // check expiration date
                Date expirationDate = promotionCodeBasketReservationPO.getExpirationDate();
                LocalDateTime expirationDateLDT = LocalDateTime.ofInstant( expirationDate.toInstant(), ZoneId.systemDefault() );

                // if expiration date is in the past, delete basket reservation
                if( expirationDateLDT.isBefore( LocalDateTime.now() ) )
                {
                    promotionCodeBasketReservationPO.remove();
                }
            }
        }

        return PIPELET_NEXT;
    }

    /**
     * operates only on transient baskets (no parked or saved for later)
     * @param basketUUID
     * @return boolean true if the basket does not exist anymore or is a transient one
     */
    private boolean checkBasket( String basketUUID )
    {
        // The basket is looked up by primary key for each reservation, so several reservations on
        // the same basket repeat the lookup.
        BasketPO basketPO = basketPOFactory.getObjectByPrimaryKey(new BasketPOKey( basketUUID ) );
        // no basket anymore, so return true for removing the reservations
        if( basketPO == null )
        {
            // A missing basket means nothing still holds the reservation, so the expiry check
            // alone decides whether it is removed.
            return true;
        }

        // so, check whether it is a transient basket and return true if yes
        return (basketPO.getType() == 0  || basketPO.getType() == 10 ) && basketPO.getStatus() != 0;
    }
}
