/*
 * Turns the persistent orders of the repository's domain into order business objects and runs
 * searches over them. It builds orders by running a registered handler chain, and it lists the
 * states of three state groups so that status names can be checked. toBO is the single gate: it
 * drops objects of other domains and reuses the instance the context already holds. getOrderBOs
 * and getOrderBOByDocumentNo load every order through orders() and then filter, sort and page in
 * memory. A search combines one predicate for each present parameter, sorts with the comparator
 * that comparator() builds, and only then applies the offset and limit. The injected registry and
 * executor must be set before createOrderBO is called.
 */
package com.cyrinor.component.order.internal.orm;

import com.cyrinor.beehive.bts.capi.state.StateDefinition;
import com.cyrinor.beehive.bts.capi.state.StateDefinitionMgr;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.bts.internal.orderprocess.OrderPO;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.handlerchain.capi.ChainDefinition;
import com.cyrinor.component.handlerchain.capi.ChainExecutor;
import com.cyrinor.component.handlerchain.capi.ChainRegistry;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderBOArrayList;
import com.cyrinor.component.order.capi.OrderBOCollection;
import com.cyrinor.component.order.capi.OrderBORepository;
import com.cyrinor.component.order.capi.OrderSearchContext;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationResult;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;

/**
 * The orders of a repository: the host's orders of its domain, as business objects (the context keeps one an
 * order). An order is made by the order creation chain "OrderCreationChain" (or the context's sub chain of it),
 * whose handlers the parts bind. Orders are searched by customer, user, creation date, excluded statuses and a
 * search term (matching the document number or the buyer's name), sorted by "creationDate" (the default, newest
 * first), "documentNo", "status" or "grandTotal" in the direction "ascending" or "descending", and paged.
 */
public class ORMOrderBORepositoryImpl extends AbstractDomainRepositoryBOExtension implements OrderBORepository, ObjectMapper<Order, OrderBO>
{
    /** The name of the order creation chain's definition. */
    public static final String ORDER_CREATION_CHAIN = "OrderCreationChain";

    /**
     * Set by injection, not by the constructor, so createOrderBO needs the object to have been
     * injected first.
     */
    @Inject
    private ChainRegistry chainRegistry;

    /**
     * Runs either the whole chain definition or one named sub chain of it.
     */
    @Inject
    private ChainExecutor chainExecutor;

    public ORMOrderBORepositoryImpl(String extensionID, RepositoryBO repository)
    {
        super(extensionID, repository);
    }

    /** The business object of the order, if it is one of the repository's, else null. */
    @Override
    public OrderBO resolve(Order order)
    {
        return toBO(order);
    }

    private OrderBO toBO(Object order)
    {
        // A null argument, an object of another type or an order of another domain all give null.
        // This is how orders() drops orders outside the repository's domain.
        if (!(order instanceof OrderPO) || !getDomain().getUUID().equals(((OrderPO)order).getDomainID()))
        {
            return null;
        }
        OrderPO orderPO = (OrderPO)order;
        // Looks for an instance the context holds under the order's UUID. Only when none is found
        // is a new one built, given its injected members and told objectCreated.
        ORMOrderBOImpl orderBO = getContext().getCachedInstance(orderPO.getUUID(), ORMOrderBOImpl.class);
        if (orderBO == null)
        {
            orderBO = new ORMOrderBOImpl(this, orderPO);
            NamingMgr.injectMembers(orderBO);
            orderBO.objectCreated();
        }
        return orderBO;
    }

    private Stream<OrderBO> orders()
    {
        List<OrderBO> result = new ArrayList<>();
        // Takes every object the order factory returns and keeps only those toBO accepts. Each
        // search and each document-number lookup therefore touches all orders.
        for (Object order : NamingMgr.getInstance().lookupFactory(OrderPO.class).getAllObjects())
        {
            OrderBO orderBO = toBO(order);
            if (orderBO != null)
            {
                result.add(orderBO);
            }
        }
        return result.stream();
    }

    @Override
    public OrderCreationResult createOrderBO(OrderCreationContext context)
    {
        ChainDefinition<OrderCreationContext, OrderCreationResult> chainDefinition = chainRegistry
                        .getChainDefinition(OrderCreationContext.class, OrderCreationResult.class, ORDER_CREATION_CHAIN);
        // Without a registered definition no order can be made, so this fails instead of returning
        // a result.
        if (chainDefinition == null)
        {
            throw new IllegalStateException("No order creation chain is registered.");
        }
        // When the context names a sub chain, the executor runs that sub chain of the definition
        // instead of the whole chain.
        return context.getSubChain() == null ? chainExecutor.execute(chainDefinition, context)
                        : chainExecutor.execute(chainDefinition, context.getSubChain(), context);
    }

    /** The order of that ID (its UUID) in the repository, or null. */
    @Override
    public OrderBO getOrderBO(String urn)
    {
        // A null urn gives null without a lookup. A key that finds nothing, or finds an order of
        // another domain, also ends in null through toBO.
        return urn == null ? null : toBO(NamingMgr.getInstance().lookupFactory(OrderPO.class)
                        .getObjectByPrimaryKeyObject(new com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey(urn)));
    }

    @Override
    public OrderBOCollection getOrderBOs(OrderSearchContext searchParameters)
    {
        // Starts by accepting everything and ANDs one condition for each present parameter, so an
        // empty search context matches every order of the domain.
        Predicate<OrderBO> filter = order -> true;
        if (searchParameters.getCustomerBO().isPresent())
        {
            CustomerBO customer = searchParameters.getCustomerBO().get();
            // An order without a customer never passes a customer filter; the user filter below
            // treats orders without a user the same way.
            filter = filter.and(order -> order.getCustomerBO() != null && customer.getID().equals(order.getCustomerBO().getID()));
        }
        if (searchParameters.getUserBO().isPresent())
        {
            String userID = searchParameters.getUserBO().get().getID();
            filter = filter.and(order -> order.getUser() != null && userID.equals(order.getUser().getID()));
        }
        if (searchParameters.getFromDate().isPresent())
        {
            // Both date bounds are inclusive: only dates strictly before from or strictly after to
            // are rejected. With from and to both set to 10:00, an order created at exactly 10:00
            // passes.
            Date from = Date.from(searchParameters.getFromDate().get().toInstant());
            filter = filter.and(order -> !order.getCreationDate().before(from));
        }
        if (searchParameters.getToDate().isPresent())
        {
            Date to = Date.from(searchParameters.getToDate().get().toInstant());
            filter = filter.and(order -> !order.getCreationDate().after(to));
        }
        if (searchParameters.getExcludedStatuses().isPresent())
        {
            List<Integer> excluded = new ArrayList<>(searchParameters.getExcludedStatuses().get());
            // Compares the persistent integer status, not a state name. The cast holds because
            // toBO only builds ORMOrderBOImpl.
            filter = filter.and(order -> !excluded.contains(((ORMOrderBOImpl)order).getPersistentObject().getStatus()));
        }
        if (searchParameters.getSearchTerm().isPresent())
        {
            // An order passes when any of the three fields satisfies the term check. The fields
            // are tested in this order and the test stops at the first hit.
            filter = filter.and(order -> Stream.of(order.getDocumentNo(), order.getBuyerFirstName(), order.getBuyerLastName())
                            .anyMatch(searchParameters.getSearchTerm().get()::matches));
        }
        // Sorts the whole filtered list before paging, so the total passed on is the full match
        // count, not the page size.
        List<OrderBO> found = orders().filter(filter).sorted(comparator(searchParameters)).collect(Collectors.toList());
        // Without an offset, paging starts at the first order; without a limit, it takes all. With
        // 25 found, offset 10 and limit 10, the page holds the 11th to 20th orders and the total
        // is 25.
        int offset = searchParameters.getOffset().orElse(0);
        int limit = searchParameters.getLimit().orElse(found.size());
        return new OrderBOArrayList(found.stream().skip(offset).limit(limit).collect(Collectors.toList()), found.size());
    }

    private static Comparator<OrderBO> comparator(OrderSearchContext searchParameters)
    {
        // An unknown attribute name is refused with an IllegalArgumentException instead of being
        // ignored.
        String attribute = searchParameters.getSortAttribute().orElse("creationDate");
        Comparator<OrderBO> comparator;
        switch(attribute)
        {
            case "creationDate":
                comparator = Comparator.comparing(OrderBO::getCreationDate);
                break;
            case "documentNo":
                // For document number and status, a null value sorts before any real value in
                // ascending order. Once the comparator is reversed, nulls come last.
                comparator = Comparator.comparing(OrderBO::getDocumentNo, Comparator.nullsFirst(Comparator.naturalOrder()));
                break;
            case "status":
                comparator = Comparator.comparing(OrderBO::getStatus, Comparator.nullsFirst(Comparator.naturalOrder()));
                break;
            case "grandTotal":
                comparator = Comparator.comparing(order -> order.getGrandTotalGross().getValue());
                break;
            default:
                throw new IllegalArgumentException("Orders are not sorted by " + attribute);
        }
        // A direction of "descending", in any letter case, sorts descending, and any other given
        // direction sorts ascending. With no direction, the sort is descending only when no
        // attribute was given either: the default is newest first, while an explicit attribute
        // without a direction sorts ascending.
        boolean descending = searchParameters.getSortDirection().map("descending"::equalsIgnoreCase)
                        .orElse(!searchParameters.getSortAttribute().isPresent());
        return descending ? comparator.reversed() : comparator;
    }

    @Override
    public OrderBO getOrderBOByDocumentNo(String documentNo)
    {
        // Scans all orders and returns the first one met in the factory's order. Objects.equals
        // lets a null argument match orders that have no document number.
        return orders().filter(order -> Objects.equals(documentNo, order.getDocumentNo())).findFirst().orElse(null);
    }

    private static List<StateDefinition> states(String group)
    {
        List<StateDefinition> states = new ArrayList<>();
        // Builds a fresh list from the manager's iterator on each call, so every is…Available
        // check reads the states again.
        for (Iterator<StateDefinition> it = NamingMgr.getManager(StateDefinitionMgr.class).createStateDefinitionsIterator(group); it.hasNext();)
        {
            states.add(it.next());
        }
        return states;
    }

    /** The states of the group "OrderStatus". */
    @Override
    public List<StateDefinition> getOrderStatuses()
    {
        return states(ORMOrderBOImpl.STATUS_GROUP);
    }

    /** The states of the group "LineItemStatus". */
    @Override
    public List<StateDefinition> getPLIFulfillmentStatuses()
    {
        return states(ORMOrderProductLineItemBOImpl.STATUS_GROUP);
    }

    /** The states of the group "PaymentTransactionStatus". */
    @Override
    public List<StateDefinition> getPaymentTransactionStatuses()
    {
        return states("PaymentTransactionStatus");
    }

    private static boolean available(List<StateDefinition> states, String status)
    {
        // The status must equal a state's name exactly; letter case counts.
        return states.stream().anyMatch(state -> state.getStateName().equals(status));
    }

    @Override
    public boolean isOrderStatusAvailable(String status)
    {
        return available(getOrderStatuses(), status);
    }

    @Override
    public boolean isPLIFulfillmentStatusAvailable(String status)
    {
        return available(getPLIFulfillmentStatuses(), status);
    }

    @Override
    public boolean isPaymentTransactionStatusAvailable(String status)
    {
        return available(getPaymentTransactionStatuses(), status);
    }
}
