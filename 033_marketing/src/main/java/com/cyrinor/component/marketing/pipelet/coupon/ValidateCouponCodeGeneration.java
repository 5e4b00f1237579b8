package com.cyrinor.component.marketing.pipelet.coupon;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.coupon.CouponCodeProvider;

import java.util.Map;

/** 
 * This pipelet validates the code generation parameters using the provider coupon code name. 
 * The number of codes to be generated can be checked - see count pipeline dictionary key.
 * The specific parameters having influences to generation are checked - see parameters pipeline dictionary key.
 */
public class ValidateCouponCodeGeneration
    extends Pipelet
{
    /**
     * Pipeline dictionary key for: map of parameters for a specific coupon code provider implementation.
     */
    public static final String DN_PARAMETERS = "Parameters";

    /**
     * Pipeline dictionary key for: number of coupon codes to be generated.
     */
    public static final String DN_NUMBER_OF_COUPONS = "NumberOfCoupons";

    /**
     * Pipeline dictionary key for: coupon code provider name. 
     */
    public static final String DN_COUPON_CODE_PROVIDER_NAME = "CouponCodeProviderName";

    /**
     * Pipeline dictionary key for: error message in case of incorrect values for specific parameters.
     */
    public static final String DN_ERROR_CODE = "ErrorCode";

    /**
     * Default coupon code provider name
     */
    private static final String DEFAULT_COUPONCODE_PROVIDER = "CouponCodeProvider.default";    
    
    /**
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    public int execute( PipelineDictionary dict )
        throws PipeletExecutionException
    {
        String couponCodeProviderName = (String)dict.get(DN_COUPON_CODE_PROVIDER_NAME);
        Integer numberOfCoupons = (Integer)dict.get(DN_NUMBER_OF_COUPONS);
        Map<String,Object> parameters = (Map)dict.get(DN_PARAMETERS);

        CouponCodeProvider provider = null;
        // A null or empty name uses the default provider. An unknown explicit name throws instead
        // of falling back.
        if ( null != couponCodeProviderName && !couponCodeProviderName.isEmpty() )
        {
            provider = (CouponCodeProvider)NamingMgr.getInstance().lookupProvider(couponCodeProviderName);
            if ( null == provider ) {                
                throw new PipeletExecutionException("Can't find CouponCodeProvider with name: " + couponCodeProviderName);
            }
        } else {
            provider = (CouponCodeProvider)NamingMgr.getInstance().lookupProvider(DEFAULT_COUPONCODE_PROVIDER);

            if ( null == provider ) {
                   throw new PipeletExecutionException("Can't find default CouponCodeProvider with name: " + DEFAULT_COUPONCODE_PROVIDER);
            }
        }
        
        // If no count is given, the parameters are validated for a single code.
        if ( null == numberOfCoupons ) {
            numberOfCoupons = new Integer(1);
        }
        // A count of zero or less is not validated and is reported as success through exit 1.
        if ( numberOfCoupons.intValue() > 0 ) {
            String validationMessage = provider.validate(parameters, numberOfCoupons.intValue());
            if ( !validationMessage.equals("ValidationSuccessful")) {
               
                // When validation fails, a value under possiblePromotionCodesCount in the
                // parameter map is copied into the dictionary alongside the error code.
                if ( parameters.get("possiblePromotionCodesCount") != null ) {
                    dict.put("possiblePromotionCodesCount", parameters.get("possiblePromotionCodesCount"));
                }
                dict.put(DN_ERROR_CODE, validationMessage);

                // Exit 2 means the parameters were rejected. Exit 1 means they passed or were not
                // checked.
                return 2; // validation problem
            }
        }
        return 1;
    }
}
