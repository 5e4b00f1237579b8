package com.cyrinor.component.marketing.capi.promotion.cache;

import com.cyrinor.component.marketing.capi.rebate.Promotion;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

/**
 * Comparator to sort Promotions based on upcoming dates. First all promotions having a start date after the given date
 * are sorted based on their start date, then all promotions having an end date after the start
 * date are sorted based on their end date.
 */
public class NextApplicableBasedPromotionComparator implements Comparator<Promotion>, Serializable
{
    private static final long serialVersionUID = 1L;
    /**
     * Fixed at construction, so every comparison uses the same instant.
     */
    private Date evaluationDate;
    
    /**
     * Constructor for the comparator:
     * It compares promotions based on the evaluation date
     *  First all promotions having a start date after the given date
     *  are sorted based on their start date, then all promotions having an end date after the start
     *  date are sorted based on their end date
     *  
     * @param evaluationDate
     *            date against which promotions are compared.
     */
    public NextApplicableBasedPromotionComparator(Date evaluationDate)
    {
        this.evaluationDate = evaluationDate;
    }
    
    /**
     * Constructor for the comparator:
     * It compares promotions based on the evaluation date
     *  First all promotions having a start date after the given date
     *  are sorted based on their start date, then all promotions having an end date after the start
     *  date are sorted based on their end date
     */
    public NextApplicableBasedPromotionComparator()
    {
        // The current time is taken once, here, not again for each comparison.
        this(Calendar.getInstance().getTime());
    }
    
    @Override
    public int compare(Promotion promotion1, Promotion promotion2)
    {
        // The four dates are tagged -1 for promotion1 and 1 for promotion2. Both promotions need
        // non-null start and end dates.
        String[][] dates = new String[][]{{"-1",String.valueOf(promotion1.getStartDate().getTime())},
                                          {"-1",String.valueOf(promotion1.getEndDate().getTime())},
                                          {"1",String.valueOf(promotion2.getStartDate().getTime())},
                                          {"1",String.valueOf(promotion2.getEndDate().getTime())}};
        Arrays.sort(dates, new Comparator<String[]>()
        {
            public int compare(String[] o1, String[] o2) {
                String time1 = o1[1];
                String time2 = o2[1];
                
                return time1.compareTo(time2);
            }
        });
        
        // The first date after the evaluation date decides, and its tag is returned. For example,
        // with evaluation 200, promotion1 100–500 and promotion2 300–600, 300 is found first, so 1
        // is returned and promotion2 sorts ahead.
        for(String[] date:dates)
        {
            if(this.evaluationDate.getTime() < Long.parseLong(date[1]))
            {
                return Integer.parseInt(date[0]);
            }
        }
        
        // If all four dates are at or before the evaluation date, the promotions count as equal.
        return 0;
    }
}
