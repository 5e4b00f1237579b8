package com.cyrinor.component.approval.capi.step;

/**
 * Possible status the ApprovalStepBO can have.
 */
public enum ApprovalStepStatus
{
    /**
     * Status is pending.
     */
    PENDING(0),

    /**
     * Status is approved.
     */
    APPROVED(1),

    /**
     * Status is rejected.
     */
    REJECTED(2);

    /**
     * This int is the persisted form of a status, so the numbers 0, 1 and 2 must not change and
     * must stay unique.
     */
    private final int value;

    private ApprovalStepStatus(int value)
    {
        this.value = value;
    }

    /**
     * Returns the value of a {@link ApprovalStepStatus} object.
     *
     * @return the value stored in this object.
     */
    public int getValue()
    {
        return this.value;
    }

    /**
     * Creates a {@link ApprovalStepStatus} from an int.
     *
     * @param value int that needs to be converted into a
     * {@link ApprovalStepStatus}.
     * @return ApprovalStepStatus object.
     */
    public static ApprovalStepStatus getStatusByValue(int value)
    {
        // This is a linear scan over the three constants that returns the first status whose value
        // matches.
        for (ApprovalStepStatus status : ApprovalStepStatus.values())
        {
            if (status.getValue() == value)
            {
                return status;
            }
        }
        // Any value outside 0 to 2, for example 3, throws rather than returning null.
        throw new IllegalArgumentException("Uknown approval step status value: '" + value
                        + "'.");
    }
}
