/*
 * Looks up a user's abandoned basket for e-mail marketing, but only if the user's profile data
 * sheet allows it. The getAbandonedBasket and getConfiguredBasketType methods come from
 * BasketHandling. CurrentDomain and CurrentUser are required, and a missing one throws. A basket
 * that is found goes into the dictionary and the pipelet returns 1. Otherwise it logs at debug
 * level and returns 2.
 */
package com.cyrinor.component.marketing.pipelet.emailmarketing;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.pipelet.orderprocess.basket.BasketHandling;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.user.User;

/**
 * This pipelet gets the abandoned basket of a user
 */
public class GetAbandonedBasket extends BasketHandling
{
    /**
     * input key: current user
     */
    public static final String DN_CURRENT_USER = "CurrentUser";
    /**
     * input key: current domain
     */
    public static final String DN_CURRENT_DOMAIN = "CurrentDomain";

    /**
     * output key: basket
     */
    public static final String DN_BASKET = "Basket";
    /**
     * output key: calculation target
     */
    public static final String DN_CALCULATION_TARGET = "CalculationTarget";

    /*
     * @see
     * com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor
     * .beehive.core.capi.pipeline.PipelineDictionary)
     */
    public int execute(PipelineDictionary dict)
        throws PipeletExecutionException
    {
        // The domain is checked before the user, so if both are missing the error names
        // CurrentDomain.
        Domain currentDomain = (Domain)dict.get(DN_CURRENT_DOMAIN);
        if ( null == currentDomain ) {
            throw new PipeletExecutionException("Mandatory input parameter 'CurrentDomain' not available in pipeline dictionary.");
        }
        User currentUser = (User)dict.get(DN_CURRENT_USER);
        if ( null == currentUser ) {
            throw new PipeletExecutionException("Mandatory input parameter 'CurrentUser' not available in pipeline dictionary.");
        }
        // This stays null when the permission check fails. Denied permission and a missing basket
        // therefore both lead to the same exit 2.
        Basket basket = null;
        Profile profile = currentUser.getProfile();

        /*
         * check of permission of email marketing
         */
        if ( profile != null
             && "true".equals(currentUser.getProfile().getDataSheet().getString(
                             "AllowEmailMarketing")) )
        {
            // This line is reached only when AllowEmailMarketing equals exactly "true". "TRUE" or
            // a null value compare false, because equals is called on the literal. The basket type
            // is taken from getConfiguredBasketType.
            basket = getAbandonedBasket(currentUser, currentDomain, getConfiguredBasketType());
        }
        if ( basket == null )
        {
            // One message covers both the no-permission case and the no-basket case, since they
            // cannot be told apart at this point.
            Logger.log(LogScope.DEBUG, "bts", this, "bts.Debug", "GetAbandonedBasket: Abandoned basket does not exist or user does not allow e-mail marketing.");
            return 2;
        }
        // The same basket object is stored under both Basket and CalculationTarget. Later steps
        // that read the calculation target therefore work on this basket.
        dict.put(DN_BASKET, basket);
        dict.put(DN_CALCULATION_TARGET, basket);
        return 1;
    }
}
