package fenrolio.process.kernel;

import fenrolio.process.ProcessCircuit;
import fenrolio.process.ProcessEngine;
import fenrolio.process.ProcessProgram;
import fenrolio.process.decode.ProcessCodeNameFilter;
import fenrolio.process.decode.ProcessCodeScopeConstructor;
import fenrolio.process.scope.FunctionScope;
import fenrolio.process.scope.ProcessScope;
import fenrolio.process.unit.FunctionCallUnit;
import fenrolio.process.unit.ProcessUnit;

//------------------------------------------------------------------------------
//
//		Process kernel of the function call.
//
//------------------------------------------------------------------------------
public class FunctionCallKernel extends ProcessKernel
{

//------------------------------------------------------------------------------
//
//		Variables.
//
//------------------------------------------------------------------------------

		// File address for debug.
		public String fileName = "";

		// NATIVE_CALL flag is true when this kernel is native.
		public boolean NATIVE_CALL = false;

		// Busy mode.
		public boolean isProcessing = false;

		// Readying.
		public boolean readying = false;

		// Function scope for calling function.
		public FunctionScope functionScope;

		// Name of function.
		public String functionName = "";

		// Return Unit.
		public ProcessUnit returnUnit;

		// Override flag.
		public boolean override = false;

//------------------------------------------------------------------------------
//
//		using();
//
//------------------------------------------------------------------------------

		// This Kernel is using some process.
		public boolean using = false;

//------------------------------------------------------------------------------
//
//		This class is used for not only external kernel but the internal too.
//		If used for external kernel, NATIVE_CALL variable is needed to true.
//		And then, the argument units are copied by the native method.
//
//------------------------------------------------------------------------------

		public FunctionCallKernel()
		{
		}

//------------------------------------------------------------------------------
//
//		Instanciation.
//
//------------------------------------------------------------------------------

		public FunctionCallKernel( FunctionScope function, int kernels, int scopes, ProcessEngine engine, ProcessProgram program )
		{
				// Kernel and scope counts size the circuit built below.
				kernelNumber = kernels;
				scopeNumber = scopes;
				processEngine = engine;
				// The scope is set before the circuit is built; a null function throws here
				// because setFunctionScope reads its name.
				setFunctionScope( function );
				mainCircuit = new ProcessCircuit( "", 1024, kernelNumber, scopeNumber, processEngine );
				mainCircuit.setProcessKernel( this );
				mainCircuit.createCircuit( "" );
				// The program is attached to the scope before the kernel keeps its own reference.
				function.setProgram( program );
				programInstance = program;
				kernelType = ProcessKernel.FUNCTION_CALL_TYPE;
		}

//------------------------------------------------------------------------------
//
//		Return the ready state.
//
//------------------------------------------------------------------------------

		public boolean isReady()
		{
				return ready;
		}

		public boolean isReadying()
		{
				return readying;
		}

//------------------------------------------------------------------------------
//
//		Using.
//
//------------------------------------------------------------------------------

		public boolean using()
		{
				return using;
		}

		public void use()
		{
				using = true;
		}

//------------------------------------------------------------------------------
//
//		Set error detection.
//
//------------------------------------------------------------------------------

		public void setErrorDetection( boolean detect )
		{
				errorDetection = detect;
				if( functionScope!=null ) functionScope.setErrorDetection( detect );
		}

//------------------------------------------------------------------------------
//
//		Set the function scope.
//
//------------------------------------------------------------------------------

		public void setFunctionScope( FunctionScope scope )
		{
				functionScope = scope;
				// The kernel name is taken from the scope, so the scope must be non-null.
				functionName = scope.getFunctionName();
				functionScope = scope;
		}

//------------------------------------------------------------------------------
//
//		Check the function is constructor or not.
//
//------------------------------------------------------------------------------

		public boolean isConstructor()
		{
				if( functionScope==null ) return false;
				return functionScope.isConstructor();
		}

//------------------------------------------------------------------------------
//
//		Return the dummy return unit.
//		This method is used for external native function call.
//
//------------------------------------------------------------------------------

		public ProcessUnit getDummyReturnUnit()
		{
				// Scripted kernels delegate the dummy unit to their scope, unlike native kernels.
				return functionScope.getDummyReturnUnit();
		}

//------------------------------------------------------------------------------
//
//		Check the same argument.
//
//------------------------------------------------------------------------------

		public boolean isSameArgument( FunctionCallKernel target )
		{
				FunctionScope scope = target.getFunctionScope();
				// A target without a function scope, such as a native kernel, never counts as
				// having the same arguments.
				if( scope==null ) return false;

				if( functionScope==null ) return false;

				return functionScope.isSameArgument( scope );
		}

//------------------------------------------------------------------------------
//
//		Check this function has competitive name.
//
//------------------------------------------------------------------------------

		public boolean isCompetitive( FunctionCallKernel kernel )
		{
				// Two functions compete only when both name and argument signature match.
				if( getFunctionName().equals(kernel.getFunctionName()) && isSameArgument(kernel) ) return true;
				return false;
		}

//------------------------------------------------------------------------------
//
//		This method must be overlided for using enclosed unit.
//
//------------------------------------------------------------------------------

		public FunctionCallKernel createClone()
		{
				// Do process construct.
				ProcessCodeScopeConstructor scope_constructor = new ProcessCodeScopeConstructor( processEngine, programInstance );
				// Each clone is rebuilt from the source form, so it gets its own scope and units,
				// unlike the native clone.
				FunctionCallKernel kernel = scope_constructor.constructFunction( form );
				// The constructor is disposed once the kernel is built; the kernel outlives it.
				scope_constructor.disposeResource();

				// Add global variable.
				kernel.addVariable( functionScope.getGlobalUnit() );

				// Ready for process.
				kernel.ready();

				// Copy the code name.
				kernel.fileName = fileName;

				return kernel;
		}

//------------------------------------------------------------------------------
//
//		Return the busy mode.
//
//------------------------------------------------------------------------------

		public boolean isProcessing()
		{
				// Busy state lives in the function scope here, not in the kernel's isProcessing
				// field.
				return functionScope.isProcessing;
		}

//------------------------------------------------------------------------------
//
//		Return the return unit.
//
//------------------------------------------------------------------------------

		public ProcessUnit getReturnUnit()
		{
				return getFunctionScope().getReturnUnit();
		}

//------------------------------------------------------------------------------
//
//		Check the argument.
//
//------------------------------------------------------------------------------

		public boolean isProcessableArgument( ProcessUnit[] argument )
		{
				return functionScope.isProcessableArgument( argument );
		}

//------------------------------------------------------------------------------
//
//		Bind the parent scope to call externally on onother kernel.
//
//------------------------------------------------------------------------------

		public void setParentScope( ProcessScope scope )
		{
				functionScope.setParentScope( scope );
				parentScope = scope;
		}

//------------------------------------------------------------------------------
//
//		Release resources.
//
//------------------------------------------------------------------------------

		public void nullResource()
		{
				// Disposing function scope.
				if( functionScope!=null )
				{
						functionScope.nullResource();
						functionScope = null;
				}

				// Disposing function name.
				functionName = null;

				// Disposing operating unit.
				if( processUnit!=null )
				{
						// The counter is reset before clearing units; nullResource only drops
						// references, while disposeResource also disposes each unit.
						counter = 0;
						for( int i = 0; i < processUnit.length; i++ )
						{
								if( processUnit[i]!=null )
								{
										processUnit[i] = null;
								}
						}
				}

				// Disposing root circuit.
				rootUnit = null;
				if( mainCircuit!=null )
				{
						mainCircuit.nullResource();
						mainCircuit = null;
				}
				programLine = null;
				processFormula = null;
				kernelID = null;
				kernelName = null;
		}

		public void disposeResource()
		{
				// Disposing function scope.
				if( functionScope!=null )
				{
						functionScope.disposeResource();
						functionScope = null;
				}

				// Disposing function name.
				functionName = null;

				// Disposing operating unit.
				if( processUnit!=null )
				{
						counter = 0;
						for( int i = 0; i < processUnit.length; i++ )
						{
								if( processUnit[i]!=null )
								{
										processUnit[i].disposeResource();
										processUnit[i] = null;
								}
						}
				}

				// Disposing root circuit.
				rootUnit = null;
				if( mainCircuit!=null )
				{
						mainCircuit.disposeResource();
						mainCircuit = null;
				}
				programLine = null;
				processFormula = null;
				kernelID = null;
				kernelName = null;
		}

		public void exit()
		{
				// Break all scopes.
				if( parentScope!=null ) parentScope.breakScope();

				// Break my function scopes.
				if( functionScope!=null )
				{
						// The function scope is broken before it exits, after the parent scope is
						// broken.
						functionScope.breakFunctionScope();
						functionScope.exit();
				}
		}

//------------------------------------------------------------------------------
//
//		Print this argument type.
//
//------------------------------------------------------------------------------

		public String getArgumentDescription()
		{
				if( functionScope!=null )
				{
						return functionScope.getArgumentDescription();
				}

				// A kernel without a scope describes itself as this fixed marker instead of
				// throwing.
				return "ERROR NULL_SCOPE";
		}

//------------------------------------------------------------------------------
//
//		Set the name of this function.
//
//------------------------------------------------------------------------------

		public void setFunctionName( String name )
		{
				functionName = name;
				// The scope must already be set, or this throws.
				functionScope.setFunctionName( name );
		}

//------------------------------------------------------------------------------
//
//		Return the name of this function.
//
//------------------------------------------------------------------------------

		public String getFunctionName()
		{
				return functionName;
		}

//------------------------------------------------------------------------------
//
//		Return the function scope.
//
//------------------------------------------------------------------------------

		public FunctionScope getFunctionScope()
		{
				return functionScope;
		}

//------------------------------------------------------------------------------
//
//		Adding the global unit.
//
//------------------------------------------------------------------------------

		public void addVariable( ProcessUnit variable )
		{
				functionScope.addVariable( variable );
		}

//------------------------------------------------------------------------------
//
//		Check the argument.
//
//------------------------------------------------------------------------------

		public void check()
		{
				// Create lineAddressCode.
				if( functionScope!=null ) lineAddressCode = functionName + "(" + functionScope.getArgumentDescription() + ")" + "@" + fileName;

				// Filtering for the functionName.
				if( functionName!=null && !ProcessCodeNameFilter.filtering(functionName) ) error( ProcessCodeNameFilter.getInfo(functionName) );

				// Check the return variable.
				if( functionScope.getReturnUnit() == null ) error( "戻り値の型が、正しく記述されていません。" );
		}

//------------------------------------------------------------------------------
//
//		ready method.
//
//------------------------------------------------------------------------------

		public void ready()
		{
				// Is ready ?
				if( ready==false )
				{
						// Check.
						check();

						// readying stays true only while the scope is being readied, so code run
						// during that step can detect it.
						readying = true;

						// Throw ready method.
						functionScope.setErrorDetection( errorDetection );
						functionScope.setProgram( programInstance );
						// The scope gets its back reference to this kernel before its own ready()
						// runs.
						functionScope.parentKernel = this;
						functionScope.ready();

						// Init return unit.
						returnUnit = functionScope.getReturnUnit();

						// Ready.
						ready = true;
						// If check() or the scope's ready() throws, ready stays false and readying
						// may stay true.
						readying = false;
				}
		}

//------------------------------------------------------------------------------
//
//		process method.
//
//------------------------------------------------------------------------------

		public void process()
		{
		}

//------------------------------------------------------------------------------
//
//		Abstract calling.
//		This method is called to internal or external in order to perform FunctionScope.
//
//------------------------------------------------------------------------------

		public ProcessUnit call( ProcessUnit[] argument )
		{
				// Call function internally.
				functionScope.call( argument );

				// Returning a field cannot throw NullPointerException here; a null returnUnit is
				// returned as null.
				try
				{
						return returnUnit;
				}
				catch( NullPointerException e )
				{
						return null;
				}
		}

//------------------------------------------------------------------------------
//
//		call() method for internal calling with callForm.
//
//------------------------------------------------------------------------------

		public ProcessUnit call( ProcessUnit[] argument, FunctionCallUnit caller )
		{
				// Call function internally.
				functionScope.call( argument, caller );

				// Same as the single-argument call: a null returnUnit is returned as null.
				try
				{
						return returnUnit;
				}
				catch( NullPointerException e )
				{
						return null;
				}
		}

//------------------------------------------------------------------------------
//
//		Calling.
//
//------------------------------------------------------------------------------

		public void call_DIRECT( ProcessUnit[] argument )
		{
				// Call function internally.
				functionScope.call( argument, null );
		}
}
