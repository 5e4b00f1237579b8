package com.cyrinor.component.marketing.internal.promotion.note;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

/**
 * Primary key class for the entity PromotionNotePO.
 * This class can either be used as primary key or as part of
 * a complex primary key for an entity.
 *
 * @see PromotionNotePO
 */
public class PromotionNotePOKey extends PersistentObjectPOKey
{
    /**
     * Fixed serial version keeps serialized keys readable across builds.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor which is used by internal methods to
     * rebuild the id from the serialized form of the object.
     */
    public PromotionNotePOKey()
    {
        // this constructor is intentionally empty. Do not delete it.
    }

    /**
     * This constructor is called when the persistence engine
     * needs to generate a unique id for a new object.
     * @param UUID the primary key of the persistent object
     */
    public PromotionNotePOKey(String UUID)
    {
        super(UUID);
    }

}
