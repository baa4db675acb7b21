package com.ixnora.benchmarking.swingbench.utilities;

import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LingualResource {
	private final static Logger logger = Logger.getLogger(LingualResource.class.getName());
	
	/**
	 * base name of the resource bundle
	 */    
	private final static String FILE_NAME = "com.ixnora.benchmarking.swingbench.utilities.Res";


	/**
	 * a hashmap for keeping instances of all the classes.<br>
	 * <code><string: locale, value: LingualResource></code>
	 */    
	private static HashMap instances = new HashMap(10);

	/**
	 * Language code, two letter ISO-639 (language code from <a
	 * href="http://www.loc.gov/standards/iso639-2/englangn.html">
	 * http://www.loc.gov/standards/iso639-2/englangn.html</a>), e.g. <code>en</code> for English
	 */    
	private String languageCode = "en";

	/**
	 * Region code, two letter ISO-3166 (alpha-2 country codes from <a
	 * href="http://www.iso.ch/iso/en/prods-services/iso3166ma/02iso-3166-code-lists/list-en1.html">
	 * http://www.iso.ch/iso/en/prods-services/iso3166ma/02iso-3166-code-lists/list-en1.html</a>), e.g. <code>US</code>
	 * for the United States
	 */    
	private String regionCode = "US";

	/**
	 * a string indicating a vendor or browser-specific variant code, e.g. <code>WIN</code> for Windows, <code>MAC</code>
	 * for Macintosh, and <code>POSIX</code> for POSIX
	 */    
	private String variantCode = null;

	/**
	 * the class' locale
	 */      
	private Locale locale = null;

	/**
	 * class's resource bundle instance
	 */      
	private ResourceBundle resourceBundle = null;

	/**
	 * loads the resource bundle for the given locale and registers this instance
	 * @param languageCode Language code, two letter ISO-639 (language code from <a
	 * href="http://www.loc.gov/standards/iso639-2/englangn.html">
	 * http://www.loc.gov/standards/iso639-2/englangn.html</a>), e.g. <code>en</code> for English
	 * @param regionCode Region code, two letter ISO-3166 (alpha-2 country codes from <a
	 * href="http://www.iso.ch/iso/en/prods-services/iso3166ma/02iso-3166-code-lists/list-en1.html">
	 * http://www.iso.ch/iso/en/prods-services/iso3166ma/02iso-3166-code-lists/list-en1.html</a>), e.g. <code>US</code>
	 * for the United States
	 * @param variantCode A string indicating a vendor or browser-specific variant code, e.g. <code>WIN</code> for Windows, <code>MAC</code>
	 * for Macintosh, and <code>POSIX</code> for POSIX
	 */			
	private LingualResource(String languageCode, String regionCode, String variantCode) {
		this.languageCode = languageCode;
		this.regionCode = regionCode;
		this.variantCode = variantCode;
		if (variantCode == null) {
			this.locale = new Locale(languageCode, regionCode);
		} else {
			this.locale = new Locale(languageCode, regionCode, variantCode);
		}
		// Throws MissingResourceException if no bundle at all resolves for this locale, before the
		// instance is registered.
		this.resourceBundle = ResourceBundle.getBundle(FILE_NAME, locale);
		if (variantCode != null) {
			// The key format here must match the lookups in both getInstance methods, or cached
			// instances are never found.
			instances.put(languageCode + "_" + regionCode + "_" + variantCode, this);
		} else {
			instances.put(languageCode + "_" + regionCode, this);		    	
		}
	}
	
	/**
	 * returns the class instance of this object
	 * @param languageCode Language code, two letter ISO-639 (language code from <a
	 * href="http://www.loc.gov/standards/iso639-2/englangn.html">
	 * http://www.loc.gov/standards/iso639-2/englangn.html</a>), e.g. <code>en</code> for English
	 * @param regionCode Region code, two letter ISO-3166 (alpha-2 country codes from <a
	 * href="http://www.iso.ch/iso/en/prods-services/iso3166ma/02iso-3166-code-lists/list-en1.html">
	 * http://www.iso.ch/iso/en/prods-services/iso3166ma/02iso-3166-code-lists/list-en1.html</a>), e.g. <code>US</code>
	 * for the United States
	 * @param variantCode A string indicating a vendor or browser-specific variant code, e.g. <code>WIN</code> for Windows, <code>MAC</code>
	 * for Macintosh, and <code>POSIX</code> for POSIX
	 */				
	public static synchronized LingualResource getInstance(String languageCode, String regionCode, String variantCode) {
		//check if we have already defined the object for the locale
		if ((variantCode != null) && instances.containsKey(languageCode + "_" + regionCode + "_" + variantCode)) {
			return (LingualResource) instances.get(languageCode + "_" + regionCode + "_" + variantCode);
		}
		// With a variant given but not cached, an existing language_region instance is returned
		// instead and no variant instance is created.
		if (instances.containsKey(languageCode + "_" + regionCode)) {
			return (LingualResource) instances.get(languageCode + "_" + regionCode);
		}
		//no cached instance for the locale. Create new instance
		return new LingualResource(languageCode, regionCode, variantCode);
	}    
	
	/**
	 * returns the class instance of this object
	 */				
	public static synchronized LingualResource getInstance() {
		String languageCode = Locale.getDefault().getLanguage();
		String regionCode = Locale.getDefault().getCountry();
		// getVariant returns an empty string rather than null, so the variant key is always tried,
		// e.g. "en_US_".
		String variantCode = Locale.getDefault().getVariant();
		//check if we have already defined the object for the locale
		if ((variantCode != null) && instances.containsKey(languageCode + "_" + regionCode + "_" + variantCode)) {
			return (LingualResource) instances.get(languageCode + "_" + regionCode + "_" + variantCode);
		}
		// getBundle falls back to parent or default-locale bundles, so this probe usually succeeds
		// and the full-locale instance is created even without an exact bundle.
		try {
			ResourceBundle.getBundle(FILE_NAME, new Locale(languageCode, regionCode, variantCode));
			//the bundle with the complete locale exist. Create new instance
			return new LingualResource(languageCode, regionCode, variantCode);
		} catch (MissingResourceException ex1) {
			//the bundle with the complete locale does not exist. 
			//Check if bundle with Language_region is defined
			if (instances.containsKey(languageCode + "_" + regionCode)) {
				return (LingualResource) instances.get(languageCode + "_" + regionCode);
			}
			try {
				ResourceBundle.getBundle(FILE_NAME, new Locale(languageCode, regionCode));
				return new LingualResource(languageCode, regionCode, null);	
			} catch (MissingResourceException ex) {
				//neither the language_region not the language combination exists
				//return the default one en_US
				return LingualResource.getInstance("en", "US", null);
			} catch (Exception e) {
				// The log message names a different method; the text is kept as written.
				logger.log(Level.SEVERE, "Exception in getConnectionPool ()", e);
				return LingualResource.getInstance("en", "US", null);
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Exception in getConnectionPool ()", e);
			return LingualResource.getInstance("en", "US", null);
		}
	}   

	/**
	 * returns the locale
	 * @returns the locale as a string code
	 */
	public String getLocaleCode() {
		if (variantCode != null) {
			return languageCode + "_" + regionCode + "_" + variantCode;
		} else {
			return languageCode + "_" + regionCode;
		}
	}

	/**
	 * returns the localised string for a key, or the key itself if none is found
	 * @param key The string key to return
	 * @returns the string for the given key
	 */
	public String getLocaleString(String key) {
		// A missing key returns the key itself, so callers always get a non-null string to
		// display.
		String value = "";
		try {
			value = resourceBundle.getString(key);
		} catch (MissingResourceException ex) {
			value = key;
		} catch (Exception e) {
			value = key;
			logger.log(Level.SEVERE, "Exception in getLocaleString()", e);
		}
		return value;
	}

}
