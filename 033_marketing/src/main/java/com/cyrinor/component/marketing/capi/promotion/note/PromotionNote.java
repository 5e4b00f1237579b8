package com.cyrinor.component.marketing.capi.promotion.note;

import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.component.marketing.capi.rebate.Promotion;

import java.util.Date;

/**
 * Interface of PromotionNote
 */
public interface PromotionNote
{

    /**
     * Gets the note.
     *
     * @return the note in string form.
     */
    String getNote();

    /**
     * Sets the note.
     * @param note the string form of the note to set.
     */
    void setNote(String note);

    /**
     * Gets the creation date of the note.
     * @return the creation date of the note as java.util.Date.
     */
    Date getCreationDate();

    /**
     * Sets the creation date of the note.
     * @param creationDate the creation Date to set
     */
    void setCreationDate(Date creationDate);

    /**
     * Gets the valuestate of the creation date.
     * @return true if the creation date of the note is not set, else false.
     */
    boolean getCreationDateNull();

    /**
     * Sets the flag that the creation date of the note is set.
     * @param value the value to set true if the creation date of the note is not set
     */
    void setCreationDateNull(boolean value);

    /**
     * Returns the promotion of a promotion note.
     *
     * @return The promotion the note belongs to.
     */
    Promotion getPromotion();

    /**
     * Sets the promotion of a promotion note.
     *
     * @param promotion The promotion the note belongs to.
     */
    void setPromotion(Promotion promotion);

    /**
     * Returns the profile that created the note.
     *
     * @return The profile that created the note.
     */
    Profile getProfile();

    /**
     * Sets the profile that has created the note.
     *
     * @param profile The profile to set
     */
    void setProfile(Profile profile);
}
