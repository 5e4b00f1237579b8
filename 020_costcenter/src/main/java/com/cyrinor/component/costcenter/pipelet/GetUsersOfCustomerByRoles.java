package com.cyrinor.component.costcenter.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.b2b.role.capi.customer.CustomerBOSecurityExtension;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.user.capi.UserBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Extracts users that belongs to a specific B2B customer and have one of the specified roles. All roles must be
 * separated with the ';' symbol. Possible error outputs are dictionary parameters with empty collection values.
 * The return value is 1 on success and 2 on error.
 *
 */
public class GetUsersOfCustomerByRoles extends Pipelet
{
    /**
     * Collects users holding any listed role. Unlike the permission variant, unknown roles are not
     * checked and nothing is sorted.
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        CustomerBO customer = (CustomerBO) dict.getRequired("CustomerBO");
        String allRoles = (String) dict.getRequired("Roles");
        String[] roles = allRoles.split(";");
        
        if (!customer.getCustomerType().isApplicableExtension("GroupCustomer"))
        {
            dict.put("UserBOs", Collections.emptyList());
            return 2;
        }

        // A list, so a user with two listed roles appears twice.
        Collection<UserBO> allUsers = new ArrayList<UserBO>();
        CustomerBOSecurityExtension extension = (CustomerBOSecurityExtension) customer
                        .getExtension(CustomerBOSecurityExtension.class);

        if (extension == null)
        {
            dict.put("UserBOs", Collections.emptyList());
            return 2;
        }

        for (String role : roles)
        {
            allUsers.addAll(extension.getUsersByRole(extension.getRoleByID(role)));
        }

        dict.put("UserBOs", allUsers);

        return 1;
    }
}
