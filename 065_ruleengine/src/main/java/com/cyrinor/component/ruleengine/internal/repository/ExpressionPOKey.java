package com.cyrinor.component.ruleengine.internal.repository;

/**
 * Unique object identifier for instances of {@link ExpressionPO}.
 */
public class ExpressionPOKey extends com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey
{
    /**
     * serial version UID
     */
    private static final long serialVersionUID = 1L;


/**
 * No-argument constructor, leaving the UUID to the superclass.
 */
public ExpressionPOKey()
{
    super();
}


/**
 * Wraps an existing UUID as the primary key of an ExpressionPO.
 */
public ExpressionPOKey(String UUID )
{
    super( UUID );
}


} // ExpressionPOKey
