package com.cyrinor.component.order.capi.handlerchain.impl;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItem;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.handlerchain.capi.impl.ContextImpl;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Default implementation of a {@link OrderCreationContext}.
 */
public class OrderCreationContextImpl extends ContextImpl implements OrderCreationContext
{
    /**
     * This field is not final, but it is only assigned in the constructor. A null basket is
     * accepted here and is reported later as "BasketMissing" by the helper's result preparation.
     */
    private BasketBO basketBO;
    private OrderBO orderBO;

    /**
     * This map is exposed mutably by getAddressMap. A caller can change it directly and bypass the
     * duplicate check in addAddressMapping.
     */
    private final Map<String, AddressBO> addressMap;
    private final Map<String, String> uuidMap;
    private final Map<String, String> dependencyMap;
    private final Map<String, LineItem> createdLineItemsMap;
    private String subChain;

    /**
     * Crates a {@code OrderCreationContextImpl} for a {@link BasketBO}.
     *
     * @param basket the basket the order is created from
     */
    public OrderCreationContextImpl(BasketBO basket)
    {
        this.basketBO = basket;
        // All four maps are ConcurrentHashMaps, so they reject null keys and null values. The add
        // methods check for null first so that a null argument fails with a plain
        // NullPointerException.
        addressMap = new ConcurrentHashMap<>();
        uuidMap = new ConcurrentHashMap<>();
        dependencyMap = new ConcurrentHashMap<>();
        createdLineItemsMap = new ConcurrentHashMap<>();
    }

    @Override
    public BasketBO getBasket()
    {
        return this.basketBO;
    }

    @Override
    public Optional<OrderBO> getOrder()
    {
        // Wraps the nullable field in an Optional. Before setOrder is called, or after
        // setOrder(null), this returns an empty Optional.
        return orderBO == null ? Optional.empty() : Optional.of(orderBO);
    }

    @Override
    public void setOrder(OrderBO order)
    {
        this.orderBO = order;
    }

    /**
     * Adds a new mapping for location URN of a basket address and a new target address.
     *
     * @param urn        a location Urn of basket's address; it cannot be {@code null}
     * @param addressBO  an address for location Urn; it cannot be {@code null}
     * @throws NullPointerException  when {@code urn} or {@code addressBO} is {@code null}
     * @throws IllegalStateException when address already exists for given location Urn
     */
    public void addAddressMapping(String urn, AddressBO addressBO)
    {
        Objects.requireNonNull(urn);
        Objects.requireNonNull(addressBO);

        // The get-then-put pair is not atomic. The duplicate check only holds when a single thread
        // adds mappings for the same URN.
        AddressBO found = addressMap.get(urn);

        // A mapping is write-once. Mapping a URN a second time throws, even if the address is the
        // same.
        if (found == null)
        {
            this.addressMap.put(urn, addressBO);
        }
        else
        {
            // FIXME I18N
            StringBuffer message = new StringBuffer()
                    .append("Cannot create address mapping for URN ").append(urn)
                    .append(", because this URN is already mapped to ")
                    .append(found.toString()).append(".");
            throw new IllegalStateException(message.toString());
        }
    }

    /**
     * Gets a mapping of location URNs and target addresses.
     *
     * @return mapping; it could be empty but not {@code null}
     */
    public Map<String, AddressBO> getAddressMap()
    {
        // Unlike the other getters, this returns the live map, so changes made through it are
        // visible to every handler that shares this context.
        return addressMap;
    }

    /**
     * Gets a mapping of source and target item UUIDs.
     *
     * @return mapping; it could be empty but not {@code null}
     */
    public Map<String, String> getUUIDMap()
    {
        // Handlers get a read-only view that still reflects later additions. New entries can only
        // go in through addUUIDMapping.
        return Collections.unmodifiableMap(uuidMap);
    }

    /**
     * Adds a new mapping for source and target item UUIDs.
     *
     * @param source source item UUID; it can't be {@code null}
     * @param target target item UUID; it can't be {@code null}
     * @throws NullPointerException  when {@code source} or {@code target} is {@code null}
     * @throws IllegalStateException when mapping already exists for given {@code source}
     */
    public void addUUIDMapping(String source, String target)
    {
        Objects.requireNonNull(source);
        Objects.requireNonNull(target);

        String found = uuidMap.get(source);

        // Each source UUID maps to exactly one target. A second mapping for the same source throws
        // and leaves the first one in place.
        if (found == null)
        {
            uuidMap.put(source, target);
        }
        else
        {
            // FIXME I18N
            StringBuffer message = new StringBuffer()
                    .append("Source UUID ").append(source)
                    .append(" cannot be mapped to target UUID ").append(target)
                    .append(" because it is already mapped to following UUID ")
                    .append(found).append(".");
            throw new IllegalStateException(message.toString());
        }
    }

    /**
     * Gets a mapping of items and their dependencies.
     *
     * @return mapping; it could be empty but not {@code null}
     */
    public Map<String, String> getLineItemDependencyMap()
    {
        // Read-only view. Each item records at most one parent, so an item can depend on only a
        // single other item.
        return Collections.unmodifiableMap(dependencyMap);
    }

    /**
     * Adds a new dependency between order line items.
     *
     * @param item      item UUID; it can't be {@code null}
     * @param dependsOn UUID of parent item of {@code item}; it can't be {@code null}
     * @throws NullPointerException  when {@code item} or {@code dependsOn} is {@code null}
     * @throws IllegalStateException when dependency already exists for given {@code item}
     */
    public void addLineItemDependency(String item, String dependsOn)
    {
        Objects.requireNonNull(item);
        Objects.requireNonNull(dependsOn);

        String found = dependencyMap.get(item);

        // A repeated dependency for the same item throws, even if dependsOn is identical to the
        // one already stored.
        if (found == null)
        {
            dependencyMap.put(item, dependsOn);
        }
        else
        {
            // FIXME I18N
            StringBuffer message = new StringBuffer()
                    .append("Item with UUID ").append(item)
                    .append(" already depends on item with UUID ").append(found)
                    .append(" and cannot be depend on the item with following UUID ")
                    .append(dependsOn).append(".");
            throw new IllegalStateException(message.toString());
        }
    }

    /**
     * Gets the already created order line item.
     *
     * @param uuid a basket item UUID; it cannot be {@code null}
     * @return an instance of line item or {@code null} when no order line item is found
     * @throws NullPointerException  when uuid is {@code null}
     */
    public LineItem getCreatedLineItem(String uuid)
    {
        // A null uuid makes ConcurrentHashMap.get throw a NullPointerException. An unknown uuid
        // returns null.
        return this.createdLineItemsMap.get(uuid);
    }

    /**
     * Adds new mapping for basket's line item UUID and recently created order line item.
     *
     * @param uuid a basket item UUID; it cannot be {@code null}
     * @param item a recently created order line item; it cannot be {@code null}
     * @throws NullPointerException  when {@code uuid} or {@code item} is {@code null}
     * @throws IllegalStateException if line item already exists for basket item UUID
     */
    public void addCreatedLineItem(String uuid, LineItem item)
    {
        Objects.requireNonNull(uuid);
        Objects.requireNonNull(item);

        LineItem found = createdLineItemsMap.get(uuid);

        // Registering a second order line item for the same basket item UUID throws, so each
        // basket item produces at most one created line item.
        if (found == null)
        {
            createdLineItemsMap.put(uuid, item);
        }
        else
        {
            // FIXME I18N
            StringBuffer message = new StringBuffer()
                    .append("Item with UUID ").append(uuid)
                    .append(" already exists.");
            throw new IllegalStateException(message.toString());
        }
    }

    /**
     * Stores the sub chain name set by a handler or caller. It stays null until set, and null
     * means the default chain is used.
     */
    @Override
    public String getSubChain()
    {
        return this.subChain;
    }

    @Override
    public void setSubChain(String subChain)
    {
        this.subChain = subChain;
    }
}
