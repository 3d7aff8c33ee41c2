package com.soltano.codegen.rapid.java.library.converters;

import com.soltano.codegen.rapid.java.library.NumberType;

import java.math.BigInteger;

public class NumberBidiBigInteger {
	
	public BigInteger convertNumberTypeToBigInteger(Object fromObject) {
		NumberType from = (NumberType) fromObject;
		
		return new BigInteger(from.toString());
	}

	public NumberType convertBigIntegerToNumberType(Object fromObject) {
		BigInteger from = new BigInteger(fromObject.toString());
		
		return new NumberType(from);
	}
}
