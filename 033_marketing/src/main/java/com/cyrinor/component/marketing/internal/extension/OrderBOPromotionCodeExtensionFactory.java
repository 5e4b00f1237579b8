/*
 * Creates the promotion code extension of orders. Each new OrderBOPromotionCodeExtensionImpl gets
 * the order, the ID from OrderBOPromotionCodeExtension and the redemption handler injected into
 * this factory. All extensions made by one factory instance therefore share that handler.
 */
package com.cyrinor.component.marketing.internal.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBOExtensionFactory;
import com.cyrinor.component.marketing.capi.code.PromotionCodeIncrementRedemptionHandler;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.extension.OrderBOPromotionCodeExtension;

import javax.inject.Inject;

/**
 * Creates the promotion code extension of orders (extension "PromotionCode").
 */
public class OrderBOPromotionCodeExtensionFactory extends AbstractPersistentObjectBOExtensionFactory<OrderBO>
{
    private static final Class<?> EXTENSION_CLASS = OrderBOPromotionCodeExtensionImpl.class;
    private static final String EXTENSION_ID = OrderBOPromotionCodeExtension.EXTENSION_ID;

    /**
     * This is field injection: the handler is set only once Guice has injected this factory's
     * members. An extension created before that would receive null.
     */
    @Inject
    private PromotionCodeIncrementRedemptionHandler redemptionHandler;

    @Override
    public BusinessObjectExtension<OrderBO> createExtension(OrderBO bo)
    {
        // The handler is passed at construction, so an extension keeps the handler it was given
        // even if the factory field changes later.
        return new OrderBOPromotionCodeExtensionImpl(EXTENSION_ID, bo, redemptionHandler);
    }

    @Override
    public Class<OrderBO> getExtendedType()
    {
        return OrderBO.class;
    }
}
