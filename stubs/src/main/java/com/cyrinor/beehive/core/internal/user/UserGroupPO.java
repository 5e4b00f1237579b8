/* Stand-in of the host server's persistent user group: ID, domain and a fixed flag are attributes, name and
   description localized custom attributes. The memberships of its users are UserGroupUserAssignmentPO objects. */
package com.cyrinor.beehive.core.internal.user;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupInformation;
import com.cyrinor.beehive.core.capi.user.UserGroupType;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;

import java.util.Iterator;

public class UserGroupPO extends ExtensibleObjectPO implements UserGroup, UserGroupInformation
{
    static AttributeDescription idAttribute;
    static AttributeDescription fixedFlagAttribute;

    public UserGroupPO(ORMObjectFactory factory, UserGroupPOKey key)
    {
        super(factory, key);
    }

    @Override
    public String getID()
    {
        return (String)getAttributeValue(idAttribute);
    }

    /** Whether the group is fixed (made by the system, not by a user). */
    public boolean isFixed()
    {
        return Boolean.TRUE.equals(getAttributeValue(fixedFlagAttribute));
    }

    @Override
    public void setUserGroupType(UserGroupType type)
    {
        putAttribute("userGroupType", type.getName(), null);
    }

    @Override
    public String getName()
    {
        return getString("name");
    }

    @Override
    public String getName(LocaleInformation locale)
    {
        return getLocalizedString("name", locale);
    }

    @Override
    public void setName(String name, LocaleInformation locale)
    {
        putLocalizedString("name", name, locale);
    }

    @Override
    public String getDescription(LocaleInformation locale)
    {
        return getLocalizedString("description", locale);
    }

    @Override
    public void setDescription(String description, LocaleInformation locale)
    {
        putLocalizedString("description", description, locale);
    }

    @Override
    public UserGroupInformation getUserGroupInformation()
    {
        return this;
    }

    /** The memberships of the group's users. */
    @SuppressWarnings("unchecked")
    public Iterator<UserGroupUserAssignmentPO> createUserGroupUserAssignmentsIterator()
    {
        return getFactory().getEngine().getFactory(UserGroupUserAssignmentPO.class).getObjectsBySQLWhere(
                        "userGroupID = ? and userGroupDomainID = ?", new Object[] { getID(), getDomainID() }).iterator();
    }

    @Override
    public String toString()
    {
        return "UserGroup(" + getID() + ")";
    }

    @Override
    public UserGroupType getUserGroupType()
    {
        Object name = getAttribute("userGroupType");
        for (UserGroupType type : com.cyrinor.beehive.core.capi.naming.NamingMgr.getObjectGraph().getInjector()
                        .getInstance(com.google.inject.Key.get(new com.google.inject.TypeLiteral<java.util.Set<UserGroupType>>()
                        {
                        })))
        {
            if (type.getName().equals(name))
            {
                return type;
            }
        }
        return com.cyrinor.beehive.core.capi.user.UnknownUserGroupType.INSTANCE;
    }

    /** The memberships of other groups in this one as persistent objects: the stand-in keeps them in memory
        (UserGroupMgr), so a group has none. */
    public java.util.Collection<UserGroupAssignmentPO> getUserGroupAssignments()
    {
        return java.util.Collections.emptyList();
    }

    /** The groups that this group holds directly (UserGroupMgr's), which a named query may ask a target group for. */
    public Iterator<UserGroup> createChildUserGroupsIterator()
    {
        return com.cyrinor.beehive.core.capi.naming.NamingMgr.getManager(com.cyrinor.beehive.core.capi.user.UserGroupMgr.class)
                        .createChildUserGroupsIterator(this);
    }

    public int getUserGroupAssignmentsCount()
    {
        return getUserGroupAssignments().size();
    }

    /** The memberships of the group's users. */
    public java.util.Collection<UserGroupUserAssignmentPO> getUserGroupUserAssignments()
    {
        java.util.List<UserGroupUserAssignmentPO> result = new java.util.ArrayList<>();
        createUserGroupUserAssignmentsIterator().forEachRemaining(result::add);
        return result;
    }
}
