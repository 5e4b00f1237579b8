/* Stand-in of the host server's domain relation definition: a name and how many domains each side may hold. */
package com.cyrinor.beehive.core.capi.domain;

public interface RelationDefinition
{
    /** Each domain has at most one related domain a role. */
    int ONE_TO_ONE = 1;
    int ONE_TO_MANY = 2;
    /** Each domain has at most one related domain a role. */
    int MANY_TO_ONE = 3;
    int MANY_TO_MANY = 4;

    String getName();

    int getCardinalities();
}
