/*
 * Empty package-private class declared as com.a.a.m over ResultCode.
 */
package com.chat.message;

final class ResultCodeMap implements com.a.a.m<ResultCode> {
}
