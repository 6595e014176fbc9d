/*
 * Imports an Excel template through a single settings page and runs a converter under the wizard's
 * progress monitor. addPages creates the page, and performFinish later reads that page, so
 * addPages must run first. performFinish acts only when the page reports itself complete. It runs
 * the converter in a forked, cancelable context and turns a failure into an error dialog. On
 * success it shows a confirmation and passes the converter's processing info to the shared info
 * part.
 */
package com.pritevex.commons.ui.wizards;

import com.pritevex.commons.model.converter.ConverterSettings;
import com.pritevex.commons.ui.internal.runnables.ConverterRunnable;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.chemclipse.processing.ui.support.ProcessingInfoPartSupport;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IImportWizard;
import org.eclipse.ui.IWorkbench;

public class ImportWizard extends Wizard implements IImportWizard {

	private ImportWizardPage settingsWizardPage;

	public ImportWizard() {

		// Without this the container has no progress monitor to show while the converter runs
		// inside getContainer().run.
		setNeedsProgressMonitor(true);
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {

		// Nothing to do here.
	}

	@Override
	public void addPages() {

		// The page is kept in a field because performFinish reads its completion state and its
		// settings from it.
		settingsWizardPage = new ImportWizardPage("Component", "Select the source and export files.", null);
		addPage(settingsWizardPage);
	}

	@Override
	public boolean performFinish() {

		// Returning false when validation has failed keeps the wizard open.
		if(settingsWizardPage.isPageComplete()) {
			/*
			 * Execute the converter.
			 */
			ConverterSettings converterSettings = settingsWizardPage.getConverterSettings();
			ConverterRunnable converterRunnable = new ConverterRunnable(converterSettings);
			try {
				// fork=true runs the converter off the UI thread and cancelable=true lets the user
				// stop it; the call blocks until the runnable ends.
				getContainer().run(true, true, converterRunnable);
			} catch(InterruptedException e) {
				// A cancelled run ends here and leaves the wizard open with no message.
				return false;
			} catch(InvocationTargetException e) {
				// Unwraps the converter's own exception so the dialog shows its message instead of
				// the wrapper's.
				Throwable realException = e.getTargetException();
				MessageDialog.openError(getShell(), "Exception", realException.getMessage());
				return false;
			}
			/*
			 * Show information dialog.
			 */
			MessageDialog.openInformation(getShell(), "Excel Matrix Template", "The Excel template been converted successfully.");
			// Reached only after a run without exception, so the processing info passed on comes
			// from a finished conversion.
			ProcessingInfoPartSupport.getInstance().update(converterRunnable.getProcessingInfo(), false);
			return true;
		}
		return false;
	}
}
