/*
 * Primary key for NoneOverridingPlaceholderPO, built from a UUID string that is passed to
 * AbstractPlaceholderPOKey.
 */
package com.cyrinor.component.pmc.internal.pagelet.template.overriding;

import com.cyrinor.component.pmc.internal.pagelet.template.AbstractPlaceholderPOKey;

public class NoneOverridingPlaceholderPOKey
             extends AbstractPlaceholderPOKey
{
    private static final long serialVersionUID = 1L;

    public NoneOverridingPlaceholderPOKey()
    { }

    public NoneOverridingPlaceholderPOKey(String aUUID)
    {
        super(aUUID);
    }}
