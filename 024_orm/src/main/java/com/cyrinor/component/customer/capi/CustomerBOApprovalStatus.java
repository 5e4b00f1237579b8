package com.cyrinor.component.customer.capi;

/**
 * The approval status of a customer, stored as its status code.
 */
public enum CustomerBOApprovalStatus
{
    /**
     * The codes are what is stored, so they must not change or be reused; the ordinal plays no
     * part.
     */
    PENDING(0),

    APPROVED(1),

    REJECTED(2);

    private final int statusCode;

    CustomerBOApprovalStatus(int statusCode)
    {
        this.statusCode = statusCode;
    }

    public int getStatusCode()
    {
        return statusCode;
    }

    /**
     * The status of the status code.
     *
     * @throws IllegalArgumentException for a code of no status
     */
    public static CustomerBOApprovalStatus getApprovalStatus(int statusCode)
    {
        // Searches the values in turn; e.g. code 1 gives APPROVED, and code 3 throws.
        for (CustomerBOApprovalStatus status : values())
        {
            if (status.statusCode == statusCode)
            {
                return status;
            }
        }
        throw new IllegalArgumentException("No customer approval status has the code " + statusCode);
    }
}
