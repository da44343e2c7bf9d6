/*
 * Loads a class from a file path through a DirectClassLoader over the file's directory, then calls
 * the class's static OPERATINGCALL_MAIN(String[]) or main(String[]) by reflection. loadClass tries
 * the file name as given and then with ".class" removed. If both fail it hands off to
 * tryToLoadCore and roopTryToLoadCore, which call each other to climb one directory at a time,
 * adding each climbed directory name as a package prefix. The class found is kept in coreClass,
 * which execute(String[]) and execute_savemode read, so a load must come before either of them.
 * Failures are shown in JOptionPane dialogs or dropped rather than thrown.
 */
package fenrolio.system.kernel.process;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JOptionPane;

import fenrolio.system.operator.engine.DirectClassLoader;

/**
 * システムにクラスを組み込む機能
 */
public class SystemClassProcess{
    /**
     * Holds the class loaded by the most recent loadClass call, or null after a failed load or
     * dispose; the execute(String[]) overloads dereference it without checking for null.
     */
    public Class coreClass;
    /**
     * When set true through setExitEscape, execute(String[]) passes its arguments to
     * execute_savemode, which does the same lookup and invoke without checking this flag again.
     */
    private boolean EXIT_ESCAPE = false;

    public Class getCoreClass() { return coreClass; }
    public void setExitEscape(boolean b){EXIT_ESCAPE = b;}

    /**
     * Only clears coreClass; the loaders that defined the class are locals of the load methods and
     * are not kept by this object.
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
        // A cancelled dialog returns null, which, like "" or a single " ", gives an empty array
        // rather than null.
        String args_in = JOptionPane.showInputDialog(null,"引数/arguments:",
        		"");
        String[] args_w;
        if( args_in != null && !args_in.equals("") && !args_in.equals(" ") ){
            // The split is on single spaces, so " a  b" becomes ["", "a", "", "b"]; String.split
            // drops trailing empty pieces but keeps leading and inner ones.
            args_w = args_in.split(" ");
        }else{
            args_w = new String[0];
        }
        return args_w;
    }

    public void execute(String path) {
        // Runs the class with no arguments; a failed load shows the same ClassNotFoundException
        // dialog as the two-argument form.
        this.execute(path, new String[0]);
    }

    public void execute(String path,String[] methodArgs) {
        try{
            // loadClass returns null when no directory level yields the class; a
            // MalformedURLException from building a loader URL is caught below and dropped without
            // a dialog.
            if(this.loadClass(path) == null){
                JOptionPane.showMessageDialog(null,
                "クラスロードエラー/ClassNotFoundException > " + path,
                "!",
                JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            this.execute(methodArgs);
        }catch(MalformedURLException e){
            
        }
    }

    public void execute(String[] methodArgs) {
        if(EXIT_ESCAPE){execute_savemode(methodArgs);return;}
        try{
            Method m=null;
            try{
                // getMethod sees only public methods; main(String[]) is looked up only when
                // OPERATINGCALL_MAIN(String[]) is absent, and if both are missing a dialog is
                // shown and m stays null, so nothing is invoked.
                m = coreClass.getMethod( "OPERATINGCALL_MAIN" , 
                    new Class[]{ stringArrayClass == null
                    ? (stringArrayClass = classForName("[Ljava.lang.String;"))
                    : stringArrayClass });
            }catch(NoSuchMethodException e){
                try{
                    m = coreClass.getMethod( "main" , 
                    new Class[]{ stringArrayClass == null 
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
                        // The array is wrapped in an Object[] so it arrives as the single String[]
                        // parameter instead of being spread as separate arguments; the null
                        // receiver requires the method to be static.
                        m.invoke(null,new Object[] { methodArgs });
                    }catch(InvocationTargetException e){
                            // Exceptions thrown inside the invoked method arrive wrapped in
                            // InvocationTargetException and end here as a dialog, not rethrown to
                            // the caller.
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
     * Does the same lookup, fallback and invoke steps as execute(String[]), without reading
     * EXIT_ESCAPE, so it cannot pass control back there.
     */
    public void execute_savemode(String[] methodArgs){
        try{
            Method m=null;
            try{
                m = coreClass.getMethod( "OPERATINGCALL_MAIN" , 
                    new Class[]{ stringArrayClass == null
                    ? (stringArrayClass = classForName("[Ljava.lang.String;"))
                    : stringArrayClass });
            }catch(NoSuchMethodException e){
                try{
                    m = coreClass.getMethod( "main" , 
                    new Class[]{ stringArrayClass == null 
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
        // Cleared first so that a failed search returns null instead of a class left from an
        // earlier call.
        coreClass = null;
        File coreClass_name_file = new File(path);
        File corePackage = coreClass_name_file.getParentFile();//parse package,getClass--classpath
        String sla = coreClass_name_file.getName();
        if(coreClass_name_file.exists()){
            String userName= "UNKNOWN";
            try{
                // Canonicalizing resolves relative parts and "..", so the loader URL names the
                // real containing directory; on IOException the raw parent is kept.
                String rtpath = coreClass_name_file.getCanonicalPath();
                File rtpath2 = new File(rtpath);
                corePackage = new File(rtpath2.getParent());
            }catch(IOException e){

            }
            URL url = corePackage.toURL();
            DirectClassLoader jcl 
                = new DirectClassLoader(new URL[]{url});
            try{
                // The name is tried as given first, e.g. "Foo.class", and after a
                // ClassNotFoundException with every ".class" removed, giving "Foo".
                coreClass = jcl.loadClass(sla);
            }catch(ClassNotFoundException e){
                String sla2 = sla.replaceAll("\\.class","");
                try{
                    try{
                        coreClass = jcl.loadClass(sla2);
                    }catch(NoClassDefFoundError n){
                        // A NoClassDefFoundError or ClassNotFoundException for the stripped name
                        // moves the search to tryToLoadCore in the same directory, from where it
                        // can climb.
                        this.tryToLoadCore(corePackage, sla2);
                    }
                }catch(ClassNotFoundException e2){
                    this.tryToLoadCore(corePackage, sla2);
                }
            }
        }else{
            // A missing path is still searched: a bare name such as "Foo" has no parent, so the
            // working directory from the absolute path is used, and the name is passed unstripped
            // because tryToLoadCore strips it itself.
            this.tryToLoadCore(corePackage == null
                ? coreClass_name_file.getAbsoluteFile().getParentFile() : corePackage, sla);            
        }
        
        return coreClass;
    }

    /**
     * Tries sla with a loader over the canonical directory and, on failure, gives the directory
     * and name to roopTryToLoadCore to retry one level up; the two recurse until a load succeeds
     * or the root is reached.
     */
    public void tryToLoadCore(File corePackage ,String sla)
        throws MalformedURLException{
        
        File s = corePackage;
        String path = corePackage.getPath();
        try{
            s = corePackage.getCanonicalFile();
            path = s.getPath();
        }catch(IOException ioe){}
            //make URL
            URL u = s.toURL();
            DirectClassLoader jcl 
            = new DirectClassLoader(new URL[]{u});
            try{
                coreClass = jcl.loadClass(sla);
            }catch(NoClassDefFoundError n){
                // A NoClassDefFoundError skips the ".class"-stripping retry and climbs at once
                // with the name unchanged.
                this.roopTryToLoadCore(s, sla);
            }
            catch(ClassNotFoundException e){
                String sla2 = sla.replaceAll("\\.class","");
                try{
                    try{
                        coreClass = jcl.loadClass(sla2);
                    }catch(NoClassDefFoundError n2){
                        this.roopTryToLoadCore(s, sla2);
                    }
                }catch(ClassNotFoundException e2){
                    this.roopTryToLoadCore(s, sla2);
                }
            }
    }

    // 親ディレクトリをクラスパスとし、ディレクトリ名をパッケージ名として付けて再試行する
    public void roopTryToLoadCore(File corePackage,String sla)
        throws MalformedURLException{
        
        // The directory name becomes the next package prefix: for /work/classes/pkg and "Foo" the
        // retry is tryToLoadCore(/work/classes, "pkg.Foo"), and one more climb would try
        // "classes.pkg.Foo" in /work.
        String p_naming = corePackage.getName();
        String path = corePackage.getPath();
        File s = corePackage;
        try{
            s = corePackage.getCanonicalFile();
            path = s.getPath();
        }catch(IOException ioe){
        }

        try{

        // At the filesystem root getParent returns null and new File(null) throws
        // NullPointerException, which the outer catch swallows, ending the climb without a class.
        String found = corePackage.getParent();
        corePackage = new File(found );
        String dummy = "";
        try{
            String rtpath = corePackage.getCanonicalPath();
            corePackage = new File(rtpath);
        }catch(IOException e){
        }
        
        this.tryToLoadCore(corePackage,p_naming + "." + sla);
        
        }catch(java.lang.NullPointerException e){
        }
    }

    /**
     * Lazily filled cache of the String[] class, shared by all instances as the getMethod
     * parameter type.
     */
    static Class stringArrayClass = null;

    /**
     * "[Ljava.lang.String;" is the binary name of String[]; a ClassNotFoundException is rethrown
     * as the unchecked NoClassDefFoundError so callers need no checked handler.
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
