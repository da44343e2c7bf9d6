/*
 * Raises values to powers, chaining inputs left to right so that three inputs a, b and c give
 * (a^b)^c, either for scalars or element by element across arrays. The constructor widens integer
 * types to their decimal counterparts, so results are computed as double or BigDecimal. Double
 * powers use Math.pow. BigDecimal powers go through pow, which accepts only whole exponents,
 * multiplies repeatedly, divides for negative exponents and rounds through
 * getFixedDigitBigDecimal. Array shape handling and formula rendering follow the multiplication
 * unit, with "**" as the operator.
 */
package fenrolio.process.unit;

import java.math.BigDecimal;

import fenrolio.process.ProcessEngine;

public class SIMDPowerUnit extends ProcessUnit
{
	public SIMDPowerUnit(ProcessUnit [] inputUnit, ProcessEngine processEngine)
	{
		this.processEngine = processEngine;
		this.inputUnit = inputUnit;
		this.nodeType = FUNCTION_TYPE;

		// Integer types are widened since a negative exponent gives a fraction, e.g. 2^-1 = 0.5:
		// INTEGER_TYPE becomes DECIMAL_TYPE and BIGINTEGER_TYPE becomes BIGDECIMAL_TYPE; the local
		// valueType keeps the type from before widening.
		setValueType();
		int valueType = getValueType();
		if (valueType == INTEGER_TYPE)
		{
			setValueType(DECIMAL_TYPE);
		}
		if (valueType == BIGINTEGER_TYPE)
		{
			setValueType(BIGDECIMAL_TYPE);
		}

		this.arrayType = false;
		for (int i = 0; i < inputUnit.length; i++)
		{
			if (this.inputUnit[i].arrayType == true)
			{
				this.arrayType = true;
				this.dimension = this.inputUnit[i].dimension;
				this.length = this.inputUnit[i].length;
				this.capacity = this.inputUnit[i].capacity;
				break;
			}
		}
	}

	public int[] getLength()
	{
		for (int i = 0; i < inputUnit.length; i++)
		{
			if (inputUnit[i].arrayType == true)
			{
				this.length = inputUnit[i].getLength();
				return this.length;
			}
		}
		return null;
	}

	public void reloadLength()
	{
		this.length = getLength();
		this.dimension = this.length.length;

		this.capacity = 1;
		for (int i = 0; i < this.dimension; i++)
		{
			this.capacity = this.capacity * this.length[i];
		}
	}

	public void operateArray()
	{
		if (this.arrayType == true)
		{
			reloadLength();
		}

		for (int i = 0; i < inputUnit.length; i++)
		{
			inputUnit[i].operateArray();
		}
	}

	/**
	 * The INTEGER_TYPE and BIGINTEGER_TYPE branches also route to the decimal handlers, so a value
	 * is computed in double or BigDecimal form even if an integer type is reported here.
	 */
	public void process()
	{
		if (this.arrayType == true)
		{
			if (getValueType() == INTEGER_TYPE)
			{
				decimalArrayProcess();
			}
			else if (getValueType() == DECIMAL_TYPE)
			{
				decimalArrayProcess();
			}
			else if (getValueType() == BIGINTEGER_TYPE)
			{
				bigDecimalArrayProcess();
			}
			else if (getValueType() == BIGDECIMAL_TYPE)
			{
				bigDecimalArrayProcess();
			}
			else if (getValueType() == STRING_TYPE)
			{
				stringArrayProcess();
			}
		}
		else
		{
			if (getValueType() == INTEGER_TYPE)
			{
				decimalProcess();
			}
			else if (getValueType() == DECIMAL_TYPE)
			{
				decimalProcess();
			}
			else if (getValueType() == BIGINTEGER_TYPE)
			{
				bigDecimalProcess();
			}
			else if (getValueType() == BIGDECIMAL_TYPE)
			{
				bigDecimalProcess();
			}
			else if (getValueType() == STRING_TYPE)
			{
				stringProcess();
			}
		}
	}

	// only whole-number exponents are supported; any other exponent yields 0
	BigDecimal pow(BigDecimal bigDecimal1, BigDecimal bigDecimal2)
	{
		BigDecimal baseBD = bigDecimal1;
		BigDecimal exponentBD = bigDecimal2;

		boolean longDec = false;
		long exponentLong = 0L;

		try
		{
			// longValueExact succeeds for any whole value within long range, so "3", "3.0" and
			// "1E+3" all parse; anything else falls through to the 0 result.
			exponentLong = exponentBD.longValueExact();
			longDec = true;
		}
		catch (ArithmeticException e)
		{
			longDec = false;
		}

		BigDecimal resultBD;

		if (longDec)
		{
			// Any base to the zero power returns 1 here, including a zero base, and skips digit
			// fixing.
			if (exponentLong == 0)
			{
				return new BigDecimal("1");
			}
			else if (0 < exponentLong)
			{
				resultBD = new BigDecimal("1");
				// Exponent 3 with base 2 runs three multiplications, 1*2*2*2 = 8; the loop count
				// equals the exponent, so the running time grows with the exponent.
				for (long i = 0L; i < exponentLong; i++)
				{
					resultBD = resultBD.multiply(baseBD);
				}
				return inputUnit[0].getFixedDigitBigDecimal(resultBD);
			}
			else
			{
				// A negative exponent computes the base to the positive power first and then its
				// reciprocal: base 4 and exponent -2 give 16, then 1/16 = 0.0625.
				long positiveExponentLong = -exponentLong;
				resultBD = new BigDecimal("1");
				for (long i = 0L; i < positiveExponentLong; i++)
				{
					resultBD = resultBD.multiply(baseBD);
				}
				resultBD = inputUnit[0].getFixedDigitBigDecimal(resultBD);
				// The division scale is the input's last BigDecimal exponent part plus
				// processDigit plus 5 extra digits, used with half-even rounding; the double
				// negation reduces to the exponent part itself.
				long scale = - (0 - inputUnit[0].getLastBigDecimalExponentPart()) + processEngine.processDigit + 5;
				// Dividing 1 by a zero base is reported as an error and gives 0.
				try
				{
					return inputUnit[0].getFixedDigitBigDecimal((new BigDecimal("1")).divide(resultBD, (int) scale, BigDecimal.ROUND_HALF_EVEN));
				}
				catch (ArithmeticException e)
				{
					errorMessage = errorMessage + "除算の実行により何らかの演算エラー（ゼロ除算など）が発生しました。";
					errorMessage = errorMessage + System.getProperty("line.separator");
					errorMessage = errorMessage + System.getProperty("line.separator");
					error(errorMessage);
					return new BigDecimal("0");
				}
			}
		}
		else
		{
			return new BigDecimal("0");
		}
	}

	/**
	 * Element values 2, 3 and 2 give Math.pow(Math.pow(2, 3), 2) = 64; Math.pow yields NaN for a
	 * negative base with a non-integer exponent.
	 */
	private void decimalArrayProcess()
	{
		inputUnit[0].index = this.index;
		inputUnit[0].setIndexedValue();
		double result = inputUnit[0].getDecimalValue();

		for (int i = 1; i < inputUnit.length; i++)
		{
			inputUnit[i].index = this.index;
			inputUnit[i].setIndexedValue();
			result = Math.pow(result, inputUnit[i].getDecimalValue());
		}
		this.decimalValue = result;
	}

	private void bigDecimalArrayProcess()
	{
		inputUnit[0].index = this.index;
		inputUnit[0].setIndexedValue();
		BigDecimal result = inputUnit[0].getBigDecimalValue();

		for (int i = 1; i < inputUnit.length; i++)
		{
			inputUnit[i].index = this.index;
			inputUnit[i].setIndexedValue();
			result = pow(result, inputUnit[i].getBigDecimalValue());
		}
		// The result is rounded once more through this unit's own getFixedDigitBigDecimal, after
		// the rounding already done inside pow.
		this.bigDecimalValue = getFixedDigitBigDecimal(result);
	}

	/**
	 * Strings cannot be raised to a power: the error text lists the quoted operands joined by "*",
	 * and the string result becomes the marker value.
	 */
	private void stringArrayProcess()
	{
		errorMessage = errorMessage + "	演算できません。 ( \"";
		for (int i = 0; i < inputUnit.length - 1; i++)
		{
			errorMessage = errorMessage + "\"" + inputUnit[i].getStringValue() + "\"";
			errorMessage = errorMessage +"*";
		}
		errorMessage = errorMessage + "\"" + inputUnit[inputUnit.length - 1].getStringValue() + "\"";
		errorMessage = errorMessage + " )" + System.getProperty("line.separator");
		errorMessage = errorMessage +  System.getProperty("line.separator");
		error(errorMessage);
		this.stringValue = "SYSTEM_ERROR_VALUE";
	}

	private void decimalProcess()
	{
		double result = inputUnit[0].getDecimalValue();

		for (int i = 1; i < inputUnit.length; i++)
		{
			result = Math.pow(result, inputUnit[i].getDecimalValue());
		}
		this.decimalValue = result;
	}

	private void bigDecimalProcess()
	{
		BigDecimal result = inputUnit[0].getBigDecimalValue();

		for (int i = 1; i < inputUnit.length; i++)
		{
			result = pow(result, inputUnit[i].getBigDecimalValue());
		}
		this.bigDecimalValue = getFixedDigitBigDecimal(result);
	}


	private void stringProcess()
	{
		errorMessage = errorMessage + "	演算できません。 ( \"";
		for (int i = 0; i < inputUnit.length - 1; i++)
		{
			errorMessage = errorMessage + "\"" + inputUnit[i].getStringValue() + "\"";
			errorMessage = errorMessage +"*";
		}
		errorMessage = errorMessage + "\"" + inputUnit[inputUnit.length - 1].getStringValue() + "\"";
		errorMessage = errorMessage + " )" + System.getProperty("line.separator");
		errorMessage = errorMessage +  System.getProperty("line.separator");
		error(errorMessage);
		this.stringValue = "SYSTEM_ERROR_VALUE";
	}

	public String getFormula()
	{
		return getFormula(Integer.MAX_VALUE);
	}

	/**
	 * Renders like the multiplication unit but joins inputs with "**", e.g. "a**b"; a single input
	 * is shown as its value alone.
	 */
	public String getFormula(int differentiateTiming)
	{
		if (this.getRank() == differentiateTiming)
		{
			if (this.isArrayType())
			{
				return getArrayLine(this);
			}
			else
			{
				return getStringValue();
			}
		}
		else
		{
			String ret = "";
			if (differentiateTiming == this.getRank() + 1)
			{
				ret = ret + "[ ";
			}
			for (int i = 0; i < inputUnit.length; i++)
			{
				ret = ret + inputUnit[i].getFormula(differentiateTiming);
				if (i < inputUnit.length - 1)
				{
					ret = ret + "**";
				}
			}
			if (differentiateTiming == this.getRank() + 1)
			{
				if (this.isArrayType())
				{
					ret = ret + " = " + getArrayLine(this) + " ]";
				}
				else
				{
					ret = ret + " = " + this.getStringValue() + " ]";
				}
			}
			else
			{
				ret = ret + "";
			}

			if (this.inputUnit.length == 1)
			{
				ret = this.getStringValue();
			}
			return ret;
		}
	}
}
