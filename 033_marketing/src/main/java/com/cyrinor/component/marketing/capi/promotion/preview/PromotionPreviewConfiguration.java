package com.cyrinor.component.marketing.capi.promotion.preview;

import com.cyrinor.beehive.core.capi.user.UserGroup;

import java.util.Collection;
import java.util.Date;

/**
 * The Interface PromotionPreviewConfiguration defines a configuration applied to the promotion preview.
 */
public interface PromotionPreviewConfiguration
{
    /**
     * Gets the user groups.
     *
     * @return the user groups
     */
    Collection<UserGroup> getUserGroups();

    /**
     * Gets the date.
     *
     * @return the date
     */
    Date getDate();

    /**
     * Checks if is show available promotions only.
     *
     * @return true, if is show available promotions only
     */
    boolean isShowAvailablePromotionsOnly();
}
