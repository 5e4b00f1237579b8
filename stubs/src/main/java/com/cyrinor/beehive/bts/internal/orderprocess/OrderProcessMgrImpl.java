/* Stand-in of the host's base implementation of the order process managers: what the fulfillment manager
   (038_orderorm's FulfillmentMgrImpl) builds on. copyIntoLineItemCtnr copies a container's header (user,
   currencies, buyer, shipping method, custom attributes) and the selected line items into another one: a product
   line item with the selected quantity, knowing the line item it was made from (origin ID), in the status New
   (NEW_LINE_ITEM) in an order; the container's addresses become static addresses of the target, one copy an
   address (targetAddressMap, when it is set). consolidateLineItemCtnrs copies each selection into the container
   that the handler names for it. Preferences are domain preferences; default addresses those of the user's
   address book. */
package com.cyrinor.beehive.bts.internal.orderprocess;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemSelection;
import com.cyrinor.beehive.bts.capi.orderprocess.OrderProcessMgr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.StaticAddress;
import com.cyrinor.beehive.bts.capi.orderprocess.TargetedLineItemSelectionHandler;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.bts.capi.state.StateDefinitionMgr;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.preference.DomainPreferenceMgr;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.profile.ProfileMgr;
import com.cyrinor.beehive.core.capi.request.SessionMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserMgr;
import com.cyrinor.beehive.core.internal.profile.AddressPO;
import com.cyrinor.beehive.orm.capi.common.ORMObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class OrderProcessMgrImpl extends OrderProcessMgr
{
    /** The status of an order's new product line items: "New" of the state group LineItemStatus. */
    public static final int NEW_LINE_ITEM = 10;

    /** The static addresses that a copy made, by the UUID of the address they copy (set by the caller). */
    protected final ThreadLocal<Map<String, Address>> targetAddressMap = new ThreadLocal<>();

    protected DomainMgr getDomainMgr()
    {
        return NamingMgr.getManager(DomainMgr.class);
    }

    protected StateDefinitionMgr getStateDefinitionMgr()
    {
        return NamingMgr.getManager(StateDefinitionMgr.class);
    }

    protected SessionMgr getSessionMgr()
    {
        return NamingMgr.getManager(SessionMgr.class);
    }

    protected UserMgr getUserMgr()
    {
        return NamingMgr.getManager(UserMgr.class);
    }

    protected ProfileMgr getProfileMgr()
    {
        return NamingMgr.getManager(ProfileMgr.class);
    }

    /** The domain's preference, or the default if it has none. */
    protected String getStringPreference(String name, Domain domain, String defaultValue)
    {
        try
        {
            String value = NamingMgr.getManager(DomainPreferenceMgr.class).getStringPreference(name, domain);
            return value == null ? defaultValue : value;
        }
        catch(com.cyrinor.beehive.core.capi.preference.ValueTypeViolationException e)
        {
            return defaultValue;
        }
    }

    /** Clears the container's totals: they are the sums over its line items until they are set. */
    protected void initializeTotal(LineItemCtnr lineItemCtnr)
    {
        lineItemCtnr.setGrandTotalNetPricePC(null);
        lineItemCtnr.setGrandTotalGrossPricePC(null);
        lineItemCtnr.setGrandTotalTaxPC(null);
        lineItemCtnr.setGrandTotalNetPriceLC(null);
        lineItemCtnr.setGrandTotalGrossPriceLC(null);
        lineItemCtnr.setGrandTotalTaxLC(null);
    }

    private Profile profile(User user)
    {
        return user == null ? null : getProfileMgr().getProfile(user);
    }

    /** The buyer's name: the first and last name of the user's profile, or null. */
    protected String getBuyerName(LineItemCtnr lineItemCtnr)
    {
        Profile profile = profile(lineItemCtnr.getUser());
        if (profile == null)
        {
            return null;
        }
        String name = String.join(" ", java.util.stream.Stream.of(profile.getDataSheet().getFirstName(), profile.getDataSheet().getLastName())
                        .filter(s -> s != null && !s.isEmpty()).toArray(String[]::new));
        return name.isEmpty() ? null : name;
    }

    /** The first name of the basket's invoice-to address, else of the user's profile. */
    protected String getBuyerFirstName(Basket basket)
    {
        if (basket.getInvoiceToAddress() != null && basket.getInvoiceToAddress().getFirstName() != null)
        {
            return basket.getInvoiceToAddress().getFirstName();
        }
        Profile profile = profile(basket.getUser());
        return profile == null ? null : profile.getDataSheet().getFirstName();
    }

    /** The last name of the basket's invoice-to address, else of the user's profile. */
    protected String getBuyerLastName(Basket basket)
    {
        if (basket.getInvoiceToAddress() != null && basket.getInvoiceToAddress().getLastName() != null)
        {
            return basket.getInvoiceToAddress().getLastName();
        }
        Profile profile = profile(basket.getUser());
        return profile == null ? null : profile.getDataSheet().getLastName();
    }

    /** The basket's buyer number, else the business partner number of the user's profile. */
    protected String getBuyerNo(Basket basket)
    {
        if (basket.getBuyerNo() != null)
        {
            return basket.getBuyerNo();
        }
        Profile profile = profile(basket.getUser());
        return profile == null ? null : profile.getDataSheet().getBusinessPartnerNo();
    }

    protected Address getDefaultInvoiceToAddress(User user)
    {
        Profile profile = profile(user);
        return profile == null ? null : profile.getAddressBook().getDefaultInvoiceToAddress();
    }

    protected Address getDefaultShipToAddress(User user)
    {
        Profile profile = profile(user);
        return profile == null ? null : profile.getAddressBook().getDefaultShipToAddress();
    }

    /** The domain has no address book in the stand-in: none. */
    protected Address getDefaultShipFromAddress(Domain domain)
    {
        return null;
    }

    /** A static address of the container with the fields of the address. */
    protected StaticAddress createStaticAddress(Address address, LineItemCtnr lineItemCtnr)
    {
        StaticAddress copy = createStaticAddress(lineItemCtnr);
        for (Map.Entry<String, Object> e : ((AddressPO)address).getAttributeValueMap().entrySet())
        {
            if (!List.of("UUID", "domainID", "lineItemCtnrID", "profileID").contains(e.getKey()))
            {
                ((ORMObject)copy).setAttributeValue(((ORMObject)copy).getFactory().getClassDescription().getAttributeDescription(e.getKey()),
                                e.getValue());
            }
        }
        ((StaticAddressPO)copy).setAddressID(copy.getUUID());
        return copy;
    }

    /** The target's copy of the address: made once while targetAddressMap is set, else the address itself. */
    private Address targetAddress(Address address, LineItemCtnr target)
    {
        Map<String, Address> copies = targetAddressMap.get();
        if (address == null || copies == null)
        {
            return address;
        }
        return copies.computeIfAbsent(address.getUUID(), uuid -> createStaticAddress(address, target));
    }

    /** Copies the custom attribute values of the source to the target. */
    protected void copyIntoExtensibleObject(ExtensibleObject target, ExtensibleObject source)
    {
        for (Iterator<AttributeValue> it = source.createAttributeValuesIterator(); it.hasNext();)
        {
            target.putAttributeValue(it.next());
        }
    }

    /** Copies the header of the source and the selected line items into the target (see above). */
    protected void copyIntoLineItemCtnr(LineItemCtnr target, LineItemCtnr source, LineItemSelection selection, boolean copyCustomAttributes)
    {
        LineItemCtnrPO to = (LineItemCtnrPO)target;
        to.setUser(source.getUser());
        to.setPurchaseCurrencyCode(source.getPurchaseCurrencyCode());
        to.setLeadCurrencyCode(source.getLeadCurrencyCode());
        to.setBuyerNo(source.getBuyerNo());
        to.setShippingMethodID(((LineItemCtnrPO)source).getShippingMethodID());
        to.setShipToAddress(targetAddress(source.getShipToAddress(), target));
        to.setInvoiceToAddress(targetAddress(source.getInvoiceToAddress(), target));
        if (copyCustomAttributes)
        {
            copyIntoExtensibleObject(target, source);
        }
        for (Iterator<ProductLineItem> it = selection.createSelectedProductLineItemsIterator(); it.hasNext();)
        {
            ProductLineItem from = it.next();
            ProductLineItem copy = createProductLineItem(target, from.getName());
            copyAttributes(from, copy);
            copy.setQuantity(selection.getQuantity(from));
            copy.setSelectedQuantity(null);
            ((ProductLineItemPO)copy).setOriginID(from.getUUID());
            ((ProductLineItemPO)copy).setShipToAddress(targetAddress(from.getShipToAddress(), target));
            if (target instanceof Order)
            {
                copy.setStatus(NEW_LINE_ITEM);
            }
        }
        for (Iterator<ServiceLineItem> it = selection.createSelectedServiceLineItemsIterator(); it.hasNext();)
        {
            ServiceLineItem from = it.next();
            copyAttributes(from, createServiceLineItem(target, from.getName()));
        }
    }

    /** Copies the line item's fields (but its identity, container and position) and custom attributes. */
    private static void copyAttributes(LineItem source, LineItem copy)
    {
        for (Map.Entry<String, Object> e : ((LineItemPO)source).getAttributeValueMap().entrySet())
        {
            if (!List.of("UUID", "domainID", "lineItemCtnrID", "position", "status", "status2").contains(e.getKey()))
            {
                ((LineItemPO)copy).setAttributeValue(((LineItemPO)copy).getFactory().getClassDescription().getAttributeDescription(e.getKey()),
                                e.getValue());
            }
        }
        for (Iterator<AttributeValue> it = source.createAttributeValuesIterator(); it.hasNext();)
        {
            copy.putAttributeValue(it.next());
        }
    }

    /** Copies each selection into the container that the handler names for it; the containers, once each. */
    protected Iterator<LineItemCtnr> consolidateLineItemCtnrs(TargetedLineItemSelectionHandler handler)
    {
        List<LineItemCtnr> targets = new ArrayList<>();
        while (handler.hasMoreSelections())
        {
            LineItemSelection selection = handler.nextSelection();
            LineItemCtnr target = handler.getTargetLineItemCtnr();
            for (Iterator<ProductLineItem> it = selection.createSelectedProductLineItemsIterator(); it.hasNext();)
            {
                ProductLineItem from = it.next();
                ProductLineItem copy = createProductLineItem(target, from.getName());
                copyAttributes(from, copy);
                copy.setQuantity(selection.getQuantity(from));
                ((ProductLineItemPO)copy).setOriginID(from.getUUID());
            }
            for (Iterator<ServiceLineItem> it = selection.createSelectedServiceLineItemsIterator(); it.hasNext();)
            {
                ServiceLineItem from = it.next();
                copyAttributes(from, createServiceLineItem(target, from.getName()));
            }
            if (targets.stream().noneMatch(t -> t.getUUID().equals(target.getUUID())))
            {
                targets.add(target);
            }
        }
        return targets.iterator();
    }
}
