package com.cyrinor.component.marketing.pipelet.promotion.note;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.promotion.note.PromotionNote;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.internal.promotion.note.PromotionNoteRepositoryImpl;

import java.util.Iterator;

/**
 * A pipelet to get all {@link PromotionNote} of a {@link Promotion} from repository.
 * 
 * 
 */
public class GetPromotionNotes extends Pipelet {

    /**
     * Constant for the pipeline dictionary key
     */
    public static final String DN_PROMOTION = "Promotion";

    /**
     * Constant for the pipeline dictionary key
     */
    public static final String DN_PROMOTION_NOTES = "PromotionNotes";

    /**
     * Gets all {@link PromotionNote} of a {@link Promotion} from repository.
     * 
     * @param dict the pipeline dictionary containing it the key {@value #DN_PROMOTION}
     * @return {@link Pipelet#PIPELET_NEXT}; {@value #DN_PROMOTION_NOTES} is set to {@code null} if there are no
     *         notes.
     * @throws PipeletExecutionException if the input parameter {@code #DN_PROMOTION}
     *         was not found
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException {
        // A missing promotion throws; a promotion that has no notes does not.
        Promotion promotion = (Promotion)dict.get(DN_PROMOTION);
        if (null == promotion) {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Promotion' not available in pipeline dictionary.");
        }

        PromotionNoteRepositoryImpl noteRepository = new PromotionNoteRepositoryImpl();
        // The iterator is handed on as is and not copied, so the next step that consumes it
        // exhausts it.
        Iterator<PromotionNote> promotionNotes = noteRepository.getPromotionNotes(promotion);

        // A null iterator and an empty one are both treated as "no notes", so callers only need to
        // test for null.
        if (null != promotionNotes && promotionNotes.hasNext()) {
            dict.put(DN_PROMOTION_NOTES, promotionNotes);
        }
        else {
            // An explicit null is written so that a "PromotionNotes" value left from an earlier
            // step is cleared.
            dict.put(DN_PROMOTION_NOTES, null);
        }

        return PIPELET_NEXT;
    }
}
