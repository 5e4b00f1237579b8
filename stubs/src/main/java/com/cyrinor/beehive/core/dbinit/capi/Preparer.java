/* Stand-in of the host server's DB-init preparer base class: the host makes a preparer by class name (with
   its members injected) and calls prepare() when it initializes the database, migrate() when it migrates
   one; each says whether it succeeded. The stand-in start runs them with the pipeline step kinds
   'dbinit <class>' and 'dbmigrate <class>' (see Server.create). */
package com.cyrinor.beehive.core.dbinit.capi;

public abstract class Preparer
{
    public abstract boolean prepare();

    public abstract boolean migrate();
}
