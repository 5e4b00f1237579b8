/* Stand-in of the host server's extension of a business object over a persistent object: hands out that
   persistent object. Every business object over an extensible persistent object has it
   (AbstractExtensibleObjectBO). */
package com.cyrinor.beehive.core.capi.domain;

public interface PersistentObjectBOExtension<T extends PersistentObject>
{
    T getPersistentObject();
}
