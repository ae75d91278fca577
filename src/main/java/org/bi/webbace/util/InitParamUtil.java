package org.bi.webbace.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Settings read from initParam.properties on the class path.
 */
public class InitParamUtil {
	/** Base URL of the OC REST service that RestfulUtil calls. */
	public static final String CITIC_OC_REST_URL = load().getProperty("CITIC_OC_REST_URL");

	private static Properties load(){
		Properties props = new Properties();
		try(InputStream in = InitParamUtil.class.getResourceAsStream("/initParam.properties")){
			props.load(in);
		}catch(IOException e){
			throw new IllegalStateException("initParam.properties can't be read", e);
		}
		return props;
	}
}
