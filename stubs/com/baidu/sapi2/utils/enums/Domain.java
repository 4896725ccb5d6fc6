// Stand-in for an account SDK enum (values named by the app's callers).
package com.baidu.sapi2.utils.enums;

public enum Domain {
    DOMAIN_ONLINE, DOMAIN_QA, DOMAIN_RD
}
