package com.cyrinor.component.marketing.pipelet.promotion.note;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.component.marketing.capi.promotion.note.PromotionNote;

import java.util.Date;

/**
 * A pipelet updatet the {@link PromotionNote} of a {@link Promotion} from database.
 * 
 * 
 */
public class UpdatePromotionNote extends Pipelet {

    /**
     * Constant for the pipeline dictionary key
     */
    public static final String DN_PROMOTION_NOTE = "PromotionNote";

    /**
     * Constant for the pipeline dictionary key
     */
    public static final String DN_CREATOR_PROFILE = "CreatorProfile";

    /**
     * Constant for the pipeline dictionary key
     */
    public static final String DN_NOTE = "Note";

    /**
     * Constant for the pipeline dictionary key
     */
    public static final String DN_CREATION_DATE = "CreationDate";

    /**
     * Updates a {@link PromotionNote} from database.
     * 
     * @param dict the pipeline dictionary containing it the key {@value #DN_PROMOTION_NOTE}
     *        {@value #DN_CREATOR_PROFILE} {@value #DN_NOTE} {@value #DN_CREATION_DATE}
     * @return {@link Pipelet#PIPELET_NEXT}
     * @throws PipeletExecutionException if one of the input parameter {@code #DN_PROMOTION_NOTE}
     *         {@value #DN_CREATOR_PROFILE} {@value #DN_CREATION_DATE}
     *         was not found
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException {
        // The note must come already loaded, for example from GetPromotionNoteByUUID; this pipelet
        // only changes its fields.
        PromotionNote promotionNote = (PromotionNote)dict.get(DN_PROMOTION_NOTE);
        if (null == promotionNote) {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'PromotionNote' not available in pipeline dictionary.");
        }

        Profile profile = (Profile)dict.get(DN_CREATOR_PROFILE);
        if (null == profile) {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'CreatorProfile' not available in pipeline dictionary.");
        }

        Date creationDate = (Date)dict.get(DN_CREATION_DATE);
        if (null == creationDate) {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'CreationDate' not available in pipeline dictionary.");
        }

        // The text is optional, unlike the other inputs. When it is absent, setNote(null) still
        // runs, so the existing text is cleared and not kept.
        String note = (String)dict.get(DN_NOTE);
        if (note != null) {
            // The same newline to "<br/>" conversion as on creation, so both paths store text in
            // the same form.
            note = CreatePromotionNote.beautifyText(note);
        }

        // The creator profile and creation date are replaced on every update, not kept from the
        // original note.
        promotionNote.setProfile(profile);
        promotionNote.setCreationDate(creationDate);
        promotionNote.setNote(note);

        return PIPELET_NEXT;

    }

}
