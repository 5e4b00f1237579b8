package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketBORepository;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;

/**
 * This Pipelet retrieves basket business objects for a given user. 
 * 
 */
public class GetBasketsByUser extends Pipelet
{
    /**
     * Input dictionary variable name. The basket BO repository to be used
     */
    public static final String DN_BASKET_BOREPOSITORY = "BasketBORepository";

    /**
     * Input dictionary variable name. The current user
     */
    public static final String DN_USER = "User";

    /**
     * Output dictionary variable name. A collection of basket business objects (type BasketBO) which were retrieved for
     * the given user
     */
    public static final String DN_BASKETS = "Baskets";


    /**
     * Reads the active baskets of the given user and exposes them as "Baskets". The collection is
     * stored even when empty, so the error branch still leaves "Baskets" in the dictionary.
     */
    public int execute(PipelineDictionary dict)
    {
        BasketBORepository repository = (BasketBORepository)dict.getRequired(DN_BASKET_BOREPOSITORY);
        UserBO user = (UserBO)dict.getRequired(DN_USER);
        Collection<? extends BasketBO> baskets = repository.getActiveBasketBOs(user);

        dict.put(DN_BASKETS, baskets);

        // An empty result means the user has no active basket in this repository, and the pipeline
        // is sent down the error connector instead of next.
        if (baskets.isEmpty())
        {
            Logger.debug(this, "User {}: Unable to retrieve baskets from repository {}.", user.getID(), repository.getRepositoryID());
            return PIPELET_ERROR;
        }
        Logger.debug(this, "User {}: Baskets retrieved from repository {}.", user.getID(), repository.getRepositoryID());
        return PIPELET_NEXT;
    }
}
