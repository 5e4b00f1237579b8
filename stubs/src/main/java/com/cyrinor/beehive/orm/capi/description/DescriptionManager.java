/* Stand-in of the host ORM's description manager: the class description of a persistent class, by its
   class name. */
package com.cyrinor.beehive.orm.capi.description;

public interface DescriptionManager
{
    ClassDescription getClassDescription(String className);
}
