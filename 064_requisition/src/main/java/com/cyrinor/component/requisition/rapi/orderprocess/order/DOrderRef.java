/*
 * Identifies an order by three strings: document number, order type name and domain name. Each is
 * held in a plain settable field. The stub's getOrderStatus serializes an instance whole, so every
 * field set here is sent with the request.
 */
package com.cyrinor.component.requisition.rapi.orderprocess.order;

import com.cyrinor.beehive.core.common.DObjectRef;

import java.io.Serializable;

/**
 * Reference to an order by document number, order type name and domain name.
 *
 */
public class DOrderRef extends DObjectRef implements Serializable {
	/**
	 * All three fields stay null until set; no validation is done here.
	 */
	private String documentNo;
	private String orderTypeName;
	private String domainName;


	public void setDocumentNo(String documentNo) {
		this.documentNo = documentNo;
	}

	public String getDocumentNo() {
		return documentNo;
	}

	public void setOrderTypeName(String orderTypeName) {
		this.orderTypeName = orderTypeName;
	}

	public String getOrderTypeName() {
		return orderTypeName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public String getDomainName() {
		return domainName;
	}
}
