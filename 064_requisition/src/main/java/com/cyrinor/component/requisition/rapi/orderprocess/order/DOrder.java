/*
 * Carries one order's header data, totals, addresses, shipping method, custom attributes and line
 * items as a serializable bean that the injection stub writes whole with Java serialization. Every
 * scalar field is set and read through plain accessors with no checks. The two Vector fields start
 * empty and back four iterator factories: two filtered by a LineItemFilterCondition and two
 * returning the raw vector iterators. The Vector getters and setters hand out and take the live
 * vectors, so the order shares these collections with its callers.
 */
package com.cyrinor.component.requisition.rapi.orderprocess.order;

import com.cyrinor.beehive.core.rapi.common.DAddress;
import com.cyrinor.beehive.core.rapi.common.DBusinessObject;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.util.FilterIterator;
import com.cyrinor.component.requisition.rapi.orderprocess.LineItemFilterCondition;
import com.cyrinor.component.requisition.rapi.shipping.DShippingMethod;

import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

/**
 * Serializable order data passed to the order injection service.
 *
 */
public class DOrder extends DBusinessObject implements Serializable
{
	private String buyerName;
	private String buyerNo;
	private java.util.Date creationDate;
	private String documentNo;
	private Money grandTotalGrossPriceLC;
	private Money grandTotalGrossPricePC;
	private Money grandTotalGrossPricePTC;
	private Money grandTotalNetPriceLC;
	private Money grandTotalNetPricePC;
	private Money grandTotalTaxLC;
	private Money grandTotalTaxPC;
	private DAddress invoiceToAddress;
	/**
	 * The explicit false matches the default a boolean field gets anyway; serialization sends
	 * whatever value is current.
	 */
	private boolean invoiceUsedAsPackingSlip = false;
	private String leadCurrencyCode;
	/**
	 * orderType is a bare int with no range check, and orderTypeDisplayName and orderTypeStateName
	 * are stored separately and never derived from it, so the caller must keep all three
	 * consistent.
	 */
	private int orderType;
	private String orderTypeDisplayName;
	private String orderTypeStateName;
	private String purchaseCurrencyCode;
	private Date requestedDeliveryDate;
	private DAddress shipFromAddress;
	private DShippingMethod shippingMethod;
	private DAddress shipToAddress;
	/**
	 * Both vectors start empty so the iterator methods work on a new order. They are serialized
	 * with the order, so every element must itself be serializable for createOrder to encode it.
	 */
	private Vector customAttributes = new Vector();
	private Vector lineItems = new Vector();

   /**
	* Iterates over the product line items (filter type 0).
	*/
	public Iterator createProductLineItemsIterator()
	{
		// Each call builds a fresh condition and wraps an iterator over the live vector, not a
		// copy; changing lineItems while iterating makes the underlying Vector iterator throw
		// ConcurrentModificationException.
		LineItemFilterCondition con = new LineItemFilterCondition(0);
		return new FilterIterator(lineItems.iterator(), con);
	}
   /**
	* Iterates over the service line items (filter type 1).
	*/
	public Iterator createServiceLineItemsIterator()
	{
		LineItemFilterCondition con = new LineItemFilterCondition(1);
		return new FilterIterator(lineItems.iterator(), con);
	}

	/**
	 * Unlike the two methods above, this applies no LineItemFilterCondition and walks the vector
	 * as stored.
	 */
	public Iterator createLineItemsIterator()
	{
		return lineItems.iterator();
	}

	 /**
	  * Same live-vector behaviour as the line item iterators; after setCustomAttributes(null) this
	  * throws NullPointerException.
	  */
	 public Iterator createCustomAttributesIterator()
	{
		return customAttributes.iterator();
	}
	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}
	public String getBuyerName() {
		return buyerName;
	}
	public void setBuyerNo(String buyerNo) {
		this.buyerNo = buyerNo;
	}
	public String getBuyerNo() {
		return buyerNo;
	}
	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}
	public Date getCreationDate() {
		return creationDate;
	}
	public void setDocumentNo(String documentNo) {
		this.documentNo = documentNo;
	}
	public String getDocumentNo() {
		return documentNo;
	}
	/**
	 * The grand-total setters store each Money reference as given, with no check that gross, net
	 * and tax agree; the class never computes a total itself.
	 */
	public void setGrandTotalGrossPriceLC(Money grandTotalGrossPriceLC) {
		this.grandTotalGrossPriceLC = grandTotalGrossPriceLC;
	}
	public Money getGrandTotalGrossPriceLC() {
		return grandTotalGrossPriceLC;
	}
	public void setGrandTotalGrossPricePC(Money grandTotalGrossPricePC) {
		this.grandTotalGrossPricePC = grandTotalGrossPricePC;
	}
	public Money getGrandTotalGrossPricePC() {
		return grandTotalGrossPricePC;
	}
	public void setGrandTotalGrossPricePTC(Money grandTotalGrossPricePTC) {
		this.grandTotalGrossPricePTC = grandTotalGrossPricePTC;
	}
	public Money getGrandTotalGrossPricePTC() {
		return grandTotalGrossPricePTC;
	}
	public void setGrandTotalNetPriceLC(Money grandTotalNetPriceLC) {
		this.grandTotalNetPriceLC = grandTotalNetPriceLC;
	}
	public Money getGrandTotalNetPriceLC() {
		return grandTotalNetPriceLC;
	}
	public void setGrandTotalNetPricePC(Money grandTotalNetPricePC) {
		this.grandTotalNetPricePC = grandTotalNetPricePC;
	}
	public Money getGrandTotalNetPricePC() {
		return grandTotalNetPricePC;
	}
	public void setGrandTotalTaxLC(Money grandTotalTaxLC) {
		this.grandTotalTaxLC = grandTotalTaxLC;
	}
	public Money getGrandTotalTaxLC() {
		return grandTotalTaxLC;
	}
	public void setGrandTotalTaxPC(Money grandTotalTaxPC) {
		this.grandTotalTaxPC = grandTotalTaxPC;
	}
	public Money getGrandTotalTaxPC() {
		return grandTotalTaxPC;
	}
	public void setInvoiceToAddress(DAddress invoiceToAddress) {
		this.invoiceToAddress = invoiceToAddress;
	}
	public DAddress getInvoiceToAddress() {
		return invoiceToAddress;
	}
	public void setInvoiceUsedAsPackingSlip(boolean invoiceUsedAsPackingSlip) {
		this.invoiceUsedAsPackingSlip = invoiceUsedAsPackingSlip;
	}
	public boolean isInvoiceUsedAsPackingSlip() {
		return invoiceUsedAsPackingSlip;
	}
	public void setLeadCurrencyCode(String leadCurrencyCode) {
		this.leadCurrencyCode = leadCurrencyCode;
	}
	public String getLeadCurrencyCode() {
		return leadCurrencyCode;
	}
	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}
	public int getOrderType() {
		return orderType;
	}
	public void setOrderTypeDisplayName(String orderTypeDisplayName) {
		this.orderTypeDisplayName = orderTypeDisplayName;
	}
	public String getOrderTypeDisplayName() {
		return orderTypeDisplayName;
	}
	public void setOrderTypeStateName(String orderTypeStateName) {
		this.orderTypeStateName = orderTypeStateName;
	}
	public String getOrderTypeStateName() {
		return orderTypeStateName;
	}
	public void setPurchaseCurrencyCode(String purchaseCurrencyCode) {
		this.purchaseCurrencyCode = purchaseCurrencyCode;
	}
	public String getPurchaseCurrencyCode() {
		return purchaseCurrencyCode;
	}
	public void setRequestedDeliveryDate(Date requestedDeliveryDate) {
		this.requestedDeliveryDate = requestedDeliveryDate;
	}
	public Date getRequestedDeliveryDate() {
		return requestedDeliveryDate;
	}
	public void setShipFromAddress(DAddress shipFromAddress) {
		this.shipFromAddress = shipFromAddress;
	}
	public DAddress getShipFromAddress() {
		return shipFromAddress;
	}
	public void setShippingMethod(DShippingMethod shippingMethod) {
		this.shippingMethod = shippingMethod;
	}
	public DShippingMethod getShippingMethod() {
		return shippingMethod;
	}
	public void setShipToAddress(DAddress shipToAddress) {
		this.shipToAddress = shipToAddress;
	}
	public DAddress getShipToAddress() {
		return shipToAddress;
	}
	/**
	 * Replaces the vector outright, so the caller's vector becomes the order's own and later
	 * changes to it show in the order; passing null breaks createCustomAttributesIterator.
	 */
	public void setCustomAttributes(Vector customAttributes) {
		this.customAttributes = customAttributes;
	}
	public Vector getCustomAttributes() {
		return customAttributes;
	}
	/**
	 * Same replacement rule as for custom attributes; passing null makes createLineItemsIterator
	 * and both filtered iterators throw NullPointerException.
	 */
	public void setLineItems(Vector lineItems) {
		this.lineItems = lineItems;
	}
	/**
	 * Returns the live vector, so adding to it adds line items to the order directly.
	 */
	public Vector getLineItems() {
		return lineItems;
	}
}
