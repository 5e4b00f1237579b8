/*
 * Builds Guava predicates for filtering pagelet-model elements by page or component, by
 * system-managed flag, by the object or context type of a context object relation, and by
 * qualified name. Each getter returns a new predicate. The two context-object-relation getters
 * fall back to an always-true predicate for a null or empty string, which is how the repository
 * returns all relations for a blank object type.
 */
package com.cyrinor.component.pmc.capi.model;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.cyrinor.beehive.emf.core.ReferenceableElement;
import com.cyrinor.component.pmc.capi.definition.pagelet.ComposabilityDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelation;
import com.cyrinor.component.pmc.capi.definition.pagelet.LifeCycleDefinition;

import java.util.Collection;

public enum PageletModelPredicates {
	INSTANCE;

	public Predicate<? super ComposabilityDefinition> getPagePredicate() {
		return new Predicate<ComposabilityDefinition>() {

			@Override
			public boolean apply(ComposabilityDefinition cd) {
				return cd.isPage();
			}

		};
	}

	/**
	 * This negates getPagePredicate, so the two split any collection into disjoint page and
	 * component parts.
	 */
	public Predicate<? super ComposabilityDefinition> getComponentPredicate() {
		return new Predicate<ComposabilityDefinition>() {

			@Override
			public boolean apply(ComposabilityDefinition cd) {
				return !cd.isPage();
			}

		};
	}

	public <U extends ContentEntryPointDefinition> Predicate<? super ContextObjectRelation<U>> getCorObjectTypePredicate(
			final String objectType, Class<U> clazz) {
		// Example: objectType "product" accepts a relation whose object type is "Product"; a
		// relation with a null object type throws when tested.
		if (objectType != null && objectType.length() > 0) {
			return new Predicate<ContextObjectRelation<U>>() {

				@Override
				public boolean apply(ContextObjectRelation<U> cor) {
					return cor.getObjectType().equalsIgnoreCase(objectType);
				}

			};
		}
		return Predicates.alwaysTrue();
	}

	public <U extends ContentEntryPointDefinition> Predicate<? super ContextObjectRelation<U>> getCorContextTypePredicate(
			final String contextType, Class<U> clazz) {
		// Unlike the object-type check, this one is case-sensitive and uses contains rather than
		// equality.
		if (contextType != null && contextType.length() > 0) {
			return new Predicate<ContextObjectRelation<U>>() {

				@Override
				public boolean apply(ContextObjectRelation<U> cor) {
					return cor.getContextType().contains(contextType);
				}

			};
		}
		return Predicates.alwaysTrue();
	}
	
	public Predicate<? super LifeCycleDefinition> getSystemManagedPredicate() {
		return new Predicate<LifeCycleDefinition>() {

			@Override
			public boolean apply(LifeCycleDefinition lcd) {
				return lcd.isSystemManaged();
			}

		};
	}

	public Predicate<? super LifeCycleDefinition> getNonSystemManagedPredicate() {
		return new Predicate<LifeCycleDefinition>() {

			@Override
			public boolean apply(LifeCycleDefinition lcd) {
				return !lcd.isSystemManaged();
			}

		};
	}

    public Predicate<? super ReferenceableElement> getQualifiedNamePredicate(final Collection<String> qualifiedNames)
    {
        return new Predicate<ReferenceableElement>() {

            @Override
            public boolean apply(ReferenceableElement cpt)
            {
                // A null collection accepts only elements whose qualified name is null, while an
                // empty collection accepts nothing.
                if(qualifiedNames != null)
                    return qualifiedNames.contains(cpt.getQualifiedName());
                else
                    return cpt.getQualifiedName() == null;

            }
        };
    }

}
