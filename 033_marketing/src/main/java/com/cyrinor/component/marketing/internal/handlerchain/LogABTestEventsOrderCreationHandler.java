/*
 * Logs A/B test events for a newly created order as one step of the order creation handler chain.
 * invoke first returns early if an earlier step has already failed. It then reads the A/B test
 * group UUIDs stored in the current request's session, resolves them through the A/B test manager
 * and keeps only groups whose test is enabled and currently running. For every kept group it logs
 * one order-created event, and for every product line item one items-ordered event. A missing
 * session makes the handler fail, while having no usable groups leaves the result as prepared.
 */
package com.cyrinor.component.marketing.internal.handlerchain;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.handlerchain.capi.Handler;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;
import com.cyrinor.component.marketing.capi.abtest.ABTestMgr;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

@Description(
                value = "Logs following A/B-test events related to order placement."
                                + "</p>"
                                + "<b>OrderCreatedEvent</b>"
                                + "</li>"
                                + "<ul>"
                                + "<li>Order's net grand total.</li>"
                                + "<li>Session ID</li>"
                                + "<li>User ID</li>"
                                + "</ul>"
                                + "<b>ItemsOrderedEvent</b>"
                                + "</li>"
                                + "<ul>"
                                + "<li>Line item quantity value.</li>"
                                + "<li>Line item discounted net price.</li>"
                                + "<li>ID of line item's product.</li>"
                                + "<li>Session ID</li>"
                                + "<li>User ID</li>"
                                + "</ul>")
public class LogABTestEventsOrderCreationHandler implements Handler<OrderCreationContext> {

    /**
     * Event name passed to logEvent once per group for the whole order.
     */
    public static final String ORDER_CREATED_AB_TEST_EVENT = "OrderCreatedEvent";

    /**
     * Event name passed to logEvent once per group and product line item.
     */
    public static final String ITEMS_ORDERED_AB_TEST_EVENT = "ItemsOrderedEvent";

    /**
     * Session attribute expected to hold a collection of A/B test group UUID strings;
     * getAssignedABTestGroups reads it.
     */
    private static final String AB_TEST_GROUP_UUIDS_SESSION_KEY = "T_CurrentABTestGroupUUIDs";

    @Inject
    private ABTestMgr abTestMgr;

    /**
     * {@inheritDoc}
     *
     * @param context
     *            a handler context object which can be used to obtain relevant data
     * @return the result of the invocation as an object implementing the {@link HandlerResult}
     */
    @Override
    public HandlerResult invoke(OrderCreationContext context) {
        HandlerResultImpl result = OrderCreationHelper.prepareHandlerResult(this, context, true);
        // A failure already recorded in the prepared result ends the handler without logging
        // anything.
        if (result.getResultType() == HandlerResultType.FAILURE) {
            return result;
        }

        OrderBO orderBO = context.getOrder().get();

        Session session = getSession();
        // Every event carries the session ID, so without a session nothing can be logged and the
        // handler reports FAILURE.
        if (session == null) {
            Logger.error(this, "No active session available.");
            result.setResultType(HandlerResultType.FAILURE);
            return result;
        }

        Collection<ABTestGroup> abTestGroups = getAssignedABTestGroups(context);
        // Having no assigned groups, or none that are currently valid, is not an error: the
        // prepared result is returned unchanged.
        if (abTestGroups.isEmpty()) {
            Logger.debug(this, "No A/B test group assignments found in session with ID : {}", getSession().getSessionID());
            return result;
        }

        for (ABTestGroup abTestGroup : abTestGroups) {
            // One order-level event per group, carrying the order's net grand total, the session
            // ID and the ordering user's ID.
            abTestMgr.logEvent(abTestGroup, ORDER_CREATED_AB_TEST_EVENT, null, orderBO.getGrandTotalNet(),
                            session.getSessionID(), null, null, null, orderBO.getUserBO().getID());
        }

        if (!abTestGroups.isEmpty()) {
            // Items are logged per line item and per group. An order with 3 product line items and
            // 2 valid groups yields 6 items-ordered events besides the 2 order-created ones. Each
            // event carries the quantity as a double, the discounted net price, the product's ID
            // with the Product class name, and the session and user IDs.
            for (OrderProductLineItemBO lineItemBO : orderBO.getProductLineItemBOs()) {
                for (ABTestGroup abTestGroup : abTestGroups) {
                    abTestMgr.logEvent(abTestGroup, ITEMS_ORDERED_AB_TEST_EVENT, lineItemBO.getQuantity().getValue().doubleValue(),
                                    lineItemBO.getDiscountedPriceNet(), session.getSessionID(),
                                    Product.class.getCanonicalName(), lineItemBO.getProductBO().getID(), null,
                                    orderBO.getUserBO().getID());
                }
            }
        }

        return result;
    }

    /**
     * {@inheritDoc}
     *
     * @return <code>true</code> if this handler executes in a transactional context.
     */
    @Override
    public boolean isTransactional() {
        // Declares to the handler chain that invoke runs in a transactional context.
        return true;
    }

    /**
     * Helper method to get the A/B test groups assigned to the current user. The A/B test group assignments are stored
     * as a collection of A/B test group UUIDs in a session attribute.
     *
     * @param context
     *            the order creation context
     * @return the valid A/B test groups assigned in the current session
     */
    private Collection<ABTestGroup> getAssignedABTestGroups(OrderCreationContext context) {
        // An absent attribute means no A/B test group was ever assigned in this session.
        Object obj = getSession().getObject(AB_TEST_GROUP_UUIDS_SESSION_KEY);
        if (obj == null) {
            return Collections.emptyList();
        }

        if (obj.getClass().isInstance(Collection.class)) {
            Logger.error(this, "No valid A/B test group assignments found in session with ID : {}", getSession().getSessionID());
            return Collections.emptyList();
        }

        // From here on the attribute is treated as a collection of UUID strings.
        @SuppressWarnings("unchecked")
        Collection<String> abTestGroupUUIDs = (Collection<String>)obj;

        if (abTestGroupUUIDs.isEmpty()) {
            return Collections.emptyList();
        }

        List<ABTestGroup> abTestGroups = new ArrayList<>();

        // Duplicate UUIDs are not removed, so a UUID stored twice makes its group appear twice and
        // be logged twice. Unknown UUIDs are logged as errors and skipped, while groups that fail
        // isValid are dropped silently.
        for (String uuid : abTestGroupUUIDs) {
            ABTestGroup abTestGroup = abTestMgr.getABTestGroup(uuid);
            if (abTestGroup == null) {
                // unknown group UUID, skip it
                Logger.error(this, "No A/B test group found for UUID : {}", uuid);
                continue;
            }

            if (isValid(abTestGroup)) {
                abTestGroups.add(abTestGroup);
            }
        }

        return abTestGroups;
    }

    /**
     * Helper method to check if the specified A/B test group is valid.
     *
     * @param group The group to check.
     * @return <code>true</code> if the A/B test group is valid; <code>false</code> otherwise.
     */
    private boolean isValid(ABTestGroup group) {
        // A disabled test excludes the group regardless of its dates.
        if (!group.getTest().isEnabled()) {
            return false;
        }

        Long now = System.currentTimeMillis();
        Long start = group.getTest().getStartDate().getTime();
        Long end = group.getTest().getEndDate().getTime();

        // Both bounds are exclusive. With a start of 1000 ms and an end of 2000 ms, a current time
        // of 1500 counts as running, while exactly 1000 or exactly 2000 does not.
        return now > start && now < end;
    }

    private Session getSession() {
        // The session is resolved from the current request on each call rather than cached, so
        // every use sees that request's session.
        return Request.getCurrent().getSession();
    }
}
