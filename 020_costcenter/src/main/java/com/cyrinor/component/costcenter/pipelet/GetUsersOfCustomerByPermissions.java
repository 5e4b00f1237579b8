/*
 * Collects the users of a group customer who hold at least one of several permissions, given as
 * one semicolon-separated string, and stores them under UserBOs sorted by person name. The
 * customer needs the GroupCustomer type extension and a security extension. The permission manager
 * turns each ID into a Permission, and the security extension returns the users who hold it.
 * Results are merged in a set and then sorted; every failure path stores an empty list and returns
 * 2, while success returns 1.
 */
package com.cyrinor.component.costcenter.pipelet;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.security.Permission;
import com.cyrinor.beehive.core.capi.security.PermissionMgr;
import com.cyrinor.component.b2b.role.capi.customer.CustomerBOSecurityExtension;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.user.capi.UserBO;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

/**
 * Extracts users that belongs to a specific B2B customer and have one of the specified permissions. All permissions
 * must be separated with the ';' symbol. Possible error outputs are dictionary parameters with empty collection values.
 * The return value is 1 on success and 2 on error.
 *
 */
public class GetUsersOfCustomerByPermissions extends Pipelet
{
    public static final String DN_USER_BOS = "UserBOs";
    public static final String DN_CUSTOMER_BO = "CustomerBO";
    public static final String DN_PERMISSIONS = "Permissions";
    public static final String PERMISSIONS_SEPARATOR = ";";
    public static final String B2B_CUSTOMER_TYPE = "GroupCustomer";
    /**
     * Orders users by a display name compared with the default-locale Collator, so the order
     * follows language rules rather than raw character codes.
     */
    private static final Comparator<UserBO> USER_BO_NAME_COMPARATOR = new Comparator<UserBO>()
    {
        @Override
        public int compare(UserBO user1, UserBO user2)
        {
            String name1 = getPersonName(user1);
            String name2 = getPersonName(user2);
            return Collator.getInstance().compare(name1, name2);
        }

        // Builds the sort key. A null user gives an empty string. First and last name are joined
        // by one space when both are present: Ann and Lee give "Ann Lee", and only Lee gives
        // "Lee". The login is used only when neither name added any characters.
        private String getPersonName(UserBO userBO)
        {
            if (userBO == null)
            {
                return "";
            }

            StringBuilder builder = new StringBuilder();

            if (userBO.getFirstName() != null)
            {
                builder.append(userBO.getFirstName());
            }

            if (userBO.getLastName() != null)
            {
                if (builder.length() > 0)
                {
                    builder.append(" ");
                }
                builder.append(userBO.getLastName());
            }

            if (builder.length() == 0 && userBO.getLogin() != null)
            {
                builder.append(userBO.getLogin());
            }

            return builder.toString();
        }
    };

    /**
     * Injected dependency that resolves each permission ID to a Permission.
     */
    @Inject
    private PermissionMgr permissionMgr;

    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        CustomerBO customer = (CustomerBO) dict.getRequired(DN_CUSTOMER_BO);
        String allPermissions = (String) dict.getRequired(DN_PERMISSIONS);
        // split drops trailing empty parts, so "A;B;" gives A and B, but "A;;B" yields an empty
        // middle ID that is looked up like any other.
        String[] permissions = allPermissions.split(PERMISSIONS_SEPARATOR);

        if (!customer.getCustomerType().isApplicableExtension(B2B_CUSTOMER_TYPE))
        {
            dict.put(DN_USER_BOS, Collections.emptyList());
            return 2;
        }

        CustomerBOSecurityExtension extension = (CustomerBOSecurityExtension) customer
                        .getExtension(CustomerBOSecurityExtension.class);

        if (extension == null)
        {
            dict.put(DN_USER_BOS, Collections.emptyList());
            return 2;
        }

        // A HashSet keeps a user who holds two of the permissions only once; the sort below then
        // sets the order.
        Collection<UserBO> allUsers = new HashSet<UserBO>();

        for (String permissionID : permissions)
        {
            Permission permission = permissionMgr.getPermission(permissionID);
            // One unknown permission ID ends the whole lookup, and users already collected for
            // earlier IDs are discarded.
            if (permission == null)
            {
                Logger.error(this, "Wrong permission ID '{}' provided in pipelet 'Permissions' parameter.", permissionID);
                dict.put(DN_USER_BOS, Collections.emptyList());
                return 2;
            }

            allUsers.addAll(extension.getUsersByPermission(permission));
        }

        List<UserBO> users = new ArrayList<UserBO>(allUsers);
        Collections.sort(users, USER_BO_NAME_COMPARATOR);

        dict.put(DN_USER_BOS, users);

        return 1;
    }
}
