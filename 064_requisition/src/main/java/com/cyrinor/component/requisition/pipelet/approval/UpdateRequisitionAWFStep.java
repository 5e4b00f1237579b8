package com.cyrinor.component.requisition.pipelet.approval;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFStep;

/**
 * <p><strong>Description:</strong><br>
 * This pipelet is used to update an Active Workflow Definition sequence step.</p>
 * <p><strong>Input Dictionary Parameters:</strong></p>
 * <ul><li>AWFStep: Active Workflow Definition sequence step to be updated</li>
 * <li>StepNumber: Number of the step (left unchanged, if invalid)
 * [optional]</li>
 * <li>User: User, which has to approve the step [optional]</li>
 * <li>Role: Role, which has to approve the step [optional, will only be used, if
 * User was not provided]</li>
 * <li>MasterRole: Master role used (in combination with RelativePath) to find
 * user, who has to approve the step [optional, will only be used, if User and
 * Role has not been set]</li>
 * <li>RelativePath: Used for determine the role, which has to approve the step
 * (in combination with MasterRole) [optional]</li>
 * <li>Aspect: Aspect of the step [optional]</li></ul>
 * <p><strong>Output Dictionary Parameters:</strong><br>
 * <em>none</em></p>
 * 
 */
public class UpdateRequisitionAWFStep extends Pipelet {
    /**
     * Mandatory input parameter "AWFStep".
     */
    public static final String IO_AWFSTEP_NAME = "AWFStep";
    
    /**
     * Optional input parameter "StepNumber".
     */
    public static final String IO_STEPNUMBER_NAME = "StepNumber";
    
    /**
     * Optional input parameter "User".
     */
    public static final String IO_USER_NAME = "User";
    
    /**
     * Optional input parameter "Role".
     */
    public static final String IO_ROLE_NAME = "Role";
    
    /**
     * Optional input parameter "MasterRole".
     */
    public static final String IO_MASTERROLE_NAME = "MasterRole";
    
    /**
     * Optional input parameter "RelativePath".
     */
    public static final String IO_RELATIVEPATH_NAME = "RelativePath";
    
    /**
     * Optional input parameter "Aspect".
     */
    public static final String IO_ASPECT_NAME = "Aspect";

    /**
     * Intialize this pipelet.
     * 
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     * @throws PipelineInitializationException In case of at least one mandatory
     * pipelet configuration parameter was not available or an error during the
     * initialization happened.
     * @throws SystemException In case of managers can't be found
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException {
        // empty init method
    }
    
    /**
     * Update of workflow definition sequence step.
     * 
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(
     *          com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     * @param pdict Pipeline dictionary, where the workflow definition sequence
     * step and its new values can be found.
     * @return PIPELET_NEXT
     * @throws PipeletExecutionException In case of the workflow definition
     * sequence step is not available
     * @throws SystemException In case of a system error
     */
    public int execute(PipelineDictionary pdict)
                throws PipeletExecutionException, SystemException {
        RequisitionAWFStep aWFStep = (RequisitionAWFStep)pdict.get(IO_AWFSTEP_NAME);
        if (aWFStep == null) {
            throw new PipeletExecutionException("Mandatory input parameter '" +
                                                IO_AWFSTEP_NAME +
                                                "' not available in pipeline " +
                                                "dictionary.");
        }
        
        // Every field except the step itself is optional, and an absent input leaves that field of
        // the step unchanged.
        String stepNumber = (String)pdict.get(IO_STEPNUMBER_NAME);
        User user = (User)pdict.get(IO_USER_NAME);
        UserGroup role = (UserGroup)pdict.get(IO_ROLE_NAME);
        UserGroup masterRole = (UserGroup)pdict.get(IO_MASTERROLE_NAME);
        String relativePath = (String)pdict.get(IO_RELATIVEPATH_NAME);
        String aspect = (String)pdict.get(IO_ASPECT_NAME);
        
        if (stepNumber != null) {
            try {
                // Integer.valueOf accepts only a plain decimal integer: "3" sets step 3, while
                // "3.0", " 3" or "" throw and leave the step unchanged, logged only at debug
                // level.
                int step = Integer.valueOf(stepNumber).intValue();
                aWFStep.setStep(step);
            }
            catch (NumberFormatException nfex) {
                Logger.debug(this, nfex.getMessage(), nfex);
            }
        }
        
        // Only one approver is set, by priority: User, then Role, then MasterRole with
        // RelativePath; lower-priority inputs are ignored when a higher one is present.
        if (user != null) {
            aWFStep.setUser(user);
        }
        else if (role != null) {
            aWFStep.setRole(role);
        }
        else if (masterRole != null) {
            // relativePath may be null here because only masterRole is checked.
            aWFStep.setRelative(masterRole, relativePath);
        }
        
        // A null aspect leaves the existing aspect unchanged.
        if (aspect != null) {
            aWFStep.setAspect(aspect);
        }
        
        return PIPELET_NEXT;
    }
}
