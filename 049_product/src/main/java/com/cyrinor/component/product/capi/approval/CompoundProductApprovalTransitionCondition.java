/*
 * Combines several transition conditions with a logical OR: a change is allowed as soon as one of
 * the added conditions allows it. Conditions are asked in the order they were added, and any that
 * come after the first match are not asked at all.
 */
package com.cyrinor.component.product.capi.approval;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/*
       *  Compound implementation of {@link ProductApprovalTransitionCondition}
       *  that contains other not compound implementations
 */
public class CompoundProductApprovalTransitionCondition implements ProductApprovalTransitionCondition
{

    /**
     * Holds the added conditions in insertion order, which is also the order in which they are
     * evaluated.
     */
    private List<ProductApprovalTransitionCondition> transitionConditions;


    public CompoundProductApprovalTransitionCondition()
    {
        this.transitionConditions = new LinkedList<>();
    }


    /**
     * If no condition has been added, the loop does not run and the result is false, so nothing is
     * allowed.
     */
    @Override public boolean isApplicable(final ProductApprovalBO productApprovalBO, final byte oldApprovalStatus, final byte newApprovalStatus, final byte completenessStatus)
    {
        for(ProductApprovalTransitionCondition transitionCondition : transitionConditions)
        {
            if(transitionCondition.isApplicable(productApprovalBO, oldApprovalStatus, newApprovalStatus, completenessStatus))
            {
                return true;
            }
        }
        return false;

    }


    /**
     * Add not compound implementation of {@link ProductApprovalTransitionCondition}
     *
     * @param transitionCondition implementation of the {@link ProductApprovalTransitionCondition}
     */
    public void addTransitionCondition(final ProductApprovalTransitionCondition transitionCondition)
    {
        // Rejects null up front, so the loop never has to skip a null entry.
        Objects.requireNonNull(transitionCondition, "The transition condition cannot be null!");
        this.transitionConditions.add(transitionCondition);
    }
}
