/*
 * Callbacks an engine driver implements, covering errors, the periodic operation count, resets,
 * decoding, program endings and console input requests.
 */
package fenrolio.process;

import java.net.URL;

public interface ProcessEngineDriveInterface {
    public void processErrorDetected(ProcessErrorEvent event);
    /**
     * ProcessEngineDriveManager passes the operations counted since its previous report, about one
     * second apart.
     */
    public void processEngineDriving(long flops);
    public void processResetting(URL url, String[] strings);
    public void processFunctionDecoded(String string);
    public void processProgramDecoded();
    public void processNormallyEnded();
    public void processAbnormallyEnded();
    public String processConsoleRequested();
}
