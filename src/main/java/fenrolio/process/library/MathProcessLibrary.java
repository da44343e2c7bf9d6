package fenrolio.process.library;

/**
 * Builds the script library named "Math": one wrapper for each SYSTEM_PROCESS_FPU_ name that
 * unit/SystemFunctionUnit computes, with the argument and return types its code works in, followed
 * by the varfloat functions of the power library (exp, ln, intpow, pow).
 */
public class MathProcessLibrary extends ProcessLibrary {

	public MathProcessLibrary() {

		// The import name scripts use to load this library.
		name = "Math";

		// Starts empty so the loop can append with +=; a null start would put the text "null" at
		// the front.
		library = "";

		// These read their argument as a float and give a float. Script overloads are matched by
		// exact type, so each also gets an int overload.
		String[] real = { "sin", "cos", "tan", "asin", "acos", "atan",
				"sinh", "cosh", "tanh", "asinh", "acosh", "atanh",
				"sqrt", "exp", "log10", "ln", "deg", "rad" };
		// Each of the 18 names gets two overloads, so this loop writes 36 wrappers. exp and ln
		// here are the float forms. The varfloat exp and ln are appended at the end and differ
		// only by argument type.
		for (int i = 0; i < real.length; i++) {
			// Wrappers are joined with no separator, so each one ends only at its closing brace.
			library += "float " + real[i] + "( float x ){"
					+ "  return SYSTEM_PROCESS_FPU_" + real[i] + "( x );"
					+ "}"
					+ "float " + real[i] + "( int x ){"
					+ "  return SYSTEM_PROCESS_FPU_" + real[i] + "( x );"
					+ "}";
		}

		// abs keeps the type of its argument; max and min give an int only for two ints. pow takes
		// both operands as floats, root takes its degree as an int.
		library = ( new StringBuffer( library ).append(
				"int abs( int x ){" +
				"  return SYSTEM_PROCESS_FPU_abs( x );" +
				"}" +
				"float abs( float x ){" +
				"  return SYSTEM_PROCESS_FPU_abs( x );" +
				"}" +
				"int max( int a, int b ){" +
				"  return SYSTEM_PROCESS_FPU_max( a, b );" +
				"}" +
				"float max( float a, float b ){" +
				"  return SYSTEM_PROCESS_FPU_max( a, b );" +
				"}" +
				"float max( int a, float b ){" +
				"  return SYSTEM_PROCESS_FPU_max( a, b );" +
				"}" +
				"float max( float a, int b ){" +
				"  return SYSTEM_PROCESS_FPU_max( a, b );" +
				"}" +
				"int min( int a, int b ){" +
				"  return SYSTEM_PROCESS_FPU_min( a, b );" +
				"}" +
				"float min( float a, float b ){" +
				"  return SYSTEM_PROCESS_FPU_min( a, b );" +
				"}" +
				"float min( int a, float b ){" +
				"  return SYSTEM_PROCESS_FPU_min( a, b );" +
				"}" +
				"float min( float a, int b ){" +
				"  return SYSTEM_PROCESS_FPU_min( a, b );" +
				"}" +
				"float pow( float x, float y ){" +
				"  return SYSTEM_PROCESS_FPU_pow( x, y );" +
				"}" +
				"float pow( int x, float y ){" +
				"  return SYSTEM_PROCESS_FPU_pow( x, y );" +
				"}" +
				"float pow( float x, int y ){" +
				"  return SYSTEM_PROCESS_FPU_pow( x, y );" +
				"}" +
				"float pow( int x, int y ){" +
				"  return SYSTEM_PROCESS_FPU_pow( x, y );" +
				"}" +
				"float root( float x, int n ){" +
				"  return SYSTEM_PROCESS_FPU_root( x, n );" +
				"}" +
				"float root( int x, int n ){" +
				"  return SYSTEM_PROCESS_FPU_root( x, n );" +
				"}" +
				"int fac( int n ){" +
				"  return SYSTEM_PROCESS_FPU_fac( n );" +
				"}" +
				"float rand(){" +
				"  return SYSTEM_PROCESS_FPU_rand();" +
				"}" +
				// A varfloat x is factor * 10^order, factor carrying the digits set by digit().
				// intpow below calls order with a varint.
				"int order( varfloat x ){" +
				"  return SYSTEM_PROCESS_FPU_orderVF( x );" +
				"}" +
				"int order( varint x ){" +
				"  return SYSTEM_PROCESS_FPU_orderVF( x );" +
				"}" +
				"varfloat factor( varfloat x ){" +
				"  return SYSTEM_PROCESS_FPU_factorVF( x );" +
				"}" +
				"varfloat factor( varint x ){" +
				"  return SYSTEM_PROCESS_FPU_factorVF( x );" +
				"}" +
				"bool nan( float x ){" +
				"  return SYSTEM_PROCESS_FPU_nanF( x );" +
				"}" +
				"bool inf( float x ){" +
				"  return SYSTEM_PROCESS_FPU_infF( x );" +
				"}" +
				"string binary( int x ){" +
				"  return SYSTEM_PROCESS_FPU_binary( x );" +
				"}" +
				"string octal( int x ){" +
				"  return SYSTEM_PROCESS_FPU_octal( x );" +
				"}" +
				"string hex( int x ){" +
				"  return SYSTEM_PROCESS_FPU_hex( x );" +
				"}" +
				"int and( int a, int b ){" +
				"  return SYSTEM_PROCESS_FPU_and( a, b );" +
				"}" +
				"int or( int a, int b ){" +
				"  return SYSTEM_PROCESS_FPU_or( a, b );" +
				"}" +
				"int xor( int a, int b ){" +
				"  return SYSTEM_PROCESS_FPU_xor( a, b );" +
				"}" +
				""
		)).toString();

		// The varfloat exp, ln, intpow and pow. Their SYSTEM_PROCESS_SPECIAL_PROGRAMSEPARATOR
		// markers are dropped by the code loader.
		library += new PowerProcessLibrary().library;
	}
}
