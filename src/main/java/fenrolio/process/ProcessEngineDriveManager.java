/*
 * Runs a background thread that, about once a second, reports the engine's accumulated operation
 * count to the drive and resets the count to zero. The thread starts in the constructor. Each pass
 * measures how long its last sleep took and retunes the next sleep so that a pass stays near one
 * second. Calling disposeResource ends the loop and drops the engine and drive references.
 */
package fenrolio.process;

 public class ProcessEngineDriveManager implements Runnable {
    /**
     * Volatile so the loop thread sees the false written by disposeResource; the loop exits after
     * its current sleep.
     */
    private volatile boolean mainRoop = true;
    public ProcessEngine engine;
    public ProcessEngineDriveInterface drive;
    public Thread thread = null;
    /**
     * Sleep length in milliseconds, retuned each pass and kept within 1 to 10000.
     */
    private int wait = 1000;
    private int waitOffset = 0;
    private long startTime = 0;
    /**
     * Starts 1000 apart from startTime, so the first pass leaves wait unchanged.
     */
    private long endTime = 1000;
    private long inTime = 0;
    private long flops = 1000;
    private long maxFlops = 3000000;
    private boolean processRequest = false;
    
    public ProcessEngineDriveManager(ProcessEngine engine, ProcessEngineDriveInterface drive) {
        this.engine = engine;
        this.drive = drive;
        // The thread may call run before the constructor returns, which is why both fields are
        // assigned before this call.
        start();
    }
    
    public void setProcessEngine(ProcessEngine engine) {
        this.engine = engine;
    }
    
    public void setProcessEngineDriveInterface(ProcessEngineDriveInterface drive) {
        this.drive = drive;
    }
    
    public void init() {
        
    }
    
    public void dispose() {
        disposeResource();
    }
    
    public void disposeResource() {
        this.mainRoop = false;
        // A later start() would create a new thread, but it exits at once because mainRoop stays
        // false.
        this.thread = null;
        this.engine = null;
        this.drive = null;
    }
    
    public void start() {
        if (this.thread == null) {
            this.thread = new Thread(this);
            this.thread.start();
        }
    }
    
    public void outputDriveFrequency(long frequency) {
        if(drive != null){
            drive.processEngineDriving(frequency);
        }
    }
    
    public void run() {
        while (this.mainRoop) {
            if (this.processRequest) {
                this.engine.process(new String[0]);
                this.processRequest = false;
            }
            // adjust the sleep time so that one loop takes about one second
            inTime = endTime - startTime;
            // A larger gap brings a larger step. For example, a 2400 ms sleep halves wait, while
            // 1003 ms falls in the 990–1010 band and leaves it unchanged.
            if (inTime > 2000L) {
                this.wait /= 2;
            }
            else
            if (inTime < 500L) {
                this.wait *= 2;
            }
            else
            if (inTime > 1500L) {
                // The compound assignment truncates back to int, so 1000 becomes 666.
                this.wait /= 1.5;
            }
            else
            if (inTime < 750L) {
                this.wait *= 1.5;
            }
            else
            if (inTime > 1100L) {
                this.wait /= 1.2;
            }
            else
            if (inTime < 900L) {
                this.wait *= 1.2;
            }
            else
            if (inTime > 1010L) {
                this.wait--;
            }
            else
            if (inTime < 990L) {
                this.wait++;
            }
            if (this.wait < 1) {
                this.wait = 1;
            }
            else
            if (this.wait > 10000) {
                this.wait = 10000;
            }
            // The engine is null if disposeResource runs during a pass, so zero is reported
            // instead of reading the counter.
            if(this.engine == null){
                this.flops = 0;
            }
            else{
                // The count is read and then cleared, so each report covers only the operations
                // since the previous one.
                this.flops = this.engine.operationCounter;
                this.engine.operationCounter = 0;
            }
            outputDriveFrequency(this.flops);
            // Taken just before the sleep, so the next inTime measures the sleep alone, not the
            // reporting work.
            this.startTime = System.currentTimeMillis();
            try {
                Thread.sleep(this.wait + this.waitOffset);
            }
            catch (InterruptedException e) {
                // An interrupt is ignored. The shortened sleep it causes simply lengthens the next
                // wait.
                ;
            }
            this.endTime = System.currentTimeMillis();
        }
    }
}
