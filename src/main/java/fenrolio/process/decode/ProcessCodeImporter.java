/*
 * Resolves, reads and preprocesses script source, then hands each finished program to the engine's
 * compiler. The load overloads set the main directory and call load_INTERNAL_CODE or
 * load_INTERNAL_FILENAME. Those read the text, splice include statements in as plain text, load
 * each import that isImported has not seen (built-in library text for standard names, files found
 * through getFile and searchFile otherwise), pass connect statements to connect, and finally call
 * compile. The statement helpers split code on semicolons and inspect the first
 * whitespace-separated token of each piece. IMPORTED_LIST, mainDirectory and the engine's error
 * flag are shared across these recursive calls, and the flag stops the import and connect loops
 * and compilation.
 */
package fenrolio.process.decode;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.AccessControlException;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

import fenrolio.process.ProcessEngine;
import fenrolio.process.ProcessProgram;
import fenrolio.process.driver.GraphProcessDriverDetector;
import fenrolio.process.library.FileProcessLibrary;
import fenrolio.process.library.GUIProcessLibrary;
import fenrolio.process.library.Graph2DProcessLibrary;
import fenrolio.process.library.Graph3DProcessLibrary;
import fenrolio.process.library.Graphics2DProcessLibrary;
import fenrolio.process.library.Graphics3DProcessLibrary;
import fenrolio.process.library.GraphicsProcessLibrary;
import fenrolio.process.library.MathProcessLibrary;
import fenrolio.process.library.NativeProcessLibrary;
import fenrolio.process.library.TextProcessLibrary;
import fenrolio.process.library.ThreadProcessLibrary;
import fenrolio.process.library.TimeProcessLibrary;

/*******************************************************************************
 * 
 *  プログラムライブラリをインポートするクラスです。
 *  
 ******************************************************************************/
public class ProcessCodeImporter
{
	/**
	 * テキストのロード、コンパイル系の処理を統括するクラス。
	 */
	public ProcessEngine engine;
	
	/**
	 * アプリケーションの場所。
	 */
  public File mainDirectory;
  
  /**
   * エンジンを設定して初期化する。
   */
  public ProcessCodeImporter(ProcessEngine engine)
  {
		// Starting with an empty array lets isImported and addImpoted run before anything has been
		// recorded, without a null check.
		this.engine=engine;
    this.IMPORTED_LIST=new String[0];
  }
  
  /**
   * Names and paths already loaded, compared with exact string equality, so "\"a.txt\"", "a.txt"
   * and "./a.txt" are different entries. addImpoted does not reject duplicates; callers check
   * isImported first.
   */
  public String[] IMPORTED_LIST;
  /**
   * Grows the array by exactly one. It copies the old entries into a temporary array, allocates a
   * new array of length len+1, copies them back and puts the new value last, for example ["A"]
   * plus "B" gives ["A","B"]. Each call costs time proportional to the list length.
   */
  public void addImpoted(String programName_OR_filePath)
  {
    int len=IMPORTED_LIST.length;
    String[] current_imported=new String[len];
    
    for(int i=0;i<len;i++)
    {
      current_imported[i]=IMPORTED_LIST[i];
    }
    
    IMPORTED_LIST=new String[len+1];
    
    for(int i=0;i<len;i++)
    {
      IMPORTED_LIST[i]=current_imported[i];
    }
    
    IMPORTED_LIST[len]=programName_OR_filePath;
  }
  /**
   * Linear scan with equals. It returns false for an empty list, and true only for an entry
   * written exactly the same way.
   */
  public boolean isImported(String programName_OR_filePath)
  {
    int len=IMPORTED_LIST.length;
    
    for(int i=0;i<len;i++)
    {
      if(IMPORTED_LIST[i].equals(programName_OR_filePath))
      {
        return true;
      }
    }
    
    return false;
  }
  
  public void setMainDirectory(File directory)
  {
    this.mainDirectory=directory;
  }
  
  /**
   * Clears the engine and directory references. The load and compile paths dereference engine, so
   * no load may follow this call.
   */
  public void disposeResource()
  {
  	this.engine=null;
  	this.mainDirectory=null;
  }
  
  /*+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
   * ▼プログラム、ライブラリの読み込みメソッド
   +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++*/
  
  /**
   * プログラムテキストを、指定されたプログラム名で読み込む。<BR>
   * <BR>
   * encode指定タグは適用されない。
   * @param program_text      プログラムのテキスト
   * @param directory         読み込み元などの場所(include時のディレクトリ変換に用いる)
   * @param program_path_name プログラムのパス及び名前
   */
  public void load(String program_text, File directory, String program_path_name)
  {
    // The directory is stored before loading so that include and import lookups in the text
    // resolve relative to it.
    this.setMainDirectory(directory);
    String program_name=program_path_name;
    // With a dot present, the piece just before the last dot becomes the name. "sample.txt" gives
    // "sample", but "a.b.txt" gives "b". A name without any dot is used unchanged.
    if(0 <= program_path_name.indexOf("."))
    {
      String[] splited=program_path_name.split("\\.");
      program_name=splited[splited.length - 2];
    }
    
    this.load_INTERNAL_CODE(program_text, program_name);
  }
  
  /**
   * プログラムテキストを、プログラム名なしで読み込む。<BR>
   * <BR>
   * プログラムテキストをロードし、プログラム名なしでコンパイルします。<BR>
   * 正常に実行終了した場合は、プログラムメモリ上に、main関数から実行可能なプログラムができあがります。<BR>
   * ただし、encode指定タグは適用されません。<BR>
   * @param program_text      プログラムのテキスト
   * @param directory         読み込み元などの場所(include時のディレクトリ変換に用いる)
   */
  public void load(String program_text, File directory)
  {
    // No name is given, so load_INTERNAL_CODE falls back to "UNKNOWN_PROGRAM".
    this.setMainDirectory(directory);
    this.load_INTERNAL_CODE(program_text);
  }
  
  /**
   * ディレクトリを設定し、内部ライブラリのコンパイル処理を呼び出します。<BR>
   * @param program_text 標準ライブラリ指定文字列。"Graphics"など。
   * @param directory    読み込み元などの場所(include時のディレクトリ変換に用いる)
   */
  public void loadInternalLibrary(String program_text, File directory)
  {
    this.setMainDirectory(directory);
    // compileInternalLibrary has an empty body, so the only effect of this call is setting the
    // main directory.
    this.compileInternalLibrary(program_text, "INTERENAL_LIBRARY");
  }
  
  /**
   * URLからプログラムをロードし、プログラムを解析して実行可能な状態にします。<BR>
   * <BR>
   * URLのパスの親ディレクトリが、メインのプログラムのディレクトリとなります。<p>
   * 読み込んだプログラムに、文法エラーがなければ、メインのプログラムはこのまま実行できる状態になります。
   */
  public void load(URL url)
  {
    // URLを文字列とFile型に変換した上で、親ディレクトリとファイル名を抜き出す
    String getpath = (new ProcessCodePathDecoder()).decode(url.getFile());
    // The decoded path's parent becomes the main directory for both this importer and the engine.
    // The engine also keeps the URL itself.
    File file  = new File(getpath);
    File  directory    = file.getParentFile();
    this.setMainDirectory(directory);
    this.engine.setMainProgramDirectory(directory);
    this.engine.setMainProgramURL(url);

    // %が残っている間、ファイル名のデコードを繰り返す
    String filename = file.getName();
    // Decoding repeats while a percent sign remains, so doubly encoded names unwind, for example
    // "a%2520b" becomes "a%20b" and then "a b". The loop ends when no '%' is left or when decoding
    // throws.
    while(0 <= filename.indexOf("%"))
    {
      try
      {
        filename  = URLDecoder.decode(filename, "UTF-8");
      }
      catch(UnsupportedEncodingException e)
      {
        // UTF-8 is a charset every Java runtime must support, so in practice this branch only ends
        // the loop.
        break;
      }
      catch(IllegalArgumentException e)
      {
        // a '%' that does not start an escape is part of the name itself
        break;
      }
    }
  	
    // A leading "./" or ".\" is dropped so the name is searched as a plain relative name.
    if(filename.startsWith("./") || filename.startsWith(".\\"))
    {
    	filename=filename.substring(2, filename.length());
    }
    
    // Wrapping the name in double quotes selects getFile's relative-path branch, which searches
    // the main directory first.
    this.load_INTERNAL_FILENAME("\"" + filename + "\"");
  }
  
  public void load_INTERNAL_CODE(String program_text)
  {
    this.load_INTERNAL_CODE(program_text, "UNKNOWN_PROGRAM");
  }
  
  /**
   * Compiles a program given as text. The imports it names are compiled before it, because compile
   * is called last, after the import loop.
   */
  public void load_INTERNAL_CODE(String program_text, String program_name)
  {
    // Both spellings are recorded so that a later import written either way is skipped by
    // isImported.
    this.addImpoted(program_name);
    this.addImpoted("./" + program_name);
    
    ProcessProgram program=new ProcessProgram("", "", engine);
    String program_pathname=program_name;
    File file=new File(program_pathname);
    // getEscapedProgramName strips an extension only from quoted or bracketed names and turns
    // slashes into dots, so a bare "Math" stays "Math".
    program.setName(this.getEscapedProgramName(file.getName()));
    
  	String CODE=program_text;
  	
    // The text goes through ProcessCodeLoader.decode with the program name before any statement is
    // scanned.
    ProcessCodeLoader codeLoader=new ProcessCodeLoader();
    CODE=codeLoader.decode(CODE, program_name);
    codeLoader.disposeResource();
    codeLoader=null;
    
    CODE=this.removeEncodeTag(CODE);
    
    /*
     * include指定されたソースをインクルードする。
     */
    String includePath=this.getTagValue(CODE, "include");
    // Each pass expands the first include statement and then looks again. Include statements that
    // arrive inside spliced library text are handled in later passes, and the loop ends once
    // getTagValue finds none.
    while(includePath!=null)
    {
      String includedCode="";
      
      // Standard library names are expanded from built-in library text. Any other include is read
      // from disk with no base directory, so it resolves from the main directory.
      if(this.isStandardLibrary(includePath))
      {
        includedCode=this.getStandardLibrary(includePath);
        codeLoader=new ProcessCodeLoader();
        includedCode=codeLoader.decode(includedCode, this.getEscapedProgramPath(includePath));
        codeLoader.disposeResource();
        codeLoader=null;
      }
      else
      {
        includedCode=this.removeEncodeTag(this.getIncludeCode(includePath, program));
      }
      
      program.addInclude(this.getEscapedProgramName(includePath));
      // Every occurrence of that line text is replaced as plain text. The semicolon after it
      // stays in place.
      CODE=CODE.replace(this.getTagLine(CODE, "include"), includedCode);
      
      includePath=this.getTagValue(CODE, "include");
    }
    
    /*
     * インポート識別子を取得、他プログラムの呼び出しとして読み込む。
     */
    String importName="";
    // The loop stops as soon as the engine reports an error. compile is skipped in that case
    // anyway, so the import statements left in CODE do not matter.
    importName=this.getImportTag(CODE);
    while(!(importName==null || engine.error==true))
    {
      // Only names not yet recorded are loaded. The name is recorded before loading so that an
      // import cycle back to it is skipped.
      if(this.isImported(importName)==false)
      {
        this.addImpoted(importName);
        
        // A standard library is compiled as its own program through compileStandardLibrary. Any
        // other import is located and compiled from a file.
        if(this.isStandardLibrary(importName))
        {
          this.compileStandardLibrary(importName);
        }
        else
        {
          this.load_INTERNAL_FILENAME(importName);
        }
      }
      
      program.addImport(this.getEscapedProgramName(importName));
      // Removing the statement lets getImportTag return the next import. Every import statement
      // with the same value is removed at once.
      CODE=this.removeImportTag(CODE, importName);
      importName=this.getImportTag(CODE);
    }
    
    // 動的ドライバの読み込み
    String connectName = "";
    // Each connect statement loads a driver through connect and is then removed, in the same way
    // as imports.
    connectName = this.getConnectTag(CODE);
    while(!(connectName==null || engine.error==true))
    {
      connect(connectName);
      
      CODE=this.removeConnectTag(CODE, connectName);
      connectName=this.getConnectTag(CODE);
    }
    
    // What remains is the program body, with includes spliced in and import, connect and encode
    // statements stripped.
    program.CODE=CODE;
    if(engine.error==false)
    {
      this.compile(program);
    }
  }
  
  public void load_INTERNAL_FILENAME(String filepath)
  {
    this.load_INTERNAL_FILENAME(filepath, null);
  }
  
  /**
   * filepath uses the import syntax: quoted, angle-bracketed, or a bare dotted name. fileBase is
   * the importing file's directory, which getFile searches first for quoted names and later for
   * bracketed ones.
   */
  public void load_INTERNAL_FILENAME(String filepath, File fileBase)
  {
    this.addImpoted(filepath);
    this.addImpoted("./" + filepath);
    
    // getFile has already reported an error through the engine when it returns null, so loading
    // simply stops here.
    File file=this.getFile(filepath, fileBase);
    if(file==null)
    {
      return;
    }
    // The file's own directory becomes the base for its nested includes and imports, so relative
    // names resolve next to it.
    File dir=file.getParentFile();
    String CODE=this.getCode(file);
    
    ProcessProgram program=new ProcessProgram("", "", engine);
    String program_pathname=filepath;
    File filee=new File(program_pathname);
    String filename=filee.getName();
    filee=null;
    
    String program_name=filepath;
    // The program is named from the import path itself, for example "\"sub/tool.txt\"" becomes
    // "sub.tool".
    program.setName(this.getEscapedProgramName(program_name));
    
    /*
     * include指定されたソースをインクルードする。
     */
    CODE=this.removeEncodeTag(CODE);
    
    String includePath=this.getTagValue(CODE, "include");
    while(includePath!=null)
    {
      String includedCode="";
      
      if(this.isStandardLibrary(includePath))
      {
        includedCode=this.getStandardLibrary(includePath);
        ProcessCodeLoader codeLoader=new ProcessCodeLoader();
        includedCode=codeLoader.decode(includedCode, this.getEscapedProgramPath(includePath));
        codeLoader.disposeResource();
        codeLoader=null;
      }
      else
      {
        includedCode=this.removeEncodeTag(this.getIncludeCode(includePath, program, dir));
      }
      
      program.addInclude(this.getEscapedProgramName(includePath));
      CODE=CODE.replace(this.getTagLine(CODE, "include"), includedCode);
      
      includePath=this.getTagValue(CODE, "include");
    }
    
    /*
     * インポート識別子を取得、他プログラムの呼び出しとして読み込む。
     */
    String importName="";
    importName=this.getImportTag(CODE);
    while(!(importName==null || engine.error==true))
    {
      // Unlike load_INTERNAL_CODE, the name is not recorded here. The recursive
      // load_INTERNAL_FILENAME records the file path itself, and compileStandardLibrary records
      // the escaped library name through load_INTERNAL_CODE.
      if(this.isImported(importName)==false)
      {
        if(this.isStandardLibrary(importName))
        {
          this.compileStandardLibrary(importName);
        }
        else
        {
          // Passing dir makes the imported file resolve relative to the importing file's folder.
          this.load_INTERNAL_FILENAME(importName, dir);
        }
      }
      
      program.addImport(this.getEscapedProgramName(importName));
      CODE=this.removeImportTag(CODE, importName);
      importName=this.getImportTag(CODE);
    }
    
    /*
     * コネクトドライバを取得、動的にドライバを取り込む。
     */
    String connectName = "";
    connectName = this.getConnectTag(CODE);
    while(!(connectName==null || engine.error==true))
    {
      connect(connectName);
      
      CODE=this.removeConnectTag(CODE, connectName);
      connectName=this.getConnectTag(CODE);
    }
    
    program.CODE=CODE;
    if(engine.error==false)
    {
      this.compile(program);
    }
  }
  
  public String getIncludeCode(String filepath, ProcessProgram program)
  {
    return getIncludeCode(filepath, program, null);
  }
  
  /**
   * Include指定からコードを読み込むメソッド。
   */
  public String getIncludeCode(String filepath, ProcessProgram program, File fileBase)
  {
    // A missing file yields an empty string, so the include statement disappears from the code.
    // getFile has already raised the engine error.
    File file=this.getFile(filepath, fileBase);
    if(file==null)
    {
      return "";
    }
    String CODE=this.getCode(file);
    
    String include="";
    String includePath=this.getTagValue(CODE, "include");
    File dir=file.getParentFile();
    // Nested includes are expanded depth-first, each relative to the directory of the file that
    // contains them. Every name is registered on the same program. Standard library names are not
    // checked at this level.
    while(!(includePath==null))
    {
      include=this.getIncludeCode(includePath, program, dir);
      CODE=CODE.replace(this.getTagLine(CODE, "include"), include);
      
      String program_name=includePath;
      program.addInclude(this.getEscapedProgramName(program_name));
      includePath=this.getTagValue(CODE, "include");
    }
    
    return CODE;
  }
  
  /**
   * テキストファイルを読み込むメソッド。<BR>
   * <BR>
   * 読み込みに失敗した場合は空文字列を返します。
   * @param filepath ソースファイルのパス
   */
  public String getCode(String filepath)
  {
    // If getFile returns null, the call on file throws, and that is caught below like any other
    // failure, giving an empty string.
    File file=this.getFile(filepath);
    String CODE="";
    try
    {
      URL url_=file.toURI().toURL();
      
      ProcessCodeLoader codeLoader=new ProcessCodeLoader();
      CODE=codeLoader.load(url_);
      codeLoader.disposeResource();
      codeLoader=null;

      return CODE;
    }
    catch(Exception e)
    {
      e.printStackTrace();
      return "";
    }
  }
  
  /**
   * テキストファイルを読み込むメソッド。<BR>
   * <BR>
   * 読み込みに失敗した場合は空文字列を返します。
   * @param file ソースファイル
   */
  public String getCode(File file)
  {
    // Reads the file through its file URL. When the runtime denies file access, the catch below
    // retries through the class loader.
    String CODE="";
    try
    {
      URL url_=file.toURI().toURL();
      
      ProcessCodeLoader codeLoader=new ProcessCodeLoader();
      CODE=codeLoader.load(url_);
      codeLoader.disposeResource();
      codeLoader=null;

      return CODE;
    }
    
    // セキュリティ制限をくらった場合は、まずオンライン実行だと仮定し、動的ロードを試みる。
    catch(AccessControlException e)
    {
      String path = file.getPath();
      if (path.startsWith("./") || path.startsWith(".\\"))
      {
      	path = path.substring(2, path.length());
      }
      path = path.replaceAll("\\\\", "/").replaceAll("http:/", "http://");

      ClassLoader loader =  this.getClass().getClassLoader();
      
      // ファイルに対するURLを取得　代わりにリソースから取得
      URL url1 =  loader.getResource(path);
      
      ProcessCodeLoader codeLoader=new ProcessCodeLoader();
      CODE=codeLoader.load(url1);
      codeLoader.disposeResource();
      codeLoader=null;
      return CODE;
    }
    catch(Exception e)
    {
      e.printStackTrace();
      return "";
    }
  }
  
  /**
   * Shows the text in a modal information dialog with an empty title and no parent window.
   */
  public void alert(String text)
  {
    JOptionPane.showMessageDialog(null, text, "", JOptionPane.INFORMATION_MESSAGE);
  }
  
    /*+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
     * ▲ファイルの読み込みメソッド
     +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++*/
  
    /*+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
     * ▼ファイル検索メソッド
     +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++*/
  /**
   * ファイルの存在を確認する関数。<BR>
   * <BR>
   * この関数は、ファイルがクラスローダーのリソースとして存在する場合、trueを返答します。存在しない場合、falseを返答します。<BR>
   * たとえば、Javaアプレットでクライアントサイドで実行する場合、http://hoge/test のようなURIで指定可能なリソースであればtrueを返すように実装されています。<BR>
   * @param a_file 確認対象のファイルオブジェクト
   */
   public boolean existsOnline(File a_file)
   {
     // The path is normalized the same way as in getCode's access-denied branch. The result is
     // true exactly when the class loader resolves it as a resource.
     String path = a_file.getPath();
     if (path.startsWith("./") || path.startsWith(".\\"))
     {
     	path = path.substring(2, path.length());
     }

     path = path.replaceAll("\\\\", "/").replaceAll("http:/", "http://");

     ClassLoader loader =  this.getClass().getClassLoader();
     // ファイルに対するURLを取得
     URL url1 =  loader.getResource(path);

     if(url1==null)
     {
       return false;
     }
     else
     {
       return true;
     }
   }
  
  /**
   * 指定したディレクトリからファイルを検索します。<BR>
   * <BR>
   * @param dir       検索対象ディレクトリ
   * @param file_name ファイル名
   * @return ファイルが見つかった場合、ファイルを返します。ファイルがみつからなかった場合、nullを返します。
   */
  public File searchFile(File dir, String file_name)
  {
    // Tries the exact name, then the name with the lower-case and upper-case script extensions,
    // then, for names without a dot, a sibling file whose name is that base plus one extension. It
    // returns null when nothing exists.
    File file=new File(dir, file_name);
    
    try
    {
       if(!file.exists())
       {
         file=new File(dir, file_name + ".vcssl");
       }
       if(!file.exists())
       {
         file=new File(dir, file_name + ".VCSSL");
       }
       
       // 拡張子なしで指定された場合、同名で任意の拡張子を持つファイルを探す
       if(!file.exists())
       {
         file=new File(dir, file_name);
         String file_name_=file.getName();
         File parent=file.getParentFile();
         // The scan runs only for dot-free names in an existing directory. A name splitting into
         // exactly two dot pieces matches, so "tool" finds "tool.txt" but not "tool.tar.gz", and
         // directories are skipped. File.list gives no defined order, so with several matches the
         // one chosen depends on the file system.
         if(0 > file_name_.indexOf(".") && parent!=null && parent.exists())
         {
           String[] list=parent.list();
           String[] buf;
           for(int i=0, len=list.length; i < len; i++)
           {
             buf=list[i].split("\\.");
             if(buf.length==2 && file_name_.equals(buf[0]))
             {
               File candidate=new File(parent, list[i]);
               if(candidate.isDirectory())
               {
                 continue;
               }
               else
               {
                 file=candidate;
                 break;
               }
             }
           }
         }
       }
       
       if(!file.exists())
      {
        file=null;
      }
    }
    catch(AccessControlException e)
    {
       // Reached when the runtime forbids file checks. The first exists call throws, so file still
       // holds the plain name, and presence is tested through the class loader. The
       // sibling-extension scan is not tried here.
       if(!this.existsOnline(file))
       {
         file=new File(dir, file_name + ".vcssl");
       }
       if(!this.existsOnline(file))
       {
         file=new File(dir, file_name + ".VCSSL");
       }
      
      if(!this.existsOnline(file))
      {
        file=null;
      }
    }
    
    return file;
  }
  
  /**
   * 指定したファイルの場所を検索します。<BR>
   * <BR>
   * パス名はvcsslファイルの呼び出しの文法で指定します。<BR>
   * @param file_name ファイル名
   * @return 引数で指定されたファイルに対するFileクラスのインスタンス。
   */
  public File getFile(String file_name)
  {
    return getFile(file_name, null);
  }
  
  /**
   * 指定したファイルの場所を検索します。<BR>
   * <BR>
   * パス名はvcsslファイルの呼び出しの文法で指定します。<BR>
   * @param file_name ファイル名
   * @param fileBase  検索を優先的に行なうディレクトリ
   * @return 引数で指定されたファイルに対するFileクラスのインスタンス。
   */
  public File getFile(String file_name, File fileBase)
  {
    File file=null;
    
    boolean FILE_ONLINE = false;
    // Probing "." detects a restricted runtime. In that case mainDirectory is replaced for good
    // with the engine's online program directory, which affects later lookups too.
    try
    {
      File file_current=new File(".");
      file_current.exists();// 権限がなければ例外発生
    }
    catch(AccessControlException e)
    {
      FILE_ONLINE=true;
      String online_dir = this.engine.getOnlineProgramDirectoryPath();
      this.mainDirectory = new File(online_dir);
    }
    
    /*
     * 相対パス指定の場合の特殊処理 
     */
    if(file_name.startsWith("\"") && file_name.endsWith("\""))
    {
      file_name=file_name.substring(1, file_name.length() - 1);
      if(fileBase!=null)
      {
        file=searchFile(fileBase, file_name);
      }
      else
      {
        file=searchFile(mainDirectory, file_name);
      }
      
      if(file==null)
      {
        file=searchFile(mainDirectory, file_name);
      }
      
      if(file==null)
      {
        file=searchFile(new File("."), file_name);
      }
      
      if(file==null)
      {
        file=searchFile(new File("./lib/"), file_name);
      }
      
      if(file==null)
      {
        file=searchFile(new File("../lib/"), file_name);
      }
      
      if(file==null)
      {
        file=searchFile(new File("./bin/"), file_name);
      }
      
      if(file==null)
      {
        file=searchFile(new File("../bin/"), file_name);
      }
    }
    else
    if(file_name.startsWith("<") && file_name.endsWith(">"))
    {
      file_name=file_name.substring(1, file_name.length() - 1);
      file=searchFile(new File("./lib/"), file_name);
      
      if(file==null)
      {
        file=searchFile(new File("../lib/"), file_name);
      }
      
      if(file==null)
      {
        file=searchFile(new File("./bin/"), file_name);
      }
      
      if(file==null)
      {
        file=searchFile(new File("../bin/"), file_name);
      }
      
      if(file==null)
      {
        file=searchFile(mainDirectory, file_name);
      }
      
      if(file==null)
      {
        if(fileBase!=null)
        {
          file=searchFile(fileBase, file_name);
        }
      }
      
      if(file==null)
      {
        file=searchFile(new File("."), file_name);
      }
    }
    else
    {
      // A bare name is first tried as written in the main directory. It is then rewritten as a
      // path: a trailing six-character script extension is dropped and dots become slashes, so
      // "pkg.Tool" becomes "pkg/Tool" before the remaining folders are searched.
      file=searchFile(mainDirectory, file_name);
      if(file==null)
      {
          if(file_name.endsWith(".vcssl") || file_name.endsWith(".VCSSL"))
          {
          file_name=file_name.substring(0, file_name.length() - 6);
          }
          file_name=file_name.replaceAll("\\.", "/");
      }
      
      if(file==null)
      {
        file=searchFile(mainDirectory, file_name);
      }
      
      if(file==null)
      {
        file=searchFile(new File("."), file_name);
      }
      
      if(file==null)
      {
        file=searchFile(new File("./lib/"), file_name);
      }
      
      if(file==null)
      {
        file=searchFile(new File("../lib/"), file_name);
      }
      
      if(file==null)
      {
        file=searchFile(new File("./bin/"), file_name);
      }
      
      if(file==null)
      {
        file=searchFile(new File("../bin/"), file_name);
      }
    }
    
    // An error is raised with the engine only when no candidate was found. In a restricted
    // runtime, exists throws, so any non-null file from the online search is returned as is.
    try
    {
       if(file!=null && file.exists())
       {
         return file;
       }
       else
      {
           String empty="";
           String message=empty + "プログラム「 " + file_name + " 」が見つかりません。" + System.getProperty("line.separator");
      engine.error(message);
      return file;
    }
    }
    catch(AccessControlException e)
    {
       if(file!=null)
       {
         return file;
       }
       else
      {
           String empty="";
           String message=empty + "プログラム「 " + file_name + " 」が見つかりません。" + System.getProperty("line.separator");
      engine.error(message);
      return file;
    }
    }
  }
  /*+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
   * ▲ファイル検索メソッド
   +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++*/
  
    /*+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
     * ▼ドライバの取り込みメソッド
     +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++*/
  /**
   * 動的にドライバを取り込むメソッド。
   */
  public void connect(String driverClassName)
  {
    // Candidates are tried in the main directory as given, with ".class" and with ".CLASS". The
    // dotted class name is then turned into a path, and the same three forms are tried in the main
    // directory, the working directory, ./lib, ../lib, ./bin and ../bin.
    File driverClassFile=new File(mainDirectory, driverClassName);
    
    if(!driverClassFile.exists())
    {
      driverClassFile=new File(mainDirectory, driverClassName + ".class");
    }
    if(!driverClassFile.exists())
    {
      driverClassFile=new File(mainDirectory, driverClassName + ".CLASS");
    }
    
    if(!driverClassFile.exists())
    {
      // The placeholder keeps the extension's dot out of the dot-to-slash rewrite, so
      // "pkg.Driver.class" becomes "pkg/Driver.class" rather than "pkg/Driver/class".
      driverClassName=driverClassName.replaceAll("\\.class", "SYSTEM_PROCESS_ESCAPE_EXT_DRIVER");
      driverClassName=driverClassName.replaceAll("\\.CLASS", "SYSTEM_PROCESS_ESCAPE_EXT_DRIVER");
      driverClassName=driverClassName.replaceAll("\\.", "/");
      driverClassName=driverClassName.replaceAll("SYSTEM_PROCESS_ESCAPE_EXT_DRIVER", ".class");
      driverClassFile=new File(mainDirectory, driverClassName);
    }
    
    if(!driverClassFile.exists())
    {
      driverClassFile=new File(mainDirectory, driverClassName + ".class");
    }
    if(!driverClassFile.exists())
    {
      driverClassFile=new File(mainDirectory, driverClassName + ".CLASS");
    }
    
    if(!driverClassFile.exists())
    {
      driverClassFile=new File(new File("."), driverClassName);
    }
    if(!driverClassFile.exists())
    {
      driverClassFile=new File(new File("."), driverClassName + ".class");
    }
    if(!driverClassFile.exists())
    {
      driverClassFile=new File(new File("."), driverClassName + ".CLASS");
    }
    
    if(!driverClassFile.exists())
    {
      driverClassFile=new File(new File("./lib/"), driverClassName);
    }
    if(!driverClassFile.exists())
    {
      driverClassFile=new File(new File("./lib/"), driverClassName + ".class");
    }
    if(!driverClassFile.exists())
    {
      driverClassFile=new File(new File("./lib/"), driverClassName + ".CLASS");
    }
    
    if(!driverClassFile.exists())
    {
      driverClassFile=new File(new File("../lib/"), driverClassName);
    }
    if(!driverClassFile.exists())
    {
      driverClassFile=new File(new File("../lib/"), driverClassName + ".class");
    }
    if(!driverClassFile.exists())
    {
      driverClassFile=new File(new File("../lib/"), driverClassName + ".CLASS");
    }
    
    if(!driverClassFile.exists())
    {
      driverClassFile=new File(new File("./bin/"), driverClassName);
    }
    if(!driverClassFile.exists())
    {
      driverClassFile=new File(new File("./bin/"), driverClassName + ".class");
    }
    if(!driverClassFile.exists())
    {
      driverClassFile=new File(new File("./bin/"), driverClassName + ".CLASS");
    }
    
    if(!driverClassFile.exists())
    {
      driverClassFile=new File(new File("../bin/"), driverClassName);
    }
    if(!driverClassFile.exists())
    {
      driverClassFile=new File(new File("../bin/"), driverClassName + ".class");
    }
    if(!driverClassFile.exists())
    {
      driverClassFile=new File(new File("../bin/"), driverClassName + ".CLASS");
    }
    
    // Whatever candidate is last, found or not, is handed to the engine. The missing-plugin error
    // is raised only after that call.
    String driverClassPath=driverClassFile.getPath();
    
    this.engine.connect(driverClassPath);
    
    if(driverClassFile.exists()==false)
    {
        String empty="";
        String message=empty + "プラグイン「 " + driverClassName + " 」が見つかりません。" + System.getProperty("line.separator");
      engine.error(message);
    }
  }
    /*+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
     * ▲ドライバの取り込みメソッド
     +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++*/
  
  /*++++++++++++++++++++++++++++++++++++++++++++++++++++++++
   * ▼利用者に対して公開されているメソッドの提供
   ++++++++++++++++++++++++++++++++++++++++++++++++++++++++*/
    
        /*+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
         * ▼ライブラリのコンパイルメソッド                        ▼
         +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++*/
        /**
         * コードを追加します。<BR>
         * @param program 追加するプログラム
         */
        public void compile(ProcessProgram program)
        {
          // Nothing is compiled once any earlier step has set the engine's error flag. Otherwise
          // ProcessCodeConstructor builds the program into the engine.
          if(engine.error==true)
          {
            return;
          }
          else
          {
            new ProcessCodeConstructor(engine).construct(program);
              // This clears only the local parameter; the caller's reference is untouched.
              program=null;
          }
        }
        
        /**
         * 内部ライブラリのコンパイル処理です。<BR>
         * <BR>
         * 現在は何も行いません。
         * @param program_code スクリプトのコード
         * @param program_path コード内での宣言のパス
         */
        public void compileInternalLibrary(String program_code,String program_path)
        {
          
        }
    
  /*++++++++++++++++++++++++++++++++++++++++++++++++++++++++
   * ▲ロード、コンパイル用の関数群
   ++++++++++++++++++++++++++++++++++++++++++++++++++++++++*/
  public String getEscapedProgramPath(String program_path)
  {
    // Strips one pair of double quotes, then one pair of angle brackets, so "\"<x>\"" becomes "x".
    // Extensions and slashes are left alone.
    String escaped=program_path;
    
    if(escaped.startsWith("\"") && escaped.endsWith("\""))
    {
      escaped=escaped.substring(1, escaped.length() - 1);
    }
    
    if(escaped.startsWith("<") && escaped.endsWith(">"))
    {
      escaped=escaped.substring(1, escaped.length() - 1);
    }
    
    return escaped;
  }
  
  /**
   * Turns an import path into a program name. For delimited names, the delimiters and everything
   * from the last dot are removed, then slashes become dots, so "<lib/tool.txt>" becomes
   * "lib.tool". Bare names keep their dots.
   */
  public String getEscapedProgramName(String program_pathname)
  {
    String escaped=program_pathname;
    
    if(escaped.startsWith("\"") && escaped.endsWith("\""))
    {
      escaped=escaped.substring(1, escaped.length() - 1);
      
      if(0 <= escaped.lastIndexOf("."))
      {
        escaped=escaped.substring(0, escaped.lastIndexOf("."));
      }
    }
    
    if(escaped.startsWith("<") && escaped.endsWith(">"))
    {
      escaped=escaped.substring(1, escaped.length() - 1);
      
      if(0 <= escaped.lastIndexOf("."))
      {
        escaped=escaped.substring(0, escaped.lastIndexOf("."));
      }
    }
    
    if(0 <= escaped.indexOf("/"))
    {
      escaped=escaped.replaceAll("/", ".");
    }
    
    return escaped;
  }
  
  /******************************************************************************
   * 
   *   標準ライブラリの情報を扱う
   *   
   *****************************************************************************/
  /**
   * 指定した名前のプログラムが標準ライブラリかどうかを確認する。
   * @param program_path パス名
   * @return             標準ライブラリならばtrue
   */
  public boolean isStandardLibrary(String program_path)
  {
    // Delimiters are removed first, so "Math", "\"Math\"" and "<Math>" all count as standard. The
    // graph libraries are accepted in both dotted and slashed form.
    program_path=this.getEscapedProgramPath(program_path);
    if(program_path.equals("System"))
    {
      return true;
    }
    
    if(program_path.equals("Math"))
    {
      return true;
    }
    
    if(program_path.equals("GUI"))
    {
      return true;
    }
    
    if(program_path.equals("Graphics"))
    {
      return true;
    }
    
    if(program_path.equals("Graphics2D"))
    {
      return true;
    }
    
    if(program_path.equals("Graphics3D"))
    {
      return true;
    }
    
    if(program_path.equals("Text"))
    {
      return true;
    }

    if(program_path.equals("Time"))
    {
      return true;
    }
    
    if(program_path.equals("Process"))
    {
      return true;
    }
    
    if(program_path.equals("Thread"))
    {
      return true;
    }
    
    if(program_path.equals("File"))
    {
      return true;
    }
    
    if(program_path.equals("science.graph.Graph2D") || program_path.equals("science/graph/Graph2D"))
    {
      return true;
    }
    
    if(program_path.equals("science.graph.Graph3D") || program_path.equals("science/graph/Graph3D"))
    {
      return true;
    }
    
    return false;
  }
  
  /**
   * 指定されたパス名のプログラム名に対応する標準ライブラリのコードを取得する。
   * @param program_path プログラム名
   */
  public String getStandardLibrary(String program_path)
  {
    // Names unknown here leave the result null. "System" maps to empty code, and the graph
    // libraries stay null after an information dialog whenever GraphProcessDriverDetector does not
    // find their driver archive.
    String standardLibrary=null;
    
    program_path=this.getEscapedProgramPath(program_path);
    if(program_path.equals("System"))
    {
      standardLibrary="";
    }
    else if(program_path.equals("Math"))
    {
      standardLibrary=new MathProcessLibrary().library;
    }
    else if(program_path.equals("GUI"))
    {
      standardLibrary=new GUIProcessLibrary().library;
    }
    else if(program_path.equals("Graphics"))
    {
      standardLibrary=new GraphicsProcessLibrary().library;
    }
    else if(program_path.equals("Graphics2D"))
    {
      standardLibrary=new Graphics2DProcessLibrary().library;
    }
    else if(program_path.equals("Graphics3D"))
    {
      standardLibrary=new Graphics3DProcessLibrary().library;
    }
    else if(program_path.equals("Text"))
    {
      standardLibrary=new TextProcessLibrary().library;
    }
    else if(program_path.equals("Time"))
    {
      standardLibrary=new TimeProcessLibrary().library;
    }
    else if(program_path.equals("Process"))
    {
      standardLibrary=new NativeProcessLibrary().library;
    }
    else if(program_path.equals("Thread"))
    {
      standardLibrary=new ThreadProcessLibrary().library;
    }
    else if(program_path.equals("File"))
    {
      standardLibrary=new FileProcessLibrary().library;
    }
    else if(program_path.equals("science.graph.Graph2D") || program_path.equals("science/graph/Graph2D"))
    {
      if(GraphProcessDriverDetector.detectGraph2D()==true)
      {
        standardLibrary=new Graph2DProcessLibrary().library;
      }
      else
      {
        String empty="";
        String message=empty + "RinearnGraph2D.jar が見つかりません。RinearnGraph2D.jar を bin ディレクトリに配置してください。" + System.getProperty("line.separator") + "File Not Found: RinearnGraph2D.jar ( at \"bin\" Directory )";
        JOptionPane.showMessageDialog(null, message, "!", JOptionPane.INFORMATION_MESSAGE);
      }
    }
    else if(program_path.equals("science.graph.Graph3D") || program_path.equals("science/graph/Graph3D"))
    {
      if(GraphProcessDriverDetector.detectGraph3D()==true)
      {
        standardLibrary=new Graph3DProcessLibrary().library;
      }
      else
      {
        String empty="";
        String message=empty + "RinearnGraph3D.jar が見つかりません。RinearnGraph3D.jar を bin ディレクトリに配置してください。" + System.getProperty("line.separator");
        JOptionPane.showMessageDialog(null, message + "File Not Found: RinearnGraph3D.jar ( at \"bin\" Directory )", "!", JOptionPane.INFORMATION_MESSAGE);
      }
    }
    
    return standardLibrary;
  }
  
  /**
   * Compiles the library text as a separate program named by the escaped path, for example
   * "<Math>" becomes "Math". Through load_INTERNAL_CODE, that name is also recorded as imported.
   */
  public void compileStandardLibrary(String program_pathname)
  {
    MathProcessLibrary lib=new MathProcessLibrary();
    this.load_INTERNAL_CODE(this.getStandardLibrary(program_pathname), this.getEscapedProgramName(program_pathname));
  }
  
  /******************************************************************************
   * 
   *   以下、ライブラリのコード読み込みに必要なメソッド。
   *   
   *****************************************************************************/
  
  /**
   * ステートメントタグが書かれた行を取得する関数です。<BR>
   * <BR>
   * たとえば、<BR>
   * label hoge;<BR>
   * label fuga;<BR>
   * label moge;<BR>
   * <BR>
   * というようなコードで、label が tag_name に指定されれば、label hoge が返答されます。
   * @param code         コード
   * @param tag_name     判定対象のタグの名前
   * @return             ステートメントの文字列
   */
  public String getTagLine(String code, String tag_name)
  {
    // Each semicolon-separated piece is checked. Its first token, with ASCII and full-width spaces
    // removed, must equal tag_name or "#" plus tag_name, and a second token must follow. The raw
    // piece is returned with its surrounding whitespace but without its semicolon, so replacing it
    // leaves the semicolon in place. The result is null when no piece matches.
    String value=null;
    
    String[] line=code.split(";");
    for(int i=0, len=line.length; i < len; i++)
    {
      String tag=null;
      String tag_value=null;
      StringTokenizer token=new StringTokenizer(line[i]);
      
      if(token.hasMoreTokens())
      {
        tag=token.nextToken();
      }
      if(tag!=null)
      {
        // StringTokenizer's default delimiters do not include the full-width space, so it is
        // stripped here before comparing.
        String tag_name_=tag.replaceAll(" ", "").replaceAll("　", "").replaceAll("\t", "");
        if(tag_name_.equals(tag_name) || tag_name_.equals("#" + tag_name))
        {
          if(token.hasMoreTokens())
          {
            tag_value=token.nextToken();
          }
          if(tag_value!=null)
          {
            return line[i];
          }
        }
      }
    }
    
     line=null;
     return value;
  }
  
  /**
   * ステートメントタグから、値の部分を抜き出す関数です。<BR>
   * <BR>
   * たとえば、<BR>
   * label hoge;<BR>
   * label fuga;<BR>
   * label moge;<BR>
   * <BR>
   * というようなコードで、label が tag_name に指定されれば、hoge が返答されます。
   * @param code         コード
   * @param tag_name     判定対象のタグの名前
   * @return             値の文字列
   */
  public String getTagValue(String code, String tag_name)
  {
    // Uses the same matching rule as getTagLine but returns the second token with spaces removed.
    // For "\n#include \"a.txt\"", for example, it returns "\"a.txt\"". Only the first matching
    // statement counts.
    String value=null;
    
    String[] line=code.split(";");
    for(int i=0, len=line.length; i < len; i++)
    {
      String tag=null;
      String tag_value=null;
      StringTokenizer token=new StringTokenizer(line[i]);
      
      if(token.hasMoreTokens())
      {
        tag=token.nextToken();
      }
      if(tag!=null)
      {
        String tag_name_=tag.replaceAll(" ", "").replaceAll("　", "").replaceAll("\t", "");
        if(tag_name_.equals(tag_name) || tag_name_.equals("#" + tag_name))
        {
          if(token.hasMoreTokens())
          {
            tag_value=token.nextToken();
          }
          if(tag_value!=null)
          {
            value=tag_value.replaceAll(" ", "").replaceAll("　", "").replaceAll("\t", "");
            break;
          }
        }
      }
    }
    
     line=null;
     return value;
  }
  
  /**
   * コードからencode指定文字列を取り除きます。<BR>
   * <BR>
   * 以下のように、encode指定文字列が書かれていた場合、それを取り除きます。<BR>
   * <BR>
   * encode <エンコード名>;<BR>
   * encoding <エンコード名>;<BR>
   * coding <エンコード名>;<BR>
   * <BR>
   * 先頭に#を付けた指定も取り除かれます。<BR>
   * 引数のcodeは、ステイトメントタグの末尾にセミコロンで読み込みたいプログラムコードです。
   * @param code 変換元のコード
   * @return 変換後のコード
   */
  public String removeEncodeTag(String code)
  {
    // セミコロンが最後についているかの判定
    boolean finish_semicolon = true;
    // String.split drops trailing empty pieces, so rejoining would lose a final semicolon. This
    // flag records whether to add one back. It is true when nothing but whitespace follows the
    // last semicolon, or when the code has no semicolon at all, and false when a statement follows
    // it without a terminator.
    if(0 <= code.indexOf(";"))
    {
      String last_statement = code.substring(code.lastIndexOf(";")+1, code.length());
      StringTokenizer token = new StringTokenizer(last_statement);
      
      if(token.hasMoreTokens())
      {
        finish_semicolon = false;
      }
      last_statement=null;
      token=null;
    }
    
    if(code.endsWith(";"))
    {
      finish_semicolon=true;
    }
    
    // ステートメントを1つずつ確認
    String[] line=code.split(";");
    for(int i=0, len=line.length; i < len; i++)
    {
      String tag=null;
      StringTokenizer token=new StringTokenizer(line[i]);
      
      if(token.hasMoreTokens())
      {
        tag=token.nextToken();
      }
      if(tag!=null)
      {
        String tag_name=tag.replaceAll(" ", "").replaceAll("　", "").replaceAll("\t", "");
        // Matching statements are blanked but keep their separator, so "encode UTF-8;int a;"
        // becomes ";int a;".
        if(tag_name.equals("encode") || tag_name.equals("#encode") || tag_name.equals("coding") || tag_name.equals("#coding") || tag_name.equals("encoding") || tag_name.equals("#encoding"))
        {
          line[i]="";
        }
      }
    }
    
    String completed="";
    // The pieces are rejoined with semicolons between them. For example, "a;b;" splits into
    // ["a","b"] and rebuilds as "a;b;", while "x;y" comes back as "x;y".
    for(int i=0, len=line.length; i < len - 1; i++)
    {
      completed = completed + line[i] + ";";
    }
    completed = completed + line[line.length - 1];
    if(finish_semicolon==true)
    {
      completed = completed + ";";
    }
    
    line=null;
    
    return completed;
  }
  
  /******************************************************************************
   * 
   *   以下、プログラムライブラリのインポート関数群
   * 
   *****************************************************************************/
  /**
   * インポート文字列を取得する関数です。<BR>
   * <BR>
   * 以下のように、[import]ステートメントがコード上に記述された場合、<BR>
   * 最初に見つかったプログラム名を返します。<BR>
   * <BR>
   * import [プログラム名];<BR>
   * <BR>
   * 引数のcodeは、ステイトメントタグの末尾にセミコロンで読み込みたいプログラムコードです。
   * @param code 変換元のコード
   * @return     インポート指定のあった名前の文字列。見つからなければnull
   */
  public String getImportTag(String code)
  {
    // Only the exact token "import" matches, with no "#" prefix. The value is stripped of
    // whitespace in the same way as in removeImportTag.
    String importing_program=null;
    
    String[] line=code.split(";");
    for(int i=0, len=line.length; i < len; i++)
    {
      String tag=null;
      String tag_name=null;
      String value=null;
      StringTokenizer token=new StringTokenizer(line[i]);
      
      if(token.hasMoreTokens())
      {
        tag=token.nextToken();
      }
      if(tag!=null)
      {
        tag_name=tag.replaceAll(" ", "").replaceAll("　", "").replaceAll("\t", "");
        if(tag_name.equals("import"))
        {
          if(token.hasMoreTokens())
          {
            value=token.nextToken();
          }
          if(value!=null)
          {
            importing_program=value.replaceAll(" ", "").replaceAll("　", "").replaceAll("\t", "");
            break;
          }
        }
      }
    }
    
     line=null;
    return importing_program;
  }
  
  /**
   * コードから、インポート指定タグを取り除くメソッド。<BR>
   * <BR>
   * 引数のcodeは、ステイトメントタグの末尾にセミコロンで読み込みたいプログラムコードです。
   * @param code         インポートタグを取り除くコード
   * @param import_path  インポート指定されたパス
   * @return             処理後のコード
   */
  public String removeImportTag(String code, String import_path)
  {
    // セミコロンが最後についているかの判定
    boolean finish_semicolon = true;
    // Uses the same semicolon-restoring logic as removeEncodeTag.
    if(0 <= code.indexOf(";"))
    {
      String last_statement = code.substring(code.lastIndexOf(";")+1, code.length());
      StringTokenizer token = new StringTokenizer(last_statement);
      
      if(token.hasMoreTokens())
      {
        finish_semicolon = false;
      }
      last_statement=null;
      token=null;
    }
    
    if(code.endsWith(";"))
    {
      finish_semicolon=true;
    }
    
    // ステートメントを1つずつ確認
    
    String[] line=code.split(";");
    for(int i=0, len=line.length; i < len; i++)
    {
      String tag=null;
      String tag_name=null;
      String value=null;
      StringTokenizer token=new StringTokenizer(line[i]);
      
      if(token.hasMoreTokens())
      {
        tag=token.nextToken();
      }
      if(tag!=null)
      {
        tag_name=tag.replaceAll(" ", "").replaceAll("　", "").replaceAll("\t", "");
        if(tag_name.equals("import"))
        {
          if(token.hasMoreTokens())
          {
            value=token.nextToken();
          }
          if(value!=null)
          {
            value=value.replaceAll(" ", "").replaceAll("　", "").replaceAll("\t", "");
            // The value is normalized the same way as in getImportTag, so the name that method
            // returns always matches here. That lets the import loop advance, and every statement
            // importing that name is blanked.
            if(value.equals(import_path))
            {
              line[i]="";
            }
          }
        }
      }
    }
    
    String completed="";
    for(int i=0, len=line.length; i < len - 1; i++)
    {
      completed = completed + line[i] + ";";
    }
    completed = completed + line[line.length - 1];
    if(finish_semicolon==true)
    {
      completed = completed + ";";
    }
    
    line=null;
    
     return completed;
  }
  
  /**
   * コードから、ドライバ指定タグを取得するメソッド。<BR>
   * <BR>
   * 以下のように、[connect]ステートメントがコード上に記述された場合、<BR>
   * 最初に見つかったドライバ名を返します。<BR>
   * <BR>
   * connect ProcessPlugin1;<BR>
   * <BR>
   * 引数のcodeは、ステイトメントタグの末尾にセミコロンで読み込みたいプログラムコードです。
   * @param code 取得元のコード
   * @return     コネクト指定されたドライバ名の文字列。見つからなければnull
   */
  public String getConnectTag(String code)
  {
    // Works like getImportTag but matches the token "connect". It returns the first driver name,
    // or null when there is none.
    String connecting_program=null;
    
    String[] line=code.split(";");
    for(int i=0, len=line.length; i < len; i++)
    {
      String tag=null;
      String tag_name=null;
      String value=null;
      StringTokenizer token=new StringTokenizer(line[i]);
      
      if(token.hasMoreTokens())
      {
        tag=token.nextToken();
      }
      if(tag!=null)
      {
        tag_name=tag.replaceAll(" ", "").replaceAll("　", "").replaceAll("\t", "");
        if(tag_name.equals("connect"))
        {
          if(token.hasMoreTokens())
          {
            value=token.nextToken();
          }
          if(value!=null)
          {
            connecting_program=value.replaceAll(" ", "").replaceAll("　", "").replaceAll("\t", "");
            break;
          }
        }
      }
    }
    
     line=null;
    return connecting_program;
  }

  /**
   * コードから、コネクト指定タグを取り除くメソッド。<BR>
   * <BR>
   * 引数のcodeは、ステイトメントタグの末尾にセミコロンで読み込みたいプログラムコードです。
   * @param code          コネクトタグを取り除くコード
   * @param connect_path  コネクト指定されたパス
   * @return              処理後のコード
   */
  public String removeConnectTag(String code, String connect_path)
  {
    // セミコロンが最後についているかの判定
    boolean finish_semicolon = true;
    // Uses the same semicolon-restoring logic as removeEncodeTag.
    if(0 <= code.indexOf(";"))
    {
      String last_statement = code.substring(code.lastIndexOf(";")+1, code.length());
      StringTokenizer token = new StringTokenizer(last_statement);
      
      if(token.hasMoreTokens())
      {
        finish_semicolon = false;
      }
      last_statement=null;
      token=null;
    }
    
    if(code.endsWith(";"))
    {
      finish_semicolon=true;
    }
    
    // ステートメントを1つずつ確認
    
    String[] line=code.split(";");
    for(int i=0, len=line.length; i < len; i++)
    {
      String tag=null;
      String tag_name=null;
      String value=null;
      StringTokenizer token=new StringTokenizer(line[i]);
      
      if(token.hasMoreTokens())
      {
        tag=token.nextToken();
      }
      if(tag!=null)
      {
        tag_name=tag.replaceAll(" ", "").replaceAll("　", "").replaceAll("\t", "");
        if(tag_name.equals("connect"))
        {
          if(token.hasMoreTokens())
          {
            value=token.nextToken();
          }
          if(value!=null)
          {
            value=value.replaceAll(" ", "").replaceAll("　", "").replaceAll("\t", "");
            // The comparison matches getConnectTag's normalization, so the connect loop in the
            // load methods always removes the statement it just handled.
            if(value.equals(connect_path))
            {
              line[i]="";
            }
          }
        }
      }
    }
    
    String completed="";
    for(int i=0, len=line.length; i < len - 1; i++)
    {
      completed = completed + line[i] + ";";
    }
    completed = completed + line[line.length - 1];
    if(finish_semicolon==true)
    {
      completed = completed + ";";
    }
    
    line=null;
  
    return completed;
  }
}
