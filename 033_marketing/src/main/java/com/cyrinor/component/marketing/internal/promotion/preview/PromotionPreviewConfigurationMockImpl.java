/*
 * Holds the promotion preview settings in a properties file in the temp directory, so the preview
 * date, the mode and the available-only flag can be changed by editing that file while the server
 * runs. The constructor finds or creates the file, and if the file is empty it writes default
 * values with preview mode off. Each getter reads through getProperty, which reloads the file
 * whenever its modification time is later than the last load, so edits take effect on the next
 * access. Preview mode also needs the current request to run in a storefront session.
 */
package com.cyrinor.component.marketing.internal.promotion.preview;

import com.cyrinor.beehive.core.capi.file.FileUtils;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupProvider;
import com.cyrinor.beehive.core.internal.request.StorefrontSession;
import com.cyrinor.component.marketing.capi.promotion.preview.PromotionPreviewConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Properties;

public class PromotionPreviewConfigurationMockImpl
                              implements PromotionPreviewConfiguration
{   
    
    //~ Static fields and initializers ===============================================================
    private static final SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy-HH:mm");
    
    // cfg keys
    private static final String CFG_SHOW_AVAILABLE_PROMOTIONS_ONLY = "preview.ShowAvailablePromotionsOnly";
    private static final String CFG_DATE = "preview.Date";
    private static final String CFG_MODE = "preview.Mode";
  
    
    //~ Instance fields ==============================================================================
    // for reload file on every access
    private long lastRead = 0;
    /**
     * Set once by getFile; later methods use it without a null check, so getFile must run first,
     * which the constructor does.
     */
    private File cfgFile = null;
    /**
     * Properties.load adds to the entries already held, so a key removed from the file keeps its
     * previously loaded value.
     */
    private Properties cfg = new Properties();

    
    //~ Constructors =================================================================================
    public PromotionPreviewConfigurationMockImpl()
    {
        // not thread safe
        getFile();
        
        // generate file for user info
        if((cfgFile.length() == 0))
        {
            // Only a new or empty file gets defaults; a file that has content is left as it is.
            writeSampleConfig();
        }


    }

    
    //~ Methods ======================================================================================
    private synchronized void writeSampleConfig()
    {
        // Defaults are the current time as the preview date and both flags false, so preview mode
        // stays off until the file is edited.
        cfg.put(CFG_DATE, sdf.format(new Date()));
        cfg.put(CFG_SHOW_AVAILABLE_PROMOTIONS_ONLY, Boolean.FALSE.toString());
        cfg.put(CFG_MODE, Boolean.FALSE.toString());
        
        try
        {
            FileWriter fw = new FileWriter(cfgFile);
            // The text from getComment is written as header comment lines above the keys.
            cfg.store(fw, getComment());
            fw.flush();
            fw.close();
        }
        catch(IOException e)
        {
            // A write failure is only logged; the defaults still sit in cfg in memory.
            Logger.error(this, "{}: Could not write file : {}", cfgFile, e.getMessage());
        }
    }
    
    private String getComment()
    {
        return "Configuration for promotion preview\n"+
               "ONLY FOR MOCKUP PURPOSE\n"+
               "all keys are 'preview.' + name of enum in interfaces:\n"+
               "@see: com.cyrinor.component.marketing.capi.promotion.preview.PromotionPreviewConfiguration\n"+
               String.format("generated example: %s", new Date());
    }

    
    private File getFile()
    {
        if (cfgFile == null)
        {
            // The file name is fixed, so all instances in the process read and write the same
            // file.
            cfgFile = new File(FileUtils.getTempDirectory(), "promotion-preview-mock.properties");
            if (!cfgFile.exists())
            {
                // The parent directories are created first so that createNewFile has a directory
                // to create the file in.
                if (!cfgFile.getParentFile().exists())
                {
                    cfgFile.getParentFile().mkdirs();
                }
                try
                {
                    // If creation fails, the error is logged and cfgFile is kept anyway, so later
                    // reads fail and are logged in getProperty.
                    cfgFile.createNewFile();
                }
                catch (IOException e)
                {
                    // should not happen
                    Logger.error(this, "{}: Could not read/ create file.", cfgFile);
                }
            }
        }
        return cfgFile;
    }
    
    private void reloadCfg() throws IOException, FileNotFoundException
    {
        // try-with-resources closes the stream even if load throws; lastRead is then not updated,
        // so the next access tries again.
        try (FileInputStream in = new FileInputStream(cfgFile))
        {
            cfg.load(in);
        }
        lastRead = System.currentTimeMillis();
    }
    
    private String getProperty(String key)
    {
        // is cfg file modified after last read
        long fileLastModified = cfgFile.lastModified();
        // For example, a file modified at 1000 ms after a load at 900 ms is reloaded; later calls,
        // with lastRead now past 1000, read cfg directly.
        if(fileLastModified > lastRead)
        {
            try
            {
                reloadCfg();
            }
            catch (Exception e)
            {
                // On failure the values from the previous load are returned, or null if nothing
                // was ever loaded.
                Logger.error(this, "Error reading mockup configuration", e);
            }
        }
        return cfg.getProperty(key);
    }

    
    public boolean isPreviewMode()
    {
        // Outside a request, or in a session that is not a storefront session, this is false
        // whatever the file says.
        boolean isSfSession = Request.getCurrent() != null && Request.getCurrent().getSession() instanceof StorefrontSession;
        // Boolean.valueOf is true only for "true" in any letter case; a missing key gives false.
        return isSfSession && Boolean.valueOf(getProperty(CFG_MODE));
    }

    @Override
    public synchronized Date getDate()
    {
        Date date = null;
        String p = getProperty(CFG_DATE);
        if(p != null)
        {
            try
            {
                date = sdf.parse(p);
            }
            catch (ParseException e)
            {
                Logger.error(this, "{}: Could not parse date.", getProperty(CFG_DATE));
            }
        }
        else
        {
            Logger.error(this, "Property {} is null.", CFG_DATE);
        }
        // A missing or unparsable date falls back to the current time, so this method never
        // returns null.
        return date == null ? new Date() : date;
    }

    @Override
    public Collection<UserGroup> getUserGroups()
    {
        // User groups come from the provider for the current user, not from the file.
        UserGroupProvider prov = NamingMgr.getProvider(UserGroupProvider.class);
        return prov.getCurrentUserUserGroups();
    }

    @Override
    public boolean isShowAvailablePromotionsOnly()
    {
        // Same parsing as the mode: anything but "true" in any case, including a missing key,
        // means false.
        return Boolean.valueOf(getProperty(CFG_SHOW_AVAILABLE_PROMOTIONS_ONLY));
    }
    
}
