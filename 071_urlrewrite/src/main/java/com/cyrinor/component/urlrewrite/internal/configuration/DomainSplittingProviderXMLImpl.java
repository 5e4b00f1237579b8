/*
 * Loads domain splitting definitions from an XML file in the cluster configuration directory and
 * caches them for later calls. getDomainSplittings reloads the file only when the reload flag is
 * set: on the first call, after setSource, or when the "cyrinor.urlrewrite.CheckSource" property
 * is "true" and the file's modification time differs from the recorded one. readDomainSplittings
 * hands the stream and the bundled schema to the unmarshaller and wraps each element in a
 * DomainSplittingXMLImpl. The reload flag, source and cached list are shared state, guarded by
 * synchronizing on this instance during reloads and source changes.
 */
package com.cyrinor.component.urlrewrite.internal.configuration;

import com.cyrinor.beehive.core.capi.environment.PropertyMgr;
import com.cyrinor.beehive.core.capi.file.FileTools;
import com.cyrinor.beehive.core.capi.file.FileUtils;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.urlrewrite.binding.domainsplittings.Domainsplitting;
import com.cyrinor.component.urlrewrite.binding.domainsplittings.Domainsplittings;
import com.cyrinor.component.urlrewrite.capi.DomainSplitting;
import com.cyrinor.component.urlrewrite.capi.configuration.DomainSplittingProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;
import javax.xml.bind.JAXBException;
import javax.xml.transform.stream.StreamSource;

import org.xml.sax.SAXException;

/**
 * Implementation of {@link DomainSplittingProvider} for XML file.
 *
 */
public class DomainSplittingProviderXMLImpl implements DomainSplittingProvider {

	protected static final String CONTEXT_PATH = "com.cyrinor.component.urlrewrite.binding.domainsplittings";
	protected static final String SCHEMA_PATH = "/resources/bc_urlrewrite/domainsplittings.xsd";
	protected static final String SPLITTINGS_XML_FILENAME = "domainsplittings.xml";

	@Inject
	protected PropertyMgr propertyMgr;

	protected List<DomainSplitting> domainSplittings = new ArrayList<>();
	protected final XMLUnmarshaller<Domainsplittings> unmarshaller = new XMLUnmarshaller<>();
	protected File source = new File(
			FileTools.combine(FileUtils.getClusterConfigDirectory(), SPLITTINGS_XML_FILENAME));
	/**
	 * Starts at zero with reload true, so the first call always reads the file whatever the
	 * property says.
	 */
	protected long lastModified = 0L;
	protected boolean reload = true;

	/**
	 * Returns an empty list when unmarshalling throws, because the error is logged and the
	 * still-empty local list is returned.
	 */
	protected List<DomainSplitting> readDomainSplittings(final InputStream in) {
		List<DomainSplitting> localDomainSplittings = new ArrayList<>();

		try {
			// Parse XML
			StreamSource xmlFile = new StreamSource(in);
			InputStream domainsplittingXSDStream = getClass().getResourceAsStream(SCHEMA_PATH);
			Domainsplittings xmlDomainSplittings = unmarshaller.unmarshall(xmlFile, CONTEXT_PATH,
					new StreamSource(domainsplittingXSDStream));
			for (Domainsplitting xmlSplitting : xmlDomainSplittings.getDomainsplitting()) {
				DomainSplitting domainSplitting = new DomainSplittingXMLImpl(xmlSplitting);
				localDomainSplittings.add(domainSplitting);
			}

		} catch (JAXBException | SAXException e) {
			Logger.error(this, "An error occurred while processing XML of domain splitting configurations.", e);
		}
		return localDomainSplittings;
	}

	@Override
	public List<DomainSplitting> getDomainSplittings() {
		String checkSource = propertyMgr.getProperty("cyrinor.urlrewrite.CheckSource", "false");

		if ("true".equalsIgnoreCase(checkSource)) {
			// Uses inequality rather than "newer than", so any change in the timestamp triggers a
			// reload, even one to an older time.
			if (source.lastModified() != lastModified) {
				reload = true;
			}
		}

		if (reload) {
			// Serializes reloads with setSource, so the flag and the source are not changed
			// halfway through a reload.
			synchronized (this) {
				try {
					// load and parse new source
					FileInputStream fileInputStream = new FileInputStream(source);
					// The timestamp is recorded before parsing, so a file that fails to parse is
					// not read again until its timestamp changes.
					lastModified = source.lastModified();
					List<DomainSplitting> readDomainSplittings = readDomainSplittings(fileInputStream);
					domainSplittings = readDomainSplittings;
					Logger.debug(this, "Domain splittings loaded from '{}'.", source.getAbsolutePath());
				} catch (FileNotFoundException e) {
					// A missing file leaves callers with an empty list instead of the previous
					// configuration.
					domainSplittings = Collections.emptyList();
					Logger.error(this, "Domain splittings file not found.", e);
				}
				// Cleared even after a failure, so the next attempt waits for a timestamp change
				// or a new source.
				reload = false;
			}
		}
		return domainSplittings;
	}

	@Override
	public void setSource(final File in) {
		synchronized (this) {
			Objects.requireNonNull(in);
			// Only marks the cache stale; the new file is read on the next getDomainSplittings
			// call.
			source = in;
			reload = true;
		}
	}

}
