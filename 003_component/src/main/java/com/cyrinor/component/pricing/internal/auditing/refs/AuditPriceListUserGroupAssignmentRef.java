package com.cyrinor.component.pricing.internal.auditing.refs;

import com.cyrinor.component.auditing.capi.ref.objects.AuditUserGroupRef;
import com.cyrinor.component.pricing.capi.auditing.refs.AuditPriceListRef;
import com.cyrinor.component.pricing.internal.pricelist.PriceListPO;
import com.cyrinor.component.pricing.internal.pricelist.PriceListUserGroupAssignmentPO;

/**
 * Represents a reference to a price list - user group assignment in the audit logs.
 * This can be stored in the DomainObjectChanges objects.
 */
public class AuditPriceListUserGroupAssignmentRef 
{
    private AuditPriceListRef pricelistRef;
    private AuditUserGroupRef usergroupRef;

    /**
     * Instantiates a new empty object.
     */
    public AuditPriceListUserGroupAssignmentRef()
    {
        // empty default
    }

    /**
     * Instantiates a new object from a given {@link PriceListUserGroupAssignmentPO} object.
     */
    public AuditPriceListUserGroupAssignmentRef(final PriceListUserGroupAssignmentPO priceListUserGroupAssignmentPO)
    {
        // Both parts of the reference are captured once, at construction, so later changes to the
        // assignment do not alter an existing reference.
        final PriceListPO pricelist = priceListUserGroupAssignmentPO.getPriceListPO();
        this.pricelistRef = new AuditPriceListRef(pricelist);
        
        // The user group is referenced only by its ID and domain ID, so no user group object has
        // to be loaded to build the audit entry.
        final String userGroupID = priceListUserGroupAssignmentPO.getUserGroupID();
        final String userGroupDomainID = priceListUserGroupAssignmentPO.getUserGroupDomainID();
        this.usergroupRef = new AuditUserGroupRef(userGroupID, userGroupDomainID);
    }

    /**
     * Gets the {@link AuditPriceListRef} to the price list of the assignment.
     * 
     * @return {@link AuditPriceListRef}
     */
    public AuditPriceListRef getPricelistRef()
    {
        return this.pricelistRef;
    }

    /**
     * Sets the {@link AuditPriceListRef} to the price list of the assignment.
     */
    public void setPricelistRef(final AuditPriceListRef pricelistRef)
    {
        this.pricelistRef = pricelistRef;
    }

    /**
     * Gets the {@link AuditUserGroupRef} to the user group of the assignment.
     *
     * @return {@link AuditUserGroupRef}
     */
    public AuditUserGroupRef getUsergroupRef()
    {
        return this.usergroupRef;
    }

    /**
     * Sets the {@link AuditUserGroupRef} to the user group of the assignment.
     */
    public void setUsergroupRef(final AuditUserGroupRef usergroupRef)
    {
        this.usergroupRef = usergroupRef;
    }

    @Override
    public String toString()
    {
        return "[AuditPriceListUserGroupAssignmentRef pricelistRef=" + pricelistRef + ", usergroupRef=" + usergroupRef
                        + "]";
    }

    @Override
    public int hashCode()
    {
        // Both field hashes are added with the same weight, so swapping the two values gives the
        // same hash. For example, hashes 3 and 5 give 7 + 17*3 + 17*5 = 143 in either order. That
        // is allowed, because equals still tells the two apart.
        final int prime = 17;
        int result = 7;
        // A null reference adds 0, which matches equals treating two null fields as equal.
        result += prime * (pricelistRef == null ? 0 : pricelistRef.hashCode());
        result += prime * (usergroupRef == null ? 0 : usergroupRef.hashCode());

        return result;
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (obj == null)
        {
            return false;
        }

        // An exact class match, rather than instanceof, keeps equals symmetric if this class is
        // subclassed.
        if (obj.getClass() != this.getClass())
        {
            return false;
        }

        final AuditPriceListUserGroupAssignmentRef other = (AuditPriceListUserGroupAssignmentRef)obj;

        // Together with the check below, this treats two null fields as equal, and a null field as
        // unequal to a non-null one.
        if (pricelistRef == null && other.pricelistRef != null)
        {
            return false;
        }

        if (pricelistRef != null && !pricelistRef.equals(other.pricelistRef))
        {
            return false;
        }

        if (usergroupRef == null && other.usergroupRef != null)
        {
            return false;
        }

        if (usergroupRef != null && !usergroupRef.equals(other.usergroupRef))
        {
            return false;
        }

        return true;
    }
}
