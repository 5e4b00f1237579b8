package com.cyrinor.component.pmc.internal.pagelet;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.Resolver;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletUserGroupAssignment;

/**
 * Class PageletUserGroupAssignmentPO. Persistent object to hold a restriction for a pagelet to one or more
 * user group(s).
 * 
 */
public class PageletUserGroupAssignmentPO extends PersistentObjectPO implements PageletUserGroupAssignment,
                Resolver<Pagelet, UserGroup>
{

    // pagelet uuid of the pagelet to restrict
    static public AttributeDescription pageletUUIDAttribute = null;

    // id of the user group for which the pagelet has to be restricted
    static public AttributeDescription userGroupIDAttribute = null;

    // id of the domain of the user group for which the pagelet has to be restricted
    static public AttributeDescription userGroupDomainIDAttribute = null;

    // persistent pagelet
    static public RelationDescription pageletPORelation = null;

	public PageletUserGroupAssignmentPO(ORMObjectFactory factory, PageletUserGroupAssignmentPOKey key)
    {
        super(factory, key);
    }

    /**
     * Returns the name of the factory for this class.
     * 
     * @return Factory name of this class.
     */
    public String getFactoryName()
    {
        // The factory name is the runtime class name, so subclasses report their own name.
        return getClass().getName();
    }

    /**
     * Loads a PageletUserGroupAssignmentPO from the underlying persistence resource and
     * transfers the data to the in-memory object.
     */
    public void load()
    {
        refresh();
    }

    /**
     * Performs operations on save. Must be called by setter methods if the underlying
     * data have changed and the persistent object is in a state where it can be saved.
     * After calling <code>onChange()</code> the persistent object is not saved yet but
     * relevant system attributes like the UpdateTimestamp for the object will be updated
     * and all concerned in-memory structures (containing data belonging to the object)
     * will be updated.
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Gets the PageletUUID attribute for PageletUserGroupAssignmentPO. The getter function
     * returns an empty string if the attribute is not initialized.
     * 
     * @return value of PageletUUID or an empty string <i>""</i>
     */
    public String getPageletUUID()
    {
        // A missing value reads as an empty string, never null.
        final String value = (String)getAttributeValue(PageletUserGroupAssignmentPO.pageletUUIDAttribute);
        return (value != null ? value : "");
    }

    /**
     * Gets the UserGroupID attribute for PageletUserGroupAssignmentPO. The getter function
     * returns an empty string if the attribute is not initialized.
     * 
     * @return value of UserGroupID or an empty String <i>""</i>
     */
    public String getUserGroupID()
    {
        final String value = (String)getAttributeValue(PageletUserGroupAssignmentPO.userGroupIDAttribute);
        return (value != null ? value : "");
    }

    /**
     * Sets the UserGroupID attribute for PageletUserGroupAssignmentPO. See {@link #getUserGroupID()}
     * for a description of the attribute.
     * 
     * @param aValue
     *            New value to be set.
     */
    public void setUserGroupID(String aValue)
    {
        // onChange runs only when setAttributeValue reports a changed value, so setting the same
        // value does not touch update timestamps.
        if(setAttributeValue(PageletUserGroupAssignmentPO.userGroupIDAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Gets the UserGroupDomainID attribute for PageletUserGroupAssignmentPO. The getter
     * function returns an empty string if the attribute is not initialized.
     * 
     * @return value of UserGroupDomainID or an empty String <i>""</i>
     */
    public String getUserGroupDomainID()
    {
        final String value = (String)getAttributeValue(PageletUserGroupAssignmentPO.userGroupDomainIDAttribute);
        return (value != null ? value : "");
    }

    /**
     * Sets the UserGroupDomainID attribute for PageletUserGroupAssignmentPO. See {@link
     * #getUserGroupDomainID()} for a description of the attribute.
     * 
     * @param aValue
     *            New value to be set.
     */
    public void setUserGroupDomainID(String aValue)
    {
        if(setAttributeValue(PageletUserGroupAssignmentPO.userGroupDomainIDAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Gets the Pagelet instance. Returns <i>null</i> if the relation is not initialized yet.
     * 
     * @return Pagelet instance.
     * 
     */
    public PageletPO getPageletPO()
    {
        // The cast assumes the related object is always a PageletPO.
        return (PageletPO)getRelatedObject(PageletUserGroupAssignmentPO.pageletPORelation);
    }

    /**
     * Sets the PageletPO relation for PageletUserGroupAssignmentPO. The method activates
     * the update of the foreign key and the relation attribute of the related persistent
     * object. It must only be used when synchronous maintenance of the persistent object
     * is required. Normally, the update of the foreign key and the relation attribute
     * are done by the underlying persistence layer.
     * 
     * @param instance
     *            PageletPO instance, which should be set as PageletPO.
     * 
     */
    public void setPageletPO(PageletPO instance)
    {
        setRelatedObject(PageletUserGroupAssignmentPO.pageletPORelation, instance);
    }

    @Override
    public Pagelet getPagelet()
    {
        return getPageletPO();
    }

    public void setPagelet(Pagelet instance)
    {
        // Only a PageletPO can be passed; any other Pagelet implementation causes a
        // ClassCastException.
        setPageletPO((PageletPO)instance);
    }

    @Override
    public UserGroup getUserGroup()
    {
        // The user group is looked up on every call and not cached; an empty ID or domain ID comes
        // from the getters when the attributes are unset.
        final UserGroupMgr userGroupMgr = NamingMgr.getManager(UserGroupMgr.class);
        return userGroupMgr.getUserGroup(getUserGroupID(), getUserGroupDomainID());
    }

    @Override
    public Pagelet getFrom()
    {
        return getPageletPO();
    }

    @Override
    public UserGroup getTo()
    {
        return getUserGroup();
    }

    /**
     * The reference strings are the stored IDs, available without resolving the related objects.
     */
    public String getFromReferenceString()
    {
        return getPageletUUID();
    }

    @Override
    public String getToReferenceString()
    {
        // Only the group ID is used; the domain ID is not part of this string.
        return getUserGroupID();
    }

    /**
     * Returns this object as its own resolver.
     */
    public Resolver<? extends Pagelet, ? extends UserGroup> getResolver()
    {
        // The object is its own resolver, so resolveFrom and resolveTo give the same results as
        // getFrom and getTo.
        return this;
    }

    /**
     * not used
     */
    public void setResolver(Resolver<? extends Pagelet, ? extends UserGroup> resolver)
    {

    }

    @Override
    public Assignment<Pagelet, UserGroup> getAssignment()
    {
        return this;
    }

    @Override
    public Pagelet resolveFrom()
    {
        return getPageletPO();
    }

    @Override
    public UserGroup resolveTo()
    {
        return getUserGroup();
    }
}
