package com.cyrinor.component.marketing.pipelet.promotion.evaluation;

import com.google.inject.Injector;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroupProvider;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProduct;
import com.cyrinor.component.marketing.internal.promotion.evaluation.PromotionProductImpl;

import javax.inject.Inject;

/**
 * This pipelet generates a PromotionProduct object which is necessary
 * for the evaluation of promotions.   
 */
public class GetPromotionProductMapping extends Pipelet {
    
    /**
     * Used to inject the members of each PromotionProduct created in execute.
     */
    @Inject
    private Injector injector;

    // -------------------------------------------------------------------------
    // pipeline dictionary names (input)
    // -------------------------------------------------------------------------

    /**
     * A Product.
     */
    public static final String
        DN_PRODUCT = "Product";
    
    // -------------------------------------------------------------------------
    // pipeline dictionary names (output)
    // -------------------------------------------------------------------------

    /**
     * A PromotionProduct.
     */
    public static final String
        DN_PROMOTION_PRODUCT = "PromotionProduct";
    /**
     * CurrencyCode of the PromotionProduct.
     */
    public static final String     
        DN_CURRENCY_CODE = "CurrencyCode";
    
    /**
     * The current user
     */
	public static final String  
		DN_USER = "User";
    

	/**
	 * The UserGroupProvider from the dependency injection
	 */
	@Inject
    private UserGroupProvider userGroupProvider;
	


	
    
    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute(PipelineDictionary dict)
        throws PipeletExecutionException {     
    	
    	// Check that the user is available
    	User user = (User)dict.getRequired(DN_USER);

        // The user read above is required but is not used after that check.
        String currencyCode = (String)dict.getRequired(DN_CURRENCY_CODE);
        
        // Check and extract the input parameter.
        Product product = (Product)dict.getRequired(DN_PRODUCT);
        
        // The PromotionProduct binds the product to one currency, so a different currency needs a
        // new object.
        PromotionProduct promotionProduct = new PromotionProductImpl(product, currencyCode);
        
        // Injection must run before the object is put into the dictionary, so later steps get it
        // fully injected.
        injector.injectMembers(promotionProduct);
        		
        // Set the output parameter.
        dict.put(DN_PROMOTION_PRODUCT, promotionProduct);
        
        // There is no second exit; a missing required input ends the call with an exception.
        return 1;
    }
    
    /**
     * Only the base initialization is done here; the fields are filled by injection.
     */
    @Override
    public void init() throws PipelineInitializationException
    {
    	// Keeps the base class initialization.
    	super.init();

    }
}
