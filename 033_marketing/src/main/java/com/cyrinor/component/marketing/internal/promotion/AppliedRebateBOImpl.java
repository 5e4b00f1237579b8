package com.cyrinor.component.marketing.internal.promotion;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.promotion.capi.AppliedRebateBO;
import com.cyrinor.component.promotion.capi.RebateBO;

/**
 * Implementation of the {@code AppliedRebateBO} interface.
 */
public class AppliedRebateBOImpl extends AbstractBusinessObject implements AppliedRebateBO
{
    /**
     * Null when the rebate no longer exists; see existsRebate.
     */
    private RebateBO rebate;
    
    private Money netAmount;
    
    private Money grossAmount;
    
    private String code;
    
    private String description;
	
	private String type;
    
    private String promotionID;

    /**
     * Constructor
     */
    public AppliedRebateBOImpl(String id, BusinessObjectContext context, RebateBO rebate, String promotionID, Money amount, String description, String code,
                    String type)
    {
        // Without separate amounts, net and gross are the same Money object.
        this(id, context, rebate, promotionID, amount, amount, description, code, type);
    }

    /**
     * Constructor with possible different net/gross amounts.
     */
    public AppliedRebateBOImpl(String id, BusinessObjectContext context, RebateBO rebate, String promotionID, Money netAmount, Money grossAmount, String description, String code,
                    String type)
    {
        super(id, context);
        this.netAmount = netAmount;
        this.grossAmount = grossAmount;
        this.code = code;
        this.rebate = rebate;
        this.type = type;
        this.description = description;
        this.promotionID = promotionID;
    }

    @Override
	public RebateBO getRebateBO()
    {
        return rebate;
    }

    /**
     * Returns <code>true</code> if the rebate this applied rebate is associated with still exists.
     */
    public boolean existsRebate()
    {
        // Absence of the rebate is signalled only by a null reference; no lookup takes place.
        return rebate != null;
    }

    /**
     * Returns the description of this AppliedRebateBO.
     */
	public String getDescription()
    {
        return this.description;
    }

	/**
	 * Returns the type of this AppliedRebateBO.
	 * 
	 * @see AppliedRebateBO
	 */
	public String getType()
	{
		return this.type;
	}
	
    /**
     * Returns the code of this AppliedRebateBO.
     */
	public String getCode()
    {
        return this.code;
    }

    /**
     * @deprecated Use {@link #getAmountNet()} instead.
     */
    @Deprecated
	public Money getAmount()
    {
    	// Kept for older callers; always answers the net amount.
    	return getAmountNet();
    }
    
	@Override
	public Money getAmountNet()
    {
        return this.netAmount;
    }
    
    @Override
	public Money getAmountGross()
    {
        return this.grossAmount;
    }
    
    public String getPromotionID()
    {
        return this.promotionID;
    }

}
