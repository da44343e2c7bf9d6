/*
 * Locates a compiled class from a file path, loads it through a DirectClassLoader, and runs its
 * static OPERATINGCALL_MAIN(String[]) or main(String[]) with arguments that requestArgs reads from
 * a dialog. loadClass, tryToLoadCore and roopTryToLoadCore all write the shared coreClass field.
 * When a plain load fails, the search climbs one directory at a time and puts each directory name
 * in front as a package segment, until a load succeeds or the filesystem root is passed. execute
 * reads coreClass, so it needs a prior successful loadClass; whenever a kernel is set it hands off
 * to execute_savemode.
 */
package fenrolio.system.operator.engine;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JOptionPane;

import fenrolio.system.PinsetOperatorKernel;

public class ClassApplicationEngine {
        
        /**
         * Class found by the latest load. loadClass clears it first, so after a failed search it
         * is null; execute and execute_savemode invoke a method on it.
         */
        public Class coreClass;
        /**
         * When non-null, execute sends every call through execute_savemode, which reaches
         * pinsetOperatorSecurityManager through this reference.
         */
        public PinsetOperatorKernel kernel;
        
        public Class getCoreClass(){
                return coreClass;
        }
        
        public ClassApplicationEngine(){
        }
        
        /**
         * Passing a kernel here makes every later execute call run in save mode.
         */
        public ClassApplicationEngine(PinsetOperatorKernel kernel){
                this.kernel = kernel;
        }
        
        /**
         * Setting a kernel after construction switches later execute calls to save mode; passing
         * null switches them back to the plain path.
         */
        public void setKernel(PinsetOperatorKernel kernel){
                this.kernel = kernel;
        }
        
        /**
         * Returns an empty array for "" or a single space; otherwise splits on single spaces, so
         * "a  b" yields {"a", "", "b"}. Cancelling the dialog also yields an empty array.
         */
        public String[] requestArgs(){
                String core_args = JOptionPane.showInputDialog( null ,
                                                                "引数/arguments:" ,
                                                                "" );
                
                String[] args;
                
                if( core_args == null || core_args.equals( "" ) || core_args.equals( " " ) ){
                        args = new String[ 0 ];
                }
                else{
                        // split keeps inner and leading empty strings but drops trailing ones, so
                        // " a" yields {"", "a"} and "a b " yields {"a", "b"}.
                        args = core_args.split( " " );
                }
                
                return args;
        }
        
        public void execute( String[] args ){
                
                // With a kernel present the call is diverted so that exit permission is opened
                // only around the invocation; the return keeps the plain path below from running a
                // second time.
                if( kernel != null ){
                        // セーブモードでの実行が必要
                        execute_savemode( args );
                        return;
                }
                
                try{
                        Method main = null;
                        
                        try{
                                // getMethod finds only public methods, inherited ones included.
                                // OPERATINGCALL_MAIN wins when both exist, and main is looked up
                                // only when it is absent.
                                main = coreClass.getMethod( "OPERATINGCALL_MAIN" , new Class[] { String[].class } );
                        }catch( NoSuchMethodException nsme ){
                                try{
                                        main = coreClass.getMethod( "main" , new Class[] { String[].class } );
                                }catch( NoSuchMethodException nme ){
                                        // With neither method present, main stays null and nothing
                                        // is invoked.
                                        JOptionPane.showMessageDialog( null , "メソッドコールエラー/NoSuchMethodException > main(String[])" , "!" , JOptionPane.INFORMATION_MESSAGE );
                                }
                        }
                        
                        if( main != null ){
                                try{
                                        
                                        try{
                                                // The receiver is null, so the target must be
                                                // static. args is wrapped in an Object[] so that the
                                                // whole String[] becomes the one parameter instead
                                                // of being spread as varargs; {"x", "y"} arrives as
                                                // one two-element array.
                                                main.invoke( null , new Object[] { args } );
                                        }catch( InvocationTargetException ite ){
                                                // An exception thrown inside the called method
                                                // arrives wrapped here and is shown in a dialog
                                                // instead of propagating, so the launcher keeps
                                                // running.
                                                JOptionPane.showMessageDialog( null , "メソッド内部エラー/InvocationTargetException > OPERATINGCALL_MAIN(String[])" , "!" , JOptionPane.INFORMATION_MESSAGE );
                                        }
                                }
                                catch( IllegalArgumentException ia ){
                                        JOptionPane.showMessageDialog( null , "引数エラー/IllegalArgumentException > OPERATINGCALL_MAIN(String[])" , "!" , JOptionPane.INFORMATION_MESSAGE );
                                }
                        }
                }
                catch( IllegalAccessException iae ){
                }
                
        }
        
	/**
	 * Same lookup and invocation rules as execute, but exit permission is granted on the
	 * kernel's security manager just for the duration of each invoke call.
	 */
	public void execute_savemode( String[] args ){
		
		try{
                        Method main = null;
                        
                        try{
                                main = coreClass.getMethod( "OPERATINGCALL_MAIN" , new Class[] { String[].class } );
                        }catch( NoSuchMethodException nsme ){
                                try{
                                        main = coreClass.getMethod( "main" , new Class[] { String[].class } );
                                }catch( NoSuchMethodException nme ){
                                        JOptionPane.showMessageDialog( null , "メソッドコールエラー/NoSuchMethodException > main(String[])" , "!" , JOptionPane.INFORMATION_MESSAGE );
                                }
                        }
                        
                        // Without a method, exit permission is never opened and the finally below
                        // does not run.
                        if( main != null ){
                                try{
                                        
                                        try{
                                                // exitメソッドのI/O許諾
                                                
                                                kernel.pinsetOperatorSecurityManager.setExitPermission( true );
                                                
                                                // If invoke throws, the following
                                                // setExitPermission(false) is skipped and the finally
                                                // below resets it.
                                                main.invoke( null , new Object[] { args } );
                                                
                                                // exitメソッドのI/O拒否
                                                kernel.pinsetOperatorSecurityManager.setExitPermission( false );
                                        }catch( InvocationTargetException ite ){
                                                JOptionPane.showMessageDialog( null , "メソッド内部エラー/InvocationTargetException > OPERATINGCALL_MAIN(String[])" , "!" , JOptionPane.INFORMATION_MESSAGE );
                                        }
                                }
                                catch( IllegalArgumentException ia ){
                                        JOptionPane.showMessageDialog( null , "引数エラー/IllegalArgumentException > OPERATINGCALL_MAIN(String[])" , "!" , JOptionPane.INFORMATION_MESSAGE );
                                }
                                finally{
                                        // Runs however the inner block ends, including the dialog
                                        // path and an unchecked exception escaping invoke, so exit
                                        // permission is closed again before this method returns.
                                        kernel.pinsetOperatorSecurityManager.setExitPermission( false );
                                }
                        }
                }
                catch( IllegalAccessException iae ){
                }
        }
        
        /**
         * Returns the loaded class or null and also leaves it in coreClass.
         */
        public Class loadClass( String filedata ) throws MalformedURLException{
                // Clearing first means a failed search returns null instead of a class left over
                // from an earlier call.
                coreClass = null;
                String STAT_UNKNOWN = "UNKNOWN";
                
                File   file_data     = new File( filedata );
                String file_parent_s = STAT_UNKNOWN;
                File   file_parent   = file_data.getParentFile();
                String fileName      = file_data.getName();
                
                if( file_data.exists() ){
                        try{
                                // Canonicalising resolves relative parts and links, so the parent
                                // taken next is the real directory; if it fails, the parent of the
                                // raw path is kept.
                                file_parent_s = file_data.getCanonicalPath();
                                file_data     = new File( file_parent_s        );
                                file_parent   = new File( file_data.getParent());
                        }catch( IOException ioe ){
                        }
                        
                        // file_parent は 以下 親フォルダを示す。
                        URL url = file_parent.toURL();
                        
                        
                        
                        // The loader is rooted at the class file's own directory, so only a class
                        // with no package resolves here; a packaged class raises
                        // NoClassDefFoundError for its wrong name and is retried further up.
                        DirectClassLoader loader = new DirectClassLoader( new URL[] { url } );
                        
                        try{
                                // The raw name, such as "Foo.class", is tried first; the loader
                                // reads it as class "class" in package "Foo", so it normally fails
                                // with ClassNotFoundException and the stripped name is tried.
                                coreClass = loader.loadClass( fileName );
                        }
                        catch( ClassNotFoundException cnfe ){
                                // replaceAll removes every ".class" occurrence, not just a suffix;
                                // "Foo.class" becomes "Foo".
                                String notExtName = fileName.replaceAll( "\\.class" , "" );
                                try{
                                        try{
                                                coreClass = loader.loadClass( notExtName );
                                        }catch( java.lang.NoClassDefFoundError ncdfe ){
                                                
                                                // A wrong-name error means the class lives in a
                                                // package, so the upward walk starts from this same
                                                // directory.
                                                tryToLoadCore( file_parent , notExtName );
                                        }
                                }
                                catch( ClassNotFoundException cnfe2 ){
                                        
                                        // Not found even without the extension; the walk starts
                                        // from this directory as well.
                                        tryToLoadCore( file_parent , notExtName );
                                }
                        }
                }
                else{
                        // A non-existent path still goes through the directory walk; a bare name
                        // with no parent starts from the current directory.
                        tryToLoadCore( file_parent == null ? file_data.getAbsoluteFile().getParentFile() : file_parent , fileName );
                }
                
                return coreClass;
        }
        
        /**
         * Tries fileName as given, then with ".class" removed, in a loader rooted at the given
         * directory; if neither loads, roopTryToLoadCore moves to the parent directory with a
         * longer name. On success coreClass is set and the recursion unwinds with no further
         * loads.
         */
        public void tryToLoadCore( File file_data , String fileName ) throws MalformedURLException{
                File canonical_data = file_data;
                try{
                        // If canonicalisation fails, the directory is used as passed.
                        canonical_data = file_data.getCanonicalFile();
                }catch( IOException ioe ){
                }
                URL url = canonical_data.toURL();
                DirectClassLoader loader = new DirectClassLoader( new URL[] { url } );
                try{
                        try{
                                coreClass = loader.loadClass( fileName );
                        }catch( java.lang.NoClassDefFoundError ncdfe ){
                                

                                // The class file was found but declares a different name, so the
                                // directory name becomes a package segment.
                                roopTryToLoadCore( canonical_data , fileName );
                        }
                }
                catch( ClassNotFoundException cnfe2 ){
                        
                        String notExtName = fileName.replaceAll( "\\.class" , "" );
                        try{
                                coreClass = loader.loadClass( notExtName );
                        }catch( java.lang.NoClassDefFoundError ncdfe ){
                                

                                roopTryToLoadCore( canonical_data , notExtName );
                        }
                        catch( ClassNotFoundException cnfe ){
                                

                                roopTryToLoadCore( canonical_data , notExtName );
                        }
                }
        }
        
        /**
         * Climbs one level and calls tryToLoadCore on the parent with the left directory's name in
         * front. For /work/bin/pkg and "Foo" it tries /work/bin with "pkg.Foo", then /work with
         * "bin.pkg.Foo", then / with "work.bin.pkg.Foo".
         */
        public void roopTryToLoadCore( File file_data , String fileName ) throws MalformedURLException{
                File file_parent;
                // Name of the directory being left, such as "pkg" for /work/bin/pkg; it becomes
                // the leading package segment.
                String fullFileName = file_data.getName();
                
                try{
                        String parent = file_data.getParent();
                        
                        // At the filesystem root getParent returns null and this constructor
                        // throws NullPointerException, which the catch below turns into the end of
                        // the search, with coreClass left null.
                        file_parent = new File( parent );
                        
                        String file_parent_s = "";
                        
                        try{
                                file_parent_s = file_parent.getCanonicalPath();
                                file_parent = new File( file_parent_s );
                        }catch( IOException ioe ){
                        }
                        
                        // 親フォルダ名をパッケージ名として前に付けて再試行する
                        tryToLoadCore( file_parent , fullFileName + "." + fileName );
                }
                catch( NullPointerException npe ){
                }
                
                
        }
}
