/* Stand-in of the host server's ImpEx file filter: turns the source stream of an export (or import) into
   the target stream; prepare() takes the controller and both streams, filter() does the work. */
package com.cyrinor.beehive.core.internal.impex;

import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.ImpexLogger;

import java.io.InputStream;
import java.io.OutputStream;

public abstract class Filter
{
    protected Controller controller;
    protected InputStream source;
    protected OutputStream target;
    protected ImpexLogger logger;

    public boolean prepare(Controller controller, InputStream source, OutputStream target)
    {
        this.controller = controller;
        this.logger = controller.getLogger();
        this.source = source;
        this.target = target;
        return true;
    }

    public abstract void filter();
}
