/*
 * Builds a view-checkout tracking event for a basket business object at a given checkout step. Two
 * private helpers read the payment and shipping methods from basket extensions, each joining the
 * display names of all entries into one string. The persistent Basket behind the business object
 * is converted by BaseTypesMapper. Its product items are then copied into a new tracking order on
 * the event, which also carries the basket's UUID, the page information, the session and the step.
 */
package com.cyrinor.component.marketing.internal.tracking;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketShippingBucketBO;
import com.cyrinor.component.basket.capi.extension.BasketBOShippingBucketExtension;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.ObjectFactory;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingBasket;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingOrder;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingPageInformation;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingProductItem;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingSession;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.ViewCheckoutEvent;
import com.cyrinor.component.payment.capi.BasketBOPaymentExtension;
import com.cyrinor.component.payment.capi.PaymentBO;

import java.util.Collection;
import java.util.List;

/**
 * Maps the satellite data object with the actual responsible API
 */
public class ViewCheckoutEventMapper
{
    /**
     * Created once in the constructor and used by every call; the mapper stores nothing per event.
     */
    private ObjectFactory objectFactory;
    private BaseTypesMapper baseTypesMapper;

    public ViewCheckoutEventMapper()
    {
        objectFactory = new ObjectFactory();
        baseTypesMapper = new BaseTypesMapper();
    }

    /**
     * Creates a ViewCheckoutEvent instance from the given parameters.
     */
    public ViewCheckoutEvent createViewCheckoutEvent(BasketBO basketBO, String pageName, String pageType, String userId, String sessionId, String checkoutStep)
    {
        ViewCheckoutEvent viewCheckoutEvent = objectFactory.createViewCheckoutEvent();

        TrackingPageInformation trackingPageInformation = baseTypesMapper.createTrackingPageInformation(pageName, pageType);

        TrackingSession trackingSession = baseTypesMapper.createTrackingSession(sessionId, userId);

        // Both helpers run before the basket is unwrapped, so a missing extension makes the call
        // fail before any later step.
        viewCheckoutEvent.setPaymentMethod(getPaymentMethod(basketBO));
        viewCheckoutEvent.setShippingMethod(getShippingMethod(basketBO));

        // The cast throws ClassCastException if the persistent object behind the business object
        // is not a Basket.
        Basket basket = (Basket)basketBO.getExtension(PersistentObjectBOExtension.class).getPersistentObject();

        TrackingBasket trackingBasket = baseTypesMapper.createTrackingBasket(basket);

        // These items are only read from the tracking basket; the tracking basket itself is never
        // set on the event.
        List<TrackingProductItem> products = trackingBasket.getProductItem();

        viewCheckoutEvent.setPageInformation(trackingPageInformation);

        // The basket id comes from the persistent Basket, not from the tracking basket.
        viewCheckoutEvent.setBasketID(basket.getUUID());

        viewCheckoutEvent.setSession(trackingSession);

        viewCheckoutEvent.setCheckoutStep(checkoutStep);

        // A new tracking order receives only the basket's product items; no other order fields are
        // filled here.
        TrackingOrder trackingOrder = objectFactory.createTrackingOrder();

        List<TrackingProductItem> productItems = trackingOrder.getProductItem();

        // addAll copies references, so the order holds the same item objects that the tracking
        // basket built.
        productItems.addAll(products);

        viewCheckoutEvent.setOrder(trackingOrder);

        return viewCheckoutEvent;
    }

    /**
     * Joins the display name of each shipping bucket's shipping method with no separator, so
     * buckets named Standard and Express give StandardExpress and no buckets give an empty string.
     */
    private String getShippingMethod(BasketBO basketBO)
    {
        BasketBOShippingBucketExtension extension = basketBO.getExtension(BasketBOShippingBucketExtension.class);

        Collection<? extends BasketShippingBucketBO> shippingBuckets = extension.getShippingBucketBOs();

        StringBuilder sb = new StringBuilder();

        for(BasketShippingBucketBO bucketBO : shippingBuckets)
        {
            sb.append(bucketBO.getShippingMethod().getDisplayName());
        }

        return sb.toString();
    }

    /**
     * Looks up the payment extension by the name Payment and casts it, which throws
     * ClassCastException if that name maps to another type. Display names of all payment services
     * are joined without a separator in the collection's order, and an empty collection gives an
     * empty string.
     */
    private String getPaymentMethod(BasketBO basketBO)
    {
        BasketBOPaymentExtension basketBOPaymentExtension = (BasketBOPaymentExtension)basketBO.getExtension("Payment");

        Collection<PaymentBO> paymentBOs = basketBOPaymentExtension.getPaymentBOs();

        StringBuilder sb = new StringBuilder();

        for(PaymentBO paymentBO : paymentBOs)
        {
            String displayName = paymentBO.getPaymentServiceBO().getDisplayName();

            sb.append(displayName);
        }

        return sb.toString();
    }
}
