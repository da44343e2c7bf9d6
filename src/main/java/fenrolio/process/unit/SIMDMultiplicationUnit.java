/*
 * Multiplies the values of all input units, either as single scalars or element by element across
 * arrays, and stores the product in the field that matches the unit's value type. The constructor
 * decides whether the unit is an array and copies its shape from the first array input.
 * operateArray then refreshes that shape and recurses into the inputs before any process calls.
 * process dispatches on value type; the array variants point every input at this unit's current
 * index before reading, so inputs are multiplied position by position, while string inputs produce
 * an error and a marker string value.
 */
package fenrolio.process.unit;

import java.math.BigDecimal;
import java.math.BigInteger;

import fenrolio.process.ProcessEngine;

public class SIMDMultiplicationUnit extends ProcessUnit
{
	/**
	 * Inputs are multiplied left to right in array order, so at least one input is required;
	 * inputUnit[0] supplies the starting value.
	 */
	public SIMDMultiplicationUnit(ProcessUnit [] inputUnit, ProcessEngine processEngine)
	{
		this.processEngine = processEngine;
		this.inputUnit = inputUnit;
		this.nodeType = FUNCTION_TYPE;

		setValueType();
		getValueType();

		// arrayType starts false and becomes true only when some input is an array; the loop
		// copies the shape of the first array input.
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

	/**
	 * Asks the first array input for its current lengths rather than reusing the values copied at
	 * construction, so size changes in that input are picked up; returns null when no input is
	 * currently an array.
	 */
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
			// capacity is the product of the lengths across dimensions: lengths {2, 3} give 6.
			this.capacity = this.capacity * this.length[i];
		}
	}

	/**
	 * Array units first recompute length and capacity from their inputs, then every input gets the
	 * same call, so the refresh reaches the whole subtree.
	 */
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

	public void process()
	{
		if (this.arrayType == true)
		{
			if (getValueType() == INTEGER_TYPE)
			{
				integerArrayProcess();
			}
			else if (getValueType() == DECIMAL_TYPE)
			{
				decimalArrayProcess();
			}
			else if (getValueType() == BIGINTEGER_TYPE)
			{
				bigIntegerArrayProcess();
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
				integerProcess();
			}
			else if (getValueType() == DECIMAL_TYPE)
			{
				decimalProcess();
			}
			else if (getValueType() == BIGINTEGER_TYPE)
			{
				bigIntegerProcess();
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

	/**
	 * The product starts from input 0 and multiplies each later input at the same index, e.g.
	 * element values 2, 3 and 4 give 24; long multiplication wraps silently on overflow.
	 */
	private void integerArrayProcess()
	{
		inputUnit[0].index = this.index;
		inputUnit[0].setIndexedValue();
		long result = inputUnit[0].getIntegerValue();

		for (int i = 1; i < inputUnit.length; i++)
		{
			inputUnit[i].index = this.index;
			inputUnit[i].setIndexedValue();
			result = result * inputUnit[i].getIntegerValue();
		}
		this.integerValue = result;
	}

	private void decimalArrayProcess()
	{
		inputUnit[0].index = this.index;
		inputUnit[0].setIndexedValue();
		double result = inputUnit[0].getDecimalValue();

		for (int i = 1; i < inputUnit.length; i++)
		{
			inputUnit[i].index = this.index;
			inputUnit[i].setIndexedValue();
			result = result * inputUnit[i].getDecimalValue();
		}
		this.decimalValue = result;
	}

	private void bigIntegerArrayProcess()
	{
		inputUnit[0].index = this.index;
		inputUnit[0].setIndexedValue();
		BigInteger result = inputUnit[0].getBigIntegerValue();

		for (int i = 1; i < inputUnit.length; i++)
		{
			inputUnit[i].index = this.index;
			inputUnit[i].setIndexedValue();
			result = result.multiply(inputUnit[i].getBigIntegerValue());
		}
		this.bigIntegerValue = result;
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
			BigDecimal multiplicmed = result.multiply(inputUnit[i].getBigDecimalValue());
			// After every multiplication the running product is rounded through
			// inputUnit[0].getFixedDigitBigDecimal, so rounding happens at each step rather than
			// once at the end, and the rounded value feeds the next multiplication.
			result = inputUnit[0].getFixedDigitBigDecimal(multiplicmed);
		}
		this.bigDecimalValue = result;
	}

	/**
	 * Strings cannot be multiplied: the operands are listed in the error text as quoted values
	 * joined by "*", error is reported, and the string result becomes the marker value.
	 */
	private void stringArrayProcess()
	{
		errorMessage = errorMessage + "	乗算できません。 ( \"";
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

	/**
	 * Scalar path: reads each input's current value directly without setting an index, e.g. 5 and
	 * -3 give -15.
	 */
	private void integerProcess()
	{
		long result = inputUnit[0].getIntegerValue();

		for (int i = 1; i < inputUnit.length; i++)
		{
			result = result * inputUnit[i].getIntegerValue();
		}
		this.integerValue = result;
	}

	private void decimalProcess()
	{
		double result = inputUnit[0].getDecimalValue();

		for (int i = 1; i < inputUnit.length; i++)
		{
			result = result * inputUnit[i].getDecimalValue();
		}
		this.decimalValue = result;
	}

	private void bigIntegerProcess()
	{
		BigInteger result = inputUnit[0].getBigIntegerValue();

		for (int i = 1; i < inputUnit.length; i++)
		{
			result = result.multiply(inputUnit[i].getBigIntegerValue());
		}
		this.bigIntegerValue = result;
	}

	private void bigDecimalProcess()
	{
		BigDecimal result = inputUnit[0].getBigDecimalValue();

		for (int i = 1; i < inputUnit.length; i++)
		{
			BigDecimal multiplicmed = result.multiply(inputUnit[i].getBigDecimalValue());
			result = inputUnit[0].getFixedDigitBigDecimal(multiplicmed);
		}
		this.bigDecimalValue = result;
	}

	private void stringProcess()
	{
		errorMessage = errorMessage + "	乗算できません。 ( \"";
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
	 * The timing is compared with this node's rank: equal returns just the value, one above wraps
	 * the expression as "[ a*b = value ]", and anything else returns the bare expression built
	 * from the inputs' own formulas.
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
				return this.getStringValue();
			}
		}
		else
		{
			String ret = "";
			if (differentiateTiming == this.getRank() + 1)
			{
				ret = ret + "[ ";
			}
			// Each input renders itself with the same timing, joined by "*", e.g. inputs x, y and
			// z give "x*y*z".
			for (int i = 0; i < inputUnit.length; i++)
			{
				ret = ret + inputUnit[i].getFormula(differentiateTiming);
				if (i < inputUnit.length - 1)
				{
					ret = ret + "*";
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

			// A single-input product is shown as its value alone, replacing the text built above.
			if (this.inputUnit.length == 1)
			{
				ret = this.getStringValue();
			}
			return ret;
		}
	}
}
