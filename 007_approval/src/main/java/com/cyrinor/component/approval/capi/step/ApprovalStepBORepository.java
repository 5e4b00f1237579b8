package com.cyrinor.component.approval.capi.step;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;

import java.util.Collection;

/**
 * This is a repository to get and save businessobjects.
 */
public interface ApprovalStepBORepository extends BusinessObjectRepository
{

    /**
     * Deletes a ApprovalStep businessobject.
     *
     * @param approvalStepBO The businessobject
     */
    void deleteApprovalStepBO(ApprovalStepBO approvalStepBO);

    /**
     * Deletes an ApprovalStep businessobject using its Item-ID to find it.
     *
     * @param approvalItemID The ID of the businessobject
     */
    void deleteApprovalStepBO(String approvalItemID);

    /**
     * Provides all ApprovalSteps for the given BusinessObject.
     *
     * @param pbo the BusinessObject the steps belong to
     * @return the ApprovalSteps of the BusinessObject
     */
    Collection<ApprovalStepBO> getApprovalStepBOsBy(BusinessObject pbo);
}
