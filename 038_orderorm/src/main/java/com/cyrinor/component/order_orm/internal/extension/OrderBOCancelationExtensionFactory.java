/*
 * Creates the cancelation extension for orders, passing each one the "CancelableOrderStatuses" set
 * that BcOrderOrmNamingModule fills through a Multibinder.
 */
package com.cyrinor.component.order_orm.internal.extension;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.order.capi.OrderBO;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Extension factory for {@link com.cyrinor.component.order.capi.extension.OrderBOCancelationExtension}.
 *
 */
public class OrderBOCancelationExtensionFactory extends AbstractBusinessObjectExtensionFactory<OrderBO>
{
    private static final String EXTENSION_ID = "Cancelation";

    /**
     * The set is injected once per factory instance and shared by reference with every extension
     * this factory creates, so all of them check against the same statuses.
     */
    @Inject
    @Named("CancelableOrderStatuses")
    private Set<String> cancelableOrderStatuses;

    /*
     * (non-Javadoc)
     *
     * @see
     * com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory#createExtension
     * (com.cyrinor.beehive.businessobject.capi.BusinessObject)
     */
    @Override
    public BusinessObjectExtension<OrderBO> createExtension(OrderBO orderBO)
    {
        // Every call builds a new extension; applicability is not overridden here and is left to
        // the base class.
        return new ORMOrderBOCancelationExtensionImpl("Cancelation", orderBO, cancelableOrderStatuses);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory#getExtendedType(
     * )
     */
    @Override
    public Class<OrderBO> getExtendedType()
    {
        return OrderBO.class;
    }

}
