/*
 * Collects a source .xlsx path, a target .cpm path and two options, validates them on every edit,
 * and hands them to the wizard as a ConverterSettings object. createControl builds a two-column
 * grid: each text field sits beside its browse button, and each check box spans both columns.
 * Widget references are kept in AtomicReference holders so the anonymous listeners and
 * getConverterSettings can reach them after construction. dialogChanged sets the error message and
 * the page-complete flag, which the wizard checks before finishing. getConverterSettings reads the
 * widgets, so it can only be called after createControl.
 */
package com.pritevex.commons.ui.wizards;

import com.pritevex.commons.model.component.ComponentMatrices;
import com.pritevex.commons.model.converter.ConverterSettings;
import com.pritevex.commons.model.preferences.PreferenceSupplier;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Text;

public class ImportWizardPage extends WizardPage {

	/**
	 * Each holder is filled by its create method during createControl; before that get() returns
	 * null and any method reading it would fail.
	 */
	private AtomicReference<Text> textSourceFile = new AtomicReference<Text>();
	private AtomicReference<Text> textExportFile = new AtomicReference<Text>();
	private AtomicReference<Button> buttonSkipTargets = new AtomicReference<Button>();
	private AtomicReference<Button> buttonInterpolateRetentionIndex = new AtomicReference<Button>();
	//
	private ConverterSettings converterSettings = new ConverterSettings();

	public ImportWizardPage(String pageName, String title, ImageDescriptor titleImage) {

		super(pageName, title, titleImage);
	}

	public ConverterSettings getConverterSettings() {

		// Paths are trimmed so that stray spaces from typing or pasting do not become part of the
		// file name.
		converterSettings.setSourceFile(new File(textSourceFile.get().getText().trim()));
		converterSettings.setExportFile(new File(textExportFile.get().getText().trim()));
		converterSettings.setSkipTargetsWithoutColumns(buttonSkipTargets.get().getSelection());
		converterSettings.setInterpolateRetentionIndices(buttonInterpolateRetentionIndex.get().getSelection());
		return converterSettings;
	}

	@Override
	public void createControl(Composite parent) {

		Composite container = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		container.setLayout(layout);
		//
		createSourceFileSection(container);
		createExportFileSection(container);
		createButtonSkipTargets(container);
		createButtonInterpolate(container);
		// Runs validation once before any edit so the page starts incomplete with its hint shown.
		// This call must come after both text fields exist, because dialogChanged reads them.
		dialogChanged();
		setControl(container);
	}

	private void createSourceFileSection(Composite parent) {

		createTextSourceFile(parent);
		createButtonSourceFile(parent);
	}

	private void createTextSourceFile(Composite parent) {

		GridData gridDataText = new GridData(GridData.FILL_HORIZONTAL);
		gridDataText.grabExcessHorizontalSpace = true;
		//
		Text text = new Text(parent, SWT.BORDER);
		text.setLayoutData(gridDataText);
		// Fires on every keystroke and also when the browse button sets the text, so validation
		// always matches the field.
		text.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {

				dialogChanged();
			}
		});
		textSourceFile.set(text);
	}

	private void createButtonSourceFile(Composite parent) {

		Button button = new Button(parent, SWT.NONE);
		button.setText("Source File (*.xlsx)");
		GridData gridDataButton = new GridData();
		gridDataButton.widthHint = 150;
		button.setLayoutData(gridDataButton);
		button.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {

				FileDialog fileDialog = new FileDialog(e.widget.getDisplay().getActiveShell(), SWT.READ_ONLY);
				fileDialog.setText("Excel Matrix Template");
				fileDialog.setFilterExtensions(new String[]{"*.xlsx"});
				fileDialog.setFilterNames(new String[]{"Excel Matrix Template (*.xlsx)"});
				fileDialog.setFilterPath(PreferenceSupplier.getFilterPathSource());
				// open returns null when the dialog is cancelled, so the text and the remembered
				// folder change only when a file is chosen.
				String path = fileDialog.open();
				if(path != null) {
					textSourceFile.get().setText(path);
					// The folder of the chosen file is saved in preferences and becomes the start
					// folder the next time this dialog opens.
					PreferenceSupplier.setFilterPathSource(fileDialog.getFilterPath());
				}
			}
		});
	}

	private void createExportFileSection(Composite parent) {

		createTextExportFile(parent);
		createButtonExportFile(parent);
	}

	private void createTextExportFile(Composite parent) {

		GridData gridDataText = new GridData(GridData.FILL_HORIZONTAL);
		gridDataText.grabExcessHorizontalSpace = true;
		//
		Text text = new Text(parent, SWT.BORDER);
		text.setLayoutData(gridDataText);
		text.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {

				dialogChanged();
			}
		});
		textExportFile.set(text);
	}

	private void createButtonExportFile(Composite parent) {

		Button button = new Button(parent, SWT.NONE);
		button.setText("Export File (*.cpm)");
		GridData gridDataButton = new GridData();
		gridDataButton.widthHint = 150;
		button.setLayoutData(gridDataButton);
		button.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {

				// A save dialog that asks before overwriting an existing file and is prefilled
				// with the default matrices file name.
				FileDialog fileDialog = new FileDialog(e.widget.getDisplay().getActiveShell(), SWT.SAVE);
				fileDialog.setOverwrite(true);
				fileDialog.setText("Component Matrices");
				fileDialog.setFilterExtensions(new String[]{"*.cpm"});
				fileDialog.setFilterNames(new String[]{"Component Matrices (*.cpm)"});
				fileDialog.setFileName(ComponentMatrices.FILE_NAME);
				fileDialog.setFilterPath(PreferenceSupplier.getFilterPathExport());
				String path = fileDialog.open();
				if(path != null) {
					textExportFile.get().setText(path);
					PreferenceSupplier.setFilterPathExport(fileDialog.getFilterPath());
				}
			}
		});
	}

	private void createButtonSkipTargets(Composite parent) {

		Button button = new Button(parent, SWT.CHECK);
		button.setText("Skip Targets Without Columns");
		button.setToolTipText("Skip targets with missing column details.");
		GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		// Spanning both columns keeps the check box on its own row instead of pairing it with the
		// next control.
		gridData.horizontalSpan = 2;
		button.setLayoutData(gridData);
		// The initial state comes from the defaults of the shared settings object.
		button.setSelection(converterSettings.isSkipTargetsWithoutColumns());
		buttonSkipTargets.set(button);
	}

	private void createButtonInterpolate(Composite parent) {

		Button button = new Button(parent, SWT.CHECK);
		button.setText("Interpolate Retention Indices");
		button.setToolTipText("Interpolate retention indices if missing.");
		GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gridData.horizontalSpan = 2;
		button.setLayoutData(gridData);
		button.setSelection(converterSettings.isInterpolateRetentionIndices());
		buttonInterpolateRetentionIndex.set(button);
	}

	private void dialogChanged() {

		// A null message means valid. Only the first problem found is reported, because the export
		// path is checked only after the source passes.
		String message = null;
		/*
		 * Source File
		 */
		File sourceFile = new File(textSourceFile.get().getText().trim());
		// new File("").exists() is false, so an empty source field fails here.
		if(!sourceFile.exists()) {
			message = "Please select a source Excel template.";
		}
		/*
		 * Export File
		 */
		if(message == null) {
			String path = textExportFile.get().getText().trim();
			File exportFile = new File(path);
			// Trimmed blank input is rejected, and so is a path naming an existing folder. A path
			// to a file that does not exist yet is accepted. Example: with an existing source, an
			// export text of "  " trims to "" and shows the export message.
			if(path.isBlank() || exportFile.isDirectory()) {
				message = "Please select an export file.";
			}
		}
		updateStatus(message);
	}

	private void updateStatus(String message) {

		setErrorMessage(message);
		// A null message clears the error and marks the page complete; any message marks it
		// incomplete, which disables Finish.
		setPageComplete(message == null);
	}
}
