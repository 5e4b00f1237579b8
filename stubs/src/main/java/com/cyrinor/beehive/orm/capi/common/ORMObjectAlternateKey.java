/* Stand-in of the host ORM's alternate key base class: its fields name attributes that, together,
   identify one object. */
package com.cyrinor.beehive.orm.capi.common;

public abstract class ORMObjectAlternateKey extends ORMObjectKey
{
    private static final long serialVersionUID = 1L;

    public boolean isNullKey()
    {
        return keyAttributes().values().stream().allMatch(v -> v == null);
    }
}
