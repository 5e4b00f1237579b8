package com.cyrinor.component.marketing.pipelet.promotion.note;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.component.marketing.capi.promotion.note.PromotionNote;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.internal.promotion.note.PromotionNoteRepositoryImpl;

import java.util.Date;

/**
 * Pipelet for the creation of a {@link PromotionNote} for a {@link Promotion}.
 * 
 */
public class CreatePromotionNote extends Pipelet {

    /**
     * Constant for the pipeline dictionary key
     */
    public static final String DN_PROMOTION = "Promotion";

    /**
     * Constant for the pipeline dictionary key
     */
    public static final String DN_PROMOTION_NOTE = "PromotionNote";

    /**
     * Constant for the pipeline dictionary key
     */
    public static final String DN_NOTE_TEXT = "NoteText";

    /**
     * Constant for the pipeline dictionary key
     */
    public static final String DN_CREATION_DATE = "CreationDate";

    /**
     * Constant for the pipeline dictionary key
     */
    public static final String DN_CREATOR_PROFILE = "CreatorProfile";

    /**
     * Creates a new {@link PromotionNote} for a {@link Promotion}.
     * 
     * @param dict the pipeline dictionary containing it the key {@value #DN_PROMOTION}, {@value #DN_CREATOR_PROFILE},
     *        {@value #DN_CREATION_DATE} and {@value #DN_NOTE_TEXT}
     * @return {@link Pipelet#PIPELET_NEXT}
     * @throws PipeletExecutionException if one of the mandatory input parameters was not found
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException {

        // Inputs are checked in this order, so when several are missing the exception names the
        // first one missing: profile, then date, then text, then promotion.
        Profile creatorProfile = (Profile)dict.get(DN_CREATOR_PROFILE);
        if (null == creatorProfile) {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'CreatorProfile' not available in pipeline dictionary.");
        }

        Date creationDate = (Date)dict.get(DN_CREATION_DATE);
        if (null == creationDate) {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'CreationDate' not available in pipeline dictionary.");
        }

        String noteText = (String)dict.get(DN_NOTE_TEXT);
        if (null == noteText) {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'noteText' not available in pipeline dictionary.");
        }

        Promotion promotion = (Promotion)dict.get(DN_PROMOTION);
        if (null == promotion) {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'promotion' not available in pipeline dictionary.");
        }

        // A new repository instance is made on each call; the pipelet keeps no state between
        // executions.
        PromotionNoteRepositoryImpl noteRepository = new PromotionNoteRepositoryImpl();
        PromotionNote promoNote = null;
        promoNote = noteRepository.createPromotionNote(promotion);
        // The promotion is set again after creation, so the note carries it even if the repository
        // call does not set it.
        promoNote.setPromotion(promotion);
        // The stored text is the converted HTML form, so reading it back gives "<br/>" markers,
        // not the raw newlines.
        promoNote.setNote(beautifyText(noteText));
        promoNote.setCreationDate(creationDate);
        promoNote.setProfile(creatorProfile);

        // The note goes into the dictionary under "PromotionNote" for later pipeline steps.
        dict.put(DN_PROMOTION_NOTE, promoNote);

        return PIPELET_NEXT;
    }

    /**
     * Put <br/> in every line of the notes text.
     * 
     * @param noteText The text which has to be changed.
     * @return the corrected text
     */
    protected static String beautifyText(String noteText) {

        StringBuilder sb = new StringBuilder();
        // String.split drops trailing empty strings, so trailing blank lines are lost. A "\r"
        // before each "\n" stays in the line. Example: "a\nb\n\n" gives ["a","b"], and the result
        // is "a<br/>b<br/>".
        String[] lines = noteText.split("\n");

        // Every line, the last one too, ends with "<br/>". An empty input still gives one element,
        // so "" becomes "<br/>".
        for (String line : lines) {
            sb.append(line + "<br/>");
        }
        return sb.toString();
    }
}
