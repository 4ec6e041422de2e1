package com.ixveria.core.rest;

import com.ixveria.xml.xlog.XLog;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Locale;
import java.util.Properties;

import org.apache.http.HttpHost;

public class HttpProxyDetector {

	/**
	 * Sentinel for "no proxy"; detect() turns it into null, so callers never receive it.
	 */
	protected static final HttpHost NO_PROXY_HOST = new HttpHost("", 80);

	protected static final String PROP_PLUGIN_PROXY_CONFIG = "javaplugin.proxy.config.list";

	protected static final String PROP_JAVA_VERSION		   = "java.runtime.version";

	protected HttpHost fProxyHost = null;

	/**
	 * Constructor
	 */
	public HttpProxyDetector() {
		fProxyHost = null;
	}

	public HttpHost getProxy() {
		return fProxyHost;
	}

	/**
	 * Returns the proxy for sampleURL, or null when there is none or detection fails. On 1.4 to
	 * 1.6 runtimes the plugin ProxyService is asked first, and a "no proxy" answer from it is
	 * final: it is non-null, so the property fallback is skipped.
	 */
	public HttpHost detect(URL sampleURL) {

		HttpHost result = null;

		try {
			boolean invokeFailover = false;

			String ver = System.getProperty(PROP_JAVA_VERSION);
			if (ver.startsWith("1.4") || ver.startsWith("1.5") || ver.startsWith("1.6")) {

				// Java 1.4 to 1.6: try the browser plugin proxy service first
				result = detectProxySettings(sampleURL);
				if (result == null) {
					invokeFailover = true;
				}
			} else {

				// other version missing above do failover too
				invokeFailover = true;
			}

			if (invokeFailover) {
				result = getPluginProxyConfigSettings();
			}

			if (NO_PROXY_HOST.equals(result)) {
				result = null;
			}
		} catch (Throwable e) {
			XLog.onError(e, "Can't AUTO detect proxy", "HTTP");
		}

		return result;
	}

	protected HttpHost detectProxySettings(URL sampleURL) throws NoSuchMethodException, ClassNotFoundException,
			InvocationTargetException, IllegalAccessException {

		HttpHost result = null;
		Object proxyInfoArrayObj = null;
		try {

			// use reflection here - make the code dependant on JVM
			Class ProxyServiceClass = Class.forName("com.sun.java.browser.net.ProxyService");
			Method getProxyInfoMethod = ProxyServiceClass.getDeclaredMethod("getProxyInfo", new Class[]{URL.class});
			proxyInfoArrayObj = getProxyInfoMethod.invoke(null, new Object[]{sampleURL});

			// A null or empty array means a direct connection; otherwise only the first entry is
			// used.
			if (proxyInfoArrayObj == null || Array.getLength(proxyInfoArrayObj) == 0) {
				result = NO_PROXY_HOST;
			} else {
				Object proxyInfoObject = Array.get(proxyInfoArrayObj, 0);
				Class proxyInfoClass = proxyInfoObject.getClass();

				Method getHostMethod = proxyInfoClass.getDeclaredMethod("getHost", new Class[]{});
				String proxyIP = (String) getHostMethod.invoke(proxyInfoObject, new Object[]{});

				Method getPortMethod = proxyInfoClass.getDeclaredMethod("getPort", new Class[]{});
				Integer portInteger = (Integer) getPortMethod.invoke(proxyInfoObject, new Object[]{});

				int proxyPort = portInteger;

				result = new HttpHost(proxyIP, proxyPort);
			}

			return result;

		} catch (Exception e) {
			XLog.onDebug("Sun Plugin 1.4+ proxy detection class not found", "HTTP");
		}

		return result;

	}

	protected HttpHost getPluginProxyConfigSettings() {
		// Reads the plugin proxy list, given either as 'host:port' or as
		// 'http=host:port, https=host:port'
		HttpHost result = null;
		Properties properties = System.getProperties();
		String proxyList = properties.getProperty(PROP_PLUGIN_PROXY_CONFIG);

		if (proxyList == null) {
			result = NO_PROXY_HOST;
		} else {
			// Upper-cased with the English locale, so the returned host name is upper case too.
			proxyList = proxyList.toUpperCase(Locale.ENGLISH);
			String proxyIP = "";

			// Host and port are cut at the first ':' and the first ',', so the HTTP entry must
			// come first. Example: "http=a:80,https=b:443" becomes "HTTP=A:80,HTTPS=B:443", giving
			// host "A" (index 5 to 6) and port "80" (index 7 to 9).
			if (proxyList.indexOf("HTTP=") > -1) {
				proxyIP = proxyList.substring(proxyList.indexOf("HTTP=") + 5, proxyList.indexOf(":"));
			} else {
				proxyIP = proxyList.substring(0, proxyList.indexOf(":"));
			}
			// unless there is another grouping, the end of port will either
			// be the end of the string, or where the comma is
			int endOfPort = proxyList.indexOf(",");
			// A comma at index 0 is treated the same as no comma.
			if (endOfPort < 1) {
				endOfPort = proxyList.length();
			}
			String portString = proxyList.substring(proxyList.indexOf(":") + 1, endOfPort);
			int proxyPort = Integer.parseInt(portString);

			result = new HttpHost(proxyIP, proxyPort);
		}

		return result;
	}

}
