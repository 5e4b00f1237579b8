/*
 * Looks up the active basket with the given ID in the supplied BasketBORepository and stores it
 * under "Basket". If no active basket is found, it logs the miss at debug level and takes the
 * error exit instead.
 */
package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketBORepository;

/**
 * Pipelet that read a basket business object for a {@link BasketBORepository}
 * and a given <code>BasketID</code>.
 */
public class GetBasketByID extends Pipelet
{
    /**
     * DN_BASKET_BOREPOSITORY
     */
    public static final String DN_BASKET_BOREPOSITORY = "BasketBORepository";

    /**
     * DN_BASKET_ID
     */
    public static final String DN_BASKET_ID = "BasketID";

    /**
     * DN_BASKET
     */
    public static final String DN_BASKET = "Basket";

    /**
     * Empty Constructor.
     */
    public GetBasketByID()
    {
        // Empty constructor.
    }

    /**
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute( final PipelineDictionary dict )
    {
        final BasketBORepository basketBORepository = (BasketBORepository)dict.getRequired( DN_BASKET_BOREPOSITORY );
        final String basketID = (String)dict.getRequired( DN_BASKET_ID );

        // Only active baskets are looked up, so an ID that is not returned here leads to the error
        // branch below.
        final BasketBO basket = basketBORepository.getActiveBasketBO( basketID );

        // On a miss the "Basket" key is left as it was and the pipeline follows the error exit.
        if( basket == null )
        {
            // The log records both the basket ID and the repository ID, so a miss can be traced to
            // the repository that was searched.
            Logger.debug( this, "Unable to retrieve basket with ID {} from repository {}.", basketID,
                            basketBORepository.getRepositoryID() );
            return PIPELET_ERROR;
        }

        Logger.debug( this, "Basket with ID {} retrieved from repository {}.", basketID, basketBORepository
                        .getRepositoryID() );

        dict.put( DN_BASKET, basket );

        return PIPELET_NEXT;
    }
}
