package com.cyrinor.component.marketing.capi.code;

import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;

import java.util.Date;
import java.util.Iterator;

/** Promotion code API, specifies a promotion code. */
public interface PromotionCode
{
    /**
     * This method returns the Code.
     * For every property that can be empty the method has a literal "null ()"
     * method which returns true if the current value is empty. Otherwise
     * returns false.
     *
     * @return Attribute code (optional)
     * @capi.attribute fieldname Code
     * @capi.attribute key y
     * @capi.attribute type string
     * @capi.attribute required y
     * @capi.attribute maxsize 255
     */
    public String getCode();

    /**
     * This method set the Code.
     * For every property that can be empty the method has a literal "null ()"
     * method which returns true if the current value is empty. Otherwise
     * returns false.
     *
     * @param Code
     *            Attribute code (optional)
     */
    public void setCode(String code);

    /**
     * This method returns the Secured.
     *
     * @return Attribute secured (optional)
     * @capi.attribute fieldname Secured
     * @capi.attribute type boolean
     */
    public boolean isSecured();

    /**
     * This method set the Secured.
     *
     * @param Secured
     *            Attribute secured (optional)
     */
    public void setSecured(boolean secured);

    /**
     * This method returns the Status.
     *
     * @return Attribute status (optional)
     * @capi.attribute fieldname Status
     * @capi.attribute type short
     */
    public int getStatus();

    /**
     * This method set the Status.
     *
     * @param Status
     *            Attribute status (optional)
     */
    public void setStatus(int status);

    /**
     * This method returns the RedemptionDate.
     * For every property that can be empty the method has a literal "null ()"
     * method which returns true if the current value is empty. Otherwise
     * returns false.
     *
     * @return Attribute redemptiondate (optional)
     * @capi.attribute fieldname RedemptionDate
     * @capi.attribute type date
     */
    public Date getRedemptionDate();

    /**
     * This method set the RedemptionDate.
     * For every property that can be empty the method has a literal "null ()"
     * method which returns true if the current value is empty. Otherwise
     * returns false.
     *
     * @param RedemptionDate
     *            Attribute redemptiondate (optional)
     */
    public void setRedemptionDate(Date redemptionDate);

    /**
     * This method returns the RedemptionDateNull.
     * For every property that can be empty the method has a literal "null ()"
     * method which returns true if the current value is empty. Otherwise
     * returns false.
     *
     * @return Attribute redemptiondatenull (optional)
     * @capi.attribute fieldname RedemptionDateNull
     * @capi.attribute type boolean
     */
    public boolean getRedemptionDateNull();

    /**
     * This method set the RedemptionDateNull.
     * For every property that can be empty the method has a literal "null ()"
     * method which returns true if the current value is empty. Otherwise
     * returns false.
     *
     * @param RedemptionDateNull
     *            Attribute redemptiondatenull (optional)
     */
    public void setRedemptionDateNull(boolean redemptionDateNull);

    /**
     * This method returns the PromotionCodeGroup.
     *
     * @return Attribute promotioncodegroup (mandatory)
     * @capi.attribute fieldname PromotionCodeGroup
     * @capi.attribute key y
     * @capi.attribute type id
     * @capi.attribute required y
     */
    public PromotionCodeGroup getPromotionCodeGroup();

    /**
     * This method set the PromotionCodeGroup.
     *
     * @param PromotionCodeGroup
     *            Attribute promotioncodegroup (mandatory)
     */
    public void setPromotionCodeGroup(PromotionCodeGroup promotionCodeGroup);

    // <-- One-to-many -------------------------------------------------------->
    /**
     * This method checks whether the PromotionCode is already in the Order
     * collection Order. The following parameter needs to be
     * passed at least to retrieve the associated Object:
     * Order : the Order object which has to be checked. (mandatory)
     *
     * @return true if this PromotionCode is already in the Order collection
     *         Order, otherwise false.
     * @capi.contract fieldname Orders
     * @capi.contract opposite PromotionCodes
     * @capi.contract return.type boolean
     */
    public boolean isInOrder(Order order);

    /**
     * This method returns the number of PromotionCode objects stored in the
     * Order collection Order.
     *
     * @return Amount of PromotionCode objects in this relationship
     * @capi.contract fieldname Orders
     * @capi.contract opposite PromotionCodes
     * @capi.contract return.type int
     */
    public int getOrderCount();

    /**
     * This method returns an iterator for the collection Order.
     *
     * @return collection iterator
     * @capi.contract fieldname Orders
     * @capi.contract opposite PromotionCodes
     * @capi.contract return.type List
     */
    public Iterator<Order> createOrderIterator();

    /**
     * This method adds a Order to the collection Order. The
     * following parameter needs to be passed at least to make the corresponding
     * object object persistent:
     * Order : the Order object which of the assigned
     * association. (mandatory)
     *
     * @capi.contract fieldname Orders
     * @capi.contract opposite PromotionCodes
     */
    public void addToOrder(Order order);

    /**
     * This method removes a Order from the collection Order.
     * The following parameter needs to be passed at least to remove the
     * underlying association:
     * Order : the order object of the assigned
     * association. (mandatory)
     *
     * @capi.contract fieldname Orders
     * @capi.contract opposite PromotionCodes
     */
    public void removeFromOrder(Order order);

}
