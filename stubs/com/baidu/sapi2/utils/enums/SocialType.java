// Stand-in for an account SDK enum (values named by the app's callers).
package com.baidu.sapi2.utils.enums;

public enum SocialType {
    SINA_WEIBO, QQ, RENREN, TENCENT_WEIBO
}
