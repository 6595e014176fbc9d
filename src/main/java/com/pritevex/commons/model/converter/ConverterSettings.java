/*
 * Carries the converter's four choices as plain fields with no checks; a null file is kept as is
 * and fails only when the conversion opens or writes it.
 */
package com.pritevex.commons.model.converter;

import java.io.File;

/**
 * What the converter reads and writes, and how it treats incomplete targets.
 */
public class ConverterSettings {

	private File sourceFile;
	private File exportFile;
	/**
	 * When true, rows without a column are counted as skipped and left out; false by default.
	 */
	private boolean skipTargetsWithoutColumns;
	/**
	 * When true, missing indices are filled from same-column neighbours; false by default.
	 */
	private boolean interpolateRetentionIndices;

	public File getSourceFile() {

		return sourceFile;
	}

	public void setSourceFile(File sourceFile) {

		this.sourceFile = sourceFile;
	}

	public File getExportFile() {

		return exportFile;
	}

	public void setExportFile(File exportFile) {

		this.exportFile = exportFile;
	}

	public boolean isSkipTargetsWithoutColumns() {

		return skipTargetsWithoutColumns;
	}

	public void setSkipTargetsWithoutColumns(boolean skipTargetsWithoutColumns) {

		this.skipTargetsWithoutColumns = skipTargetsWithoutColumns;
	}

	public boolean isInterpolateRetentionIndices() {

		return interpolateRetentionIndices;
	}

	public void setInterpolateRetentionIndices(boolean interpolateRetentionIndices) {

		this.interpolateRetentionIndices = interpolateRetentionIndices;
	}
}
