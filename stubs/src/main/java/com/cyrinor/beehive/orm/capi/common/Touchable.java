/* Stand-in of the host ORM's touchable object: touching it marks it as modified now. */
package com.cyrinor.beehive.orm.capi.common;

public interface Touchable
{
    void touch();
}
