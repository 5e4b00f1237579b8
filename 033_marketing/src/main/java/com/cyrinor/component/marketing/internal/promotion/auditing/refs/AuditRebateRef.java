package com.cyrinor.component.marketing.internal.promotion.auditing.refs;

import com.cyrinor.component.auditing.capi.ref.objects.AbstractAuditDomainObjectRef;
import com.cyrinor.component.marketing.capi.rebate.Rebate;

/**
 * Audit reference object for any persistent rebate.
 */
public class AuditRebateRef extends AbstractAuditDomainObjectRef<Rebate>
{
    private static final String REFERENCE_DELIMITER = "@@";
    private AuditPromotionRef promotionRef;
    private int rebatePosition;

    /**
     * Default constructor for reflection purposes.
     */
    public AuditRebateRef()
    {
        super();
    }

    /**
     * Constructor that uses the given the ref string to create this ref object from.
     *
     * @param _refString  the reference string
     */
    public AuditRebateRef(String _refString)
    {
        super(_refString);
    }

    /**
     * Constructor that uses the given {@link Rebate} to create a reference object.
     *
     * @param _rebate  The rebate to create an audit ref.
     */
    public AuditRebateRef(Rebate _rebate)
    {
        // The domain is taken from the rebate; the promotion ref and the position together
        // identify the rebate inside it.
        super(_rebate.getDomain());
        promotionRef = new AuditPromotionRef(_rebate.getPromotion());
        rebatePosition = _rebate.getPosition();
    }


    /**
     * @param _promotionRef the promotion ref to set
     */
    public void setPromotionRef(AuditPromotionRef _promotionRef)
    {
        promotionRef = _promotionRef;
    }

    /**
     * @return the promotion ref
     */
    public AuditPromotionRef getPromotionRef()
    {
        return promotionRef;
    }

    /**
     * @param _rebatePosition the rebatePosition to set
     */
    public void setRebatePosition(int _rebatePosition)
    {
        rebatePosition = _rebatePosition;
    }

    /**
     * @return the rebate position
     */
    public int getRebatePosition()
    {
        return rebatePosition;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object _obj)
    {
        if( this == _obj )
        {
            return true;
        }
        if( null == _obj )
        {
            return false;
        }
        // The domain-level comparison of the base class runs before the class check, so it must
        // cope with objects of any class.
        if( !super.equals(_obj) )
        {
            return false;
        }
        if( _obj.getClass() != this.getClass() )
        {
            return false;
        }

        AuditRebateRef other = (AuditRebateRef) _obj;

        // check promotion ref
        if( promotionRef == null && other.promotionRef != null )
        {
            return false;
        }
        if( promotionRef != null && !promotionRef.equals(other.promotionRef) )
        {
            return false;
        }

        // check position number
        if( rebatePosition != other.rebatePosition )
        {
            return false;
        }

        return true;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        int hc = 17;
        int multiplier = 23;
        hc = hc * multiplier + ( promotionRef == null ? 0 : promotionRef.hashCode());
        // Folds in the position after the promotion ref: with promotion hash 5 and position 3,
        // (17*23+5)*23+3 = 9111 before the base hash is added.
        hc = hc * multiplier + rebatePosition;
        hc += super.hashCode();
        return hc;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // Throws NullPointerException when no promotion ref is set, as after the default
        // constructor.
        return "[AuditRebateRef rebatePosition=" + rebatePosition + ", promotionRef=" + getPromotionRef().toString() + ", " + super.toString() + "]";
    }

    /**
     * @see com.cyrinor.component.auditing.capi.ref.objects.AbstractAuditDomainObjectRef#createRefObject(java.lang.String)
     */
    @Override
    protected void createRefObject(String _refString)
    {
        // Exactly two parts are required; a promotion ref string that itself contains "@@" or a
        // missing position is rejected.
        String[] result = _refString.split(REFERENCE_DELIMITER);
        if (result.length != 2)
        {
            throw new IllegalArgumentException("Invalid refString provided: " + _refString);
        }
        promotionRef = new AuditPromotionRef(result[0]);
        // A non-numeric position throws NumberFormatException rather than IllegalArgumentException
        // from the length check.
        rebatePosition = Integer.parseInt(result[1]);
    }

    /**
     * @see com.cyrinor.component.auditing.capi.ref.objects.AbstractAuditDomainObjectRef#createRefString()
     */
    @Override
    protected String createRefString()
    {
        // Must stay the inverse of createRefObject: promotion ref string, delimiter, then the
        // position as a decimal integer.
        return promotionRef.getRefString() + REFERENCE_DELIMITER + rebatePosition;
    }
}
