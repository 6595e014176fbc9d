/*
 * Drives the import wizard's first page through its text fields and check boxes. It then runs
 * ConverterRunnable directly on the page's converter settings against a two-sheet template written
 * to a temporary folder. Each test gets a fresh wizard and dialog from openWizard, which
 * closeWizard closes. The controls array relies on the child order the page creates.
 */
package com.pritevex.commons.ui.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pritevex.commons.ui.internal.runnables.ConverterRunnable;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImportWizardTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	//
	private WizardDialog wizardDialog;
	private ImportWizardPage page;
	private Control[] controls;

	@Before
	public void openWizard() {

		// Ensures a display exists before the wizard and its dialog are built.
		Display.getDefault();
		ImportWizard importWizard = new ImportWizard();
		importWizard.init(null, StructuredSelection.EMPTY);
		wizardDialog = new WizardDialog(null, importWizard);
		// create builds the page controls without opening the dialog, so tests never block in its
		// event loop.
		wizardDialog.create();
		page = (ImportWizardPage)importWizard.getStartingPage();
		// Source text, its button, export text, its button, skip targets, interpolate.
		controls = ((Composite)page.getControl()).getChildren();
	}

	@After
	public void closeWizard() {

		wizardDialog.close();
	}

	@Test
	public void convertsTemplate() throws Exception {

		File exportFile = enter(createTemplate(), new File(folder.getRoot(), "export.cpm"));
		assertTrue(page.isPageComplete());
		new ConverterRunnable(page.getConverterSettings()).run(new NullProgressMonitor());
		// With both options off, the blank row gives no line, Unknown keeps its empty column, and
		// Heptane and Nonane keep empty indices; lines follow sheet and row order.
		assertEquals(List.of("Alkanes\tHexane\tDB-5\t5.0\t600.0", "Alkanes\tHeptane\tDB-5\t7.0\t", "Alkanes\tUnknown\t\t8.0\t", "Alkanes\tOctane\tDB-WAX\t8.5\t1000.0", "Alkanes\tOctane\tDB-5\t9.0\t800.0", "Alkanes\tNonane\tDB-5\t11.0\t", "Aromatics\tToluene\tDB-5\t12.0\t760.0"), Files.readAllLines(exportFile.toPath(), StandardCharsets.UTF_8));
		//
		((Button)controls[4]).setSelection(true);
		((Button)controls[5]).setSelection(true);
		// With skip and interpolate ticked, Unknown is dropped and Heptane gets 700.0, halfway
		// from Hexane (5.0, 600.0) to Octane DB-5 (9.0, 800.0). Octane DB-WAX is another column,
		// and Nonane at 11.0 has no later reference.
		new ConverterRunnable(page.getConverterSettings()).run(new NullProgressMonitor());
		assertEquals(List.of("Alkanes\tHexane\tDB-5\t5.0\t600.0", "Alkanes\tHeptane\tDB-5\t7.0\t700.0", "Alkanes\tOctane\tDB-WAX\t8.5\t1000.0", "Alkanes\tOctane\tDB-5\t9.0\t800.0", "Alkanes\tNonane\tDB-5\t11.0\t", "Aromatics\tToluene\tDB-5\t12.0\t760.0"), Files.readAllLines(exportFile.toPath(), StandardCharsets.UTF_8));
	}

	@Test
	public void pageNeedsSourceAndExportFile() throws Exception {

		// A source path that does not exist is rejected even with a valid export path.
		enter(new File(folder.getRoot(), "missing.xlsx"), new File(folder.getRoot(), "export.cpm"));
		assertPage("Please select a source Excel template.");
		// A blank path and a directory are both refused as the export file.
		enter(createTemplate(), new File(" "));
		assertPage("Please select an export file.");
		enter(createTemplate(), folder.getRoot());
		assertPage("Please select an export file.");
	}

	@Test
	public void failsOnWrongSourceAndStopsWhenCanceled() throws Exception {

		File sourceFile = folder.newFile("text.xlsx");
		// Plain text under an .xlsx name makes POI refuse the file, and run reports that as
		// InvocationTargetException.
		Files.writeString(sourceFile.toPath(), "Name\tColumn");
		File exportFile = enter(sourceFile, new File(folder.getRoot(), "export.cpm"));
		try {
			new ConverterRunnable(page.getConverterSettings()).run(new NullProgressMonitor());
			fail();
		} catch(InvocationTargetException e) {
			assertTrue(e.getTargetException().getMessage().contains("not a valid OOXML"));
		}
		//
		enter(createTemplate(), exportFile);
		NullProgressMonitor monitor = new NullProgressMonitor();
		// The monitor is cancelled before run starts, so run stops at the first sheet; the earlier
		// failed run wrote nothing either, so the export file must not exist.
		monitor.setCanceled(true);
		try {
			new ConverterRunnable(page.getConverterSettings()).run(monitor);
			fail();
		} catch(InterruptedException e) {
			assertFalse(exportFile.exists());
		}
	}

	private File enter(File sourceFile, File exportFile) {

		((Text)controls[0]).setText(sourceFile.getPath());
		((Text)controls[2]).setText(exportFile.getPath());
		// Returned so a caller can keep the export path it just typed.
		return exportFile;
	}

	private void assertPage(String errorMessage) {

		assertEquals(errorMessage, page.getErrorMessage());
		assertFalse(page.isPageComplete());
	}

	private File createTemplate() throws Exception {

		// Every call rewrites the same file in the temporary folder.
		File file = new File(folder.getRoot(), "template.xlsx");
		try(XSSFWorkbook workbook = new XSSFWorkbook(); FileOutputStream outputStream = new FileOutputStream(file)) {
			// The empty row exists but has no cells, and null entries create no cell, so the
			// converter sees blank cells there.
			fill(workbook.createSheet("Alkanes"), new Object[][]{{"Name", "Column", "Retention Time", "Retention Index"}, {"Hexane", "DB-5", 5.0, 600.0}, {"Heptane", "DB-5", 7.0, null}, {"Unknown", null, 8.0, null}, {}, {"Octane", "DB-WAX", 8.5, 1000.0}, {"Octane", "DB-5", 9.0, 800.0}, {"Nonane", "DB-5", 11.0, null}});
			fill(workbook.createSheet("Aromatics"), new Object[][]{{"Name", "Column", "Retention Time", "Retention Index"}, {"Toluene", "DB-5", 12.0, 760.0}});
			workbook.write(outputStream);
		}
		return file;
	}

	private void fill(Sheet sheet, Object[][] rows) {

		for(int i = 0; i < rows.length; i++) {
			Row row = sheet.createRow(i);
			for(int j = 0; j < rows[i].length; j++) {
				// Only strings and doubles become cells; anything else, null included, leaves the
				// cell absent.
				if(rows[i][j] instanceof String) {
					row.createCell(j).setCellValue((String)rows[i][j]);
				} else if(rows[i][j] instanceof Double) {
					row.createCell(j).setCellValue((Double)rows[i][j]);
				}
			}
		}
	}
}
