/*
 * Keeps an order's approval data, namely the pending order document number, the approver's first
 * and last name, the approval date and a comment, as named attributes in the order's
 * BusinessObjectAttributes extension rather than in fields of its own. Each getter looks up its
 * attribute by key and returns null when the order has none. Each setter rejects null and writes
 * through createAttribute. The attributes extension is fetched from the extended order on first
 * use and then cached, so every accessor works on the same store.
 */
package com.cyrinor.component.approval.internal.order;

import com.google.common.base.Preconditions;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectAttribute;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectAttributes;
import com.cyrinor.component.approval.capi.order.OrderBOOrderApprovalExtension;
import com.cyrinor.component.order.capi.OrderBO;

import java.util.Date;

/**
 * Default implementation of the {@link OrderBOOrderApprovalExtension} interface.
 */
public class ORMOrderBOOrderApprovalExtensionImpl extends AbstractBusinessObjectExtension<OrderBO>
				implements OrderBOOrderApprovalExtension
{
	/**
	 * Attribute keys under which the values are stored on the order; a getter finds only what was
	 * written under the same key, so renaming a key hides values already set under the old name.
	 */
	static final String ATTRIBUTE_KEY_ORDER_APPROVAL_PENDING_ORDER_DOCUMENT_NO = "OrderApproval_PendingOrderDocumentNo";
	static final String ATTRIBUTE_KEY_ORDER_APPROVAL_APPROVER_FIRST_NAME = "OrderApproval_ApproverFirstName";
	static final String ATTRIBUTE_KEY_ORDER_APPROVAL_APPROVER_LAST_NAME = "OrderApproval_ApproverLastName";
	static final String ATTRIBUTE_KEY_ORDER_APPROVAL_APPROVAL_DATE = "OrderApproval_ApprovalDate";
	static final String ATTRIBUTE_KEY_ORDER_APPROVAL_APPROVAL_COMMENT = "OrderApproval_ApprovalComment";

	/**
	 * Cached attributes extension of the extended order; it stays null until the first accessor
	 * call, and it is fetched again on later calls for as long as the lookup yields null.
	 */
	private BusinessObjectAttributes attributes;

	/**
	 * Constructor called by the {@link ORMOrderBOOrderApprovalExtensionFactory} to create a
	 * extension instance with the requested parameters for the passed extended
	 * business object.
	 *
	 * @param _extensionID
	 *            The extension ID.
	 * @param _extendedObject
	 *            The business object which is extended.
	 */
	public ORMOrderBOOrderApprovalExtensionImpl(String _extensionID, OrderBO _extendedObject)
	{
		super(_extensionID, _extendedObject);
	}

	@Override
	public String getPendingOrderDocumentNo()
	{
		BusinessObjectAttribute<String> attribute = getAttributes().getAttribute(
			ATTRIBUTE_KEY_ORDER_APPROVAL_PENDING_ORDER_DOCUMENT_NO);
		// An order that never had this value set has no attribute, so the getter answers null
		// instead of failing.
		if (attribute == null)
		{
			return null;
		}
		return attribute.getValue();
	}

	@Override
	public void setPendingOrderDocumentNo(String value)
	{
		// Null is refused up front with a NullPointerException, so no attribute is created for it;
		// these setters therefore offer no way to clear a value.
		Preconditions.checkNotNull(value, "Parameter [value] must not be null.");
		BusinessObjectAttribute<String> attribute = getAttributes().createAttribute(
			ATTRIBUTE_KEY_ORDER_APPROVAL_PENDING_ORDER_DOCUMENT_NO);
		attribute.setValue(value);
	}

	@Override
	public String getApproverFirstName()
	{
		BusinessObjectAttribute<String> attribute = getAttributes().getAttribute(
			ATTRIBUTE_KEY_ORDER_APPROVAL_APPROVER_FIRST_NAME);
		if (attribute == null)
		{
			return null;
		}
		return attribute.getValue();
	}

	@Override
	public void setApproverFirstName(String value)
	{
		Preconditions.checkNotNull(value, "Parameter [value] must not be null.");
		BusinessObjectAttribute<String> attribute = getAttributes().createAttribute(
			ATTRIBUTE_KEY_ORDER_APPROVAL_APPROVER_FIRST_NAME);
		attribute.setValue(value);
	}

	@Override
	public String getApproverLastName()
	{
		BusinessObjectAttribute<String> attribute = getAttributes().getAttribute(
			ATTRIBUTE_KEY_ORDER_APPROVAL_APPROVER_LAST_NAME);
		if (attribute == null)
		{
			return null;
		}
		return attribute.getValue();
	}

	@Override
	public void setApproverLastName(String value)
	{
		Preconditions.checkNotNull(value, "Parameter [value] must not be null.");
		BusinessObjectAttribute<String> attribute = getAttributes().createAttribute(
			ATTRIBUTE_KEY_ORDER_APPROVAL_APPROVER_LAST_NAME);
		attribute.setValue(value);
	}

	@Override
	public Date getApprovalDate()
	{
		BusinessObjectAttribute<Date> attribute = getAttributes().getAttribute(
			ATTRIBUTE_KEY_ORDER_APPROVAL_APPROVAL_DATE);
		if (attribute == null)
		{
			return null;
		}
		return attribute.getValue();
	}

	@Override
	public void setApprovalDate(Date date)
	{
		Preconditions.checkNotNull(date, "Parameter [date] must not be null.");
		BusinessObjectAttribute<Date> attribute = getAttributes().createAttribute(
			ATTRIBUTE_KEY_ORDER_APPROVAL_APPROVAL_DATE);
		attribute.setValue(date);
	}

	@Override
	public String getApprovalComment()
	{
		BusinessObjectAttribute<String> attribute = getAttributes().getAttribute(
			ATTRIBUTE_KEY_ORDER_APPROVAL_APPROVAL_COMMENT);
		if (attribute == null)
		{
			return null;
		}
		return attribute.getValue();
	}

	@Override
	public void setApprovalComment(String value)
	{
		Preconditions.checkNotNull(value, "Parameter [value] must not be null.");
		BusinessObjectAttribute<String> attribute = getAttributes().createAttribute(
			ATTRIBUTE_KEY_ORDER_APPROVAL_APPROVAL_COMMENT);
		attribute.setValue(value);
	}

	/**
	 * Return the {@link BusinessObjectAttributes} of the extended order.
	 * @return BusinessObjectAttributes instance.
	 */
	private BusinessObjectAttributes getAttributes()
	{
		// The extension is requested only when it is first needed and is kept afterwards, so the
		// extended order must already carry a BusinessObjectAttributes extension when the first
		// getter or setter runs.
		if (attributes == null)
		{
			attributes = getExtendedObject().getExtension(BusinessObjectAttributes.class);
		}
		return attributes;
	}

}
