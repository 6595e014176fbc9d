/*
 * Stand-in for ChemClipse's scan chart, which is not served: shows the ions of a scan as a table of
 * m/z and abundance; a click on it calls the update listener.
 */
package org.eclipse.chemclipse.ux.extension.xxd.ui.swt;

import java.util.Map;

import org.eclipse.chemclipse.msd.model.core.IScanMSD;
import org.eclipse.chemclipse.support.updates.IUpdateListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class ExtendedScanChartUI extends Composite {

	private Table table;

	public ExtendedScanChartUI(Composite parent, int style) {

		super(parent, style);
		setLayout(new FillLayout());
		table = new Table(this, SWT.BORDER | SWT.FULL_SELECTION);
		table.setHeaderVisible(true);
		for(String title : new String[]{"m/z", "Abundance"}) {
			TableColumn tableColumn = new TableColumn(table, SWT.NONE);
			tableColumn.setText(title);
			tableColumn.setWidth(150);
		}
	}

	public void update(IScanMSD scanMSD) {

		table.removeAll();
		for(Map.Entry<Double, Double> ion : scanMSD.getIons().entrySet()) {
			new TableItem(table, SWT.NONE).setText(new String[]{ion.getKey().toString(), ion.getValue().toString()});
		}
	}

	public void setUpdateListener(IUpdateListener updateListener) {

		table.addListener(SWT.MouseDown, event -> updateListener.update());
	}
}
