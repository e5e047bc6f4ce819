/*
 * Translates the C++ sources described by a reverse configuration file into an XML file under the
 * module resources, using the cpp2xml Driver. Options are read from the configuration file, with a
 * fallback when it can't be read. The driver's progress text is passed on to the shared
 * ProgressBar. Any exception is logged and turned into a null result, which the caller treats as
 * no result.
 */
package com.ralvodex.module.cxxreverser.impl.reverse.cpp2xml;

import com.ralvodex.module.cxxreverser.i18n.Messages;
import com.ralvodex.module.cxxreverser.impl.CxxReverserModule;
import com.ralvodex.module.cxxreverser.impl.reverse.ProgressBar;

import cpp2xml.Driver;
import cpp2xml.IReverseProgressBar;
import cpp2xml.ReverseConfigModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.modelio.api.module.IModule;

/**
 * Runs the C++ source to XML reverse.
 */
public class CxxFileReverser {
	private ReverseConfigModel initModel(File configFile) throws Exception {
		final ReverseConfigModel dataModel = new ReverseConfigModel();

		try {
			try (FileInputStream optionsStream = new FileInputStream(configFile)) {
				dataModel.readOptions(optionsStream);

			}

		} catch (IOException e) {
			// default options are used
			CxxReverserModule.getInstance().getModuleContext().getLogService().error("error.openOptionFile");
			dataModel.readOptions(null);
		}
		return dataModel;
	}

	/**
	 * Opens the output stream for the reverse.
	 *
	 * @param reverseResult
	 *            Result output
	 */
	private static OutputStream initOutput(File reverseResult) throws IOException {
		OutputStream m_outputStream = null;

		try {
			m_outputStream = new FileOutputStream(reverseResult);
		} catch (IOException e) {
			CxxReverserModule.getInstance().getModuleContext().getLogService().error("error.openOutputFile");
			// Rethrown after logging so the catch in reverseFile turns it into a null result.
			throw e;
		}

		return m_outputStream;
	}

	// this is the main reverse operation for a file or a list of files.
	public File reverseFile(File reverseConfig, IModule module, final ProgressBar progressBar) {
		try {
			final String reverseProgress = "Reversing";
			double overallTimeStart = System.currentTimeMillis();
			// Prepares every needed object for the translation
			ReverseConfigModel dataModel = initModel(reverseConfig);

			// Sets the monitor total to five units per source file, which is also the maximum used
			// to estimate the remaining time. For example, 3 files give 15 units.
			progressBar.beginTask(reverseProgress, dataModel.getFileNumber() * 5);

			// called by the translator when textual information is made
			// available.
			final IReverseProgressBar localProgressBar = new IReverseProgressBar() {
				public void dispose() {
				}

				public void setIncludeText(String txt) {
				}

				public void setMainText(String txt) {
					// Only main-text events move the bar, one unit each. The cancel flag it
					// returns is ignored here and checked by the caller between stages.
					progressBar.updateProgressBar(Messages.getString("Gui.Reverse.parsing", txt));
				}

				public void setValue(int unitsProcessed) {
				}
			};

			// Prepares the output file
			File reverseResult = module.getModuleContext().getConfiguration().getModuleResourcesPath()
					.resolve("reverse/reverseResult.xml").toFile();
			// Deleting and then creating gives an empty file even if an earlier run left one.
			// createNewFile throws if the reverse directory does not exist, which ends in a null
			// result.
			reverseResult.delete();
			reverseResult.createNewFile();
			// The XML result is a temporary file, removed when the JVM exits.
			reverseResult.deleteOnExit();
			// Try-with-resources closes the output even when translate throws.
			try (OutputStream outStream = initOutput(reverseResult)) {
				new Driver().translate(dataModel, outStream, localProgressBar);

			}
			// Converts milliseconds to seconds; for example, 2500 ms gives 2.5.
			Double overallTime = new Double(((double) (System.currentTimeMillis() - overallTimeStart) / 1000));
			module.getModuleContext().getLogService().info("Total processing time: " + overallTime + " seconds");
			return reverseResult;

		} catch (Exception e) {
			module.getModuleContext().getLogService().error("Exception during file reverse");
			// The null result tells CxxReverser to skip the model stage.
			return null;

		}

	}


}
