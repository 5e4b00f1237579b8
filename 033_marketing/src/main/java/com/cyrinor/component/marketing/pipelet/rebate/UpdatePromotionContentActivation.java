package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.promotion.assignment.ContentActivationTypes;
import com.cyrinor.component.marketing.capi.rebate.Promotion;

import java.util.Date;

/**
 * Pipelet to change the content activation settings of a promotion.
 * 
 * @pipelet UpdatePromotionContentActivation 
 * 
 * @pipeletinput Type - Type of content activation settings
 * @pipeletinput Promotion - Promotion that will be changed.
 * @pipeletinput StartDate - Start date for content activation (optional). 
 * @pipeletinput EndDate   - End date for content activation (optional). 
 */
public class UpdatePromotionContentActivation extends Pipelet
{
  /**
   * Promotion
   */
  public static final String DN_PROMOTION = "Promotion";
  
  /**
   * End date
   */
  public static final String DN_END_DATE = "EndDate";

  /**
   * Start date
   */
  public static final String DN_START_DATE = "StartDate";

  /**
   * Type
   */
  public static final String DN_TYPE = "Type";
    
  /**
   * Execute the pipelet in order to update a promotion. 
   * 
   * @param dict  the pipeline dictionary for exchanging data
   * @return {@link Pipelet#PIPELET_NEXT} if the process is successful
   * @exception PipeletExecutionException if an exception occurs
   */
  @Override
  public int execute(final PipelineDictionary dict) throws PipeletExecutionException
  {
    // check the promotion
    Promotion promotion = (Promotion)dict.get(DN_PROMOTION);
    if (null == promotion)
    {
      throw new PipeletExecutionException("Mandatory input parameter '" + DN_PROMOTION
                                              + "' not available in pipeline dictionary.");
    }

    // get new content activation types
    Integer type = (Integer)dict.get(DN_TYPE);
    
    // A missing Type keeps the current activation type, and the date check below then uses that
    // stored type.
    if (null != type)
    {
      promotion.setContentActivationType(type);
    }

    // dates are only set if the defined date type is active
    if (promotion.getContentActivationType() != ContentActivationTypes.DEFINEDDATE.getType())
    {
      return PIPELET_NEXT;
    }
    
    // Check for start date
    Date startDate = (Date)dict.get(DN_START_DATE);
    // A null date keeps the stored one. There is no check that the start comes before the end.
    if (null != startDate)
    {
      promotion.setContentActivationStartDate(startDate);
    }
    
    // Check for end date
    Date endDate = (Date)dict.get(DN_END_DATE);
    if (null != endDate)
    {
      promotion.setContentActivationEndDate(endDate);
    }   
    
    return PIPELET_NEXT;
  }
}
