package com.cyrinor.component.pmc.validation.internal.ormvalidator;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.component.pmc.capi.pagelet.assignment.AbstractPageletAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPO;
import com.cyrinor.component.validation.capi.ormvalidator.ObjectListener;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

import javax.inject.Inject;

/**
 * This validation listener support changes for {@link AbstractPageletAssignmentPO}. If one of the
 * AbstractPageletAssignmentPO of a {@link com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignableTemplate}
 * changes, all {@link AbstractPageletAssignmentPO}s of the same
 * {@link com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignableTemplate} will be validated. This is
 * accomplished by marking the {@link
 * com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignableTemplate}s as the validation objects for all
 * updated or deleted {@link AbstractPageletAssignmentPO}s.
 */
public class PageletAssignmentObjectListener implements ObjectListener {

    @Inject
    private ORMMgr mgr;

    @Override
    public Collection<? extends ORMObjectFactory> getFactories() {
        final ORMObjectFactory apa = mgr.getORMEngine().getFactory(AbstractPageletAssignmentPO.class);
        final ORMObjectFactory spa = mgr.getORMEngine().getFactory(SlotPageletAssignmentPO.class);
        // the slot assignment class plus all concrete subclasses of the abstract assignment class
        final Collection<ClassDescription> ret = new HashSet<>(Collections.singleton(spa.getClassDescription()));
        // The result is a HashSet, so a class description reached by more than one path is
        // registered only once.
        traverse(apa.getClassDescription(), ret);
        // Collections2.transform returns a lazy view, so the factory lookup runs each time the
        // result is iterated, not once here.
        return Collections2.transform(ret, filter(mgr.getORMEngine()));
    }

    @Override
    public ORMObject getValidationObject(ORMObject object) {
        // Both assignment kinds redirect validation to their target template. Other objects yield
        // null.
        if (object instanceof AbstractPageletAssignmentPO) {
            return (ORMObject) ((AbstractPageletAssignmentPO) object).getTo();
        } else if (object instanceof SlotPageletAssignmentPO) {
            return ((SlotPageletAssignmentPO) object).getTo();
        }
        return null;
    }

    /**
     * Despite its name, this maps each class description to its ORM factory and drops nothing.
     */
    private Function<ClassDescription, ORMObjectFactory> filter(final ORMEngine engine) {
        return new Function<ClassDescription, ORMObjectFactory>() {
            @Override
            public ORMObjectFactory apply(ClassDescription cd) {
                return engine.getFactory(cd.getPersistentClass());
            }
        };
    }

    /**
     * Walks the class description tree depth first. Abstract classes are only descended into and
     * never added, because only concrete classes can have persisted instances. Leaf classes end up
     * in the result.
     */
    private void traverse(ClassDescription parent, Collection<ClassDescription> current) {
        for (ClassDescription cd : parent.getSubclassDescriptions()) {
            if (cd.isAbstract()) {
                traverse(cd, current);
            } else {
                current.add(cd);
            }
        }
    }
}
