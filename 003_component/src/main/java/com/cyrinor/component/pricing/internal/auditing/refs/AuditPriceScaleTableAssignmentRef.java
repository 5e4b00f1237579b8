package com.cyrinor.component.pricing.internal.auditing.refs;

import com.cyrinor.beehive.xcs.capi.auditing.refs.AuditProductRef;
import com.cyrinor.component.auditing.capi.ref.objects.AbstractAuditDomainObjectRef;
import com.cyrinor.component.pricing.capi.auditing.refs.AuditPriceListRef;
import com.cyrinor.component.pricing.internal.pricelist.PriceScaleTableAssignmentPO;

/**
 * Represents a reference to a price list - price scale table - product
 * assignment in the audit logs. This can be stored in the DomainObjectChanges objects.
 */
public class AuditPriceScaleTableAssignmentRef extends AbstractAuditDomainObjectRef<PriceScaleTableAssignmentPO>
{
    /**
     * The delimiter joins the three partial reference strings. A partial string that itself
     * contains "@@" would split into more than three parts and fail when parsed.
     */
    private static final String REFERENCE_DELIMITER = "@@";
    private AuditPriceListRef pricelistRef;
    private AuditPriceScaleTableRef priceScaleTableRef;
    private AuditProductRef productRef;

    /**
     * Instantiates a new empty object.
     */
    public AuditPriceScaleTableAssignmentRef()
    {
        // empty default
    }

    /**
     * Instantiates a new object from a given ref string.
     * 
     * @param refString
     */
    public AuditPriceScaleTableAssignmentRef(final String refString)
    {
        // The super constructor receives the ref string, and createRefObject is expected to fill
        // the three fields from it. The fields are not set in this constructor.
        super(refString);
    }

    /**
     * Instantiates a new object from a given {@link PriceScaleTableAssignmentPO} object.
     */
    public AuditPriceScaleTableAssignmentRef(final PriceScaleTableAssignmentPO priceScaleTableAssignment)
    {
        // The assignment's domain goes to the base class. The three partial references below are
        // built from the objects the assignment links together.
        super(priceScaleTableAssignment.getDomain());
        this.pricelistRef = new AuditPriceListRef(priceScaleTableAssignment.getPriceList());
        this.priceScaleTableRef = new AuditPriceScaleTableRef(priceScaleTableAssignment.getPriceScaleTable());
        this.productRef = new AuditProductRef(priceScaleTableAssignment.getProduct());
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
     * Gets the {@link AuditPriceScaleTableRef} to the price scale table of the assignment.
     *
     * @return {@link AuditPriceScaleTableRef}
     */
    public AuditPriceScaleTableRef getPriceScaleTableRef()
    {
        return priceScaleTableRef;
    }

    /**
     * Sets the {@link AuditPriceScaleTableRef} to the price scale table of the assignment.
     */
    public void setPriceScaleTableRef(final AuditPriceScaleTableRef priceScaleTableRef)
    {
        this.priceScaleTableRef = priceScaleTableRef;
    }

    /**
     * Gets the {@link AuditProductRef} to the product of the assignment.
     *
     * @return {@link AuditProductRef}
     */
    public AuditProductRef getProductRef()
    {
        return productRef;
    }

    /**
     * Sets the {@link AuditProductRef} to the product of the assignment.
     */
    public void setProductRef(final AuditProductRef productRef)
    {
        this.productRef = productRef;
    }

    @Override
    public int hashCode()
    {
        final int prime = 17;
        int result = 7;
        result += prime * (pricelistRef == null ? 0 : pricelistRef.hashCode());
        result += prime * (priceScaleTableRef == null ? 0 : priceScaleTableRef.hashCode());
        result += prime * (productRef == null ? 0 : productRef.hashCode());
        // The base class hash is added so that equal part references in different domains usually
        // hash differently.
        result += super.hashCode();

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

        // The base class state must match as well. The exact class check comes after it, so
        // super.equals also sees objects of other classes.
        if (!super.equals(obj))
        {
            return false;
        }

        if (obj.getClass() != this.getClass())
        {
            return false;
        }

        final AuditPriceScaleTableAssignmentRef other = (AuditPriceScaleTableAssignmentRef)obj;

        if (pricelistRef == null && other.pricelistRef != null)
        {
            return false;
        }

        if (pricelistRef != null && !pricelistRef.equals(other.pricelistRef))
        {
            return false;
        }

        if (priceScaleTableRef == null && other.priceScaleTableRef != null)
        {
            return false;
        }

        if (priceScaleTableRef != null && !priceScaleTableRef.equals(other.priceScaleTableRef))
        {
            return false;
        }

        if (productRef == null && other.productRef != null)
        {
            return false;
        }

        if (productRef != null && !productRef.equals(other.productRef))
        {
            return false;
        }

        return true;
    }

    @Override
    public String toString()
    {
        return "[AuditPriceScaleTableAssignmentRef pricelistRef=" + pricelistRef + ", priceScaleTableRef="
                        + priceScaleTableRef + ", productRef=" + productRef + ", " + super.toString() + "]";
    }

    protected void createRefObject(String refString)
    {
        // String.split drops trailing empty strings. A ref string that ends in the delimiter
        // therefore yields fewer than three parts and is rejected below.
        final String[] result = refString.split(REFERENCE_DELIMITER);

        // Exactly three parts are required, in the order price list, price scale table, product.
        // This is the same order createRefString writes them in.
        if (result.length != 3)
        {
            throw new IllegalArgumentException("Invalid refString provided: " + refString);
        }
        
        this.pricelistRef = new AuditPriceListRef(result[0]);
        this.priceScaleTableRef = new AuditPriceScaleTableRef(result[1]);
        this.productRef = new AuditProductRef(result[2]);
    }

    protected String createRefString()
    {
        // This throws a NullPointerException if any of the three references is unset, for example
        // on an object made with the empty constructor.
        return this.pricelistRef.getRefString() + REFERENCE_DELIMITER + this.priceScaleTableRef.getRefString()
                        + REFERENCE_DELIMITER + this.productRef.getRefString();
    }
}
