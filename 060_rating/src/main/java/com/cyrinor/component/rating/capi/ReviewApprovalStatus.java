package com.cyrinor.component.rating.capi;

/**
 * The approval status of a review and the code under which it is stored. A review that was never approved
 * or rejected has the code 0 (an unset status reads as 0).
 */
public enum ReviewApprovalStatus
{
    /**
     * These codes are stored, so changing one misreads existing rows. NEW must keep 0 because an
     * unset status reads as 0.
     */
    NEW(0), APPROVED(1), REJECTED(2);

    private final int statusCode;

    ReviewApprovalStatus(int statusCode)
    {
        this.statusCode = statusCode;
    }

    public int getStatusCode()
    {
        return statusCode;
    }

    /**
     * @return the status stored under the code, or null for an unknown code
     */
    public static ReviewApprovalStatus getByStatusCode(int statusCode)
    {
        for (ReviewApprovalStatus status : values())
        {
            if (status.statusCode == statusCode)
            {
                return status;
            }
        }
        // Callers must expect null for any code other than 0, 1 or 2.
        return null;
    }
}
