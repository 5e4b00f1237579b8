package com.cyrinor.component.basket.capi;

/**
 * This interface is implemented to anonymize a given {@link BasketBO}.
 */
public interface AnonymizeBasketHandler
{
    /**
     * Interface method to anonymize the given {@link BasketBO}.
     *
     * @param basketBO The {@link BasketBO} which should be anonymized
     */
    void anonymize(BasketBO basketBO);
}
