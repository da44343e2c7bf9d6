/*
 * Loads the class named by Main-Class in a jar's manifest through a DirectClassLoader over that
 * jar, then calls its static OPERATINGCALL_MAIN(String[]) or main(String[]) by reflection.
 * loadClass keeps the class in coreClass, which execute(String[]) and execute_savemode read, so a
 * load must come first. A missing file, an unreadable jar, a missing manifest or Main-Class, or a
 * class the loader cannot find makes loadClass return null rather than throw. Errors during
 * invocation are reported in JOptionPane dialogs.
 */
package fenrolio.system.kernel.process;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import javax.swing.JOptionPane;

import fenrolio.system.operator.engine.DirectClassLoader;

/**
 * システムにクラスを組み込む機能
 */
public class SystemCompressedClassProcess{
    public Class coreClass;
    /**
     * When set true, execute(String[]) forwards to execute_savemode, which does the same lookup
     * and invoke.
     */
    private boolean EXIT_ESCAPE = false;

    public void setExitEscape(boolean b){EXIT_ESCAPE = b;}

    /**
     * Only clears coreClass; the loader and jar are locals of loadClass and not kept here.
     */
    public void dispose(){
        this.disposeResource();
    }

    public void disposeResource(){
        coreClass = null;
    }

    /**
    * GUIメソットを介して引数を取得します
    * 引数要求し、返します。
    * 基本的にこの引数分割方式は空白区切りです。
    * @return String[args] 引数
    **/
    public String[] requestArgs(){
        // A cancelled dialog, "" or a single " " gives an empty array rather than null.
        String args_in = JOptionPane.showInputDialog(null,"引数/arguments:",
      "");
        String[] args_w;
        if( args_in != null && !args_in.equals("") && !args_in.equals(" ") ){
            // Splitting on single spaces turns "a b  c" into ["a", "b", "", "c"]; inner empty
            // pieces are kept.
            args_w = args_in.split(" ");
        }else{
            args_w = new String[0];
        }
        return args_w;
    }

    public void execute(String path) {
        try{
            // A failed load returns here silently, with no dialog.
            if(this.loadClass(path) == null) return;
            this.execute(new String[0]);
        }catch(MalformedURLException e){
            
        }
    }

    public void execute(String path,String[] methodArgs) {
        try{
            if(this.loadClass(path) == null) return;
            // A MalformedURLException from loadClass is caught below and dropped.
            this.execute(methodArgs);
        }catch(MalformedURLException e){
            
        }
    }

    public void execute(String[] methodArgs) {
        if(EXIT_ESCAPE){execute_savemode(methodArgs);return;}
        try{
            Method m=null;
            try{
                // OPERATINGCALL_MAIN(String[]) is preferred and main(String[]) is looked up only
                // if it is absent; getMethod finds public methods only.
                m = coreClass.getMethod( "OPERATINGCALL_MAIN" , 
                    new Class[]{ stringArrayClass 
                    == null 
                    ? (stringArrayClass = classForName("[Ljava.lang.String;"))
                    : stringArrayClass });
            }catch(NoSuchMethodException e){
                try{
                    m = coreClass.getMethod( "main" , 
                    new Class[]{ stringArrayClass 
                    == null 
                    ? (stringArrayClass = classForName("[Ljava.lang.String;"))
                    : stringArrayClass });
                }catch(NoSuchMethodException e2){
                    JOptionPane.showMessageDialog(null,
                        "メソッドコールエラー/NoSuchMethodException > main(String[])", 
                        "!",
                    JOptionPane.INFORMATION_MESSAGE);
                }
            }
            if(m != null){
                try{
                    try{
                        // Wrapping in Object[] passes the array as the one String[] parameter; a
                        // null receiver means the method must be static.
                        m.invoke(null,new Object[] { methodArgs });
                    }catch(InvocationTargetException e){
                            JOptionPane.showMessageDialog(null,
                                "メソッド内部エラー/InvocationTargetException > OPERATINGCALL_MAIN(String[])", 
                                "!",
                            JOptionPane.INFORMATION_MESSAGE);
                    }
                }catch(IllegalArgumentException e){
                    JOptionPane.showMessageDialog(null,
                        "引数エラー/IllegalArgumentException > OPERATINGCALL_MAIN(String[])", 
                        "!",
                    JOptionPane.INFORMATION_MESSAGE);
                }
            }
        } catch (IllegalAccessException e) {
        }
    }
    
    /**
     * Same steps as execute(String[]), without the EXIT_ESCAPE check.
     */
    public void execute_savemode(String[] methodArgs){
        try{
            Method m=null;
            try{
                m = coreClass.getMethod( "OPERATINGCALL_MAIN" , 
                    new Class[]{ stringArrayClass 
                    == null 
                    ? (stringArrayClass = classForName("[Ljava.lang.String;"))
                    : stringArrayClass });
            }catch(NoSuchMethodException e){
                try{
                    m = coreClass.getMethod( "main" , 
                    new Class[]{ stringArrayClass 
                    == null 
                    ? (stringArrayClass = classForName("[Ljava.lang.String;"))
                    : stringArrayClass });
                }catch(NoSuchMethodException e2){
                    JOptionPane.showMessageDialog(null,
                        "メソッドコールエラー/NoSuchMethodException > main(String[])", 
                        "!",
                    JOptionPane.INFORMATION_MESSAGE);
                }
            }
            if(m != null){
                try{
                    try{
                        m.invoke(null,new Object[] { methodArgs });
                    }catch(InvocationTargetException e){
                            JOptionPane.showMessageDialog(null,
                                "メソッド内部エラー/InvocationTargetException > OPERATINGCALL_MAIN(String[])", 
                                "!",
                            JOptionPane.INFORMATION_MESSAGE);
                    }
                }catch(IllegalArgumentException e){
                    JOptionPane.showMessageDialog(null,
                        "引数エラー/IllegalArgumentException > OPERATINGCALL_MAIN(String[])", 
                        "!",
                    JOptionPane.INFORMATION_MESSAGE);
                }
            }
        } catch (IllegalAccessException e) {
        }
    }
    
    /**
     * 与えられたシステムコアプログラム（Java）のパスにある、クラスをシステムファイルの
     * クラスとしてロードするメソット
     * @param path プログラムのパス
     * @return ロードしたクラス
     */
    public Class loadClass(String path) throws MalformedURLException{
        try{
	        // Cleared first so every early return below leaves coreClass null.
	        coreClass = null;
	        File coreClass_name_file = new File(path);
	        File corePackage = coreClass_name_file.getParentFile();//parse package,getClass--classpath
	        String sla = coreClass_name_file.getName();
	        String sla2;
	        if(coreClass_name_file.exists()){
	            String userName= "UNKNOWN";
	            // The jar file itself, not its parent directory, becomes the single classpath URL,
	            // made canonical when possible.
	            corePackage = coreClass_name_file;
	            try{
	                String rtpath = coreClass_name_file.getCanonicalPath();
	                corePackage = new File(rtpath);
	            }catch(IOException e){
	
	            }
	            URL url = corePackage.toURL();
	            DirectClassLoader jcl 
	                = new DirectClassLoader(new URL[]{url});
	            // read the main class name from the jar manifest
	            JarFile jar = new JarFile(corePackage);
	            // getManifest returns null for a jar without a manifest, which is treated as a
	            // failure.
	            Manifest man = jar.getManifest();
	            if(man == null) return null;
	            Attributes attr = man.getMainAttributes();
	            // A missing Main-Class attribute gives null here, which is treated as a failure.
	            String mainCn = attr.getValue("Main-Class");
	            if(mainCn == null) return null;
	            // The manifest value is a binary class name such as "app.Main", so it is loaded as
	            // is, with no ".class" stripping or directory climbing.
	            sla2 = mainCn;
	            
	            try{
	                coreClass = jcl.loadClass(sla2);
	            }catch(ClassNotFoundException e){
	                // A class absent from the jar gives null, and execute then returns quietly.
	                return null;
	            }
	        }else{
	            // A path that does not exist is not searched further.
	            return null;
	        }
	        
	        return coreClass;
        }catch(IOException io){
        	// Opening a file that is not a readable zip archive with JarFile throws IOException,
        	// which ends here with null.
        	return null;
        }
    }

    /**
     * Lazily filled cache of the String[] class, shared by all instances for getMethod.
     */
    static Class stringArrayClass = null;

    /**
     * Converts a ClassNotFoundException for the String[] binary name into an unchecked
     * NoClassDefFoundError.
     */
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
