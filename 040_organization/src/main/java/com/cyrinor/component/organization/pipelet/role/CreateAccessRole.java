package com.cyrinor.component.organization.pipelet.role;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.security.Role;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;

import java.util.Iterator;

/**
 * This pipelet creates a userGroup as accessRole out of a permissionGroup.
 */
public class CreateAccessRole extends Pipelet {
    /**
     * INPUT: Permission group for the access role creation
     */
    public static final String IO_PERMISSIONGROUP_NAME = "PermissionGroup";

    /**
     * INPUT: Domain for the user group creation
     */
    public static final String IO_DOMAIN_NAME = "Domain";

    /**
     * OUTPUT: The created access role(user group).
     */
    public static final String IO_ACCESSROLE_NAME = "AccessRole";

    /**
     * The userGroupMgr for action
     */
    private UserGroupMgr userGroupMgr = null;

    /**
     * Init Pipelet
     */
    public void init() throws PipelineInitializationException, SystemException {
        // Looked up once and kept for the lifetime of the pipelet instance.
        userGroupMgr = (UserGroupMgr) NamingMgr.getInstance().lookupManager("UserGroupMgr");
    }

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

        Role permissionGroup = (Role) pdict.get(IO_PERMISSIONGROUP_NAME);
        if (permissionGroup == null) {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'PermissionGroup' not available in pipeline dictionary.");
        }

        Domain domain = (Domain) pdict.get(IO_DOMAIN_NAME);
        if (domain == null) {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Domain' not available in pipeline dictionary.");
        }

        UserGroup userGroup = null;
        try {
            // use the id of the permissionGroup as id of the user group
            userGroup = userGroupMgr.createUserGroup(permissionGroup.getID(), domain, true);

            // get all locales and copy the name and description of the permissionGroup
            copyLocalizedAttributes(permissionGroup, userGroup);

        } catch (CreateException ce) {
            // Returns without logging and without putting AccessRole into the dictionary.
            return PIPELET_ERROR;
        }

        // return user group
        pdict.put(IO_ACCESSROLE_NAME, userGroup);

        return PIPELET_NEXT;
    }

    /**
     * This method copy all localized Attributes/Values of an aRole to a aUserGroup over all languages.
     * 
     * @param aRole access role
     * @param aUserGroup user group
     * @throws SystemException
     */
    protected void copyLocalizedAttributes(Role aRole, UserGroup aUserGroup) throws SystemException {
        LocaleMgr localeMgr = (LocaleMgr) NamingMgr.getInstance().lookupManager("LocaleMgr");
        // Covers every locale the manager knows about; locales where the role has no name or
        // description leave the group's value unset.
        Iterator locales = localeMgr.createLocaleIterator();
        while (locales.hasNext()) {
            LocaleInformation li = (LocaleInformation) locales.next();
            // get and set the display name
            String displayName = aRole.getName(li);
            if (displayName != null) {
                aUserGroup.setName(displayName, li);
            }
            // get and set the description
            String description = aRole.getDescription(li);
            if (description != null) {
                aUserGroup.setDescription(description, li);
            }
        }
    }

}
