/*
 * Forwards nearly every operation of a unit to another ProcessUnit held in reference, so this unit
 * acts as an alias for that target. Each forwarding method first runs checkReference. On a null
 * reference, checkReference appends an error naming this unit to errorMessage, reports it through
 * error, and makes the method return a neutral value instead (0, null, NaN or false). Value
 * setters copy this unit's index into the target before writing, and setIndex copies the target's
 * index back, so both units address the same element. Const and value-lock methods do nothing
 * here, while type locks are forwarded.
 */
package fenrolio.process.unit;

import java.math.BigDecimal;
import java.math.BigInteger;

import fenrolio.process.ProcessEngine;

public class ReferenceUnit extends ProcessUnit {

	/**
	 * Target unit, null until set through the constructor or setReference; most forwarded calls
	 * check it first.
	 */
	private ProcessUnit reference;

	public ReferenceUnit() {
		super();
		this.nodeType = FUNCTION_TYPE;
	}

	public ReferenceUnit(ProcessUnit reference, ProcessEngine processEngine) {
		super();
		this.nodeType = FUNCTION_TYPE;
		this.reference = reference;
		this.processEngine = processEngine;
	}

	/**
	 * Returns whether a target is set. errorMessage is never cleared here, so each failed check
	 * adds another message plus a blank line to what earlier checks left, and error receives the
	 * whole accumulated text.
	 */
	private boolean checkReference() {
		if (reference == null) {
			errorMessage = errorMessage + "変数「 " + name
					+ " 」の参照が NULL です。" + System.getProperty("line.separator");
			errorMessage = errorMessage
					+ System.getProperty("line.separator");
			error(errorMessage);
			return false;
		}
		return true;
	}

	public void setReference(ProcessUnit reference) {
		this.reference = reference;
	}

	public ProcessUnit getReference() {
		return reference;
	}

	/**
	 * Like the other getters below, gives 0 when the reference is missing, after the error has
	 * been reported.
	 */
	public int getDimension() {
		if (checkReference())
			return reference.getDimension();
		return 0;
	}

	public int getCapacity() {
		if (checkReference())
			return reference.getCapacity();
		return 0;
	}

	public int getArrayLength(int dimensionIndex) {
		if (checkReference())
			return reference.getArrayLength(dimensionIndex);
		return 0;
	}

	public void alloc(int[] length) {
		if (checkReference())
			reference.alloc(length);
	}

	public void free() {
		if (checkReference())
			reference.free();
	}

	public void setLength(int[] length) {
		if (checkReference())
			reference.setLength(length);
	}

	public int[] getLength() {
		if (checkReference())
			return reference.getLength();
		return null;
	}

	public int getAccessPermission() {
		if (checkReference())
			return reference.getAccessPermission();
		return 0;
	}

	/**
	 * Unlike most forwarders, stores the permission on this unit as well, and skips the target
	 * silently when it is null instead of reporting an error.
	 */
	public void setAccessPermission(int accessPermission) {
		this.accessPermission = accessPermission;
		if (reference != null)
			reference.setAccessPermission(accessPermission);
	}

	public void setProcessPermission(boolean processPermission) {
		this.processPermission = processPermission;
		if (reference != null) {
			reference.setProcessPermission(processPermission);
		}
	}

	/**
	 * Only forwards: the mode is not kept on this unit, and a null reference is ignored without an
	 * error.
	 */
	public void setProcessMode(int processMode) {
		if (reference != null) {
			reference.setProcessMode(processMode);
		}

	}

	public void formatArray(int rank) {
		if (checkReference())
			reference.formatArray(rank);
	}

	public void operateArray() {
		if (checkReference())
			reference.operateArray();
	}

	/**
	 * Does nothing, so disposing this unit leaves the target's resources alone.
	 */
	public void disposeResource() {

	}

	/**
	 * Always reports non-const, and setConst ignores its argument, whatever the target's own
	 * state.
	 */
	public boolean isConst() {
		return false;
	}

	public void setConst(boolean sw) {
	}

	/**
	 * The value-lock methods are no-ops and isLockValue is always false; type locks, by contrast,
	 * reach the target.
	 */
	public void lockValue(boolean sw) {

	}

	public void lockValue() {

	}

	public void unLockValue() {

	}

	public boolean isLockValue() {
		return false;
	}

	public void lockType(boolean sw) {
		if (checkReference())
			reference.lockType(sw);
	}

	public void lockType() {
		if (checkReference())
			reference.lockType();
	}

	public void process() {
		if (checkReference())
			reference.process();
	}

	public void increment() {
		if (checkReference())
			reference.increment();
	}

	public void decrement() {
		if (checkReference())
			reference.decrement();
	}

	/**
	 * Copies this unit's index into the target before selecting, so the target loads the element
	 * this unit points at.
	 */
	public void setIndexedValue() {
		if (checkReference()) {
			reference.index = index;
			reference.setIndexedValue();
		}
	}

	/**
	 * Lets the target take the index first, then adopts the target's index array, so later
	 * setters, which copy index back, write the same element.
	 */
	public void setIndex(int[] index) {
		if (checkReference()) {
			reference.setIndex(index);
			this.index = reference.index;
		}
	}

	public double getDecimalValue() {
		if (checkReference())
			return reference.getDecimalValue();
		// NaN rather than 0 signals a missing target for decimal reads.
		return Double.NaN;
	}

	public long getIntegerValue() {
		if (checkReference())
			return reference.getIntegerValue();
		return 0;
	}

	public BigDecimal getBigDecimalValue() {
		if (checkReference())
			return reference.getBigDecimalValue();
		return null;
	}

	public BigInteger getBigIntegerValue() {
		if (checkReference())
			return reference.getBigIntegerValue();
		return null;
	}

	public boolean getBooleanValue() {
		if (checkReference())
			return reference.getBooleanValue();
		return false;
	}

	public String getStringValue() {
		if (checkReference())
			return reference.getStringValue();
		return null;
	}

	/**
	 * Each setter below copies index into the target first; without that step the write would land
	 * on whatever element the target last indexed.
	 */
	public void setIntegerValue(long value) {
		if (checkReference()) {
			reference.index = index;
			reference.setIntegerValue(value);
		}
	}

	public void setIntegerValue(String value) {
		if (checkReference()) {
			reference.index = index;
			reference.setIntegerValue(value);
		}
	}

	public void setDecimalValue(double value) {
		if (checkReference()) {
			reference.index = index;
			reference.setDecimalValue(value);
		}
	}

	public void setDecimalValue(String value) {
		if (checkReference()) {
			reference.index = index;
			reference.setDecimalValue(value);
		}
	}

	public void setBigIntegerValue(BigInteger value) {
		if (checkReference()) {
			reference.index = index;
			reference.setBigIntegerValue(value);
		}
	}

	public void setBigIntegerValue(String value) {
		if (checkReference()) {
			reference.index = index;
			reference.setBigIntegerValue(value);
		}
	}

	public void setBigDecimalValue(BigDecimal value) {
		if (checkReference()) {
			reference.index = index;
			reference.setBigDecimalValue(value);
		}
	}

	public void setBigDecimalValue(String value) {
		if (checkReference()) {
			reference.index = index;
			reference.setBigDecimalValue(value);
		}
	}

	public void setBooleanValue(boolean value) {
		if (checkReference()) {
			reference.index = index;
			reference.setBooleanValue(value);
		}
	}

	public void setBooleanValue(String value) {
		if (checkReference()) {
			reference.index = index;
			reference.setBooleanValue(value);
		}
	}

	/**
	 * Carries the actual string write; setStringValue only delegates here.
	 */
	public void setStringeanValue(String value) {
		if (checkReference()) {
			reference.index = index;
			reference.setStringValue(value);
		}
	}

	public void setStringValue(String value) {
		setStringeanValue(value);
	}

	/**
	 * With no target the error is still reported, but the base class computes the size instead of
	 * returning 0.
	 */
	public int getBigIntegerSize(BigInteger big) {
		if (checkReference())
			return reference.getBigIntegerSize(big);
		else
			return super.getBigIntegerSize(big);
	}

	public BigDecimal getFixedDigitBigDecimal(BigDecimal big) {
		if (checkReference())
			return reference.getFixedDigitBigDecimal(big);
		return null;
	}

	public BigInteger getExponentBigInteger(int exponent) {
		if (checkReference())
			return reference.getExponentBigInteger(exponent);
		return null;
	}

}
