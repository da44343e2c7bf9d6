/*
 * Wraps one ProcessEngine and hands it to the other parts of the program. The constructors create
 * the engine and a ProcessEngineDriveManager around it. init() formats the engine and then builds,
 * registers, formats and wires the standard drivers. The load methods each create a ProcessDecoder
 * for the engine, show a warning dialog for dotted file names, print a fixed syntax-help message
 * if decoding reports an error, and then dispose the decoder. process and exit pass work to the
 * engine. disposeResource clears engine and manager, and after that only process and exit check
 * for a null engine.
 */
package fenrolio.process;

import java.io.File;
import java.net.URL;

import javax.swing.JOptionPane;

import fenrolio.process.connection.GeneralProcessConnectionInterface;
import fenrolio.process.decode.ProcessCodePathDecoder;
import fenrolio.process.decode.ProcessDecoder;
import fenrolio.process.driver.FileIOProcessDriver;
import fenrolio.process.driver.FileProcessDriver;
import fenrolio.process.driver.GUIProcessDriver;
import fenrolio.process.driver.Graph2DProcessDriver;
import fenrolio.process.driver.Graph3DProcessDriver;
import fenrolio.process.driver.GraphProcessDriver;
import fenrolio.process.driver.GraphProcessDriverDetector;
import fenrolio.process.driver.Graphics2DProcessDriver;
import fenrolio.process.driver.Graphics3DProcessDriver;
import fenrolio.process.driver.GraphicsProcessDriver;
import fenrolio.process.driver.NativeProcessDriver;
import fenrolio.process.driver.StringProcessDriver;
import fenrolio.process.driver.SystemProcessDriver;
import fenrolio.process.driver.ThreadProcessDriver;
import fenrolio.process.driver.TimeProcessDriver;
import fenrolio.process.kernel.FunctionCallKernel;

/**
 * <p>タイトル: ScriptProcessor
 *
 * <p>説明:
 *  Engine管理用プロセッサ
 * <p/>
 */

public class ScriptProcessor {

  /**
   * このプロセッサの機体クラス
   */

  public static String MODEL_ID = "R2700";

  /**
   * このプロセッサの機体名
   */

  public static String MODEL_NAME = "Astronaut";

  /**
   * このプロセッサのアーキテクチャ名
   */

  public static String ARCHITECTURE_NAME = "AHEAD-ILT";

  /**
   * このプログラムプロセッサの名前
   */

  public static String PROGRAM_PROCESSOR_NAME = "GARNet  Ver.2.0.48";

  /**
   * このグラフィックプロセッサの名前
   */

  public static String GRAPHICS_PROCESSOR_NAME = "SD-MIKS  Ver.1.0.26";

  /**
   * このデコードプロセッサの名前
   */

  public static String DECODE_PROCESSOR_NAME = "SlipStream  Ver.1.1.12";

  /**
   * プログラム言語のバージョン
   */

  public static String SCRIPT_VERSION = "2.5";

  /**
   * プログラム言語のリビジョン
   */

  public static String SCRIPT_REVISION = "0";

  /**セキュリティ**/

  private ProcessSecurity security;

  /**プロセッサー**/

  public ProcessEngine engine;

  /**読み込み**/

  public ProcessEngineDriveInterface driver;

  /**管理クラス**/

  public ProcessEngineDriveManager manager;

  /**
   * メインに渡された引数
   */

  public String[] mainArgument;

  /**
   * ドライバ群
   */

  FileIOProcessDriver fileIODriver;
  SystemProcessDriver systemDriver;
  GraphProcessDriver graphDriver;
  /**
   * graph2DDriver and graph3DDriver are assigned only when GraphProcessDriverDetector reports
   * support, so they and their getters can stay null.
   */
  Graph2DProcessDriver graph2DDriver;
  Graph3DProcessDriver graph3DDriver;
  GraphicsProcessDriver graphicsDriver;
  Graphics2DProcessDriver graphics2DDriver;
  Graphics3DProcessDriver graphics3DDriver;
  GUIProcessDriver guiDriver;
  StringProcessDriver stringDriver;
  NativeProcessDriver nativeDriver;
  ThreadProcessDriver threadDriver;
  FileProcessDriver fileDriver;
  TimeProcessDriver timeDriver;

  /**
   * コンストラクタ
   */

  public ScriptProcessor() {

    //初期化

    engine = new ProcessEngine();
    // The driver field is still null at this point, so the manager starts with no drive interface
    // until setProcessEngineDriveInterface passes one on.
    manager = new ProcessEngineDriveManager(engine,driver);
  }

  /**
   * コンストラクタ
   */
  public ScriptProcessor(Thread thread,ProcessSecurity security) {

    //セキュリティ

    this.security = security;

    //初期化

    engine = new ProcessEngine(this.security);

    // The thread is set only after the engine has been built with the given security object.
    engine.setThread(thread);
    manager = new ProcessEngineDriveManager(engine,driver);
  }

  //--------------------------------------------------------------------------------------
  //初期化
  //--------------------------------------------------------------------------------------
  public void setThread(Thread thread) {
    // Dereferences engine directly, so this throws NullPointerException once disposeResource has
    // run.
    engine.setThread(thread);
  }

  /**
   * The engine is formatted before addStandardDriver so the drivers register with the formatted
   * engine. A second call builds a new set of drivers and disposes the old ones first.
   */
  public void init() {

    //プロセッサー初期化

    engine.format();

    //追加インターフェース初期化

    addStandardDriver();
  }

  //--------------------------------------------------------------------------------------
  //廃棄
  //--------------------------------------------------------------------------------------
  public void dispose() {

    //廃棄

    disposeResource();
  }

  //--------------------------------------------------------------------------------------
  //プロセス
  //--------------------------------------------------------------------------------------
  public void process(String[] arguments) {

    //スクリプト解析

    if(engine != null) {
     // This whole step is skipped when engine is null, as it is after disposeResource.
     engine.process(arguments);

      //ドライバー

      if(manager == null) {
       // Rebuilds the manager around the current engine and driver when the manager field has been
       // cleared but the engine still exists.
       manager = new ProcessEngineDriveManager(engine,driver);
      }
    }
  }

  //--------------------------------------------------------------------------------------
  //終了
  //--------------------------------------------------------------------------------------
  public void exit() {

    //終了

    if(engine != null) {
      // The null check lets exit be called safely after disposeResource.
      engine.exit();
    }
  }

  //--------------------------------------------------------------------------------------
  //プログラムの読み込み
  //--------------------------------------------------------------------------------------
  public void load(URL url) {

    //デコーダ呼び出し

    ProcessDecoder decoder = new ProcessDecoder(engine);

    // Decoding runs before the file-name check, so a badly named file is still loaded and the
    // warning appears afterwards.
    decoder.decode(url);

    //ファイル名

    File file = new File(url.getFile());
    // The path from URL.getFile is passed through ProcessCodePathDecoder, and only the resulting
    // path's last name element is checked below.
    String name = new ProcessCodePathDecoder().decode(file.getPath());
    file = new File(name);

    //エラー出力

    String[] names = file.getName().split("\\.");
    // split takes a regex, so the dot is escaped. For example, "main.txt" splits into 2 parts and
    // passes, while "main.v2.txt" splits into 3 and shows the dialog. The dialog only warns and
    // does not stop the load.
    if(3 <= names.length) {
      JOptionPane.showMessageDialog(null,("ファイル名に、拡張子以外でドット「.」記号を使用する事はできません。") + System.getProperty("line.separator") + ("You cannot use the dot notation in the file name."));
    }

    // Asks only this decoder whether it failed. The message printed is the same general help text
    // whatever the error was.
    if(decoder.hasError() == true) {
      outputDecodeErrorMessage();
    }

    //デコーダ廃棄

    decoder.disposeResource();
    // The decoder's resources are released on every path, whether or not an error was reported.
    decoder = null;
  }

  //--------------------------------------------------------------------------------------
  //プログラムの読み込み
  //--------------------------------------------------------------------------------------
  public void load(String name,File directory) {
    // The default include name has no dot, so the check in the three-argument overload never warns
    // for this call.
    load(name,directory,"UNKNOWN_PROGRAM");
  }

  public void load(String name,File directory,String includeName) {

    // Unlike the URL overload, this checks includeName, not name, and does it before decoding. A
    // null includeName throws NullPointerException here.
    String[] names = includeName.split("\\.");
    if(3 <= names.length) {
      JOptionPane.showMessageDialog(null,("ファイル名に、拡張子以外でドット「.」記号を使用する事はできません。") + System.getProperty("line.separator") + ("You cannot use the dot notation in the file name."));
    }

    //デコーダ呼び出し

    ProcessDecoder decoder = new ProcessDecoder(engine);

    decoder.decode(name,directory,includeName);

    //エラー出力

    if(decoder.hasError() == true) {
      outputDecodeErrorMessage();
    }

    //デコーダ廃棄

    decoder.disposeResource();
    decoder = null;
  }

  //--------------------------------------------------------------------------------------
  //プログラムの読み込み
  //--------------------------------------------------------------------------------------
  public void load(String[] name,File directory,String[] includeName) {

    //デコーダ呼び出し

    ProcessDecoder decoder = new ProcessDecoder(engine);

    // The loop is bounded by name.length but also indexes includeName, so includeName must have at
    // least as many elements or ArrayIndexOutOfBoundsException is thrown.
    for(int index = 0;index < name.length;index++) {

      String[] names = includeName[index].split("\\.");
      if(3 <= names.length) {
        JOptionPane.showMessageDialog(null,("ファイル名に、拡張子以外でドット「.」記号を使用する事はできません。") + System.getProperty("line.separator") + ("You cannot use the dot notation in the file name."));
      }

      // One decoder decodes every entry in turn, and hasError is asked only once after the loop,
      // so any number of failures produces a single message.
      decoder.decode(name[index],directory,includeName[index]);
    }
    if(decoder.hasError() == true) {
      outputDecodeErrorMessage();
    }

    //デコーダ廃棄

    decoder.disposeResource();
    decoder = null;
  }

  //--------------------------------------------------------------------------------------
  //プログラムの読み込み
  //--------------------------------------------------------------------------------------
  public void loadInternalLibrary(String name,File directory) {

    //デコーダ呼び出し

    ProcessDecoder decoder = new ProcessDecoder(engine);

    // Library loading goes through decodeInternalLibrary and skips the dotted-name check.
    decoder.decodeInternalLibrary(name,directory);

    //エラー出力

    if(decoder.hasError() == true) {
      outputDecodeErrorMessage();
    }

    //デコーダ廃棄

    decoder.disposeResource();
    decoder = null;
  }

  //--------------------------------------------------------------------------------------
  //プログラムの読み込み
  //--------------------------------------------------------------------------------------
  public void load(String name) {
    // "." resolves against the process's current working directory.
    load(name,new File("."));
  }

  //--------------------------------------------------------------------------------------
  //プログラムの読み込み
  //--------------------------------------------------------------------------------------
  public void loadInternalLibrary(String name) {
    // Uses the same current-directory default as load(String).
    loadInternalLibrary(name,new File("."));
  }

  //--------------------------------------------------------------------------------------
  //エラー出力
  //--------------------------------------------------------------------------------------
  public void outputDecodeErrorMessage() {
    // The platform line separator is read once and reused, so the message matches the host's line
    // endings.
    String returnCode = System.getProperty("line.separator");
    String message = "";
    message += "--------------------------------------------------";
    message += System.getProperty("line.separator");
    message += "ERROR  1";
    message += returnCode;
    message += ("プログラム構文が正常でなかったため、デコードを完了できませんでした。");
    message += returnCode;
    message += ("この原因には以下のようなものが推測されます：");
    message += returnCode;
    message += returnCode;
    message += ("1. スコープ記号「 ") + "{" + (" 」または「 ") + "}" + (" 」が抜けている場合");
    message += returnCode;
    message += ("　　対策：プログラムの記述内容を確認してください。");
    message += returnCode;
    message += returnCode;
    message += ("2. 文字列代入部のダブルクウォーテーション記号「 ") + "\"" + (" 」が抜けている場合");
    message += returnCode;
    message += ("　　対策：プログラムの記述内容を確認してください。");
    message += returnCode;
    message += returnCode;
    message += ("4. 文字コードの自動認識に失敗している場合");
    message += returnCode;
    message += ("　　対策：プログラムの先頭行で下記のように記述し、文字コードを指定してください。");
    message += returnCode;
    message += ("　　　[例1]encode Shift_JIS ;");
    message += returnCode;
    message += ("　　　[例2]encode EUC-JP ;");
    message += returnCode;
    message += ("　　　[例3]encode UTF-8 ;");
    message += returnCode;
    message += ("　　　[例4]encode UTF-16 ;");
    message += returnCode;
    message += ("　　　[例5]encode UTF-32 ;");
    message += returnCode;
    message += returnCode;

    // The finished text goes to the engine, which decides how it is shown. This needs a non-null
    // engine.
    engine.showErrorMessage(message);
  }

  //--------------------------------------------------------------------------------------
  //エラーの取得
  //--------------------------------------------------------------------------------------
  public boolean hasError() {
    // Reports the engine's error state, which is separate from the per-load decoder error checked
    // in the load methods.
    return engine.hasError();
  }

  public String getErrorMessage() {
    return engine.getErrorMessage();
  }

  //--------------------------------------------------------------------------------------
  //レディ
  //--------------------------------------------------------------------------------------
  public void ready() {
    // Delegates directly to the engine, with no null check.
    engine.ready();
  }

  //--------------------------------------------------------------------------------------
  //プロセッサーの取得
  //--------------------------------------------------------------------------------------
  public ProcessEngine getProcessEngine() {
    return engine;
  }

  //--------------------------------------------------------------------------------------
  //ドライバーの設定
  //--------------------------------------------------------------------------------------
  public void setProcessEngineDriveInterface(ProcessEngineDriveInterface driver) {
    // The same driver instance is stored here, registered with the engine and given to the
    // manager, so all three share it. This throws NullPointerException once disposeResource has
    // cleared engine or manager.
    this.driver = driver;
    engine.addProcessEngineDriveInterface(driver);
    manager.setProcessEngineDriveInterface(driver);
  }

  //--------------------------------------------------------------------------------------
  //2次元グラフィック
  //--------------------------------------------------------------------------------------
  public Graph2DProcessDriver getGraph2DProcessDriver() {
    // Null when 2D graph support was not detected or addStandardDriver has not run.
    return graph2DDriver;
  }

  //--------------------------------------------------------------------------------------
  //3次元グラフィック
  //--------------------------------------------------------------------------------------
  public Graph3DProcessDriver getGraph3DProcessDriver() {
    // Null when 3D graph support was not detected or addStandardDriver has not run.
    return graph3DDriver;
  }

  //--------------------------------------------------------------------------------------
  //廃棄
  //--------------------------------------------------------------------------------------
  public void disposeResource() {

    //廃棄

    if(engine != null) {
      // The engine is released before the manager, and both fields are nulled so the guards in
      // process and exit skip them afterwards.
      engine.disposeResource();
      engine = null;
    }

    if(manager != null) {
      manager.disposeResource();
      manager = null;
    }

    driver = null;
    fileIODriver = null;
    systemDriver = null;
    graphDriver = null;
    graphicsDriver = null;
    graphics2DDriver = null;
    graphics3DDriver = null;
    guiDriver = null;
    stringDriver = null;
  }

  //--------------------------------------------------------------------------------------
  //アウトプット
  //--------------------------------------------------------------------------------------
  public void outputDriveFrequency(long frequency) {
  }

  public void outputDriveFrequency(String text) {
  }

  //--------------------------------------------------------------------------------------
  //特殊関数処理核の追加
  //--------------------------------------------------------------------------------------
  public void addFunctionProcessKernel(FunctionCallKernel calling) {

    //追加

    engine.addFunctionProcessKernel(calling);
  }

  //--------------------------------------------------------------------------------------
  //ドライバの追加
  //--------------------------------------------------------------------------------------
  public void addProcessConnectionInterface(GeneralProcessConnectionInterface connection) {

    //追加

    engine.addProcessConnectionInterface(connection);
  }

  //--------------------------------------------------------------------------------------
  //標準ドライバ
  //--------------------------------------------------------------------------------------
  public void addStandardDriver() {

    //判別

    boolean hasGraph2D = GraphProcessDriverDetector.detectGraph2D();
    // Detection runs once per call, and the two flags then drive creation, registration,
    // formatting, wiring and kernel collection, so a graph driver is never used unless it was
    // created in this call.
    boolean hasGraph3D = GraphProcessDriverDetector.detectGraph3D();

    //廃棄

    if(graphicsDriver != null) {
      // Drivers left from an earlier call are disposed before new instances replace them.
      graphicsDriver.disposeResource();
    }
    if(graphics2DDriver != null) {
      graphics2DDriver.disposeResource();
    }
    if(graphics3DDriver != null) {
      graphics3DDriver.disposeResource();
    }
    if(guiDriver != null) {
      guiDriver.disposeResource();
    }
    if(stringDriver != null) {
      stringDriver.disposeResource();
    }
    if(nativeDriver != null) {
      nativeDriver.disposeResource();
    }
    if(threadDriver != null) {
      threadDriver.disposeResource();
    }
    if(graphicsDriver != null) {
      graphicsDriver.disposeResource();
    }
    if(timeDriver != null) {
      timeDriver.disposeResource();
    }

    // Creation order matters: graphicsDriver must exist before the GUI and Graphics2D/3D drivers
    // receive it, and guiDriver must exist before Graphics3DProcessDriver takes it.
    systemDriver = new SystemProcessDriver(engine);
    graphDriver = new GraphProcessDriver();
    if(hasGraph2D == true) {
      graph2DDriver = new Graph2DProcessDriver();
    }
    if(hasGraph3D == true) {
      graph3DDriver = new Graph3DProcessDriver();
    }
    fileIODriver = new FileIOProcessDriver();
    graphicsDriver = new GraphicsProcessDriver();
    guiDriver = new GUIProcessDriver(graphicsDriver);
    graphics2DDriver = new Graphics2DProcessDriver(graphicsDriver);
    graphics3DDriver = new Graphics3DProcessDriver(graphicsDriver,guiDriver);
    stringDriver = new StringProcessDriver();
    nativeDriver = new NativeProcessDriver();
    threadDriver = new ThreadProcessDriver();
    fileDriver = new FileProcessDriver();
    timeDriver = new TimeProcessDriver();

    //追加

    engine.addProcessConnectionInterface(systemDriver);
    // Each driver is registered as a connection interface. The graph drivers are registered only
    // under the same detection flags used when they were created.
    engine.addProcessConnectionInterface(fileIODriver);
    engine.addProcessConnectionInterface(graphDriver);
    if(hasGraph2D == true) {
      engine.addProcessConnectionInterface(graph2DDriver);
    }
    if(hasGraph3D == true) {
      engine.addProcessConnectionInterface(graph3DDriver);
    }
    engine.addProcessConnectionInterface(graphicsDriver);
    engine.addProcessConnectionInterface(graphics2DDriver);
    engine.addProcessConnectionInterface(graphics3DDriver);
    engine.addProcessConnectionInterface(guiDriver);
    engine.addProcessConnectionInterface(stringDriver);
    engine.addProcessConnectionInterface(nativeDriver);
    engine.addProcessConnectionInterface(threadDriver);
    engine.addProcessConnectionInterface(fileDriver);
    engine.addProcessConnectionInterface(timeDriver);

    //初期化

    systemDriver.format();
    // Formatting comes after registration and follows the same conditional pattern for the graph
    // drivers.
    if(hasGraph2D == true) {
      graph2DDriver.format();
    }
    if(hasGraph3D == true) {
      graph3DDriver.format();
    }
    graphicsDriver.format();
    graphics2DDriver.format();
    graphics3DDriver.format();
    guiDriver.format();
    stringDriver.format();
    nativeDriver.format();
    threadDriver.format();
    fileDriver.format();
    timeDriver.format();

    // Each driver is given the engine through its public engine field after formatting. The shared
    // graph driver gets it only when at least one of 2D or 3D support was detected.
    fileIODriver.engine = engine;
    if(hasGraph2D == true || hasGraph3D == true) {
      graphDriver.engine = engine;
    }
    if(hasGraph2D == true) {
      graph2DDriver.engine = engine;
    }
    if(hasGraph3D == true) {
      graph3DDriver.engine = engine;
    }
    graphicsDriver.engine = engine;
    graphics2DDriver.engine = engine;
    graphics3DDriver.engine = engine;
    guiDriver.engine = engine;
    nativeDriver.engine = engine;
    threadDriver.engine = engine;
    fileDriver.engine = engine;
    timeDriver.engine = engine;

    if(hasGraph2D == true) {
      // Each graph driver that was created shares the one graphicsDriver instance built above.
      graph2DDriver.graphicsDriver = graphicsDriver;
    }
    if(hasGraph3D == true) {
      graph3DDriver.graphicsDriver = graphicsDriver;
    }

    //追加

    FunctionCallKernel[] callingSystem = systemDriver.getKernel();
    // Each driver supplies an array of function kernels, which are added to the engine one driver
    // at a time. The graph drivers' kernels are added only when those drivers exist.
    engine.addFunctionProcessKernel(callingSystem);

    FunctionCallKernel[] callingFileIO = fileIODriver.getKernel();
    engine.addFunctionProcessKernel(callingFileIO);

    FunctionCallKernel[] callingGUI = guiDriver.getKernel();
    engine.addFunctionProcessKernel(callingGUI);

    FunctionCallKernel[] callingGraphics2D = graphics2DDriver.getKernel();
    engine.addFunctionProcessKernel(callingGraphics2D);

    FunctionCallKernel[] callingGraphics3D = graphics3DDriver.getKernel();
    engine.addFunctionProcessKernel(callingGraphics3D);

    if(hasGraph3D == true) {
      FunctionCallKernel[] callingGraph3D = graph3DDriver.getKernel();
      engine.addFunctionProcessKernel(callingGraph3D);
    }

    if(hasGraph2D == true) {
      FunctionCallKernel[] callingGraph2D = graph2DDriver.getKernel();
      engine.addFunctionProcessKernel(callingGraph2D);
    }
  }
}
