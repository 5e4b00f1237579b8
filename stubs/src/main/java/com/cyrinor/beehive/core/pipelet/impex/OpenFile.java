/* Stand-in of the host server's ImPex pipelet that opens the file of an import: the dictionary holds the
   import's Controller ("Controller"), its logger ("ImpexLogger") and the file ("FileName"); the
   configuration names the direction ("Direction", 1 for reading) and the key under which the opened stream
   is registered in the controller's dictionary ("Key", "InputStream" by default). */
package com.cyrinor.beehive.core.pipelet.impex;

import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.ImpexLogger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;

import java.io.FileInputStream;
import java.io.IOException;

public class OpenFile extends Pipelet
{
    @Override
    public int execute(PipelineDictionary dict)
    {
        Controller controller = (Controller)dict.get("Controller");
        ImpexLogger logger = (ImpexLogger)dict.get("ImpexLogger");
        int direction = Integer.parseInt(getConfiguration().getProperty("Direction", "1"));
        String key = getConfiguration().getProperty("Key", "InputStream");
        return openAndRegister(controller, logger, (String)dict.get("FileName"), direction, key) ? PIPELET_NEXT : PIPELET_ERROR;
    }

    /** Opens the file for reading and registers its stream; false (and a logged message) if it cannot. */
    protected boolean openAndRegister(Controller controller, ImpexLogger logger, String filePath, int direction, String key)
    {
        try
        {
            registerStream(controller, logger, new FileInputStream(filePath), key, filePath);
            return true;
        }
        catch(IOException e)
        {
            logger.logMessage(2, "core.impex.pipelet.FileNotAccessible", new Object[] { filePath, e });
            return false;
        }
    }

    /** Puts the stream into the controller's dictionary under the key. */
    protected void registerStream(Controller controller, ImpexLogger logger, Object stream, String key, String filePath)
    {
        controller.setDictionaryEntry(key, stream);
        logger.logMessage(3, "core.impex.pipelet.OpenFile", new Object[] { filePath, key });
    }
}
