/* Stand-in of the host server's relation name provider: names the application-domain relation through
   which an application finds a repository. */
package com.cyrinor.beehive.core.capi.domain;

public interface RelationNameProvider
{
    String getRelationName();
}
