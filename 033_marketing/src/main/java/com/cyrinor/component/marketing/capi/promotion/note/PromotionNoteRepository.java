package com.cyrinor.component.marketing.capi.promotion.note;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.marketing.capi.rebate.Promotion;

import java.util.Iterator;

/**
 * Repository interface for PromotionNotes.
 */
public interface PromotionNoteRepository
{

    /**
     * Creates a PromotionNote object
     *
     * @param promotion The note class depends on this promotion.
     * @return PromotionNote object.
     */
    PromotionNote createPromotionNote(Promotion promotion);

    /**
     * Deletes a promotion note.
     *
     * @param promotionNote The PromotionNote to delete.
     */
    void removePromotionNote(PromotionNote promotionNote);

    /**
     * Gets all Notes of a Promotion.
     *
     * @param promotion The promotion of the affected notes.
     * @return Iterator of all notes affected by the promotion.
     */
    Iterator getPromotionNotes(Promotion promotion);

    /**
     * Returns the Domain of the note.
     *
     * @return The domain as domain object.
     */
    Domain getDomain();

    /**
     * Sets the Domain of the note.
     *
     * @param domain The domain object set for the note.
     */
    void setDomain(Domain domain);
}
