/*
 * Registers the given user as the customer's OCI punchout user through the customer's punchout
 * extension.
 */
package com.cyrinor.component.punchout.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.punchout.capi.CustomerBOPunchoutExtension;
import com.cyrinor.component.user.capi.UserBO;

/**
 * This pipelet sets UserBO as the oci user for the given customer
 */
public class SetCustomerOCIUser extends Pipelet
{
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Both inputs are fetched with getRequired, so CustomerBO and UserBO must be in the
        // dictionary before this pipelet runs.
        CustomerBO customerBO = dict.getRequired("CustomerBO");
        UserBO userBO = dict.getRequired("UserBO");
        CustomerBOPunchoutExtension ext = customerBO.getExtension(CustomerBOPunchoutExtension.class);
        ext.addPunchoutUser("oci", userBO);
        return PIPELET_NEXT;
    }
}
