/*
 * Primary key of a constraint container, carrying the single UUID handled by
 * PersistentObjectPOKey.
 */
package com.cyrinor.component.pmc.internal.constraint;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

public class PageletConstraintCtnrPOKey extends PersistentObjectPOKey
{
    private static final long serialVersionUID = 1L;

    public PageletConstraintCtnrPOKey()
    {
        super();
    }

    public PageletConstraintCtnrPOKey(String UUID)
    {
        super(UUID);
    }
}
