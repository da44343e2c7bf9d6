/*
 * Wraps an arbitrary core object so the engine can call its isProcessable, process, init and
 * dispose methods without knowing its type at compile time. Each Method is looked up once in the
 * constructor and invoked reflectively on every call. Argument arrays are allocated once and
 * refilled before each invoke, and the last raw return value is kept in fields. When a call throws
 * a caught exception, the method sends a detailed text with stack traces to showErrorText, then a
 * short text naming the core class to showErrorMessage, and returns false, null or nothing. The
 * public engine field must be assigned before any failure can reach these handlers.
 */
package fenrolio.process.connection;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import fenrolio.process.ProcessEngine;

/**
 * Adapter that drives a core object through methods found by reflection. The constructor requires
 * public methods isProcessable(String), process(String, String[]), init() and dispose() on coreClass. Calls
 * never throw to the caller: failures are reported through engine and mapped to false, null or
 * nothing.
 */
public class
  GeneralProcessConnectionInterfaceAdapter
implements
  GeneralProcessConnectionInterface
{

          /**
           * Used for the reflective method lookups and, through getName, to name the driver class
           * in every error text.
           */
          Class    coreClass          ;
  public  String   path               ;
          /**
           * Target passed to every invoke.
           */
          Object   coreObject         ;

          /**
           * Resolved once in the constructor, so a missing method fails construction rather than a
           * later call.
           */
          Method   isProcessableMethod;
          Method   processMethod      ;
          Method   initMethod         ;
          Method   disposeMethod      ;

          /**
           * Allocated once and overwritten before each invoke, so the values in them belong to the
           * most recent call only.
           */
          Object []  isProcessableArgs;
          Object []  processArgs      ;
          /**
           * Hold the raw Object returned by the last invoke; init and dispose also write
           * processValue, replacing any earlier process result.
           */
          Object     isProcessableValue;
          Object     processValue     ;
          Object []  initArgs         ;
          Object []  disposeArgs      ;

  /**
   * Not set by the constructor; every catch block dereferences it, so it must be assigned before a
   * call can fail.
   */
  public ProcessEngine engine;



  public
    GeneralProcessConnectionInterfaceAdapter( Class coreClass , Object coreObject )
  throws
    Exception
  {

    // Reused for each lookup, and its contents decide which overload getMethod selects.
    Class[] parameters               ;

    this.coreClass = coreClass;
    this.coreObject = coreObject;

    // The ternary resolves the String class on first construction, stores it in the static field
    // and reuses it on later constructions.
    parameters =
        new Class []
      {
        stringClass==null?stringClass=classForName( "java.lang.String" ):stringClass ,
      };

    // getMethod finds only public methods, inherited ones included, and needs exact parameter
    // types: isProcessable(Object) would not match. A missing method throws NoSuchMethodException
    // out of the constructor.
    this.isProcessableMethod =
      coreClass.getMethod
        (
          "isProcessable"         ,
          parameters
        );


    // "[Ljava.lang.String;" is the JVM binary name of String[], so this lookup matches
    // process(String, String[]) exactly.
    parameters =
        new Class []
      {
        stringClass     ==null?stringClass     =classForName( "java.lang.String" ):stringClass     ,
        stringArrayClass==null?stringArrayClass=classForName( "[Ljava.lang.String;" ):stringArrayClass,
      };

    this.processMethod =
      coreClass.getMethod
        (
          "process"         ,
          parameters
        );


    // An empty type array selects the no-argument overloads, and the same array serves both the
    // init and dispose lookups.
    parameters =
        new Class []
      {
      };

    this.initMethod =
      coreClass.getMethod
        (
          "init"         ,
          parameters
        );

    this.disposeMethod =
      coreClass.getMethod
        (
          "dispose"         ,
          parameters
        );

    // Array lengths match the parameter counts looked up above; invoke throws
    // IllegalArgumentException if they differ.
    this.isProcessableArgs =
        new Object [ 1 ];

    this.processArgs =
        new Object [ 2 ];

    this.initArgs =
        new Object []
      {
      };

    this.disposeArgs =
        new Object []
      {
      };

  }

  public boolean isProcessable( String orderString )
  {
    // Written into the shared array just before invoking.
    isProcessableArgs[ 0 ] = orderString;
    try
    {
    isProcessableValue = isProcessableMethod.invoke( coreObject , isProcessableArgs );
    // A primitive boolean return arrives boxed as Boolean. A null return makes booleanValue throw
    // NullPointerException, and any other return type makes the cast fail; the catch below turns
    // either into false.
    return( (Boolean)isProcessableValue ).booleanValue();
    }
    catch ( Exception e )
    {
      // This single catch also covers InvocationTargetException, so the printed trace is the
      // wrapper's, with the core's exception shown as its cause.
      String  oobText = "";
      oobText += "GPCI" + "ドライバ" + System.getProperty( "line.separator" );
      oobText += "「 " + coreClass.getName() + " 」" + System.getProperty( "line.separator" );
      oobText += "から対応通信命令セットを取得する際に、予期しないエラーが発生しました。" + System.getProperty( "line.separator" );
      oobText += System.getProperty( "line.separator" );
      oobText += "プログラム記述がGPCIドライバの仕様に基づいていないか、" + System.getProperty( "line.separator" );
      oobText += "GPCIドライバそのものが不具合を含んでいる可能性があります。" + System.getProperty( "line.separator" );
      oobText += System.getProperty( "line.separator" );
      oobText += "この文章をコピーしてGPCIドライバの開発元へ通知すると、" + System.getProperty( "line.separator" );
      oobText += "不具合の修正に役立つかもしれません。" + System.getProperty( "line.separator" );
      oobText += "--------------------------------------------------" + System.getProperty( "line.separator" );

      oobText += "エラーコード：" + System.getProperty( "line.separator" );
      StringWriter errorLog = null;
      // printStackTrace into a StringWriter captures the full trace as text so it can be appended
      // to the message.
      errorLog = new StringWriter();e.printStackTrace( new PrintWriter( errorLog ) );
      String log = errorLog.toString();
      oobText += log;

      // The long text with the trace is shown first, then the short summary built below.
      engine.showErrorText( oobText );

      oobText = "";
      oobText += "GPCI" + "ドライバ" + System.getProperty( "line.separator" );
      oobText += "「 " + coreClass.getName() + " 」" + System.getProperty( "line.separator" );
      oobText += "から対応通信命令を取得する際に、予期しないエラーが発生しました。" + System.getProperty( "line.separator" );

      engine.showErrorMessage( oobText );
      return false;
    }
  }

  public String[] process( String orderString , String[] returnase )
  {
    processArgs[ 0 ] = orderString;
    processArgs[ 1 ] = returnase;
    try
    {
      // Any exception thrown inside the core's process arrives wrapped in
      // InvocationTargetException.
      processValue = processMethod.invoke( coreObject , processArgs );
      // A null return from the core passes through unchanged, so callers see null both for that
      // and for a failure.
      return( (String[])processValue );
    }
    catch ( InvocationTargetException e )
    {
      // This catch must precede the generic one, or it would be unreachable and fail to compile.
      // It reports the core's own exception apart from the reflective wrapper.
      String  oobText = "";
      oobText += "GPCI" + "ドライバ" + System.getProperty( "line.separator" );
      oobText += "「 " + coreClass.getName() + " 」" + System.getProperty( "line.separator" );
      oobText += "と通信する際に、予期しないエラーが発生しました。" + System.getProperty( "line.separator" );
      oobText += System.getProperty( "line.separator" );
      oobText += "プログラム記述がGPCIドライバの仕様に基づいていないか、" + System.getProperty( "line.separator" );
      oobText += "GPCIドライバそのものが不具合を含んでいる可能性があります。" + System.getProperty( "line.separator" );
      oobText += System.getProperty( "line.separator" );
      oobText += "この文章をコピーしてGPCIドライバの開発元へ通知すると、" + System.getProperty( "line.separator" );
      oobText += "不具合の修正に役立つかもしれません。" + System.getProperty( "line.separator" );
      oobText += System.getProperty( "line.separator" );
      oobText += "--------------------------------------------------" + System.getProperty( "line.separator" );
      oobText += "GPCIドライバ側が出力したエラーコード：" + System.getProperty( "line.separator" );
      // The cause is the exception thrown by the core method, so its trace is printed first.
      Throwable t = e.getCause();
      StringWriter errorLog = null;
      errorLog = new StringWriter();t.printStackTrace( new PrintWriter( errorLog ) );
      String log = errorLog.toString();
      oobText += log ;
      oobText += System.getProperty( "line.separator" );
      oobText += "--------------------------------------------------" + System.getProperty( "line.separator" );
      oobText += "これ以降は、プロセッサエンジン側が出力したエラーコードです：" + System.getProperty( "line.separator" );
      // The wrapper's trace follows after the separator, showing the reflective call path on the
      // engine side.
      errorLog = new StringWriter();e.printStackTrace( new PrintWriter( errorLog ) );
      log = errorLog.toString();
      oobText += log;

      engine.showErrorText( oobText );

      oobText = "";
      oobText += "GPCI" + "ドライバ" + System.getProperty( "line.separator" );
      oobText += "「 " + coreClass.getName() + " 」" + System.getProperty( "line.separator" );
      oobText += "と通信する際に、予期しないエラーが発生しました。" + System.getProperty( "line.separator" );

      engine.showErrorMessage( oobText );
      // Callers must check for null before using the result.
      return null;
    }
    catch ( Exception e )
    {
      // Reached for failures outside the core method, such as IllegalAccessException,
      // IllegalArgumentException or a ClassCastException when the return is not a String[].
      String  oobText = "";
      oobText += "GPCI" + "ドライバ" + System.getProperty( "line.separator" );
      oobText += "「 " + coreClass.getName() + " 」" + System.getProperty( "line.separator" );
      oobText += "と通信する際に、予期しないエラーが発生しました。" + System.getProperty( "line.separator" );
      oobText += System.getProperty( "line.separator" );
      oobText += "プログラム記述がGPCIドライバの仕様に基づいていないか、" + System.getProperty( "line.separator" );
      oobText += "GPCIドライバそのものが不具合を含んでいる可能性があります。" + System.getProperty( "line.separator" );
      oobText += System.getProperty( "line.separator" );
      oobText += "この文章をコピーしてGPCIドライバの開発元へ通知すると、" + System.getProperty( "line.separator" );
      oobText += "不具合の修正に役立つかもしれません。" + System.getProperty( "line.separator" );
      oobText += "--------------------------------------------------" + System.getProperty( "line.separator" );
      oobText += "エラーコード：" + System.getProperty( "line.separator" );
      StringWriter errorLog = null;
      errorLog = new StringWriter();e.printStackTrace( new PrintWriter( errorLog ) );
      String log = errorLog.toString();
      oobText += log;

      engine.showErrorText( oobText );

      oobText = "";
      oobText += "GPCI" + "ドライバ" + System.getProperty( "line.separator" );
      oobText += "「 " + coreClass.getName() + " 」" + System.getProperty( "line.separator" );
      oobText += "と通信する際に、予期しないエラーが発生しました。" + System.getProperty( "line.separator" );

      engine.showErrorMessage( oobText );
      return null;
    }
  }

  public void init(  )
  {
    String oobText = null;
    try
    {
      // A void init returns null through invoke, and that null is stored in processValue.
      processValue = initMethod.invoke( coreObject , initArgs );
    }
    catch ( InvocationTargetException e )
    {
      oobText = "";
      oobText += "GPCI" + "ドライバ" + System.getProperty( "line.separator" );
      oobText += "「 " + coreClass.getName() + " 」" + System.getProperty( "line.separator" );
      oobText += "と通信する際に、予期しないエラーが発生しました。" + System.getProperty( "line.separator" );
      oobText += System.getProperty( "line.separator" );
      oobText += "プログラム記述がGPCIドライバの仕様に基づいていないか、" + System.getProperty( "line.separator" );
      oobText += "GPCIドライバそのものが不具合を含んでいる可能性があります。" + System.getProperty( "line.separator" );
      oobText += System.getProperty( "line.separator" );
      oobText += "この文章をコピーしてGPCIドライバの開発元へ通知すると、" + System.getProperty( "line.separator" );
      oobText += "不具合の修正に役立つかもしれません。" + System.getProperty( "line.separator" );
      oobText += System.getProperty( "line.separator" );
      oobText += "--------------------------------------------------" + System.getProperty( "line.separator" );
      oobText += "GPCIドライバ側が出力したエラーコード：" + System.getProperty( "line.separator" );
      Throwable t = e.getCause();
      StringWriter errorLog = null;
      errorLog = new StringWriter();t.printStackTrace( new PrintWriter( errorLog ) );
      String log = errorLog.toString();
      oobText += log ;
      oobText += System.getProperty( "line.separator" );
      oobText += "--------------------------------------------------" + System.getProperty( "line.separator" );
      oobText += "これ以降は、プロセッサエンジン側が出力したエラーコードです：" + System.getProperty( "line.separator" );
      errorLog = new StringWriter();e.printStackTrace( new PrintWriter( errorLog ) );
      log = errorLog.toString();
      oobText += log;

      engine.showErrorText( oobText );

      oobText = "";
      oobText += "GPCI" + "ドライバ" + System.getProperty( "line.separator" );
      oobText += "「 " + coreClass.getName() + " 」" + System.getProperty( "line.separator" );
      oobText += "と通信する際に、予期しないエラーが発生しました。" + System.getProperty( "line.separator" );

      engine.showErrorMessage( oobText );
    }
    catch ( Exception e )
    {
      oobText = "";
      oobText += "GPCI" + "ドライバ" + System.getProperty( "line.separator" );
      oobText += "「 " + coreClass.getName() + " 」" + System.getProperty( "line.separator" );
      oobText += "と通信する際に、予期しないエラーが発生しました。" + System.getProperty( "line.separator" );
      oobText += System.getProperty( "line.separator" );
      oobText += "プログラム記述がGPCIドライバの仕様に基づいていないか、" + System.getProperty( "line.separator" );
      oobText += "GPCIドライバそのものが不具合を含んでいる可能性があります。" + System.getProperty( "line.separator" );
      oobText += System.getProperty( "line.separator" );
      oobText += "この文章をコピーしてGPCIドライバの開発元へ通知すると、" + System.getProperty( "line.separator" );
      oobText += "不具合の修正に役立つかもしれません。" + System.getProperty( "line.separator" );
      oobText += "--------------------------------------------------" + System.getProperty( "line.separator" );
      oobText += "エラーコード：" + System.getProperty( "line.separator" );
      StringWriter errorLog = null;
      errorLog = new StringWriter();e.printStackTrace( new PrintWriter( errorLog ) );
      String log = errorLog.toString();
      oobText += log;

      engine.showErrorText( oobText );

      oobText = "";
      oobText += "GPCI" + "ドライバ" + System.getProperty( "line.separator" );
      oobText += "「 " + coreClass.getName() + " 」" + System.getProperty( "line.separator" );
      oobText += "と通信する際に、予期しないエラーが発生しました。" + System.getProperty( "line.separator" );

      engine.showErrorMessage( oobText );
    }
  }

  public void dispose(  )
  {
    String oobText = null;
    try
    {
      // As with init, the null returned for a void dispose overwrites processValue.
      processValue = disposeMethod.invoke( coreObject , disposeArgs );
    }
    catch ( InvocationTargetException e )
    {
      oobText = "";
      oobText += "GPCI" + "ドライバ" + System.getProperty( "line.separator" );
      oobText += "「 " + coreClass.getName() + " 」" + System.getProperty( "line.separator" );
      oobText += "と通信する際に、予期しないエラーが発生しました。" + System.getProperty( "line.separator" );
      oobText += System.getProperty( "line.separator" );
      oobText += "プログラム記述がGPCIドライバの仕様に基づいていないか、" + System.getProperty( "line.separator" );
      oobText += "GPCIドライバそのものが不具合を含んでいる可能性があります。" + System.getProperty( "line.separator" );
      oobText += System.getProperty( "line.separator" );
      oobText += "この文章をコピーしてGPCIドライバの開発元へ通知すると、" + System.getProperty( "line.separator" );
      oobText += "不具合の修正に役立つかもしれません。" + System.getProperty( "line.separator" );
      oobText += System.getProperty( "line.separator" );
      oobText += "--------------------------------------------------" + System.getProperty( "line.separator" );
      oobText += "GPCIドライバ側が出力したエラーコード：" + System.getProperty( "line.separator" );
      Throwable t = e.getCause();
      StringWriter errorLog = null;
      errorLog = new StringWriter();t.printStackTrace( new PrintWriter( errorLog ) );
      String log = errorLog.toString();
      oobText += log ;
      oobText += System.getProperty( "line.separator" );
      oobText += "--------------------------------------------------" + System.getProperty( "line.separator" );
      oobText += "これ以降は、プロセッサエンジン側が出力したエラーコードです：" + System.getProperty( "line.separator" );
      errorLog = new StringWriter();e.printStackTrace( new PrintWriter( errorLog ) );
      log = errorLog.toString();
      oobText += log;

      engine.showErrorText( oobText );

      oobText = "";
      oobText += "GPCI" + "ドライバ" + System.getProperty( "line.separator" );
      oobText += "「 " + coreClass.getName() + " 」" + System.getProperty( "line.separator" );
      oobText += "と通信する際に、予期しないエラーが発生しました。" + System.getProperty( "line.separator" );

      engine.showErrorMessage( oobText );
    }
    catch ( Exception e )
    {
      oobText = "";
      oobText += "GPCI" + "ドライバ" + System.getProperty( "line.separator" );
      oobText += "「 " + coreClass.getName() + " 」" + System.getProperty( "line.separator" );
      oobText += "と通信する際に、予期しないエラーが発生しました。" + System.getProperty( "line.separator" );
      oobText += System.getProperty( "line.separator" );
      oobText += "プログラム記述がGPCIドライバの仕様に基づいていないか、" + System.getProperty( "line.separator" );
      oobText += "GPCIドライバそのものが不具合を含んでいる可能性があります。" + System.getProperty( "line.separator" );
      oobText += System.getProperty( "line.separator" );
      oobText += "この文章をコピーしてGPCIドライバの開発元へ通知すると、" + System.getProperty( "line.separator" );
      oobText += "不具合の修正に役立つかもしれません。" + System.getProperty( "line.separator" );
      oobText += "--------------------------------------------------" + System.getProperty( "line.separator" );
      oobText += "エラーコード：" + System.getProperty( "line.separator" );
      StringWriter errorLog = null;
      errorLog = new StringWriter();e.printStackTrace( new PrintWriter( errorLog ) );
      String log = errorLog.toString();
      oobText += log;

      engine.showErrorText( oobText );

      oobText = "";
      oobText += "GPCI" + "ドライバ" + System.getProperty( "line.separator" );
      oobText += "「 " + coreClass.getName() + " 」" + System.getProperty( "line.separator" );
      oobText += "と通信する際に、予期しないエラーが発生しました。" + System.getProperty( "line.separator" );

      engine.showErrorMessage( oobText );
    }
  }




  // Lazily cached parameter types for the reflective method lookups
  static                Class stringClass;
  /**
   * Filled on first use by the constructor's ternary, so later instances skip the class lookup.
   */
  static                Class stringArrayClass;


  /**
   * Turns the checked ClassNotFoundException into an unchecked error so it can be used inside the
   * array initialisers above.
   */
  static Class classForName( String class_name ){
    try{
      return Class.forName( class_name );
    }catch( ClassNotFoundException e ){
      // NoClassDefFoundError is an Error, so it passes through the constructor even though the
      // constructor declares only Exception.
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }

}
