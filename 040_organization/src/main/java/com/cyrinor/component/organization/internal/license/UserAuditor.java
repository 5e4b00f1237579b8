/*
 * Builds a license audit report of user counts per organization and per access role. append adds a
 * user-audit element to the recipient first. Then, for each organization that has users, it counts
 * how many of those users belong to each access role and adds a user-context element with one
 * user-count per role plus an ALL total. The recipient's owner document is kept in a field for the
 * element builder, so append must set it before createOrganizationElement runs.
 */
package com.cyrinor.component.organization.internal.license;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.license.AbstractAuditorImpl;
import com.cyrinor.beehive.core.capi.license.AuditException;
import com.cyrinor.beehive.core.capi.license.Auditor;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationException;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;
import com.cyrinor.component.organization.capi.OrganizationUserMgr;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * specific auditor for Users
 */
public class UserAuditor extends AbstractAuditorImpl implements Auditor {
    private Document ownerDocument;

    public void append(Element recipient) throws AuditException {
        Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug", "User Report-Beging");

        this.ownerDocument = recipient.getOwnerDocument();
        final Element element = ownerDocument.createElement("user-audit");
        // The user-audit element is attached before counting starts, so it stays in the report
        // even if counting fails, holding only the organizations processed up to that point.
        recipient.appendChild(element);

        try {
            OrganizationUserMgr orgUserMgr = (OrganizationUserMgr) NamingMgr.getInstance()
                            .lookupManager(OrganizationUserMgr.class.getName());
            OrganizationRoleMgr orgRoleMgr = (OrganizationRoleMgr) NamingMgr.getInstance()
                            .lookupManager(OrganizationRoleMgr.class.getName());

            OrganizationStructureMgr orgStructureMgr = (OrganizationStructureMgr) NamingMgr.getInstance()
                            .lookupManager(OrganizationStructureMgr.class.getName());
            Iterator organizations = orgStructureMgr.createOrganizationIterator();

            while (organizations.hasNext()) {
                Organization organization = (Organization) organizations.next();
                PageableIterator users = orgUserMgr.getUsers(organization);

                // Organizations with no users produce no user-context element at all.
                if (users.getElementCount() == 0) {
                    continue;
                }
                element.appendChild(createOrganizationElement(organization,
                                countUsersByRole(users, orgRoleMgr.createAccessRoleIterator(organization)),
                                users.getElementCount()));
            }
        } catch (SystemException ex) {
            throw new AuditException(ex.getMessage());
        } catch (OrganizationException ex) {
            throw new AuditException(ex.getMessage());
        } catch (Exception ex) {
            // Unlike the two cases above, any other exception is only logged. append then returns
            // normally, and the report keeps whatever was appended before the failure.
            Logger.error(this, "Failed while append element", ex);
        }

        Logger.log(LogScope.DEBUG, "organization", this, "organization.Debug", "User Report-End");
    }

    /**
     * For each role, every user is checked for membership. For example, 3 roles and 50 users make
     * 150 membership checks.
     */
    private HashMap countUsersByRole(PageableIterator users, Iterator roles) throws SystemException {
        UserGroupMgr userGroupMgr = (UserGroupMgr) NamingMgr.getInstance().lookupManager("UserGroupMgr");
        HashMap numbersOfUsers = new HashMap();

        while (roles.hasNext()) {
            UserGroup role = (UserGroup) roles.next();
            while (users.hasNext()) {
                Profile user = (Profile) users.next();

                // The profile ID is wrapped in a User so that the user group manager can test
                // whether that user belongs to the role's group.
                if (userGroupMgr.isUserInUserGroup(new User(user.getProfileID()), role)) {
                    // A role is added only once a member is found, so roles with no members get no
                    // user-count element.
                    if (!numbersOfUsers.containsKey(role)) {
                        numbersOfUsers.put(role, new Counter());
                    }
                    ((Counter) numbersOfUsers.get(role)).increase();
                }
            }
            // Without this reset, the inner loop would find the user iterator exhausted, and every
            // role after the first would count no users.
            users.reset();
        }

        return numbersOfUsers;
    }

    private Element createOrganizationElement(Organization organization, HashMap numbersOfUsers, int numberOfUsers)
                    throws SystemException {
        Element organizationElement = ownerDocument.createElement("user-context");

        organizationElement.setAttribute("organization", organization.getID());

        Iterator numbersOfUsersItr = numbersOfUsers.keySet().iterator();

        while (numbersOfUsersItr.hasNext()) {
            UserGroup role = (UserGroup) numbersOfUsersItr.next();

            Element element = ownerDocument.createElement("user-count");
            element.setAttribute("role", role.getName());
            organizationElement.appendChild(element);
            element.appendChild(ownerDocument.createTextNode(((Counter) numbersOfUsers.get(role)).toString()));
        }

        // ALL holds the organization's total number of users. A user in several roles is counted
        // once in each, so the role counts can add up to more than ALL.
        Element element = ownerDocument.createElement("user-count");
        element.setAttribute("role", "ALL");
        organizationElement.appendChild(element);
        element.appendChild(ownerDocument.createTextNode(String.valueOf(numberOfUsers)));

        return organizationElement;
    }

    private class Counter {
        int counter = 0;

        private void increase() {
            counter++;
        }

        @Override
        public String toString() {
            return String.valueOf(counter);
        }
    }
}
