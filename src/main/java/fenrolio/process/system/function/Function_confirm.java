/*
 * Joins every string argument, each followed by the system line separator, and shows it in a
 * blocking yes/no dialog titled CONFIRM. It returns true only for YES, so NO or closing the dialog
 * gives false.
 */
package fenrolio.process.system.function;

import javax.swing.JOptionPane;

import fenrolio.process.ProcessEngine;
import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.BooleanUnit;
import fenrolio.process.unit.ProcessUnit;
import fenrolio.process.unit.StringArrayUnit;

/**
 *<xmp>
 *Function_confirm
 *
 *
 *</xmp>
 */
public class Function_confirm extends ExternalFunctionCallKernel{

	public ProcessEngine processEngine;

	public Function_confirm(ProcessEngine processEngine){
		this.processEngine = processEngine;

		// 引数ユニット作成
		argumentUnit = new ProcessUnit[1];
		argumentUnit[0] = new StringArrayUnit();
		returnUnit = new BooleanUnit();

		// 可変長引数
		variadic = true;

		// 関数名
		setFunctionName("confirm");

	}

	/**
	 * 関数処理
	 */
	public void call(){

		String str = "";
		String LS = System.getProperty("line.separator");
		int c = argumentUnit[0].getCapacity();

		for(int i = 0; i < c; i++){
			argumentUnit[0].index = i;
			argumentUnit[0].setIndexedValue();
			// Every element, the last one too, gets a separator: "a","b" becomes "a", LS, "b", LS.
			str = str + argumentUnit[0].getStringValue() + LS;
		}

		// A null parent makes JOptionPane use its default frame.
		int r = JOptionPane.showConfirmDialog(null, str, "CONFIRM", JOptionPane.YES_NO_OPTION);
		if(r == JOptionPane.YES_OPTION){
			returnUnit.setBooleanValue(true);
		}else{
			returnUnit.setBooleanValue(false);
		}

	}

}
