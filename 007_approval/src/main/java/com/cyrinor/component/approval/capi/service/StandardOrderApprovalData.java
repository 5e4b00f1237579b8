package com.cyrinor.component.approval.capi.service;

import com.cyrinor.beehive.foundation.quantity.Money;

import java.util.Objects;

/**
 * Class for holding data needed to create an ApprovalRequest.
 */
public class StandardOrderApprovalData implements ApprovalData
{
    private final String requestID;
    private final String buyer;
    private final Money totalAmount;

    /**
     * Creates a new {@link ApprovalData}.
     *
     * @param requestID   The DocumentNo of the BusinessObject.
     * @param buyer       The ID of the buyer creating the approval Process.
     * @param totalAmount The order total.
     */
    public StandardOrderApprovalData(String requestID, String buyer, Money totalAmount)
    {
        // Each argument is checked before it is assigned, so a null fails fast with a
        // NullPointerException naming the field and never yields a partly built object.
        Objects.requireNonNull(requestID, "Request ID can't be null.");
        this.requestID = requestID;
        Objects.requireNonNull(buyer, "Buyer can't be null.");
        // The buyer is kept exactly as given, so an empty string is accepted here.
        this.buyer = buyer;
        Objects.requireNonNull(totalAmount, "Total order amount can't be null.");
        // The Money reference is stored and returned as it is, so no copy is made and its currency
        // is not checked.
        this.totalAmount = totalAmount;
    }

    /**
     * Returns a request ID. In this case it's order's <code>BasketNo</code>.
     *
     * @return A request ID.
     */
    public String getRequestID()
    {
        return this.requestID;
    }

    /**
     * Returns a total amount of the request.
     *
     * @return A total amount of the request.
     */
    public Money getTotalAmount()
    {
        return this.totalAmount;
    }

    /**
     * Returns a customer ID.
     *
     * @return A customer ID.
     */
    public String getBuyer()
    {
        return this.buyer;
    }
}
