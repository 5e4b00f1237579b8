package com.cyrinor.component.pmc.pipelet.viewcontext;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.emf.core.util.ResourceSetIdentifiableHelper;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelation;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContextMgr;

import javax.inject.Inject;

/**
 * Creates a new view context with the given unique ID. The ID is relative to the resource set of the given context
 * object relation. That means that it is only checked that there is no other view context with the same ID in this
 * resource set. If there is a view context with this ID in another resource set this view context is not found.<br>
 * The creation of a new view context is only possible if no view context with the given ID exists in this resource set.
 * For the other case the pipelet ends in the error port.<br>
 * The new view context is put into the pipeline dictionary under the entry name 'ViewContext'.<br>
 * The resource set of the context object relation and same domain where the pipelet {@link GetViewContextByID} searches
 * for the view context has to be handed over.<br>
 *
 */
public class CreateViewContext extends Pipelet
{
    // ----- Dictionary names -----
    public static final String DN_CONTENT_VIEW = "ViewContext";
    public static final String DN_ID = "ID";
    public static final String DN_DOMAIN = "Domain";
    public static final String DN_CONTEXT_OBJECT_RELATION = "ContextObjectRelation";
    public static final String DN_ERROR_CODE = "ErrorCode";
    public static final String DN_PAGELETMODELREPOSITORY = "PageletModelRepository";

    // ----- Error codes or export status strings -----
    public static final String ERROR_VIEWCONTEXT_EXISTS = "1";

    @Inject
    private ViewContextMgr viewContextMgr;

    /**
     * Executes the pipelet.
     *
     * @param dict pipeline dictionary
     * @return next port
     */
    @Override
    public int execute(final PipelineDictionary dict)
    {
        final ContextObjectRelation contextObjectRelation = (ContextObjectRelation) dict.getRequired(DN_CONTEXT_OBJECT_RELATION);

        final Domain domain = (Domain) dict.getRequired(DN_DOMAIN);

        final String id = (String) dict.getRequired(DN_ID);
        final PageletModelRepository pageletModelRepository = (PageletModelRepository) dict.getRequired(DN_PAGELETMODELREPOSITORY);
        // The duplicate check is scoped to this resource set, so the same ID in another resource
        // set does not block creation.
        final String rSet = ResourceSetIdentifiableHelper.INSTANCE.getResourceSetId(contextObjectRelation);
        // The lookup uses only the given domain, not domains that share content with it.
        final ViewContext viewContext = viewContextMgr.getViewContextByID(id, rSet, domain);
        // An existing view context leads to the error port with ErrorCode "1"; nothing is created
        // or changed.
        if (viewContext != null) {
            Logger.debug(this, "ViewContext with the id '{}' already exists in domain '{}'.", id, domain.getDomainName());
            dict.put(DN_ERROR_CODE, ERROR_VIEWCONTEXT_EXISTS);
            return PIPELET_ERROR;
        }

        // The check and the creation are two separate calls, so the existence test alone does not
        // stop two concurrent runs from both creating the same ID.
        dict.put(DN_CONTENT_VIEW, viewContextMgr.createViewContext(id, contextObjectRelation, domain, pageletModelRepository));
        return PIPELET_NEXT;
    }
}
