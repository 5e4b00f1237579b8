package com.cyrinor.component.approval.internal.basket;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectAttribute;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectAttributes;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.approval.capi.basket.BasketBOOrderApprovalExtension;
import com.cyrinor.component.approval.capi.user.UserBOOrderApprovalExtension;
import com.cyrinor.component.basket.capi.BasketBO;

import java.util.Date;

/**
 * 
 * BasketBO extension for order approval implementation.
 * The OrderApproval extension provides approval information for baskets that were not yet converted into
 * orders.
 */
public class ORMBasketBOOrderApprovalExtensionImpl
                extends AbstractBusinessObjectExtension<BasketBO>
                implements BasketBOOrderApprovalExtension
{
    /**
     * Key to store the approver ID attribute.
     */
    static final String ATTRIBUTE_KEY_ORDER_APPROVAL_APPROVER_ID = "OrderApproval_ApproverID";

    /**
     * Key to store the approver first name attribute.
     */
    static final String ATTRIBUTE_KEY_ORDER_APPROVAL_APPROVER_FIRST_NAME = "OrderApproval_ApproverFirstName";

    /**
     * Key to store the approver last name attribute.
     */
    static final String ATTRIBUTE_KEY_ORDER_APPROVAL_APPROVER_LAST_NAME = "OrderApproval_ApproverLastName";

    /**
     * Key to store the approval date attribute.
     */
    static final String ATTRIBUTE_KEY_ORDER_APPROVAL_APPROVAL_DATE = "OrderApproval_ApprovalDate";

    /**
     * Key to store the approval comment attribute.
     */
    static final String ATTRIBUTE_KEY_ORDER_APPROVAL_APPROVAL_COMMENT = "OrderApproval_ApprovalComment";

    
    /**
     * Filled lazily by getAttributes on first use and reused afterwards; stays null until an
     * attribute is read or written.
     */
    private BusinessObjectAttributes attributes;

    
    
    /**
     * Constructor for this object.
     * 
     * @param extensionID the unique extension identifier, never <code>null</code>.
     * @param extendedObject  the business object to extend, never <code>null</code>.
     */
    public ORMBasketBOOrderApprovalExtensionImpl(String extensionID, BasketBO extendedObject)
    {
        // The extension ID passed by the factory is "BasketBOOrderApprovalExtension", which is the
        // key callers use to look this extension up on a basket.
        super(extensionID, extendedObject);
    }
    
    /**
     * This method checks if an order approval is required for the basket. The calculation is
     * determined in the following steps:
     * <ul>
     * <li>if the user of the {@link #getExtendedObject()} has no order approval extension
     *     then return <code>false</code></li>
     * <li>if the remaining monthly budget of the user is valid, the grand total of the basket is of the 
     * same currency and is greater than the remaining budget of the user return true</li>
     * <li>if the order threshold amount is valid and the grand total of the basket is not of the same 
     *     currency, then return <code>false</code></li>
     * <li>return true if the grand total of the basket is greater than the single order threshold, 
     *     else return false</li>
     * </ul>
     * @return <code>boolean</code>            
     */
    @Override
    public boolean isOrderApprovalRequired()
    {  
        // the user of the basket may not have an order approval extension
        UserBOOrderApprovalExtension userOrderApprovalExtension = (UserBOOrderApprovalExtension)(getExtendedObject().getUserBO().getExtension("UserBOOrderApprovalExtension"));
        
        // A user without the approval extension has no budget or threshold, so such baskets never
        // need approval.
        if(userOrderApprovalExtension == null)
        {
            return false;
        }

        Money remainingMonthlyBudget = userOrderApprovalExtension.getRemainingMonthlyBudget();

        // grand total of the basket 
        Money orderAmount = getExtendedObject().getGrandTotalGross();
        
        // The budget check runs first; an order over the remaining budget needs approval even if
        // it is below the single order threshold. A budget in another currency is skipped rather
        // than converted, e.g. a 500 EUR order against 300 USD left falls through to the threshold
        // check.
        if (isValidMoneyValue(remainingMonthlyBudget) && orderAmount.isOfSameCurrency(remainingMonthlyBudget) && orderAmount.getValue().compareTo(remainingMonthlyBudget.getValue()) > 0)
        {
            return true;
        }
        
        // single order threshold amount of the user
        Money minOrderThresholdAmount = userOrderApprovalExtension.getSingleOrderThresholdAmount();
        
        // A missing or unavailable threshold means no limit, so approval is not required.
        if (isValidMoneyValue(minOrderThresholdAmount))
        {
            // order threshold amount is not of the same currency as the grand total, do nothing
            if (!orderAmount.isOfSameCurrency(minOrderThresholdAmount))
            {
                // Amounts in different currencies are not compared, so a currency mismatch never
                // triggers approval.
                return false;
            }
            
            // order approval is required, if the order total is greater then the threshold amount of the user
            if (orderAmount.getValue().compareTo(minOrderThresholdAmount.getValue()) > 0)
            {
                // Strictly greater: an order exactly equal to the threshold, e.g. 1000.00 against
                // 1000.00, does not need approval.
                return true;
            }
            else
            {
                return false;
            }
        }
        return false;
    }    
    

    
    /**
     * Returns the first name of the approver.
     * 
     * @return The first name of the approver or <code>null</code> if there is no approver.
     */
    @Override
    public String getApproverFirstName()
    {
        BusinessObjectAttribute<String> approverFirstNameAttribute = getAttributes().getAttribute(ATTRIBUTE_KEY_ORDER_APPROVAL_APPROVER_FIRST_NAME);
        // No stored attribute means no approver has been recorded yet, reported as null.
        return approverFirstNameAttribute == null ? null : approverFirstNameAttribute.getValue();
    }


    /**
     * Sets first name of the approver.
     * 
     * @param approverFirstName  the first name of the approver, must not be <code>null</code>.
     *  @throw  IllegalArgumentException if the approverFirstName is <code>null</code>
     */
    @Override
    public void setApproverFirstName(String approverFirstName)
    {
        if (approverFirstName == null)
        {
            throw new IllegalArgumentException("Parameter [value] must not be null.");
        }
        
        // createAttribute is used for both first write and overwrite; null is rejected above so a
        // cleared name is never stored.
        BusinessObjectAttribute<String> approverFirstNameAttribute = getAttributes().createAttribute(ATTRIBUTE_KEY_ORDER_APPROVAL_APPROVER_FIRST_NAME);
        approverFirstNameAttribute.setValue(approverFirstName);

    }


    /**
     * Returns the lastname of the approver.
     * 
     * @return The last name of the approver or <code>null</code> if there is no approver.
     */
    @Override
    public String getApproverLastName()
    {
        BusinessObjectAttribute<String> approverLastNameAttribute = getAttributes().getAttribute(ATTRIBUTE_KEY_ORDER_APPROVAL_APPROVER_LAST_NAME);
        return approverLastNameAttribute == null ? null : approverLastNameAttribute.getValue();
    }


    /**
     * Sets last name of the approver.
     * 
     * @param approverLastName  the last name of the approver, must not be <code>null</code>.
     *  @throw  IllegalArgumentException if the approverLastName is <code>null</code>
     */
    @Override
    public void setApproverLastName(String approverLastName)
    {
        if (approverLastName == null)
        {
            throw new IllegalArgumentException("Parameter [value] must not be null.");
        }
        
        // Same write path as the first name; the two names are stored under separate keys and can
        // be set independently.
        BusinessObjectAttribute<String> approverLastNameAttribute = getAttributes().createAttribute(ATTRIBUTE_KEY_ORDER_APPROVAL_APPROVER_LAST_NAME);
        approverLastNameAttribute.setValue(approverLastName);

    }


    /**
     * Returns the approval date. 
     * 
     * @return The approval date or <code>null</code> if there is no approver.
     */
    @Override
    public Date getApprovalDate()
    {
        BusinessObjectAttribute<Date> approvalDateAttribute = getAttributes().getAttribute(ATTRIBUTE_KEY_ORDER_APPROVAL_APPROVAL_DATE);
        return approvalDateAttribute == null ? null : approvalDateAttribute.getValue();
    }


    /**
     * Sets the approval date.
     * 
     * @param date  the approval date, must not be <code>null</code>.
     *  @throw IllegalArgumentException if the date is <code>null</code>
     */
    @Override
    public void setApprovalDate(Date date)
    {
        if (date == null)
        {
            throw new IllegalArgumentException("Parameter [date] must not be null.");
        }
        
        // The date is stored as given.
        BusinessObjectAttribute<Date> approvalDateAttribute = getAttributes().createAttribute(ATTRIBUTE_KEY_ORDER_APPROVAL_APPROVAL_DATE);
        approvalDateAttribute.setValue(date);

    }


    /**
     * Retrieves the approval comment entered by approver.
     * 
     * @return The approval comment or <code>null</code> if there is no approver.
     */
    @Override
    public String getApprovalComment()
    {
        BusinessObjectAttribute<String> approvalCommentAttribute = getAttributes().getAttribute(ATTRIBUTE_KEY_ORDER_APPROVAL_APPROVAL_COMMENT);
        return approvalCommentAttribute == null ? null : approvalCommentAttribute.getValue();
    }


    /**
     * Sets the approval comment entered by approver. 
     * 
     * @param approvalComment  the comment contained by the approver, must not be <code>null</code>.
     *  @throw  IllegalArgumentException if the approvalComment is <code>null</code>
     */
    @Override
    public void setApprovalComment(String approvalComment)
    {
        if (approvalComment == null)
        {
            throw new IllegalArgumentException("Parameter [value] must not be null.");
        }
        
        // An empty comment is accepted; only null is rejected.
        BusinessObjectAttribute<String> approvalCommentAttribute = getAttributes().createAttribute(ATTRIBUTE_KEY_ORDER_APPROVAL_APPROVAL_COMMENT);
        approvalCommentAttribute.setValue(approvalComment);
    }


    /**
     * Lazy retrieval of the attributes of extended business object.
     * 
     * @return the attributes of the extended business object.
     */
    private synchronized BusinessObjectAttributes getAttributes()
    {
        // Synchronized so concurrent callers resolve the attribute extension once and share the
        // same instance.
        if (attributes == null)
        {
            attributes = getExtendedObject().getExtension(BusinessObjectAttributes.class);
        }
        return attributes;
    }


    /**
     * Returns the approver ID.
     * 
     * @return The approver ID or <code>null</code> if there is no approver.
     * 
     */
    @Override
    public String getApproverID()
    {
        BusinessObjectAttribute<String> approverIDAttribute = getAttributes().getAttribute(ATTRIBUTE_KEY_ORDER_APPROVAL_APPROVER_ID);
        return approverIDAttribute == null ? null : approverIDAttribute.getValue();
    }


    /**
     * Sets the approver ID.
     *  @param value the approver ID, must not be <code>null</code>.
     *  @throw IllegalArgumentException if the value is <code>null</code>
     */
    @Override
    public void setApproverID(String value)
    {
        if (value == null)
        {
            throw new IllegalArgumentException("Parameter [value] must not be null.");
        }
        
        BusinessObjectAttribute<String> approverIDAttribute = getAttributes().createAttribute(ATTRIBUTE_KEY_ORDER_APPROVAL_APPROVER_ID);
        approverIDAttribute.setValue(value);
    }
    
    /**
     * Checks whether the given money value is present and available.
     * 
     * @return <code>true</code>, if the value is not <code>null</code> and available.
     */
    private boolean isValidMoneyValue(Money value)
    {
        // Both null and unavailable money count as "not set", so callers treat them alike and skip
        // the related check.
        return value != null && value.isAvailable();
    }
}
