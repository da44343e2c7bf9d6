/*
 * Class loader over a fixed list of URLs that searches its own URLs before its parent, so classes
 * in a loaded directory or jar win over same-named classes the parent can see.
 */
package fenrolio.system.operator.engine;

import java.net.URL;
import java.net.URLClassLoader;

public class DirectClassLoader extends URLClassLoader{
        
        public boolean exitPermission = false;
        
        public DirectClassLoader( URL[] urls ){
                super( urls );
        }

        // 自身のURLから先に探し、見つからなければ親ローダーに委ねる
        public synchronized Class loadClass( String name ) throws ClassNotFoundException{
        
                Class c = null;
                
                

                // A class this loader already defined is returned again, since defining the same
                // name twice in one loader is rejected.
                c = findLoadedClass( name );
                
                if( c == null ){
                        try{
                                
                                c = findClass( name );
                        }catch( ClassNotFoundException cnfe ){

                                ClassLoader parent = getParent();

                                try{
                                        
                                        // Classes not in the URLs, platform classes included, come
                                        // from the parent, which the one-argument URLClassLoader
                                        // constructor sets to the system class loader.
                                        c = parent.loadClass( name );
                                }catch ( ClassNotFoundException e ){

                                        throw e;
                                }
                        }
                }
                
                if( c != null ){
                        return c;
                } else {
                        throw new ClassNotFoundException();
                }
	}
}
