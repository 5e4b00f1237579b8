/*
 * Pairs a promotion with an optional domain. As a query parameter handler, it turns a Domain input
 * into a new helper for the same promotion and that domain, and its domain collections hold that
 * domain or nothing when it is null.
 */
package com.cyrinor.component.marketing.internal.promotion.assignment;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.query.processor.QueryParameterHandler;
import com.cyrinor.component.marketing.capi.rebate.Promotion;

import java.util.ArrayList;
import java.util.Collection;

public class PromotionContentSharingHelper implements QueryParameterHandler
{
	private Domain domain;
	private Promotion promotion;
	
	public PromotionContentSharingHelper(Promotion promotion)
	{
		this(promotion, null);
	}

	public PromotionContentSharingHelper(Promotion promotion, Domain domain)
	{
		// A null promotion is rejected at once, and no setter replaces it later, so getPromotion
		// never returns null.
		if (promotion == null)
		{
			throw new NullPointerException("The PromotionContentSharingHelper needs a Promotion.");
		}
		this.promotion = promotion;
		this.domain = domain;
	}
	

	/**
	 * @see com.cyrinor.beehive.core.capi.query.processor.QueryParameterHandler#process(java.lang.Object)
	 */
	@Override
	public Object process(Object input)
	{
		// Any input that is not a Domain, null included, raises IllegalArgumentException; this
		// helper's own domain is neither used nor changed here.
		if(input instanceof Domain)
		{
			return get(getPromotion(), (Domain)input);
		}
		else
		{
			throw new IllegalArgumentException("The PromotionContentSharingHelper needs a Domain object as input.");
		}
	}
	/**
	 * @return the promotion
	 */
	public Promotion getPromotion()
	{
		return promotion;
	}
	/**
	 * @return the domain
	 */
	public Domain getDomain()
	{
		return domain;
	}
	/**
	 * @param domain the domain to set
	 */
	public void setDomain(Domain domain)
	{
		this.domain = domain;
	}
	/**
	 * Builds a fresh helper on each call, so changes through setDomain on one helper never reach
	 * another.
	 */
	public static PromotionContentSharingHelper get(Promotion promotion, Domain domain)
	{
		return new PromotionContentSharingHelper(promotion, domain);
	}
	
	public boolean isSharingEnabled()
	{
		if (domain == null)
		{
			return false;
		}
		return false;
	}
	
	public Collection<Domain> getDomains()
	{
		Collection<Domain> domains = new ArrayList<Domain>();
		if (domain != null)
		{
			domains.add(this.domain);
		}
		return domains;
	}
	
	/**
	 * Returns a new list on each call: empty when no domain is set, otherwise holding that
	 * domain's single UUID.
	 */
	public Collection<String> getDomainUUIDs()
	{
		Collection<String> domains = new ArrayList<String>();
		if (domain != null)
		{
			domains.add(this.domain.getUUID());
		}
		return domains;
	}
}
