// Stand-in for the account SDK's portrait upload result.
package com.baidu.sapi2.result;

public class SetPortraitResult extends SapiResult {
}
