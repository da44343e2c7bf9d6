/*
 * Registers a function named testFunction that takes no arguments and only prints called to
 * standard output; its decimal return unit is never assigned.
 */
package fenrolio.process.graphics.function;

import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.unit.DecimalUnit;
import fenrolio.process.unit.ProcessUnit;

/**
 * テスト用の関数。呼び出されると"called"を出力します。
 */
public class G2dFunction_drawOval extends ExternalFunctionCallKernel {

    public G2dFunction_drawOval(){
        this.argumentUnit = new ProcessUnit[0];
        this.setFunctionName("testFunction");
        this.returnUnit = new DecimalUnit();
    }

    public void call() {
        System.out.println("called");
    }
}
