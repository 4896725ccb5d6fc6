/*
 * Encodes bytes as Base64 text, 3 input bytes becoming 4 characters. A newline is inserted after
 * every 76 output characters. A tail of 1 or 2 bytes is padded with "==" or "=".
 */
package com.baidu.music.push.util;

import java.io.UnsupportedEncodingException;

/**
 * 此类用于对字节数组等数据进行Base64编码
 */
public final class Base64 {

	 /**
	  * 默认字符分页大小
	  */
	 private final static int DEFAULT_LINE_LENGTH = 76;
	 
	 /**
	  * 用于Base64编码的字符列表
	  */
	 private final static byte[] ALPHABET = {
		  (byte) 'A', (byte) 'B', (byte) 'C', (byte) 'D', (byte) 'E', (byte) 'F', (byte) 'G', (byte) 'H',
		  (byte) 'I', (byte) 'J', (byte) 'K', (byte) 'L', (byte) 'M', (byte) 'N', (byte) 'O', (byte) 'P',
		  (byte) 'Q', (byte) 'R', (byte) 'S', (byte) 'T', (byte) 'U', (byte) 'V', (byte) 'W', (byte) 'X',
		  (byte) 'Y', (byte) 'Z',
		  (byte) 'a', (byte) 'b', (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f', (byte) 'g', (byte) 'h',
		  (byte) 'i', (byte) 'j', (byte) 'k', (byte) 'l', (byte) 'm', (byte) 'n', (byte) 'o', (byte) 'p',
		  (byte) 'q', (byte) 'r', (byte) 's', (byte) 't', (byte) 'u', (byte) 'v', (byte) 'w', (byte) 'x',
		  (byte) 'y', (byte) 'z',
		  (byte) '0', (byte) '1', (byte) '2', (byte) '3', (byte) '4', (byte) '5', (byte) '6', (byte) '7',
		  (byte) '8', (byte) '9',
		  (byte) '+', (byte) '/'
	 };
	 
	 /**
	  * 对指定的字节数组进行Base64编码
	  * @param binaryData
	  *         要进行编码的字节数组
	  * @param charset
	  *         字符集名称
	  * @return 
	  *         返回编码后的字符串
	  */
	 public static String encode(byte[] binaryData, String charset) throws UnsupportedEncodingException {
	  
		  // A null array throws NullPointerException here.
		  int tripletCount = binaryData.length / 3;			// (每3个字节)一组的个数
		  
		  // 编码后字符数的估算值
		  int encodedCharCount = binaryData.length * 4 / 3;
		  // 留出回车符和尾部填充的空间
		  encodedCharCount += encodedCharCount / DEFAULT_LINE_LENGTH + 3;
		  // The buffer size is an estimate with spare room. For 5 bytes: 5*4/3 = 6, plus 6/76 = 0,
		  // plus 3, gives 9. The actual output is 8 characters.
		  byte[] encodedByteArray = new byte[encodedCharCount];
		  int encodedIndex = 0;			// 已编码的字节个数
		  int dataIndex = 0;			// 已处理的原生数据字节个数
		  int allChunkCount = 0;		// 已增加的回车符个数
		  int i = 0;
		  // 每次处理3个字节(24位)
		  for (i = 0; i < tripletCount; i++) {
			   // 获取3个字节，转为为无符号的int
			   int val= ((binaryData[dataIndex++]&0xFF) << 16) |
			   			((binaryData[dataIndex++]&0xFF) << 8) |
			   			(binaryData[dataIndex++]&0xFF);
			   // 将这3个字节按6个数位分开进行处理
			   encodedByteArray[encodedIndex++] = ALPHABET[(val >> 18) & 0x3F];
			   // Each 6-bit group indexes the alphabet. Example: bytes 0x4D 0x61 0x6E form
			   // 0x4D616E, which yields T, W, F, u.
			   encodedByteArray[encodedIndex++] = ALPHABET[(val >> 12) & 0x3F];
			   encodedByteArray[encodedIndex++] = ALPHABET[(val >> 6)  & 0x3F];
			   encodedByteArray[encodedIndex++] = ALPHABET[val & 0x3F];
			   
			   // 每DEFAULT_LINE_LENGTH个输出字符增加一个回车
			   if (((encodedIndex - allChunkCount) % DEFAULT_LINE_LENGTH == 0) && (encodedIndex != 0)) {
						// Because 76 is a multiple of 4, the break falls after every 19 triplets.
						// allChunkCount removes the newlines already written from the count.
						encodedByteArray[encodedIndex++] = 10;
						allChunkCount++;
			   }
		  } 

		  // 原生数据尾部不满3个字节时的处理
		  switch (binaryData.length % 3) {
			   case 1: {
			    // For a single byte, its top 6 bits and then its low 2 bits shifted left by 4 are
			    // encoded. Example: 0x4D gives 19 and 16, which is "TQ==".
			    encodedByteArray[encodedIndex++] = ALPHABET[(binaryData[dataIndex] & 0xFF) >> 2];
			    encodedByteArray[encodedIndex++] = ALPHABET[(binaryData[dataIndex] & 0x03) << 4];
			    encodedByteArray[encodedIndex++] = (byte) '=';
			    encodedByteArray[encodedIndex++] = (byte) '=';
			    break;
			   }
			   case 2: {
			    // For two bytes, 16 bits are spread over three characters. Example: 0x4D 0x61
			    // gives 19, 22 and 4, which is "TWE=".
			    encodedByteArray[encodedIndex++] = ALPHABET[(binaryData[dataIndex] & 0xFF) >> 2];
			    encodedByteArray[encodedIndex++] = ALPHABET[((binaryData[dataIndex] & 0x03) << 4) | ((binaryData[dataIndex + 1] & 0xFF) >> 4)];
			    encodedByteArray[encodedIndex++] = ALPHABET[(binaryData[dataIndex + 1] & 0x0F) << 2];
			    encodedByteArray[encodedIndex++] = (byte) '=';
			    break;
			   }
			   // A length divisible by 3 needs no padding.
			   default:
					break;
		  }

		  // Only the written part of the buffer is converted. An unknown charset name throws
		  // UnsupportedEncodingException.
		  return new String(encodedByteArray, 0, encodedIndex, charset);
	 }
}
