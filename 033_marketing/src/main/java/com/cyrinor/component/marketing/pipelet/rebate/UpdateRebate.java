package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.rebate.Rebate;

/**
 * Pipelet to update a rebate.
 * The type and the classification type can be changed.
 * 
 * @pipelet UpdateRebate
 * 
 * @pipeletinput Rebate - Rebate that will be changed.
 * @pipeletinput TypeCode - New type code.
 * @pipeletinput ClassificationTypeCode - New classification type code.
 */
public class UpdateRebate extends Pipelet
{    
    /**
     * Enabled
     */
    public static final String DN_ENABLED = "Enabled";
    
    /**
     * Locale  
     */
    public static final String DN_LOCALE = "Locale";
    
    /**
     * Display name
     */
    public static final String DN_DISPLAY_NAME = "DisplayName";
    
    /**
     * Description
     */
    public static final String DN_DESCRIPTION = "Description";
    
    /**
     * Rebate
     */
    public static final String DN_REBATE = "Rebate";
    
    /**
     * New type code
     */
    public static final String DN_TYPE_CODE = "TypeCode";
    
    /**
     * New classification type code
     */
    public static final String DN_CLASSIFICATION_TYPE_CODE = "ClassificationTypeCode";
    
    /**
     * Conditional product description
     */
    public static final String DN_CONDITIONAL_PRODUCT_DESCRIPTION  = "ConditionalProductDescription";

    /**
     * Discounted product description
     */
    public static final String DN_DISCOUNTEDL_PRODUCT_DESCRIPTION = "DiscountedlProductDescription";
        
    /**
     * Update existing rebate with new data.
     * 
     * @param dict
     *            pipeline dictionary
     * @throws PipeletExecutionException
     *             in case of errors.
     * @throws SystemException
     *             in case of system errors.
     */
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        // check the rebate
        Rebate rebate = (Rebate)dict.get(DN_REBATE);
        // Only the type code and classification type code are applied. Enabled, locale, display
        // name, description and the product descriptions listed here are not read by execute.
        if (null == rebate)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_REBATE
                                                    + "' not available in pipeline dictionary.");
        }

        Integer typeCode = (Integer)dict.get(DN_TYPE_CODE);        
        Integer classificationTypeCode = (Integer)dict.get(DN_CLASSIFICATION_TYPE_CODE);        
        
        // A null code leaves the rebate's existing value unchanged, so callers can update either
        // code on its own.
        if (typeCode != null)
        {
            rebate.setTypeCode(typeCode.intValue());
        }
        
        if (classificationTypeCode != null)
        {
            rebate.setClassificationTypeCode(classificationTypeCode.intValue());
        }       
        
        return PIPELET_NEXT;
    }
}
