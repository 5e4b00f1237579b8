/*
 * Static helpers for EMF model elements: one builds an ID as the referenced name and the
 * container's qualified name joined by SEP, one scans URI segments backwards for the segment
 * before "release/pagelets" or "staticfiles/cartridge/pagelets", and one resolves a localized
 * image path against the element's resource URI. The methods share no state.
 */
package com.cyrinor.component.pmc.internal.definition.pagelet.util;

import com.cyrinor.beehive.emf.core.LocalizableString;
import com.cyrinor.beehive.emf.core.NamedElementReference;
import com.cyrinor.beehive.emf.core.ReferenceableElement;
import com.cyrinor.component.pmc.capi.definition.pagelet.IconableElement;

import org.eclipse.emf.common.util.URI;

public class ElementOperations {

	public static final String SEP = "/";
	
	/**
	 * Determines an unique ID for a given context object relation
	 */
	public static<R extends ReferenceableElement> String calculateId(ReferenceableElement ctnr, NamedElementReference<R> el) {
		StringBuilder ret = new StringBuilder();			
		// A null reference or container is written as "NONE", so a missing reference gives "NONE/"
		// followed by the container's qualified name.
		ret = el!=null 			? ret.append(el.getReferencedName()) : ret.append("NONE");
		ret.append(SEP);								
		ret = ctnr!=null 		? ret.append(ctnr.getQualifiedName()) : ret.append("NONE");	
				
		return ret.toString();
	}
	
	/**
	 * Determines the name of a pagelet resource set based on the URI of an EMF object named in this
	 * resource set.
	 */
	public static String getResourceSetIdentifierBy(URI uri) {
		State s = State.UNKOWN;
		String cartridge = null;
		// Walking from the last segment, "/a/core/release/pagelets/x" yields "core"; later matches
		// overwrite earlier ones, so the leftmost match wins, and no match gives null.
		for(int i=uri.segmentCount()-1;i>=0;i--) {
			if ("pagelets".equalsIgnoreCase(uri.segment(i))) {
				if (s==State.UNKOWN) {
					s=State.PAGELETS;
				}
				else { s=State.UNKOWN; }
			}
			else if ("release".equalsIgnoreCase(uri.segment(i))) {
				if (s==State.PAGELETS) {
					s=State.RELEASE;
				}
				else { s=State.UNKOWN; }
			}
			else if (i>=1 && "cartridge".equalsIgnoreCase(uri.segment(i)) && "staticfiles".equalsIgnoreCase(uri.segment(i-1))) {
				if (s==State.PAGELETS) {
					// The extra decrement skips the "staticfiles" segment already checked at i-1.
					s=State.STATICFILES; i--;
				}
				else { s=State.UNKOWN; }					
			}
			else {
				if (s==State.RELEASE || s==State.STATICFILES) {
					cartridge = uri.segment(i);
				}
				// Any other segment resets the state, so the keywords must be adjacent.
				s=State.UNKOWN;
			}
		}
		
		return cartridge;
	}		
	
	private static enum State {
		UNKOWN, PAGELETS, RELEASE, STATICFILES
	}
	
	
	/**
	 * @return the image if one is defined for the specific locale, else null;
	 */
	public static<T extends IconableElement> String calculateImageURL(T iconableElement, String locale) {
		LocalizableString localizableString = iconableElement.getImage();
		if (localizableString!=null && locale!=null) {
			String localisedImagePath = localizableString.get(locale);
			if (localisedImagePath==null) {
				return null;
			}
			URI uri = iconableElement.eResource().getURI();
			URI imageURI = URI.createURI(localisedImagePath);
			
			// A relative image path resolves against the element's resource URI before conversion
			// to a file path.
			return imageURI.resolve(uri).toFileString();
		}
		return null;
	}


}
