package com.cyrinor.component.basket.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.user.capi.UserBO;

/**
 * User basket scoped extension. Place for any basket behavior that is only associated with the lifecycle of a
 * user object and not with the typed instantiation of the BasketBO type. For e.g. to handle which baskets exist for which
 * users.
 *
 * @param <O>
 *            UserBO type
 */
public interface UserBOBasketExtension<O extends UserBO>
                extends BusinessObjectExtension<O>, BasketBORepository
{
    /**
     * Extension id String to get the instance.
     */
    String EXTENSION_ID = "UserBOBasketExtension";
}
