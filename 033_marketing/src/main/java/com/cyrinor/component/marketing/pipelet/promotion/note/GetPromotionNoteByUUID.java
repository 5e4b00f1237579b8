package com.cyrinor.component.marketing.pipelet.promotion.note;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.marketing.capi.promotion.note.PromotionNote;
import com.cyrinor.component.marketing.internal.promotion.note.PromotionNotePO;
import com.cyrinor.component.marketing.internal.promotion.note.PromotionNotePOFactory;
import com.cyrinor.component.marketing.internal.promotion.note.PromotionNotePOKey;

/**
 * A pipelet to get a {@link PromotionNote} of a related {@link Promotion} by it's UUID.
 * 
 * 
 */
public class GetPromotionNoteByUUID extends Pipelet {

    /**
     * Constant for the pipeline dictionary key
     */
    public static final String DN_PROMOTION_NOTE_UUID = "PromotionNoteUUID";

    /**
     * Constant for the pipeline dictionary key
     */
    public static final String DN_PROMOTION_NOTE = "PromotionNote";

    /**
     * Set once in init and reused for all executions; execute relies on init having run first.
     */
    private PromotionNotePOFactory factory;

    /**
     * Gets a {@link PromotionNote} of a related {@link Promotion} by it's UUID.
     * 
     * @param dict the pipeline dictionary containing it the key {@value #DN_PROMOTION_NOTE_UUID}
     * @return {@link Pipelet#PIPELET_NEXT} if the note is found and
     *         {@link Pipelet#PIPELET_ERROR} if not.
     * @throws PipeletExecutionException if the input parameter {@code #DN_PROMOTION_NOTE_UUID}
     *         was not found
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException {

        String promotionNoteUUID = (String)dict.get(DN_PROMOTION_NOTE_UUID);
        if (null == promotionNoteUUID) {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'PromotionNoteUUID' not available in pipeline dictionary.");
        }

        // Lookup is by primary key only, built from the UUID string; any non-null string is
        // accepted and simply may match nothing.
        PromotionNote note = factory.getObjectByPrimaryKey(new PromotionNotePOKey(promotionNoteUUID));

        // The key is always written, and it holds null when no note matched, so an older value
        // under the same key is overwritten.
        dict.put(DN_PROMOTION_NOTE, note);

        // A missing note is reported through the error exit and not as an exception, so the
        // pipeline can branch on it.
        return note == null ? PIPELET_ERROR : PIPELET_NEXT;
    }

    /**
     * Init the pipelet. Initialization of {@link PromotionNotePOFactory}
     * 
     * @throws PipelineInitializationException if the factory could not be found
     */
    @Override
    public void init() throws PipelineInitializationException {
        // If the factory cannot be resolved, init fails, so execute never runs with a null
        // factory.
        factory = (PromotionNotePOFactory)NamingMgr.getInstance().lookupFactory(PromotionNotePO.class);
        if (factory == null) {
            throw new PipelineInitializationException("Could not get factory for " + PromotionNotePO.class);
        }
    }
}
