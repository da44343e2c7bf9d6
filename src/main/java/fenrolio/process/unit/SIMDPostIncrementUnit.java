/*
 * Produces a post-increment over one input, reporting each element's value from before the
 * increment while the input itself is raised by one. operateArray performs the increment on the
 * input and sets operateArrayCalled. Later process calls then read the incremented element at this
 * unit's index and subtract one. If process runs without a prior operateArray, it increments the
 * input directly and sets no value.
 */
package fenrolio.process.unit;

import fenrolio.process.ProcessEngine;

public class SIMDPostIncrementUnit extends ProcessUnit
{
	/**
	 * Set only by operateArray; it decides which of the two paths process takes.
	 */
	boolean operateArrayCalled = false;

	public SIMDPostIncrementUnit(ProcessUnit inputUnit, ProcessEngine processEngine)
	{
		this.processEngine = processEngine;
		this.inputUnit = new ProcessUnit [1];
		this.inputUnit[0] = inputUnit;
		this.nodeType = FUNCTION_TYPE;
		setValueType();

		// The unit is always treated as an array, whatever its input is, and its shape is copied
		// from that single input.
		this.arrayType = true;
		this.arrayType = true;
		this.dimension = this.inputUnit[0].dimension;
		this.length = this.inputUnit[0].length;
		this.capacity = this.inputUnit[0].capacity;
	}

	public int[] getLength()
	{
		this.length = inputUnit[0].getLength();
		return this.length;
	}

	public void reloadLength()
	{
		this.length = getLength();
		this.dimension = this.length.length;

		this.capacity = 1;
		for (int i = 0; i < dimension; i++)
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

		// Runs after the input's own operateArray call and once per operateArray call, not once
		// per element.
		inputUnit[0].increment();
		this.operateArrayCalled = true;
	}

	public void process()
	{
		if (this.operateArrayCalled == true)
		{
			// the input is already incremented, so the value before it is reported
			inputUnit[0].index = this.index;
			inputUnit[0].setIndexedValue();
			if (getValueType() == INTEGER_TYPE)
			{
				this.integerValue = inputUnit[0].getIntegerValue() - 1;
			}
			else if (getValueType() == DECIMAL_TYPE)
			{
				this.decimalValue = inputUnit[0].getDecimalValue() - 1;
			}
			else if (getValueType() == BIGINTEGER_TYPE)
			{
				this.bigIntegerValue = inputUnit[0].getBigIntegerValue().subtract(bi_one);
			}
			else if (getValueType() == BIGDECIMAL_TYPE)
			{
				this.bigDecimalValue = inputUnit[0].getBigDecimalValue().subtract(bd_one);
			}
		}
		else
		{
			inputUnit[0].increment();
		}
	}

	public String getFormula()
	{
		return getFormula(Integer.MAX_VALUE);
	}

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
				// Renders as the input's formula followed by "++", e.g. "x++", wrapped as "[ x++ =
				// value ]" when the timing is one above this node's rank.
				ret = ret + inputUnit[0].getFormula(differentiateTiming) + "++";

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

			if (this.inputUnit.length != 1)
			{
				ret = this.getStringValue();
			}
			return ret;
		}
	}
}
