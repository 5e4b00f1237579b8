package com.cyrinor.component.organization.pipelet.role;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.UserGroup;

import java.util.Iterator;

/**
 * This pipelet checks if a AccessRole is in a list of access roles.
 * 
 */
public class CheckAccessRole extends Pipelet {

    /**
     * INPUT: The list of acess roles.
     */
    public static final String IO_ACCESSROLES_NAME = "AccessRoles";

    /**
     * INPUT: The access role to look for
     */
    public static final String IO_ACCESSROLE_NAME = "AccessRole";


    /**
     * Init Pipelet
     */
    public void init() throws PipelineInitializationException, SystemException {}

    /**
     * Main entry point.
     * 
     * @param pdict Pipeline dictionary.
     * 
     * @return Pipelet status code.
     * 
     * @exception PipeletExecutionException Any exception in the pipelet.
     */
    public int execute(PipelineDictionary pdict) throws PipeletExecutionException, SystemException {

        // The iterator is consumed up to the match, or fully if none matches, so it cannot be
        // reused afterwards.
        Iterator accessRoles = (Iterator) pdict.get(IO_ACCESSROLES_NAME);
        if (accessRoles == null) {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'AccessRoles' not available in pipeline dictionary.");
        }

        UserGroup accessRole = (UserGroup) pdict.get(IO_ACCESSROLE_NAME);
        if (accessRole == null) {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'AccessRole' not available in pipeline dictionary.");
        }


        boolean found = false;

        while (accessRoles.hasNext()) {
            UserGroup userGroup = (UserGroup) accessRoles.next();
            // Membership uses equals on the user group; an empty list always yields the error
            // exit.
            if ((accessRole).equals(userGroup)) {
                found = true;
                break;
            }
        }

        // The error exit here means not found, used as a branch, not as a failure.
        if (!found) {
            return PIPELET_ERROR;
        } else {
            return PIPELET_NEXT;
        }
    }

}
