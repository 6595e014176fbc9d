/*
 * Reads each sheet of an .xlsx workbook with Apache POI and turns every row below the first into a
 * Target. It can drop column-less targets and fill missing retention indices within the sheet,
 * then writes all lines to the export file at once. Lines wait in memory until the last sheet is
 * done, so a failure or cancel before then writes nothing. processingInfo gets its messages only
 * on success.
 */
package com.pritevex.commons.ui.internal.runnables;

import com.pritevex.commons.model.converter.ConverterSettings;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.chemclipse.processing.core.ProcessingInfo;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Converts an Excel matrix template into a component matrices file. Each sheet is a matrix; below
 * its header row, each row is a target: name, column, retention time, retention index. The export
 * lists one target a line, tab-separated, with the matrix in front and missing values left empty.
 */
public class ConverterRunnable implements IRunnableWithProgress {

	private static final DataFormatter DATA_FORMATTER = new DataFormatter();
	//
	private ConverterSettings converterSettings;
	/**
	 * A second run on the same instance adds two more messages.
	 */
	private ProcessingInfo processingInfo = new ProcessingInfo();

	public ConverterRunnable(ConverterSettings converterSettings) {

		this.converterSettings = converterSettings;
	}

	public ProcessingInfo getProcessingInfo() {

		return processingInfo;
	}

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {

		List<String> lines = new ArrayList<String>();
		int matrices = 0;
		int skipped = 0;
		// Closes the stream and workbook on every exit; a file POI cannot open as OOXML fails here
		// and is wrapped below in InvocationTargetException.
		try(InputStream inputStream = new FileInputStream(converterSettings.getSourceFile()); XSSFWorkbook workbook = new XSSFWorkbook(inputStream)) {
			monitor.beginTask("Convert the Excel matrix template", workbook.getNumberOfSheets());
			for(Sheet sheet : workbook) {
				// Checked once per sheet; InterruptedException is not caught below, so it leaves
				// after finally calls done.
				if(monitor.isCanceled()) {
					throw new InterruptedException();
				}
				List<Target> targets = new ArrayList<Target>();
				for(Row row : sheet) {
					// The first row is the header.
					if(row.getRowNum() == sheet.getFirstRowNum()) {
						continue;
					}
					Target target = new Target(row);
					// A row blank in all four cells is dropped without counting as skipped.
					if(target.isEmpty()) {
						continue;
					} else if(target.column.isEmpty() && converterSettings.isSkipTargetsWithoutColumns()) {
						skipped++;
					} else {
						targets.add(target);
					}
				}
				if(converterSettings.isInterpolateRetentionIndices()) {
					interpolateRetentionIndices(targets);
				}
				for(Target target : targets) {
					// For example, Alkanes, Heptane, DB-5, 7.0 and an empty last field, joined by
					// tabs.
					lines.add(sheet.getSheetName() + "\t" + target);
				}
				matrices++;
				monitor.worked(1);
			}
			Files.write(converterSettings.getExportFile().toPath(), lines, StandardCharsets.UTF_8);
		} catch(IOException | RuntimeException e) {
			throw new InvocationTargetException(e);
		} finally {
			monitor.done();
		}
		processingInfo.addMessage("Converted " + lines.size() + " targets of " + matrices + " matrices to " + converterSettings.getExportFile() + ".");
		processingInfo.addMessage("Skipped " + skipped + " targets without columns.");
	}

	/**
	 * Interpolates linearly over retention time between the nearest targets of the same column
	 * before and after, taking only targets that have both values in the template.
	 */
	private void interpolateRetentionIndices(List<Target> targets) {

		// Collected before any index is filled, so an interpolated target never becomes a
		// reference.
		List<Target> references = new ArrayList<Target>();
		for(Target target : targets) {
			if(target.retentionTime != null && target.retentionIndex != null) {
				references.add(target);
			}
		}
		//
		for(Target target : targets) {
			// A target without a time cannot be placed, and indices given in the template are
			// kept.
			if(target.retentionTime == null || target.retentionIndex != null) {
				continue;
			}
			Target before = null;
			Target after = null;
			for(Target reference : references) {
				if(reference.column.equals(target.column)) {
					// An equal time counts as before, so after is strictly later and the divisor
					// below is never zero.
					if(reference.retentionTime <= target.retentionTime) {
						before = (before == null || reference.retentionTime > before.retentionTime) ? reference : before;
					} else {
						after = (after == null || reference.retentionTime < after.retentionTime) ? reference : after;
					}
				}
			}
			// With no reference on one side, for example the last target of a column, the index
			// stays null.
			if(before != null && after != null) {
				// For example, Heptane at 7.0 lies between Hexane at 5.0 with 600 and Octane at
				// 9.0 with 800 on DB-5, so the factor is 0.5 and the index is 700.
				double factor = (target.retentionTime - before.retentionTime) / (after.retentionTime - before.retentionTime);
				target.retentionIndex = before.retentionIndex + factor * (after.retentionIndex - before.retentionIndex);
			}
		}
	}

	private static Double getNumber(Cell cell) {

		// Blank or absent cells give null; a text cell makes getNumericCellValue throw, and run
		// wraps that exception.
		return (cell == null || cell.getCellType() == CellType.BLANK) ? null : cell.getNumericCellValue();
	}

	private static String format(Double value) {

		return value == null ? "" : value.toString();
	}

	private static class Target {

		private String name;
		private String column;
		private Double retentionTime;
		private Double retentionIndex;

		private Target(Row row) {

			// Cells 0 to 3 are read by position; a missing cell formats as an empty string.
			name = DATA_FORMATTER.formatCellValue(row.getCell(0)).trim();
			column = DATA_FORMATTER.formatCellValue(row.getCell(1)).trim();
			retentionTime = getNumber(row.getCell(2));
			retentionIndex = getNumber(row.getCell(3));
		}

		private boolean isEmpty() {

			return name.isEmpty() && column.isEmpty() && retentionTime == null && retentionIndex == null;
		}

		@Override
		public String toString() {

			return name + "\t" + column + "\t" + format(retentionTime) + "\t" + format(retentionIndex);
		}
	}
}
