/*
 * Primary key of a RatingCommentPO, made from the single UUID string handed to the inherited
 * extensible-object key.
 */
package com.cyrinor.component.rating.orm.internal;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;

public class RatingCommentPOKey extends ExtensibleObjectPOKey {

    private static final long serialVersionUID = 1L;

    public RatingCommentPOKey() {
        super();
    }

    public RatingCommentPOKey(String UUID) {
        super(UUID);
    }

}
