package com.cyrinor.component.punchout.orm.internal.punchout.bo;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.profile.ProfileMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.component.b2b.role.capi.customer.CustomerBOSecurityExtension;
import com.cyrinor.component.b2b.role.capi.user.UserBORoleExtension;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.punchout.capi.CustomerBOPunchoutExtension;
import com.cyrinor.component.punchout.capi.configuration.PunchoutConfigurationService;
import com.cyrinor.component.user.capi.UserBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

/**
 * Implementation of the CustomerPunchoutExtension
 */
public class ORMCustomerBOPunchoutExtensionImpl extends AbstractBusinessObjectExtension<CustomerBO> implements CustomerBOPunchoutExtension
{

    @Inject
    private UserGroupMgr userGroupMgr;
    @Inject
    private ProfileMgr profileMgr;
    @Inject
    private PunchoutConfigurationService punchoutConfigurationService;


    /**
     * Constructor: The owner, i.e. the extended object is automatically providen.
     */
    public ORMCustomerBOPunchoutExtensionImpl(String extensionID, CustomerBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    @Override
    public Collection<UserBO> getPunchoutUserBOs(String punchoutType)
    {
        Collection<UserBO> allUsers = new ArrayList<UserBO>();
        // Throws a NullPointerException if the customer has no security extension, since the
        // result is used without a check.
        CustomerBOSecurityExtension extension = (CustomerBOSecurityExtension) getExtendedObject().getExtension(CustomerBOSecurityExtension.class);
        
        // A user holding several punchout roles shows up once for each role, because the results
        // go into a list.
        for(String roleId : punchoutConfigurationService.getPunchoutUserRolesByType(punchoutType))
        {
            allUsers.addAll(extension.getUsersByRole(extension.getRoleByID(roleId)));
        }
        return allUsers;
    }

    @Override
    public void addPunchoutUser(String punchoutType, UserBO userBO)
    {
        Collection<String> roleIds = punchoutConfigurationService.getPunchoutUserRolesByType(punchoutType);
        //the entered user must be assigned to the punchout roles, as only roles are relevant
        //other groups do not have an impact for the accessibility
        UserBORoleExtension extension = userBO.getExtension(UserBORoleExtension.class);
        // Replaces the user's role IDs with exactly the punchout roles for this type, before any
        // group check runs.
        extension.setRoleIDs(roleIds);
        
        User user = new User(userBO.getID());
        Profile profile = profileMgr.resolveProfileFromID(userBO.getID());
        //If user already assigned to a punchout role group, we do not add it again
        for(String roleId : roleIds)
        {
            // Groups are looked up in the domain of the user's profile, so the profile has to
            // resolve for the user ID.
            UserGroup userGroup = userGroupMgr.getUserGroup(roleId, profile.getDomain());
            if (userGroup == null)
            {
                Logger.error(this, "ORMCustomerBOPunchoutExtensionImpl.addPunchoutUser: User group '{}'not found. ", roleId);
                // Returns at the first missing group, leaving earlier groups assigned and the role
                // IDs already set.
                return;
            }
            if (userGroupMgr.isUserInUserGroup(user, userGroup))
            {
                Logger.debug(this, "ORMCustomerBOPunchoutExtensionImpl.addPunchoutUser: User already assigned to user group '{}'.",roleId);
            }
            else
            {
                //assign user to user group, which makes a user to punchout user
                userGroupMgr.addUserToUserGroup(user, userGroup);
            }
        }
    }
    
    @Deprecated
    @Override
    public Collection<UserBO> getOCIUserBOs()
    {
        Collection<UserBO> allUsers = new ArrayList<UserBO>();
        CustomerBOSecurityExtension extension = getExtendedObject().getExtension(CustomerBOSecurityExtension.class);
        // Fixed role ID, used both for this role lookup and as the group ID in addOCIUser.
        allUsers.addAll(extension.getUsersByRole(extension.getRoleByID("APP_B2B_OCI_USER")));
        return allUsers;
    }

    @Deprecated
    @Override
    public void addOCIUser(UserBO userBO)
    {
        List<String> roleIDs = new ArrayList<String>();
        roleIDs.add("APP_B2B_OCI_USER");
        //the entered user must be assigned to the OCI role, as only roles are relevant
        //other groups do not have an impact for the accessibility
        UserBORoleExtension extension = userBO.getExtension(UserBORoleExtension.class);
        // Overwrites all role IDs with the OCI role alone, and this happens even when the group
        // lookup then fails.
        extension.setRoleIDs(roleIDs);
        
        User user = new User(userBO.getID());
        Profile profile = profileMgr.resolveProfileFromID(userBO.getID());
        UserGroup userGroup = userGroupMgr.getUserGroup("APP_B2B_OCI_USER", profile.getDomain());
        if (userGroup == null)
        {
            Logger.error(this, "ORMCustomerBOPunchoutExtensionImpl.addOCIUser: User group not found. ");
            return;
        }
        //If user already assigned to the OCI group, we do not add it again
        if (userGroupMgr.isUserInUserGroup(user, userGroup))
        {
            Logger.debug(this,"ORMCustomerBOPunchoutExtensionImpl.addOCIUser: User already assigned to user group "+userGroup.getID()+".");
            return;
        }
        //assign user to user group, which makes a user to oci user
        userGroupMgr.addUserToUserGroup(user, userGroup);        
    }
}
