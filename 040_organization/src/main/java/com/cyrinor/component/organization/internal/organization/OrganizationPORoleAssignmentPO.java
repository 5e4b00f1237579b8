package com.cyrinor.component.organization.internal.organization;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.security.Role;
import com.cyrinor.beehive.core.capi.security.RoleAssignment;
import com.cyrinor.beehive.core.capi.security.RoleMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

import java.util.Date;

/**
 * This class represents the role assignment between the user group
 * and the role; the role assignment is always connected with an authorization
 * object which defines the scope within the role can be performed.
 * @see RoleAssignment, OrganizationPO
 */
public class OrganizationPORoleAssignmentPO
    extends ORMObject
    implements RoleAssignment
{
    /**
     * Attribute userGroupID.
     */
    public static AttributeDescription userGroupIDAttribute = null;
    /**
     * Attribute userGroupDomainID.
     */
    public static AttributeDescription userGroupDomainIDAttribute = null;
    /**
     * Attribute roleID.
     */
    public static AttributeDescription roleIDAttribute = null;
    /**
     * Attribute aO_UUID.
     */
    public static AttributeDescription aO_UUIDAttribute = null;
    /**
     * Attribute lastModified.
     */
    public static AttributeDescription lastModifiedAttribute = null;
    /**
     * Attribute oca.
     */
    public static AttributeDescription ocaAttribute = null;

    /**
     * Constructor.
     *
     */
    public OrganizationPORoleAssignmentPO(ORMObjectFactory factory, OrganizationPORoleAssignmentPOKey key)
    {
        // The attribute descriptions used below are static and set by
        // OrganizationPORoleAssignmentPOFactory, so accessors need that factory to exist first.
        super(factory, key);
    }

    /**
     * Get name of factory of this persistent object.
     *
     */
    public String getFactoryName()
    {
        return getClass().getName();
    }

    /**
     * Loads the object by refreshing it.
     *
     */
    public void load()
    {
        refresh();
    }

    /**
     * Called after an attribute value has changed; does nothing.<BR>
     *
     */
    public void onChange()
    {
    }

    /**
     * Looks up the assigned role via the RoleMgr.
     */
    @Override
    public Role getRole()
    {
        // The role is resolved on every call through NamingMgr; nothing is cached on this object.
        RoleMgr roleMgr = (RoleMgr)NamingMgr.getInstance().lookupManager("RoleMgr");
        return roleMgr.getRole(this.getRoleID());
    }
    /**
     * Looks up the assigned user group via the UserGroupMgr.
     */
    public UserGroup getUserGroup()
    {
        UserGroupMgr userGroupMgr = (UserGroupMgr)NamingMgr.getInstance().lookupManager("UserGroupMgr");
        // A user group is identified by its ID together with its domain ID, so both are passed.
        return userGroupMgr.getUserGroup(this.getUserGroupID(), this.getUserGroupDomainID());
    }
    /**
     * Looks up the domain of the user group via the DomainMgr.
     */
    public Domain getUserGroupDomain()
    {
        DomainMgr domainMgr = (DomainMgr)NamingMgr.getInstance().lookupManager("DomainMgr");
        return domainMgr.getDomainByUUID(this.getUserGroupDomainID());
    }

    /**
     * The unique identifier of the user group that is assigned the role. <BR>
     * The actual user group instance is stored separately.<BR>
     *
     */
    @Override
    public String getUserGroupID()
    {
        String value = (String)getAttributeValue(userGroupIDAttribute);
        // Null attribute values come back as an empty string, so callers never see null here, but
        // cannot tell an unset value from an empty one.
        return (value != null) ? value : "";
    }

    /**
     * The domain ID of the domain of the user group that is assigned the role. <BR>
     * The actual user group instance is stored separately.<BR>
     *
     */
    @Override
    public String getUserGroupDomainID()
    {
        String value = (String)getAttributeValue(userGroupDomainIDAttribute);
        return (value != null) ? value : "";
    }

    /**
     * The unique identifier of the role.<BR>
     * The actual role instance is stored separately.<BR>
     *
     */
    public String getRoleID()
    {
        String value = (String)getAttributeValue(roleIDAttribute);
        return (value != null) ? value : "";
    }

    /**
     * The UUID of the authorization object to which the assignment relates to.<BR>
     *
     */
    public String getAO_UUID()
    {
        String value = (String)getAttributeValue(aO_UUIDAttribute);
        return (value != null) ? value : "";
    }

    /**
     * Modification time of assignment. <BR>
     *
     */
    public Date getLastModified()
    {
        // Unlike the string getters, this returns null when the attribute is unset.
        return (Date)getAttributeValue(lastModifiedAttribute);
    }

    /**
     * Modification time of assignment. <BR>
     *
     */
    public void setLastModified(Date aValue)
    {
        // onChange runs only when setAttributeValue reports that the value actually changed.
        if ( setAttributeValue(lastModifiedAttribute, aValue) )
        {
            onChange();
        }
    }

    /**
     * This method tests if the value of the attribute lastModified is null.
     *
     */
    public boolean getLastModifiedNull()
    {
        return getAttributeValue(lastModifiedAttribute) == null;
    }

    /**
     * This method sets the value of the attribute lastModified to null.
     *
     */
    public void setLastModifiedNull(boolean aFlag)
    {
        // The flag is ignored: any call clears the attribute.
        if ( setAttributeValue(lastModifiedAttribute, null) )
        {
            onChange();
        }
    }

    /**
     * Field for version check<BR>
     *
     */
    public int getOca()
    {
        Integer value = (Integer)getAttributeValue(ocaAttribute);
        // An unset oca reads as 0.
        return (value != null) ? value.intValue() : 0;
    }

    /**
     * Field for version check; setting it has no effect.<BR>
     *
     */
    public void setOca(int aValue)
    {
    }

    /**
     * This method tests if the value of the attribute oca is null.
     *
     */
    public boolean getOcaNull()
    {
        return getAttributeValue(ocaAttribute) == null;
    }

    /**
     * Has no effect.
     *
     */
    public void setOcaNull(boolean aFlag)
    {
    }

    /**
     * Persistency relation to an authorization object. The same role assignment can only be related
     * to one given authorization object.<BR>
     *
     */
    public OrganizationPO getAuthorizationObject()
    {
        // Returns the OrganizationPO that the factory linked when the assignment was created.
        return (OrganizationPO)getRelatedObject(OrganizationPORoleAssignmentPO.authorizationObjectRelation);
    }

    /**
     * Persistency relation to an authorization object. The same role assignment can only be related
     * to one given authorization object.<BR>
     *
     */
    public static RelationDescription authorizationObjectRelation = null;

}
