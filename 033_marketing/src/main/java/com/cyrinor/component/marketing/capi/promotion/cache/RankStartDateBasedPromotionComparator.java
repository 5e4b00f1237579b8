package com.cyrinor.component.marketing.capi.promotion.cache;

import com.cyrinor.component.marketing.capi.rebate.Promotion;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Comparator to sort Promotions based on their given rank.
 * All promotions are sorted based on rank first then start date and then ID.
 * 
 */
public class RankStartDateBasedPromotionComparator implements Comparator<Promotion>, Serializable
{
    private static final long serialVersionUID = 1L;
    
    public RankStartDateBasedPromotionComparator()
    {
    }
    
    @Override
    public int compare(final Promotion p1, final Promotion p2)
    {
        int compareTo;
        
        // The arguments are swapped, so higher rank sorts first. Ties go to the later start date,
        // then to the greater ID. Start dates and IDs must be non-null.
        if ((compareTo = Integer.compare(p2.getRank(), p1.getRank())) != 0)
        {
            return compareTo;
        }
        
        if ((compareTo = p2.getStartDate().compareTo(p1.getStartDate())) != 0)
        {
            return compareTo;
        }
        
        return p2.getID().compareTo(p1.getID());
    }    
}
