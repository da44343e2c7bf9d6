/*
 * Holds one program's member variables and functions and resolves names against them, against the
 * engine's shared lists and against other programs. The add methods grow each array by copying it
 * into one a slot larger, and the lookups scan from the end, so the most recently added entry with
 * a name is found first. A dotted ID is split into a prefix and a final member. With no prefix,
 * the lookup searches this program's own members, then the engine list up to the accessible index,
 * where only public entries count. A prefix of "this" or the program's own name searches only its
 * own members, and "System" or another program's name sends the lookup to a system kernel or to
 * that program with public-only matching. KERNEL must be assigned before ready(), initConst() or
 * process() run, because each of them dereferences it.
 */
package fenrolio.process;

import fenrolio.process.kernel.ExternalFunctionCallKernel;
import fenrolio.process.kernel.FunctionCallKernel;
import fenrolio.process.kernel.ProcessKernel;
import fenrolio.process.kernel.ScopeCallKernel;
import fenrolio.process.unit.FunctionCallUnit;
import fenrolio.process.unit.ProcessUnit;

/**
 * A program made of its own variables and functions, resolved by
 * plain names or by names qualified with a program prefix.
 */
public
class ProcessProgram{

	/**
	 * Engine that owns this program.
	 */
	public ProcessEngine ENGINE;


	/**
	 * Kernel holding the top-level scope of the program.
	 */
	public ScopeCallKernel KERNEL;

	/**
	 * Escaped program name.
	 */
	private String NAME;

	/**
	 * Source code of the program.
	 */
	public String CODE;

	/**
	 * Member variables of the program.
	 */
	public ProcessUnit VARIABLE[];

	/**
	 * Member functions of the program.
	 */
	public FunctionCallKernel FUNCTION[];

	/**
	 * Highest index of the engine's variable list that may be accessed.
	 */
	public int
	 VARIABLE_ACCESSABLE_INDEX=0;

	/**
	 * Highest index of the engine's function list that may be accessed.
	 */
	public int
	 FUNCTION_ACCESSABLE_INDEX=0;

	/**
	 * Names of included programs.
	 */
	public String
	 INCLUDE_PROGRAM_NAME[];

	/**
	 * Names of imported programs.
	 */
	public String
	 IMPORT_PROGRAM_NAME[];
	
	/**
	 * Imported programs.
	 */
	public ProcessProgram[] IMPORT_PROGRAM;

	/**
	 * The name is escaped at once and every list starts as an empty array, so the length reads in
	 * the lookups and add methods never meet a null array; ENGINE must be non-null for any later
	 * lookup.
	 */
	public ProcessProgram( String name,String code , ProcessEngine engine ){
		this.NAME = getEscapedProgramName(name);
		CODE = code;
		VARIABLE = new ProcessUnit[0];
		FUNCTION = new FunctionCallKernel[0];
		INCLUDE_PROGRAM_NAME = new String[0];
		IMPORT_PROGRAM_NAME = new String[0];
		IMPORT_PROGRAM = new ProcessProgram[0];
		ENGINE = engine;
	}

	public
	void
	 disposeResource(){
	}

	/**
	 * Delegates to disposeResource(), whose body here is empty, so a subclass that overrides it is
	 * reached through this call.
	 */
	public
	void
	 dispose(){
		this.disposeResource();
	}

	/**
	 * Replaces symbols and regex metacharacters in a program name with underscores.
	 */
	public
	String
	 getEscapedProgramName(String name){
		// replaceAll takes a regex, so metacharacters are backslash-escaped in the pattern, and
		// the replacement "_" holds no $ or backslash, so it is inserted literally; for example
		// "my-app(1)" becomes "my_app_1_", while dots are kept, so the dotted segments the lookups
		// split on survive.
		name = name.replaceAll( "\\(" , "_" );
		name = name.replaceAll( "\\)" , "_" );
		name = name.replaceAll( "\\[" , "_" );
		name = name.replaceAll( "\\]" , "_" );
		name = name.replaceAll( "\\^" , "_" );
		name = name.replaceAll( "\\$" , "_" );
		name = name.replaceAll( "\\$" , "_" );
		name = name.replaceAll( "\\*" , "_" );
		name = name.replaceAll( "\\+" , "_" );
		name = name.replaceAll( "\\?" , "_" );
		name = name.replaceAll( "\\|" , "_" );
		name = name.replaceAll( "&" , "_" );
		name = name.replaceAll( "-" , "_" );
		name = name.replaceAll( "/" , "_" );
		name = name.replaceAll( "%" , "_" );
		name = name.replaceAll( "@" , "_" );
		name = name.replaceAll( "<" , "_" );
		name = name.replaceAll( ">" , "_" );
		name = name.replaceAll( "\"" , "_" );
		name = name.replaceAll( "'" , "_" );
		name = name.replaceAll( "#" , "_" );
		name = name.replaceAll( "!" , "_" );
		name = name.replaceAll( "=" , "_" );
		name = name.replaceAll( "~" , "_" );
		name = name.replaceAll( ":" , "_" );
		name = name.replaceAll( ";" , "_" );
		name = name.replaceAll( "\\{" , "_" );
		name = name.replaceAll( "\\}" , "_" );
		name = name.replaceAll( "`" , "_" );
		name = name.replaceAll( "," , "_" );
		// The Java literal "\\\\" is the regex \\, which matches one backslash.
		name = name.replaceAll( "\\\\" , "_" );
		return name;
	}

	/**
	 * Makes every entry of the engine's variable and function lists accessible.
	 */
	public
	void
	 setAccessableAll(){
		// Math.min in the lookups clamps this to the last index of each engine list, so every
		// entry is scanned.
		this.VARIABLE_ACCESSABLE_INDEX = Integer.MAX_VALUE;
		this.FUNCTION_ACCESSABLE_INDEX = Integer.MAX_VALUE;
	}

	/**
	 * Compares exact names only; after ready() this array holds just "System", so only that name
	 * matches from then on.
	 */
	public
	boolean
	 isImported(String program_name){
		for(int i = 0 ; i < this.IMPORT_PROGRAM_NAME.length ; i++){
			if(this.IMPORT_PROGRAM_NAME[i].equals(program_name)){
				return true;
			}
		}
		return false;
	}

	/**
	 * Resolves the imported program names; reports an error for the first one not found.
	 */
	public
	void
	 importProgram(){
		// With no names, IMPORT_PROGRAM is left as it was.
		if(this.IMPORT_PROGRAM_NAME.length==0){
			return;
		}

		// One slot is made per name, and the loop stops at the first name not found after
		// reporting through ENGINE.error, so the later slots stay null; the lookups skip null
		// entries.
		this.IMPORT_PROGRAM = new ProcessProgram[this.IMPORT_PROGRAM_NAME.length];
		int end = this.IMPORT_PROGRAM_NAME.length;
		ProcessProgram[] programList = ENGINE.getProgarmList();
		int end2 = programList.length;
		for(int k=0 ; k < end ; k++){

			// getProgramByName compares with the programs' escaped names, so an import name is
			// found only if it is written in that escaped form.
			this.IMPORT_PROGRAM[k] = this.getProgramByName( this.IMPORT_PROGRAM_NAME[k] );
			if(this.IMPORT_PROGRAM[k]==null){
				String importName = this.IMPORT_PROGRAM_NAME[k];
				this.IMPORT_PROGRAM[k] = this.getProgramByName( importName );
				if(this.IMPORT_PROGRAM[k]==null){
					String errorMessage
					 ="import \u5bfe\u8c61\u306e\u30d7\u30ed\u30b0\u30e9\u30e0\u300c"
					 +this.IMPORT_PROGRAM_NAME[k]
					 +"\u300d\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3002";
					ENGINE.error( errorMessage );
					return;
				}
			}
		}

	}

	/**
	 * Returns the engine's program with the given name, or null.
	 */
	public
	ProcessProgram
	 getProgramByName(String name){
		// The scan is linear and skips null slots, and the first program whose name is equal wins.
		ProcessProgram[] pl = ENGINE.getProgarmList();
		int end = pl.length;
		for(int i=0;i<end;i++){
			if(pl[i]!=null){
				if(pl[i].NAME.equals(name)){
					return pl[i];
				}
			}
		}
		return null;
	}

	/**
	 * lastIndexOf returns -1 when there is no dot, so +1 yields 0 and the whole name is used;
	 * "app.Child" gives "Child". The lookup it calls does not check isConstructor(), so a plain
	 * function with that name that accepts args can also be returned.
	 */
	public
	FunctionCallKernel
	 getDefaultConstructor( ProcessUnit[] args ){
		// The default constructor is found by the last segment of this program's name, through the
		// argument-matching lookup without a constructor flag.
		return this.getFunction(this.NAME.substring(this.NAME.lastIndexOf('.')+1),args);
	}

	/**
	 * Same lookup with an empty argument array, so it returns whichever function of that name
	 * accepts zero arguments, as judged by isProcessableArgument.
	 */
	public
	FunctionCallKernel
	 getDefaultConstructor(){
		return this.getFunction(
			NAME.substring(NAME.lastIndexOf('.')+1),
			new ProcessUnit[0]);
	}

	public
	void
	 ready(){
		// This runs first so that any missing import name is reported through ENGINE.error before
		// the import list is replaced below.
		this.importProgram();

		/*
		 * every program of the engine is visible, along with "System"
		 */
		this.IMPORT_PROGRAM = ENGINE.getAllProgram();
		// After this, the imported programs are all of the engine's programs and isImported()
		// answers true only for "System".
		this.IMPORT_PROGRAM_NAME = new String[]{
			"System"
		};

		// Opens the engine's whole variable and function lists to the unprefixed lookups before
		// any kernel is readied.
		this.setAccessableAll();

		// KERNEL must be non-null here; it is readied before the member functions, so lookups
		// through this program's getFunction methods that it makes have already run when the
		// using() tests below are made.
		this.KERNEL.ready();

		/*
		 * unless fully decoding, only constructors, main and used functions are readied
		 */
		for(int i=0;i<FUNCTION.length;i++){
			// Null slots are skipped; in the non-full mode a function that is neither a
			// constructor, nor named "main", nor reported by using() is not readied at all.
			if(this.FUNCTION[i]!=null){
				if(this.ENGINE.fullDecode){
					this.FUNCTION[i].ready();
				}else{
					if(this.FUNCTION[i].isConstructor()){
						this.FUNCTION[i].ready();
					}else if(this.FUNCTION[i].getFunctionName().equals("main")){
						this.FUNCTION[i].ready();
					}else if(this.FUNCTION[i].using()){
						this.FUNCTION[i].ready();
					}
				}
			}
		}
	}

	public
	void
	 initConst(){
		// Delegates to the scope of KERNEL, so KERNEL must be assigned first.
		KERNEL.getProcessScope().initConst();
	}

	public
	void
	 process(){
		// The flag is set on the top-level scope before the run, so it is already in effect while
		// KERNEL.process() executes.
		this.KERNEL.getProcessScope().STACK_TRACE=true;
		this.KERNEL.process();

	}

	/**
	 * Calls main with the given arguments, falling back to a main without arguments.
	 */
	public
	void
	 callMain( ProcessUnit[] args ){
		// The lookup has no prefix, so when this program has no main that accepts args, a public
		// main in the engine function list that accepts them can be found instead.
		FunctionCallKernel f = this.getFunction("main",args);
		if(f==null){
			// Only when no main accepts args is a main with zero arguments tried; the call unit
			// below still receives the original args.
			f = this.getFunction("main",new ProcessUnit[0]);
		}
		if(f == null){
			// With no main found, the call is skipped without any error.
			return;
		}else{
			// The unit is built for f and then has f set again as its kernel before process() runs
			// it.
			FunctionCallUnit c = new FunctionCallUnit(args,f,this.ENGINE);
			c.setProcessKernel(f);
			c.process();
		}
	}

	public
	void
	 callConstructor( ProcessUnit[] args ){
		// The constructors come back with the included programs' first, in include order, and this
		// program's last, so they are called in that order; an empty result calls nothing.
		FunctionCallKernel[] f = this.getConstructor( args );
		int end = f.length;
		for(int i=0;i<end;i++){
			f[i].call( args );
		}
	}

	public
	void
	 callDefaultConstructor(){
		// Same as callConstructor, with an empty argument array matched against each constructor.
		ProcessUnit[] args = new ProcessUnit[0];
		FunctionCallKernel[] f = this.getConstructor( args );
		int end = f.length;
		for(int i=0;i<end;i++){
			f[i].call( args );
		}
	}

	public
	String
	 getName(){
		return this.NAME;
	}

	public
	void
	 setName(String name){
		// The constructor and this method are the only writers of NAME, and both escape it, so
		// getName() always returns the escaped form.
		this.NAME=this.getEscapedProgramName(name);
	}

	public
	void
	 addImport(String name){
		String before[];
		String after[];
		// Duplicates are not checked, so the same name can be added twice; ready() later replaces
		// the whole array.
		int end = this.IMPORT_PROGRAM_NAME.length;

		before = new String[end];
		for(int i=0;i<end;i++){
			before[i] = this.IMPORT_PROGRAM_NAME[i];
		}
		after = null;


		this.IMPORT_PROGRAM_NAME =new String[end+1];
		for(int i=0;i<end;i++){
			this.IMPORT_PROGRAM_NAME[i] = before[i];
		}
		// The new name goes last, after the earlier names are copied over in their order.
		this.IMPORT_PROGRAM_NAME[end]=name;



	}

	public
	void
	 addInclude(String name){
		String before[];
		String after[];
		// Included names feed getConstructor and isIncluded; like addImport, this accepts
		// duplicate names.
		int end = this.INCLUDE_PROGRAM_NAME.length;

		before = new String[end];
		for(int i=0;i<end;i++){
			before[i] = this.INCLUDE_PROGRAM_NAME[i];
		}
		after = null;


		this.INCLUDE_PROGRAM_NAME =new String[end+1];
		for(int i=0;i<end;i++){
			this.INCLUDE_PROGRAM_NAME[i] = before[i];
		}
		this.INCLUDE_PROGRAM_NAME[end]=name;



	}

	/**
	 * Tells whether the name matches an included program, fully or by its last segment.
	 */
	public
	boolean
	 isIncluded(String program_name){
		// With include "lib.util.Vec", both "lib.util.Vec" and "Vec" match but "util" does not;
		// split needs "\\." because its argument is a regex.
		for(int i=0,limit=this.INCLUDE_PROGRAM_NAME.length;i<limit;i++){
			String include = this.INCLUDE_PROGRAM_NAME[i];
			if(program_name.equals( include )){
				return true;
			}else{
				String[] spl = include.split("\\.");
				// An undotted include splits into one part, so it can match only by the full-name
				// test above.
				if(2<=spl.length){
					if(program_name.equals(spl[spl.length-1])){
						return true;
					}
				}
			}
		}
		return false;
	}



	public
	void
	 addVariable(
		ProcessUnit m ){
		ProcessUnit pu[];
		int end = this.VARIABLE.length;


		/*
		 * copy the current variables
		 */
		pu = new ProcessUnit[end];
		// The old entries are copied out and back into an array one slot larger, so each add costs
		// time linear in the count.
		for(int i=0;i<end;i++){
			pu[i] = VARIABLE[i];
		}


		this.VARIABLE=new ProcessUnit[end+1];

		for(int i=0;i<end;i++){
			VARIABLE[i]=pu[i];
		}


		// The newest variable goes last, and getMemberVariable scans from the end, so it shadows
		// an earlier one with the same name.
		this.VARIABLE[end]=m;

		pu=null;
	}

	public
	void
	 addFunction( FunctionCallKernel f ){

		FunctionCallKernel n[];
		FunctionCallKernel e[];
		int end = this.FUNCTION.length;

		/*
		 * copy the current functions
		 */
		n = new FunctionCallKernel[end];
		for(int i=0;i<end;i++){
			n[i] = this.FUNCTION[i];
		}

		this.FUNCTION = new FunctionCallKernel[end+1];

		for(int i=0;i<end;i++){
			this.FUNCTION[i] = n[i];
		}

		// The newest function goes last, so the unprefixed and "this" lookups, scanning from the
		// end, find it before an earlier one with the same name.
		this.FUNCTION[end] = f;

		e=null;
	}

	/**
	 * Tells whether a registered function competes with the given one.
	 */
	public
	boolean
	 isCompetitiveFunction(FunctionCallKernel f){
		// Null slots are skipped, and the first registered function for which isCompetitive(f) is
		// true ends the scan.
		int end = this.FUNCTION.length;
		for(int i=0;i<end;i++){
			if(this.FUNCTION[i]!=null){
				if(FUNCTION[i].isCompetitive(f)==true){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Looks up a member variable by name (isNotID) or by id, searching from the last one.
	 */
	public
	ProcessUnit
	 getMemberVariable(
		String id
		,boolean isNotID
		, boolean onlyPublic )
	{
		// Scanning from the end returns the latest match; with onlyPublic, a non-public match does
		// not stop the scan, so an earlier public entry with the same name or id can still be
		// returned.
		for(int i=this.VARIABLE.length-1;0<=i;i--){
			if(isNotID==true){//isNotID=true
				if(this.VARIABLE[i]!=null){
					if(this.VARIABLE[i].name.equals(id)){
						if(onlyPublic==true){
							if(this.VARIABLE[i].getAccessPermission() == ProcessUnit.PUBLIC){
								return this.VARIABLE[i];
							}
						}else{
							return this.VARIABLE[i];
						}
					}
				}
			}else{//isNotID=false
				if(this.VARIABLE[i]!=null){
					if(this.VARIABLE[i].id.equals(id)){
						if(onlyPublic==true){
							if(this.VARIABLE[i].getAccessPermission() == ProcessUnit.PUBLIC){
								return this.VARIABLE[i];
							}
						}else{
							return this.VARIABLE[i];
						}
					}
				}
			}
		}
		return null;
	}

	public
	ProcessUnit
	 getVariable(String ID){
		// Matches by name with onlyPublic false; getIDVariable below matches by id instead.
		return this.getVariable(ID,true,false);
	}
	public
	ProcessUnit
	 getIDVariable(String ID){
		return this.getVariable(ID,false,false);
	}
	private
	ProcessUnit
	 getVariable(String ID,boolean isNotID){
		return this.getVariable(ID,isNotID,false);
	}

	/**
	 * Resolves a variable, optionally qualified by "this", this program's name
	 * or an imported program's name.
	 */
	private
	ProcessUnit
	 getVariable(
		 String ID
		,boolean isNotID
		,boolean onlyPublic )
	{
		ProcessUnit RES=null;
		String memberID = ID;

		String prefix = null;
		// For "a.b.c.x", ids is [a,b,c,x], memberID is "x", the loop adds "a." and "b.", and
		// prefix becomes "a.b.c".
		if(0<=ID.indexOf(".")){
			String[] ids = ID.split("\\.");
			memberID = ids[ids.length-1];
			String a = "";
			for(int i=0;i<ids.length-2;i++){
				a=a+ids[i]+".";
			}
			prefix = a + ids[ids.length-2];
		}

		if(prefix == null){
			// Own members are searched with onlyPublic false regardless of the argument, so any of
			// this program's variables is visible here.
			RES =  this.getMemberVariable(memberID, isNotID,false);

			if(RES==null){
				ProcessUnit[] vl = ENGINE.getVariableList();
				// With VARIABLE_ACCESSABLE_INDEX 0 and five engine variables only entry 0 is
				// checked; after setAccessableAll all five are, and an empty list gives -1 so
				// nothing is checked.
				int end = Math.min(VARIABLE_ACCESSABLE_INDEX, vl.length-1);
				for(int i=end;0<=i;i--){
					if(isNotID==true){//isNotID=true
						if(vl[i]!=null){
							if(vl[i].name.equals(memberID)){
								if(vl[i].getAccessPermission() == ProcessUnit.PUBLIC){
									return vl[i];
								}
							}
						}
					}else{//isNotID=false
						if(vl[i]!=null){
							if(vl[i].id.equals(memberID)){
								if(vl[i].getAccessPermission() == ProcessUnit.PUBLIC){
									return vl[i];
								}
							}
						}
					}
				}
				return null;
			}else{
				return RES;
			}
		}else if( prefix.equals("this")||prefix.equals(this.NAME) ){
			RES = this.getMemberVariable( memberID, isNotID, onlyPublic );
			if( RES==null ){
				return null;
			}else{
				return RES;
			}
		}else{
			//import
			ProcessProgram pp = null;
			int end  = this.IMPORT_PROGRAM.length;
			// The loop runs downward without breaking, so each match overwrites pp and the match
			// with the lowest index is kept.
			for(int i=end-1;0<=i;i--){
				if(this.IMPORT_PROGRAM[i]!=null){
					if(this.IMPORT_PROGRAM[i].getName().equals( prefix )){
						pp = this.IMPORT_PROGRAM[i];
					}
				}
			}
			// The second pass matches only the last segment: prefix "Vec" finds a program named
			// "lib.Vec", and prefix is rewritten to that full name.
			if(pp==null){
				for(int i=end-1;0<=i;i--){
					if(this.IMPORT_PROGRAM[i]!=null){
						String[] args = this.IMPORT_PROGRAM[i].getName().split("\\.");
						if(1<=args.length){
							if( args[ args.length - 1 ].equals( prefix ) ){
								pp = this.IMPORT_PROGRAM[i];
								prefix = this.IMPORT_PROGRAM[i].getName();
							}
						}
					}
				}
			}

			RES = null;
			if(pp==null){
				return RES;
			}else{
				// For "Vec.size", this calls the "lib.Vec" program with "lib.Vec.size"; there the
				// prefix equals its own name, so getMemberVariable runs with onlyPublic true and
				// returns only a public member.
				return pp.getVariable(prefix+"."+memberID,isNotID,true);
			}

		}
	}

	public
	FunctionCallKernel
	 getFunction(String ID){
		// Looks up a non-constructor by name, with no public-only filter on this program's own
		// functions.
		return this.getFunction(ID, false, false );


	}

	public
	FunctionCallKernel
	 getFunction(String ID, boolean isConstructor){
		return this.getFunction(ID, isConstructor, false);
	}

	/**
	 * Resolves a function by name, optionally qualified by "this", this program's name,
	 * "System" or an imported program's name.
	 */
	public
	FunctionCallKernel
	 getFunction(String ID, boolean isConstructor, boolean isPublic){
		FunctionCallKernel RES=null;

		String memberID = ID;

		String prefix = null;
		if(0<=ID.indexOf(".")){
			// The prefix is built by rejoining every segment except the last, so "a.b.x" gives
			// prefix "a.b" and memberID "x", the same split getVariable makes.
			String[] ids = ID.split("\\.");
			memberID = ids[ids.length-1];
			prefix = ids[0];
			for(int i=1;i<=ids.length-2;i++){
				prefix+="."+ids[i];
			}
		}

		if(prefix == null){

			// Only call- and macro-type kernels are compared; isPublic is not tested in this
			// branch, and use() is called on the function before it is returned.
			for(int i=this.FUNCTION.length-1;0<=i;i--){
				if(this.FUNCTION[i]!=null){
                    if(
                           this.FUNCTION[i].getKernelType()==ProcessKernel.FUNCTION_CALL_TYPE
                        || this.FUNCTION[i].getKernelType() == ProcessKernel.FUNCTION_MACRO_TYPE
                    ){
                    	if(this.FUNCTION[i].getFunctionName().equals(memberID)){
							if(this.FUNCTION[i].isConstructor()==isConstructor){
								this.FUNCTION[i].use();
								RES = this.FUNCTION[i];
								return RES;
							}
						}
					}
				}
			}

			ProcessKernel[] fl = ENGINE.getFunctionList();

			// With no engine function list, RES is still null here, so null is returned.
			if(fl==null){
				return RES;
			}else{
				// Bounded by FUNCTION_ACCESSABLE_INDEX as in the variable lookup; the cast to
				// FunctionCallKernel is made only after the kernel type check passes.
				int end = Math.min(this.FUNCTION_ACCESSABLE_INDEX, fl.length-1);
				for(int i=end;0<=i;i--){
					if(fl[i]!=null){
						if(
                       		fl[i].getKernelType()==ProcessKernel.FUNCTION_CALL_TYPE
                        || fl[i].getKernelType() == ProcessKernel.FUNCTION_MACRO_TYPE
                    	){
                    		if( ((FunctionCallKernel)fl[i]).getFunctionName().equals(memberID)){
								if(((FunctionCallKernel)fl[i]).isConstructor()==isConstructor){
									if(fl[i].getAccessPermission() == ProcessKernel.PUBLIC){
										((FunctionCallKernel)fl[i]).use();
										return ((FunctionCallKernel)fl[i]);
									}
								}
							}
                    	}
					}
				}
				return null;
			}
		}else if( prefix.equals("this") ||prefix.equals(this.NAME) ){
			// A match must agree on both name and the constructor flag; with isPublic, a
			// non-public match is skipped and the scan goes on to earlier entries.
			for(int i=this.FUNCTION.length-1;0<=i;i--){
				if(this.FUNCTION[i]!=null){
					if(
                       this.FUNCTION[i].getKernelType()==ProcessKernel.FUNCTION_CALL_TYPE
                        || this.FUNCTION[i].getKernelType() == ProcessKernel.FUNCTION_MACRO_TYPE
                    ){
						if(this.FUNCTION[i].getFunctionName().equals(memberID)){
							if(this.FUNCTION[i].isConstructor()==isConstructor){
								if(isPublic==true){
									if(this.FUNCTION[i].getAccessPermission() == ProcessKernel.PUBLIC){
										this.FUNCTION[i].use();
										return this.FUNCTION[i];
									}
								}else{
									this.FUNCTION[i].use();
									return this.FUNCTION[i];
								}
							}
						}
					}
				}
			}
			return null;
		}else{
			// A "System" prefix returns a kernel only if the engine can process the name and its
			// kernel is an external one marked as system; otherwise the search falls through to
			// the imported programs.
			if( prefix.equals("System")
			       && ENGINE.isProcessable(memberID) ){
				ProcessKernel st = ENGINE.getFunctionCallKernel( memberID );
				if( st instanceof ExternalFunctionCallKernel ){
					if( ((ExternalFunctionCallKernel)st).isSystem() ){
						return (FunctionCallKernel)st;
					}
				}
			}
			//import
			ProcessProgram pp = null;
			int end  = this.IMPORT_PROGRAM.length;
			for(int i=end-1;0<=i;i--){
				if(this.IMPORT_PROGRAM[i]!=null){
					if(this.IMPORT_PROGRAM[i].getName().equals( prefix )){
						pp = this.IMPORT_PROGRAM[i];
					}
				}
			}
			// As in getVariable, the exact-name pass keeps the lowest index, and the last-segment
			// pass rewrites prefix to the full program name.
			if(pp==null){
				for(int i=end-1;0<=i;i--){
					if(this.IMPORT_PROGRAM[i]!=null){
						String[] args = this.IMPORT_PROGRAM[i].getName().split("\\.");
						if(1<=args.length){
							if( args[ args.length - 1 ].equals( prefix ) ){
								pp = this.IMPORT_PROGRAM[i];
								prefix = this.IMPORT_PROGRAM[i].getName();
							}
						}
					}
				}
			}
			RES = null;
			if(pp==null){
				return RES;
			}else{
				// The call into the other program passes isConstructor false and isPublic true, so
				// a prefixed lookup there finds only public non-constructors.
				return pp.getFunction(prefix+"."+memberID,false,true);
			}

		}

	}

	/**
	 * Collects the constructors of the included programs and of this program
	 * that accept the given arguments.
	 */
	public
	FunctionCallKernel[]
	 getConstructor(ProcessUnit[] u){
		int count = 0;
		// One slot per included program plus a final slot for this program, so a null lookup
		// leaves a gap that the packing below removes.
		FunctionCallKernel[] temp = new FunctionCallKernel[
			 this.INCLUDE_PROGRAM_NAME.length
			+1];
		for(int i=0;i<temp.length-1;i++){
			String[] pn=this.INCLUDE_PROGRAM_NAME[i].split("\\.");
			// Each include's last segment is looked up as a function name that accepts u; the
			// overload called forwards false for both flags, so whether the result is a
			// constructor is checked just below.
			temp[i] = this.getFunction(
				pn[pn.length-1],
				u,
				true	 );
			if(temp[i]!=null){
				if(temp[i].isConstructor()==false){
					temp[i] = null;
				}
			}
		}

		{
			// This program's own constructor is matched by the last segment of its escaped name,
			// or by the whole name when it has no dot.
			String[] pn=this.NAME.split("\\.");
			temp[temp.length-1] = this.getFunction(
				pn[pn.length-1],
				u,
				true	 );
			if(temp[temp.length-1]!=null){
				if(temp[temp.length-1].isConstructor()==false){
					temp[temp.length-1] = null;
				}
			}
		}

		// For includes ["a.Base"] and NAME "app.Child" where only Child's constructor accepts u,
		// count is 1 and the result holds just that constructor.
		for(int i=0;i<temp.length;i++){
			if(temp[i]!=null){
				count++;
			}
		}

		FunctionCallKernel[] RES = new FunctionCallKernel[count];

		/*
		 * pack the constructors found
		 */
		int index = 0;
		// Packing keeps the order of temp, so included programs' constructors stay ahead of this
		// program's own.
		for(int i=0;i<temp.length;i++){
			if(temp[i]!=null){
				RES[index] = temp[i];
				index++;
			}
		}

		temp = null;
		return RES;
	}

	public
	FunctionCallKernel
	 getFunction(String ID, ProcessUnit[] u){
		// Argument-matching lookup with both the constructor and public flags false.
		return this.getFunction(ID,u,false,false);
	}
	public
	FunctionCallKernel
	 getFunction(String ID, ProcessUnit[] u, boolean isConstructor){
		// The isConstructor argument is not passed on; this calls the same lookup with both flags
		// false.
		return this.getFunction(ID,u,false,false);
	}

	/**
	 * Resolves a function accepting the given arguments, optionally qualified by "this",
	 * this program's name, "System" or an imported program's name.
	 */
	public
	FunctionCallKernel
	 getFunction(
		 String ID
		,ProcessUnit[] u
		,boolean isConstructor
		,boolean isPublic)
	{
		FunctionCallKernel RES=null;
		String memberID = ID;
		String prefix = null;
		if(0<=ID.indexOf(".")){
			String[] ids = ID.split("\\.");
			memberID = ids[ids.length-1];
			prefix = ids[0];
			for(int i=1;i<=ids.length-2;i++){
				prefix+="."+ids[i];
			}
		}

		// This mirrors the name-only lookup, with isProcessableArgument(u) in place of the
		// constructor-flag test, so constructors and plain functions are both candidates.
		if(prefix == null){
			for(int i=this.FUNCTION.length-1;0<=i;i--){
				if(this.FUNCTION[i]!=null){
					if(
                       this.FUNCTION[i].getKernelType()==ProcessKernel.FUNCTION_CALL_TYPE
                        || this.FUNCTION[i].getKernelType() == ProcessKernel.FUNCTION_MACRO_TYPE
                    ){
						if(this.FUNCTION[i].getFunctionName().equals(memberID)){
							// The first function from the end that accepts u is returned, whether
							// or not a later candidate would fit the arguments more closely.
							if(this.FUNCTION[i].isProcessableArgument(u)==true){
								this.FUNCTION[i].use();
								return this.FUNCTION[i];
							}
						}
					}
				}
			}
			ProcessKernel[] fl = ENGINE.getFunctionList();
			if(fl==null){
				return RES;
			}else{
				int end = Math.min( this.FUNCTION_ACCESSABLE_INDEX , fl.length-1);
				for(int i=end;0<=i;i--){
					if(fl[i]!=null){
						if(
                       		fl[i].getKernelType()==ProcessKernel.FUNCTION_CALL_TYPE
                        || fl[i].getKernelType() == ProcessKernel.FUNCTION_MACRO_TYPE
                    	){
                    		if( ((FunctionCallKernel)fl[i]).getFunctionName().equals(memberID)){
								if( ((FunctionCallKernel)fl[i]).isProcessableArgument(u)==true){
									if(fl[i].getAccessPermission() == ProcessKernel.PUBLIC){
										((FunctionCallKernel)fl[i]).use();
										return ((FunctionCallKernel)fl[i]);
									}
								}
							}
                    	}
					}
				}
				return null;
			}

		}else if( prefix.equals("this") ||prefix.equals(this.NAME) ){
			for(int i=this.FUNCTION.length-1;0<=i;i--){
				if(this.FUNCTION[i]!=null){
					if(
                    this.FUNCTION[i].getKernelType()==ProcessKernel.FUNCTION_CALL_TYPE
                        || this.FUNCTION[i].getKernelType() == ProcessKernel.FUNCTION_MACRO_TYPE
                    ){
						if(this.FUNCTION[i].getFunctionName().equals(memberID)){
							if( this.FUNCTION[i].isProcessableArgument(u)==true){
								if(isPublic==true){
									if(this.FUNCTION[i].getAccessPermission() == ProcessKernel.PUBLIC){
										this.FUNCTION[i].use();
										return this.FUNCTION[i];
									}
								}else{
									this.FUNCTION[i].use();
									return this.FUNCTION[i];
								}
							}
						}
					}
				}
			}

			return null;
		}else{
			if( prefix.equals("System")
				   && ENGINE.isProcessable(memberID) ){
				// The engine is asked for the system kernel that matches both the name and the
				// arguments u.
				ProcessKernel st = ENGINE.getFunctionCallKernel( memberID,u);
				if( st instanceof ExternalFunctionCallKernel ){
					if( ((ExternalFunctionCallKernel)st).isSystem() ){
						return (FunctionCallKernel)st;
					}
				}
			}
			//import
			ProcessProgram pp = null;
			int end  = this.IMPORT_PROGRAM.length;
			for(int i=end-1;0<=i;i--){
				if(this.IMPORT_PROGRAM[i]!=null){
					if(this.IMPORT_PROGRAM[i].getName().equals( prefix )){
						pp = this.IMPORT_PROGRAM[i];
					}
				}
			}
			// If no imported program has the exact name, one whose last dotted segment equals the
			// prefix is used, and prefix becomes its full name.
			if(pp==null){
				for(int i=end-1;0<=i;i--){
					if(this.IMPORT_PROGRAM[i]!=null){
						String[] args = this.IMPORT_PROGRAM[i].getName().split("\\.");
						if(1<=args.length){
							if( args[ args.length - 1 ].equals( prefix ) ){
								pp = this.IMPORT_PROGRAM[i];
								prefix = this.IMPORT_PROGRAM[i].getName();
							}
						}
					}
				}
			}
			RES = null;
			if(pp==null){
				return RES;
			}else{
				// As in the name-only lookup, only a public member of another program is found.
				FunctionCallKernel RRRRRR= pp.getFunction(prefix+"."+memberID,u,false,true);
				return RRRRRR;
			}

		}

	}

	/**
	 * Prints the program's name, imports, fields and methods.
	 */
	public
	void
	 print(){
		// Output goes to standard output as a NAME line, an IMPORT line of program names joined by
		// semicolons, then indexed FIELD and METHOD lists.
		System.out.println("NAME: "+this.NAME);
		System.out.print("IMPORT: ");
		int end = this.IMPORT_PROGRAM.length;
		for(int i=0;i<end;i++){
			System.out.print(this.IMPORT_PROGRAM[i].NAME+";");
		}
		System.out.println("");

		System.out.println("FIELD: ");
		end = this.VARIABLE.length;
		for(int i=0;i<end;i++){
			try{
				// A null variable slot throws inside the try, and that slot's line is left out of
				// the output.
				System.out.println("\t"+i+": "+this.VARIABLE[i].name);
			}catch(java.lang.NullPointerException e){
			}
		}

		System.out.println("METHOD: ");
		end = this.FUNCTION.length;
		for(int i=0;i<end;i++){
			System.out.println("\t"+i+": "+this.FUNCTION[i].getFunctionName() );
		}
	}

}
