package fenrolio.process.kernel;

import fenrolio.process.ProcessCircuit;
import fenrolio.process.scope.FunctionScope;
import fenrolio.process.scope.ProcessScope;
import fenrolio.process.unit.FunctionCallUnit;
import fenrolio.process.unit.ProcessUnit;

//------------------------------------------------------------------------------
//
//		Process kernel of the native (external) function call.
//
//------------------------------------------------------------------------------
public class ExternalFunctionCallKernel extends FunctionCallKernel
{

//------------------------------------------------------------------------------
//
//		Variables.
//
//------------------------------------------------------------------------------

		// The name of function.
		public String functionName = "";

		// The argument of the function.
		public ProcessUnit[] argumentUnit;

		// The return value.
		public ProcessUnit returnUnit;

		// Flag of variadic function.
		public boolean variadic = false;

		// Flag of accepting any argument type.
		public boolean vartype = false;

		// Flag of the categorized function.
		public boolean isSystem = true;

//------------------------------------------------------------------------------
//
//		Instanciation.
//
//------------------------------------------------------------------------------

		public ExternalFunctionCallKernel()
		{
				// NATIVE_CALL marks this kernel as native, so arguments are copied by
				// inputArgumentValue instead of a function scope.
				NATIVE_CALL = true;
				// No engine is bound; the circuit is built with a null engine.
				processEngine = null;
				kernelNumber = 1024;
				scopeNumber = 1024;
				kernelType = ProcessKernel.FUNCTION_CALL_TYPE;
				// A native kernel still builds a circuit of 1024 kernels and scopes so it can be
				// handled like a scripted function kernel.
				mainCircuit = new ProcessCircuit( "", 1024, kernelNumber, scopeNumber, processEngine );
				mainCircuit.setProcessKernel( this );
				mainCircuit.createCircuit( "" );
		}

		// Return the flag of the function.
		public boolean isSystem()
		{
				return isSystem;
		}

//------------------------------------------------------------------------------
//
//		This method must be overlided for using enclosed unit.
//
//------------------------------------------------------------------------------

		public FunctionCallKernel createClone()
		{
				// Returns the same instance, so all callers share argumentUnit, returnUnit and
				// isProcessing; subclasses holding per-call state need their own clone.
				return this;
		}

//------------------------------------------------------------------------------
//
//		disposer.
//
//------------------------------------------------------------------------------

		public void disposeResource()
		{
		}

		/**
		 * Native kernels hold no function scope or circuit resources to release, so both disposers
		 * are empty.
		 */
		public void nullResource()
		{
		}

//------------------------------------------------------------------------------
//
//		Return the busy mode.
//
//------------------------------------------------------------------------------

		public boolean isProcessing()
		{
				// Reads the kernel's own flag instead of a function scope, since native kernels
				// have none.
				return isProcessing;
		}

//------------------------------------------------------------------------------
//
//		Set the variadic property, "..." to the function argument.
//
//------------------------------------------------------------------------------

		public void setVariadic( boolean variadicFlag )
		{
				variadic = variadicFlag;
		}

//------------------------------------------------------------------------------
//
//		Print this argument type.
//
//------------------------------------------------------------------------------

		public String getArgumentDescription()
		{
				String desc = "";

				int i = 0;
				while(true)
				{
						// Null entries are skipped but the ", " separator test uses the full array
						// length, so a trailing null leaves a dangling separator.
						if( argumentUnit.length<=i ) break;

						ProcessUnit unit = argumentUnit[i];
						if( unit==null )
						{
								i = i + 1;
								continue;
						}

						if( vartype )
						{
								// With vartype every argument is described as "var" regardless of
								// its real type.
								desc = desc + "var";
						}
						else
						if( unit.getValueType()==ProcessUnit.INTEGER_TYPE ) desc = desc + "int";
						else
						if( unit.getValueType()==ProcessUnit.DECIMAL_TYPE ) desc = desc + "float";
						else
						if( unit.getValueType()==ProcessUnit.BIGINTEGER_TYPE ) desc = desc + "varint";
						else
						if( unit.getValueType()==ProcessUnit.BIGDECIMAL_TYPE ) desc = desc + "varfloat";
						else
						if( unit.getValueType()==ProcessUnit.STRING_TYPE ) desc = desc + "string";
						else
						if( unit.getValueType()==ProcessUnit.BOOLEAN_TYPE ) desc = desc + "bool";

						// An array unit prints as e.g. "int[] name".
						if( unit.arrayType ) desc = desc + "[]";

						desc = desc + " ";

						desc = desc + unit.getName();

						if( i!=(argumentUnit.length-1) ) desc = desc + ", ";

						i = i + 1;
				}

				return desc;
		}

//------------------------------------------------------------------------------
//
//		Set argument unit to check the validity of the methods.
//
//------------------------------------------------------------------------------

		public void setArgumentUnit( ProcessUnit[] unit )
		{
				argumentUnit = unit;
		}

//------------------------------------------------------------------------------
//
//		Set the name of this function.
//
//------------------------------------------------------------------------------

		public void setFunctionName( String name )
		{
				functionName = name;
		}

//------------------------------------------------------------------------------
//
//		Return the dummy return unit.
//		This method is used for external native function call.
//
//------------------------------------------------------------------------------

		public ProcessUnit getDummyReturnUnit()
		{
				return returnUnit;
		}

//------------------------------------------------------------------------------
//
//		Return the return unit.
//
//------------------------------------------------------------------------------

		public ProcessUnit getReturnUnit()
		{
				return returnUnit;
		}

//------------------------------------------------------------------------------
//
//		Check the argument.
//
//------------------------------------------------------------------------------

		public boolean isProcessableArgument( ProcessUnit[] argument )
		{
				// Variadic mode is allow any argument.
				if( variadic )
				{
						// Variadic functions skip all length and type checks; the function itself
						// must validate.
						return true;
				}

				// Compare the length of argument.
				if( argumentUnit.length!=argument.length )
				{
						// Null argument.
						if( argument.length==1 && argument[0]==null && argumentUnit.length==0 ) return true;

						// Can't process.
						return false;
				}

				// Null argument.
				if( argumentUnit.length==0 && argument.length==0 ) return true;
				// Runs only after argumentUnit.length is read above, so a null argumentUnit fails
				// there first.
				if( argumentUnit==null && argument==null ) return true;
				// A single null slot on both sides stands for a call with no arguments.
				if( argumentUnit.length==1 && argument.length==1 && argumentUnit[0]==null && argument[0]==null ) return true;

				// Compare the value type.
				for( int i = 0; i < argumentUnit.length; i++ )
				{
						ProcessUnit unit = argumentUnit[i];
						if( unit==null && argument[i]!=null ) return false;
						if( unit!=null && argument[i]==null ) return false;

						// vartype skips type and array checks but still requires matching null
						// positions.
						if( vartype ) continue;

						if( unit.getValueType()!=argument[i].getValueType() ) return false;
						if( unit.arrayType!=argument[i].arrayType ) return false;
				}

				// Passed.
				return true;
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
//		Return "null;".
//
//------------------------------------------------------------------------------

		public FunctionScope getFunctionScope()
		{
				return null;
		}

//------------------------------------------------------------------------------
//
//		Inputting the value of argument.
//
//------------------------------------------------------------------------------

		private void inputArgumentValue( ProcessUnit[] argument )
		{
				// Variadic mode.
				if( variadic )
				{
						// Buffer argument through the argument with variadic mode.
						int capacity = ( argument.length==1 && argument[0]==null ) ? 0 : argument.length;

						// Copy the length of array.
						if( argumentUnit[0].getCapacity()!=capacity )
						{
								// The first slot is resized to the argument count only when it
								// differs, e.g. three arguments give capacity 3.
								argumentUnit[0].setLength( new int[]{ capacity } );
						}

						int[] index = new int[]{ 0 };
						for( int i = 0; i < capacity; i++ )
						{
								index[0] = i;
								argumentUnit[0].setIndex( index );
								// Do operate of the arrays, e.g. the result of length or eval,
								// and take the element at the argument's index.
								if( argument[i].isArrayType() )
								{
										argument[i].operateArray();
										argument[i].setIndexedValue();
								}
								// Every variadic argument is copied as a string, so numbers arrive
								// as their string form and must be parsed back.
								argumentUnit[0].setStringValue( argument[i].getStringValue() );
						}

						return;
				}

				// Null means unnecessary the argument.
				if( argumentUnit==null ) return;
				if( argumentUnit.length==0 ) return;
				// A lone null slot means the function takes no arguments, so nothing is copied.
				if( argumentUnit.length==1 && argumentUnit[0]==null ) return;

				// Copy the each value of arguments.
				for( int i = 0; i < argument.length; i++ )
				{
						// The loop runs over the caller's argument count and indexes argumentUnit
						// with it, relying on isProcessableArgument having matched the lengths.
						int type = argumentUnit[i].getValueType();

						// Whether the unit inputted is array type.
						if( argumentUnit[i].isArrayType() )
						{
								// Do operate of the arrays.
								argument[i].operateArray();

								// Input the length of array.
								argumentUnit[i].setLength( argument[i].getLength() );

								for( int j = 0; j < argumentUnit[i].getCapacity(); j++ )
								{
										argumentUnit[i].index = j;
										argument[i].index = j;

										argument[i].setIndexedValue();

										// Process permission is cleared while reading each element
										// and restored after, around every copy.
										argument[i].setProcessPermission( false );

										// A type outside these six is silently not copied.
										if( type==ProcessUnit.BOOLEAN_TYPE )
										{
												argumentUnit[i].setBooleanValue( argument[i].getBooleanValue() );
										}
										else
										if( type==ProcessUnit.DECIMAL_TYPE )
										{
												argumentUnit[i].setDecimalValue( argument[i].getDecimalValue() );
										}
										else
										if( type==ProcessUnit.INTEGER_TYPE )
										{
												argumentUnit[i].setIntegerValue( argument[i].getIntegerValue() );
										}
										else
										if( type==ProcessUnit.BIGDECIMAL_TYPE )
										{
												argumentUnit[i].setBigDecimalValue( argument[i].getBigDecimalValue() );
										}
										else
										if( type==ProcessUnit.BIGINTEGER_TYPE )
										{
												argumentUnit[i].setBigIntegerValue( argument[i].getBigIntegerValue() );
										}
										else
										if( type==ProcessUnit.STRING_TYPE )
										{
												argumentUnit[i].setStringValue( argument[i].getStringValue() );
										}

										argument[i].setProcessPermission( true );
								}
						}
						else
						{
								// Copy variable units.
								if( type==ProcessUnit.BOOLEAN_TYPE )
								{
										argumentUnit[i].setBooleanValue( argument[i].getBooleanValue() );
								}
								else
								if( type==ProcessUnit.DECIMAL_TYPE )
								{
										argumentUnit[i].setDecimalValue( argument[i].getDecimalValue() );
								}
								else
								if( type==ProcessUnit.INTEGER_TYPE )
								{
										argumentUnit[i].setIntegerValue( argument[i].getIntegerValue() );
								}
								else
								if( type==ProcessUnit.BIGDECIMAL_TYPE )
								{
										argumentUnit[i].setBigDecimalValue( argument[i].getBigDecimalValue() );
								}
								else
								if( type==ProcessUnit.BIGINTEGER_TYPE )
								{
										argumentUnit[i].setBigIntegerValue( argument[i].getBigIntegerValue() );
								}
								else
								if( type==ProcessUnit.STRING_TYPE )
								{
										argumentUnit[i].setStringValue( argument[i].getStringValue() );
								}
						}
				}
		}

//------------------------------------------------------------------------------
//
//		Bind the parent scope to call externally on onother kernel.
//
//------------------------------------------------------------------------------

		public void setParentScope( ProcessScope scope )
		{
				parentScope = scope;
		}

//------------------------------------------------------------------------------
//
//		Native functions have no function scope.
//
//------------------------------------------------------------------------------

		public void setFunctionScope( FunctionScope scope )
		{
		}

//------------------------------------------------------------------------------
//
//		Adding the global unit.
//
//------------------------------------------------------------------------------

		public void addVariable( ProcessUnit variable )
		{
		}

//------------------------------------------------------------------------------
//
//		Ready method.
//
//------------------------------------------------------------------------------

		public void ready()
		{
		}

//------------------------------------------------------------------------------
//
//		PrepareProcessor method.
//
//------------------------------------------------------------------------------

		public void process()
		{
		}

//------------------------------------------------------------------------------
//
//		Abstract calling for external native method.
//
//------------------------------------------------------------------------------

		public ProcessUnit call( ProcessUnit[] argument )
		{
				if( isProcessing==false )
				{
						// The busy flag blocks reentry: a nested call on the same shared instance
						// returns null instead of overwriting its argument units.
						isProcessing = true;
						try
						{
								inputArgumentValue( argument );

								// Calling function abstractly.
								call();
						}
						finally
						{
								// The flag is reset also when call() throws, so later calls are not
								// left waiting on a busy kernel.
								isProcessing = false;
						}

						// The returned unit is the shared returnUnit, so a later call overwrites
						// the value the caller got.
						return returnUnit;
				}

				return null;
		}

		/**
		 * The caller unit is ignored; this behaves like the single-argument call.
		 */
		public ProcessUnit call( ProcessUnit[] argument, FunctionCallUnit unit )
		{
				return call( argument );
		}

		/**
		 * Subclasses override this with the function body; arguments are already copied when it
		 * runs.
		 */
		public void call()
		{
		}
}
