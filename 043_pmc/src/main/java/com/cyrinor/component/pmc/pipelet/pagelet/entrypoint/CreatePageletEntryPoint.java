package com.cyrinor.component.pmc.pipelet.pagelet.entrypoint;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.emf.core.util.ResourceSetIdentifiableHelper;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointMgr;

import javax.inject.Inject;

/**
 * The CreatePageletEntryPoint pipelet creates a new instance of
 * {@link PageletEntryPoint} for a domain.
 * 
 */
public class CreatePageletEntryPoint extends Pipelet
{

    /**
     * The domain into which the PageletEntryPoint is to be installed.
     */
    public static final String DN_DOMAIN = "Domain"; //$NON-NLS-1$

    /**
     * The ID of the new PageletEntryPoint object to be created.
     */
    public static final String DN_ID = "ID"; //$NON-NLS-1$

    /**
     * The newly created PageletEntryPoint object.
     */
    public static final String DN_PAGELET_ENTRY_POINT = "PageletEntryPoint"; //$NON-NLS-1$

    /**
     * The error code for the problem.
     */
    public static final String DN_ERROR_CODE = "ErrorCode"; //$NON-NLS-1$

    /**
     *  The PageletEntryPoint already exists in the domain.
     */
    public static final String ALLREADY_EXISTING = "1"; //$NON-NLS-1$

    /**
     * The definition for the pagelet model cannot be found. 
     */
    public static final String MODEL_NOT_EXISTING = "2"; //$NON-NLS-1$

    /**
     * Defines, if a page or a component is concerned.
     */
    public static final String CN_IS_PAGE = "IsPage"; //$NON-NLS-1$

    /**
     * Set once in init from the IsPage configuration; it decides whether page or component
     * definitions are looked up.
     */
    private boolean cfg_isPage = false;

    /**
     * The selected qualified name of the pagelet model.
     */
    public static final String DN_DEFINITION_QUALIFIED_NAME = "DefinitionQualifiedName"; //$NON-NLS-1$

    /**
     * The model repository to be used.
     */
    public static final String DN_PAGELETMODELREPOSITORY = "PageletModelRepository"; //$NON-NLS-1$

    @Inject
    private PageletEntryPointMgr mgr;


    /**
     * Exit 1 puts the new entry point into the dictionary; exit 2 sets ErrorCode to
     * MODEL_NOT_EXISTING or ALLREADY_EXISTING.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        ContentEntryPointDefinition model = null;

        final String definitionQualifiedName = (String)dict.getRequired(DN_DEFINITION_QUALIFIED_NAME);

        final PageletModelRepository pageletModelRepository = (PageletModelRepository)dict
                        .getRequired(DN_PAGELETMODELREPOSITORY);

        // The model is resolved before ID and Domain are read, so an unknown definition exits with
        // 2 even when those entries are missing.
        model = getModel(pageletModelRepository, definitionQualifiedName);

        if (model == null)
        {
            Logger.debug(
                            this,
                            "The given qualified name '{}' does not lead to a valid model instance for context '{}'.", //$NON-NLS-1$
                            definitionQualifiedName, pageletModelRepository.toString());
            dict.put(DN_ERROR_CODE, MODEL_NOT_EXISTING);
            return 2;
        }

        final String id = (String)dict.getRequired(DN_ID);
        final Domain domain = (Domain)dict.getRequired(DN_DOMAIN);
        // The duplicate check is scoped by domain, ID and the resource set derived from the
        // qualified name.
        final String rSet = ResourceSetIdentifiableHelper.INSTANCE.getResourceSetId(definitionQualifiedName);
        if (mgr.getPageletEntryPointByID(domain, id, rSet) != null)
        {
            Logger.debug(this, "PageletEntryPoint with new id '{}' already exists in domain '{}'.", id, //$NON-NLS-1$
                            domain.getDomainName());
            // PepId already exists, leave through the error exit.
            dict.put(DN_ERROR_CODE, ALLREADY_EXISTING);
            return 2;
        }

        final PageletEntryPoint pep = this.mgr.createPageletEntryPoint(domain, definitionQualifiedName, id);
        dict.put(DN_PAGELET_ENTRY_POINT, pep);

        return 1;
    }


    @Override
    public void init() throws PipelineInitializationException
    {
        // The key must be present even when its value is meant to be false.
        if (!getConfiguration().containsKey(CN_IS_PAGE))
        {
            throw new PipelineInitializationException(
                            "Mandatory input parameter 'IsPage' not available in the configuration of this pipelet's instance."); //$NON-NLS-1$
        }

        // Only the string "true", ignoring case, enables page mode; any other value gives false.
        cfg_isPage = Boolean.valueOf((String)getConfiguration().get(CN_IS_PAGE));
    }


    private ContentEntryPointDefinition getModel(PageletModelRepository pageletModel, String definitionQualifiedName)
    {
        if (cfg_isPage)
        {
            return pageletModel.getPageEntryPointDefinition(definitionQualifiedName);
        }

        return pageletModel.getComponentEntryPointDefinition(definitionQualifiedName);
    }

}
