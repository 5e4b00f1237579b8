/* Stand-in of the host server's domain relation: two domains related under a named relation definition. */
package com.cyrinor.beehive.core.capi.domain;

public interface Relation
{
    String getRelationDefinitionName();

    Domain getDomain1();

    Domain getDomain2();
}
