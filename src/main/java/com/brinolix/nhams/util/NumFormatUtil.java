/*
 * Formats a BigDecimal as a whole-number string by cutting off the fraction.
 */
package com.brinolix.nhams.util;

import java.math.BigDecimal;

public class NumFormatUtil {

	/**
	 * 金额、面积格式化(BigDecimal)，舍去小数部分
	 * @param num
	 * @return
	 */
	 public static String formatNumber(BigDecimal num){
		 String result = "0";
		 if(num == null || num.compareTo(BigDecimal.ZERO) ==0){
			 return result;
		 }
		 try {
			 // ROUND_DOWN truncates toward zero, so 12.9 gives "12" and -3.7 gives "-3". Null or
			 // zero returns "0".
			 result = num.setScale(0, BigDecimal.ROUND_DOWN).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		 
		 return result;
	 }
}
