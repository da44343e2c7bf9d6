/*
 * Exposes 2D and 3D graph windows through a string command interface: isProcessable accepts
 * sixteen command names, eight per kind, and process runs each of them. Every command reads
 * args[0] as an integer stream ID that indexes the parallel arrays graph3d, graph2d and mode. Only
 * the two open commands create a window and grow those arrays through setStreamCapacity, so any
 * other command for an ID expects that ID to have been opened first for the same kind. Handled
 * commands return {"true"}, and disposeResource drops all windows and arrays together.
 */
package fenrolio.process.library;

import Graph2D.Graph2DWindow;

import Graph3D.Graph3DWindow;

import fenrolio.process.connection.GeneralProcessConnectionInterface;

/**
 * Holds no arrays until the first open command, and it can keep a 2D and a 3D window under the
 * same stream ID because the two kinds live in separate arrays.
 */
public class GraphGPCIDriver implements GeneralProcessConnectionInterface {
    /**
     * Kind last opened at each stream ID (GRAPH3D or GRAPH2D); its length is the shared capacity
     * of all three arrays, and null means nothing has been allocated yet.
     */
    int[] mode;
    /**
     * Slot i holds the 3D window for stream ID i, or null if that ID was never opened or has been
     * closed.
     */
    Graph3DWindow[] graph3d;
    /**
     * Same indexing as graph3d but for 2D windows; setStreamCapacity keeps it the same length as
     * mode.
     */
    Graph2DWindow[] graph2d;

    /**
     * Values the open commands write into mode; they are public static and not final.
     */
    public static int GRAPH3D = 100;
    public static int GRAPH2D = 101;

    public GraphGPCIDriver(){
    }

    @Override
    public void init(){
    }

    @Override
    public void dispose(){
        // Delegates so both teardown entry points leave the driver in the same unallocated state.
        disposeResource();
    }

    @Override
    public void disposeResource(){
        // The guard skips the loop when nothing was ever opened; the loop only clears references
        // and does not call stop or setVisible on the windows.
        if( mode != null ){
            int len = mode.length;
            for( int i=0; i<len; i++ ){
                graph3d[i] = null;
                graph2d[i] = null;
            }
        }
        // Nulling mode returns the driver to its initial state, so a later open command allocates
        // fresh arrays sized for its own ID.
        graph3d = null;
        graph2d = null;
        mode    = null;
    }

    @Override
    public boolean isProcessable( String command ){
        // Exact, case-sensitive match against the sixteen names that process handles; a null
        // command throws NullPointerException from equals.
        if(
            command.equals( "graph3DOpen" )       ||
            command.equals( "graph3DPlotFile" )   ||
            command.equals( "graph3DPlotString" ) ||
            command.equals( "graph3DAutoRange" )  ||
            command.equals( "graph3DSetRange" )   ||
            command.equals( "graph3DOption" )     ||
            command.equals( "graph3DEdit" )       ||
            command.equals( "graph3DClose" )      ||

            command.equals( "graph2DOpen" )       ||
            command.equals( "graph2DPlotFile" )   ||
            command.equals( "graph2DPlotString" ) ||
            command.equals( "graph2DAutoRange" )  ||
            command.equals( "graph2DSetRange" )   ||
            command.equals( "graph2DOption" )     ||
            command.equals( "graph2DEdit" )       ||
            command.equals( "graph2DClose" )
        ){
            return true;
        }
        return false;
    }

    @Override
    public String[] process( String command, String[] args ){
        // Stays {"false"} only when command matches none of the blocks below; each block is a
        // separate if, so every comparison runs but at most one can match.
        String[] result = { "false" };

        // open 3D graph
        if( command.equals( "graph3DOpen" ) ){
            int streamID = Integer.parseInt( args[ 0 ] );
            // Must run before the slot is indexed: it grows the arrays to at least streamID + 1
            // entries, so opening ID 3 first allocates length 4. Reopening an existing ID replaces
            // the window in that slot.
            setStreamCapacity( streamID );
            graph3d[ streamID ] = new Graph3DWindow();
            graph3d[ streamID ].setDefaultCloseOperation( Graph3DWindow.DISPOSE_ON_CLOSE );
            // An ID opened first as 3D and then as 2D keeps both windows, but mode then reads
            // GRAPH2D.
            mode[ streamID ] = GRAPH3D;
            result = new String[]{ "true" };
        }

        if( command.equals( "graph2DOpen" ) ) {
            int streamID = Integer.parseInt( args[ 0 ] );
            setStreamCapacity( streamID );
            graph2d[ streamID ] = new Graph2DWindow();
            graph2d[ streamID ].setDefaultCloseOperation( Graph2DWindow.DISPOSE_ON_CLOSE );
            mode[ streamID ] = GRAPH2D;
            result = new String[]{ "true" };
        }

        // plot Graph file
        if( command.equals( "graph3DPlotFile" ) ){
            int    streamID = Integer.parseInt( args[ 0 ] );
            String filePath = args[ 1 ];
            // There is no capacity check here, so the ID must be below the array length and
            // already hold an open 3D window; otherwise an array-index or null-pointer exception
            // escapes process.
            graph3d[ streamID ].plotFile( filePath );
            result = new String[]{ "true" };
        }

        if( command.equals( "graph2DPlotFile" ) ){
            int    streamID = Integer.parseInt( args[ 0 ] );
            String filePath = args[ 1 ];
            graph2d[ streamID ].plotFile( filePath );
            result = new String[]{ "true" };
        }

        // plot Graph String
        if( command.equals( "graph3DPlotString" ) ){
            int    streamID = Integer.parseInt( args[ 0 ] );
            String vertices = args[ 1 ];
            graph3d[ streamID ].plotVertexString_steals( vertices );
            result = new String[]{ "true" };
        }

        if( command.equals( "graph2DPlotString" ) ){
            int    streamID = Integer.parseInt( args[ 0 ] );
            String vertices = args[ 1 ];
            graph2d[ streamID ].plotVertexString( vertices, "" );
            result = new String[]{ "true" };
        }

        // Close screen
        if( command.equals( "graph3DClose" ) ){
            int streamID = Integer.parseInt( args[ 0 ] );
            // Hides and stops the window before dropping it; the slot becomes null while mode and
            // the array length stay as they were, so the ID must be reopened before further 3D
            // commands.
            graph3d[ streamID ].setVisible( false );
            graph3d[ streamID ].stop();
            graph3d[ streamID ] = null;
            result = new String[]{ "true" };
        }

        if( command.equals( "graph2DClose" ) ){
            int streamID = Integer.parseInt( args[ 0 ] );
            graph2d[ streamID ].setVisible( false );
            graph2d[ streamID ].stop();
            graph2d[ streamID ] = null;
            result = new String[]{ "true" };
        }

        // Set AutomaticSetRange
        if( command.equals( "graph3DAutoRange" ) ){
            int streamID = Integer.parseInt( args[ 0 ] );
            // A missing second argument, or any value other than exactly "true" (for example
            // "TRUE"), switches automatic range off.
            if( args.length > 1 && args[ 1 ].equals( "true" ) ){
                graph3d[ streamID ].setAutomaticSetRange( true );
            } else {
                graph3d[ streamID ].setAutomaticSetRange( false );
            }
            result = new String[]{ "true" };
        }

        if( command.equals( "graph2DAutoRange" ) ){
            int streamID = Integer.parseInt( args[ 0 ] );
            if( args.length > 1 && args[ 1 ].equals( "true" ) ){
                graph2d[ streamID ].setAutomaticSetRange( true );
            } else {
                graph2d[ streamID ].setAutomaticSetRange( false );
            }
            result = new String[]{ "true" };
        }

        // Set Range
        if( command.equals( "graph3DSetRange" ) ){
            // Expects seven arguments: the ID, then min/max pairs for x, y and z. For example
            // {"0","-1","1","0","10","-5","5"} sets x to [-1,1], y to [0,10] and z to [-5,5]. With
            // only five arguments, x and y are applied and then args[5] throws
            // ArrayIndexOutOfBoundsException.
            int    streamID = Integer.parseInt(   args[ 0 ] );
            double dummyMin = Double.parseDouble( args[ 1 ] );
            double dummyMax = Double.parseDouble( args[ 2 ] );
            graph3d[ streamID ].setXRange( dummyMin, dummyMax );
            dummyMin = Double.parseDouble( args[ 3 ] );
            dummyMax = Double.parseDouble( args[ 4 ] );
            graph3d[ streamID ].setYRange( dummyMin, dummyMax );
            dummyMin = Double.parseDouble( args[ 5 ] );
            dummyMax = Double.parseDouble( args[ 6 ] );
            graph3d[ streamID ].setZRange( dummyMin, dummyMax );
            result = new String[]{ "true" };
        }

        // The 2D form takes five arguments, the ID followed by the x and y pairs, in the same
        // order.
        if( command.equals( "graph2DSetRange" ) ){
            int    streamID = Integer.parseInt(   args[ 0 ] );
            double dummyMin = Double.parseDouble( args[ 1 ] );
            double dummyMax = Double.parseDouble( args[ 2 ] );
            graph2d[ streamID ].setXRange( dummyMin, dummyMax );
            dummyMin = Double.parseDouble( args[ 3 ] );
            dummyMax = Double.parseDouble( args[ 4 ] );
            graph2d[ streamID ].setYRange( dummyMin, dummyMax );
            result = new String[]{ "true" };
        }

        // Graph Options
        if( command.equals( "graph2DOption" ) ){
            int     streamID = Integer.parseInt( args[ 0 ] );
            String  option   = args[ 1 ];
            boolean state    = false;
            // Unlike AutoRange, args[2] is required here, and only the exact string "true" turns
            // the option on.
            if(
                args[ 2 ].equals( "true" )
            ){
                state = true;
            }
            // Option names are matched independently; an unknown name changes nothing yet still
            // yields {"true"}.
            if( option.equals( "WITH_DOTS" ) ){
                graph2d[ streamID ].setWithDotsState( state );
            }
            if( option.equals( "WITH_POINTS" ) ){
                graph2d[ streamID ].setWithPointsState( state );
            }
            if( option.equals( "WITH_LINES" ) ){
                graph2d[ streamID ].setWithLinesState( state );
            }
            result = new String[]{ "true" };
        }

        if( command.equals( "graph3DOption" ) ){
            int     streamID = Integer.parseInt( args[ 0 ] );
            String  option   = args[ 1 ];
            boolean state    = false;
            if(
                args[ 2 ].equals( "true" )
            ){
                state = true;
            }
            if( option.equals( "WITH_MEMBRANES" ) ){
                graph3d[ streamID ].setWithMembranesState( state );
            }
            if( option.equals( "WITH_MESHES" ) ){
                graph3d[ streamID ].setWithMeshesState( state );
            }
            if( option.equals( "WITH_POINTS" ) ){
                graph3d[ streamID ].setWithPointsState( state );
            }
            if( option.equals( "WITH_LINES" ) ){
                graph3d[ streamID ].setWithLinesState( state );
            }
            result = new String[]{ "true" };
        }

        // Graph Edits
        if( command.equals( "graph2DEdit" ) ){
            int     streamID = Integer.parseInt( args[ 0 ] );
            String  option   = args[ 1 ];
            // args[2] is read only when the option matches one of these names, and the text goes
            // to the matching label or title.
            if( option.equals( "SET_X_LABEL" ) ){
                graph2d[ streamID ].setXName( args[ 2 ] );
            }
            if( option.equals( "SET_Y_LABEL" ) ){
                graph2d[ streamID ].setYName( args[ 2 ] );
            }
            if( option.equals( "SET_TITLE" ) ){
                graph2d[ streamID ].setGraphTitle( args[ 2 ] );
            }
            result = new String[]{ "true" };
        }

        if( command.equals( "graph3DEdit" ) ){
            int     streamID = Integer.parseInt( args[ 0 ] );
            String  option   = args[ 1 ];
            // The 3D form has a Z label but no SET_TITLE branch, so SET_TITLE on a 3D stream has
            // no effect and still returns {"true"}.
            if( option.equals( "SET_X_LABEL" ) ){
                graph3d[ streamID ].setXName( args[ 2 ] );
            }
            if( option.equals( "SET_Y_LABEL" ) ){
                graph3d[ streamID ].setYName( args[ 2 ] );
            }
            if( option.equals( "SET_Z_LABEL" ) ){
                graph3d[ streamID ].setZName( args[ 2 ] );
            }
            result = new String[]{ "true" };
        }

        // return
        return result;
    }

    /**
     * Grows graph3d, graph2d and mode together so that index maxID is valid, and never shrinks
     * them. Example: with length 5, maxID 7 gives length 8 with entries 0 to 4 copied over, while
     * maxID 2 changes nothing. With a negative maxID no slot is added, so the caller's index
     * throws.
     */
    private void setStreamCapacity( int maxID ){
        int capaticy = maxID + 1;
        // The first call allocates exactly the needed capacity, so the size check below finds
        // enough room and does nothing.
        if( mode == null ){
            graph3d = new Graph3DWindow[  capaticy ];
            graph2d = new Graph2DWindow[  capaticy ];
            mode    = new int[ capaticy ];
        }

        // Streamの領域が足りない場合
        int    currentCapacity = mode.length;
        // Copies the old entries into temporary arrays, reallocates at the new length and copies
        // them back, so existing windows keep their IDs and new slots start as null or 0.
        if( currentCapacity < capaticy ){
            // バックアップ
            Graph3DWindow[] streamBKUP3d = new Graph3DWindow[  currentCapacity ];
            Graph2DWindow[] streamBKUP2d = new Graph2DWindow[  currentCapacity ];
            int[]           modeBKUP     = new int[ currentCapacity ];
            for( int i = 0; i < currentCapacity; i++ ){
                streamBKUP3d[ i ] = graph3d[ i ];
                streamBKUP2d[ i ] = graph2d[ i ];
                modeBKUP[     i ] = mode[    i ] ;
            }
            // 領域再定義
            graph3d = new Graph3DWindow[  capaticy ];
            graph2d = new Graph2DWindow[  capaticy ];
            mode    = new int[ capaticy ];
            for( int i = 0; i < currentCapacity; i++ ){
                graph3d[ i ] = streamBKUP3d[ i ];
                graph2d[ i ] = streamBKUP2d[ i ];
                mode[    i ] = modeBKUP[     i ];
            }
        }
    } 
}
