/*
 * Describes a service order line, adding a name and base price fields to the common line item
 * data. Its selling and supplying domains are both the inherited domain reference, so setting the
 * supplying domain also changes the selling domain.
 */
package com.cyrinor.component.requisition.rapi.orderprocess;

import com.cyrinor.beehive.core.rapi.common.DDomainRef;
import com.cyrinor.beehive.foundation.quantity.Money;

import java.io.Serializable;

public class DServiceLineItem extends DLineItem implements Serializable{
	
	/**
	 * Always reports CONTAINER_SERVICE, which LineItemFilterCondition compares against.
	 */
	public int getContainerType(){
		return DLineItemConstants.CONTAINER_SERVICE;
	}

	public DDomainRef getSellingDomain(){
		return getDomainRef();
	}

	public DDomainRef getSupplyingDomain(){
		return getSellingDomain();
	}

	public void setSupplyingDomain(DDomainRef aDomain){
		setDomainRef(aDomain);
	}

	private Money basePricePC;

	public void setBasePricePC(Money aMoney) {
		basePricePC = aMoney;
	}
	
	public Money getBasePricePC(){
		return basePricePC;
	}

	private boolean basePriceFixed = false;

	public void setBasePriceFixed(boolean aBasePriceFixed) {
		basePriceFixed = aBasePriceFixed;
	}
	
	public boolean isBasePriceFixed(){
		return basePriceFixed;
	}

	private String name;

	public void setName(String aName) {
		name = aName;
	}
	
	public String getName(){
		return name;
	}

}
