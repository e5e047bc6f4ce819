/*
 * Finds JDK installations on the local machine and reads each one's major Java version. Candidate
 * directories come from the Windows registry, the java.home system property and the JAVA_HOME
 * environment variable, and they are merged into a set without duplicates. The two public searches
 * keep only candidates that exist, then either return the first one matching a requested version
 * or the one with the highest version. Each version is read from the JAVA_VERSION entry of the
 * JDK's release file.
 */
package com.ralvodex.module.javaarchitect.impl;

import com.ralvodex.module.javaarchitect.api.JavaArchitectParameters;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.modelio.api.module.context.log.ILogService;

public class JDKFinder {

	private ILogService logger;
	
	public JDKFinder(ILogService logger) {
		this.logger = logger;
	}
	
	/**
	 * Candidates come from a HashSet, so when several JDKs match, which one is returned is not
	 * defined; null is returned when none matches.
	 */
	public Path searchForJDKPath(JavaArchitectParameters.JavaVersion version) {
		Collection<String> JDKsList = searchForJDKPath();
		Path jdkPath;
		int v;
		for (String jdk : JDKsList) {
			jdkPath = Paths.get(jdk);
			if (!Files.exists(jdkPath))
				continue;
			
			v = getJdkVersion(jdkPath);
			if (v == version.toInt()) {
				return jdkPath;
			}
		}
		return null;
	}

	/**
	 * If no existing candidate is found, returns null.
	 */
	public Map.Entry<Path, JavaArchitectParameters.JavaVersion> searchLatestJDK() {
		Path latestJdkPath = null;
		int v;
		JavaArchitectParameters.JavaVersion latestJdkVersion = null;
		
		for (String jdk : searchForJDKPath()) {
			Path jdkPath = Paths.get(jdk);
			if (!Files.exists(jdkPath))
				continue;
			
			v = getJdkVersion(jdkPath);
			// A strict greater-than keeps the first candidate seen when versions tie; the first
			// existing candidate is always taken, even if its version was read as 0.
			if (latestJdkVersion == null || v > latestJdkVersion.toInt()) {
				latestJdkPath = jdkPath;
				latestJdkVersion = JavaArchitectParameters.JavaVersion.fromInt(v);
			}
		}
		
		return latestJdkPath == null ? null : Map.entry(latestJdkPath, latestJdkVersion);
	}
	
	/**
	 * Returns 0 on any failure. For example "17.0.2" splits into 17, 0, 2, giving 17, while the
	 * old style "1.8.0_292" has 1 as its first part, so the second part gives 8.
	 */
	private int getJdkVersion(Path jdkPath) {
		var releaseFile = jdkPath.resolve("release");
		try (var is = Files.newInputStream(releaseFile);){
			Properties properties = new Properties();
			properties.load(is);
			// A missing property becomes "", which splits into one empty part; parseInt then
			// throws, the error is caught below, and the method returns 0.
			String[] strV = properties.getProperty("JAVA_VERSION","").replace("\"", "").split("\\.");
			if((strV == null) || (strV.length == 0))
				throw new IllegalStateException(String.format("%s : JAVA_VERSION not parsable: <%s>", releaseFile, Arrays.toString(strV)));
			
			try {
				int v1 = Integer.parseInt(strV[0]);
				if(v1 > 1)
					return v1;
				else
					return Integer.parseInt(strV[1]);											
			} catch (RuntimeException e) {
				this.logger
						.error(String.format("%s : JAVA_VERSION not parsable: <%s>", releaseFile, Arrays.toString(strV)));
				this.logger.error(e);
				return 0;
			}
		} catch (NoSuchFileException e) {
			// A JDK directory without a release file is normal enough to log only at info level.
			this.logger.info(e);
			return 0;
		} catch (IOException e) {
			this.logger.error(e);
			return 0;
		}		
	}
	
	private Collection<String> searchForJDKPath() {
		Collection<String> jdkList = new HashSet<>();		
		jdkList.addAll(searchFromRegistry());
		jdkList.addAll(searchFromJavaHomeProp());
		jdkList.addAll(searchFromJavaHomeEnv());		
		return jdkList;
	}

	private List<String> searchFromJavaHomeEnv() {
		String separator = System.getProperty("os.name").startsWith("Windows") ? ";" : ":";

		List<String> jdkList = new ArrayList<>();
		String javaHome = System.getenv("JAVA_HOME");
		if (javaHome != null) {
			// JAVA_HOME is split on the platform's path separator, so a variable holding several
			// paths gives several candidates.
			String[] jdkPaths = javaHome.split(separator);
			if (jdkPaths != null) {
				for (String jdkPath : jdkPaths) {
					jdkList.add(jdkPath);
				}
			}
		}

		return jdkList;
	}

	private List<String> searchFromJavaHomeProp() {
		String separator = System.getProperty("os.name").startsWith("Windows") ? ";" : ":";

		List<String> jdkList = new ArrayList<>();
		// java.home points to the Java runtime running this code, which is not always a full JDK.
		String javaHome = System.getProperty("java.home");
		if (javaHome != null) {
			String[] jdkPaths = javaHome.split(separator);
			if (jdkPaths != null) {
				for (String jdkPath : jdkPaths) {
					jdkList.add(jdkPath);
				}
			}
		}

		return jdkList;
	}

	private List<String> searchFromRegistry() {
		List<String> jdkList = new ArrayList<>();		
		String os = System.getProperty("os.name");
		if (os.startsWith("Windows")) {
			final String REGQUERY_UTIL = "reg query ";
			final String JDK_REGISTRY_QUERY = REGQUERY_UTIL
					+ "\"HKLM\\SOFTWARE\\JavaSoft\\Java Development Kit\" /s";
			try {
				// Runs reg query with /s to list every key under the Java Development Kit key;
				// each JavaHome line has the text after REG_SZ (6 characters) trimmed and kept.
				Process process = Runtime.getRuntime().exec(JDK_REGISTRY_QUERY);

				try (final BufferedReader reader = new BufferedReader(
						new InputStreamReader(process.getInputStream()));
						final InputStream errorStream = process.getErrorStream()) {

					String line = reader.readLine();
					int pathIndex = 0;
					while (line != null) {
						if (line.indexOf("JavaHome") != -1) {
							pathIndex = line.indexOf("REG_SZ") + 6;// length of "REG_SZ"
							line = line.substring(pathIndex);
							line = line.trim();
							if (!jdkList.contains(line)) {
								jdkList.add(line);
							}
						}
						line = reader.readLine();
					}
				} finally {
					// The process is destroyed even if reading fails; an IOException is logged and
					// an empty list is returned.
					process.destroy();
				}
			} catch (IOException e) {
				this.logger.error(e);
			}
		}
		return jdkList;
	}
}
