/*
 * Holds the pricing and tax data shared by every kind of order line item, as plain fields with
 * getters and setters, plus a Vector of custom attributes. Subclasses decide the container type
 * and how the selling and supplying domains are found. LineItemFilterCondition uses
 * getContainerType to tell product lines from service lines. No setter validates or copies its
 * argument, so callers share the objects they pass in.
 */
package com.cyrinor.component.requisition.rapi.orderprocess;

import com.cyrinor.beehive.core.rapi.common.DBusinessObject;
import com.cyrinor.beehive.core.rapi.common.DDomainRef;
import com.cyrinor.beehive.foundation.quantity.Money;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Vector;

public abstract class DLineItem extends DBusinessObject implements Serializable{
	
	private Money grossPriceLC;
	private Money grossPricePC;
	private Money netPriceLC;
	private Money netPricePC;
	private String taxClassCode;
	private Money taxLC;
	private Money taxPC;
	private BigDecimal taxRate;
	
	/**
	 * Each subclass returns one of the DLineItemConstants container values, and filtering by line
	 * type depends on it.
	 */
	public abstract int getContainerType();
	public abstract DDomainRef getSellingDomain();
	public abstract DDomainRef getSupplyingDomain();
	public abstract void setSupplyingDomain(DDomainRef aRef);

	
	public void setGrossPriceLC(Money aGrossPriceLC) {
		grossPriceLC = aGrossPriceLC;
	}
	
	public Money getGrossPriceLC(){
		return grossPriceLC;
	}

	public void setGrossPricePC(Money aGrossPricePC) {
		grossPricePC = aGrossPricePC;
	}
	
	public Money getGrossPricePC(){
		return grossPricePC;
	}

	public void setNetPriceLC(Money aNetPriceLC) {
		netPriceLC = aNetPriceLC;
	}
	
	public Money getNetPriceLC(){
		return netPriceLC;
	}

	public void setNetPricePC(Money aNetPricePC) {
		netPricePC = aNetPricePC;
	}
	
	public Money getNetPricePC(){
		return netPricePC;
	}

	public void setTaxClassCode(String aTaxClassCode) {
		taxClassCode = aTaxClassCode;
	}
	
	public String getTaxClassCode(){
		return taxClassCode;
	}

	public void setTaxLC(Money aTaxLC) {
		taxLC = aTaxLC;
	}
	
	public Money getTaxLC(){
		return taxLC;
	}

	public void setTaxPC(Money aTaxPC) {
		taxPC = aTaxPC;
	}
	
	public Money getTaxPC(){
		return taxPC;
	}

	public void setTaxRate(BigDecimal aTaxRate) {
		taxRate = aTaxRate;
	}
	
	public BigDecimal getTaxRate(){
		return taxRate;
	}
	
	/**
	 * Iterates over whatever Vector is held at call time, so after setCustomAttributes(null) this
	 * throws NullPointerException.
	 */
	public Iterator createCustomAttributesIterator(){
		return customAttributes.iterator();
	}
	
	private boolean basedOnNetPrice = false;

	public void setBasedOnNetPrice(boolean aBasedOnNetPrice) {
		basedOnNetPrice = aBasedOnNetPrice;
	}
	
	public boolean isBasedOnNetPrice(){
		return basedOnNetPrice;
	}

	/**
	 * Starts as an empty Vector, so the getter and the iterator work on a fresh item;
	 * setCustomAttributes replaces it by reference.
	 */
	private Vector customAttributes = new Vector();

	public void setCustomAttributes(Vector aCustomAttributes) {
		customAttributes = aCustomAttributes;
	}
	
	public Vector getCustomAttributes(){
		return customAttributes;
	}

}
