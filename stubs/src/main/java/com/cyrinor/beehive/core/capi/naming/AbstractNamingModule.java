/* Stand-in of the host server's base class of the cartridges' naming modules: a Guice module that the
   stand-in server installs into its one injector. */
package com.cyrinor.beehive.core.capi.naming;

import com.google.inject.AbstractModule;

public abstract class AbstractNamingModule extends AbstractModule
{
}
