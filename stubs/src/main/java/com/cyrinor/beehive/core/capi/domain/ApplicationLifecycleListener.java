/* Stand-in of the host server's listener of the life of applications: told when an application is created,
   before it is removed, and when it is migrated. */
package com.cyrinor.beehive.core.capi.domain;

public interface ApplicationLifecycleListener
{
    void applicationCreated(Application application);

    void applicationRemoving(Application application);

    void applicationMigrate(Application application);
}
