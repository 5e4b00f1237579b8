package com.cyrinor.component.basket.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.user.capi.UserBO;

/**
 * BasketBOUserExtension provides access to the user related properties and methods.
 */
public interface BasketBOUserExtension
                extends BusinessObjectExtension<BasketBO>
{
    /**
     * Extension id String to get the instance.
     */
    String EXTENSION_ID = "BasketUser";

    /**
     * Return the UserBO representing the user who created this basket.
     *
     * @return buyer as UserBO
     */
    UserBO getBuyer();
}
