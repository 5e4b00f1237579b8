/*
 * Builds an audit snapshot of a rebate filter object assignment: its UUID, a reference to its
 * filter group, and a reference to the product or catalog category that the assigned object ID
 * resolves to. The assignment constructor fills these fields through the public setters. It looks
 * the ID up as a product in the assignment's domain first, and as a category only when no product
 * is found. Equality, hashing and the text form all use the same four fields, so two snapshots
 * built from the same assignment compare equal as long as the ID resolves to the same target.
 */
package com.cyrinor.component.marketing.internal.promotion.auditing.refs;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.xcs.capi.auditing.refs.AuditCatalogCategoryRef;
import com.cyrinor.beehive.xcs.capi.auditing.refs.AuditProductRef;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroup;
import com.cyrinor.component.marketing.internal.rebate.RebateFilterObjectAssignmentPO;

/**
 * Audit reference object for any persistent rebate filter object assignment.<br>
 */
public class AuditRebateFilterObjectAssignmentRef
{
    private String assignmentUUID;
    private AuditRebateFilterGroupRef rebateFilterGroupRef;
    /**
     * The assignment constructor sets at most one of categoryRef and productRef. Both stay null
     * when the object ID matches neither a product nor a category.
     */
    private AuditCatalogCategoryRef categoryRef;
    private AuditProductRef productRef;

    /**
     * Default constructor for reflection purposes.
     */
    public AuditRebateFilterObjectAssignmentRef()
    {
    }

    /**
     * Constructor that uses the given {@link RebateFilterObjectAssignmentPO} to create an information object.<br>
     *
     * @param _rebateFilterObjectAssignmentPO  The persistent object to get the relevant data from.
     */
    public AuditRebateFilterObjectAssignmentRef(RebateFilterObjectAssignmentPO _rebateFilterObjectAssignmentPO)
    {
        // The persistent object must not be null; a null argument throws a NullPointerException
        // here, before any lookup runs.
        setAssignmentUUID(_rebateFilterObjectAssignmentPO.getUUID());
        final RebateFilterGroup filterGroup = _rebateFilterObjectAssignmentPO.getFilterGroup();
        setRebateFilterGroupRef(new AuditRebateFilterGroupRef(filterGroup));

        final ProductMgr productMgr = NamingMgr.getManager(ProductMgr.class);
        // The product lookup is scoped to the assignment's domain, but the category lookup below
        // receives only the object ID.
        final Product product = productMgr.resolveProductFromID(_rebateFilterObjectAssignmentPO.getObjectID(), _rebateFilterObjectAssignmentPO.getDomain());

        // A product match takes precedence, so an ID that would also resolve as a category is
        // recorded only as a product.
        if (null != product)
        {
            setProductRef(new AuditProductRef(product));
        }
        else
        {
            final CatalogMgr catalogMgr = NamingMgr.getManager(CatalogMgr.class);
            final CatalogCategory category = catalogMgr.resolveCatalogCategoryFromID(_rebateFilterObjectAssignmentPO.getObjectID());
            if (null != category)
            {
                final DomainMgr domainMgr = NamingMgr.getManager(DomainMgr.class);
                // The domain for the category reference comes from the category's own domain ID,
                // not from the assignment's domain.
                final Domain domain = domainMgr.getDomainByUUID(category.getDomainID());
                setCategoryRef(new AuditCatalogCategoryRef(category, domain));
            }
        }
    }

    /**
     * @return the rebateFilterGroupRef
     */
    public AuditRebateFilterGroupRef getRebateFilterGroupRef()
    {
        return rebateFilterGroupRef;
    }

    /**
     * @param _rebateFilterGroupRef the rebateFilterGroupRef to set
     */
    public void setRebateFilterGroupRef(AuditRebateFilterGroupRef _rebateFilterGroupRef)
    {
        rebateFilterGroupRef = _rebateFilterGroupRef;
    }

    /**
     * @return the string representation of the UUID
     */
    public String getAssignmentUUID()
    {
        return assignmentUUID;
    }

    /**
     * @param _assignmentUUID the uuid to set
     */
    public void setAssignmentUUID(String _assignmentUUID)
    {
        assignmentUUID = _assignmentUUID;
    }

    /**
     * @return the categoryRef
     */
    public AuditCatalogCategoryRef getCategoryRef()
    {
        return categoryRef;
    }

    /**
     * @param _categoryRef the categoryRef to set
     */
    public void setCategoryRef(AuditCatalogCategoryRef _categoryRef)
    {
        categoryRef = _categoryRef;
    }

    /**
     * @return the productRef
     */
    public AuditProductRef getProductRef()
    {
        return productRef;
    }

    /**
     * @param _productRef the productRef to set
     */
    public void setProductRef(AuditProductRef _productRef)
    {
        productRef = _productRef;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // The hash of each field is multiplied by the same prime and added to 7. For example, with
        // every field null the result is 7, and if only the UUID hash is 2 the result is 7 + 17 ×
        // 2 = 41. Because all fields share one multiplier, swapping values between fields gives
        // the same hash, and int overflow wraps silently.
        int prime = 17;
        int result = 7;

        result += prime * ( assignmentUUID == null ? 0 : assignmentUUID.hashCode());
        result += prime * ( categoryRef == null ? 0 : categoryRef.hashCode());
        result += prime * ( productRef == null ? 0 : productRef.hashCode());
        result += prime * ( rebateFilterGroupRef == null ? 0 : rebateFilterGroupRef.hashCode());

        return result;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        if( this == obj )
        {
            return true;
        }
        if( null == obj )
        {
            return false;
        }
        // Comparing exact classes means that an instance of a subclass never equals an instance of
        // this class, which keeps equals symmetric.
        if( obj.getClass() != getClass() )
        {
            return false;
        }

        AuditRebateFilterObjectAssignmentRef other = ( AuditRebateFilterObjectAssignmentRef ) obj;

        // Each field is checked as a null-safe pair: null matches only null, and a non-null value
        // uses that field type's own equals. This is consistent with the null-as-zero handling in
        // hashCode.
        if( assignmentUUID == null && other.assignmentUUID != null )
        {
            return false;
        }
        if( assignmentUUID != null && !assignmentUUID.equals(other.assignmentUUID) )
        {
            return false;
        }

        if( categoryRef == null && other.categoryRef != null )
        {
            return false;
        }
        if( categoryRef != null && !categoryRef.equals(other.categoryRef) )
        {
            return false;
        }

        if( productRef == null && other.productRef != null )
        {
            return false;
        }
        if( productRef != null && !productRef.equals(other.productRef) )
        {
            return false;
        }

        if( rebateFilterGroupRef == null && other.rebateFilterGroupRef != null )
        {
            return false;
        }
        if( rebateFilterGroupRef != null && !rebateFilterGroupRef.equals(other.rebateFilterGroupRef) )
        {
            return false;
        }

        return true;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // Null references print as "null", and the set references print through their own toString
        // methods.
        return "[AuditRebateFilterObjectAssignmentRef assignmentUUID=" + assignmentUUID + ", categoryRef="
                        + categoryRef + ", productRef=" + productRef + ", rebateFilterGroupRef=" + rebateFilterGroupRef + "]";
    }
}
