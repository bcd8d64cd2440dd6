package com.torlazo.util;

import java.util.Hashtable;

/**
 * access properties bundles in a server environment
 * where the bundles might be stored outside the
 * class source.
 */
public class SmartBundle {
	
	Hashtable<String, SmartProperties> bundles = null;

	/**
	 * empty cache
	 */
	public SmartBundle() {
		super();
		bundles = new Hashtable<String, SmartProperties>();
	}
	
	/**
	 * load and read from cache
	 * @param bundleFileName path/to/translang.properties
	 * @return bundle properties
	 * @throws Exception if the bundle cannot be loaded
	 */
	public SmartProperties getBundle(String bundleFileName) throws Exception {
		
		// get from cached pool
		SmartProperties bundle = bundles.get(bundleFileName);
		
		// Check and insert are separate steps, so two threads may both load the same bundle and
		// the later put wins.
		if (bundle == null){
			bundle = new SmartProperties(bundleFileName);
			bundle.setSmartBundle();
			bundle.init();
			// A bundle is cached only after init succeeds; a failing load throws and is retried on
			// the next call.
			bundles.put(bundleFileName, bundle);
		}
		
		return bundle;
	}
	
}
