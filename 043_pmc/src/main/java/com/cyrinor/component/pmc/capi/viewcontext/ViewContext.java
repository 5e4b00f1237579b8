package com.cyrinor.component.pmc.capi.viewcontext;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.util.Describable;
import com.cyrinor.beehive.core.capi.util.Nameable;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelation;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameterCtnr;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.viewcontext.assignment.PageletEntryPointViewContextAssignment;

import java.util.Collection;

/**
 * ViewContexts bind {@link PageletEntryPoint}s to domain objects.
 * <p>
 * A view context holds view context object assignments that assign {@link PageletEntryPoint}s to domain objects. If the
 * view context's domain or its domain's fallbacks do not have a view context assignment for a
 * {@link PageletEntryPoint}, then the {@link PageletEntryPoint} domain fallbacks are search. If this does not result in
 * a {@link PageletEntryPointViewContextAssignment}, then the default jsp is taken.
 * <p>
 * Each view context object assignment holds a ordered list of definitions
 * ({@link PageletEntryPointViewContextDefinitionAssignment}). The order of the list
 * denotes the priority in which the actual location is searched. If the first definition can not be realized at the
 * current request, e.g. because the right business context is not set, then the second element is taken. If no
 * realizable element can be found the fall back domains are searched for the very same {@link PageletEntryPoint}
 * assignment. If no further {@link PageletEntryPointViewContextAssignment} can be found, then the default jsp is taken.
 * <p>
 * A {@link ViewContext} is created by a {@link ViewContextTemplateDecorator} that denotes to which kind of objects
 * (context object) this {@link View} can be bound. The context object is typically a business object that indicates what
 * object is related to the view. Examples are a category, product, or information page.
 * 
 * 
 */
public interface ViewContext extends ConfigurationParameterCtnr, Nameable, Describable
{

    /**
     * allways required
     * 
     * @return context object relation definition
     */
    public ContextObjectRelation<? extends ContentEntryPointDefinition> getContextObjectRelation();

    /**
     * Pagelet entry points reached through domain fallbacks, searched when this view context's
     * domain has no assignment of its own.
     */
    public Collection<? extends PageletEntryPoint> getPageletEntryPointFallbacks();

    /**
     * Looks up a single fallback entry point by its id; callers should expect no match when no
     * fallback domain defines that id.
     */
    public PageletEntryPoint getPageletEntryPointFallback(String pepId);

    /**
     * View context assignments taken from fallback domains, consulted in order after the local
     * assignments fail to produce a realizable definition.
     */
    public Collection<? extends PageletEntryPointViewContextAssignment> getPageletEntryPointViewContextAssignmentFallbacks();

    /**
     * Generates a collection of PEP that in some way or another is related to the view context. This means that the list
     * of PEP returned by this method is built upon the object assignments or what ever an implementation wishes as
     * input source to determine if a view context needs to be even techincally involved. Thus the context can be
     * switched on or off immediately as soon as such a pep becomes part or not part of the regular program flow. System
     * PEP and system PEP Declarations are not included in this set.
     * 
     * The collection will never contain any 'fallback pep elements'.
     * 
     * @return a collection of PEP that in some way are relevant to the view context.
     */
    public Collection<PageletEntryPoint> getPageletEntryPoints();

    /**
     * Generates a collection of PEP that in some way or another are related to the view context for the sepecified
     * business object.. This means that the list of PEPs returned by this method is built upon the object assignments or
     * what ever an implementation wishes as input source to determine if a view context needs to be even techincally
     * involved. Thus the context can be switched on or off immediately as soon as such a pep becomes part or not part of
     * the regular program flow. System PEP and system PEP Declarations are not included in this set.
     * 
     * The collection will never contain any 'fallback pep elements'.
     * 
     * @param contextObject
     *            the object to use for filtering the returned pep accordingly. When null is passed in, this method
     *            returns the same collection as getPageletEntryPoints().
     * 
     * @return a collection of PEP that in some way are relevant to the view context.
     */
    public Collection<PageletEntryPoint> getPageletEntryPoints(PersistentObject contextObject);

    /**
     * A view context reference is a light weight object that contains the view context id and it's domain name. For the
     * latter restricted view contexts do not contain this information
     * 
     * @return view context reference containing view context id and domain name
     */
    public ViewContextReference getViewContextReference();

    /**
     * @return id of view context
     */
    public String getId();

    /**
     * @return display name in current locale
     */
    public String getDisplayName();

    /**
     * @param locale locale parameter of requested locale
     * @return display name in requested locale
     */
    public String getDisplayName(LocaleInformation locale);

    /**
     * sets display name in passed locale
     * 
     * @param value
     * @param locale
     */
    public void setDisplayName(String value, LocaleInformation locale);

    /**
     * @return description in current locale
     */
    public String getDescription();

    /**
     * @param locale
     * @return description in requested locale
     */
    public String getDescription(LocaleInformation locale);

    /**
     * sets description in passed locale
     * 
     * @param value
     * @param locale
     */
    public void setDescription(String value, LocaleInformation locale);

    /**
     * @return if view context represents a page
     */
    public boolean isPage();

    /**
     * true | false | null | 0 | 1
     * 
     * 0 :the user explicitely removed the context 1 :the user explicitely added context null :the context is inherited
     * by the parent true :the context is enabled because one of the elements or predecessors has a realization false :
     * the context is disabled because none of the elements or predecessors has a realization
     * 
     * if no filter is set then the context inheristance is considered.
     */
    public boolean isSystemManaged();
}
