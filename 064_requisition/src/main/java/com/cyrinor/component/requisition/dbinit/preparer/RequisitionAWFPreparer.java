/*
 * Builds requisition approval workflows during database initialization from two property bundles.
 * One bundle holds the structure and the other holds localized names and descriptions.
 * checkParameters stores the two bundle names, and prepare loads the plain bundle plus one
 * localized bundle per known locale, then hands both to createAWFs. createAWFs walks numbered
 * "ReqAWF.<n>." entries and, for each, resolves an owner, creates a definition, sets localized
 * texts, then builds nested price sequences and approver steps by extending the key prefix. After
 * storeTransaction it walks "ReqAWFAssignment.<n>." entries to activate definitions for
 * departments, cost centers or commodity groups. A missing or empty key ends a numbered loop,
 * while failed lookups are logged and skip only that entry.
 */
package com.cyrinor.component.requisition.dbinit.preparer;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserMgr;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.mvc.capi.commodity.CommodityGroup;
import com.cyrinor.component.mvc.capi.commodity.CommodityGroupMgr;
import com.cyrinor.component.organization.capi.CostCenter;
import com.cyrinor.component.organization.capi.Department;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationRoleMgr;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFDefinition;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFSequence;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFStep;
import com.cyrinor.component.requisition.pipelet.approval.PipeletConfigurationMapping;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * For configuring the Approval Workflows (AWF) for the Requisition approval. This preparer must be called
 * when specified in the database initilization properties
 */
public class RequisitionAWFPreparer extends Preparer
{
    /**
     * Key prefix of the AWF definitions in the resource file.
     */
    static final String PREFIX = "ReqAWF";

    // attributes for requisition awf definition in resource file
    static final String PARENTORGANIZATION = "ParentOrganization";
    /**
     * Each definition key is this suffix appended to the entry prefix, for example
     * "ReqAWF.1.Owner.Type".
     */
    static final String OWNERTYPE = "Owner.Type";
    static final String OWNERID = "Owner.ID";
    static final String DEFINITIONID = "ID";
    static final String DEFINITIONTYPE = "Type";
    static final String DISPLAYNAME = "Name";
    static final String DESCRIPTION = "Description";
    static final String SEQUENCE = "Sequence";
    /**
     * Sequence keys hang below a definition prefix, for example
     * "ReqAWF.1.Sequence.2.MinimumPrice.Value".
     */
    static final String MINPRICEVALUE = "MinimumPrice.Value";
    static final String MINPRICECURRENCY = "MinimumPrice.Currency";
    /**
     * Step keys hang below a sequence prefix, for example "ReqAWF.1.Sequence.2.Step.1.Type".
     * STEPTYPE and DEFINITIONTYPE share the text "Type" but never collide, because they sit at
     * different prefix depths.
     */
    static final String STEP = "Step";
    static final String STEPTYPE = "Type";
    static final String STEPASPECT = "Aspect";
    static final String STEP_USER = "User";
    static final String STEP_ROLE = "Role";
    static final String STEP_DEPARTMENT = "Department";
    static final String STEP_COSTCENTER = "CostCenter";
    static final String STEP_MASTERROLE = "MasterRole";
    static final String STEP_RELATIVEPATH = "RelativePath";

    // allowed values for definition type
    static final String DEFINITIONTYPE_DEPARTMENT = "Department";
    static final String DEFINITIONTYPE_COSTCENTER = "CostCenter";
    static final String DEFINITIONTYPE_COMMODITYGROUP = "Commodity Group";

    // allowed values for owner type
    static final String OWNERTYPE_ORGANIZATION = "Organization";
    static final String OWNERTYPE_DEPARTMENT = "Department";
    static final String OWNERTYPE_COSTCENTER = "CostCenter";
    static final String OWNERTYPE_COMMODITYGROUP = "Commodity Group";

    // allowed values for AWF-Step-Type
    static final String STEPTYPE_USER = "User";
    static final String STEPTYPE_ROLE = "Role";
    static final String STEPTYPE_RELATIVE = "Relative";
    /**
     * These are the only relative path values createAWFStep_Relative accepts; any other value is
     * logged and the step is dropped.
     */
    static final String STEP_RELATIVEPATH_THIS = "this";
    static final String STEP_RELATIVEPATH_PARENT = "parent";

    // attributes for requisition awf assignment in resource file
    static final String ASS_PREFIX = "ReqAWFAssignment";
    /**
     * Assignment keys are appended to "ReqAWFAssignment.<n>.", for example
     * "ReqAWFAssignment.1.Obj.ID".
     */
    static final String ASS_PARENTORGANIZATION = "Obj.ParentOrganization";
    static final String ASS_TYPE = "Obj.Type";
    static final String ASS_ID = "Obj.ID";
    static final String ASS_AWFID = "AWF.ID";
    static final String ASS_AWFDOMAIN = "AWF.Unit";

    // allowed values for 'Obj.Type' in resource file. Same contents as DEFINITIONTYPE_xyz but different meaning!
    static final String ASS_TYPE_DEPARTMENT = "Department";
    static final String ASS_TYPE_COSTCENTER = "CostCenter";
    static final String ASS_TYPE_COMMODITYGROUP = "Commodity Group";

    /**
     * Base name of the unlocalized bundle, set from parameter 0 by checkParameters and read by
     * prepare.
     */
    private String awfPropertySpec;
    /**
     * Base name of the localized bundle, set from parameter 1 and loaded once per locale in
     * prepare.
     */
    private String localizableAwfPropertySpec;
    /**
     * The managers are looked up once in the constructor and shared by all creation and lookup
     * helpers below.
     */
    DomainMgr domainMgr;
    OrganizationStructureMgr orgStructMgr;
    CommodityGroupMgr cgMgr;
    OrganizationRoleMgr orgRoleMgr;
    RequisitionAWFMgr awfMgr;
    UserMgr userMgr;
    LocaleMgr localeMgr;

    /**
     * Constructor because we need the constructor without parameters.
     */
    public RequisitionAWFPreparer() throws SystemException
    {
        // Some managers are registered under short names and others under fully qualified
        // interface names, so each lookup string must match its registration exactly.
        domainMgr = (DomainMgr) NamingMgr.getInstance().lookupManager("DomainMgr");
        orgStructMgr =
                        (OrganizationStructureMgr) NamingMgr.getInstance().lookupManager(
                                        "com.cyrinor.component.organization.capi.OrganizationStructureMgr");
        cgMgr = (CommodityGroupMgr) NamingMgr.getInstance().lookupManager(
                        "com.cyrinor.component.mvc.capi.commodity.CommodityGroupMgr");
        orgRoleMgr = (OrganizationRoleMgr) NamingMgr.getInstance()
                        .lookupManager("com.cyrinor.component.organization.capi.OrganizationRoleMgr");
        awfMgr = (RequisitionAWFMgr) NamingMgr.getInstance().lookupManager(
                        "com.cyrinor.component.requisition.capi.approval.RequisitionAWFMgr");
        userMgr = (UserMgr) NamingMgr.getInstance().lookupManager("UserMgr");
        localeMgr = (LocaleMgr) NamingMgr.getInstance().lookupManager("LocaleMgr");
    }

    /**
     * Parameters are checked.
     * 
     * @return true if everything is Ok
     */
    public boolean checkParameters()
    {
        boolean ok = true;

        // Exactly two parameters are accepted: the plain bundle name first and the localized
        // bundle name second. Any other count leaves both fields unset and makes the check fail.
        if (getNumberOfParameters() != 2)
        {
            Logger.log(LogScope.ERROR, "requisition", this,
                            "requisition.Error",
                            "Invalid amount of parameters.");
            ok = false;
        }

        if (ok)
        {
            // prepare depends on these fields, so checkParameters must have succeeded before
            // prepare runs.
            awfPropertySpec = getParameter(0);
            localizableAwfPropertySpec = getParameter(1);

            Logger.log(LogScope.DEBUG, "requisition", this,
                            "requisition.Debug",
                            "Parameter for RequisitionAWFPreparer found.");
        }
        return ok;
    }

    /**
     * This method runs through the property file of the bundle and creates Requisition AWF Definition for all
     * corresponding definitions.
     * 
     * @return true if ok, otherwise false
     */
    public boolean prepare() throws SystemException
    {
        Logger.log(LogScope.DEBUG, "requisition", this,
                        "requisition.Debug", "RequisitionAWFPreparer called");

        // AWF ressource file not available via locale.
        ResourceBundle awfspec = null;
        // AWF ressource files for several locales, key is locale ID.
        Hashtable localeSpecs = new Hashtable();

        // A missing main bundle is the only case that makes prepare return false. A missing
        // localized bundle only produces a warning below.
        if ((awfspec = getParameterBundle(awfPropertySpec)) == null)
        {
            return false;
        }
        // Logging of awfspec resource bundle
        Enumeration speckeys = awfspec.getKeys();
        // Every key and value of the main bundle is written at debug level. ResourceBundle.getKeys
        // also yields keys inherited from parent bundles.
        while (speckeys.hasMoreElements())
        {
            String key = (String) speckeys.nextElement();
            String value = awfspec.getString(key);
            Logger.log(LogScope.DEBUG, "requisition", this,
                            "requisition.Debug", key + " : " + value);
        }

        // Loading localized resource bundles into locale specs table.
        Iterator locales = localeMgr.createLocaleIterator();
        while (locales.hasNext())
        {
            LocaleInformation locale = (LocaleInformation) locales.next();
            Logger.log(LogScope.DEBUG, "requisition", this,
                            "requisition.Debug", "Locale " + locale.getLocaleID());
            ResourceBundle locSpec = null;
            try
            {
                // ResourceBundle.getBundle searches candidate locales down to the base bundle. The
                // exception therefore means no usable bundle was found for this locale, and the
                // locale is simply left out of the table.
                locSpec = ResourceBundle.getBundle(localizableAwfPropertySpec, locale.getJavaLocale());
            }
            catch (MissingResourceException ex)
            {
                Logger.log(LogScope.WARN, "requisition", this,
                                "requisition.Warning",
                                "Requisition AWF ressource file for locale '" + locale.getLocaleID() + "' not available.");
                continue;
            }

            // Keyed by locale ID, the same key setLocalizableDepartmentAttributes uses to pick a
            // bundle per locale.
            localeSpecs.put(locale.getLocaleID(), locSpec);

            // Logging of specs resource bundle, locale-dependent
            Enumeration locSpeckeys = locSpec.getKeys();
            while (locSpeckeys.hasMoreElements())
            {
                String key = (String) locSpeckeys.nextElement();
                String value = locSpec.getString(key);
                Logger.log(LogScope.DEBUG, "requisition", this,
                                "requisition.Debug", key + " : " + value);
            }
        }

        // createAWFs only logs problems with individual entries, so prepare still returns true
        // when some definitions or assignments were skipped. Only a thrown SystemException stops
        // it.
        createAWFs(awfspec, localeSpecs);

        return true;
    }

    /**
     * This method runs through the property file of the bundle and creates Requisition AWF Definition for all
     * corresponding definitions.
     * 
     * @param awfspec AWF specification without localization
     * @param localeSpecs table of localized AWF specifications
     */
    public void createAWFs(ResourceBundle awfspec, Hashtable localeSpecs) throws SystemException
    {
        // Entries are numbered from 1 and read in order. The first number with any missing or
        // empty required key ends the whole loop. For example, with entries 1, 2 and 4, entry 4 is
        // never read because entry 3 is missing.
        int i = 1;
        while (true)
        {
            String prefix = PREFIX + "." + i + ".";
            String parentOrganization = null;
            String ownerType = null;
            String ownerID = null;
            String definitionID = null;
            String definitionType = null; // Department, Cost Center, Commodity Group
            try
            {
                // All five keys are required. getString throws MissingResourceException on the
                // first missing one, and that exception is used as the end-of-list signal.
                parentOrganization = awfspec.getString(prefix + PARENTORGANIZATION);
                ownerType = awfspec.getString(prefix + OWNERTYPE);
                ownerID = awfspec.getString(prefix + OWNERID);
                definitionID = awfspec.getString(prefix + DEFINITIONID);
                definitionType = awfspec.getString(prefix + DEFINITIONTYPE);
            }
            catch (MissingResourceException ex)
            {
                break;
            }
            // An empty value is treated like a missing key and also ends the loop instead of
            // skipping just this entry.
            if ((ownerType == null) || (ownerType.length() == 0))
            {
                break;
            }
            if ((parentOrganization == null) || (parentOrganization.length() == 0))
            {
                break;
            }
            if ((ownerID == null) || (ownerID.length() == 0))
            {
                break;
            }
            if ((definitionID == null) || (definitionID.length() == 0))
            {
                break;
            }
            if ((definitionType == null) || (definitionType.length() == 0))
            {
                break;
            }

            // The parent organization scopes the owner lookup for departments, cost centers and
            // commodity groups. If it is not found the entry is skipped, but i is still
            // incremented, so later entries are processed.
            Organization organization = getOrganization(parentOrganization, null);
            if (organization != null)
            {
                Object o = null;
                // An Organization owner is looked up by its ID alone, while the other owner types
                // are looked up inside the parent organization. An unknown type leaves o null.
                if (OWNERTYPE_ORGANIZATION.equals(ownerType))
                {
                    o = getOrganization(ownerID, null);
                }
                else if (OWNERTYPE_DEPARTMENT.equals(ownerType))
                {
                    o = getDepartment(ownerID, organization);
                }
                else if (OWNERTYPE_COSTCENTER.equals(ownerType))
                {
                    o = getCostCenter(ownerID, organization);
                }
                else if (OWNERTYPE_COMMODITYGROUP.equals(ownerType))
                {
                    o = getCommodityGroup(ownerID, organization);
                }
                else
                {
                    Logger.log(LogScope.ERROR, "requisition", this,
                                    "requisition.Error",
                                    "Unsupported owner type '" + ownerType + "' .");
                }

                // o is null when the owner type is unsupported or the lookup failed; either way no
                // definition is created for this entry.
                if (o != null)
                {
                    // The definition type string must be a key of the mapping table, which turns
                    // it into the int stored on the definition. Values such as "Commodity Group"
                    // must match the key exactly, including the space.
                    if (!PipeletConfigurationMapping.AWF_DEFINITION_TYPE_MAP.containsKey(definitionType))
                    {
                        Logger.log(LogScope.ERROR, "requisition", this,
                                        "requisition.Error",
                                        "Unsupported awf definition type '" + definitionType + "' .");
                    }
                    else
                    {
                        int deftype = ((Integer) PipeletConfigurationMapping.AWF_DEFINITION_TYPE_MAP.get(definitionType))
                                        .intValue();
                        // The owner object is passed as a PersistentObject, so every owner type
                        // resolved above is used through that interface.
                        RequisitionAWFDefinition awfdef = createAWFDefinition(definitionID, (PersistentObject) o,
                                        deftype);
                        if (awfdef != null)
                        {
                            // Localized name and description are set first, then the sequences and
                            // steps are built under the same "ReqAWF.<n>." prefix.
                            setLocalizableDepartmentAttributes(awfdef, prefix, localeSpecs);
                            createAWFSequences(awfspec, prefix, awfdef, organization);
                        }
                    }
                }
            }

            i++;
        }

        // Called once, after all definitions, sequences and steps are built and before the
        // assignment pass. The assignment pass looks definitions up again by ID rather than
        // reusing the objects created here.
        storeTransaction();

        // Create AWF assignments.
        createAWFAssignments(awfspec);

    }

    /**
     * This method runs through the property file of the bundle and creates AWF assignments for all corresponding
     * assignments.
     * 
     * @param awfspec
     */
    private void createAWFAssignments(ResourceBundle awfspec) throws SystemException
    {
        // Same numbering rule as createAWFs: counting starts at 1, and the first missing or empty
        // required key stops all further assignments.
        int i = 1;
        while (true)
        {
            String prefix = ASS_PREFIX + "." + i + ".";
            String objParentOrganization = null;
            String objType = null;
            String objID = null;
            String awfID = null;
            String awfDomainName = null;
            try
            {
                // All five assignment keys are required; the first missing one ends the loop
                // through the exception.
                objParentOrganization = awfspec.getString(prefix + ASS_PARENTORGANIZATION);
                objType = awfspec.getString(prefix + ASS_TYPE);
                objID = awfspec.getString(prefix + ASS_ID);
                awfID = awfspec.getString(prefix + ASS_AWFID);
                awfDomainName = awfspec.getString(prefix + ASS_AWFDOMAIN);
            }
            catch (MissingResourceException ex)
            {
                break;
            }
            if ((objType == null) || (objType.length() == 0))
            {
                break;
            }
            if ((objParentOrganization == null) || (objParentOrganization.length() == 0))
            {
                break;
            }
            if ((objID == null) || (objID.length() == 0))
            {
                break;
            }
            if ((awfDomainName == null) || (awfDomainName.length() == 0))
            {
                break;
            }
            if ((awfID == null) || (awfID.length() == 0))
            {
                break;
            }

            // A missing parent organization skips this assignment only; numbering continues.
            Organization organization = getOrganization(objParentOrganization, null);
            if (organization != null)
            {
                PersistentObject obj = null;
                // Only departments, cost centers and commodity groups can receive an assignment.
                // Organization, although allowed as a definition owner, is not an accepted object
                // type here and is logged as unsupported.
                if (ASS_TYPE_DEPARTMENT.equals(objType))
                {
                    obj = getDepartment(objID, organization);
                }
                else if (ASS_TYPE_COSTCENTER.equals(objType))
                {
                    obj = getCostCenter(objID, organization);
                }
                else if (ASS_TYPE_COMMODITYGROUP.equals(objType))
                {
                    obj = getCommodityGroup(objID, organization);
                }
                else
                {
                    Logger.log(LogScope.ERROR, "requisition", this,
                                    "requisition.Error",
                                    "Unsupported object type '" + objType + "' .");
                }
                if (obj != null)
                {
                    // "AWF.Unit" names the domain in which the definition ID is searched. The
                    // definition is not resolved through the object's organization, so both values
                    // must point to where the definition actually lives.
                    Domain awfDomain = getDomain(awfDomainName);
                    if (awfDomain != null)
                    {
                        RequisitionAWFDefinition awfdef = getAWFDefinition(awfID, awfDomain);
                        if (awfdef != null)
                        {
                            // Runs only when the object, the domain and the definition were all
                            // found; each failed lookup has already logged its own error.
                            createActiveAWFAssignment(obj, awfdef);
                        }
                    }
                }
            }

            i++;
        }
    }


    /**
     * Sets display name and description of the AWF definition from localized resource property files.
     * 
     * @param awfdef AWF definition
     * @param prefix
     * @param localeSpecs table of localized AWF property definitions
     * @throws SystemException
     */
    private void setLocalizableDepartmentAttributes(RequisitionAWFDefinition awfdef, String prefix, Hashtable localeSpecs)
                    throws SystemException
    {
        // The loop runs over all locales known to the locale manager, but only those whose bundle
        // was loaded in prepare contribute texts.
        Iterator locales = localeMgr.createLocaleIterator();
        while (locales.hasNext())
        {
            LocaleInformation locale = (LocaleInformation) locales.next();
            ResourceBundle locSpec = (ResourceBundle) localeSpecs.get(locale.getLocaleID());
            if (locSpec == null)
            {
                continue;
            }
            String displayName = null;
            String description = null;

            try
            {
                // Name and description are read separately, so a locale missing one still sets the
                // other. A missing key leaves the value null and only logs a warning.
                displayName = locSpec.getString(prefix + DISPLAYNAME);
            }
            catch (MissingResourceException ex)
            {
                Logger.log(LogScope.WARN, "requisition", this,
                                "requisition.StdInfo1",
                                "Requisition AWF Definition '" + awfdef.getID() + "' has no display name in locale '"
                                                + locale.getLocaleID() + "'");
            }

            try
            {
                description = locSpec.getString(prefix + DESCRIPTION);
            }
            catch (MissingResourceException ex)
            {
                Logger.log(LogScope.WARN, "requisition", this,
                                "requisition.StdInfo1",
                                "Requisition AWF Definition '" + awfdef.getID() + "' has no description in locale '"
                                                + locale.getLocaleID() + "'");
            }

            // Only values actually found are written, so a locale without texts leaves the
            // definition unchanged for that locale.
            if (displayName != null)
            {
                awfdef.setName(displayName, locale);
            }
            if (description != null)
            {
                awfdef.setDescription(description, locale);
            }

        }
    }

    /**
     * Processes descriptions of AWF sequences.
     * 
     * @param parentPrefix AWF definition prefix (including trailing '.')
     * @param awfdef AWF definition
     */
    private void createAWFSequences(ResourceBundle awfspec, String parentPrefix, RequisitionAWFDefinition awfdef,
                    Organization organization) throws SystemException
    {
        int i = 1;
        while (true)
        {
            // Sequence prefix extends the definition prefix, for example "ReqAWF.1." becomes
            // "ReqAWF.1.Sequence.1.".
            String prefix = parentPrefix + SEQUENCE + "." + i + ".";
            String priceValue = null;
            String priceCurrency = null;

            try
            {
                // Both the minimum price value and its currency are required; a missing or empty
                // one ends the sequence list for this definition.
                priceValue = awfspec.getString(prefix + MINPRICEVALUE);
                priceCurrency = awfspec.getString(prefix + MINPRICECURRENCY);
            }
            catch (MissingResourceException ex)
            {
                break;
            }
            if ((priceValue == null) || (priceValue.length() == 0))
            {
                break;
            }
            if ((priceCurrency == null) || (priceCurrency.length() == 0))
            {
                break;
            }

            // Returns null when the price cannot be parsed or the sequence cannot be created. Its
            // steps are then skipped, but the loop moves on to the next sequence number.
            RequisitionAWFSequence awfseq = createAWFSequence(priceValue, priceCurrency, awfdef);
            if (awfseq != null)
            {
                createAWFSteps(awfspec, prefix, awfseq, organization);
            }

            i++;
        }

    }

    /**
     * Processes descriptions of AWF steps.
     * 
     * @param parentPrefix AWF sequence prefix (including trailing '.')
     * @param awfseq AWF sequence
     * @param organization Parent organization
     */
    private void createAWFSteps(ResourceBundle awfspec, String parentPrefix, RequisitionAWFSequence awfseq,
                    Organization organization) throws SystemException
    {
        int i = 1;
        while (true)
        {
            // Step prefix extends the sequence prefix, for example "ReqAWF.1.Sequence.1.Step.1.".
            // Only a missing or empty Type ends the step list.
            String prefix = parentPrefix + STEP + "." + i + ".";
            String stepType = null;
            String aspect = null;

            try
            {
                stepType = awfspec.getString(prefix + STEPTYPE);
            }
            catch (MissingResourceException ex)
            {
                break;
            }

            if ((stepType == null) || (stepType.length() == 0))
            {
                break;
            }

            try
            {
                // Aspect is optional. When it is missing the exception is only logged at debug
                // level, and null is passed on and stored on the step.
                aspect = awfspec.getString(prefix + STEPASPECT);
            }
            catch (MissingResourceException ex)
            {
                Logger.debug(this, ex.getMessage(), ex);
            }


            // Each step handler returns quietly when its own keys or lookups fail, and an unknown
            // type is logged. In every case the loop continues with the next step number.
            if (stepType.equals(STEPTYPE_USER))
            {
                createAWFStep_User(awfspec, prefix, awfseq, organization, aspect);
            }
            else if (stepType.equals(STEPTYPE_ROLE))
            {
                createAWFStep_Role(awfspec, prefix, awfseq, organization, aspect);
            }
            else if (stepType.equals(STEPTYPE_RELATIVE))
            {
                createAWFStep_Relative(awfspec, prefix, awfseq, organization, aspect);
            }
            else
            {
                Logger.log(LogScope.ERROR, "requisition", this,
                                "requisition.Error",
                                "Unsupported step type '" + stepType + "' .");
            }

            i++;
        }
    }

    /**
     * Processes descriptions of AWF steps of type 'user'.
     * 
     * @param prefix AWF step prefix (including trailing '.')
     * @param awfseq AWF sequence
     * @param organization Parent organization
     * @param aspect Aspect
     */
    private void createAWFStep_User(ResourceBundle awfspec, String prefix, RequisitionAWFSequence awfseq,
                    Organization organization, String aspect) throws SystemException
    {
        String login = null;

        try
        {
            // A missing or empty User key drops this step without any log entry.
            login = awfspec.getString(prefix + STEP_USER);
        }
        catch (MissingResourceException ex)
        {
            return;
        }

        if ((login == null) || (login.length() == 0))
        {
            return;
        }

        // The login is resolved in the parent organization's domain, so a user from another domain
        // is not found and no step is created.
        User user = getUserByLogin(login, organization.getDomain());
        if (user == null)
        {
            return;
        }

        // The step is created only after the user is resolved, so a failed lookup never leaves an
        // empty step in the sequence.
        RequisitionAWFStep awfstep = createAWFStep(awfseq);
        if (awfstep == null)
        {
            return;
        }

        awfstep.setUser(user);
        awfstep.setAspect(aspect);
    }

    /**
     * Processes descriptions of AWF steps of type 'role'.
     * 
     * @param prefix AWF step prefix (including trailing '.')
     * @param awfseq AWF sequence
     * @param organization Parent organization
     * @param aspect Aspect
     */
    private void createAWFStep_Role(ResourceBundle awfspec, String prefix, RequisitionAWFSequence awfseq,
                    Organization organization, String aspect) throws SystemException
    {
        String role = null;
        String department = null;
        String costcenter = null;

        try
        {
            // Role is required. Department and CostCenter are each optional, but at least one must
            // be present.
            role = awfspec.getString(prefix + STEP_ROLE);
        }
        catch (MissingResourceException ex)
        {
            return;
        }

        if ((role == null) || (role.length() == 0))
        {
            return;
        }

        try
        {
            department = awfspec.getString(prefix + STEP_DEPARTMENT);
        }
        catch (MissingResourceException ex)
        {
            Logger.debug(this, ex.getMessage(), ex);
        }

        try
        {
            costcenter = awfspec.getString(prefix + STEP_COSTCENTER);
        }
        catch (MissingResourceException ex)
        {
            Logger.debug(this, ex.getMessage(), ex);
        }

        // Empty strings are turned into null so that an empty key behaves like a missing one in
        // the choice below.
        if ((costcenter != null) && (costcenter.length() == 0))
        {
            costcenter = null;
        }

        if ((department != null) && (department.length() == 0))
        {
            department = null;
        }

        UserGroup group = null;

        // Department takes precedence: when both keys are given, CostCenter is ignored. For
        // example, Role=Approver with Department=D1 and CostCenter=C1 looks up the role only in
        // D1.
        if (department != null)
        {
            Department dep = getDepartment(department, organization);
            if (dep == null)
            {
                return;
            }
            group = getRole(role, dep);
            if (group == null)
            {
                return;
            }
        }
        else if (costcenter != null)
        {
            CostCenter cc = getCostCenter(costcenter, organization);
            if (cc == null)
            {
                return;
            }
            group = getRole(role, cc);
            if (group == null)
            {
                return;
            }
        }
        else
        {
            // Neither department nor cost center was given, so the step is dropped without
            // logging.
            return;
        }

        // As with user steps, the step is created only after the role group is resolved.
        RequisitionAWFStep awfstep = createAWFStep(awfseq);
        if (awfstep == null)
        {
            return;
        }

        awfstep.setRole(group);
        awfstep.setAspect(aspect);
    }

    /**
     * Processes descriptions of AWF steps of type 'relative'.
     * 
     * @param prefix AWF step prefix (including trailing '.')
     * @param awfseq AWF sequence
     * @param organization Parent organization
     * @param aspect Aspect
     */
    private void createAWFStep_Relative(ResourceBundle awfspec, String prefix, RequisitionAWFSequence awfseq,
                    Organization organization, String aspect) throws SystemException
    {
        String masterrole = null;
        String path = null;

        try
        {
            // Both keys are read in one try block, so a missing MasterRole or a missing
            // RelativePath drops the step silently.
            masterrole = awfspec.getString(prefix + STEP_MASTERROLE);
            path = awfspec.getString(prefix + STEP_RELATIVEPATH);
        }
        catch (MissingResourceException ex)
        {
            return;
        }

        if ((masterrole == null) || (masterrole.length() == 0))
        {
            return;
        }

        if ((path == null) || (path.length() == 0))
        {
            return;
        }

        String relativePath = null;

        // The configured path is matched exactly against the two allowed values, and the matching
        // value is stored on the step.
        if (path.equals(STEP_RELATIVEPATH_THIS))
        {
            relativePath = "this";
        }
        else if (path.equals(STEP_RELATIVEPATH_PARENT))
        {
            relativePath = "parent";
        }
        else
        {
            Logger.log(LogScope.ERROR, "requisition", this,
                            "requisition.Error",
                            "Unsupported relative path expression '" + path + "' .");
            return;
        }

        // The master role is looked up at organization level, unlike the department and cost
        // center roles used by role steps.
        UserGroup group = getMasterRole(masterrole, organization);

        if (group == null)
        {
            return;
        }

        RequisitionAWFStep awfstep = createAWFStep(awfseq);
        if (awfstep == null)
        {
            return;
        }

        // The step stores the master role together with the path, rather than a concrete user or
        // group.
        awfstep.setRelative(group, relativePath);
        awfstep.setAspect(aspect);
    }


    /**
     * Fetches a master role.
     * 
     * @param name Role ID
     * @param organization Organization
     * @return Master role
     */
    private UserGroup getMasterRole(String name, Organization organization) throws SystemException
    {
        // Returns null when the role does not exist; callers treat null as a reason to skip the
        // step.
        UserGroup r = orgRoleMgr.getRoleByID(organization, name);
        if (r == null)
        {
            Logger.log(LogScope.ERROR, "requisition", this,
                            "requisition.Error",
                            "Master role '" + name + "' could not be found.");
        }
        return r;
    }

    /**
     * Fetches a role from a department.
     * 
     * @param name Role ID
     * @param department Department
     * @return Role
     */
    private UserGroup getRole(String name, Department department) throws SystemException
    {
        // Role lookup scoped to one department; the error message names the department ID to
        // locate the failing entry.
        UserGroup r = orgRoleMgr.getDepartmentRoleByID(name, department);
        if (r == null)
        {
            Logger.log(LogScope.ERROR, "requisition", this,
                            "requisition.Error",
                            "Role '" + name + "' could not be found in department '" + department.getID() + "'.");
        }
        return r;
    }

    /**
     * Fetches a role from a cost center.
     * 
     * @param name Role ID
     * @param costcenter Cost center
     * @return Role
     */
    private UserGroup getRole(String name, CostCenter costcenter) throws SystemException
    {
        // Cost center counterpart of the department lookup above, with the same null-on-failure
        // contract.
        UserGroup r = orgRoleMgr.getCostCenterRoleByID(name, costcenter);
        if (r == null)
        {
            Logger.log(LogScope.ERROR, "requisition", this,
                            "requisition.Error",
                            "Role '" + name + "' could not be found in costcenter '" + costcenter.getID() + "'.");
        }
        return r;
    }

    /**
     * Fetches a user by its login.
     * 
     * @param login
     * @param domain Domain
     * @return User
     */
    private User getUserByLogin(String login, Domain domain) throws SystemException
    {
        // Logs an error on failure and returns null; createAWFStep_User then drops the step.
        User r = userMgr.getUserByLogin(login, domain);
        if (r == null)
        {
            Logger.log(LogScope.ERROR, "requisition", this,
                            "requisition.Error",
                            "User with login '" + login + "' could not be found.");
        }
        return r;
    }

    /**
     * Creates an AWF step.
     * 
     * @param seq AWF sequence
     * @return AWF step
     */
    private RequisitionAWFStep createAWFStep(RequisitionAWFSequence seq) throws SystemException
    {
        RequisitionAWFStep r = null;
        try
        {
            // A CreateException is turned into a logged error and a null result, so one failed
            // step does not abort initialization.
            r = awfMgr.createAWFStep(seq);
        }
        catch (CreateException ex)
        {
            Logger.log(LogScope.ERROR, "requisition", this,
                            "requisition.Error",
                            "AWF Step could not be created: " + ex.getMessage());
        }
        return r;
    }

    /**
     * Creates an AWF sequence.
     * 
     * @param value Minimum price as string
     * @param currency Currency ID
     * @param def AWF definition
     * @return AWF sequence
     */
    private RequisitionAWFSequence createAWFSequence(String value, String currency, RequisitionAWFDefinition def)
                    throws SystemException
    {
        Money minprice = null;
        try
        {
            // The price is parsed before any sequence is created. An invalid value or currency
            // returns null early, so no sequence without a minimum price is persisted.
            minprice = new Money(currency, value);
        }
        catch (IllegalArgumentException ex)
        {
            Logger.log(LogScope.ERROR, "requisition", this,
                            "requisition.Error",
                            "AWF Sequence could not be created: " + ex.getMessage());
            return null;
        }

        RequisitionAWFSequence r = null;
        try
        {
            // A CreateException here is logged and leaves r null, which makes the caller skip this
            // sequence's steps.
            r = awfMgr.createAWFSequence(def);
        }
        catch (CreateException ex)
        {
            Logger.log(LogScope.ERROR, "requisition", this,
                            "requisition.Error",
                            "AWF Sequence could not be created: " + ex.getMessage());
        }

        if (r != null)
        {
            // The minimum price is set only on a sequence that was actually created.
            r.setMinimumPrice(minprice);
        }

        return r;
    }

    /**
     * Creates an AWF definition.
     * 
     * @param id Display ID
     * @param owner AWF definition'S Owner
     * @param definitiontype Definition type
     * @return AWF definition
     */
    private RequisitionAWFDefinition createAWFDefinition(String id, PersistentObject owner, int definitiontype)
                    throws SystemException
    {
        RequisitionAWFDefinition r = null;
        try
        {
            // The int type taken from the mapping table is stored on the new definition and later
            // reused by createActiveAWFAssignment.
            r = awfMgr.createAWFDefinition(id, owner);
            r.setType(definitiontype);
        }
        catch (CreateException ex)
        {
            // Creation failures are logged with the configured ID and yield null; createAWFs then
            // skips localization and sequences.
            Logger.log(LogScope.ERROR, "requisition", this,
                            "requisition.Error",
                            "AWF Definition '" + id + "' could not be created: " + ex.getMessage());
        }

        return r;
    }

    /**
     * Returns an AWF definition.
     * 
     * @param id Display ID
     * @param owner AWF definition's Owner
     * @return AWF definition
     */
    private RequisitionAWFDefinition getAWFDefinition(String id, Domain owner) throws SystemException
    {
        RequisitionAWFDefinition r = null;

        // The definition is found by domain and ID; note the argument order differs from
        // createAWFDefinition.
        r = awfMgr.getAWFDefinitionByID(owner, id);
        if (r == null)
        {
            Logger.log(LogScope.ERROR, "requisition", this,
                            "requisition.Error",
                            "AWF Definition '" + id + "' could not be found.");
        }

        return r;
    }

    /**
     * Sets an AWF assignment.
     * 
     * @param obj owner of the AWF assignment
     * @param awfdef AWF definition
     */
    private void createActiveAWFAssignment(PersistentObject obj, RequisitionAWFDefinition awfdef)
                    throws SystemException
    {
        try
        {
            // The definition's own stored type is passed as the assignment type, so it always
            // matches the "Type" key the definition was created with.
            awfMgr.setActiveAWFDefinition(obj, awfdef, awfdef.getType());
        }
        catch (CreateException ex)
        {
            // A failed activation is logged, and the remaining assignments are still processed.
            Logger.log(LogScope.ERROR, "requisition", this,
                            "requisition.Error",
                            "AWF Definition '" + awfdef.getID() + "' could not be activated: "
                                            + ex.getMessage());
        }
    }

    /**
     * Gets a desired CostCenter
     * 
     * @param costcenter ID
     * @param organization
     * @return CostCenter
     */
    private CostCenter getCostCenter(String costcenter, Organization organization) throws SystemException
    {
        CostCenter r = null;

        // Cost centers are looked up by ID within the given organization.
        r = orgStructMgr.getCostCenterByID(costcenter, organization);
        if (r == null)
        {
            Logger.log(LogScope.ERROR, "requisition", this,
                            "requisition.Error",
                            "Cost center '" + costcenter + "' could not be found.");
        }

        return r;
    }

    /**
     * Gets a desired department
     * 
     * @param department ID
     * @param organization
     * @return department
     */
    private Department getDepartment(String department, Organization organization) throws SystemException
    {
        Department r = null;

        // Departments are looked up by ID within the given organization, the same way as cost
        // centers.
        r = orgStructMgr.getDepartmentByID(department, organization);
        if (r == null)
        {
            Logger.log(LogScope.ERROR, "requisition", this,
                            "requisition.Error",
                            "Department '" + department + "' could not be found.");
        }

        return r;
    }

    /**
     * Gets a desired Commodity Group
     * 
     * @param commodityGroup ID
     * @param organization
     * @return Commodity Group
     */
    private CommodityGroup getCommodityGroup(String commodityGroup, Organization organization)
                    throws SystemException
    {

        CommodityGroup r = null;

        // Commodity groups are resolved through the organization's domain instead of the
        // organization object itself.
        r = cgMgr.getCommodityGroupByID(organization.getDomain(), commodityGroup);
        if (r == null)
        {
            Logger.log(LogScope.ERROR, "requisition", this,
                            "requisition.Error",
                            "CommodityGroup '" + commodityGroup + "' could not be found.");
        }

        return r;
    }

    /**
     * Returns an organization.
     * 
     * @param organization
     * @return Organization
     */
    private Organization getOrganization(String organization, Domain parent) throws SystemException
    {
        Organization r = null;

        // Organizations are looked up by ID alone. Callers treat a null result as a reason to skip
        // the current entry.
        r = orgStructMgr.getOrganizationByID(organization);
        if (r == null)
        {
            Logger.log(LogScope.ERROR, "requisition", this,
                            "requisition.Error",
                            "Organization '" + organization + "' could not be found.");
        }

        return r;
    }


    /**
     * Returns a domain of a specific name.
     * 
     * @param name
     * @return Domain
     */
    private Domain getDomain(String name) throws SystemException
    {
        // Used only by the assignment pass, to find the domain that holds the referenced
        // definition.
        Domain r = domainMgr.getDomainByName(name);
        if (r == null)
        {
            Logger.log(LogScope.ERROR, "requisition", this,
                            "requisition.Error",
                            "Domain '" + name + "' could not be found.");
            return null;
        }

        return r;
    }

    /**
     * Returns the resource bundle for a property file.
     * 
     * @param propertyFile
     * @return resources instance
     */
    private ResourceBundle getParameterBundle(String propertyFile)
    {
        try
        {
            // Loaded for the default locale. A MissingResourceException is logged and null is
            // returned, which makes prepare fail.
            ResourceBundle bundle = ResourceBundle.getBundle(propertyFile);
            return bundle;
        }
        catch (MissingResourceException ex)
        {
            Logger.log(LogScope.ERROR, "requisition", this,
                            "requisition.Error",
                            "Resource file " + propertyFile + " not found.");
        }
        return null;
    }

}
