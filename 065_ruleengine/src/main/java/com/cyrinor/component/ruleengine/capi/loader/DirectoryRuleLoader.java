package com.cyrinor.component.ruleengine.capi.loader;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.file.FileUtils;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.ruleengine.capi.LoadRuleException;
import com.cyrinor.component.ruleengine.capi.RemoveRuleException;
import com.cyrinor.component.ruleengine.capi.RuleAdministrator;
import com.cyrinor.component.ruleengine.capi.RuleLoader;
import com.cyrinor.component.ruleengine.capi.repository.RulePackage;
import com.cyrinor.component.ruleengine.internal.loader.DirectoryCache;
import com.cyrinor.platform.cartridge.capi.Cartridge;
import com.cyrinor.platform.cartridge.capi.CartridgeEngine;

import java.io.File;
import java.io.FilenameFilter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An abstract {@link RuleLoader} that reads rule files from a directory. The
 * subclasses may provide transformation methods.<br/>
 * Two extra arguments need to be set: "purpose" is used to locate the designated
 * directory within the file hierarchy (quasi-category) and "site" is used to
 * access the active site.
 */
public abstract class DirectoryRuleLoader implements RuleLoader
{
    private String purpose;

    private Domain site;

    private String fileExtension;

    private String ruleDirectory;
    
    private DirectoryCache cache;

    private RuleAdministrator ruleAdmin;

    /**
     * Must run before getRuleDirectories, loadRules or isModified, which use the cache; site,
     * purpose and ruleDirectory must already be set because the directory paths are built from
     * them here.
     */
    public void init()
    {
        // read directories
        cache = new DirectoryCache(computeRuleDirectories());
    }

    /**
     * Sets the site.
     * 
     * @param site
     *            the site
     */
    public void setSite(Domain site)
    {
        this.site = site;
    }

    /**
     * Set the purpose.
     * 
     * @param purpose
     *            the purpose of the directory (category).
     */
    public void setPurpose(String purpose)
    {
        this.purpose = purpose;
    }

    /**
     * Set the file extension used to match rule files.
     * 
     * @param fileExtension
     *            the fileExtension that the rule files have.
     */
    protected void setFileExtension(String fileExtension)
    {
        this.fileExtension = fileExtension;
    }

    /**
     * Set the rule directory.
     * 
     * @param ruleDirectory
     *            the rule directory
     */
    protected void setRuleDirectory(String ruleDirectory)
    {
        this.ruleDirectory = ruleDirectory;
    }

    /**
     * Sets the RuleAdministrator to which the rules should be loaded.
     * 
     * @param ruleAdministrator
     *            The RuleAdministrator
     */
    public void setRuleAdministrator(final RuleAdministrator ruleAdministrator)
    {
        this.ruleAdmin = ruleAdministrator;
    }

    /**
     * Get the RuleAdministrator set for the class.
     * 
     * @return the RuleAdministrator
     */
    public RuleAdministrator getRuleAdministrator()
    {
        return ruleAdmin;
    }

    /**
     * Collects all files with appropriate extension found in the rule directory
     * 
     * @return a collection of URLs referencing the rule sources.
     */
    public Collection<URL> getRuleUrls()
    {
        final List<File> ruleDirs = getRuleDirectories();
        final ArrayList<URL> files = new ArrayList<URL>();
        for (final File ruleDir : ruleDirs)
        {
            // Missing directories are skipped silently, so a cartridge without a rule folder adds
            // no files.
            if (!ruleDir.exists())
            {
                continue;
            }

            // Matching ignores case, so with extension "drl" both "a.drl" and "B.DRL" match; a
            // null fileExtension fails inside accept. listFiles returns null if the path is not a
            // readable directory.
            final File[] filesWithExtension = ruleDir.listFiles(new FilenameFilter()
            {
                /*
                 * (non-Javadoc)
                 * 
                 * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
                 */
                public boolean accept(final File dir, final String fileName)
                {
                    return fileName.toLowerCase().endsWith("." + fileExtension.toLowerCase());
                }
            });
            for (int i = 0, j = filesWithExtension.length; i < j; i++)
            {
                try
                {
                    // A file whose URL cannot be built is only logged at debug level and left out;
                    // loading continues with the rest.
                    files.add(filesWithExtension[i].toURI().toURL());
                }
                catch (final MalformedURLException e)
                {
                    Logger.debug(this, e.getMessage(), e);
                }
            }
        }
        return files;
    }

    /**
     * Returns a list of the rule directories.
     * @return a list of the rule directories.
     */
    private List<File> getRuleDirectories()
    {
        final List<File> list = cache.getDirectories();
        // An empty cached list means nothing has been cached yet, so the directories are computed
        // again and added to the cache.
        if (!list.isEmpty())
        {
            Logger.debug(this, "DirectoryRuleLoader.getRuleDirectories({},{}) - read from cache", new Object[] {
                            this.purpose, this.site.getDomainName() });
            return list;
        }

        cache.addDirectories(computeRuleDirectories());
        
        return cache.getDirectories();
    }

    protected Collection<File> computeRuleDirectories()
    {
        Logger.debug(this, "DirectoryRuleLoader.getRuleDirectories({},{}) - reading base directories",
                        new Object[]{purpose, site.getDomainName()});
        // Cartridge directories come first and the site directory is appended last.
        final Collection<File> ruleDirs = getCartridgeDirectories();
        ruleDirs.add(getSiteDirectory());
        Logger.debug(this, "DirectoryRuleLoader.getRuleDirectories({},{}) - got {} rule directories",
                        new Object[]{purpose, site.getDomainName(), Integer.valueOf(ruleDirs.size())});
        return ruleDirs;
    }

    /**
     * Returns a list of rule directories of all cartridges
     * @return a list of rule directories of all cartridges
     */
    private List<File> getCartridgeDirectories()
    {
        final ArrayList<File> baseDirectories = new ArrayList<File>();
        // Uses the cartridge list assigned to the site.
        final List<String> cartridgeNames = NamingMgr.getManager(DomainMgr.class).getCartridgeNamesList(site);
        final CartridgeEngine cartridgeEngine = (CartridgeEngine)NamingMgr.getObjectGraph().getInstance(
                        CartridgeEngine.class);
        for (final String cartridgeName : cartridgeNames)
        {
            final Cartridge cartridge = cartridgeEngine.getCartridge(cartridgeName);
            // Unknown cartridge names are skipped with a warning instead of aborting the scan.
            if (cartridge == null)
            {
                Logger.warn(this, "Skipping cartridge with name '{}' because it could not be found.",
                                new Object[] { cartridgeName });
                continue;
            }
            final String path = cartridge.getLayout().getArtifactDirectory().toAbsolutePath().toString();
            // Path is artifact directory, then ruleDirectory, then purpose; for example
            // artifacts/rules/promotion.
            final File baseDir = new File(new File(new File(path), this.ruleDirectory), this.purpose);
            // Inserting at index 0 reverses the cartridge order, so the last listed cartridge
            // comes first.
            baseDirectories.add(0, baseDir);
        }
        return baseDirectories;
    }

    /**
     * Returns the rule directory of the current site.
     * @return the rule directory of the current site.
     */
    private File getSiteDirectory()
    {
        return new File(new File(FileUtils.getActiveSiteBaseDirectory(site.getDomainName()), this.ruleDirectory),
                        this.purpose);
    }

    /*
     * (non-Javadoc)
     * @see com.cyrinor.component.ruleengine.capi.RuleLoader#loadRules(java.util.Collection)
     */
    public void loadRules(final Collection<RulePackage> rules) throws LoadRuleException
    {
        // Checked before anything else so nothing is reset without a target administrator.
        if (ruleAdmin == null)
        {
            throw new LoadRuleException("Rule administrator must not be null");
        }

        // check if directory files have changed
        if (!cache.isModified())
        {
            Logger.debug(this, "loadRules({},{}) - no files have changed -> return",
                            new Object[]{site.getDomainName(), purpose});
            return;
        }
        
        // load rules if modified
        try
        {
            // Removes all rules and loads every matching file; if it fails, setLastLoaded is not
            // called, so the next call tries again.
            ruleAdmin.resetRules(getRuleUrls());
        }
        catch (final RemoveRuleException e)
        {
            throw new LoadRuleException("Error while resetting rules", e);
        }

        // Recorded only after a successful reset, so isModified compares later changes against
        // this time.
        final long now = System.currentTimeMillis();
        cache.setLastLoaded(now);
    }

    public boolean isModified()
    {
        return this.cache.isModified();
    }
}
