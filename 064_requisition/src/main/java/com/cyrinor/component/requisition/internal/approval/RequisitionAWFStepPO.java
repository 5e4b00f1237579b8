package com.cyrinor.component.requisition.internal.approval;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFConstants;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFSequence;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFStep;

import java.util.Collection;
import java.util.Iterator;

/**
 * Approval step that points to exactly one approver. typeCode selects which of the userID fields
 * or user-group fields are meaningful.
 */
public class RequisitionAWFStepPO extends ExtensibleObjectPO implements RequisitionAWFStep
{
    /**
     * All of these descriptors are set by this class's factory. Accessors fail until it has run.
     */
    public static AttributeDescription stepAttribute = null;
    public static AttributeDescription typeCodeAttribute = null;
    public static AttributeDescription userIDAttribute = null;
    public static AttributeDescription userGroupIDAttribute = null;
    public static AttributeDescription userGroupDomainIDAttribute = null;
    public static AttributeDescription relativePathExprAttribute = null;
    public static AttributeDescription sequenceIDAttribute = null;
    public static AttributeDescription aspectAttribute = null;
    public static RelationDescription sequencePORelation = null;
    public static RelationDescription attributeValuePOsRelation = null;

    public RequisitionAWFStepPO(ORMObjectFactory objectFactory, RequisitionAWFStepPOKey key)
    {
        super(objectFactory, key);
    }

    /**
     * Retrieves the name of the factory of this object.
     * @return the factory name
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * Loads all properties of the object.
     */
    public void load()
    {
        refresh();
    }

    /**
     * Performs actions needed at modification of the object.
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Retrieves the property 'step'.
     * @return The property 'step'
     */
    @Override
    public int getStep()
    {
        // A missing value reads as 0, which is not one of the type codes 1 to 3.
        Integer value = (Integer) getAttributeValue(stepAttribute);
        return (value != null ? value.intValue() : 0);
    }

    /**
     * Sets the property 'step'.
     * @param aValue The property 'step'
     */
    @Override
    public void setStep(int aValue)
    {
        // onChange fires only when setAttributeValue reports that the value actually changed.
        if (setAttributeValue(stepAttribute, Integer.valueOf(aValue)))
        {
            onChange();
        }
    }

    /**
     * Retrieves the property 'typeCode' that defines what kind of 'selection' is done for this approver step. It can be
     * a relative role, a role or a user.
     * @return The property 'typeCode'
     */
    @Override
    public int getTypeCode()
    {
        // 0 means unset. getRelativeRole, getRole and getUser all return null for it.
        Integer value = (Integer) getAttributeValue(typeCodeAttribute);
        return (value != null ? value.intValue() : 0);
    }

    /**
     * Sets the property 'typeCode' that defines what kind of 'selection' is done for this approver step. It can be a
     * relative role, a role or a user.
     * @param aValue The property 'typeCode'
     */
    public void setTypeCode(int aValue)
    {
        if (setAttributeValue(typeCodeAttribute, Integer.valueOf(aValue)))
        {
            onChange();
        }
    }

    /**
     * Retrieves the property 'userID'.
     * @return The property 'userID', or an empty string if not set
     */
    public String getUserID()
    {
        String value = (String) getAttributeValue(userIDAttribute);
        // Null is mapped to an empty string. Use getUserIDNull to tell unset apart from an empty
        // value.
        return (value != null ? value : "");
    }

    /**
     * Sets the property 'userID'.
     * @param aValue The property 'userID'
     */
    public void setUserID(String aValue)
    {
        if (setAttributeValue(userIDAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Retrieves the flag indicating whether the value of the attribute 'userID' is null or not.
     * @return The flag indicating whether the value of the attribute 'userID' is null
     */
    public boolean getUserIDNull()
    {
        return (getAttributeValue(userIDAttribute) == null);
    }

    /**
     * Marks the value of the attribute 'userID' as null. This is useful to write a NULL value to the database.
     * @param aFlag not evaluated; the value is always set to null
     */
    public void setUserIDNull(boolean aFlag)
    {
        // aFlag is ignored. Passing false still writes null.
        if (setAttributeValue(userIDAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Retrieves the property 'userGroupID'.
     * @return The property 'userGroupID', or an empty string if not set
     */
    public String getUserGroupID()
    {
        String value = (String) getAttributeValue(userGroupIDAttribute);
        return (value != null ? value : "");
    }

    /**
     * Sets the property 'userGroupID'.
     * @param aValue The property 'userGroupID'
     */
    public void setUserGroupID(String aValue)
    {
        if (setAttributeValue(userGroupIDAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Retrieves the flag indicating whether the value of the attribute 'userGroupID' is null or not.
     * @return The flag indicating whether the value of the attribute 'userGroupID' is null
     */
    public boolean getUserGroupIDNull()
    {
        return (getAttributeValue(userGroupIDAttribute) == null);
    }

    /**
     * Marks the value of the attribute 'userGroupID' as null. This is useful to write a NULL value to the database.
     * @param aFlag not evaluated; the value is always set to null
     */
    public void setUserGroupIDNull(boolean aFlag)
    {
        // aFlag is ignored, as in the other Null setters.
        if (setAttributeValue(userGroupIDAttribute, null))
        {
            onChange();
        }
    }

    /**
     * The domain ID and the group ID together identify the group. See getUserGroup.
     */
    public String getUserGroupDomainID()
    {
        String value = (String) getAttributeValue(userGroupDomainIDAttribute);
        return (value != null ? value : "");
    }

    public void setUserGroupDomainID(String aValue)
    {
        if (setAttributeValue(userGroupDomainIDAttribute, aValue))
        {
            onChange();
        }
    }

    public boolean getUserGroupDomainIDNull()
    {
        return (getAttributeValue(userGroupDomainIDAttribute) == null);
    }

    public void setUserGroupDomainIDNull(boolean aFlag)
    {
        if (setAttributeValue(userGroupDomainIDAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Retrieves the property 'relativePathExpr'.
     * @return The property 'relativePathExpr'
     */
    public String getRelativePathExpr()
    {
        String value = (String) getAttributeValue(relativePathExprAttribute);
        return (value != null ? value : "");
    }

    /**
     * Sets the property 'relativePathExpr'.
     * @param aValue The property 'relativePathExpr'
     */
    public void setRelativePathExpr(String aValue)
    {
        if (setAttributeValue(relativePathExprAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Retrieves the flag indicating whether the value of the attribute 'relativePathExpr' is null or not.
     * @return The flag indicating whether the value of the attribute 'relativePathExpr' is null
     */
    public boolean getRelativePathExprNull()
    {
        return (getAttributeValue(relativePathExprAttribute) == null);
    }

    /**
     * Marks the value of the attribute 'relativePathExpr' as null. This is useful to write a NULL value to the
     * database.
     * @param aFlag not evaluated; the value is always set to null
     */
    public void setRelativePathExprNull(boolean aFlag)
    {
        if (setAttributeValue(relativePathExprAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Retrieves the ID 'sequenceID'.
     * @return The ID 'sequenceID'
     */
    public String getSequenceID()
    {
        // sequenceID has no setter here. It is read-only through this class.
        String value = (String) getAttributeValue(sequenceIDAttribute);
        return (value != null ? value : "");
    }

    public boolean getSequenceIDNull()
    {
        return (getAttributeValue(sequenceIDAttribute) == null);
    }

    /**
     * Retrieves the property 'aspect'.
     */
    @Override
    public String getAspect()
    {
        String value = (String) getAttributeValue(aspectAttribute);
        return (value != null ? value : "");
    }

    /**
     * Sets the property 'aspect'.
     */
    @Override
    public void setAspect(String aValue)
    {
        if (setAttributeValue(aspectAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Retrieves the flag indicating whether the value of the attribute 'aspect' is null or not.
     */
    public boolean getAspectNull()
    {
        return (getAttributeValue(aspectAttribute) == null);
    }

    /**
     * Marks the value of the attribute 'aspect' as null. This is useful to write a NULL value to the database.
     */
    public void setAspectNull(boolean aFlag)
    {
        if (setAttributeValue(aspectAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Retrieves the associated persistent object RequisitionAWFSequencePO.
     * @return the persistent object RequisitionAWFSequencePO
     */
    public RequisitionAWFSequencePO getSequencePO()
    {
        return (RequisitionAWFSequencePO) getRelatedObject(sequencePORelation);
    }

    /**
     * Sets the associated persistent object RequisitionAWFSequencePO.
     * @param instance the persistent object RequisitionAWFSequencePO
     */
    public void setSequencePO(RequisitionAWFSequencePO instance)
    {
        setRelatedObject(sequencePORelation, instance);
    }

    @Override
    public RequisitionAWFSequence getSequence()
    {
        // Returns the same object as getSequencePO, exposed through the interface type.
        return getSequencePO();
    }

    public void setSequence(RequisitionAWFSequence instance)
    {
        // Throws ClassCastException if given any RequisitionAWFSequence that is not a
        // RequisitionAWFSequencePO.
        setSequencePO((RequisitionAWFSequencePO) instance);
    }

    /**
     * Retrieves the associated persistent objects RequisitionAWFStepPOAttributeValuePO.
     */
    public Collection<RequisitionAWFStepPOAttributeValuePO> getAttributeValuePOs()
    {
        return getRelatedObjects(attributeValuePOsRelation);
    }

    /**
     * Check for the existence of a given {@link RequisitionAWFStepPOAttributeValuePO} in the collection associated with
     * this {@link RequisitionAWFStepPO}.
     */
    public boolean isInAttributeValuePOs(RequisitionAWFStepPOAttributeValuePO anElement)
    {
        return getAttributeValuePOs().contains(anElement);
    }

    /**
     * Retrieves the number of associated {@link RequisitionAWFStepPOAttributeValuePO} objects.
     * @return the number of associated RequisitionAWFStepPOAttributeValuePO objects
     */
    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }

    /**
     * Creates a new Iterator instance for all associated
     * {@link RequisitionAWFStepPOAttributeValuePO }.
     */
    public Iterator<RequisitionAWFStepPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }

    /**
     * Check for the existence of a given AttributeValue in the collection associated with this domain object.
     */
    public boolean isInAttributeValues(AttributeValue anElement)
    {
        // Throws ClassCastException for any AttributeValue of a different concrete type.
        return isInAttributeValuePOs((RequisitionAWFStepPOAttributeValuePO) anElement);
    }

    /**
     * Retrieves the number of associated AttributeValuePOs for this domain object.
     */
    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }

    /**
     * Creates a new Iterator instance for all associated AttributeValues of this domain object.
     */
    @Override
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // The double cast turns the PO iterator into an AttributeValue iterator. It works because
        // the elements are AttributeValuePO subtypes.
        return (Iterator<AttributeValue>) (Iterator<?>) createAttributeValuePOsIterator();
    }

    // type codes: 1 = user, 2 = role, 3 = relative role

    @Override
    public void setRelative(UserGroup masterRole, String relativePath)
    {
        // Type 3 keeps the group fields and the path but clears userID, so the fields match the
        // type code.
        setUserGroupDomainID(masterRole.getDomainID());
        setUserGroupID(masterRole.getID());
        setRelativePathExpr(relativePath);
        setTypeCode(RequisitionAWFConstants.STEPTYPE_RELATIVEROLE);
        // aFlag is ignored. userID is cleared in every case.
        setUserIDNull(true);
    }

    @Override
    public void setRole(UserGroup role)
    {
        setUserGroupDomainID(role.getDomainID());
        setUserGroupID(role.getID());
        // For a plain role, the relative path is cleared along with userID.
        setTypeCode(RequisitionAWFConstants.STEPTYPE_ROLE);
        setUserIDNull(true);
        setRelativePathExprNull(true);
    }

    @Override
    public void setUser(User user)
    {
        // For type 1, all group fields and the path are cleared, so only userID remains.
        setUserID(user.getID());
        setTypeCode(RequisitionAWFConstants.STEPTYPE_USER);
        setUserGroupDomainIDNull(true);
        setUserGroupIDNull(true);
        setRelativePathExprNull(true);
    }

    @Override
    public UserGroup getRelativeRole()
    {
        // Returns null unless this step was last set as a relative role.
        if (getTypeCode() == RequisitionAWFConstants.STEPTYPE_RELATIVEROLE)
        {
            return getUserGroup();
        }
        return null;
    }

    @Override
    public String getRelativePath()
    {
        if (getTypeCode() == RequisitionAWFConstants.STEPTYPE_RELATIVEROLE)
        {
            return getRelativePathExpr();
        }
        return null;
    }

    @Override
    public UserGroup getRole()
    {
        if (getTypeCode() == RequisitionAWFConstants.STEPTYPE_ROLE)
        {
            return getUserGroup();
        }
        return null;
    }

    @Override
    public User getUser()
    {
        if (getTypeCode() == RequisitionAWFConstants.STEPTYPE_USER)
        {
            // Builds a new User from the stored ID on each call, using the empty string if userID
            // is null.
            return new User(getUserID());
        }
        return null;
    }

    public UserGroup getUserGroup()
    {
        // Looks up the manager on every call. The group and domain IDs come back as empty strings
        // when they are unset.
        UserGroupMgr umgr = (UserGroupMgr) NamingMgr.getInstance().lookupManager("UserGroupMgr");
        return umgr.getUserGroup(getUserGroupID(), getUserGroupDomainID());
    }
}
