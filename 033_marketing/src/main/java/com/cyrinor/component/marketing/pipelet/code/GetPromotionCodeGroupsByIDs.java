package com.cyrinor.component.marketing.pipelet.code;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.paging.PagingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.code.PromotionCodeGroup;
import com.cyrinor.component.marketing.capi.code.PromotionCodeGroupRepository;

import java.util.Iterator;
import java.util.Vector;

/**
 * Retrieves all PromotionCodeGroups by the given IDs.
 *
 */
public class GetPromotionCodeGroupsByIDs extends Pipelet
{

    /**
     * Pipeline dictionary name (in, optional): <i>PromotionCodeGroupRepository</i>.<br>
     * The optional PromotionCodeGroupRepository to search for promotioncodegroups.<br>
     * If no instance is provided, a new one is looked up from the current
     * applications context.<br>
     */
    public static final String DN_PROMOTION_CODE_GROUP_REPOSITORY =
        "PromotionCodeGroupRepository";


    /**
     * Pipeline dictionary name (in, required): <i>PromotionCodeGroupIDIterator</i>.<br>
     * Iterator holding the promotioncodegroup IDs which are retrieved from the
     * PromotionCodeGroupRepository.
     * <br>
     */
    public static final String DN_PROMOTION_CODE_GROUP_IDITERATOR =
        "PromotionCodeGroupIDIterator";

    /**
     * Pipeline dictionary name (out): <i>PromotionCodeGroups</i>.<br>
     * Pageable containing the retrieved PromotionCodeGroups.<br>
     */
    public static final String DN_PROMOTION_CODE_GROUPS = "PromotionCodeGroups";


    /**
     * Executes the Pipelet.<br>
     *
     * @param dict
     * @return next
     */
    public int execute(PipelineDictionary dict)
    {
        // Each element is cast to String, so a non-string ID fails with a ClassCastException.
        Iterator promotionCodeGroupIDIterator = (Iterator) dict.getRequired(
            DN_PROMOTION_CODE_GROUP_IDITERATOR);


        PromotionCodeGroupRepository promotionCodeGroupRepository =
            (PromotionCodeGroupRepository) dict.getOptional(
                DN_PROMOTION_CODE_GROUP_REPOSITORY);

        if (promotionCodeGroupRepository == null)
        {
            promotionCodeGroupRepository = (PromotionCodeGroupRepository)
                AppContextUtil.getCurrentAppContext().getApp().getNamedObject(
                    "promotionCodeGroupRepository");
        }

        Vector<PromotionCodeGroup> promotionCodeGroups
            = new Vector<PromotionCodeGroup>();

        PromotionCodeGroup pcg = null;
        
        while (promotionCodeGroupIDIterator.hasNext())
        {
            String pcgID = (String) promotionCodeGroupIDIterator.next();
            // An unknown ID is logged and skipped rather than failing, so the result can be
            // shorter than the input.
            pcg = promotionCodeGroupRepository.getPromotionCodeGroup(pcgID);
            if (pcg != null)
            {
                promotionCodeGroups.add(pcg);
            }
            else
            {
                Logger.warn(this, "No promotion code group with ID \"" + pcgID
                                + "\" found.");
            }
        }

        PagingMgr pagingMgr = (PagingMgr) NamingMgr.getInstance().lookupManager(
            "PagingMgr"
            );

        PageableIterator productsPageable;
        // Only a non-empty result is registered with the paging manager; an empty one gets an
        // unregistered empty pageable.
        if (!promotionCodeGroups.isEmpty())
        {
            productsPageable = pagingMgr.createPageable(
                promotionCodeGroups.elements(),
                promotionCodeGroups.size()
                );
            // Registration under the pageable's own ID lets later requests fetch further pages by
            // that ID.
            pagingMgr.registerPageable(productsPageable.getID(),
                                       productsPageable);
        }
        else
        {
            productsPageable = pagingMgr.createEmptyPageable();
        }
        
        dict.put(DN_PROMOTION_CODE_GROUPS, productsPageable);

        return PIPELET_NEXT;
    }

}
