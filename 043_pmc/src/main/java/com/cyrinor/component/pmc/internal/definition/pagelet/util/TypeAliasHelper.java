/*
 * Expands query parameter values so that each type-alias container is followed directly by its own
 * aliases. A plain Iterator is wrapped in a lazy flattening iterator, and an Iterable is copied
 * through the same iterator into an ImmutableSet. Any other input is returned unchanged. The
 * expansion goes one level deep only: aliases of an alias are not expanded.
 */
package com.cyrinor.component.pmc.internal.definition.pagelet.util;

import com.google.common.collect.ImmutableSet;
import com.cyrinor.beehive.core.capi.query.processor.QueryParameterHandler;
import com.cyrinor.beehive.emf.core.BaseElement;
import com.cyrinor.component.pmc.capi.definition.pagelet.TypeAliasCtnr;

import java.util.Collection;
import java.util.Iterator;

/**
 * Implementation of query parameter handler which takes a collection of parameters and converts it into another
 * collection containing also the type aliases of the parameters
 */
public class TypeAliasHelper implements QueryParameterHandler
{
    /** {@inheritDoc} */
    @Override
    @SuppressWarnings("unchecked")
    public Object process(final Object input)
    {
        // Iterator is tested before Iterable, and the wrapper reads from the caller's iterator
        // only as it is consumed.
        if (input instanceof Iterator)
        {
            return new AsIterator<>((Iterator<TypeAliasCtnr<BaseElement>>)input);
        }
        if (input instanceof Iterable)
        {
            final Iterable<TypeAliasCtnr<BaseElement>> ret =
                            new Iterable<TypeAliasCtnr<BaseElement>>()
                            {
                                public Iterator<TypeAliasCtnr<BaseElement>> iterator()
                                {
                                    return new AsIterator<>(
                                                    ((Iterable<TypeAliasCtnr<BaseElement>>)Iterable.class.cast(input))
                                                                    .iterator());
                                }
                            };

            // copyOf drains the flattening iterator at once, keeps first-seen order, and drops any
            // element equal to one already added, such as an alias reached from two containers.
            return ImmutableSet.copyOf(ret);
        }
        return input;
    }

    private final class AsIterator<T extends BaseElement>
                    implements Iterator<TypeAliasCtnr<T>>

    {
        private Iterator<TypeAliasCtnr<T>> delegate;
        /**
         * Non-null only while the aliases of the most recently returned container are being handed
         * out.
         */
        private Iterator<? extends TypeAliasCtnr<T>> subIterator;

        public AsIterator(Iterator<TypeAliasCtnr<T>> delegate)
        {
            this.delegate = delegate;
        }

        /** {@inheritDoc} */
        @Override
        public boolean hasNext()
        {
            if (subIterator != null && subIterator.hasNext())
            {
                return true;
            }
            // Clearing this once the aliases are exhausted is what lets next return to the
            // delegate.
            subIterator = null;
            return delegate.hasNext();
        }

        /** {@inheritDoc} */
        @Override
        public TypeAliasCtnr<T> next()
        {
            // next expects hasNext to be called first, because an exhausted subIterator is cleared
            // only in hasNext.
            if (subIterator != null)
            {
                return subIterator.next();
            }
            TypeAliasCtnr<T> ret = delegate.next();
            Collection<? extends TypeAliasCtnr<T>> aliases = ret.<T> getTypeAliases();
            // Example: container A with aliases A1 and A2 yields A, A1, A2 and then the delegate's
            // next element; a container without aliases leaves subIterator null.
            if (aliases.size() > 0)
            {
                subIterator = aliases.iterator();
            }
            return ret;
        }

        /** {@inheritDoc} */
        @Override
        public void remove()
        {
            throw new UnsupportedOperationException();
        }
    }
}
