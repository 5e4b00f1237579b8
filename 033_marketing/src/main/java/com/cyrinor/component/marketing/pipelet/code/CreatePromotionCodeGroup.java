package com.cyrinor.component.marketing.pipelet.code;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.code.PromotionCodeGroup;
import com.cyrinor.component.marketing.capi.code.PromotionCodeGroupRepository;

/**
 * This pipelet creates a new promotion code group and puts the promotion code group into the
 * pipeline. If creating the promotion code group fails this pipelet puts an error id into the
 * pipeline and returns the error exit.
 */
public class CreatePromotionCodeGroup
    extends Pipelet
{
    /**
     * The key for the input parameter promotionCodeGroupRepository.
     */
    public static final String DN_PROMOTION_CODE_GROUP_REPOSITORY = "PromotionCodeGroupRepository";

    /**
     * The key for the input parameter promotionCodeGroup id.
     */
    public static final String DN_ID = "GroupID";

    /**
     * The key for the output parameter ERROR_PromotionCodeGroup.
     */
    public static final String DN_ERROR_PROMOTION_CODE_GROUP = "ERROR_PromotionCodeGroup";

    /**
     * The key for the output parameter PromotionCodeGroup.
     */
    public static final String DN_PROMOTION_CODE_GROUP = "PromotionCodeGroup";
    
    /**
     * The error id if creating the promotion code group failed.
     */
    public static final String ER_PROMOTIONCODEGROUP_CREATE_FAILED = "PromotionCodeGroupCreateFailed";
    
    /**
     * The error id if the promotion code group already exists.
     */
    public static final String ER_PROMOTIONCODEGROUP_ALREADY_EXISTS = "PromotionCodeGroupAlreadyExists";
 
    /**
     * The main method of this pipelet. The PromotionCodeGroupRepository and the group id are
     * obtained from the input parameters. If no repository is given the application's
     * promotionCodeGroupRepository is used. A new promotion code group is created. If the group
     * already exists or creating it fails, {@link #PIPELET_ERROR} is returned.
     * 
     * @see #DN_PROMOTION_CODE_GROUP_REPOSITORY
     * @see #DN_ID
     * @see #DN_ERROR_PROMOTION_CODE_GROUP
     * 
     * @param dict
     *            the arguments of the pipelet: PromotionCodeGroupRepository implementation to use
     *            and promotion code group id.
     * @return <ul>
     *         <li>{@link #PIPELET_NEXT} if the creation of the promotion code group was successful</li>
     *         <li>{@link #PIPELET_ERROR} if the promotion code group already exists or its creation failed</li>
     *         </ul>
     * @throws PipeletExecutionException
     *             if the group id is missing.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // get the promotion code group repository
        PromotionCodeGroupRepository promotionCodeGroupRepository = (PromotionCodeGroupRepository)dict.get(DN_PROMOTION_CODE_GROUP_REPOSITORY);
        
        // The application's repository is the fallback when the caller passes none.
        if ( promotionCodeGroupRepository == null)
        {
            // If the application has no such named object this stays null and the lookup below
            // throws.
            promotionCodeGroupRepository = (PromotionCodeGroupRepository)AppContextUtil.getCurrentAppContext().getApp().getNamedObject("promotionCodeGroupRepository");
        }

        // get promotion code group id
        String id = (String)dict.get(DN_ID);
        
        // The message says 'id' while the dictionary key is GroupID.
        if (null == id)
        {
            throw new PipeletExecutionException("Mandatory input parameter 'id' not available in pipeline dictionary.");
        }
        
        // check if promotion code group already exists
        PromotionCodeGroup promoCodeGrp = promotionCodeGroupRepository.getPromotionCodeGroup(id);
        // Existence is checked first so a duplicate reports ALREADY_EXISTS instead of a failed
        // create.
        if (promoCodeGrp != null)
        {
            // No group is put out on this path, so the output key keeps any earlier value.
            dict.put(DN_ERROR_PROMOTION_CODE_GROUP, ER_PROMOTIONCODEGROUP_ALREADY_EXISTS);
        	return PIPELET_ERROR;
        }        

        // create new promotion code group
        promoCodeGrp = promotionCodeGroupRepository.createPromotionCodeGroup(id);
        // A null result from the repository is treated as a failed create rather than an
        // exception.
        if (promoCodeGrp == null)
        {
            dict.put(DN_ERROR_PROMOTION_CODE_GROUP, ER_PROMOTIONCODEGROUP_CREATE_FAILED);
            return PIPELET_ERROR;
        }
        else
        {
            // promotion code group created successfully
            dict.put(DN_PROMOTION_CODE_GROUP, promoCodeGrp);
            // The group is put out only on success.
            return PIPELET_NEXT;
        }
    }

}
