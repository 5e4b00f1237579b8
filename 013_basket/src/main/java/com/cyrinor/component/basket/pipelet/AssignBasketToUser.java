/*
 * Takes the BasketBO and the UserBO from the dictionary, sets that user on the basket, and
 * continues on the next branch.
 */
package com.cyrinor.component.basket.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.user.capi.UserBO;

/**
 * This pipelet can assign a {@link UserBO} to an existing {@link BasketBO}.
 */
public class AssignBasketToUser extends Pipelet
{
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Both lookups use getRequired, so the basket and the user must be present before the
        // basket is changed.
        BasketBO basketBO = (BasketBO) dict.getRequired("BasketBO");
        UserBO userBO = (UserBO) dict.getRequired("UserBO");

        basketBO.setUserBO(userBO);
        return PIPELET_NEXT;
    }
}
