package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.FulfillmentMgr;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.UUIDGenerator;
import com.cyrinor.component.marketing.capi.code.PromotionCode;
import com.cyrinor.component.marketing.capi.code.PromotionCodeGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.inject.Inject;

/**
 * Promotion code implementation.
 */
public class PromotionCodeImpl implements PromotionCode
{

    private PromotionCodeOrderAssignmentPOFactory promotionCodeOrderAssignmentHome = null;

    private FulfillmentMgr orderMgr = null;

    private PromotionCodePO promotionCodePO;

    @Inject
    private UUIDGenerator uuidGen;

    public PromotionCodeImpl(final PromotionCodePO promotionCodePO)
    {
        this.promotionCodePO = promotionCodePO;
        // Both lookups run in the constructor only, so the no-argument constructor leaves them
        // null and the order methods then do nothing or return null.
        promotionCodeOrderAssignmentHome = getPromotionCodeOrderAssignmentHome();
        orderMgr = getOrderMgr();
    }

    public PromotionCodePO getPromotionCodePO()
    {
        return promotionCodePO;
    }


    /**
     * Sets the PromotionCodeGroup object to this promotion code.
     *
     * @param promotionCodeGroup the promotion code group of the promotion code
     */
    @Override
    public void setPromotionCodeGroup(final PromotionCodeGroup promotionCodeGroup)
    {
        // Groups of any other implementation are silently ignored, leaving the code and the
        // group's quantity unchanged.
        if (promotionCodeGroup instanceof PromotionCodeGroupImpl)
        {
            final PromotionCodeGroupPO promotionCodeGroupPO = ((PromotionCodeGroupImpl)promotionCodeGroup).getPromotionCodeGroupPO();
            promotionCodePO.setPromotionCodeGroupPO(promotionCodeGroupPO);

            // Each call adds one to the group's code quantity even if the code already belonged to
            // this group, so reassigning to the same group counts it twice.
            promotionCodeGroupPO.setCodeQuantity(promotionCodeGroupPO.getCodeQuantity() + 1);
        }
    }


    /**
     * Get the PromotionCodeGroup object of a promotion code.
     *
     * @return PromotionCodeGroup the promotion code group of the promotion code
     */
    @Override
    public PromotionCodeGroup getPromotionCodeGroup()
    {
        if (null != promotionCodePO)
        {
            PromotionCodeGroupPO promotionCodeGroupPO = promotionCodePO.getPromotionCodeGroupPO();

            if (promotionCodeGroupPO != null)
            {
                // A new wrapper is made on every call, so two calls return distinct objects for
                // the same group.
                return new PromotionCodeGroupImpl(promotionCodeGroupPO);
            }
        }
        return null;
    }

    /**
     *  Sets the code of this individual promotion code
     * @param code Promotion Code
     */
    @Override
    public void setCode(final String code)
    {
        if (null != promotionCodePO)
        {
            promotionCodePO.setCode(code);
        }
    }

    /**
     *  @return the code of this individual promotion code.
     */
    @Override
    public String getCode()
    {
        if (null != promotionCodePO)
        {
            return promotionCodePO.getCode();
        }
        return null;
    }

    /**
     * Sets the status of a promotion code.
     *
     * The allowed values are promotion status values.
     *
     * @param status the status of the promotion code
     */
    @Override
    public void setStatus(final int status)
    {
        if (null != promotionCodePO)
        {
            promotionCodePO.setStatus(status);
        }
    }

    /**
     * @return the status of the promotion code.
     */
    @Override
    public int getStatus()
    {
        if (null != promotionCodePO)
        {
            return promotionCodePO.getStatus();
        }
        // -1 marks that no persistent object is wrapped, distinct from any stored status.
        return -1;
    }

    /**
     * Sets the secured as flag of the promotion code.
     * @param secured <code>true</code> if promotion code is secured, <code>false</code> otherwise.
     */
    @Override
    public void setSecured(final boolean secured)
    {
        if (null != promotionCodePO)
        {
            promotionCodePO.setSecured(secured);
        }
    }

    /**
     * Get the secured as flag of the promotion code.
     * @return <code>true</code> if promotion code is secured, <code>false</code> otherwise.
     */
    @Override
    public boolean isSecured()
    {
        if (null != promotionCodePO)
        {
            return promotionCodePO.isSecured();
        }
        return false;
    }

    @Override
    public void setRedemptionDate(final Date redemptionDate)
    {
        if (null != promotionCodePO)
        {
            promotionCodePO.setRedemptionDate(redemptionDate);
        }
    }

    /**
     * Gets the date of redemption.
     *
     * @return the date the promotion code was redeemed by a customer.
     * Return null if not redeemed yet.
     */
    @Override
    public Date getRedemptionDate()
    {
        if (null != promotionCodePO)
        {
            return promotionCodePO.getRedemptionDate();
        }
        return null;
    }

    /**
     * Sets redemption date null.
     *
     * @param aFlag, <code>true</code> if null, <code>false</code> otherwise.
     */
    @Override
    public void setRedemptionDateNull(final boolean aFlag)
    {
        if (null != promotionCodePO)
        {
            promotionCodePO.setRedemptionDateNull(aFlag);
        }
    }

    /**
     * Get redemption date null.
     *
     * @return <code>true</code> if null, <code>false</code> otherwise.
     */
    @Override
    public boolean getRedemptionDateNull()
    {
        if (null != promotionCodePO)
        {
            return promotionCodePO.getRedemptionDateNull();
        }
        // With no persistent object the redemption date is reported as null, matching
        // getRedemptionDate returning null.
        return true;
    }

    public PromotionCodeImpl()
    {
    }

    private PromotionCodeOrderAssignmentPOFactory getPromotionCodeOrderAssignmentHome()
    {
        return (PromotionCodeOrderAssignmentPOFactory)NamingMgr.getInstance().lookupFactory(PromotionCodeOrderAssignmentPO.class);
    }

    private FulfillmentMgr getOrderMgr()
    {
        return (FulfillmentMgr) NamingMgr.getInstance().lookupManager("FulfillmentMgr");
    }

    /**
     * @return number of orders assigned to promotion code.
     */
    @Override
    public int getOrderCount()
    {
        if (null != promotionCodePO)
        {
            return promotionCodePO.getPromotionCodeOrderAssignmentPOsCount();
        }
        // -1 means no persistent object, not zero orders.
        return -1;
    }

    /**
     * Create iterator of orders assigned to a promotion code.
     *
     * @return an iterator of orders.
     */
    @Override
    public Iterator<Order> createOrderIterator()
    {
        if (null != promotionCodePO && null != orderMgr)
        {
            final Iterator<PromotionCodeOrderAssignmentPO> orderAssignmentPOs = promotionCodePO.createPromotionCodeOrderAssignmentPOsIterator();
            final ArrayList<Order> orders = new ArrayList<Order>();
            PromotionCodeOrderAssignmentPO orderAssignmentPO = null;
            Order order = null;

            while (orderAssignmentPOs.hasNext())
            {
                orderAssignmentPO = orderAssignmentPOs.next();

                // Assignments without an order UUID, or whose order no longer resolves, are
                // skipped, so the iterator can hold fewer orders than getOrderCount reports.
                if (orderAssignmentPO.getOrderUUID() != null)
                {
                    order = orderMgr.resolveOrderFromID(orderAssignmentPO.getOrderUUID());
                    if (order != null)
                    {
                        orders.add(order);
                    }
                }
            }
            return orders.iterator();
        }
        // Null, not an empty iterator, is returned when the code or the order manager is missing;
        // callers must check.
        return null;
    }

    /**
     * Adds the promotion code to an order.
     * @param instance
     */
    @Override
    public void addToOrder(final Order instance)
    {
        if (null != promotionCodePO && null != promotionCodeOrderAssignmentHome && null != instance)
        {
            final PromotionCodeOrderAssignmentPO promotionCodeOrderAssignment = promotionCodeOrderAssignmentHome
                    .create(promotionCodePO.getDomain(), instance.getDocumentNo(), instance.getUser().getID(), promotionCodePO);

            if (promotionCodeOrderAssignment != null)
            {
                // Buyer names are joined with one space; a missing name part appears as the text
                // "null".
                promotionCodeOrderAssignment.setCustomerName(instance.getBuyerFirstName() + " " + instance.getBuyerLastName());
                promotionCodeOrderAssignment.setCustomerEmail(instance.getInvoiceToAddress().getEMail());
                // The order UUID set here is what isInOrder and removeFromOrder match on.
                promotionCodeOrderAssignment.setOrderUUID(instance.getUUID());
            }
        }
    }

    /**
     * Remove all orders from promotion code.
     */
    public void removeFromOrders()
    {
        if (null != promotionCodePO && null != promotionCodeOrderAssignmentHome)
        {
            final Collection<PromotionCodeOrderAssignmentPO> promotionCodeOrderAssignments = promotionCodePO.getPromotionCodeOrderAssignmentPOs();

            for (final PromotionCodeOrderAssignmentPO promotionCodeOrderAssignment : promotionCodeOrderAssignments)
            {
                promotionCodeOrderAssignment.remove();
            }
        }
    }

    /**
     * Remove a specific order from promotion code.
     * @param instance the order to remove
     */
    @Override
    public void removeFromOrder(final Order instance)
    {
        if (null != promotionCodePO && null != promotionCodeOrderAssignmentHome)
        {
            // Removes every assignment linking this code to the given order, so duplicate
            // assignments to the same order all go; the order must not be null.
            final Collection<PromotionCodeOrderAssignmentPO> assignments = promotionCodeOrderAssignmentHome.getObjectsBySQLWhere(
                        "promotionCodeUUID = ? AND orderUUID = ? ",
                        new Object[] { promotionCodePO.getUUID(), instance.getUUID() });

            for (final PromotionCodeOrderAssignmentPO pcoa : assignments)
            {
                pcoa.remove();
            }
        }
    }

    /**
     * Tells if the promotion code is assigned to a specific order.
     * @param anElement the order to check
     * @return TRUE if the order is assigned, FALSE otherwise.
     */
    @Override
    public boolean isInOrder(final Order anElement)
    {
        if (null != promotionCodePO && anElement != null && anElement.getUUID() != null)
        {
            final Iterator<PromotionCodeOrderAssignmentPO> orderAssignmentPOs = promotionCodePO.createPromotionCodeOrderAssignmentPOsIterator();
            PromotionCodeOrderAssignmentPO orderAssignmentPO = null;
            final String elementUUID = anElement.getUUID();
            while (orderAssignmentPOs.hasNext())
            {
                orderAssignmentPO = orderAssignmentPOs.next();

                // Comparing from the order's UUID keeps assignments with a null order UUID from
                // matching.
                if (elementUUID.equals(orderAssignmentPO.getOrderUUID()))
                {
                    return true;
                }
            }
        }
        return false;
    }

}
